// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.badlogic.androidgames.framework.impl.GLGame;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/** A PNG from the assets, uploaded as a GL texture. Must be made and reloaded on the GL thread. */
public class Texture {
	private final GLGame game;
	private final String assetPath;
	private int textureId;
	int width, height;

	public Texture(GLGame game, String assetPath) {
		this.game = game;
		this.assetPath = assetPath;
		load();
	}

	/** Uploads the image again into this object, e.g. after the GL context was lost. */
	public void reload() {
		load();
	}

	private void load() {
		Bitmap bitmap;
		try (InputStream in = game.getFileIO().readAsset(assetPath)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException("Cannot load texture " + assetPath, e);
		}
		if (bitmap == null)
			throw new RuntimeException("Cannot decode texture " + assetPath);
		GL10 gl = game.getGLGraphics().getGL();
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		bitmap.recycle();
	}

	void bind() {
		game.getGLGraphics().getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
