/*
 * Shows a 480 by 800 pause menu with continue, replay and exit buttons. update turns a touch-up on
 * a button into a click sound and that button's press flag, and ignores further touches while any
 * flag is set. present draws the background and the buttons. When a button reports it is ready to
 * transfer, present resets that button and switches the game's screen: to getGame or newGame for
 * the current selection, or to the menu.
 */
package com.beldalix.vn.classicdiamond;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.gl.Camera2D;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.impl.GLScreen;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.screens.Button;
import com.garnorel.game.DiamondGame.DiamondGame;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class PauseScreen extends GLScreen{
	public boolean conFlag = false, reFlag = false, exitFlag = false;
	public float timeTransfer = 0;
	DiamondGame Instance = null;
	Camera2D guiCam;
	SpriteBatcher batcher;
	private Button Conplay;
	private Button Replay;
	private Button Exit;
	Vector2 touchPoint;

	public PauseScreen(Game game) {
		super(game);
		Instance = (DiamondGame) game;
		guiCam = new Camera2D(glGraphics, 480, 800);
		batcher = new SpriteBatcher(glGraphics, 100);
		// All three buttons are 240 by 100 with x at 120, and y steps down by 200: 450, 250, then
		// 50.
		Conplay = new Button(240 - 120, 550 - 100, 240, 100, Assets.ConPlayPause, Assets.ConPlayPausePress);
		Replay = new Button(240 - 120, 550 - 300, 240, 100, Assets.Replay, Assets.ReplayPress);
		Exit = new Button(240 - 120, 550 - 500, 240, 100, Assets.ExitPause, Assets.ExitPausePress);
		touchPoint = new Vector2();
	}
	
	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		// Touch Handler
		int len = touchEvents.size();
		// Once any button is pressed, touches are skipped, so only the first press in a frame
		// counts.
		if (!isPressed())
			for (int i = 0; i < len; i++) {
				Input.TouchEvent event = touchEvents.get(i);
				if (event.type == Input.TouchEvent.TOUCH_UP) {
					touchPoint.set(event.x, event.y);
					// Maps the raw touch into the 480 by 800 camera space the buttons are laid out
					// in.
					guiCam.touchToWorld(touchPoint);
					// Check Button pressed
					if (Conplay.touchButton(touchPoint)) {
						Assets.playSound(Assets.Click, 0);
						Conplay.setPressFlag(true);
						// Returning here skips the three button updates for this frame.
						return;
					}
					if (Replay.touchButton(touchPoint)) {
						Assets.playSound(Assets.Click, 0);
						Replay.setPressFlag(true);
						return;
					}
					if (Exit.touchButton(touchPoint)) {
						Assets.playSound(Assets.Click, 0);
						Exit.setPressFlag(true);
						return;
					}
				}
			}
		// Update
		Conplay.update(deltaTime);
		Replay.update(deltaTime);
		Exit.update(deltaTime);
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.PauseMenu);
		batcher.drawSprite(480 / 2, 800 / 2, 480, 800, Assets.PauseBG);
		batcher.endBatch();
		// Check Button ToTransfer
		Conplay.draw(batcher);
		// Each frame acts on at most one transfer: continue is checked first, and later buttons
		// are neither drawn nor checked once an earlier one transfers.
		if (Conplay.ToTransfer()) {
			Conplay.resume();
			// Continue shows the screen from getGame for the selected id, while replay below asks
			// newGame for the same id.
			Instance.setScreen(Instance.getGame(Instance.getSelection().selectID));
			return;
		} else {
			Replay.draw(batcher);
			if (Replay.ToTransfer()) {
				Replay.resume();
				Instance.setScreen(Instance.newGame(Instance.getSelection().selectID));
				return;
			} else {
				Exit.draw(batcher);	
				if (Exit.ToTransfer()) {
					Exit.resume();
					Instance.setScreen(Instance.getMenu());
					return;
				}
			}
		}
		// Blending is only turned off when no button transferred, since each transfer returns
		// early.
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		// Forwards resume to each button so none is left pressed when the menu is shown again.
		Conplay.resume();
		Exit.resume();
		Replay.resume();
	}

	@Override
	public void dispose() {
	}
	
	/**
	 * Any single press flag is enough to block touch handling in update.
	 */
	public boolean isPressed() {
		return (Conplay.getPressFlag() || Replay.getPressFlag() || Exit.getPressFlag());
	}
}
