/*
 * Adds a step to the common animation phase: a finished swap hands control to the rest phase, then
 * the chosen phase becomes active.
 */
package com.beldalix.vn.classicdiamond;

import android.util.Log;

import com.beldalix.vn.common.phases.DiamondAnimation;
import com.beldalix.vn.common.screens.CommonDiamond;

public class ThirdClassic extends DiamondAnimation{
	public ThirdClassic(ClassicDiamond gameScreen) {
		super(gameScreen);
	}
	
	@Override
	public void ActionHandle() {
		super.ActionHandle();
		// After a completed swap animation, go to the Rest phase with phaseState 2.
		if (isComplete() && swapFlag) {
			branch = CommonDiamond.DIAMOND_REST;
			phaseState = 2;
			Log.d("Game", "Animation to Rest" + swapFlag);
			
		}
	}
	
	@Override
	public void onEnd() {
		super.onEnd();
		// Resets the next phase to state 0, makes it current, then runs one zero-time update so it
		// starts at once.
		screen.gamePhase[branch].setState(0);
		screen.stateGame = branch;
		screen.update(0);
	}
}
