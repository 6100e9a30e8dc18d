package com.beldalix.vn.butterflydiamond;

import com.beldalix.vn.common.phases.DiamondRest;
import com.beldalix.vn.common.screens.CommonDiamond;

/**
 * Rest phase of the butterfly mode: DiamondRest plus the bomb item. A press on the bomb holds it;
 * while it is held a drag moves itemPoint (DiamondRest); releasing over the board blows up the 3x3
 * cells around that cell (GameLogic.blast) and the Animation phase refills the board.
 */
public class FirstButterfly extends DiamondRest {
    public FirstButterfly(ButterflyDiamond gameScreen) {
        super(gameScreen);
    }

    @Override
    public void EventHandle() {
        for (int i = 0; i < touchEvents.size(); i++)
            if (itemEvent(touchEvents.get(i)))
                return;
        super.EventHandle();
    }

    @Override
    public void draw(float deltaTime) {
        // the Animation phase's draw, which shows the bomb at itemPoint while it is held
        screen.gamePhase[CommonDiamond.DIAMOND_ANIMATION].draw(deltaTime);
    }
}
