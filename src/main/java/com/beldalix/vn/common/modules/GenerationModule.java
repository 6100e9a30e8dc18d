package com.beldalix.vn.common.modules;

import com.beldalix.vn.common.screens.CommonDiamond;

import java.util.Random;

/**
 * Makes the cell values of a mode, the whole board at a level's start and one value
 * for each piece that refills a column. It is built inside CommonDiamond's constructor, before
 * COLOR_NUM is set, so it reads COLOR_NUM only when it generates.
 */
public abstract class GenerationModule {
	protected CommonDiamond screen;
	public Random random = new Random();

	public GenerationModule(CommonDiamond screen) {
		this.screen = screen;
	}

	/** 8x8 values, [row][col] with row 0 at the bottom. */
	public abstract int[][] generateAll();

	/** The value of a new piece dropping into column col: a plain gem of any colour. */
	public int nextValue(int col) {
		return random.nextInt(screen.COLOR_NUM);
	}
}
