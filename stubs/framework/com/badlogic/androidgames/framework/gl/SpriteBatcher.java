// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.gl;

import com.badlogic.androidgames.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects sprites of one texture and draws them in one call at endBatch. Sprites are centred on (x, y);
 * no per-vertex colour is sent, so the caller's glColor4f applies. beginBatch draws what is still queued,
 * so nested begin/end pairs and an empty endBatch do no harm.
 */
public class SpriteBatcher {
	private static final int FLOATS_PER_SPRITE = 16; // 4 vertices of x, y, u, v
	private final GLGraphics glGraphics;
	private final int maxSprites;
	private final float[] verts;
	private final FloatBuffer vertices;
	private final ShortBuffer indices;
	private int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		this.maxSprites = maxSprites;
		verts = new float[maxSprites * FLOATS_PER_SPRITE];
		vertices = ByteBuffer.allocateDirect(verts.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0, v = 0; i < maxSprites; i++, v += 4) {
			indices.put(new short[] { (short) v, (short) (v + 1), (short) (v + 2),
					(short) (v + 2), (short) (v + 3), (short) v });
		}
		indices.flip();
	}

	public void beginBatch(Texture texture) {
		endBatch();
		texture.bind();
	}

	public void endBatch() {
		if (numSprites == 0)
			return;
		GL10 gl = glGraphics.getGL();
		vertices.clear();
		vertices.put(verts, 0, numSprites * FLOATS_PER_SPRITE);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		indices.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		numSprites = 0;
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		drawSprite(x, y, width, height, 0, region);
	}

	/** angle in degrees, counter-clockwise. */
	public void drawSprite(float x, float y, float width, float height, float angle, TextureRegion region) {
		if (numSprites == maxSprites)
			endBatch(); // the texture stays bound
		double rad = Math.toRadians(angle);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float hw = width / 2, hh = height / 2;
		int i = numSprites * FLOATS_PER_SPRITE;
		i = corner(i, x, y, -hw, -hh, cos, sin, region.u1, region.v2);
		i = corner(i, x, y, hw, -hh, cos, sin, region.u2, region.v2);
		i = corner(i, x, y, hw, hh, cos, sin, region.u2, region.v1);
		corner(i, x, y, -hw, hh, cos, sin, region.u1, region.v1);
		numSprites++;
	}

	private int corner(int i, float x, float y, float dx, float dy, float cos, float sin, float u, float v) {
		verts[i] = x + dx * cos - dy * sin;
		verts[i + 1] = y + dx * sin + dy * cos;
		verts[i + 2] = u;
		verts[i + 3] = v;
		return i + 4;
	}
}
