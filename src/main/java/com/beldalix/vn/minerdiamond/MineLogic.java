package com.beldalix.vn.minerdiamond;

import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.modules.GameLogic;
import com.beldalix.vn.common.screens.CommonDiamond;

/**
 * The rules of the mine board. Its pieces are DiamondOfMine. Soil (types 6, 7, 8) never lines up
 * (GameLogic.matches); each gem a pass clears hits the soil beside it (left, right, above, below).
 * A hit lowers a stone, gold or mark stone to its next sprite (MinerStone4 -> 3 -> 2 -> 1,
 * Gold3 -> 2 -> 1, MarkStone6 -> ... -> 1); the last sprite, and every gem or lava in the soil, is
 * dug away and scores what it held.
 */
public class MineLogic extends GameLogic {

    public MineLogic(MineDiamond screen) {
        super(screen);
    }

    @Override
    protected IDiamond newDiamond(float x, float y, float w, float h, CommonDiamond screen) {
        return new DiamondOfMine(x, y, w, h, screen);
    }

    public boolean isSoil(int value) {
        int type = value < 0 ? -1 : diamondType(value);
        return type == 6 || type == 7 || type == 8;
    }

    @Override
    protected void onCellCleared(int row, int col, int value) {
        if (isSoil(value)) {
            // soil dug away (or blown up by the bomb) scores what it held
            screen.levelScore += soilScore(value);
            return;
        }
        hit(row - 1, col);
        hit(row + 1, col);
        hit(row, col - 1);
        hit(row, col + 1);
    }

    private void hit(int row, int col) {
        if (row < 0 || row > 7 || col < 0 || col > 7)
            return;
        int value = cellValue(row, col);
        if (!isSoil(value))
            return;
        // the first sprite of each kind (42 stone, 46 gold, 56 mark stone) and 49-53 go at once
        if ((value > 42 && value <= 45) || (value > 46 && value <= 48) || (value > 56 && value <= 61)) {
            value--;
            screen.grid[row][col] = value;
            IDiamond d = screen.diamonds.get(row * 8 + col);
            d.setDiamondValue(value);
            d.setSprite(Assets.getAnimation(value));
            d.setAction(0);
        } else {
            markClear(row, col);
        }
    }

    /** Stones 20, gems 50, lava 30, gold 100, mark stones 200. */
    public int soilScore(int value) {
        if (value <= 45)
            return 20;
        if (value <= 48)
            return 100;
        if (value <= 52)
            return 50;
        if (value == 53)
            return 30;
        return 200;
    }
}
