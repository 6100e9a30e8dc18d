package com.beldalix.vn.common.modules;

import com.badlogic.androidgames.framework.math.Operator;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.Diamond;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.effects.Effect;
import com.beldalix.vn.common.screens.CommonDiamond;

/**
 * The falls. screen.diamonds stays in row*8+col order: a falling piece already sits at
 * the slot of the cell it falls into. Pieces move with action 16 (Diamond.chainedFall), each one
 * chained (setPreDiamond) to the falling piece below it in its column. A free cell is one with
 * grid -1 and flag EMPTY; its spent piece is reused as a new piece dropping in from above.
 */
public class FallModule {
	protected CommonDiamond screen;

	public FallModule(CommonDiamond screen) {
		this.screen = screen;
	}

	public void onCreated() {
	}

	/** Pieces are drawn by the phases; the module draws nothing of its own. */
	public void draw(float deltaTime) {
	}

	/**
	 * Before the pieces move each frame: the cell a falling piece goes to is flagged
	 * FIXED_TO_FALL|FALLING once the piece has come down to that row, and stays EMPTY before, so
	 * that the lowest piece of a column (which stops above any flagged cell) falls through it.
	 */
	public void update(float deltaTime) {
		for (int i = 0; i < 64; i++) {
			IDiamond d = screen.diamonds.get(i);
			if (d.containsAction(16) && !d.isFinished(16)) {
				int row = (int) ((d.getPosY() - screen.gridPos.y) / 60);
				screen.inGridFlag[i / 8][i % 8] = row <= i / 8
						? Operator.onBit(Effect.FALLING, Operator.onBit(Effect.FIXED_TO_FALL, 0))
						: Effect.EMPTY;
			}
		}
	}

	/** Chains the pieces that are falling (a level's start) to the falling piece below them. */
	public void chainFalls() {
		for (int c = 0; c < 8; c++) {
			IDiamond below = null;
			screen.fallingNum[c] = 0;
			for (int r = 0; r < 8; r++) {
				IDiamond d = screen.diamonds.get(r * 8 + c);
				if (d.containsAction(16) && !d.isFinished(16)) {
					d.setPreDiamond(below);
					below = d;
					screen.fallingNum[c]++;
				}
			}
		}
	}

	/** Settles the pieces that have finished falling. */
	public void landFinished() {
		for (int i = 0; i < 64; i++) {
			IDiamond d = screen.diamonds.get(i);
			if (d.containsAction(16) && d.isFinished(16)) {
				int r = i / 8, c = i % 8;
				screen.grid[r][c] = ((Diamond) d).getDiamondValue();
				screen.inGridFlag[r][c] = Operator.onBit(Effect.FIXED_POS, 0);
				d.setPreDiamond(null);
				d.setAction(0);
				screen.fallingNum[c]--;
				screen.colHeight[c]++;
				screen.fixedNum[c] = screen.colHeight[c];
			}
		}
	}

	public boolean hasFreeCell() {
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				if (screen.grid[i][j] == -1 && screen.inGridFlag[i][j] == Effect.EMPTY)
					return true;
		return false;
	}

	/**
	 * The pieces above free cells fall to the lowest free cells, and the spent pieces of the free
	 * cells come back from above the grid (rows 8, 9, ...) with the generator's next value. Returns
	 * whether anything falls.
	 */
	public boolean beginFall() {
		IDiamond[] slots = new IDiamond[64];
		boolean any = false;
		for (int c = 0; c < 8; c++) {
			IDiamond[] spent = new IDiamond[8];
			int nSpent = 0, dest = 0;
			IDiamond below = null;
			screen.colHeight[c] = 0;
			for (int r = 0; r < 8; r++) {
				IDiamond d = screen.diamonds.get(r * 8 + c);
				if (screen.grid[r][c] == -1 && screen.inGridFlag[r][c] == Effect.EMPTY) {
					spent[nSpent++] = d;
					continue;
				}
				if (r != dest) {
					// the cells from dest up to r-1 are free; the piece falls from where it is
					fallTo(d, c, dest, d.getPosY(), below);
					screen.grid[r][c] = -1;
					screen.inGridFlag[r][c] = Effect.EMPTY;
					below = d;
				} else
					screen.colHeight[c] = dest + 1;
				slots[dest * 8 + c] = d;
				dest++;
			}
			for (int k = 0; k < nSpent; k++) {
				IDiamond d = spent[k];
				int v = screen.generate.nextValue(c);
				d.getBound().width = 60;
				d.getBound().height = 60;
				d.setDiamondType(screen.logic.diamondType(v));
				d.setDiamondValue(v);
				d.setSprite(Assets.getAnimation(v));
				fallTo(d, c, dest + k, screen.gridPos.y + (8 + k) * 60 + 30, below);
				below = d;
				slots[(dest + k) * 8 + c] = d;
			}
			if (nSpent > 0) {
				any = true;
				screen.lastFallNum[c] = nSpent;
				screen.sFromLastFall[c] = 0;
			}
		}
		for (int i = 0; i < 64; i++)
			screen.diamonds.set(i, slots[i]);
		if (any)
			Assets.playSound(Assets.FallDown, 0);
		return any;
	}

	private void fallTo(IDiamond d, int col, int row, float fromY, IDiamond below) {
		float x = screen.logic.centreX(row * 8 + col);
		d.setSource(x, fromY);
		d.setDestination(x, screen.logic.centreY(row * 8 + col));
		d.setAction(16);
		d.setPreDiamond(below);
		screen.fallingNum[col]++;
	}
}
