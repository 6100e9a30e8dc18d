package com.beldalix.vn.common.phases;

import com.badlogic.androidgames.framework.math.Operator;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.effects.Effect;
import com.beldalix.vn.common.screens.CommonDiamond;

/**
 * The swap that DiamondRest.beginSwap started (the two cells flagged TWO_ASPECT_SWAP).
 * When both pieces arrive, their cells and list slots are exchanged. A swap that makes a line
 * starts the logic and goes on to the Animation phase; one that makes none swaps back (action 32,
 * NoChange) and returns to Rest.
 */
public class DiamondMove extends DiamondRest {
	protected int cellA = -1, cellB = -1;
	protected boolean back = false;

	public DiamondMove(CommonDiamond screen) {
		super(screen);
	}

	@Override
	public void onBegin() {
		super.onBegin();
		back = false;
		cellA = cellB = -1;
		for (int i = 0; i < 64; i++)
			if (Operator.getBit(Effect.TWO_ASPECT_SWAP, screen.inGridFlag[i / 8][i % 8]) > 0) {
				if (cellA == -1)
					cellA = i;
				else
					cellB = i;
			}
	}

	@Override
	public void onRunning() {
		ActionHandle();
	}

	@Override
	public void ActionHandle() {
		super.ActionHandle();
		if (getState() != 1 || cellB == -1)
			return;
		IDiamond a = screen.diamonds.get(cellA);
		IDiamond b = screen.diamonds.get(cellB);
		if (!back) {
			if (!a.isDestination() || !b.isDestination())
				return;
			exchange();
			settle(a);
			settle(b);
			if (screen.logic.hasMatchAt(cellA / 8, cellA % 8) || screen.logic.hasMatchAt(cellB / 8, cellB % 8)) {
				screen.logic.setSwap(cellA, cellB);
				screen.logic.init();
				screen.logic.update(deltaTime);
				branch = CommonDiamond.DIAMOND_ANIMATION;
				setState(2);
			} else {
				// no line: put them back
				exchange();
				moveBack(a, b);
				moveBack(b, a);
				Assets.playSound(Assets.NoChange, 0);
				back = true;
			}
		} else if (a.isFinished(32) && b.isFinished(32)) {
			settle(a);
			settle(b);
			branch = CommonDiamond.DIAMOND_REST;
			setState(2);
		}
	}

	/** Exchanges the grid values and list slots of the two cells. */
	protected void exchange() {
		int ra = cellA / 8, ca = cellA % 8, rb = cellB / 8, cb = cellB % 8;
		int v = screen.grid[ra][ca];
		screen.grid[ra][ca] = screen.grid[rb][cb];
		screen.grid[rb][cb] = v;
		IDiamond d = screen.diamonds.get(cellA);
		screen.diamonds.set(cellA, screen.diamonds.get(cellB));
		screen.diamonds.set(cellB, d);
	}

	private void settle(IDiamond d) {
		int cell = screen.diamonds.indexOf(d);
		screen.inGridFlag[cell / 8][cell % 8] = Operator.onBit(Effect.FIXED_POS, 0);
		d.setAction(0);
	}

	private void moveBack(IDiamond d, IDiamond other) {
		int cell = screen.diamonds.indexOf(d);
		screen.inGridFlag[cell / 8][cell % 8] = Operator.onBit(Effect.TWO_ASPECT_SWAP, 0);
		d.setSource(d.getPosX(), d.getPosY());
		d.setDestination(other.getPosX(), other.getPosY());
		d.setAction(32);
	}

	@Override
	public void onEnd() {
		screen.gamePhase[branch].setState(0);
		screen.stateGame = branch;
		screen.gamePhase[branch].update(0f);
	}
}
