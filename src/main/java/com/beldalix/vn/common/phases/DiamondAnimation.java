package com.beldalix.vn.common.phases;

import com.badlogic.androidgames.framework.gl.Texture;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.badlogic.androidgames.framework.impl.GLGame;
import com.badlogic.androidgames.framework.math.Rectangle;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.effects.Effect;
import com.beldalix.vn.common.screens.CommonDiamond;

import javax.microedition.khronos.opengles.GL10;

/**
 * Everything between two swaps: the fall-in at a level's start, the clears and
 * effects started by GameLogic, the falls and refills, and the cascades, until the board is
 * settled with no line (swapFlag). The mode's subclass then picks the next phase (branch) and
 * sets phaseState 2; this onEnd switches nothing.
 */
public class DiamondAnimation extends DiamondRest {
	/** the board has settled: nothing moves and the last pass found nothing */
	public boolean swapFlag = false;

	public DiamondAnimation(CommonDiamond screen) {
		super(screen);
	}

	@Override
	public void onBegin() {
		super.onBegin();
		swapFlag = false;
		screen.selection = -1;
		screen.fall.chainFalls();
	}

	@Override
	public void onRunning() {
		ActionHandle();
	}

	@Override
	public void ActionHandle() {
		if (getState() != 1)
			return;
		screen.fall.update(deltaTime);
		super.ActionHandle();
		screen.fall.landFinished();
		screen.logic.update(deltaTime);
		if (swapFlag || isMoving() || screen.logic.isBusy() || !screen.checkCellEffect.isEmpty())
			return;
		if (screen.fall.hasFreeCell())
			screen.fall.beginFall();
		else if (!screen.logic.resolve() && !onSettled())
			swapFlag = true;
	}

	/**
	 * Called each time the board comes to rest with no line. A mode may start more moves here
	 * (keeping grid, flags and list slots right) and return true: the phase waits for them and
	 * runs the pass again. false: the board is settled.
	 */
	protected boolean onSettled() {
		return false;
	}

	/** Nothing moves, no cell is being cleared or waits for a refill, and no effect runs. */
	public boolean isComplete() {
		return !isMoving() && !screen.logic.isBusy() && screen.checkCellEffect.isEmpty()
				&& !screen.fall.hasFreeCell();
	}

	protected boolean isMoving() {
		for (int i = 0; i < 64; i++)
			if (isMoving(screen.diamonds.get(i)))
				return true;
		return false;
	}

	protected boolean isMoving(IDiamond d) {
		return (d.containsAction(2) && !d.isFinished(2)) || (d.containsAction(8) && !d.isFinished(8))
				|| (d.containsAction(16) && !d.isFinished(16)) || (d.containsAction(32) && !d.isFinished(32))
				|| (d.containsAction(4) && !d.isDestination());
	}

	/** A piece whose cell has been freed is not drawn until it drops in again. */
	public boolean isDrawingCell(int index) {
		if (index >= 64)
			return true;
		int r = CellRow(index), c = CellCol(index);
		return screen.grid[r][c] != -1 || screen.inGridFlag[r][c] != Effect.EMPTY
				|| screen.logic.gridFlag[r][c] != 0 || screen.diamonds.get(index).containsAction(16);
	}

	public int diamondType(int value) {
		return screen.logic.diamondType(value);
	}

	@Override
	public void onEnd() {
	}

	@Override
	public void draw(float deltaTime) {
		GL10 gl = ((GLGame) screen.game).getGLGraphics().getGL();
		// dimmed while a special effect runs
		boolean dim = screen.logic.SpecialEffect > 0;
		if (dim)
			gl.glColor4f(0.4f, 0.4f, 0.4f, 1.f);
		screen.fall.draw(deltaTime);
		for (int i = 0; i < screen.diamonds.size(); i++) {
			if (!isDrawingCell(i))
				continue;
			IDiamond d = screen.diamonds.get(i);
			TextureRegion reg;
			if (d.getRearSprite() != null) {
				reg = d.getRearSprite().getKeyFrame(d.getTime());
				drawAnimation(reg.texture, reg, d.getPosition(), new Rectangle(40, 40, 120, 120));
			}
			reg = d.getSprite().getKeyFrame(d.getTime());
			drawAnimation(reg.texture, reg, d.getPosition(), d.getBound());
			if (d.getFrontSprite() != null) {
				reg = d.getFrontSprite().getKeyFrame(d.getTime());
				drawAnimation(reg.texture, reg, d.getPosition(), d.getBound());
			}
		}
		if (dim)
			gl.glColor4f(1.f, 1.f, 1.f, 1.f);
		for (int i = 0; i < screen.logic.effects.size(); i++)
			((Effect) screen.logic.effects.get(i)).draw(deltaTime);
		if (screen.selection > -1)
			drawAnimation(Assets.Selection.texture, Assets.Selection,
					screen.gridPos.x + CellCol(screen.selection) * 60 + 30,
					screen.gridPos.y + CellRow(screen.selection) * 60 + 30, 60, 60);
		if (screen.itemBut.getPressFlag()) {
			TextureRegion reg = Assets.ExplodeEffect.getFrame(7);
			Texture texture = reg.texture;
			drawAnimation(texture, reg, screen.itemPoint.x, screen.itemPoint.y, 120, 120);
		}
	}
}
