/*
 * Base screen for the diamond game modes: it holds the state every mode shares (8x8 grid arrays,
 * scores, timers, fall bookkeeping, module and phase references) and routes each frame to the
 * handler for the current step. update first stores this frame's input events in touchEvents and
 * keyEvents, then dispatches on stepGame to one of five abstract update methods; present
 * dispatches the same way to the matching present method. Subclasses supply the init hooks, level
 * setup and per-step handlers, and change steps through toGameStep.
 */
package com.beldalix.vn.common.screens;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.gl.Camera2D;
import com.badlogic.androidgames.framework.gl.FPSCounter;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.impl.GLScreen;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.common.characters.Bomb;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.effects.IEffect;
import com.beldalix.vn.common.modules.FallModule;
import com.beldalix.vn.common.modules.GameLogic;
import com.beldalix.vn.common.modules.GenerationModule;
import com.beldalix.vn.common.phases.Phase;
import com.garnorel.game.DiamondGame.DiamondGame;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public abstract class CommonDiamond  extends GLScreen
{
	//=========Game types===========//
	public static final int CLASSIC_DIAMOND   = 0;
	public static final int BUTTERFLY_DIAMOND = 1;
	public static final int MINE_DIAMOND      = 2;

	//=========Diamond states===========//
	public static final int DIAMOND_REST      = 0;
	public static final int DIAMOND_MOVE      = 1;
	public static final int DIAMOND_ANIMATION = 2;
	public static final int DIAMOND_UP        = 3;

	//=========Arguments for Game===========//
	public static final int	GAME_READY   = 0;
	public static final int	GAME_RUNNING = 1;
	public static final int	GAME_PAUSED  = 2;
	public static final int	GAME_LEVEL_END = 3;
	public static final int	GAME_OVER 	 = 4;
	
	/**
	 * Game type of the concrete mode, one of the type constants above; starts at zero.
	 */
	public int GAME_ID = 0;

	/**
	 * A new screen begins in the level-end step, with the previous step recorded as game over.
	 */
	public int savedStep = GAME_OVER;
	public int stepGame = GAME_LEVEL_END;
	
	/**
	 * Starts true, and toGameStep sets it back to true whenever a level ends from the running or
	 * over step.
	 */
	public boolean initGame = true;
	/**
	 * Copied from DiamondGame.MAX_GAME when this class is initialised; HighscoresScreen sizes its
	 * tab array from it.
	 */
	public static int MAX_GAME = DiamondGame.MAX_GAME;
	
	public int gameLevel = 0;
	public int targetScore = 0;
	public int totalScore = 0;
	public int levelScore = 0;

	public float timeLevel = 0;
	public float timeRemain = 0;
	public float timeSwap = 0;

	public int bonusScore = 0;
	
	public Button pauseBounds;
	public Camera2D guiCam;
   
	public Bomb itemBut;
	
	public SpriteBatcher batcher;
	public Vector2 touchPoint;
	public Vector2 touchDown;
	public Vector2 itemPoint;
	
	//=========Grid (8 x 8)=========//
	public int[][] inGridFlag = new int[8][8];
	public int[][] outGridFlag = new int[8][8];
	public int[][] grid = new int[8][8];
	public int[][] gridBuf = new int[8][8];
	
	public Rectangle gridTable;
	
	public Vector2 gridPos = null;
	
	/**
	 * This and the fall arrays below hold 8 entries each, matching the 8x8 grid dimension.
	 */
	public int[] colHeight = new int[8];
	
	public int TYPE_NUM = -1;
	public int COLOR_NUM = -1;
	
	protected float	FRUSTUM_WIDTH 	= 480;
	protected float FRUSTUM_HEIGHT 	= 800;
	
	public int stateGame;
	protected FPSCounter  fpsCounter;

	//Interface
	public boolean useItem = false;
	public int selection = -1;
	public float touchDownX = 0;
	public float touchDownY = 0;

	public ArrayList<IDiamond> diamonds = new ArrayList<IDiamond>();
	public ArrayList<IEffect> checkCellEffect = new ArrayList<IEffect>();
	
	//==========For Fall==========
	public int[] fixedNum = new int[8];
	public int[] fallingNum= new int[8];
	public float  sFromLastFall[] = new float[8];
	public int[] lastFallNum = new int[8];
	
	//For using modules in game//
	public FallModule fall = null;
	public GameLogic logic = null;
	public GenerationModule generate = null;

	protected DiamondGame Instance = null;
		
	public int MAX_PHASE = -1;
	public Phase[] gamePhase = null;
	
	public boolean questSaveScore = false;
	
	/**
	 * The hooks run inside this constructor in the order interface, modules, phases, parameters,
	 * so each may rely on what the earlier ones set. A subclass's own field initializers run only
	 * after this constructor returns, so a subclass field with an explicit initializer is
	 * reassigned after these hooks have set it.
	 */
	public CommonDiamond(Game game) 
	{
		super(game);
		
		this.initInterface();
		this.initModules();
		this.initPhases();
		this.initParamsGame();
	}
	
	/**
	 * Refreshed at the start of every update, so the per-step handlers see only this frame's
	 * events through these fields.
	 */
	public List<Input.KeyEvent> keyEvents = null;
	public List<Input.TouchEvent> touchEvents = null;
	public void onInputListener ()
	{
		touchEvents = game.getInput().getTouchEvents();
		keyEvents = game.getInput().getKeyEvents();
	}

	@Override
	public void update(float deltaTime) 
	{
		//Get input events before use input device
		onInputListener();
		// A stepGame value outside the five step constants matches no case, so the frame does
		// nothing.
		switch (stepGame) 
		{
		case GAME_READY:
			updateReady(deltaTime);
			break;

		case GAME_RUNNING:
			updateRunning(deltaTime);
			break;

		case GAME_PAUSED:
			updatePaused(deltaTime);
			break;

		case GAME_LEVEL_END:
			updateLevelEnd(deltaTime);
			break;
			
		case GAME_OVER:
			updateOver(deltaTime);
			break;
		}
	}

	@Override
	public void present(float deltaTime) 
	{
		switch (stepGame) 
		{
		case GAME_READY:
			presentReady(deltaTime);
			break;

		case GAME_RUNNING:
			presentRunning(deltaTime);
			break;

		case GAME_PAUSED:
			presentPaused(deltaTime);
			break;

		case GAME_LEVEL_END:
			presentLevelEnd(deltaTime);
			break;
			
		case GAME_OVER:
			presentOver(deltaTime);
			break;
		}
	}

	@Override
	public void pause() 
	{
		GL10 gl = glGraphics.getGL();		
		gl.glEnable (GL10.GL_BLEND);
	}

	@Override
	public void resume() 
	{
		
	}

	@Override
	public void dispose() 
	{

	}

	public abstract void initLevel();
	
	public int getTotalScore ()
	{
		return totalScore;
	}
	
	public int getGameID ()
	{
		return GAME_ID;
	}

	public abstract void initPhases ();
	
	public abstract void initInterface ();
	
	public abstract void initModules ();
	
	public abstract void initParamsGame ();
	
	/**
	 * Records the step being left in savedStep before switching. initGame is raised only for a
	 * switch into GAME_LEVEL_END from GAME_RUNNING or GAME_OVER; e.g. RUNNING to LEVEL_END sets
	 * it, PAUSED to LEVEL_END leaves it as it was.
	 */
	public void toGameStep (int gameStep)
	{
		savedStep = stepGame;
		stepGame = gameStep;
		if (savedStep == GAME_OVER || savedStep == GAME_RUNNING)
		{
			if (stepGame == GAME_LEVEL_END)
				initGame = true;
		}
	}

	public abstract void updatePaused (float deltaTime);

	public abstract void presentPaused (float deltaTime);

	public abstract void updateReady(float deltaTime);

	public abstract void presentReady(float deltaTime);

	public abstract void updateRunning(float deltaTime);
	
	public abstract void presentRunning(float deltaTime);

	public abstract void updateLevelEnd(float deltaTime);

	public abstract void presentLevelEnd(float deltaTime);
	
	public abstract void updateOver (float deltaTime);

	public abstract void presentOver (float deltaTime);
	
	/**
	 * True when the event came from the given touch pointer id, letting a handler follow one
	 * finger across events.
	 */
	public boolean isPointer (int pointerID, Input.TouchEvent event)
	{
		return event.pointer == pointerID;
	}
}
