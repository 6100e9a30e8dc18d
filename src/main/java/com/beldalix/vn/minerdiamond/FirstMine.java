package com.beldalix.vn.minerdiamond;

import com.beldalix.vn.common.phases.DiamondRest;
import com.beldalix.vn.common.screens.CommonDiamond;

/**
 * The Rest phase of the mine mode. Soil (types 6, 7 and 8) cannot be touched, as in ThirdMine.
 * Pressing the bomb item and releasing over the board blows up the 3x3 cells around that cell
 * (GameLogic.blast); a drag moves itemPoint meanwhile (DiamondRest). It draws as ThirdMine: stone
 * edges, bomb preview.
 */
public class FirstMine extends DiamondRest {

    public FirstMine(MineDiamond screen) {
        super(screen);
    }

    @Override
    public void EventHandle() {
        for (int i = 0; i < touchEvents.size(); i++)
            if (itemEvent(touchEvents.get(i)))
                return;
        super.EventHandle();
    }

    @Override
    public boolean canTouchCell(int i, int j) {
        return super.canTouchCell(i, j) && !((MineLogic) screen.logic).isSoil(screen.grid[i][j]);
    }

    @Override
    public void draw(float deltaTime) {
        screen.gamePhase[CommonDiamond.DIAMOND_ANIMATION].draw(deltaTime);
    }
}
