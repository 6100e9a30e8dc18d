/*
 * Shows a settings page with two horizontal sliders, sound effects at y 500 and music at y 300,
 * whose 72 by 30 knobs move between x 120 and 408. A touch down on a knob records the point and
 * marks the knob held. Drags move the held knob by the horizontal distance since the last point.
 * The release turns the knob's x into a volume from 0 to 1 in steps of 0.1, writes it to Settings
 * and applies it to the current music. present draws each track with a filled part ending at the
 * knob's right edge, and the back key returns to the menu.
 */
package com.beldalix.vn.common.screens;

import android.util.Log;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input.KeyEvent;
import com.badlogic.androidgames.framework.Input.TouchEvent;
import com.badlogic.androidgames.framework.gl.Camera2D;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.impl.GLScreen;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.common.Assets;
import com.garnorel.game.DiamondGame.DiamondGame;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class OptionsScreen extends GLScreen
{	
	float FRUSTUM_WIDTH = 480;
	float FRUSTUM_HEIGHT = 800;
	Camera2D guiCam;
	private Vector2 touchPoint;	
	/**
	 * Last touch point in world units while a knob is held; drags measure their delta from it and
	 * then move it forward.
	 */
	private Vector2 downTouch;	
	private SpriteBatcher batcher;
		
	private Button soundBar = null;	
	private Button musicBar = null;
	
	DiamondGame Instance = null;
	
	public float trackLength = 0.0f;
	public float volumeStep = 0.0f;
	
	public OptionsScreen(Game game)
	{
		super(game);
		Instance = (DiamondGame)game;
		
		initInterface();
	}
	
	public void initInterface()
	{
		guiCam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);		
		touchPoint = new Vector2();
		downTouch = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 1000);
			
		//10 level of sound
		trackLength = 72 * 4f;
		volumeStep = 0.1f*trackLength;
		// The knob's x is 120 plus the volume times 288, so volume 0.5 puts it at 264; y is the
		// row minus half the 30-unit height.
		soundBar = new Button(120f+trackLength*Settings.soundVolume, 500-15f, 72, 30, Assets.SoundBar, Assets.SoundBar);
		musicBar = new Button(120f+trackLength*Settings.musicVolume, 300-15f, 72, 30, Assets.SoundBar, Assets.SoundBar);
	}
	@Override
	public void update(float deltaTime)
	{
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();				
		int len = touchEvents.size();
		float x,y;
		
		// Each case that acts on an event returns at once, so a frame handles at most one such
		// touch and then skips the key events.
		for(int i = 0; i < len; i++)
		{
			TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);	        
	        // Converted to world space before the switch so every case compares the same
	        // coordinates as the knobs' bounds.
	        guiCam.touchToWorld(touchPoint);
	        
			switch(event.type)
			{
			case TouchEvent.TOUCH_DOWN:
				// A press on a knob only marks it held; movement comes from the drag case.
				if(soundBar.touchButton(touchPoint))
				{
					downTouch.set(touchPoint.x, touchPoint.y);					
					soundBar.setPressFlag(true);					
					return;
				}
				else if(musicBar.touchButton(touchPoint))
				{
					downTouch.set(touchPoint.x, touchPoint.y);					
					musicBar.setPressFlag(true);
					return;
				}
				// falls through to the drag handling
			case TouchEvent.TOUCH_DRAGGED:				
				// deltaX is measured from downTouch; with no knob held this reaches the break and
				// changes nothing.
				float deltaX = touchPoint.x - downTouch.x;				
				if(soundBar.getPressFlag())
				{
					// Clamping keeps the knob between 120 and 408: from 400 a drag of +20 gives
					// 420, stored as 408.
					x = Math.min(Math.max(soundBar.bound.lowerLeft.x + deltaX, 120), 408);			
					y = soundBar.bound.lowerLeft.y;
					
					soundBar.bound.lowerLeft.set(x,y);
					// Moving downTouch means the next deltaX counts only the new movement, not the
					// whole drag.
					downTouch.set(touchPoint.x, touchPoint.y);
					return;
				}
				else if(musicBar.getPressFlag())
				{
					x = Math.min(Math.max(musicBar.bound.lowerLeft.x + deltaX, 120), 408);			
					y = musicBar.bound.lowerLeft.y;
					
					musicBar.bound.lowerLeft.set(x,y);
					downTouch.set(touchPoint.x, touchPoint.y);
					return;
				}									
				break;
			case TouchEvent.TOUCH_UP:
				if(soundBar.getPressFlag())
				{
					x = soundBar.bound.lowerLeft.x;
					y = soundBar.bound.lowerLeft.y;									
					// Converts position to level, the inverse of initInterface: (264 - 120) / 28.8 = 5
					// gives volume 5 * 0.1 = 0.5. Only the exact left end gives 0 and turns the sound
					// off, and anywhere right of it yields at least 0.1.
					x = (x - 120)/volumeStep;
					
					// Dragging past the left end reaches exactly 120 through the clamp, which
					// gives this zero.
					if(x == 0)
					{
						Settings.soundEnabled = false;
						Settings.soundVolume = 0.0f;
					}
					else
					{
						Settings.soundEnabled = true;
						// At x 130, (130 - 120) / 28.8 is about 0.35, which rounds to 0 and is
						// raised to 1, so the volume is 0.1; at 408 it is about 10, giving 1.0.
						Settings.soundVolume = Math.max(Math.round(x), 1)*0.1f;
						Log.d("Sound", Settings.soundEnabled +  " Sound in Options " +  Settings.soundVolume);
					}
					
					// Clearing the flag releases the knob, so later drags without a new press
					// leave it in place.
					soundBar.setPressFlag(false);
					return;
				}
				else if(musicBar.getPressFlag())
				{
					x = musicBar.bound.lowerLeft.x;
					y = musicBar.bound.lowerLeft.y;									
					// Same mapping as the sound knob, (x - 120) / 28.8.
					x = (x - 120)/volumeStep;
					
					if(x == 0)
					{
						Settings.musicEnabled = false;
						Settings.musicVolume =  0.0f;
						if(Assets.BGMusic != null)
						{
							// Turning music off stops the current track if there is one.
							Assets.stopMusic(Assets.BGMusic);
						}
					}
					else
					{
						Settings.musicEnabled = true;
						Settings.musicVolume =  Math.max(Math.round(x), 1)*0.1f;
						if(Assets.BGMusic != null)
						{
							// The new volume is set before playMusic, so raising the level from
							// off restarts the track at that level.
							Assets.BGMusic.setVolume(Settings.musicVolume);
							Assets.playMusic(Assets.BGMusic);
						}
					}
					
					musicBar.setPressFlag(false);
					return;
				}
				break;				
			}
		}
		
		List<KeyEvent> keyEvents = game.getInput().getKeyEvents();
		len = keyEvents.size();
		
		for (int i = 0; i < len; i++)
		{
			KeyEvent event = keyEvents.get(i);
			if (event.type == KeyEvent.KEY_DOWN && event.keyCode == android.view.KeyEvent.KEYCODE_BACK)
			{
				// Back goes to the menu screen held by the game.
				Instance.setScreen(Instance.getMenu());		
				break;
			}
		}			
	}

	@Override
	public void present(float deltaTime)
	{
		GL10 gl = glGraphics.getGL();
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_BLEND);		
	    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		TextureRegion backGround = Assets.MainBackGround;
		draw(backGround.texture, backGround, 240.0f,  400.0f, 480.0f, 800.0f);		

		backGround = Assets.SettingsText;
		draw(backGround.texture, backGround, 240.0f,  700.0f, 240.0f, 100.0f);
		
		backGround = Assets.EffectText;
		draw(backGround.texture, backGround, 60.0f,  500.0f, 100.0f, 50.0f);
		
		backGround = Assets.SoundText;
		draw(backGround.texture, backGround, 60.0f,  300.0f, 100.0f, 50.0f);
		
		backGround = Assets.NoSound;
		// The empty track is 360 wide and centred on x 300, so it spans 120 to 480.
		draw(backGround.texture, backGround, 300.0f,  500.0f, 360.0f, 30.0f);
		draw(backGround.texture, backGround, 300.0f,  300.0f, 360.0f, 30.0f);
		
		backGround = Assets.FullSound;
		// The filled part runs from 120 to the knob's right edge: a knob at 264 gives width 264 +
		// 72 - 120 = 216, centred at 120 + 108 = 228.
		draw(backGround.texture, backGround, 120+(soundBar.bound.lowerLeft.x+72-120)/2, 500.0f, (soundBar.bound.lowerLeft.x+72-120), 30.0f);
		draw(backGround.texture, backGround, 120+(musicBar.bound.lowerLeft.x+72-120)/2, 300.0f, (musicBar.bound.lowerLeft.x+72-120), 30.0f);
		
		soundBar.draw(batcher);
		musicBar.draw(batcher);

		// Blending is off after every frame; the next present enables it again before drawing.
		gl.glDisable(GL10.GL_BLEND);
	}
	
	@Override
	public void pause()
	{
		if(Assets.BGMusic != null) 
			Assets.stopMusic(Assets.BGMusic);
		glGraphics.getGL().glEnable(GL10.GL_BLEND);
	}
	
	@Override
	public void resume()
	{
		soundBar.resume();
		musicBar.resume();
		// Coming back to this screen makes the menu music the background track and starts it.
		Assets.BGMusic = Assets.MenuMusic;
		Assets.playMusic(Assets.BGMusic);
		glGraphics.getGL().glEnable(GL10.GL_BLEND);
	}


	@Override
	public void dispose()
	{

	}		

	private void draw(Texture texture,TextureRegion region, float x, float y, float width, float height)
	{
		// One batch per sprite, so each piece binds its texture and flushes on its own.
		batcher.beginBatch(texture);
		batcher.drawSprite(x, y, width, height, region);		
		batcher.endBatch();
	}
}
