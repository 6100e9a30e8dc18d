package com.beldalix.vn.common.modules;

import com.badlogic.androidgames.framework.Sound;
import com.badlogic.androidgames.framework.math.Operator;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.Diamond;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.effects.Effect;
import com.beldalix.vn.common.effects.IEffect;
import com.beldalix.vn.common.screens.CommonDiamond;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules of the board. A pass (resolve) finds the lines of 3 or more of one colour
 * among the settled cells and the effects queued in screen.checkCellEffect, clears their cells
 * (action 2, or action 8 into a new special), fires the specials among them, forms the new
 * specials (4 in a line: fire gem, 5: five-colour gem, L/T: type 4) and scores. The cleared cells
 * are freed once their pieces have finished; the Animation phase then lets the columns fall.
 */
public class GameLogic {
	protected static final int KEEP = -2;
	protected static final int DISAPPEAR = -1;

	/** above 0 while a special effect runs (seconds left) */
	public float SpecialEffect = 0;
	/** 1 while the cell's piece is vanishing or sliding into a special */
	public int[][] gridFlag = new int[8][8];
	public List<IEffect> effects = new ArrayList<IEffect>();
	/** passes that found something since init(): 1 for the swap's own lines, 2.. for cascades */
	public int combo = 0;

	protected CommonDiamond screen;
	protected ArrayList<IDiamond> pool = new ArrayList<IDiamond>();
	protected int poolUsed = 0;
	protected boolean checkPending = false;
	protected int swapA = -1, swapB = -1;

	// per pass: where each cell goes (KEEP, DISAPPEAR or the cell of the special it slides into)
	// and the new value of the cells that become specials (-1: none)
	protected int[] clearTo = new int[64];
	protected int[] pivotValue = new int[64];

	public GameLogic(CommonDiamond screen) {
		this.screen = screen;
	}

	/** A new level: no effects, marks or pending pass; the pool hands out its pieces again. */
	public void onCreated() {
		effects.clear();
		SpecialEffect = 0;
		combo = 0;
		checkPending = false;
		swapA = swapB = -1;
		poolUsed = 0;
		for (int i = 0; i < 8; i++)
			Arrays.fill(gridFlag[i], 0);
	}

	public IDiamond allocateDiamond(float x, float y, float w, float h, CommonDiamond screen) {
		IDiamond d;
		if (poolUsed < pool.size()) {
			d = pool.get(poolUsed);
			((Diamond) d).recycleDiamond(x, y, w, h, screen);
		} else {
			d = newDiamond(x, y, w, h, screen);
			pool.add(d);
		}
		poolUsed++;
		return d;
	}

	/** The piece class of the mode (MineLogic: DiamondOfMine). */
	protected IDiamond newDiamond(float x, float y, float w, float h, CommonDiamond screen) {
		return new Diamond(x, y, w, h, screen);
	}

	public Effect allocateEffect(int type) {
		return new Effect(screen, type);
	}

	public int diamondType(int value) {
		return value / screen.COLOR_NUM;
	}

	/** Starts a new swap's resolution: combo from 0, a pass on the next update. */
	public void init() {
		combo = 0;
		checkPending = true;
	}

	/** The two cells of the swap that is being resolved; a special formed by it stays there. */
	public void setSwap(int s, int d) {
		swapA = s;
		swapB = d;
	}

	/** Queues a bomb: the 3x3 cells around (row, col) go at the next pass. */
	public void blast(int row, int col) {
		Effect e = allocateEffect(Effect.FIRE);
		e.setSource(row * 8 + col, row * 8 + col);
		screen.checkCellEffect.add(e);
	}

	public void update(float deltaTime) {
		// free the cells whose pieces have vanished or reached their special
		for (int i = 0; i < 64 && i < screen.diamonds.size(); i++) {
			int r = i / 8, c = i % 8;
			IDiamond d = screen.diamonds.get(i);
			if (gridFlag[r][c] != 0 && (d.isFinished(2) || d.isFinished(8))) {
				gridFlag[r][c] = 0;
				screen.grid[r][c] = -1;
				screen.inGridFlag[r][c] = Effect.EMPTY;
				d.setAction(0);
			}
		}
		SpecialEffect = Math.max(0, SpecialEffect - deltaTime);
		for (int i = effects.size() - 1; i >= 0; i--) {
			Effect e = (Effect) effects.get(i);
			e.update(deltaTime);
			if (e.isFinished())
				effects.remove(i);
		}
		if (checkPending) {
			checkPending = false;
			resolve();
		}
	}

	/** True while cells are being cleared or an effect runs. */
	public boolean isBusy() {
		if (SpecialEffect > 0 || !effects.isEmpty())
			return true;
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				if (gridFlag[i][j] != 0)
					return true;
		return false;
	}

	/** True when the settled cell (row, col) is now part of a line of 3 or more. */
	public boolean hasMatchAt(int row, int col) {
		int v = cellValue(row, col);
		int n = 1;
		for (int c = col - 1; c >= 0 && matches(v, cellValue(row, c)); c--)
			n++;
		for (int c = col + 1; c < 8 && matches(v, cellValue(row, c)); c++)
			n++;
		if (n >= 3)
			return true;
		n = 1;
		for (int r = row - 1; r >= 0 && matches(v, cellValue(r, col)); r--)
			n++;
		for (int r = row + 1; r < 8 && matches(v, cellValue(r, col)); r++)
			n++;
		return n >= 3;
	}

	/** One pass now. Returns false when it found nothing to clear. */
	public boolean resolve() {
		Arrays.fill(clearTo, KEEP);
		Arrays.fill(pivotValue, -1);
		List<int[]> runs = findRuns();
		int n = runs.size();
		int[] root = new int[n];
		int[] cellRun = new int[64];
		boolean[] cross = new boolean[64];
		Arrays.fill(cellRun, -1);
		for (int k = 0; k < n; k++) {
			root[k] = k;
			for (int cell : runs.get(k)) {
				if (cellRun[cell] >= 0) {
					cross[cell] = true;
					root[find(root, k)] = find(root, cellRun[cell]);
				}
				cellRun[cell] = k;
			}
		}
		// each group of touching runs: 5+ in a line -> five-colour gem, L/T -> type 4, 4 -> fire
		int[] groupPivot = new int[n];
		Arrays.fill(groupPivot, -1);
		for (int g = 0; g < n; g++) {
			if (find(root, g) != g)
				continue;
			int maxLen = 0, count = 0, crossCell = -1, middle = -1;
			boolean hasA = false, hasB = false;
			for (int k = 0; k < n; k++) {
				if (find(root, k) != g)
					continue;
				int[] run = runs.get(k);
				count++;
				if (run.length > maxLen) {
					maxLen = run.length;
					middle = run[run.length / 2];
				}
				for (int cell : run) {
					if (cross[cell])
						crossCell = cell;
					hasA |= cell == swapA;
					hasB |= cell == swapB;
				}
			}
			int type = maxLen >= 5 ? 3 : count > 1 ? 4 : maxLen == 4 ? 2 : -1;
			if (type < 0)
				continue;
			int p = hasA ? swapA : hasB ? swapB : crossCell >= 0 ? crossCell : middle;
			groupPivot[g] = p;
			pivotValue[p] = type * screen.COLOR_NUM + screen.grid[p / 8][p % 8] % screen.COLOR_NUM;
		}
		for (int k = 0; k < n; k++) {
			int p = groupPivot[find(root, k)];
			for (int cell : runs.get(k))
				add(cell, p >= 0 ? p : DISAPPEAR);
		}
		for (int i = 0; i < screen.checkCellEffect.size(); i++)
			fire((Effect) screen.checkCellEffect.get(i), true);
		screen.checkCellEffect.clear();
		swapA = swapB = -1;

		int cleared = 0, formed = 0;
		for (int cell = 0; cell < 64; cell++) {
			int r = cell / 8, c = cell % 8;
			IDiamond d = screen.diamonds.get(cell);
			if (clearTo[cell] != KEEP && clearTo[cell] != cell) {
				cleared++;
				gridFlag[r][c] = 1;
				screen.inGridFlag[r][c] = Effect.EMPTY;
				if (clearTo[cell] >= 0) {
					d.setDestination(centreX(clearTo[cell]), centreY(clearTo[cell]));
					d.setAction(8);
				} else
					d.setAction(2);
			} else if (pivotValue[cell] >= 0) {
				int v = pivotValue[cell];
				formed = diamondType(v);
				screen.grid[r][c] = v;
				d.setDiamondType(formed);
				d.setDiamondValue(v);
				d.setSprite(Assets.getAnimation(v));
				d.setAction(0);
			}
		}
		if (cleared == 0 && formed == 0)
			return false;
		combo++;
		screen.levelScore += cleared * 10 * combo;
		Assets.playSound(Assets.Disappear, 0);
		if (formed == 2)
			Assets.playSound(Assets.FourCombine, 0);
		else if (formed == 3)
			Assets.playSound(Assets.FiveCombine, 0);
		else if (formed == 4)
			Assets.playSound(Assets.LCombine, 0);
		// cascades: Good for the second pass, then Combo3 .. Combo7
		Sound[] combos = { Assets.Good, Assets.Combo3, Assets.Combo4, Assets.Combo5, Assets.Combo6, Assets.Combo7 };
		if (combo >= 2)
			Assets.playSound(combos[Math.min(combo, 7) - 2], 0);
		return true;
	}

	/** Adds (row, col) to the cells this pass clears; for onCellCleared of a subclass. */
	protected void markClear(int row, int col) {
		add(row * 8 + col, DISAPPEAR);
	}

	/** Called once for each cell a pass clears, before its piece starts to go. */
	protected void onCellCleared(int row, int col, int value) {
	}

	/** Whether two cell values line up in a run: gems (0), butterflies, fire and type 4 gems of one colour. */
	protected boolean matches(int a, int b) {
		if (a < 0 || b < 0)
			return false;
		int ta = diamondType(a), tb = diamondType(b);
		return ta != 3 && tb != 3 && ta <= 4 && tb <= 4
				&& a % screen.COLOR_NUM == b % screen.COLOR_NUM;
	}

	/** The value of a settled cell, -1 for a cell without a settled piece. */
	protected int cellValue(int row, int col) {
		if (Operator.getBit(Effect.FIXED_POS, screen.inGridFlag[row][col]) <= 0)
			return -1;
		return screen.grid[row][col];
	}

	protected List<int[]> findRuns() {
		List<int[]> runs = new ArrayList<int[]>();
		for (int line = 0; line < 8; line++)
			for (int dir = 0; dir < 2; dir++) {
				int i = 0;
				while (i < 8) {
					int e = i + 1;
					while (e < 8 && matches(lineValue(line, i, dir), lineValue(line, e, dir)))
						e++;
					if (e - i >= 3) {
						int[] run = new int[e - i];
						for (int k = 0; k < run.length; k++)
							run[k] = dir == 0 ? line * 8 + i + k : (i + k) * 8 + line;
						runs.add(run);
					}
					i = e;
				}
			}
		return runs;
	}

	// dir 0: cell i of row line; dir 1: cell i of column line
	private int lineValue(int line, int i, int dir) {
		return dir == 0 ? cellValue(line, i) : cellValue(i, line);
	}

	private int find(int[] root, int k) {
		while (root[k] != k)
			k = root[k];
		return k;
	}

	private void add(int cell, int mode) {
		int r = cell / 8, c = cell % 8;
		if (clearTo[cell] != KEEP || screen.grid[r][c] == -1)
			return;
		// a new special's cell keeps it (it slides into itself), but its old special still fires
		clearTo[cell] = pivotValue[cell] >= 0 ? cell : mode;
		int v = screen.grid[r][c];
		if (pivotValue[cell] < 0)
			onCellCleared(r, c, v);
		int t = diamondType(v);
		if (t == Effect.FIRE || t == Effect.CROSS) {
			Effect e = allocateEffect(t);
			e.setSource(cell, cell);
			fire(e, false);
		}
	}

	/** Runs an effect: its cells join the pass. queued: a bomb or a chain from the Rest phase. */
	private void fire(Effect e, boolean queued) {
		int row = e.sCell / 8, col = e.sCell % 8;
		for (int cell = 0; cell < 64; cell++) {
			int r = cell / 8, c = cell % 8;
			boolean hit;
			if (e.type == Effect.FIRE)
				hit = Math.abs(r - row) <= 1 && Math.abs(c - col) <= 1;
			else if (e.type == Effect.CROSS)
				hit = r == row || c == col;
			else
				hit = cell == e.sCell || cell == e.dCell
						|| matches(screen.grid[r][c], screen.grid[e.dCell / 8][e.dCell % 8]);
			if (hit)
				e.cells.add(cell);
		}
		effects.add(e);
		SpecialEffect = Math.max(SpecialEffect, e.duration);
		if (e.type == Effect.FIRE)
			Assets.playSound(queued ? Assets.BigExplode : Assets.FireExplode, 0);
		else if (e.type == Effect.CROSS)
			Assets.playSound(Assets.ThunderStart, 0);
		else
			Assets.playSound(Assets.ChainExplode, 0);
		for (int cell : e.cells)
			add(cell, DISAPPEAR);
	}

	public float centreX(int cell) {
		return screen.gridPos.x + (cell % 8) * 60 + 30;
	}

	public float centreY(int cell) {
		return screen.gridPos.y + (cell / 8) * 60 + 30;
	}
}
