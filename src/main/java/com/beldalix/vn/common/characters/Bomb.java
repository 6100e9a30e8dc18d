/*
 * Extends a button so it can switch to a blinking hint. While isBlink is set, draw shows two
 * looping animations, a blinking bomb and an arrow, taken from the ItemHint texture and centred on
 * the button at fixed sizes; otherwise the normal button image is drawn. update advances one
 * animation clock shared by both, which setBlink and the normal draw path reset to zero.
 */
package com.beldalix.vn.common.characters;

import com.badlogic.androidgames.framework.gl.Animation;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.screens.Button;

public class Bomb extends Button{
	
	public Animation blinkBomb = null;
	public Animation arrow = null;
	public boolean isBlink = false;
	protected float animationTime = 0;
	
	public Bomb(float x, float y, float width, float height, TextureRegion noPressedTextureRegion,
            TextureRegion pressedTextureRegion) {
		
		super(x, y, width, height, noPressedTextureRegion, pressedTextureRegion);
		
			// These are the shared Assets animations, not copies, so setting their mode here
			// changes them for every other user too.
			blinkBomb = Assets.bombBlink;
			arrow = Assets.arrow;
			blinkBomb.setMode(2);
			arrow.setMode(2);
		
	}

	
	public void draw(SpriteBatcher spriteBatcher) {
		if(isBlink) {
			// x and y are the centre of the bounds, and the 137 by 133 and 178 by 179 sizes do not
			// follow the button size.
			drawAnimation(spriteBatcher, Assets.ItemHint, blinkBomb.getKeyFrame(animationTime), bound.lowerLeft.x+bound.width/2, bound.lowerLeft.y+bound.height/2, 137, 133);
			drawAnimation(spriteBatcher, Assets.ItemHint, arrow.getKeyFrame(animationTime), bound.lowerLeft.x+bound.width/2, bound.lowerLeft.y+bound.height/2, 178, 179);
		}
		else {
			// Kept at zero while not blinking, so a hint always starts from its first frame.
			animationTime = 0;
			super.draw(spriteBatcher);
		}
			
	}
	
	public void update(float delta) {
		super.update(delta);
		animationTime += delta;
	}
	
	public void setBlink(boolean blink) {
		isBlink = blink;
		animationTime = 0;
	}
	
	/**
	 * Only the width and height of rectangle are used, and each call opens and closes its own
	 * batch.
	 */
	public void drawAnimation(SpriteBatcher spriteBatcher, Texture texture, TextureRegion animationFrame, Vector2 position, Rectangle rectangle) {
		spriteBatcher.beginBatch(texture);
		spriteBatcher.drawSprite(position.x, position.y, rectangle.width, rectangle.height, animationFrame);
		spriteBatcher.endBatch();
	}
	
	public void drawAnimation(SpriteBatcher spriteBatcher, Texture texture, TextureRegion animationFrame, float x,float y,float width,float height) {
		spriteBatcher.beginBatch(texture);
		spriteBatcher.drawSprite(x,y,width,height, animationFrame);
		spriteBatcher.endBatch();
	}
	
}
