/*
 * Menu screen that lets the player choose between the Classic and Mine modes. A touch-up on either
 * button plays a click and presses it; while a button is pressed further touches are ignored and
 * the buttons' update adds to their pressed time. Once one has been pressed for over a second,
 * present points DiamondGame.gameScreen at that mode, resets the button and posts CON_OR_NEW to
 * the game's handler. Back returns to the main menu, and resume clears both buttons and starts the
 * menu music.
 */
package com.beldalix.vn.common.screens;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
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

public class GameSelection extends GLScreen {

	float FRUSTUM_WIDTH		= 480;
	float FRUSTUM_HEIGHT 	= 800;
	Camera2D guiCam;
	
	private SpriteBatcher 	batcher;
	private Vector2			touchPoint;
	
	private Button			Classic;
	private Button			Mine;
	
	DiamondGame Instance = null;
	/**
	 * Field initializers run in declaration order, so FRUSTUM_WIDTH and FRUSTUM_HEIGHT already
	 * hold 480 and 800 here: the x values are 240, 120, 240 and the y values 500, 300, 300.
	 */
	public float[] diamondX = {
			FRUSTUM_WIDTH/2,
			FRUSTUM_WIDTH/4,
			FRUSTUM_WIDTH/2,};
	public float[] diamondY = {
			FRUSTUM_HEIGHT/4 + 300,
			300,
			300,};
	
	public int selectID = -1;
	
	/**
	 * Advanced on every update and reset to zero in resume.
	 */
	public float	eclapsedTime = 0;
	
	public GameSelection(Game game) 
	{
		super(game);
		
		Instance = (DiamondGame) game;
		
		initInterface();
	}
	
	public void initInterface ()
	{
		guiCam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 100);
		
		creatButton_Texture();
	}

	/**
	 * Both buttons are 120x120 with lower-left x 180, centred on x 240; Classic's bound starts at
	 * y 440 and Mine's 200 lower at y 240, so their centres are y 500 and y 300.
	 */
	public void creatButton_Texture ()
	{
		float x = 0;
		float y = 0;
		float w = 0;
		float h = 0;
		
		w = 120;
		h = 120;
		x = FRUSTUM_WIDTH/2 - 60;
		y = FRUSTUM_HEIGHT/2 + 40;
		Classic = new Button(x, y, w, h, 
				Assets.ClassicText, Assets.ClassicTextPress);
		
		y -= 200;
		Mine = new Button(x, y , w, h, 
				Assets.MineText, Assets.MineTextPress);
	}
	
	@Override
	public void update(float deltaTime) 
	{
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len;
		eclapsedTime += deltaTime;
		int i;
		
		len = touchEvents.size();
		// Ignoring touches while a button is pressed keeps a second tap from pressing another
		// button before the first transfer completes.
		if (! isPressed())
		{
			for (i = 0; i < len; i++) 
			{
				Input.TouchEvent event = touchEvents.get(i);
				switch (event.type) 
				{
				case Input.TouchEvent.TOUCH_UP:
					touchPoint.set(event.x, event.y);
					guiCam.touchToWorld(touchPoint);
					
					if (Classic.touchButton(touchPoint))
					{
						Assets.playSound(Assets.Click, 0);
						Classic.setPressFlag(true);
						// Returning here also skips the key handling and the button updates for
						// this frame, so the pressed time starts counting on the next update.
						return;
					}
					if (Mine.touchButton(touchPoint))
					{
						Assets.playSound(Assets.Click, 0);
						Mine.setPressFlag(true);
						return;
					}
				break;

				default:
					break;
				}
			}
		}
		//+++++++++++[Key Event]++++++++++++++++++++++++//
		
		List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
		len = keyEvents.size();
		for(i = 0; i < len; i++)
		{
			Input.KeyEvent kEvent = keyEvents.get(i);
			if(kEvent.type == Input.KeyEvent.KEY_DOWN
					&& kEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK)
			{
				Instance.setScreen(Instance.getMenu());
				break;
			}
		}
		//++++++++++++[Animation Sprite]++++++++++++++++++//
		Classic.update(deltaTime);
		Mine.update(deltaTime);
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
		gl.glColor4f(1, 1, 1, 1);
		{
			TextureRegion reg = Assets.MainBackGround;
			float x = FRUSTUM_WIDTH/2;
			float y = FRUSTUM_HEIGHT/2;
			float w = FRUSTUM_WIDTH;
			float h = FRUSTUM_HEIGHT;
			draw(reg.texture, reg, x, y, w, h);
		}		
		{
			batcher.beginBatch(Assets.BombAndRoundDiamond);
			// The first diamond sits at (240, 500), behind the Classic button, at 70% opacity; the
			// colour is not reset until after the second diamond, which sits behind Mine at (240,
			// 300).
			gl.glColor4f(1, 1, 1, 0.7f);
			draw(Assets.BombAndRoundDiamond, Assets.roundDiamond, 
					diamondX[0], diamondY[0], 175, 175);
			batcher.endBatch();
		}
		{
			batcher.beginBatch(Assets.BombAndRoundDiamond);
			draw(Assets.BombAndRoundDiamond, Assets.roundDiamond, 
					diamondX[2], diamondY[2], 175, 175);
			batcher.endBatch();
		}
		gl.glColor4f(1, 1, 1, 1);
		// Draw size 100x50 is smaller than the 120x120 touch bound, so the hit area extends beyond
		// the visible label.
		Classic.setSizeDraw(100, 50);
		Classic.draw(batcher);
		Mine.setSizeDraw(100, 50);
		Mine.draw(batcher);
		
		// CON_OR_NEW tells the game to show the selected game screen
		if(Classic.ToTransfer())
		{
			 selectID = CommonDiamond.CLASSIC_DIAMOND;
			 // selectID is used directly as the index into gameArray, so the mode constants must
			 // match that array's order.
			 Instance.gameScreen = Instance.gameArray[selectID];
			 Classic.resume();
			 Instance.handler.sendEmptyMessage(DiamondGame.CON_OR_NEW);
		}
		else if(Mine.ToTransfer())
		{
			selectID = CommonDiamond.MINE_DIAMOND;
			Instance.gameScreen = Instance.gameArray[selectID];
			Mine.resume();
			Instance.handler.sendEmptyMessage(DiamondGame.CON_OR_NEW);
		}
		else
		{
			gl.glDisable(GL10.GL_BLEND);
		}
	}

	@Override
	public void pause() 
	{
		if(Assets.BGMusic != null)
		Assets.stopMusic(Assets.BGMusic);
		
		GL10 gl = glGraphics.getGL();		
		gl.glEnable (GL10.GL_BLEND);
	}

	@Override
	public void resume() 
	{
		Classic.resume();
		Mine.resume();
		
		eclapsedTime = 0;
		Assets.BGMusic = Assets.MenuMusic;
		Assets.playMusic(Assets.BGMusic);
		GL10 gl = glGraphics.getGL();		
		gl.glEnable (GL10.GL_BLEND);
	}

	@Override
	public void dispose() 
	{
		
	}
	
	/**
	 * Either button being pressed means a selection is in progress.
	 */
	public boolean isPressed ()
	{
		return (Classic.getPressFlag() || Mine.getPressFlag());
	}
	
	private void draw (Texture texture, TextureRegion reg, 
			float x, float y, float w, float h)
	{
		batcher.beginBatch(texture);
		batcher.drawSprite(x, y, w, h, reg);
		batcher.endBatch();
	}
}
