/*
 * Ties the common rest phase to a classic diamond screen.
 */
package com.beldalix.vn.classicdiamond;

import com.beldalix.vn.common.phases.DiamondRest;

public class FirstClassic extends DiamondRest {
	public FirstClassic(ClassicDiamond gameScreen) {
		super(gameScreen);
	}
}
