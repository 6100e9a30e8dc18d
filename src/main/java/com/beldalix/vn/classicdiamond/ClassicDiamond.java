/*
 * Runs the classic timed mode of a diamond-matching game on an 8x8 grid of 60-unit cells whose
 * top-left corner sits at gridPos. The init methods build the phases, the logic, fall and
 * generation modules, and the buttons. initLevel then drops a freshly generated board into place.
 * Each updateX method advances one game step: a growing-diamond intro, running play split into
 * rest, move and animation phases, paused, level end, and game over. present() draws the current
 * step. eclapsedTime and timeRemain are reused as timers across several of these steps.
 */
package com.beldalix.vn.classicdiamond;

import android.util.Log;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.gl.Animation;
import com.badlogic.androidgames.framework.gl.Camera2D;
import com.badlogic.androidgames.framework.gl.FPSCounter;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.Bomb;
import com.beldalix.vn.common.characters.Hand;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.modules.FallModule;
import com.beldalix.vn.common.modules.GameLogic;
import com.beldalix.vn.common.phases.Phase;
import com.beldalix.vn.common.screens.Button;
import com.beldalix.vn.common.screens.CommonDiamond;
import com.garnorel.game.DiamondGame.DiamondGame;

import javax.microedition.khronos.opengles.GL10;

public class ClassicDiamond extends CommonDiamond {


	/**
	 * The displayed score. It counts up by 1 every 0.05 s toward totalScore + levelScore, so
	 * points appear gradually rather than in one jump.
	 */
	public int runningScore = 0;
	/**
	 * Shared timer. It paces the ready-screen growth, the level-end delay and the score count-up,
	 * and in updateOver it serves as a one-shot flag, so each step resets it before handing over.
	 */
	public float eclapsedTime = 0;
	public Animation DiamondEnd = null;
	public Rectangle DiamondBound = null;

	/**
	 * presentPaused draws the pause menu only while this is false, and initLevel clears it.
	 */
	public boolean paused = false;

	private Button replayBut, menuBut, conplayBut;

	private Hand hand;

	public ClassicDiamond(Game game) {
		super(game);
		Instance = (DiamondGame) game;
		GAME_ID = CLASSIC_DIAMOND;
	}

	@Override
	public void initParamsGame() {
		// Cell values encode both kind and colour: type = value / COLOR_NUM and colour = value %
		// COLOR_NUM.
		gameLevel = 0;
		levelScore = 0;
		totalScore = 0;
		bonusScore = 500;
		TYPE_NUM = 5;
		COLOR_NUM = 7;
	}
	@Override
	public void initPhases() {
		// The phase array is indexed by DIAMOND_REST, DIAMOND_MOVE and DIAMOND_ANIMATION, so those
		// constants must lie in 0..MAX_PHASE-1.
		MAX_PHASE = 3;
		if (gamePhase != null) {
			gamePhase = null;
		}
		gamePhase = new Phase[MAX_PHASE];
		gamePhase[DIAMOND_REST] = new FirstClassic(this);
		gamePhase[DIAMOND_MOVE] = new SecondClassic(this);
		gamePhase[DIAMOND_ANIMATION] = new ThirdClassic(this);
	}
	@Override
	public void initModules(){
		if (logic != null)
			logic = null;
		logic = new GameLogic(this);
		if (fall != null)
			fall = null;
		fall = new FallModule(this);
		if (generate != null)
			generate = null;
		generate = new ClassicGeneration(this);
	}

	@Override
	public void initLevel() {
		paused = false;
		// Coming from game over restarts at level 0 with fresh scores; otherwise level, total and
		// bonus carry into the next level.
		if (savedStep == GAME_OVER) {
			gameLevel = 0;
			levelScore = 0;
			totalScore = 0;
			bonusScore = 500;
		}
		questSaveScore = false;
		DiamondEnd = new Animation(Assets.Diamond);
		DiamondEnd.setMode(2);
		DiamondBound = new Rectangle(0, 0, 60, 60);
		questSaveScore = false;
		levelScore = 0;
		timeLevel = 90;
		runningScore = totalScore;
		eclapsedTime = 0;
		// For example, level 0 with bonus 500 needs 1500, and the next level (bonus 750) needs
		// 2750.
		targetScore = (gameLevel + 1) * 1000 + bonusScore;
		timeRemain = timeLevel;
		for (int i = 0; i < 8; i++) {
			colHeight[i] = 0;
			fallingNum[i] = 0;
			sFromLastFall[i] = 0;
			lastFallNum[i] = 0;
			fixedNum[i] = 0;

		}
		// gridBuf must be generated before the loop below, which reads it for every cell.
		gridBuf = generate.generateAll();
		checkCellEffect.clear();
		diamonds.clear();
		fall.onCreated();
		logic.onCreated();
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				Animation a = Assets.getAnimation(gridBuf[i][j]);
				float temp_x1 = gridPos.x;
				float temp_y1 = gridPos.y;
				// diamonds start above the grid and fall into place
				temp_y1 += 540;
				// Each diamond starts 540 units above its slot and is centred by the +30 offsets;
				// e.g. cell (0,0) starts at (30, 830) and is sent to (30, 290).
				IDiamond diamond = logic.allocateDiamond(j * 60
						+ temp_x1 + 30, i * 60 + temp_y1
						+ 30, 60, 60, this);
				diamond.setDestination(gridPos.x + j * 60 + 30,
						gridPos.y + i * 60 + 30);
				diamond.setDiamondType(diamondType(gridBuf[i][j]));
				diamond.setDiamondValue(gridBuf[i][j]);
				diamond.setSprite(a);
				diamond.setAction(16);
				diamonds.add(diamond);
				// Every cell is left empty (-1) and unflagged, with column heights at zero, so the
				// board fills only as the falling diamonds land.
				inGridFlag[i][j] = 0;
				colHeight[j] = 0;

				fixedNum[j] = colHeight[j];
				grid[i][j] = -1;
			}
		// Play opens in the animation phase at state 0, so the initial drop is animated before the
		// player can act.
		stateGame = DIAMOND_ANIMATION;
		gamePhase[stateGame].setState(0);
		initGame = false;

	}

	@Override
	public void initInterface() {
		if (guiCam != null)
			guiCam = null;
		guiCam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);

		if (touchPoint != null)
			touchPoint = null;
		touchPoint = new Vector2();

		if (batcher != null)
			batcher = null;
		batcher = new SpriteBatcher(glGraphics, 1000);

		if (gridPos != null)
			gridPos = null;
		// Together with gridTable (480x480 at the same origin), this matches 8 cells of 60 units
		// on each side.
		gridPos = new Vector2(0, 260);

		if (pauseBounds != null)
			pauseBounds = null;
		pauseBounds = new Button(205, 15, 70, 70, Assets.PauseGame,
				Assets.PausePressGame);

		if (gridTable != null)
			gridTable = null;
		gridTable = new Rectangle(0, 260, 480, 480);

		// OverGame
		replayBut = new Button(120, 331, 240, 80, Assets.ReplayButton,
				Assets.ReplayButtonPress);
		menuBut = new Button(120, 243, 240, 80, Assets.MenuButton,
				Assets.MenuButtonPress);

		// PausedGame
		conplayBut = new Button(120, 419, 240, 80, Assets.ContinueButton,
				Assets.ContinueButtonPress);

		// A bomb item button, with a Hand pointer that updateRunning shows every 5 s as a hint.
		itemBut = new Bomb(380, 100, 100, 100, Assets.itemBomb, Assets.itemBomb);
		itemPoint = new Vector2();
		hand = new Hand(itemBut);
		fpsCounter = new FPSCounter();

	}

	/**
	 * On entry timeRemain is 0, because running only ends there, so the game-over sound plays once
	 * and timeRemain then counts seconds since game over. Buttons respond only after 3 s and once
	 * questSaveScore is set. Only pointer 0 is read, and once either button is pressed, touches
	 * are ignored while the buttons run their update.
	 */
	@Override
	public void updateOver(float deltaTime) {
		if (timeRemain == 0) {
			Assets.playSound(Assets.Over, 0);
		}
		timeRemain += deltaTime;
		// eclapsedTime acts as a one-shot flag, so SAVE_SCORE is sent once, 3 s after game over.
		if (timeRemain > 3 && eclapsedTime == 0) {
			eclapsedTime = 1;
			Log.d("Generate", "SendMessage SaveScore");
			Instance.handler.sendEmptyMessage(DiamondGame.SAVE_SCORE);
		}

		if (timeRemain > 3 && questSaveScore) {

			int len = touchEvents.size();
			// if user touch replay/menu button then not test anothers

			if (!replayBut.getPressFlag() && !menuBut.getPressFlag()) {

				for (int i = 0; i < len; i++) {
					Input.TouchEvent event = touchEvents.get(i);

					touchPoint.set(event.x, event.y);

					guiCam.touchToWorld(touchPoint);

					if (!isPointer(0, event))
						continue;
					if (event.type == Input.TouchEvent.TOUCH_DOWN) {
						if (replayBut.touchButton(touchPoint)) {
							replayBut.setPressFlag(true);
							return;
						}
						if (menuBut.touchButton(touchPoint)) {
							menuBut.setPressFlag(true);
							return;
						}
					}
				}
			}
			menuBut.update(deltaTime);
			replayBut.update(deltaTime);
		}

	}

	/**
	 * Touches are tested only while no button is marked pressed; the first TOUCH_DOWN on a button
	 * marks it and ends the pass, and the presses are acted on in presentPaused.
	 */
	@Override
	public void updatePaused(float deltaTime) {
		int len = touchEvents.size();
		if (!replayBut.getPressFlag() && !menuBut.getPressFlag() && !conplayBut.getPressFlag()) {

			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);

				if (!isPointer(0, event))
					continue;
				// touch down
				if (event.type == Input.TouchEvent.TOUCH_DOWN) {
					if (replayBut.touchButton(touchPoint)) {
						replayBut.setPressFlag(true);
						return;
					}
					if (menuBut.touchButton(touchPoint)) {
						menuBut.setPressFlag(true);
						return;
					}
					if (conplayBut.touchButton(touchPoint)) {
						conplayBut.setPressFlag(true);
						return;
					}
				}
			}
		}
		menuBut.update(deltaTime);
		replayBut.update(deltaTime);
		conplayBut.update(deltaTime);
	}

	@Override
	public void updateReady(float deltaTime) {

		// The extend sound plays only on the first frame, while the timer is still exactly 0.
		if (eclapsedTime == 0) {
			Assets.playSound(Assets.DiamondExtend, 0);
		}
		eclapsedTime += deltaTime;
		if (eclapsedTime > 0.05f) {

			// Subtracting 0.05 rather than zeroing keeps leftover time, so growth stays at 10
			// units per 0.05 s.
			eclapsedTime -= 0.05f;

			DiamondBound.width += 10;
			DiamondBound.height += 10;
		}

		// Starting from 60, it takes 43 growth ticks (about 2.15 s) to pass 480, which ends the
		// intro.
		if (DiamondBound.width > 480) {
			eclapsedTime = 0;
			Assets.playSound(Assets.Go, 0);

			toGameStep(GAME_RUNNING);
		}
	}

	@Override
	public void updateLevelEnd(float deltaTime) {
		eclapsedTime += deltaTime;
		// A restart after game over skips the 1 s level-end pause that follows a completed level.
		if (savedStep == GAME_OVER) {
			eclapsedTime = 0;
			if (initGame) {
				initLevel();
				initGame = false;
			}
			toGameStep(GAME_RUNNING);
		} else if (eclapsedTime > 1) {
			if (initGame) {
				initLevel();
				initGame = false;
			}
			toGameStep(GAME_RUNNING);
			eclapsedTime = 0;
		}
	}

	@Override
	public void updateRunning(float deltaTime) {
		hand.move(deltaTime);
		timeSwap += deltaTime;
		// Every 5 s the hint hand is drawn and moved and the bomb button blinks.
		if (timeSwap >= 5.0f) {
			Hand.state.put(Hand.State.DRAW, true);
			Hand.state.put(Hand.State.MOVE, true);
			itemBut.setBlink(true);
			timeSwap = 0;
		}
		itemBut.update(deltaTime);
		// Clamping at 0 lets the exact timeRemain == 0 checks here and in updateOver work.
		timeRemain = Math.max(timeRemain - deltaTime, 0);

		if (logic.SpecialEffect <= 0)
			for (int i = 0; i < 8; i++) {
				// Each column forgets its last fall once the drop would have finished at 400
				// units/s; e.g. 3 cells take 180 / 400 = 0.45 s. These timers pause while a
				// special effect runs.
				if (lastFallNum[i] > 0) {
					sFromLastFall[i] += deltaTime;
					float vY = 400;
					float sY = lastFallNum[i] * 60;
					float tY = sY / vY;
					if (sFromLastFall[i] > tY) {
						sFromLastFall[i] = 0;
						lastFallNum[i] = 0;
					}
				}
			}

		switch (stateGame) {
		case DIAMOND_REST:
			gamePhase[DIAMOND_REST].update(deltaTime);
			break;
		case DIAMOND_MOVE:
			gamePhase[DIAMOND_MOVE].update(deltaTime);
			break;
		case DIAMOND_ANIMATION:
			gamePhase[DIAMOND_ANIMATION].update(deltaTime);
			break;
		default:
			break;
		}
		// A phase that ends runs update(0) at once; once that has changed the step, this pass ends.
		if (stepGame != GAME_RUNNING) return;

		// Button of MainBoard
		pauseBounds.update(deltaTime);

		if (pauseBounds.ToTransfer()) {
			pauseBounds.resume();
			toGameStep(GAME_PAUSED);

			return;
		}

		int len = keyEvents.size();

		for (int i = 0; i < len; i++) {
			Input.KeyEvent event = keyEvents.get(i);

			// the back key pauses the game
			if (event.type == Input.KeyEvent.KEY_DOWN) {
				if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
					toGameStep(GAME_PAUSED);
					return;
				}
			}
		}

		if (runningScore < totalScore + levelScore) {
			eclapsedTime += deltaTime;
			if (eclapsedTime > 0.05f) {
				eclapsedTime -= 0.05f;
				runningScore = Math.min(runningScore + 1, totalScore
						+ levelScore);

				if (runningScore == totalScore + levelScore)
					eclapsedTime = 0;
			}
		}

		// Time-out and level-up are checked only in the rest phase, so a swap or cascade in
		// progress always finishes first.
		if (timeRemain == 0) {
			if (stateGame == DIAMOND_REST) {
				totalScore += levelScore;
				toGameStep(GAME_OVER);
				eclapsedTime = 0;
				return;
			}
		}
		// The target must be exceeded, not just reached. The bonus grows by integer 3/2: 500, 750,
		// 1125, 1687.
		if (totalScore + levelScore > targetScore) {
			if (stateGame == DIAMOND_REST) {
				if (stepGame == GAME_RUNNING) {
					totalScore += levelScore;
					gameLevel++;
					bonusScore = bonusScore * 3 / 2;
					Log.d("Draw",
							"saved on Running" + savedStep + stepGame);
					toGameStep(GAME_LEVEL_END);
					Assets.playSound(Assets.Complete, 0);
				}
			}
		}

	}

	@Override
	public void presentRunning(float deltaTime) {

		// draw Background
		batcher.beginBatch(Assets.ClassicBG);
		batcher.drawSprite(240, 770, 480, 60, Assets.BackGround1);
		batcher.drawSprite(240, 370, 480, 740, Assets.BackGround2);
		batcher.drawSprite(240, 500, 480, 480, Assets.GridTable);
		batcher.drawSprite(240, 50, 480, 100, Assets.PauseFrame);
		batcher.drawSprite(240, 230, 440, 60, Assets.NoTime);
		// The bar scales with time left; e.g. 45 of 90 s gives 220 units, drawn with centre 130 so
		// its left edge stays at x = 20.
		int width = (int) (timeRemain / timeLevel * 440);
		// The filled bar is drawn only while running, so paused, level-end and game-over screens
		// show the empty time frame.
		if (stepGame == GAME_RUNNING) {
			batcher.drawSprite(width / 2 + 20, 230, width, 60, Assets.FullTime);
		}
		batcher.drawSprite(240, 230, 480, 60, Assets.TimeFrame);

		batcher.endBatch();

		// draw Button
		pauseBounds.draw(batcher);

		// draw Score board
		batcher.beginBatch(Assets.ClassicBG);
		batcher.drawSprite(120, 150, 240, 70, Assets.ScoreTable);

		batcher.endBatch();

		batcher.beginBatch(Assets.BitMapFont);
		String text = "" + runningScore;
		Assets.font.setSizeChar(15, 30);
		Assets.font.drawStringCenter(batcher, text, 120, 150);
		batcher.endBatch();

		// The current phase draws the diamonds on top of the board and score drawn above.
		switch (stateGame) {
		case DIAMOND_REST:
			gamePhase[DIAMOND_REST].draw(deltaTime);
			break;
		case DIAMOND_MOVE:
			gamePhase[DIAMOND_MOVE].draw(deltaTime);
			break;
		case DIAMOND_ANIMATION:
			gamePhase[DIAMOND_ANIMATION].draw(deltaTime);
			break;
		default:
			break;
		}

		Assets.font.setSizeChar(20, 40);
		text = "Target:" + targetScore;
		batcher.beginBatch(Assets.BitMapFont);
		Assets.font.drawStringTopRight(batcher, text, 470, 170);
		batcher.endBatch();

	}

	@Override
	public void presentLevelEnd(float deltaTime) {

		Log.d("Draw", "savedStep = " + savedStep);
		// The board and level-end text are drawn only when the step came from running; after a
		// game-over replay nothing is drawn here.
		if (savedStep == GAME_RUNNING) {
			Log.d("Draw", "draw Board");
			presentRunning(deltaTime);

			Log.d("Draw", "draw Statetext");
			batcher.beginBatch(Assets.StateText);
			batcher.drawSprite(240, 400, 240, 100, Assets.VLevelEndText);
			batcher.endBatch();
		}
	}

	@Override
	public void presentOver(float deltaTime) {

		GL10 gl = glGraphics.getGL();

		// The grey colour dims the board drawn by presentRunning, and it is reset to white before
		// the overlay.
		gl.glColor4f(0.4f, 0.4f, 0.4f, 1);
		presentRunning(deltaTime);
		gl.glColor4f(1, 1, 1, 1);
		// Until questSaveScore is set, only the game-over text shows over the dimmed board.
		if (timeRemain < 2 || !questSaveScore) {
			batcher.beginBatch(Assets.StateText);
			batcher.drawSprite(240, 400, 240, 100, Assets.VGameOverText);
			batcher.endBatch();

			return;
		}

		if (questSaveScore) {

			batcher.beginBatch(Assets.ButterflyPM);
			batcher.drawSprite(240, 400, 480, 480, Assets.InformTable);
			batcher.endBatch();

			batcher.beginBatch(Assets.StateText);
			batcher.drawSprite(240, 545, 240, 100, Assets.VGameOverText);
			batcher.endBatch();

			gl.glColor4f(0.1f, 0.1f, 0.1f, 1);
			String text = "SCORE : " + totalScore;
			batcher.beginBatch(Assets.BitMapFont);
			Assets.font.setSizeChar(20, 60);
			Assets.font.drawStringCenter(batcher, text, 240, 455);
			batcher.endBatch();
			gl.glColor4f(1, 1, 1, 1);

			replayBut.draw(batcher);
			menuBut.draw(batcher);

			// Button transitions are taken here, after drawing, once a pressed button reports it
			// is ready to transfer.
			if (replayBut.ToTransfer()) {
				replayBut.resume();
				toGameStep(GAME_LEVEL_END);
				return;

			}
			if (menuBut.ToTransfer()) {
				menuBut.resume();
				toGameStep(GAME_LEVEL_END);

				Instance.setScreen(Instance.getMenu());
				return;
			}

		}
	}

	@Override
	public void presentPaused(float deltaTime) {

		GL10 gl = glGraphics.getGL();

		gl.glColor4f(0.4f, 0.4f, 0.4f, 1);
		presentRunning(deltaTime);
		gl.glColor4f(1, 1, 1, 1);

		if (!paused) {

			batcher.beginBatch(Assets.ButterflyPM);
			batcher.drawSprite(240, 400, 480, 480, Assets.InformTable);
			batcher.drawSprite(240, 535, 240, 80, Assets.PauseText);
			batcher.endBatch();

			conplayBut.draw(batcher);
			replayBut.draw(batcher);
			menuBut.draw(batcher);

			Log.d("Pause", "" + conplayBut.ToTransfer());

			if (conplayBut.ToTransfer()) {

				conplayBut.resume();
				toGameStep(GAME_RUNNING);

				Log.d("Pause", "toRunning");

				return;
			}
			// Replay goes through GAME_OVER before GAME_LEVEL_END, the same pair of steps that
			// replay from the game-over screen produces.
			if (replayBut.ToTransfer()) {
				replayBut.resume();
				toGameStep(GAME_OVER);
				toGameStep(GAME_LEVEL_END);

				return;
			}
			if (menuBut.ToTransfer()) {

				eclapsedTime = 0;
				menuBut.resume();

				Instance.setScreen(Instance.getMenu());

				return;
			}

		}

	}

	@Override
	public void presentReady(float deltaTime) {

		batcher.beginBatch(Assets.ClassicBG);
		batcher.drawSprite(240, 770, 480, 60, Assets.BackGround1);
		batcher.drawSprite(240, 370, 480, 740, Assets.BackGround2);
		batcher.endBatch();

		// The batch is bound to the texture of the animation's first frame before any frame is
		// drawn.
		batcher.beginBatch(DiamondEnd.keyFrames[0].texture);
		batcher.drawSprite(240, 400, DiamondBound.width, DiamondBound.height,
				DiamondEnd.getKeyFrame(eclapsedTime));
		batcher.endBatch();
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();

		// Clear, camera, blending and texturing are set once per frame, before the step-specific
		// drawing.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glEnable(GL10.GL_TEXTURE_2D);

		switch (stepGame) {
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
		default:
			break;
		}

		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
		// Background music is stopped only if one has been set.
		if (Assets.BGMusic != null)
			Assets.stopMusic(Assets.BGMusic);
		glGraphics.getGL().glDisable(GL10.GL_BLEND);

	}

	@Override
	public void resume() {
		pauseBounds.resume();
		// Resuming always switches the background track to the classic music.
		Assets.BGMusic = Assets.ClassicMusic;
		Assets.playMusic(Assets.BGMusic);
		glGraphics.getGL().glEnable(GL10.GL_BLEND);
	}

	@Override
	public void dispose() {

	}

	/**
	 * Cells are numbered row * 8 + col. Vertical neighbours differ by 8; horizontal ones differ by
	 * 1 unless that crosses a row edge, e.g. 7 and 8 are not neighbours.
	 */
	public boolean neighbourCell(int i, int j) {
		return ((i == j - 8) || (i == j + 8)
				|| (i == j - 1 && j % 8 != 0) || (i == j + 1 && i
				% 8 != 0));
	}

	public int CellRow(int i) {
		return i / 8;
	}

	public int CellCol(int i) {
		return i % 8;
	}

	/**
	 * For example, point (130, 400) gives column 2 and row (400 - 260) / 60 = 2, so cell 18.
	 * Points outside the grid are not clamped.
	 */
	public int touchCell(Vector2 point) {
		int j = (int) (point.x - gridPos.x) / 60;
		int i = (int) (point.y - gridPos.y) / 60;
		return i * 8 + j;
	}

	/**
	 * For example, value 23 with COLOR_NUM 7 gives type 3; diamondColor gives 2.
	 */
	public int diamondType(int i) {
		return i / COLOR_NUM;
	}

	public int diamondColor(int i) {
		return i % COLOR_NUM;
	}

}
