package com.beldalix.vn.butterflydiamond;

import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.Diamond;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.modules.GameLogic;

/**
 * Rules of the butterfly mode: those of GameLogic, where a butterfly (type 1) lines up with the
 * gems of its colour. A butterfly whose cell is cleared is freed: it is counted in butterflyNum and
 * flies to the counter through butterflyOut.
 */
public class ButterflyLogic extends GameLogic {
    public ButterflyLogic(ButterflyDiamond screen) {
        super(screen);
    }

    @Override
    public boolean resolve() {
        int[] was = new int[64];
        for (int cell = 0; cell < 64; cell++)
            was[cell] = screen.grid[cell / 8][cell % 8];
        boolean found = super.resolve();
        // A butterfly whose cell became the line's new special gem is freed as well.
        for (int cell = 0; cell < 64; cell++)
            if (pivotValue[cell] >= 0)
                onCellCleared(cell / 8, cell % 8, was[cell]);
        return found;
    }

    @Override
    protected void onCellCleared(int row, int col, int value) {
        if (diamondType(value) != 1)
            return;
        ButterflyDiamond game = (ButterflyDiamond) screen;
        game.butterflyNum++;
        Assets.playSound(Assets.ButterflyCured, 0);
        // a copy of the butterfly leaves the board for the counter under it (drawn at 240, 1180 - 960)
        IDiamond d = new Diamond(centreX(row * 8 + col), centreY(row * 8 + col), 60, 60, screen);
        d.setDiamondType(1);
        d.setDiamondValue(value);
        d.setSprite(Assets.getAnimation(value));
        d.setDestination(240, 1180 - 960);
        d.setAction(32);
        game.butterflyOut.add(d);
    }
}
