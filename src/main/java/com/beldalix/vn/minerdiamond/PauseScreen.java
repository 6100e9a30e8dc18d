/*
 * Shows the pause menu for the other modes: a full-screen background with continue, replay and
 * exit buttons in a 480x800 camera space. update() records the first touch-up that hits a button
 * as that button's press flag, and ignores touches while a flag is set. present() draws the
 * buttons in order; when a pressed button's ToTransfer() reports true, it clears that button and
 * switches screen. Continue and replay both return to the object from getGame(), and exit shows
 * the menu.
 */
package com.beldalix.vn.minerdiamond;

import android.util.Log;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.gl.Camera2D;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.impl.GLScreen;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.screens.Button;
import com.beldalix.vn.common.screens.CommonDiamond;
import com.garnorel.game.DiamondGame.DiamondGame;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class PauseScreen extends GLScreen {
    Camera2D guiCam;
    SpriteBatcher batcher;
    public boolean conFlag = false;
    public boolean reFlag = false;
    public boolean exitFlag = false;
    public float timeTransfer = 0;
    DiamondGame Instance = null;
    private Button Conplay;
    private Button Replay;
    private Button Exit;
    Vector2 touchPoint;

    public PauseScreen(Game game) {
        super(game);
        Instance = (DiamondGame) game;
        // Touches are mapped into this 480x800 space, which is where the button rectangles are
        // defined.
        guiCam = new Camera2D(glGraphics, 480, 800);
        batcher = new SpriteBatcher(glGraphics, 100);
        Conplay = new Button(120, 450, 240, 100, Assets.ConPlayPause,
                Assets.ConPlayPausePress);
        Replay = new Button(120, 250, 240, 100, Assets.Replay,
                Assets.ReplayPress);
        Exit = new Button(120, 50, 240, 100, Assets.ExitPause,
                Assets.ExitPausePress);
        touchPoint = new Vector2();
    }


    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are fetched and their result is not used here.
        game.getInput().getKeyEvents();

        int len = touchEvents.size();
        // No new press is accepted while one is still pending, so each tap triggers at most one
        // action.
        if (!isPressed()) {
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);
                // Only touch-up events count, so a press takes effect when the finger lifts.
                if (event.type == Input.TouchEvent.TOUCH_UP) {
                    touchPoint.set(event.x, event.y);
                    guiCam.touchToWorld(touchPoint);
                    // The first hit wins in the order continue, replay, exit; after the click
                    // sound, the return skips the button updates for this frame.
                    if (Conplay.touchButton(touchPoint)) {
                        Assets.playSound(
                                Assets.Click,
                                0);
                        Conplay.setPressFlag(true);
                        return;
                    } else if (Replay.touchButton(touchPoint)) {
                        Assets.playSound(
                                Assets.Click,
                                0);
                        Replay.setPressFlag(true);
                        return;
                    } else if (Exit.touchButton(touchPoint)) {
                        Assets.playSound(
                                Assets.Click,
                                0);
                        Exit.setPressFlag(true);
                        return;
                    }
                }
            }
        }
        // Buttons advance with the frame time, and present() polls ToTransfer() on them to decide
        // when to act.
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
        // One 480x800 sprite centred at (240, 400) covers the whole camera area.
        batcher.drawSprite(240, 400, 480, 800, Assets.PauseBG);
        batcher.endBatch();
        // Each later button is drawn and checked only if the earlier one did not transfer this
        // frame.
        Conplay.draw(batcher);
        if (Conplay.ToTransfer()) {
            Conplay.resume();
            CommonDiamond temp = Instance.getGame();
            // Logs the game's stepGame value before the screen switches back to it.
            Log.d("test", "to game step" + temp.stepGame);

            Instance.setScreen(Instance.getGame());

        } else {
            Replay.draw(batcher);
            if (Replay.ToTransfer()) {
                Replay.resume();
                // Replay reuses the same game object. It only sets stepGame to GAME_LEVEL_END before showing
                // it, rather than creating a new game as the mine pause screen does.
                Instance.getGame().stepGame = CommonDiamond.GAME_LEVEL_END;
                Instance.setScreen(Instance.getGame());

            } else {
                Exit.draw(batcher);
                if (Exit.ToTransfer()) {
                    Exit.resume();
                    // Exit leaves the game and shows the menu screen.
                    Instance.setScreen(Instance.getMenu());

                } else
                    gl.glDisable(GL10.GL_BLEND);
            }
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Clears all pressed states so the menu takes input again.
        Conplay.resume();
        Replay.resume();
        Exit.resume();

    }

    @Override
    public void dispose() {

    }

    /**
     * True while any of the three buttons holds its press flag; update() uses this to block new
     * presses.
     */
    public boolean isPressed() {
        return (Conplay.getPressFlag() || Replay.getPressFlag() || Exit
                .getPressFlag());
    }
}
