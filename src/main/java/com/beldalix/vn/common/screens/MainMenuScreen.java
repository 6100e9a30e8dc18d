/*
 * Shows the title menu on a 480 by 800 camera: a background, a logo and two translucent round
 * diamonds, with play on the upper one and record on the lower one. update turns a released touch
 * inside a button into a click sound and a press flag. It also reads the back key and asks the
 * game's handler to quit. present draws the frame and, once a pressed button reports ToTransfer,
 * moves the game to the selection screen or the score screen. resume resets the buttons and starts
 * the menu music, and pause stops it.
 */
package com.beldalix.vn.common.screens;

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

public class MainMenuScreen extends GLScreen
{
	/**
	 * Camera size in world units; every position below, and each touch after touchToWorld, is in
	 * this 480 by 800 space.
	 */
	float FRUSTUM_WIDTH = 480;
	float FRUSTUM_HEIGHT = 800;
			
	//define 3 diamond's position
	Button play = null;
	Button record = null;	
	/**
	 * Diamond centres: index 0 (240, 500) carries play and index 2 (240, 300) carries record;
	 * present draws only these two.
	 */
	public float diamondX[] = {240f, 120f, 240f};
	public float diamondY[] = {500f, 300f, 300f};
	/**
	 * These evaluate to 60, 180, 300 and 420, four points 120 units apart along y 100.
	 */
	public float buttonX[] = {60f, 60f+360f/3, 60f+360f/3*2, 60f+360f/3*3};
	public float buttonY[] = {100f, 100f, 100f, 100f};
	
	DiamondGame Instance = null;
	/**
	 * Seconds since the last resume, summed in update.
	 */
	public float eclapsedTime = 0;
	Camera2D guiCam;
	private Vector2 touchPoint;
	private SpriteBatcher batcher;
	
	public MainMenuScreen(Game game)
	{		  
		super(game);
		// The cast requires the game to be a DiamondGame and throws ClassCastException otherwise;
		// the handler and the next screens are reached through it.
		Instance = (DiamondGame)game;
		
		guiCam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 100);
		creatButton_Texture();
	}

	
	private void creatButton_Texture()
	{
		// Each position is the diamond centre minus 60: record gets (240 - 60, 300 - 60) = (180,
		// 240), since diamondY[1] is also 300, and play gets (180, 440), each 120 by 120.
		record = new Button(diamondX[2]-60, diamondY[1]-60, 
				120, 120, Assets.RecordText, Assets.RecordTextPress);
		
		play = new Button(diamondX[0]-60, diamondY[0]-60, 
				120, 120, Assets.NewPlayText, Assets.NewPlayTextPress);
	}
	
	@Override
	public void update(float deltaTime)
	{
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents(); 
		
		eclapsedTime += deltaTime;					
		int len = touchEvents.size();
		
		// Once either button holds its press flag, taps are no longer read, so the other button
		// can't be chosen while one is pending.
		if( !isPressed() )
		{
			for(int i = 0;i < len;i++)
			{
				TouchEvent event = touchEvents.get(i);
				
				// Only releases select a button; a press or a drag alone does nothing here.
				if(event.type == TouchEvent.TOUCH_UP)
				{
					touchPoint.set(event.x, event.y);	        
			        guiCam.touchToWorld(touchPoint);
			        
			        if(play.touchButton(touchPoint))
			        {
			        	Assets.playSound(Assets.Click, 0);
			        	play.setPressFlag(true);
			        	// Returning ends this update early, so on that frame the key events are
			        	// not read and the buttons are not updated.
			        	return;
			        }
			        else if(record.touchButton(touchPoint))
			        {
			        	Assets.playSound(Assets.Click, 0);
			        	record.setPressFlag(true);
			        	return;
			        }
				}				
			}
		}
		
		List<KeyEvent> keyEvents = game.getInput().getKeyEvents();
		len = keyEvents.size();
		
		for (int i = 0; i < len; i++)
		{
			KeyEvent event = keyEvents.get(i);
			// Back sends QUIT to the game's handler instead of switching screens here, and break
			// stops after the first back press in the list.
			if (event.type == KeyEvent.KEY_DOWN && event.keyCode == android.view.KeyEvent.KEYCODE_BACK)
			{
				Instance.handler.sendEmptyMessage(DiamondGame.QUIT);	
				break;
			}
		}
		
		// Reached only on frames where no button was just selected.
		play.update(deltaTime);
		record.update(deltaTime);
	
		//change button texture back to primary photo
		record.setTextureRegion(Assets.RecordText, Assets.RecordTextPress);
		play.setTextureRegion(Assets.NewPlayText, Assets.NewPlayTextPress);
		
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
				
		//Draw background and logo
		TextureRegion backGround = Assets.MainBackGround;
		draw( backGround.texture, backGround, 240.0f,  400.0f, 480.0f, 800.0f);
		
		backGround = Assets.DiamondLogo;
		draw( backGround.texture, backGround, 240.0f,  700.0f, 480.0f, 100.0f);
		
		//draw round diamond 
		batcher.beginBatch(Assets.BombAndRoundDiamond);
		// Sets alpha to 0.7, which the GL_SRC_ALPHA blend set above turns into translucent
		// diamonds over the background.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 0.7f);
		draw( Assets.BombAndRoundDiamond,Assets.roundDiamond, diamondX[0], diamondY[0], 175f, 175f);		
		batcher.endBatch();
		
		batcher.beginBatch(Assets.BombAndRoundDiamond);
		//draw second round diamond
		draw( Assets.BombAndRoundDiamond,Assets.roundDiamond, diamondX[2], diamondY[2], 175f, 175f);
		batcher.endBatch();	
		
		//restore full opacity for buttons
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	    
		// Buttons are drawn at 100 by 50 although they were built 120 by 120.
		record.setSizeDraw(100, 50);
		record.draw(batcher);
		play.setSizeDraw(100, 50);
		play.draw(batcher);			
				
		// Play also sends START before switching to the selection screen, while record goes
		// straight to the score screen.
		if( play.ToTransfer()  )
		{					
			Instance.handler.sendEmptyMessage(DiamondGame.START);
			Instance.setScreen( Instance.getSelection() );				
		}
		else if( record.ToTransfer() )				
		{			
			Instance.setScreen( Instance.newScore() );
		}	
		else if(Assets.BGMusic == Assets.Bye)
		{
			// Blending is switched off only when the background track is Bye; resume switches it
			// back on.
			gl.glDisable(GL10.GL_BLEND);				
		}
			
	}
	
	@Override
	public void pause()
	{
		// Stops the current background track if one is set; resume starts the menu music again.
		if(Assets.BGMusic != null) 
			Assets.stopMusic(Assets.BGMusic);
	}
	@Override
	public void resume()
	{
		play.resume();
		record.resume();
		// Resetting here makes eclapsedTime count from each return to the menu.
		eclapsedTime = 0;
		Assets.BGMusic = Assets.MenuMusic;
		if(Assets.BGMusic != null) 			
			Assets.playMusic(Assets.BGMusic);
		
		glGraphics.getGL().glEnable(GL10.GL_BLEND);		
	}

	@Override
	public void dispose()
	{
	}
	
	public boolean isPressed()
	{
		// True while either button's flag is set; update uses it to stop reading touches.
		return (play.getPressFlag() || record.getPressFlag());
	}
	
	private void draw(Texture texture,TextureRegion region, float x, float y, float width, float height)
	{		
		// Each call is its own begin/end batch, so every sprite drawn this way binds its texture
		// and flushes separately.
		batcher.beginBatch(texture);
		batcher.drawSprite(x, y, width, height, region);		
		batcher.endBatch();
	}

}
