package com.beldalix.vn.butterflydiamond;

import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.phases.DiamondAnimation;
import com.beldalix.vn.common.screens.CommonDiamond;

/**
 * Animation phase of the butterfly mode. When the board has settled after a move, every butterfly
 * climbs one row towards the spider; one in the top row is caught and the game is over. A new
 * butterfly comes onto the bottom row when the level's board has fallen in, every third move, and
 * whenever none is left.
 */
public class ThirdButterfly extends DiamondAnimation {
    ButterflyDiamond game;
    // the butterflies have climbed for this move
    boolean climbed = false;
    int moves = 0;

    public ThirdButterfly(ButterflyDiamond gameScreen) {
        super(gameScreen);
        game = gameScreen;
    }

    @Override
    public void onBegin() {
        super.onBegin();
        climbed = false;
        // a new game (initLevel): no move made, no butterfly freed yet
        if (game.beginLevel) {
            moves = 0;
            game.butterflyNum = 0;
        }
    }

    @Override
    public void ActionHandle() {
        super.ActionHandle();
        for (int i = 0; i < 64; i++) {
            IDiamond d = screen.diamonds.get(i);
            // a climb's move is over
            if (d.containsAction(32) && d.isFinished(32))
                d.setAction(0);
        }
        if (isComplete() && swapFlag) {
            branch = CommonDiamond.DIAMOND_REST;
            phaseState = 2;
        }
    }

    @Override
    public void onEnd() {
        screen.gamePhase[branch].setState(0);
        screen.stateGame = branch;
        screen.gamePhase[branch].update(0f);
    }

    @Override
    protected boolean onSettled() {
        if (climbed) {
            // the climb's own lines may have freed the last one
            if (game.spider.state != 3 && butterflies() == 0)
                appear();
            return false;
        }
        climbed = true;
        if (game.beginLevel) {
            game.beginLevel = false;
            appear();
            return false;
        }
        moves++;
        boolean moved = climb();
        if (game.spider.state != 3 && (moves % 3 == 0 || butterflies() == 0))
            appear();
        return moved;
    }

    /** Every butterfly swaps places with the piece above it; true when one moves. */
    boolean climb() {
        for (int c = 0; c < 8; c++)
            if (isButterfly(7, c)) {
                game.spider.catchButterfly(screen.diamonds.get(56 + c));
                return false;
            }
        boolean moved = false;
        // from the top down, so that a butterfly right below another one still finds a gem above it
        for (int r = 6; r >= 0; r--)
            for (int c = 0; c < 8; c++)
                if (isButterfly(r, c) && !isButterfly(r + 1, c)) {
                    int cell = r * 8 + c;
                    int v = screen.grid[r][c];
                    screen.grid[r][c] = screen.grid[r + 1][c];
                    screen.grid[r + 1][c] = v;
                    IDiamond d = screen.diamonds.get(cell);
                    screen.diamonds.set(cell, screen.diamonds.get(cell + 8));
                    screen.diamonds.set(cell + 8, d);
                    moveTo(screen.diamonds.get(cell), cell);
                    moveTo(d, cell + 8);
                    moved = true;
                }
        return moved;
    }

    private void moveTo(IDiamond d, int cell) {
        d.setSource(d.getPosX(), d.getPosY());
        d.setDestination(screen.logic.centreX(cell), screen.logic.centreY(cell));
        d.setAction(32);
    }

    /** A gem of the bottom row turns into the butterfly of its colour. */
    void appear() {
        int start = game.generate.random.nextInt(8);
        for (int k = 0; k < 8; k++) {
            int c = (start + k) % 8;
            int v = screen.grid[0][c];
            if (v >= 0 && diamondType(v) == 0) {
                v += screen.COLOR_NUM;
                IDiamond d = screen.diamonds.get(c);
                screen.grid[0][c] = v;
                d.setDiamondType(1);
                d.setDiamondValue(v);
                d.setSprite(Assets.getAnimation(v));
                Assets.playSound(Assets.ButterflyAppear, 0);
                return;
            }
        }
    }

    int butterflies() {
        int n = 0;
        for (int r = 0; r < 8; r++)
            for (int c = 0; c < 8; c++)
                if (isButterfly(r, c))
                    n++;
        return n;
    }

    boolean isButterfly(int r, int c) {
        return screen.grid[r][c] >= 0 && diamondType(screen.grid[r][c]) == 1;
    }
}
