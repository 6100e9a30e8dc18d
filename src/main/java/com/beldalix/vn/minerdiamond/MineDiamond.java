/*
 * Runs the mining variant of the diamond grid game on top of CommonDiamond: it sets the game
 * parameters, the four phases and the logic, fall and generation modules, then builds each level
 * as an 8x8 grid plus two rows waiting below it. Each frame, updateRunning and presentRunning hand
 * the grid work to the Phase chosen by stateGame, while the step methods move between GAME_READY,
 * GAME_RUNNING, GAME_PAUSED, GAME_OVER and GAME_LEVEL_END through toGameStep. Buttons are latched
 * by a press flag in the update methods but only cause a step change once ToTransfer reports true
 * in the present methods, so both halves must run. eclapsedTime is shared by updateOver,
 * updateLevelEnd and presentPaused as both a one-shot flag and a timer.
 */
package com.beldalix.vn.minerdiamond;

import android.util.Log;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.gl.Animation;
import com.badlogic.androidgames.framework.gl.Camera2D;
import com.badlogic.androidgames.framework.gl.FPSCounter;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.math.Operator;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.Bomb;
import com.beldalix.vn.common.characters.Hand;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.effects.Effect;
import com.beldalix.vn.common.modules.FallModule;
import com.beldalix.vn.common.phases.Phase;
import com.beldalix.vn.common.screens.Button;
import com.beldalix.vn.common.screens.CommonDiamond;
import com.garnorel.game.DiamondGame.DiamondGame;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class MineDiamond extends CommonDiamond {

    /**
     * Reset to 0 by initLevel and shown as four separate digits by presentRunning; values of 10000
     * or more put every digit from the thousands up into the first string, e.g. 12345 shows
     * "12","3","4","5".
     */
    int doSau = 0;
    private Button conplayBut, replayBut,
            menuBut;
    private Hand hand;
    /**
     * Holds the 16 diamonds of the two waiting rows in row-major order after initLevel; kept apart
     * from diamonds so the grid index i * 8 + j stays valid.
     */
    public ArrayList<IDiamond> diamondButtom = new ArrayList<IDiamond>();
    /**
     * Acts as the "SAVE_SCORE already sent" flag in updateOver and as the delay timer in
     * updateLevelEnd, so whichever runs last decides its value.
     */
    private float eclapsedTime;

    /**
     * The cast requires game to be a DiamondGame; any other Game fails here with a
     * ClassCastException.
     */
    public MineDiamond(Game game) {
        super(game);
        Instance = (DiamondGame) game;
        GAME_ID = MINE_DIAMOND;
    }

    @Override
    public void initParamsGame() {
        gameLevel = 0;
        levelScore = 0;
        totalScore = 0;
        // COLOR_NUM drives diamondType and diamondColor below: a cell value v has type v / 7 and
        // color v % 7, e.g. 23 gives type 3 and color 2.
        TYPE_NUM = 10;
        COLOR_NUM = 7;
    }

    @Override
    public void initPhases() {
        // The array is indexed by the DIAMOND_* constants, so each of them must lie in 0..3 for
        // these four slots.
        MAX_PHASE = 4;
        gamePhase = new Phase[MAX_PHASE];
        gamePhase[DIAMOND_REST] = new FirstMine(this);
        gamePhase[DIAMOND_MOVE] = new SecondMine(this);
        gamePhase[DIAMOND_ANIMATION] = new ThirdMine(this);
        gamePhase[DIAMOND_UP] = new FourthMine(this);
    }

    @Override
    public void initModules() {
        logic = new MineLogic(this);
        fall = new FallModule(this);
        generate = new MineGeneration(this);
    }

    @Override
    public void initLevel() {
        questSaveScore = false;
        // Only a restart after game over clears the level and the running total; a normal level
        // end keeps gameLevel and totalScore.
        if (savedStep == GAME_OVER)
            gameLevel = levelScore = totalScore = 0;
        levelScore = 0;
        timeLevel = 60;
        doSau = 0;
        // The target grows by 10000 per level, e.g. gameLevel 2 needs 30000.
        targetScore = (gameLevel + 1) * 10000;
        timeRemain = timeLevel;
        // The new values must exist before the loops below, because every diamond takes its
        // sprite, type and value from gridBuf.
        gridBuf = generate.generateAll();
        // Clears the per-column fall bookkeeping that updateRunning counts down, for all 8
        // columns.
        for (int j = 0; j < 8; j++) {
            colHeight[j] = 0;
            fallingNum[j] = 0;
            sFromLastFall[j] = 0;
            lastFallNum[j] = 0;
        }
        fall.onCreated();
        logic.onCreated();
        diamonds.clear();
        checkCellEffect.clear();
        Animation sprite;
        IDiamond theDiamond;
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                sprite = Assets.getAnimation(gridBuf[i][j]);
                // Each diamond starts 540 (12 * 45) above its cell centre, e.g. row 0, column 0
                // with gridPos (0, 260) starts at (30, 830) and is aimed at (30, 290).
                theDiamond = logic.allocateDiamond(j * 60 + gridPos.x + 60 / 2,
                        i * 60 + gridPos.y + 12 * 45 + 60 / 2, 60f, 60f, this);
                theDiamond.setDestination(gridPos.x + j * 60 + 60 / 2,
                        gridPos.y + i * 60 + 60 / 2);
                theDiamond.setDiamondType(diamondType(gridBuf[i][j]));
                theDiamond.setDiamondValue(gridBuf[i][j]);
                theDiamond.setSprite(sprite);
                theDiamond.setAction(16);
                diamonds.add(theDiamond);
                // Every cell starts with no flags; the loop near the end sets FIXED_POS only for
                // the cells placed at once.
                inGridFlag[i][j] = 0;
            }
        }

        // two rows waiting below the grid
        diamondButtom.clear();
        // The waiting rows sit below the grid's bottom edge at y 260: row 0 aims at y 170 and row
        // 1 at y 230, both hidden by the lower background drawn in presentRunning.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 8; j++) {
                sprite = Assets.getAnimation(MineGeneration.DownGridBuff[i][j]);
                theDiamond = logic.allocateDiamond(j * 60 + gridPos.x + 60 / 2,
                        (i - 2) * 60 + gridPos.y + 12 * 45 + 60 / 2, 60f, 60f, this);
                theDiamond.setDestination(gridPos.x + j * 60 + 60 / 2,
                        gridPos.y + (i - 2) * 60 + 60 / 2);
                theDiamond.setDiamondType(diamondType(MineGeneration.DownGridBuff[i][j]));
                theDiamond.setDiamondValue(MineGeneration.DownGridBuff[i][j]);
                theDiamond.setSprite(sprite);
                theDiamond.setAction(DiamondOfMine.RISE);
                diamondButtom.add(theDiamond);
            }
        }

        // The level opens in the animation phase with rows 0-3 already in place, except the two
        // end cells of row 3; those and rows 4-7 keep their start position above the grid and are
        // not copied into grid here.
        stateGame = DIAMOND_ANIMATION;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 8; j++) {
                if (i == 3 && (j == 0 || j == 7))
                    continue;
                grid[i][j] = gridBuf[i][j];
                // This index matches the row-major order in which the first loop added diamonds,
                // so the loops must keep the same order.
                DiamondOfMine obj = (DiamondOfMine) diamonds.get(i * 8 + j);
                // Making source equal destination leaves the diamond with no distance to travel,
                // so it appears in its cell at once.
                obj.setSource(obj.getDesX(), obj.getDesY());
                obj.setAction(0);
                inGridFlag[i][j] = Operator.onBit(Effect.FIXED_POS, inGridFlag[i][j]);
                // Columns 0 and 7 also get 4 here from rows 0-2, so the two lines after the loop
                // lower them to 3 to match the skipped row-3 cells.
                colHeight[j] = 4;
            }
        }
        colHeight[0] = 3;
        colHeight[7] = 3;
        gamePhase[stateGame].setState(0);
        // Cleared so updateLevelEnd does not build the level a second time.
        initGame = false;
    }

    @Override
    public void initInterface() {
        // All positions below are in frustum world units: the grid fills x 0..480 and y 260..740
        // in 60-unit cells.
        guiCam = new Camera2D(glGraphics, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
        touchPoint = new Vector2();
        batcher = new SpriteBatcher(glGraphics, 1000);
        gridPos = new Vector2(0, 260);
        pauseBounds = new Button(205, 15, 70, 70, Assets.PauseGame, Assets.PausePressGame);
        gridTable = new Rectangle(0, 260, 480, 480);
        replayBut = new Button(120, 331, 240, 80, Assets.ReplayButton, Assets.ReplayButtonPress);
        menuBut = new Button(120, 243, 240, 80, Assets.MenuButton, Assets.MenuButtonPress);
        conplayBut = new Button(120, 419, 240, 80, Assets.ContinueButton, Assets.ContinueButtonPress);
        itemBut = new Bomb(380, 100, 100, 100, Assets.itemBomb, Assets.itemBomb);
        // The hint hand is bound to the bomb item, so updateRunning's hint timer makes both the
        // hand and the item blink.
        hand = new Hand(itemBut);
        itemPoint = new Vector2();
        fpsCounter = new FPSCounter();
    }

    @Override
    public void updateOver(float deltaTime) {
        // Exactly 0 holds on the first frame after updateRunning clamped the clock, so the
        // game-over sound plays once before timeRemain starts counting up below.
        if (timeRemain == 0) {
            Assets.playSound(Assets.Over, 0);
        }
        // From here timeRemain measures time since game over, which is why presentRunning forces
        // the time bar to zero in this step.
        timeRemain += deltaTime;
        // After 3 seconds, SAVE_SCORE is sent once. eclapsedTime acts as the sent flag until
        // updateLevelEnd clears it.
        if (timeRemain > 3 && eclapsedTime == 0) {
            eclapsedTime = 1;
            Instance.handler.sendEmptyMessage(DiamondGame.SAVE_SCORE);
        }
        // questSaveScore is never set true in this class and initLevel clears it, so the buttons
        // stay inactive until it is set outside this code.
        if (timeRemain > 3 && questSaveScore) {
            Input.TouchEvent event;
            int len = touchEvents.size();
            // While a button is latched, touches are ignored and only button animation runs; its
            // ToTransfer is handled in presentOver.
            if (replayBut.getPressFlag() || menuBut.getPressFlag()) {
                menuBut.update(deltaTime);
                replayBut.update(deltaTime);
                return;
            }
            for (int i = 0; i < len; i++) {
                event = touchEvents.get(i);
                touchPoint.set(event.x, event.y);
                guiCam.touchToWorld(touchPoint);
                // Only a TOUCH_DOWN from pointer 0 counts, and the first hit returns at once, so
                // later events in this frame's list are dropped.
                if (isPointer(0, event) && event.type == Input.TouchEvent.TOUCH_DOWN) {
                    if (replayBut.touchButton(touchPoint)) {
                        replayBut.setPressFlag(true);
                        return;
                    } else if (menuBut.touchButton(touchPoint)) {
                        menuBut.setPressFlag(true);
                        return;
                    }
                }
            }
            menuBut.update(deltaTime);
            replayBut.update(deltaTime);
        }
    }

    @Override
    public void updatePaused(float deltaTime) {
        Input.TouchEvent event;
        int len = touchEvents.size();
        // Same latch pattern as updateOver, with Continue added; the step change happens in
        // presentPaused.
        if (replayBut.getPressFlag() || menuBut.getPressFlag() || conplayBut.getPressFlag()) {
            menuBut.update(deltaTime);
            replayBut.update(deltaTime);
            conplayBut.update(deltaTime);
            return;
        }
        for (int i = 0; i < len; i++) {
            event = touchEvents.get(i);
            touchPoint.set(event.x, event.y);
            guiCam.touchToWorld(touchPoint);
            if (isPointer(0, event) && event.type == Input.TouchEvent.TOUCH_DOWN) {
                if (replayBut.touchButton(touchPoint)) {
                    replayBut.setPressFlag(true);
                    return;
                } else if (menuBut.touchButton(touchPoint)) {
                    menuBut.setPressFlag(true);
                    return;
                } else if (conplayBut.touchButton(touchPoint)) {
                    conplayBut.setPressFlag(true);
                    return;
                }
            }
        }
        menuBut.update(deltaTime);
        replayBut.update(deltaTime);
        conplayBut.update(deltaTime);
    }

    public void updateGameOver(float deltaTime) {
    }

    @Override
    public void updateReady(float deltaTime) {
        // The Go sound plays and the step switches to running on the first ready update, so the
        // ready step lasts one update.
        Assets.playSound(Assets.Go, 0);
        toGameStep(GAME_RUNNING);
    }

    @Override
    public void updateLevelEnd(float deltaTime) {
        // initGame is cleared at the end of initLevel, so this branch builds a level only when it
        // is set true outside this class; initParamsGame also resets gameLevel to 0.
        if (initGame) {
            initParamsGame();
            initLevel();
            initGame = false;
        }
        eclapsedTime += deltaTime;
        // After a game over there is no delay; otherwise the level-end screen stays until more
        // than one second has built up in eclapsedTime.
        if (savedStep == GAME_OVER) {
            eclapsedTime = 0;
            toGameStep(GAME_READY);
        } else if (eclapsedTime > 1) {
            toGameStep(GAME_READY);
            eclapsedTime = 0;
            Log.d("test", "khoi tao lai" + stateGame + gamePhase[stateGame].getState());
        }
    }

    @Override
    public void updateRunning(float deltaTime) {
        // Every 5 seconds the hint hand is switched to draw and move and the item starts blinking;
        // timeSwap is not reset on player moves in this class.
        timeSwap += deltaTime;
        if (timeSwap >= 5) {
            Hand.state.put(Hand.State.DRAW, true);
            Hand.state.put(Hand.State.MOVE, true);
            itemBut.setBlink(true);
            timeSwap = 0;
        }
        // The clock freezes while logic.SpecialEffect is positive and is clamped so it never goes
        // below 0, which lets the exact 0 checks below work.
        if (logic.SpecialEffect <= 0) {
            timeRemain = Math.max(timeRemain - deltaTime, 0);
        }
        if (logic.SpecialEffect <= 0) {
            for (int i = 0; i < 8; i++) {
                if (lastFallNum[i] > 0) {
                    sFromLastFall[i] += deltaTime;
                    // A fall is treated as taking distance over a speed of 400 units per second,
                    // e.g. 3 cells gives 180 / 400 = 0.45 s before that column's counters are
                    // cleared.
                    float vY = 20 * 20;
                    float sY = lastFallNum[i] * 60;
                    float tY = sY / vY;
                    if (sFromLastFall[i] > tY) {
                        sFromLastFall[i] = 0;
                        lastFallNum[i] = 0;
                    }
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
            case DIAMOND_UP:
                gamePhase[DIAMOND_UP].update(deltaTime);
                break;
        }
        itemBut.update(deltaTime);
        hand.move(deltaTime);
        pauseBounds.update(deltaTime);
        // A pause button whose press animation has finished sends the game to GAME_PAUSED and
        // skips the back-key, game-over and warning checks for this frame.
        if (!pauseBounds.ToTransfer()) {
            Input.KeyEvent keyEvent;
            int len = keyEvents.size();
            for (int i = 0; i < len; i++) {
                keyEvent = keyEvents.get(i);
                if (keyEvent.type == Input.KeyEvent.KEY_DOWN) {
                    if (keyEvent.keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                        toGameStep(GAME_PAUSED);
                        return;
                    }
                }
            }
            // Game over waits for the rest phase, so a cascade in progress still scores after time
            // runs out; the level score then becomes the total.
            if (timeRemain == 0 && stateGame == DIAMOND_REST) {
                totalScore = levelScore;
                toGameStep(GAME_OVER);
            }
            // True only on the frame whose decrement crosses 10 seconds, e.g. with deltaTime 0.016
            // the window is (9.984, 10], so the warning starts once.
            if (timeRemain <= 10 && timeRemain > 10 - deltaTime) {
                Assets.playSound(Assets.MinerWanning, -1);
            }
            // Stops the warning when time is up or when the clock is back above 10 seconds.
            if (timeRemain == 0 || timeRemain > 10) {
                Assets.stopSound(Assets.MinerWanning);
            }
        } else {
            pauseBounds.resume();
            toGameStep(GAME_PAUSED);
        }
    }

    @Override
    public void presentRunning(float deltaTime) {
        // Drawing order makes the layers: background, grid frame, phase diamonds, then the lower
        // background over y 0..260, which hides the waiting rows until they rise into the grid.
        batcher.beginBatch(Assets.MinerPauseScreen);
        batcher.drawSprite(240, 530, 480, 540, Assets.MinerBackGround);
        batcher.endBatch();
        batcher.beginBatch(Assets.ClassicBG);
        batcher.drawSprite(240, 500, 480, 480, Assets.GridTable);
        batcher.drawSprite(240, 50, 480, 100, Assets.PauseFrame);
        batcher.endBatch();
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
            case DIAMOND_UP:
                gamePhase[DIAMOND_UP].draw(deltaTime);
                break;
        }
        batcher.beginBatch(Assets.MinerPauseScreen);
        batcher.drawSprite(240, 130, 480, 260, Assets.MinerBackGroundDown);
        batcher.endBatch();
        // The bar is 280 units at full time, e.g. 30 of 60 seconds gives 140; centring it at width
        // / 2 + 145 keeps its left edge at x 145.
        int width = (int) (timeRemain / timeLevel * 280);
        if(stepGame == GAME_OVER)
            width = 0;
        batcher.beginBatch(Assets.MinerGameScreen);
        // Draws 481 one-unit strips across x 0..480 to build the top edge.
        for (int i = 0; i <= 480; i++) {
            batcher.drawSprite(i, 768, 1, 63, Assets.MinerUpGridEdge);
        }
        batcher.drawSprite(240, 243, 480, 34, Assets.MinerDownGridEdge);
        batcher.drawSprite(75, 768, 140, 41, Assets.MinerMarkTable);
        batcher.drawSprite(310, 768, 331, 41, Assets.MinerNoTime);
        if(stepGame != GAME_OVER) {
            batcher.drawSprite(width / 2 + 145, 768, width, 29, Assets.MinerFullTime);
            batcher.drawSprite(width + 145, 768, 101, 63, Assets.MinerTimeTable);
        }
        else{
            batcher.drawSprite(145, 768, 0, 29, Assets.MinerFullTime);
            batcher.drawSprite(145, 768, 101, 63, Assets.MinerTimeTable);
        }

        batcher.drawSprite(120, 150, 213, 76, Assets.MinerMeterDepth);
        batcher.drawSprite(240, 321, 480, 122, Assets.MinerSoilLimit);
        batcher.endBatch();
        batcher.beginBatch(Assets.BitMapFont);
        String text = levelScore + "";
        // The time and depth shown below are read from the game currently selected in DiamondGame
        // rather than from this object's fields.
        float iTime = Instance.getGame(Instance.getSelection().selectID).timeRemain;
        if(stepGame == GAME_OVER)
            iTime = 0;
        Assets.font.setSizeChar(15, 30);
        Assets.font.drawText(batcher, text, 75 - text.length() * 10, 787);
        String time;
        if(stepGame != GAME_OVER) {
            // Seconds under 10 get a leading zero, e.g. 75 s gives "01:15" and 65 s gives "01:05".
            if (((int) iTime) % 60 >= 10) {
                time = "0" + (int) iTime / 60 + ":" + ((int) iTime) % 60;
            } else {
                time = "0" + (int) iTime / 60 + ":0" + ((int) iTime) % 60;
            }
            Assets.font.setSizeChar(15, 35);
            Assets.font.drawText(batcher, time, width + 145 - time.length() * 7, 787);
        }
        batcher.endBatch();
        GL10 gl = glGraphics.getGL();
        // Dark tint for the depth digits only; white is restored after the batch so later sprites
        // are not darkened.
        gl.glColor4f(0.1f, 0.1f, 0.1f, 1f);
        batcher.beginBatch(Assets.BitMapFont);
        String depth[] = new String[4];
        int doSau = ((MineDiamond)Instance.getGame(Instance.getSelection().selectID)).doSau;
        depth[0] = doSau / 1000 + "";
        depth[1] = doSau % 1000 / 100 + "";
        depth[2] = doSau % 100 / 10 + "";
        depth[3] = doSau % 10 + "";
        Assets.font.setSizeChar(20, 35);
        Assets.font.drawText(batcher, depth[3], 165, 171);
        Assets.font.drawText(batcher, depth[2], 123, 171);
        Assets.font.drawText(batcher, depth[1], 92, 171);
        Assets.font.drawText(batcher, depth[0], 58, 171);
        batcher.endBatch();
        gl.glColor4f(1f, 1f, 1f, 1f);


        itemBut.draw(batcher);
        if (Hand.state.get(Hand.State.DRAW)) {
            batcher.beginBatch(Assets.ItemHint);
            batcher.drawSprite(hand.position.x - 133, hand.position.y - 91, 133, 91, Assets.hand);
            batcher.endBatch();
        }

        batcher.beginBatch(Assets.BitMapFont);
        Assets.font.setSizeChar(20, 40);
        Assets.font.drawStringTopRight(batcher, text, 380, 170);
        batcher.endBatch();

        // The pause frame is drawn again here so it sits above the hint hand and item before the
        // pause button is drawn.
        batcher.beginBatch(Assets.ClassicBG);
        batcher.drawSprite(240, 50, 480, 100, Assets.PauseFrame);
        batcher.endBatch();
        pauseBounds.draw(batcher);
    }

    @Override
    public void presentLevelEnd(float deltaTime) {
        // The running screen and level-end text are shown only when the level end came from
        // GAME_RUNNING; otherwise nothing is drawn.
        if(savedStep == GAME_RUNNING) {
            presentRunning(deltaTime);
            batcher.beginBatch(Assets.StateText);
            batcher.drawSprite(240, 400, 240, 100, Assets.VLevelEndText);
            batcher.endBatch();
        }
    }

    @Override
    public void presentOver(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        // The grey tint dims the whole running screen behind the game-over panel and is reset to
        // white before the panel is drawn.
        gl.glColor4f(0.4f, 0.4f, 0.4f, 1f);
        presentRunning(deltaTime);
        gl.glColor4f(1f, 1f, 1f, 1f);
        // The plain game-over text shows for the first 2 seconds or while questSaveScore is false;
        // the panel with score and buttons follows, though updateOver only takes touches after 3
        // seconds.
        if (timeRemain < 2 || !questSaveScore) {
            batcher.beginBatch(Assets.StateText);
            batcher.drawSprite(240, 400, 240, 100, Assets.VGameOverText);
            batcher.endBatch();
        } else if (questSaveScore) {
            batcher.beginBatch(Assets.ButterflyPM);
            batcher.drawSprite(240, 400, 480, 480, Assets.InformTable);
            batcher.endBatch();
            batcher.beginBatch(Assets.StateText);
            batcher.drawSprite(240, 545, 240, 100, Assets.VGameOverText);
            batcher.endBatch();
            gl.glColor4f(0.1f, 0.1f, 0.1f, 1f);
            String text = "SCORE : " + totalScore;
            batcher.beginBatch(Assets.BitMapFont);
            Assets.font.setSizeChar(20, 60);
            Assets.font.drawStringCenter(batcher, text, 240, 455);
            batcher.endBatch();
            gl.glColor4f(1f, 1f, 1f, 1f);
            replayBut.draw(batcher);
            menuBut.draw(batcher);
            // Both buttons go through GAME_LEVEL_END, where updateLevelEnd resets at once when
            // savedStep is GAME_OVER; Menu then also switches to the menu screen.
            if (replayBut.ToTransfer()) {
                replayBut.resume();
                toGameStep(GAME_LEVEL_END);
            } else if (menuBut.ToTransfer()) {
                menuBut.resume();
                toGameStep(GAME_LEVEL_END);
                Instance.setScreen(Instance.getMenu());
            }
        }
    }

    @Override
    public void presentPaused(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glColor4f(0.4f, 0.4f, 0.4f, 1f);
        presentRunning(deltaTime);
        gl.glColor4f(1f, 1f, 1f, 1f);
        batcher.beginBatch(Assets.ButterflyPM);
        batcher.drawSprite(240, 400, 480, 480, Assets.InformTable);
        batcher.drawSprite(240, 535, 240, 80, Assets.PauseText);
        batcher.endBatch();
        conplayBut.draw(batcher);
        replayBut.draw(batcher);
        menuBut.draw(batcher);
        if (conplayBut.ToTransfer()) {
            conplayBut.resume();
            toGameStep(GAME_RUNNING);
            Log.d("Pause", "toRunning");
        } else if (replayBut.ToTransfer()) {
            // Replay passes through GAME_OVER before GAME_LEVEL_END, so a paused game restarts the
            // same way as an ended one; updateLevelEnd and initLevel both test savedStep against
            // GAME_OVER.
            replayBut.resume();
            toGameStep(GAME_OVER);
            toGameStep(GAME_LEVEL_END);
        } else if (menuBut.ToTransfer()) {
            // Clearing eclapsedTime here means a later game over will send SAVE_SCORE again; the
            // step itself is left unchanged.
            eclapsedTime = 0;
            menuBut.resume();
            Instance.setScreen(Instance.getMenu());
        }

    }

    @Override
    public void presentReady(float deltaTime) {
        // Ready uses totalScore, a full-height background and slightly different positions than
        // presentRunning, so layout changes must be made in both.
        int width = (int) (timeRemain / timeLevel * 280);
        batcher.beginBatch(Assets.MinerPauseScreen);
        batcher.drawSprite(240, 400, 480, 800, Assets.MinerBackGround);
        batcher.endBatch();
        batcher.beginBatch(Assets.ClassicBG);
        batcher.drawSprite(240, 500, 480, 480, Assets.GridTable);
        batcher.drawSprite(240, 50, 480, 100, Assets.PauseFrame);
        batcher.endBatch();
        batcher.beginBatch(Assets.MinerGameScreen);
        for (int i = 0; i <= 480; i++) {
            batcher.drawSprite(i, 765, 1, 69, Assets.MinerUpGridEdge);
        }
        batcher.drawSprite(240, 243, 480, 34, Assets.MinerDownGridEdge);
        batcher.drawSprite(75, 765, 140, 41, Assets.MinerMarkTable);
        batcher.drawSprite(310, 765, 331, 41, Assets.MinerNoTime);
        batcher.drawSprite(width / 2 + 145, 765, width, 29, Assets.MinerFullTime);
        batcher.drawSprite(width + 145, 765, 101, 63, Assets.MinerTimeTable);
        batcher.drawSprite(120, 184, 213, 76, Assets.MinerMeterDepth);
        batcher.endBatch();
        batcher.beginBatch(Assets.BitMapFont);
        String text = totalScore + "";
        Assets.font.setSizeChar(20, 25);
        Assets.font.drawText(batcher, text, 75 - text.length() * 10, 763);
        String time;
        if (((int) timeRemain) % 60 >= 10) {
            time = "0" + (int) timeRemain / 60 + ":" + ((int) timeRemain) % 60;
        } else {
            time = "0" + (int) timeRemain / 60 + ":0" + ((int) timeRemain) % 60;
        }
        Assets.font.setSizeChar(20, 25);
        Assets.font.drawText(batcher, time, width + 145 + time.length() * 10, 765);
        String depth = doSau + "";
        Assets.font.setSizeChar(20, 25);
        Assets.font.drawText(batcher, depth, 30 + depth.length() * 10, 184);
        batcher.endBatch();
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        // There is no case for GAME_LEVEL_END, so in that step only the clear and GL state setup
        // run in this method.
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
            case GAME_OVER:
                presentOver(deltaTime);
                break;
        }
        gl.glDisable(GL10.GL_BLEND);
    }

    @Override
    public void pause() {
        // The null checks allow pause before the assets are loaded; the warning sound is only
        // stopped when MinerUpSoil is loaded.
        if (Assets.BGMusic != null) {
            Assets.stopMusic(Assets.BGMusic);
        }
        if (Assets.MinerUpSoil != null) {
            Assets.stopSound(Assets.MinerUpSoil);
            Assets.stopSound(Assets.MinerWanning);
        }
        GL10 gl = glGraphics.getGL();
        gl.glEnable(GL10.GL_BLEND);
    }

    @Override
    public void resume() {
        pauseBounds.resume();
        // Makes the miner music the shared background track so pause will stop it later.
        Assets.BGMusic = Assets.MinerMusic;
        Assets.playMusic(Assets.BGMusic);
        GL10 gl = glGraphics.getGL();
        gl.glEnable(GL10.GL_BLEND);
    }

    @Override
    public void dispose() {

    }

    /**
     * Cells are row-major indices 0..63: a difference of 8 is above or below, and a difference of
     * 1 counts only within a row, e.g. 7 and 8 are not neighbours because 8 % 8 is 0.
     */
    public boolean neighbourCell(int currentPiece, int anotherPiece) {
        return  currentPiece == anotherPiece - 8 ||
                currentPiece == anotherPiece + 8 ||
                currentPiece == anotherPiece - 1 && anotherPiece%8!= 0||
                currentPiece == anotherPiece + 1 && currentPiece%8!= 0;
    }

    public int CellRow(int j) {
        return j/8;
    }

    public int CellCol(int j) {
        return j % 8;
    }

    /**
     * The cast happens before the division, so points just left of or below the grid truncate
     * toward zero into column or row 0, and there is no bounds check; e.g. (130, 400) gives column
     * 2, row 2, cell 18.
     */
    public int touchCell(Vector2 point) {
        int x, y;
        x = (int) (point.x - gridPos.x) / 60;
        y = (int) (point.y - gridPos.y) / 60;
        return y * 8 + x;
    }

    /**
     * Used with values produced by the generation module, which encode type and color together as
     * type * COLOR_NUM + color.
     */
    public int diamondType(int i) {
        return i / COLOR_NUM;
    }

    public int diamondColor(int j) {
        return j % COLOR_NUM;
    }

}
