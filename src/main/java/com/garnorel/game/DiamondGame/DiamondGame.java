/*
 * Runs the diamond games as one OpenGL activity that keeps one cached instance of each screen kind
 * and one per game id, each built lazily through a get/new pair. On the first surface creation it
 * starts a progress thread (run) that samples Assets.curItem while Assets.load runs on the GL
 * thread, and the GL thread spins until that thread sets doneLoading. Later surface creations call
 * Assets.reload instead. UI work reaches the main thread through the handler, keyed on the integer
 * message codes declared here. dispose saves options and per-game scores and drops every cached
 * screen, but only when Assets.BGMusic is non-null.
 */
package com.garnorel.game.DiamondGame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.badlogic.androidgames.framework.Screen;
import com.badlogic.androidgames.framework.impl.GLGame;
import com.badlogic.androidgames.framework.impl.GLScreen;
import com.beldalix.vn.butterflydiamond.ButterflyDiamond;
import com.beldalix.vn.classicdiamond.ClassicDiamond;
import com.beldalix.vn.classicdiamond.PauseScreen;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.PlayAudio;
import com.beldalix.vn.common.screens.CommonDiamond;
import com.beldalix.vn.common.screens.GameSelection;
import com.beldalix.vn.common.screens.HighscoresScreen;
import com.beldalix.vn.common.screens.MainMenuScreen;
import com.beldalix.vn.common.screens.OptionsScreen;
import com.beldalix.vn.common.screens.Settings;
import com.beldalix.vn.minerdiamond.MineDiamond;
import com.beldalix.vn.minerdiamond.MinePauseScreen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements Runnable so that run can be the body of the loading-progress thread started in
 * onSurfaceCreated.
 */
public class DiamondGame extends GLGame implements Runnable {
	/** The Constant DEFAULT_ITEM_ID. */
	public final static String DEFAULT_ITEM_ID = "SMSUP150";

	/** The Constant DEFAULT_VERSION. */
	public final static String DEFAULT_VERSION = "1.0";
	public static String DEFAULT_ITEM_PRODUCT_ID = "38";
	public static String DEFAULT_PRODUCT_ID = "38";
	public static String DEFAULT_CHANNEL_ID = "1";

	/**
	 * Sizes gameArray, so any game id passed to newGame(int) or getGame(int) must be between 0 and
	 * 2 or indexing throws.
	 */
	public final static int MAX_GAME = 3;
	/**
	 * Message codes read by handler from msg.what; they must stay distinct, and LOADING takes 0.
	 */
	public static final int SAVE_SCORE = 1;
	public static final int SHARE = 3;
	public static final int DOWN = 4;
	public static final int START = 5;
	public static final int QUIT = 6;
	public static final int CON_OR_NEW = 7;
	public static final int ABOUT = 2;
	public static final int UP_SCORE = 9;
	public static final int RELOAD = 10;
	public static final int LOADED = 11;
	public static final int ONLOADING = 12;
	public static final int LOADING = 0;
	
	SharedPreferences myPreferences;
	SharedPreferences settingPreferences;
	/**
	 * Cleared once the first full load finishes, which sends later onSurfaceCreated calls to
	 * Assets.reload and stops onCreate from posting LOADING.
	 */
	boolean firstTimeCreate = true;
	/**
	 * The game currently being played; newGame and getGame overwrite it, and the SAVE_SCORE and
	 * UP_SCORE messages read its score.
	 */
	public CommonDiamond gameScreen = null;
	public CommonDiamond gameArray[] = new CommonDiamond[MAX_GAME];
	MainMenuScreen menuScreen = null;
	GLScreen pauseScreen = null;
	HighscoresScreen scoreScreen = null;
	GameSelection selectScreen = null;
	PlayAudio audio = null;
	OptionsScreen optionsScreen = null;

	private GLSurfaceView glView = null;
	public int loadingPercent = 0;
	Thread threadLoading = null;
	/**
	 * Volatile so the spin loop on the GL thread sees the write made by the progress thread.
	 */
	private volatile boolean doneLoading = false; // finish loading

	@Override
	public Screen getStartScreen() {
		return getMenu();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("test","onCreate activity");
        // Queued rather than run now, so the loading layout is looked up on the main thread after
        // onCreate returns.
        if(firstTimeCreate){
            	handler.sendEmptyMessage(LOADING);
        }
        for(int i=0;i< gameArray.length;i++){
        	gameArray[i] = null;
        }
    }
	@Override
	public void onResume() {
		if(!firstTimeCreate){
			Log.d("test","reload");
        }
		super.onResume();
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		Log.d("test","onSurfaceCreated");
		if(firstTimeCreate){
			Log.d("test","load");
			 // Set before the thread starts so run measures against totalItemLoad and counts from
			 // zero.
			 Assets.mode = Assets.LOAD_MODE;
		        Assets.curItem =0;
			threadLoading = new Thread(this);
			audio = new PlayAudio(this);
			threadLoading.start();
			
	        // Runs on this GL thread and advances Assets.curItem, which run samples.
	        Assets.load(this);
	        
	        // wait for the progress thread to finish
	        while (!doneLoading) {
			}
	       // Reached only after run has seen curItem reach its target and posted LOADED.
	       threadLoading = null;
	        
	        // Settings.firstTime selects which welcome sound plays.
	        if (Settings.firstTime) {
	        	Assets.playSound(Assets.Welcome,0);
	        } else
	        	Assets.playSound(Assets.WelcomeBack,0);
	        
	        Log.d("Sound",Settings.soundEnabled+" Sound "+Settings.soundVolume);
	        audio.start();
	        firstTimeCreate = false;
		}else {
             Assets.reload();
		}
	}

	public void exitGame() {
		super.exitGLGame();
	}
	/**
	 * Always builds a ButterflyDiamond, replaces the current game and loses its progress.
	 */
	public CommonDiamond newGame(){
		if (gameScreen != null)
			gameScreen = null;
		gameScreen = new ButterflyDiamond(this);
		gameScreen.initLevel();
		return gameScreen;
	}
	
	public CommonDiamond getGame() {
		// Returns the current game whatever its kind, building a ButterflyDiamond only when there
		// is none.
		return (gameScreen != null) ? gameScreen : newGame();
	}
	
	/**
	 * Throws away any cached game for gameId and builds a fresh one of the matching kind. An id
	 * that matches no case leaves the slot null, so the method returns null and also sets
	 * gameScreen to null.
	 */
	public CommonDiamond newGame(int gameId) {
				if (gameArray[gameId] != null)
				gameArray[gameId] = null;
			switch (gameId) {
			case CommonDiamond.CLASSIC_DIAMOND:
				gameArray[gameId] = new ClassicDiamond(this);
				break;
			case CommonDiamond.BUTTERFLY_DIAMOND:
				gameArray[gameId] = new ButterflyDiamond(this);
				break;
			case CommonDiamond.MINE_DIAMOND:
				gameArray[gameId] = new MineDiamond(this);
				break;
			default:
				break;
			}

		if (gameArray[gameId] != null)
			gameArray[gameId].initLevel();
		return gameScreen = gameArray[gameId];
	}

	public CommonDiamond getGame(int gameId) {
		// Reuses a cached game with its progress, so CON_OR_NEW's continue button resumes play
		// while its new button goes through newGame(int) and restarts it.
		return gameScreen = (gameArray[gameId] != null) ? gameArray[gameId] : newGame(gameId);
	}

	public MainMenuScreen newMenu() {
		if (menuScreen != null)
			menuScreen = null;
		
		menuScreen = new MainMenuScreen(this);

		 return menuScreen; }
	 
 public MainMenuScreen getMenu() {return (menuScreen != null) ?
 menuScreen : newMenu(); }
 
 public HighscoresScreen newScore() {
		if (scoreScreen != null)
			scoreScreen = null;
		
		scoreScreen = new HighscoresScreen(this);
		
		 return scoreScreen; }
 
 public GLScreen newPause() {
		if (pauseScreen != null)
			pauseScreen = null;
		pauseScreen = new PauseScreen(this);

		// 재개화면

		return pauseScreen;
	}

/**
 * Returns the stored screen only while it is a PauseScreen. After newMinePause has stored a
 * MinePauseScreen, this builds a new PauseScreen and stores it in that MinePauseScreen's place.
 */
public GLScreen getPause() {
		return (pauseScreen instanceof PauseScreen) ? pauseScreen : newPause();
	}

/**
 * Writes into the pauseScreen field that getPause also reads.
 */
public GLScreen newMinePause() {
	if (pauseScreen != null)
		pauseScreen = null;
	pauseScreen = new MinePauseScreen(this);

	// 재개화면

	return pauseScreen;
}

public GLScreen getMinePause() {
	// pauseScreen is shared with getPause, so each returns the one stored last only when it is of its kind.
	// A MinePauseScreen built here is not stored.
	return (pauseScreen instanceof MinePauseScreen) ? pauseScreen : new MinePauseScreen(this);
}
public GameSelection newSelection() {
	if (selectScreen != null)
		selectScreen = null;
	
	selectScreen = new GameSelection(this);
	
	 return selectScreen; }

public GameSelection getSelection() {return (selectScreen != null) ?
		selectScreen : newSelection(); }
public OptionsScreen getOptions() {
	return (optionsScreen != null)? optionsScreen : newOptions();
}
public OptionsScreen newOptions() {
	if (optionsScreen != null)
		optionsScreen = null;
	optionsScreen = new OptionsScreen(this);
	return optionsScreen;
}

	/**
	 * Samples Assets.curItem every 40 ms. LOAD_MODE measures against totalItemLoad and any other mode
	 * against totalItemReload. It leaves curItem to the loader, which may have begun counting.
	 */
	public void run() {
		doneLoading = false;
		
		// Fixed when the thread starts, so a mode change made later does not alter the target.
		int target = 0;
		
		if (Assets.mode == Assets.LOAD_MODE){
			target = Assets.totalItemLoad;
	        Log.d("test","target ="+target);
		} else{
			target = Assets.totalItemReload;
	        Log.d("test","target ="+target);
		}
		
		while (Assets.curItem < target){
			// Integer percent: with curItem 30 and target 120, 30*100/120 gives 25.
			loadingPercent = Assets.curItem*100/target;
			progressBar.setProgress(loadingPercent);
			
			// One message per 40 ms tick, each advancing the dot animation.
			handler.sendEmptyMessage(ONLOADING);
			
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		// Final reading after the loop, when curItem has reached or passed the target.
		loadingPercent = (Assets.curItem)*100/target;
		progressBar.setProgress(loadingPercent);
			handler.sendEmptyMessage(LOADED);
		
		  // Set last, after LOADED is queued, so the GL thread resumes only then.
		  doneLoading = true;
		
	}

	LinearLayout loadingLayout;
	TextView tvLoading;
	private ProgressBar progressBar;

	/**
	 * Its fields persist across messages, so every dialog reuses the same builder, view and widget
	 * references.
	 */
	public Handler handler = new Handler() {

		AlertDialog.Builder builder = null;


		DialogInterface.OnClickListener dialogClickListener = null;
		View view = null;
		Button btn_ok = null;
		Button btn_cancel = null;
		EditText edt_name = null;
		TextView score_text = null;
		int countFrame = 0;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Non-cancelable dialog, so it closes only through one of its two buttons. Both
			// buttons set questSaveScore and post UP_SCORE; OK also adds the score under the typed
			// name and gameScreen.GAME_ID.
			case SAVE_SCORE: {
				 view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.save_score, null);
				builder = new AlertDialog.Builder(new ContextThemeWrapper(DiamondGame.this, android.R.style.Theme_InputMethod));
				builder.setView(view);
				// Final so the two button listeners can dismiss it.
				final Dialog dialog = builder.create();
				dialog.setCancelable(false);
				dialog.show();
				btn_ok = (Button) view.findViewById(R.id.agree);
				btn_cancel = (Button) view.findViewById(R.id.no_agree);
				edt_name = (EditText) view.findViewById(R.id.gameName);
				score_text = (TextView) view.findViewById(R.id.score_text);
				score_text.setText(getResources().getString(R.string.textDiem)+gameScreen.getTotalScore());
				Log.d("Generate","nhan su kien ok");
				btn_ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						gameScreen.questSaveScore = true;
						
						Log.d("Generate","Luu diem");
						String name = edt_name.getText().toString();
						Settings.addScore(gameScreen.getTotalScore(), name,gameScreen.GAME_ID);
						dialog.dismiss();
						sendEmptyMessage(UP_SCORE);
					}
				});
				Log.d("Generate","nhan su kien cancel");
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						gameScreen.questSaveScore = true;
						
						dialog.dismiss();
						sendEmptyMessage(UP_SCORE);
					}
				});
			}
				break;
			case UP_SCORE:
				// Copies the current game's total into Settings.playerScore.
				Settings.playerScore = gameScreen.getTotalScore();
				break;
			case DOWN:
				// Needs menuScreen to exist already; SHARE does the same.
				menuScreen.resume();
				break;
			case START:
				
				break;
			case SHARE:				
				menuScreen.resume();
				break;
			case QUIT:

				// Create anonymous listener
				dialogClickListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// 종료
							
							if (Assets.BGMusic != null)
								Assets.BGMusic.pause();
							exitGLGame();
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							// close dialog
							break;
						}
					}
				};
				builder = new AlertDialog.Builder(DiamondGame.this);
				builder.setMessage(getResources().getString(R.string.exit))
						.setPositiveButton(getResources().getString(R.string.yes),
								dialogClickListener)
						.setNegativeButton(getResources().getString(R.string.no),
								dialogClickListener).show();
				break;
			case ABOUT:
				
				break;
				
			case RELOAD:
				// Shows the loading layout again, but unlike LOADING it does not look up
				// tvLoading.
				loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
				progressBar = (ProgressBar) findViewById(R.id.progressbar);
				loadingLayout.setVisibility(View.VISIBLE);
				break;
				
			case CON_OR_NEW:

				// Create anonymous listener
				dialogClickListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// Both buttons use the id held in selectScreen.selectID, so the
							// selection screen must have been built first.
							gameScreen =getGame(selectScreen.selectID);
							setScreen(gameScreen);
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							gameScreen =newGame(selectScreen.selectID);
							setScreen(gameScreen);
							break;
						}
					}
				};
				builder = new AlertDialog.Builder(DiamondGame.this);
				builder.setMessage(getResources().getString(R.string.continue_question))
						.setPositiveButton(getResources().getString(R.string.continue_text),
								dialogClickListener)
						.setNegativeButton(getResources().getString(R.string.new_text),
								dialogClickListener).show();
				break;
			case LOADING:
				// These lookups must happen before ONLOADING and LOADED arrive, since those use
				// tvLoading and loadingLayout.
				loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
				progressBar = (ProgressBar) findViewById(R.id.progressbar);
				loadingLayout.setVisibility(View.VISIBLE);
				
				tvLoading = (TextView) findViewById(R.id.textLoading);
				break;
				
			case ONLOADING:
				// animate one to three trailing dots
				countFrame ++;
				String loadingText = getString(R.string.loading);
				for (int i = 0; i <= countFrame/20%3; i++){
					loadingText = loadingText+".";
				}
				tvLoading.setText(loadingText);
				break;
				
			case LOADED:
				// Hidden rather than removed, so RELOAD can show the same layout again.
				loadingLayout.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void dispose() {
		Log.d("Generate","game dispose");
		
		// Everything below is skipped when no background music was loaded.
		if(Assets.BGMusic != null){
			audio.pause();
			audio = null;
			
			Assets.dispose();
			Settings.saveOptions(getFileIO());
			for(int i=0;i<gameArray.length;i++){
			
				// The loop index serves as the game id, so scores are saved for ids 0 to MAX_GAME
				// - 1.
				Settings.saveScores(getFileIO(), i);
				gameArray[i] =null;
				
				}
			gameScreen = null;
			menuScreen = null;
			pauseScreen = null;
			scoreScreen = null;
			selectScreen = null;
			optionsScreen = null;
			
			}
	}

}
