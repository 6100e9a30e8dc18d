// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.gl;

/** A pixel rectangle of a texture, x from the left and y from the top of the image. */
public class TextureRegion {
	public final Texture texture;
	final float u1, v1, u2, v2;

	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		this.texture = texture;
		u1 = x / texture.width;
		v1 = y / texture.height;
		u2 = (x + width) / texture.width;
		v2 = (y + height) / texture.height;
	}
}
