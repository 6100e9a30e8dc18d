/*
 * Runs the butterfly variant of the diamond game on top of CommonDiamond. It wires in
 * ButterflyLogic, ButterflyFall, ClassicGeneration, three phases, the buttons and the camera. It
 * also provides an update and present method for each game step. While running, only the phase
 * selected by stateGame is updated and drawn, and the level ends in GAME_OVER once the spider's
 * state reaches 3. The over and paused steps read touches into button press flags, and the present
 * methods act on them when ToTransfer reports true. The replay path goes through GAME_LEVEL_END,
 * which re-runs initLevel when initGame is set and then moves to GAME_READY and GAME_RUNNING.
 */
package com.beldalix.vn.butterflydiamond;

import android.util.Log;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.gl.Animation;
import com.badlogic.androidgames.framework.gl.Camera2D;
import com.badlogic.androidgames.framework.gl.FPSCounter;
import com.badlogic.androidgames.framework.gl.SpriteBatcher;
import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;
import com.beldalix.vn.classicdiamond.ClassicGeneration;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.Bomb;
import com.beldalix.vn.common.characters.Hand;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.phases.Phase;
import com.beldalix.vn.common.screens.Button;
import com.beldalix.vn.common.screens.CommonDiamond;
import com.garnorel.game.DiamondGame.DiamondGame;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ButterflyDiamond extends CommonDiamond {
    public boolean   beginLevel = true;
    private Button replayBut;
    private Button menuBut;
    private Button conplayBut;
    public Button    continousPlay = null;
    public Button    replay      = null;
    public Button    sound       = null;
    public Button    exit        = null;
    /**
     * Shown as a number on the butterfly icon in the ready and running screens.
     */
    public int   butterflyNum     = 0;
    public Spider spider          = null;
    /**
     * Displayed score; updateRunning counts it up one point at a time toward totalScore +
     * levelScore.
     */
    public int   runningScore     = 0;
    /**
     * Shared timer with three uses: the score tick accumulator while running, the delay in
     * updateLevelEnd, and a once-only flag in updateOver.
     */
    public float eclapsedTime     = 0;

    private Hand hand;
   
    public ArrayList<IDiamond> butterflyOut = new ArrayList<IDiamond>();
    
    @Override
    public void initParamsGame() {
        this.gameLevel = 0;
        this.levelScore = 0;
        this.totalScore = 0;
        this.TYPE_NUM  = 5;
        this.COLOR_NUM = 7;
    }

    @Override
    public void initLevel() {

        // After a game over the run restarts from level 0 with zero scores; otherwise totalScore
        // carries into the next level.
        if (savedStep == GAME_OVER) {
            gameLevel = 0;
            levelScore = 0;
            totalScore = 0;
        }
             
        beginLevel = true;
        questSaveScore = false;
        levelScore     = 0;
        // 30 * 60 * 20 = 36000, copied into timeRemain just below.
        timeLevel   = 30 * 60 * 20;
        runningScore = totalScore;
        eclapsedTime = 0;
        
        // Target grows by 1000 per level: level 0 needs 1000, level 2 needs 3000.
        targetScore = (gameLevel + 1)*1000;
        
        timeRemain = timeLevel;
        // Resets the per-column fall bookkeeping for all eight columns.
        for(int i=0; i<8;i++){
            colHeight[i] = 0;
            fallingNum[i] = 0;
            sFromLastFall[i] = 0;
            lastFallNum[i] = 0;
            fixedNum[i] = 0;
        }
        
        gridBuf = generate.generateAll();
        if (spider != null)
            spider = null;
        // Replaces the spider with a fresh one at (240, 920).
        spider = new Spider(240, 1180 - 260, 70, 70, this);
        butterflyOut.clear();
        checkCellEffect.clear();
        diamonds.clear();
        fall.onCreated();
        logic.onCreated();
        // Builds an 8x8 board, one diamond per cell, with cell centres 60 units apart; for example
        // row 1, column 2 gets its destination at (150, 350) with gridPos at (0, 260).
        for (int i = 0; i<8;i++)
            for( int j = 0; j<8; j++){ 
                    Animation anim = Assets.getAnimation(gridBuf[i][j]);    
                    // diamonds start 540 units above their cell and fall into place
                    IDiamond diamond = logic.allocateDiamond(gridPos.x + j*60 + 30, gridPos.y + i*60+ 540 + 30, 60, 60, this);
                    
                    diamond.setDestination(gridPos.x + j*60 + 30, gridPos.y + i*60+ 30); 
                    diamond.setDiamondType(diamondType(gridBuf[i][j]));
                    diamond.setDiamondValue(gridBuf[i][j]);
                    diamond.setSprite(anim);
                    diamond.setAction(16);
                    
                    diamonds.add(diamond);
                   
                    // Every cell starts with grid at -1 and inGridFlag at 0, because each diamond
                    // is created above its cell rather than in it.
                    inGridFlag[i][j] = 0;
                    colHeight[j] = 0;
                    grid[i][j] = -1;
            }
        // The level starts in the phase registered under DIAMOND_ANIMATION (ThirdButterfly), with
        // its state reset to 0.
        stateGame = DIAMOND_ANIMATION;
        gamePhase[stateGame].setState(0);
        initGame = false;
    }
    @Override
    public void initPhases() {
        MAX_PHASE = 3;
        if (gamePhase != null)
            gamePhase = null;

        // The array has MAX_PHASE = 3 slots, so DIAMOND_REST, DIAMOND_MOVE and DIAMOND_ANIMATION
        // must index 0 to 2.
        gamePhase = new Phase[MAX_PHASE];
        gamePhase[DIAMOND_REST] = new FirstButterfly(this);
        gamePhase[DIAMOND_MOVE] = new SecondButterfly(this);
        gamePhase[DIAMOND_ANIMATION] = new ThirdButterfly(this);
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
        // Grid origin; touchCell subtracts it before dividing by the 60-unit cell size.
        gridPos = new Vector2(0, 260);

        if (pauseBounds != null)
            pauseBounds = null;

        pauseBounds = new Button(240-35, 35 - 20, 70, 70, 
                Assets.PauseGame, Assets.PausePressGame);

        if (gridTable != null)
            gridTable = null;
        // 1180 - 480 - 920 + 480 = 260, so this 480x480 rectangle starts at the same point as
        // gridPos.
        gridTable = new Rectangle(0, 1180 - 480 - 920 + 480, 480, 480);

     
        // The three menu buttons share x = 120 and sit 88 units apart vertically: 243, 331 and
        // 419.
        replayBut = new Button(240/2, 331, 240, 80, Assets.ReplayButton,
                Assets.ReplayButtonPress);
        menuBut = new Button(240/2, 243, 240, 80, Assets.MenuButton,
                Assets.MenuButtonPress);
        conplayBut = new Button(240/2, 419, 240, 80, Assets.ContinueButton,
                Assets.ContinueButtonPress);
        
        itemBut = new Bomb(240+140, 100, 100, 100, Assets.itemBomb, Assets.itemBomb);
        itemPoint = new Vector2();
        // The hint hand is bound to the bomb item button.
        hand = new Hand(itemBut);
        
        fpsCounter = new FPSCounter();
        
    }
    @Override
    public void initModules() {
           if (logic != null)
            logic = null;
        logic = new ButterflyLogic(this);
        if (fall != null)
            fall = null;
        fall = new ButterflyFall(this);
        if (generate != null)
            generate = null;
        generate = new ClassicGeneration(this);
    }

    @Override
    public void updateOver(float deltaTime) {
        // updateRunning sets timeRemain to 0 on entering GAME_OVER, so the sound plays only on the
        // first over frame. After that, timeRemain counts seconds since the game ended.
        if (timeRemain == 0)
            Assets.playSound(Assets.Over, 0);
        timeRemain += deltaTime;
        // eclapsedTime = 1 acts as a flag so SAVE_SCORE is sent once, 2 seconds after the game
        // ends.
        if (timeRemain > 2 && eclapsedTime == 0) 
        {  
            Log.d("Over", "hoi score");
            eclapsedTime = 1;
            Instance.handler.sendEmptyMessage(DiamondGame.SAVE_SCORE);
        }  
        // Buttons take input only after 2 seconds, and only once questSaveScore has been set.
        if (timeRemain > 2 && questSaveScore)
        {
            int len = touchEvents.size();
            // While a press is pending, touches are ignored and the buttons are only updated;
            // presentOver acts once ToTransfer reports true.
            if (replayBut.getPressFlag() == true || menuBut.getPressFlag()== true) {
                menuBut.update(deltaTime);
                replayBut.update(deltaTime);
                return;
            }
            for (int i = 0; i<len;i++){
                Input.TouchEvent touch = touchEvents.get(i);
                touchPoint.set(touch.x,touch.y);
                guiCam.touchToWorld(touchPoint);
                // Only touch-down events from pointer 0 count; the first button hit sets its flag
                // and ends the frame's input handling.
                if (isPointer(0,touch)){
                    if (touch.type == Input.TouchEvent.TOUCH_DOWN){
                        if (replayBut.touchButton(touchPoint)){
                            replayBut.setPressFlag(true);
                            return;
                        }else if (menuBut.touchButton(touchPoint)){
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
    @Override
    public void updateLevelEnd(float deltaTime) {
        // initLevel also resets eclapsedTime and clears initGame.
        if (initGame)
        {
            initLevel();
            initGame = false;
        }
        eclapsedTime += deltaTime;
        // After a game over the step moves to ready at once; otherwise it waits until more than 1
        // second has built up.
        if (savedStep == GAME_OVER)
        {
            eclapsedTime = 0;
            toGameStep(GAME_READY);
        }
        else if (eclapsedTime > 1)
        {
            toGameStep(GAME_READY);
            eclapsedTime = 0;
            Log.d("test","khoi tao lai" + stateGame + gamePhase[stateGame].getState());
        }
    }
    public boolean haveToInit(){
        // Reports initGame only when the saved step is over, running or paused, and false for any
        // other step.
        if ((savedStep == GAME_OVER) ||savedStep == GAME_RUNNING || savedStep == GAME_PAUSED)
            return initGame;
        else return false;
    }
    @Override
    public void updatePaused(float deltaTime) {
        int len = touchEvents.size();
        // Same press handling as updateOver, with the continue button added.
        if (replayBut.getPressFlag() == true || menuBut.getPressFlag()== true
                || conplayBut.getPressFlag() == true) {
            menuBut.update(deltaTime);
            replayBut.update(deltaTime);
            conplayBut.update(deltaTime);
            return;
        }
        for (int i = 0; i<len;i++){
            Input.TouchEvent touch = touchEvents.get(i);
            touchPoint.set(touch.x,touch.y);
            guiCam.touchToWorld(touchPoint);
            if (isPointer(0,touch)){
                if (touch.type == Input.TouchEvent.TOUCH_DOWN){
                    if (replayBut.touchButton(touchPoint)){
                        replayBut.setPressFlag(true);
                        return;
                    }else if (menuBut.touchButton(touchPoint)){
                        menuBut.setPressFlag(true);
                        return;
                    }else if (conplayBut.touchButton(touchPoint)){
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
    public void updateRunning(float deltaTime) {
        // Every 5 seconds the hand hint is switched on, set to move, and the bomb starts blinking.
        timeSwap += deltaTime;
        if (timeSwap >= 5)
        {
            Hand.state.put(Hand.State.DRAW, true);
            Hand.state.put(Hand.State.MOVE, true);
            itemBut.setBlink(true);
            timeSwap = 0;
        }
        hand.move(deltaTime);
        itemBut.update(deltaTime);
        // When no special effect is active, each column's lastFallNum is cleared once a fall of
        // that many cells at 400 units/s would have finished; for example 3 cells is 180 units,
        // about 0.45 s.
        if (logic.SpecialEffect <= 0){
            for (int i =0;i<8;i++){
                if (lastFallNum[i] > 0){
                    sFromLastFall[i] += deltaTime;
                    float vY = 400;
                    float sY = lastFallNum[i] * 60;
                    float tY = sY / vY;
                    if (sFromLastFall[i] > tY)
                    {
                        sFromLastFall[i] = 0;
                        lastFallNum[i] = 0;
                    }
                }
            }
        }
        // Only the phase for the current stateGame is advanced.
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
        spider.update(deltaTime);
        // Spider state 3 ends the game: the level score is banked and both timers are zeroed,
        // which updateOver relies on for its sound and its 2-second delay.
        if (spider.state == 3)
        {
            totalScore += levelScore;
            toGameStep(GAME_OVER);
            timeRemain = 0;
            eclapsedTime = 0;
        }
        else{
        pauseBounds.update(deltaTime);
        // ToTransfer true means the pause button has finished its press, and the else branch then
        // pauses.
        if (pauseBounds.ToTransfer() == false){
            // Advances the shown score by one point per 0.05 s; being 10 points behind takes about
            // 0.5 s. Subtracting 0.05 keeps the leftover time, and the timer is zeroed once the
            // score catches up.
            if (runningScore < totalScore + levelScore){
                eclapsedTime += deltaTime;
                if (eclapsedTime > 0.05f)
                { 
                    
                    eclapsedTime -= 0.05f;
                    runningScore = Math.min(runningScore+1, totalScore + levelScore);
                    if (runningScore == totalScore+levelScore)
                    {
                        eclapsedTime = 0;
                    }
                }
            }
        // The back key pauses the game and skips the rest of the key events for this frame.
        int len = keyEvents.size();
        
        for (int i = 0; i<len; i++){
            Input.KeyEvent event = keyEvents.get(i);
            if (event.type == Input.KeyEvent.KEY_DOWN)
            {
                // back key pauses the game
                if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK){
                    toGameStep(GAME_PAUSED);
                    return;
                }
            }
        }
        return;
        }else{
            pauseBounds.resume();
            toGameStep(GAME_PAUSED);
        }
        }
    }
    @Override
    public void updateReady(float deltaTime) {
        // Plays the start sound and moves straight to running in the same frame.
        Assets.playSound(Assets.Go, 0);
        toGameStep(GAME_RUNNING);
    }
    @Override
    public void presentRunning(float deltaTime) {
        
        // Y coordinates are written as 1180 minus an offset; for example 1180 - 410 = 770.
        batcher.beginBatch(Assets.ClassicBG);
            batcher.drawSprite(240, 1180 - 410, 480, 60, Assets.BackGround1);
            batcher.drawSprite(240, 1180 - 810, 480, 740, Assets.BackGround2);
            batcher.drawSprite(240, 500, 480, 480,
                    Assets.GridTable);

            batcher.drawSprite(240, 50, 480, 100,
                    Assets.PauseFrame);
           
        batcher.endBatch();
        pauseBounds.draw(batcher);

        batcher.beginBatch(Assets.ButterflyBG);
            batcher.drawSprite(240, 1180 - 960, 80, 80, Assets.CuredButterfly);
        batcher.endBatch();
        batcher.beginBatch(Assets.ClassicBG);
            batcher.drawSprite(120, 1180 - 1030, 240,70, Assets.ScoreTable);
        batcher.endBatch();

        batcher.beginBatch(Assets.BitMapFont);
        // Draws the animated runningScore, not totalScore.
        String scoreString = runningScore + "";
        Assets.font.setSizeChar(15, 30);
        Assets.font.drawStringCenter(batcher, scoreString, 120, 1180 - 1030);

        // scoreString is reused for the butterfly count.
        scoreString = butterflyNum + "";

        Assets.font.drawStringCenter(batcher, scoreString, 240, 1180 - 960);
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
            default:
                break;
        }
        
        itemBut.draw(batcher);
       
        // The hand sprite is drawn only while Hand.State.DRAW is set, shifted from hand.position
        // by its own width and height.
        if (Hand.state.get(Hand.State.DRAW) == true){
            batcher.beginBatch(Assets.ItemHint);
                batcher.drawSprite(hand.position.x-133, hand.position.y-91, 133, 91,Assets.hand);
            batcher.endBatch();
        }
        // scoreString still holds butterflyNum at this point; it is drawn larger and right-aligned
        // at (380, 170).
        batcher.beginBatch(Assets.BitMapFont);
        Assets.font.setSizeChar(20, 40);
        Assets.font.drawStringTopRight(batcher, scoreString, 380, 1180 - 1010);
        batcher.endBatch();
        
        // On game over, the caught butterfly and then the spider are drawn at full colour. The 40%
        // grey tint from presentOver is restored afterwards.
        if (stepGame == GAME_OVER)
        {   
            Texture texture;
            TextureRegion region;
            GL10 gl = glGraphics.getGL();
            gl.glColor4f(1f,1f,1f,1f);
            IDiamond dia = spider.catchedButterfly;
            region = dia.getSprite().getKeyFrame(dia.getTime());
            texture= region.texture;
            drawAnimation(texture,region,dia.getPosition(), dia.getBound());
        }
        spider.draw(deltaTime);
        if (stepGame == GAME_OVER)
            glGraphics.getGL().glColor4f(0.4f, 0.4f, 0.4f, 1f);
    }
    /**
     * Each call opens and closes its own batch on the frame's texture and draws the frame rotated
     * by angle.
     */
    public void drawAnimation(Texture tex,TextureRegion frame ,float x, float y, float width,float height,float angle){
        batcher.beginBatch(tex);
            batcher.drawSprite(x,y,width,height,angle,frame);
        batcher.endBatch();
    }
    @Override
    public void presentOver(float deltaTime) {
        // The running scene is drawn dimmed to 40% grey, and the overlays are drawn at full
        // colour.
        GL10 gl = glGraphics.getGL();
        gl.glColor4f(0.4f, 0.4f, 0.4f, 1f);
        presentRunning(deltaTime);
        gl.glColor4f(1f, 1f, 1f, 1f);

        // The score table and buttons appear only after 2 seconds and once questSaveScore is set;
        // before that only the game-over text is shown.
        if (!(timeRemain < 2) && questSaveScore == true)
        {
            if (questSaveScore == true)
            {
                batcher.beginBatch(Assets.ButterflyPM);
                batcher.drawSprite(240, 1180-780, 480,480, Assets.InformTable);
                batcher.endBatch();
                
                batcher.beginBatch(Assets.StateText);
                batcher.drawSprite(240, 1180 - 635, 240, 100, Assets.VGameOverText);
                batcher.endBatch();

                // Tints the score text dark grey; white is restored before the buttons are drawn.
                gl.glColor4f(0.1f, 0.1f, 0.1f, 1f);
                String text = "SCORE : " + totalScore;
                batcher.beginBatch(Assets.BitMapFont);
                    Assets.font.setSizeChar(20, 60);
                    Assets.font.drawStringCenter(batcher,text,240,1180-725);
                batcher.endBatch();
                    
                gl.glColor4f(1f, 1f, 1f, 1f);

                replayBut.draw(batcher);
                menuBut.draw(batcher);

                    // Replay moves to GAME_LEVEL_END. Menu does the same and then switches the
                    // game to the menu screen.
                    if (replayBut.ToTransfer() == true)
                    {
                        replayBut.resume();
                        toGameStep(GAME_LEVEL_END);
                    }
                    else if (menuBut.ToTransfer() == true)
                    {
                        menuBut.resume();
                        toGameStep(GAME_LEVEL_END);
                        Instance.setScreen(Instance.getMenu());
                    }
            }
        }
        else
        {
            batcher.beginBatch(Assets.StateText);
                batcher.drawSprite(240, 1180 - 780, 240, 100, Assets.VGameOverText);
            batcher.endBatch();
        }
    }
    @Override
    public void presentLevelEnd(float deltaTime) {
    }
    @Override
    public void presentPaused(float deltaTime) {
        // Draws the running scene dimmed, then the pause table and its three buttons at full
        // colour.
        GL10 gl = glGraphics.getGL();
        gl.glColor4f(0.4f, 0.4f, 0.4f, 1f);
        presentRunning(deltaTime);
        gl.glColor4f(1f, 1f, 1f, 1f);

        batcher.beginBatch(Assets.ButterflyPM);
        batcher.drawSprite(240, 1180 - 780, 480,480, Assets.InformTable);
        batcher.drawSprite(240,1180-645,240,100,Assets.PauseText);
        batcher.endBatch();

        conplayBut.draw(batcher);
        replayBut.draw(batcher);
        menuBut.draw(batcher);

        // Continue returns to running. Replay passes through GAME_OVER before GAME_LEVEL_END. Menu
        // clears the timer and switches screens without changing the step.
        if (conplayBut.ToTransfer() == true)
        {
            conplayBut.resume();
            toGameStep(GAME_RUNNING);
        }
        else if (replayBut.ToTransfer() == true)
        {
            replayBut.resume();
            toGameStep(GAME_OVER);
            toGameStep(GAME_LEVEL_END);
        }
        else if (menuBut.ToTransfer() == true)
        {
            eclapsedTime = 0;
            menuBut.resume();
            Instance.setScreen(Instance.getMenu());
        }
    }
    @Override
    public void presentReady(float deltaTime) {
        // Ready layout: a larger score table showing totalScore, and a larger butterfly icon.
        batcher.beginBatch(Assets.ClassicBG);
            batcher.drawSprite(240, 1180 - 410, 480, 60, Assets.BackGround1);
            batcher.drawSprite(240, 1180 - 810, 480, 740, Assets.BackGround2);
            batcher.drawSprite(240, 500, 480, 480,
                Assets.GridTable);
        batcher.endBatch();
        pauseBounds.draw(batcher);

        batcher.beginBatch(Assets.ButterflyBG);
            batcher.drawSprite(240, 1180 - 970, 126,93, Assets.CuredButterfly);
        batcher.endBatch();
        batcher.beginBatch(Assets.ClassicBG);
            batcher.drawSprite(180, 1180 - 1100, 320,100, Assets.ScoreTable);
        batcher.endBatch();
        
        pauseBounds.draw(batcher);

        batcher.beginBatch(Assets.BitMapFont);
            String scoreString = totalScore + "";
            Assets.font.setSizeChar(50, 50);
            Assets.font.drawStringCenter(batcher, scoreString, 180,1180-1100);
            
            scoreString = butterflyNum + "";

            Assets.font.drawStringCenter(batcher, scoreString, 240, 1180 - 970);
        batcher.endBatch();
        
       
    }
       
    
    @Override
    public void present(float deltaTime) {
        // Clears the screen, sets the camera and alpha blending, then draws only the present
        // method for the current step. GAME_LEVEL_END has no case, so only the cleared screen
        // shows for that step.
        GL10 gl = glGraphics.getGL();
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
        case GAME_OVER:
            presentOver(deltaTime);
            break;
        default:
            break;
        }
        gl.glDisable(GL10.GL_BLEND);
        fpsCounter.logFrame();
    }    
    
    @Override
    public void resume() {
        // Clears every button's press state, then makes the butterfly track the background music
        // and starts it.
        pauseBounds.resume();
        conplayBut.resume();
        menuBut.resume();
        replayBut.resume();
        Assets.BGMusic = Assets.ButterflyMusic;
        Assets.playMusic(Assets.BGMusic);

    }
    @Override
    public void pause() {
        // Stops the background music only if one has been set.
        if (Assets.BGMusic != null)
            Assets.stopMusic(Assets.BGMusic);
        glGraphics.getGL().glEnable(GL10.GL_BLEND);
    }
    
    public ButterflyDiamond(Game game) {
        super(game);
        // The cast requires the host Game to be a DiamondGame; any other type throws
        // ClassCastException.
        Instance = (DiamondGame)game;
        GAME_ID = BUTTERFLY_DIAMOND;
    }
    
    public int diamondType(int diaValue)
    {
        return diaValue / COLOR_NUM;
    }
    
    public int diamondColor(int diaValue)
    {
        return diaValue % COLOR_NUM;
    }
    
    public int touchCell(Vector2 point)
    {
        // The cast applies to the difference before the integer division. For example, (130, 400)
        // gives column 2, row 2, cell 18. The result is not clamped, so points outside the grid
        // can map to indices outside 0 to 63.
        int col = (int)(point.x - gridPos.x)/60;
        int row = (int)(point.y - gridPos.y)/60;
        return row*8+col;
    }
    public int touchCell(float x, float y)
    {
        int col = (int)(x - gridPos.x)/60;
        int row = (int)(y - gridPos.y)/60;
        return row*8+col;
    }
    
    /**
     * Draws the frame unrotated at the given position, sized by the bound's width and height.
     */
    public void drawAnimation(Texture tex,TextureRegion frame,Vector2 position, Rectangle bound){
        batcher.beginBatch(tex);
        batcher.drawSprite(position.x, position.y, bound.width,bound.height,frame);
        batcher.endBatch();
    }
}
