package com.beldalix.vn.minerdiamond;

import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.math.OverlapTester;
import com.beldalix.vn.common.phases.DiamondRest;

/**
 * Stand-in (written for this project from MineDiamond's calls): the Rest phase of the mine mode.
 * Soil (types 6, 7 and 8) cannot be touched, as in ThirdMine. Pressing the bomb item and
 * releasing over the board blows up the 3x3 cells around that cell (GameLogic.blast); a drag
 * moves itemPoint meanwhile (DiamondRest). It draws as ThirdMine: stone edges, bomb preview.
 */
public class FirstMine extends DiamondRest {

	public FirstMine(MineDiamond screen) {
		super(screen);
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
					int row = Math.min(7, (int) (screen.touchPoint.y - screen.gridPos.y) / 60);
					int col = Math.min(7, (int) (screen.touchPoint.x - screen.gridPos.x) / 60);
					screen.logic.blast(row, col);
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
	public boolean canTouchCell(int i, int j) {
		return super.canTouchCell(i, j) && !((MineLogic) screen.logic).isSoil(screen.grid[i][j]);
	}

	@Override
	public void draw(float deltaTime) {
		screen.gamePhase[2].draw(deltaTime);
	}
}
