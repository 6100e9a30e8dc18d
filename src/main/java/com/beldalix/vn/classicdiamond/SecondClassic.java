/*
 * Ties the common move phase to a classic diamond screen.
 */
package com.beldalix.vn.classicdiamond;

import com.beldalix.vn.common.phases.DiamondMove;

public class SecondClassic extends DiamondMove{
	public SecondClassic(ClassicDiamond gameScreen) {
		super(gameScreen);
	}
}
