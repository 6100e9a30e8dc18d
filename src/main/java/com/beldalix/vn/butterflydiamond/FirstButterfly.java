package com.beldalix.vn.butterflydiamond;

import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.math.OverlapTester;
import com.beldalix.vn.common.phases.DiamondRest;

/**
 * Rest phase of the butterfly mode (written for this project from ButterflyDiamond's calls):
 * DiamondRest plus the bomb item. A press on the bomb holds it; while it is held a drag moves
 * itemPoint (DiamondRest); releasing over the board blows up the 3x3 cells around that cell
 * (GameLogic.blast) and the Animation phase refills the board.
 */
public class FirstButterfly extends DiamondRest {
	public FirstButterfly(ButterflyDiamond gameScreen) {
		super(gameScreen);
	}

	@Override
	public void EventHandle() {
		for (int i = 0; i < touchEvents.size(); i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (!screen.isPointer(0, event))
				continue;
			screen.touchPoint.set(event.x, event.y);
			screen.guiCam.touchToWorld(screen.touchPoint);
			if (event.type == Input.TouchEvent.TOUCH_DOWN && screen.itemBut.touchButton(screen.touchPoint)) {
				screen.itemBut.setPressFlag(true);
				screen.itemPoint.set(screen.touchPoint);
			} else if (event.type == Input.TouchEvent.TOUCH_UP && screen.itemBut.getPressFlag()) {
				screen.itemBut.resume();
				if (OverlapTester.pointInRectangle(screen.gridTable, screen.touchPoint)) {
					int cell = ((ButterflyDiamond) screen).touchCell(screen.touchPoint);
					screen.logic.blast(CellRow(cell), CellCol(cell));
					// as a chain without a swap: Rest.onEnd runs the logic and starts the Animation
					branch = 2;
					sCell = -1;
					setState(2);
					return;
				}
			}
		}
		super.EventHandle();
	}

	@Override
	public void draw(float deltaTime) {
		// the Animation phase's draw, which shows the bomb at itemPoint while it is held
		screen.gamePhase[2].draw(deltaTime);
	}
}
