package com.beldalix.vn.butterflydiamond;

import com.beldalix.vn.common.phases.DiamondMove;

/**
 * Move phase of the butterfly mode, adding nothing to DiamondMove.
 */
public class SecondButterfly extends DiamondMove {
    public SecondButterfly(ButterflyDiamond gameScreen) {
        super(gameScreen);
    }
}
