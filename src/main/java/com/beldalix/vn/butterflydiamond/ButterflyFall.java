package com.beldalix.vn.butterflydiamond;

import com.beldalix.vn.common.modules.FallModule;

/**
 * Falls of the butterfly mode, adding nothing to FallModule: new butterflies come onto the bottom
 * row (ThirdButterfly), not with the refill.
 */
public class ButterflyFall extends FallModule {
    public ButterflyFall(ButterflyDiamond screen) {
        super(screen);
    }
}
