package com.beldalix.vn.bitmapfont;

import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.gl.Texture;

/**
 * A fixed-width font cut from MainMenu/Font.png, whose printable ASCII characters 32..127
 * sit in a grid of 16 columns of 32x32 cells, row by row from the top. Every character is drawn at
 * the size set by setSizeChar. Only drawSprite is called; the callers begin and end the batch.
 * A character outside 32..127 leaves a blank.
 */
public class BitmapFont {
	
	private static final int FIRST_CHAR = 32;
	private static final int CELL = 32;
	
	private final Letter[] letters = new Letter[96];
	private float charWidth = CELL;
	public float renderHeight = CELL;
	
	public BitmapFont(Texture texture) {
		for (int i = 0; i < letters.length; i++) {
			letters[i] = new Letter(texture, (i % 16) * CELL, (i / 16) * CELL, CELL, CELL, 0, 0, CELL);
		}
	}
	
	public void setSizeChar(float charWidth, float charHeight) {
		this.charWidth = charWidth;
		renderHeight = charHeight;
	}
	
	/** (x, y): left edge of the first character and the vertical centre of the line. */
	public void drawText(SpriteBatcher batcher, String text, float x, float y) {
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i) - FIRST_CHAR;
			if (c >= 0 && c < letters.length)
				batcher.drawSprite(x + charWidth / 2, y, charWidth, renderHeight, letters[c].region);
			x += charWidth;
		}
	}
	
	public void drawStringCenter(SpriteBatcher batcher, String text, float cx, float cy) {
		drawText(batcher, text, cx - text.length() * charWidth / 2, cy);
	}
	
	/** (x, y): top-right corner of the text. */
	public void drawStringTopRight(SpriteBatcher batcher, String text, float x, float y) {
		drawText(batcher, text, x - text.length() * charWidth, y - renderHeight / 2);
	}
}
