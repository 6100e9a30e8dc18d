/*
 * Represents a rectangular touch target that hit-tests against a fixed bound, draws one of two
 * texture regions depending on a press flag, and times how long it has stayed pressed. Callers set
 * the flag on a touch, call update each frame so the pressed time grows, poll ToTransfer to act
 * once it passes one second, and call resume to clear both.
 */
package com.beldalix.vn.common.screens;

import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.math.OverlapTester;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;

public class Button
{
	/**
	 * Hit area in world units, given as lower-left corner plus width and height and set once in
	 * the constructor.
	 */
	protected Rectangle bound			= null;
	boolean				 pressFlag 		= false;
	TextureRegion		 noPress 		= null;
	TextureRegion		 Press 			= null;

	/**
	 * Seconds accumulated by update while pressed; only resume sets it back to zero.
	 */
	public float		transferTime 	= 0;
	/**
	 * Draw size can differ from the bound: draw centres the sprite on the bound's centre at this
	 * size, so changing it moves neither the sprite's centre nor the touch area.
	 */
	public float		widthDraw 		= 0;
	public float		heightDraw 		= 0;
	
	public Button (float x, float y, float width, float height,
			TextureRegion noPress, TextureRegion Press)
	{
		bound = new Rectangle(x, y, width, height);
		this.noPress = noPress;
		this.Press = Press;
		
		widthDraw = width;
		heightDraw = height;
	}
	
	public void setTextureRegion (TextureRegion noPress, TextureRegion Press)
	{
		this.noPress = noPress;
		this.Press = Press;
	}
	
	public void setPressFlag (boolean flag)
	{
		pressFlag = flag;
	}
	
	public void setSizeDraw (int width, int height)
	{
		widthDraw = width;
		heightDraw = height;
	}
	
	public float getDrawWidth ()
	{
		return widthDraw;
	}
	
	public float getDrawHeight ()
	{
		return heightDraw;
	}
	
	public boolean getPressFlag ()
	{
		return pressFlag;
	}
	
	public boolean touchButton (Vector2 pointer)
	{
		return OverlapTester.pointInRectangle(bound, pointer);
	}
	
	public void update (float deltaTime)
	{
		if (pressFlag)
		{
			transferTime += deltaTime;
		}
	}
	
	public void draw (SpriteBatcher batcher)
	{
		TextureRegion reg = pressFlag ? Press : noPress;
		Texture tex = reg.texture;
		batcher.beginBatch(tex);
		batcher.drawSprite(bound.lowerLeft.x + bound.width/2, bound.lowerLeft.y + bound.height/2, widthDraw, heightDraw, reg);
		batcher.endBatch();
	}

	/**
	 * True once the press has lasted more than one second of update time, e.g. on the 61st update
	 * at 1/60 s per frame.
	 */
	public boolean ToTransfer ()
	{
		return (transferTime > 1);
	}
	
	public void resume ()
	{
		transferTime = 0;
		pressFlag = false;
	}
}
