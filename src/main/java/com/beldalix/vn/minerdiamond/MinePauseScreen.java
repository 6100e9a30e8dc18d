/*
 * Shows the mining mode's pause overlay in a fixed 480x800 camera space. It redraws a still copy
 * of the game frame (time bar, score, time, depth) under a pause banner, with continue, replay,
 * exit and sound buttons. update() turns the first touch-up that lands on a button into that
 * button's press flag, then ignores touches while any flag is set. present() draws the buttons in
 * order, and once a pressed button's ToTransfer() reports true it clears that button with resume()
 * and acts: continue returns to the current game, replay starts a new one, exit shows the menu and
 * sound flips both audio settings.
 */
package com.beldalix.vn.minerdiamond;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.gl.Camera2D;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.impl.GLScreen;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.screens.Button;
import com.beldalix.vn.common.screens.Settings;
import com.garnorel.game.DiamondGame.DiamondGame;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MinePauseScreen extends GLScreen {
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
    private Button Sound;
    Vector2 touchPoint;

    public MinePauseScreen(Game game) {
        super(game);
        Instance = (DiamondGame) game;
        // All drawing and touch mapping use this fixed 480x800 world, so the button rectangles
        // below are in that space whatever the device resolution.
        guiCam = new Camera2D(glGraphics, 480, 800);
        batcher = new SpriteBatcher(glGraphics, 100);
        Conplay = new Button(75, 470, 330, 80, Assets.MinerContinousPlay, Assets.MinerContinousPlayPress);
        Replay = new Button(80, 370, 320, 80, Assets.MinerReplay, Assets.MinerReplayPress);
        Exit = new Button(152, 270, 88, 87, Assets.MinerExit, Assets.MinerExitPress);
        // The sound button starts with the "on" image as idle and "off" as pressed, or the reverse
        // when sound and music are both off. present() swaps the pair each time sound is toggled.
        Sound = new Button(240, 270, 88, 87, Assets.MinerSoundOn, Assets.MinerSoundOff);
        // The off-state images are used only when both settings are off; if either one is on, the
        // button starts in its on-state.
        if (Settings.soundEnabled == false && Settings.musicEnabled == false)
            Sound.setTextureRegion(Assets.MinerSoundOff, Assets.MinerSoundOn);
        touchPoint = new Vector2();
    }


    @Override
    public void update(float deltaTime) {
        // Touch events are fetched every frame, even while a press is pending, but they are
        // processed only when no button holds its press flag.
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are fetched and their result is not used here.
        game.getInput().getKeyEvents();

        int len = touchEvents.size();
        // While any button carries its press flag, new touches are ignored, so a second tap cannot
        // start another action before present() acts on the first.
        if (!isPressed()) {
            for (int i = 0; i < len; i++) {
                Input.TouchEvent event = touchEvents.get(i);
                // Only touch-up events count, so a press takes effect when the finger lifts.
                if (event.type == Input.TouchEvent.TOUCH_UP) {
                    touchPoint.set(event.x, event.y);
                    // Converts screen coordinates into the 480x800 camera space that the button
                    // bounds use.
                    guiCam.touchToWorld(touchPoint);
                    // Buttons are tested in a fixed order and the first hit wins; after the click
                    // sound, the early return skips the button updates for this frame.
                    if (Conplay.touchButton(touchPoint)) {
                        Assets.playSound(
                                Assets.Click,
                                0);
                        Conplay.setPressFlag(true);
                        return;
                    }
                    else if (Replay.touchButton(touchPoint)) {
                        Assets.playSound(
                                Assets.Click,
                                0);
                        Replay.setPressFlag(true);
                        return;
                    }
                    else if (Exit.touchButton(touchPoint)) {
                        Assets.playSound(
                                Assets.Click,
                                0);
                        Exit.setPressFlag(true);
                        return;
                    }
                    else if (Sound.touchButton(touchPoint)) {
                        Assets.playSound(
                                Assets.Click,
                                0);
                        Sound.setPressFlag(true);
                        return;
                    }
                }
            }
        }
        // Each button is updated with the frame time, and present() then asks each one through
        // ToTransfer() whether its press should now take effect.
        Conplay.update(deltaTime);
        Replay.update(deltaTime);
        Exit.update(deltaTime);
        Sound.update(deltaTime);
    }

    @Override
    public void present(float deltaTime) {

        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // Sets the viewport and projection for the 480x800 camera before any sprite is drawn.
        guiCam.setViewportAndMatrices();

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        // Alpha blending lets the transparent parts of each sprite show the layers drawn before
        // it.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        //Background
        batcher.beginBatch(Assets.MinerPauseScreen);
        batcher.drawSprite(240, 530, 480, 540, Assets.MinerBackGround);
        batcher.drawSprite(240, 130, 480, 260, Assets.MinerBackGroundDown);
        batcher.endBatch();
        batcher.beginBatch(Assets.MinerPauseScreen);
        batcher.drawSprite(240, 130, 480, 260, Assets.MinerBackGroundDown);
        batcher.endBatch();
        // Length of the filled time bar is the remaining share of the level time scaled to 316
        // pixels, so a full timer gives 316.
        int width = (int) (Instance.getGame(Instance.getSelection().selectID).timeRemain
                / Instance.getGame(Instance.getSelection().selectID).timeLevel * 316f);
        // Tiles the top edge strip one pixel wide across every x from 0 to 480, each pixel in its
        // own batch.
        for (int i = 0; i <= 480; i++) {
            batcher.beginBatch(Assets.MinerGameScreen);
            batcher.drawSprite(i, 768, 1, 63, Assets.MinerUpGridEdge);
            batcher.endBatch();
        }
        batcher.beginBatch(Assets.MinerGameScreen);
        batcher.drawSprite(240, 243, 480, 34, Assets.MinerDownGridEdge);
        batcher.drawSprite(75, 768, 140, 41, Assets.MinerMarkTable);
        batcher.drawSprite(310, 768, 331, 41, Assets.MinerNoTime);
        // Centring the bar at width/2 + 145 keeps its left end fixed at x 145 as it shrinks; a
        // width of 158 centres it at 224, and the time table drawn next sits at 303, the bar's
        // right end.
        batcher.drawSprite(width / 2 + 145, 768, width, 29, Assets.MinerFullTime);
        batcher.drawSprite(width + 145, 768, 101, 63, Assets.MinerTimeTable);
        batcher.drawSprite(120, 184, 213, 76, Assets.MinerMeterDepth);
        batcher.drawSprite(240, 321, 480, 122, Assets.MinerSoilLimit);

        batcher.endBatch();
        batcher.beginBatch(Assets.ClassicBG);
        batcher.drawSprite(240, 500, 480, 480, Assets.GridTable);
        batcher.endBatch();

        //Pause text

        batcher.beginBatch(Assets.MinerPauseScreen);
        batcher.drawSprite(240, 720, 416, 83, Assets.MinerPauseText);
        batcher.endBatch();
        //Game score, time and depth
        batcher.beginBatch(Assets.BitMapFont);
        // The score starts 10 pixels further left per character, so longer scores grow leftwards
        // from x 75; "250" starts at 45.
        String text = "" + Instance.getGame(Instance.getSelection().selectID).levelScore;
        Assets.font.setSizeChar(15, 30);
        Assets.font.drawText(batcher, text, 75 - text.length() * 10, 787);
        float iTime = Instance.getGame(Instance.getSelection().selectID).timeRemain;
        String time = "";
        // Formats whole seconds as minutes and seconds and pads seconds below 10 with a zero: 75.4
        // gives "01:15" and 65 gives "01:05".
        if ((int) iTime % 60 >= 10)
            time = "0" + (int) iTime / 60 + ":" + (int) iTime % 60;
        else
            time = "0" + (int) iTime / 60 + ":0" + (int) iTime % 60;
        Assets.font.setSizeChar(15, 35);
        // The time text follows the end of the bar, shifted left 7 per character, so "01:15"
        // starts at width + 110.
        Assets.font.drawText(batcher, time, width + 145 - time.length() * 7, 787);
        String[] digits = new String[4];
        // The selected game is cast to MineDiamond to read doSau, which is then split into four
        // decimal digits, e.g. 1234 gives "1", "2", "3", "4"; values above 9999 leave more than
        // one digit in digits[0].
        int depth = ((MineDiamond) (Instance.getGame(Instance.getSelection().selectID))).doSau;
        digits[0] = "" + depth / 1000;
        digits[1] = "" + (depth % 1000) / 100;
        digits[2] = "" + (depth % 100) / 10;
        digits[3] = "" + depth % 10;
        Assets.font.setSizeChar(20, 35);
        // Units are drawn rightmost at x 165 and thousands leftmost at x 58.
        Assets.font.drawText(batcher, digits[3], 165f, 205);
        Assets.font.drawText(batcher, digits[2], 123f, 205);
        Assets.font.drawText(batcher, digits[1], 92f, 205);
        Assets.font.drawText(batcher, digits[0], 58f, 205);
        batcher.endBatch();
        // Each later button is drawn and checked only if no earlier one transfers this frame, so
        // at most one action runs per frame.
        Conplay.draw(batcher);
        if (Conplay.ToTransfer()) {
            // resume() clears the button's pressed state before the screen switch, so the button
            // is idle if this screen is shown again.
            Conplay.resume();
            // Continue returns to the existing game object for the current selection, with its
            // state as it was.
            Instance.setScreen(Instance.getGame(Instance.getSelection().selectID));

        } else {
            Replay.draw(batcher);
            if (Replay.ToTransfer()) {
                Replay.resume();
                // Replay shows the screen returned by newGame for the current selection instead of
                // the paused one.
                Instance.setScreen(Instance
                        .newGame(Instance.getSelection().selectID));

            } else {
                Exit.draw(batcher);
                if (Exit.ToTransfer()) {
                    Exit.resume();
                    Instance.setScreen(Instance.getMenu());

                } else {
                    Sound.draw(batcher);
                    if (Sound.ToTransfer()) {
                        Sound.resume();
                        // The pair acts as one switch: if both are off, both turn on, otherwise
                        // both turn off, and the icon pair is swapped to match the constructor's
                        // mapping.
                        if (Settings.soundEnabled == false
                                && Settings.musicEnabled == false) {
                            Settings.soundEnabled = true;
                            Settings.musicEnabled = true;
                            Sound.setTextureRegion(Assets.MinerSoundOn, Assets.MinerSoundOff);
                        } else {
                            Settings.soundEnabled = false;
                            Settings.musicEnabled = false;
                            Sound.setTextureRegion(Assets.MinerSoundOff, Assets.MinerSoundOn);
                        }
                    } else {
                        gl.glDisable(GL10.GL_BLEND);
                    }
                }
            }
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Clears every button's pressed state so update() accepts touches again.
        Conplay.resume();
        Replay.resume();
        Exit.resume();
        Sound.resume();
    }

    @Override
    public void dispose() {

    }

    /**
     * Draws one sprite in its own batch on the batcher of the game returned by getGame(), not on
     * this screen's batcher, centred at pos and sized by the bounds' width and height.
     */
    public void drawAnimation(Texture t, TextureRegion r, Vector2 pos,
                              Rectangle bounds) {

        Instance.getGame().batcher.beginBatch(t);
        Instance.getGame()
                .batcher
                .drawSprite(pos.x, pos.y, bounds.width, bounds.height, r);
        Instance.getGame().batcher.endBatch();

    }

    /**
     * Same single-sprite batch with the centre and size given directly.
     */
    public void drawAnimation(Texture t, TextureRegion r, float x, float y,
                              float sx, float sy) {

        Instance.getGame().batcher.beginBatch(t);
        Instance.getGame().batcher.drawSprite(x, y, sx, sy, r);
        Instance.getGame().batcher.endBatch();
    }

    /**
     * True while any of the four buttons holds its press flag; update() uses this to block new
     * presses.
     */
    public boolean isPressed() {
        return (Conplay.getPressFlag() || Replay.getPressFlag() || Exit.getPressFlag() || Sound.getPressFlag());
    }
}
