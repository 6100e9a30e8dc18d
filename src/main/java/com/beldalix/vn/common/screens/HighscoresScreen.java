/*
 * Screen that shows the stored high scores for one game mode at a time. A row of tab buttons, one
 * per mode, sits near the top; touching one makes it the only pressed tab and sets chosenID.
 * present then lists Settings.MAX_SCORE rows of rank, name and score for that mode, each column
 * centred under one of the first three tabs. The back key returns to the main menu.
 */
package com.beldalix.vn.common.screens;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.gl.Camera2D;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.impl.GLScreen;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.common.Assets;
import com.garnorel.game.DiamondGame.DiamondGame;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class HighscoresScreen extends GLScreen 
{
	float FRUSTUM_WIDTH		= 480;
	float FRUSTUM_HEIGHT 	= 800;
	Camera2D guiCam;
	
	Vector2 touchPoint;
	SpriteBatcher batcher;
	
	float xOffset = 0;
	
	/**
	 * Static, so the chosen tab survives leaving and recreating this screen; the constructor
	 * presses the tab at this index.
	 */
	public static int chosenID = 0;
	
	DiamondGame Instance = null;
	
	Button[] gameBut = new Button[CommonDiamond.MAX_GAME];
	/**
	 * The tab currently shown as pressed; it is released when another tab is touched, so one tab
	 * at a time is highlighted.
	 */
	Button lastButton = null;
	
	Rectangle backBounds;
	
	public HighscoresScreen(Game game) 
	{
		super(game);
		
		Instance = (DiamondGame) game;
		
		guiCam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		backBounds = new Rectangle(0, 0, 64, 64);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 1000);
		
		//Khoi tao cac button ban dau
		float x = 0;
		float y = 0;
		float w = 0;
		float h = 0;
		x = 0;
		y = FRUSTUM_HEIGHT - 170;
		w = 150;
		h = 97;
		
		for(int i = 0; i < gameBut.length; i++)
		{
			// Lays the tabs left to right from a start that centres the row, stepping by the full
			// width w. With three tabs: start = 240 - 1.5 * 148 = 18, giving x = 18, 168, 318.
			x = FRUSTUM_WIDTH/2 - gameBut.length*1f/2 * (w - 2)  
					+ w*i ;
			// Created without textures; each mode's regions are assigned just below.
			gameBut[i] = new Button(x, y, w, h, null, null);
		}
		
		gameBut[CommonDiamond.BUTTERFLY_DIAMOND].setTextureRegion(Assets.ButterflyList,
				Assets.ButterflyListPress);
		gameBut[CommonDiamond.CLASSIC_DIAMOND].setTextureRegion(Assets.ClassicList,
				Assets.ClassicListPress);
		gameBut[CommonDiamond.MINE_DIAMOND].setTextureRegion(Assets.MineList,
				Assets.MineListPress);
		//Set flag cho button
		gameBut[chosenID].setPressFlag(true);
		lastButton = gameBut[chosenID];
		
		// Assets.font is shared, so this size stays in effect for later text drawn with it.
		Assets.font.setSizeChar(20, 40);
	}

	@Override
	public void update(float deltaTime) 
	{
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int i;
		int len = touchEvents.size();
		for (i = 0; i < len; i++) 
		{
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);

			switch (event.type) 
			{
			case Input.TouchEvent.TOUCH_DOWN:
				//Chi can view xem co dy den button thi dung lai thoi
				for(int j = 0; j < gameBut.length; j++)
				{
					// A touch down on a tab releases the previous tab, presses the new one and
					// returns, which skips the rest of this frame's touch and key events.
					if(gameBut[j].touchButton(touchPoint))
					{
						chosenID = j;
						
						if(lastButton != null)
						lastButton.setPressFlag(false);
						
						gameBut[j].setPressFlag(true);
						lastButton = gameBut[j];
						return;
					}
				}

			case Input.TouchEvent.TOUCH_DRAGGED:
				break;
			case Input.TouchEvent.TOUCH_UP:	
				
				break;
			}
		}

		//+++++++++++[Key Event]++++++++++++++++++++++++//
		List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
		len = keyEvents.size();
		
		for(i = 0; i < len; i++)
		{
			Input.KeyEvent kEvent = keyEvents.get(i);
			if(kEvent.type == Input.KeyEvent.KEY_DOWN )
			{
				switch (kEvent.keyCode) 
				{
				case android.view.KeyEvent.KEYCODE_BACK:
					Instance.setScreen(Instance.getMenu());
		 			return;
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) 
	{
		GL10 gl = glGraphics.getGL();		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		guiCam.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable (GL10.GL_BLEND);
		gl.glBlendFunc (GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		int i;
		//=========Ve background====================//
		float x = FRUSTUM_WIDTH/2;
		float y = FRUSTUM_HEIGHT/2;
		float w = FRUSTUM_WIDTH;
		float h = FRUSTUM_HEIGHT;
		
		batcher.beginBatch(Assets.MainMenu);
		batcher.drawSprite(x, y, w, h, Assets.MainBackGround);
		batcher.endBatch();
		//==========Ve cac button===========//
		{
			x = FRUSTUM_WIDTH/2;
			// h still equals FRUSTUM_HEIGHT here, so (h - FRUSTUM_HEIGHT) is zero: the tab strip
			// is drawn 480x100 centred at y 700.
			y = FRUSTUM_HEIGHT - ((h - FRUSTUM_HEIGHT)/2 + 100);
			w = FRUSTUM_WIDTH;
			h = (h - FRUSTUM_HEIGHT) + 100;
			batcher.beginBatch(Assets.ScoreMenu);
			batcher.drawSprite(x, y, w, h, Assets.ListTable);
			batcher.endBatch();
			for(i = 0; i < gameBut.length; i++)
			{
				gameBut[i].draw(batcher);
			}
		}
		//-------------Score Table-----------//
		{
			x = FRUSTUM_WIDTH/2;
			y = FRUSTUM_HEIGHT/2 - 50;
			w = FRUSTUM_WIDTH;
			h = FRUSTUM_HEIGHT*3/4;
			batcher.beginBatch(Assets.ScoreMenu);
			batcher.drawSprite(x, y, w, h, Assets.TableScore);
			batcher.endBatch();
		}
		//-------------Sample for Highscores-------------//
		batcher.beginBatch(Assets.BitMapFont);
		// Rows start at y 550 and move down by the font's rendered height; each string's y is
		// raised by half that height.
		y = FRUSTUM_HEIGHT*3/4 - 50;
		for(i = 0; i < Settings.MAX_SCORE; i++)
		{
			// Column centres come from tabs 0, 1 and 2; with no setSizeDraw call their draw width
			// equals the bound width 150, so each centre is the tab's centre.
			x = gameBut[0].bound.lowerLeft.x + gameBut[0].getDrawWidth()/2;
			String text = "" + (i+1) + ".";
			Assets.font.drawStringCenter(batcher, text, x, y + Assets.font.renderHeight/2);
			
			x = gameBut[1].bound.lowerLeft.x + gameBut[1].getDrawWidth()/2;
			// Names and scores are indexed [mode][rank], with chosenID picking the mode.
			text = Settings.gameNames[chosenID][i];
			Assets.font.drawStringCenter(batcher, text, x, y + Assets.font.renderHeight/2);
			
			x = gameBut[2].bound.lowerLeft.x + gameBut[2].getDrawWidth()/2;
			text = "" + Settings.gameScores[chosenID][i];
			Assets.font.drawStringCenter(batcher, text, x, y + Assets.font.renderHeight/2);
			
			y -= Assets.font.renderHeight;
		}
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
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
		Assets.BGMusic = Assets.MenuMusic;
		Assets.playMusic(Assets.BGMusic);
		GL10 gl = glGraphics.getGL();		
		gl.glEnable (GL10.GL_BLEND);
	}

	@Override
	public void dispose() 
	{
		
	}

}
