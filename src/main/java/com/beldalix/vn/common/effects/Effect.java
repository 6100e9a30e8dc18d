package com.beldalix.vn.common.effects;

import com.badlogic.androidgames.framework.gl.Animation;
import com.badlogic.androidgames.framework.gl.TextureRegion;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.screens.CommonDiamond;

import java.util.ArrayList;
import java.util.List;

/**
 * The cell-flag bits of the board and an effect that GameLogic fires on cells. Types:
 * FIRE (2) blows up the 3x3 cells around sCell, CROSS (4) its row and column, CHAIN (9) every gem
 * of dCell's colour plus both cells (a five-colour gem at sCell swapped with dCell).
 */
public class Effect implements IEffect {
	// Cell flags are bit masks; EMPTY (no bit) is a free cell. The others are bit indexes.
	public static final int EMPTY = 0;
	public static final int FIXED_POS = 0; // a settled piece is in the cell
	public static final int FIXED_TO_FALL = 1; // a falling piece has reached the cell's row
	public static final int TWO_ASPECT_SWAP = 2; // the cell's piece is being swapped
	public static final int FALLING = 7; // the piece of this cell is still moving

	public static final int FIRE = 2;
	public static final int CROSS = 4;
	public static final int CHAIN = 9;

	public int type;
	public int sCell = -1;
	public int dCell = -1;
	/** the cells it clears (set by GameLogic, drawn by CHAIN) */
	public List<Integer> cells = new ArrayList<Integer>();
	public float time = 0;
	public float duration;

	protected CommonDiamond screen;

	public Effect(CommonDiamond screen, int type) {
		this.screen = screen;
		this.type = type;
		// FIRE plays the 12 explosion frames once (0.6 s), CHAIN the 6 cell explosions (0.3 s).
		if (type == FIRE)
			duration = Assets.ExplodeEffect.keyFrames.length * Assets.frameDuration;
		else if (type == CROSS)
			duration = 0.5f;
		else
			duration = Assets.CellExplode.keyFrames.length * Assets.frameDuration;
	}

	public void setSource(int specialCell, int otherCell) {
		sCell = specialCell;
		dCell = otherCell;
	}

	public void update(float deltaTime) {
		time += deltaTime;
	}

	public boolean isFinished() {
		return time >= duration;
	}

	public void draw(float deltaTime) {
		float x = screen.logic.centreX(sCell);
		float y = screen.logic.centreY(sCell);
		if (type == FIRE) {
			drawFrame(Assets.ExplodeEffect, x, y, 180, 180);
		} else if (type == CROSS) {
			drawFrame(Assets.RowChainThunder, screen.gridPos.x + 240, y, 480, 90);
			drawFrame(Assets.ColChainThunder, x, screen.gridPos.y + 240, 90, 480);
		} else {
			for (int i = 0; i < cells.size(); i++)
				drawFrame(Assets.CellExplode, screen.logic.centreX(cells.get(i)), screen.logic.centreY(cells.get(i)), 90, 90);
		}
	}

	private void drawFrame(Animation a, float x, float y, float w, float h) {
		// Played once: the last frame holds until the effect ends.
		int n = Math.min((int) (time / Assets.frameDuration), a.keyFrames.length - 1);
		if (type == CROSS)
			n = (int) (time / Assets.frameDuration) % a.keyFrames.length;
		TextureRegion region = a.getFrame(n);
		screen.batcher.beginBatch(region.texture);
		screen.batcher.drawSprite(x, y, w, h, region);
		screen.batcher.endBatch();
	}
}
