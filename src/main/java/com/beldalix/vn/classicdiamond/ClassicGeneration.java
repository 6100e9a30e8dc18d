package com.beldalix.vn.classicdiamond;

import com.beldalix.vn.common.modules.GenerationModule;
import com.beldalix.vn.common.screens.CommonDiamond;

/**
 * Plain gems of the COLOR_NUM colours (values 0..6), for the classic and butterfly modes.
 */
public class ClassicGeneration extends GenerationModule {

	public ClassicGeneration(CommonDiamond screen) {
		super(screen);
	}

	/** A board with no line of three ready-made. */
	@Override
	public int[][] generateAll() {
		int[][] board = new int[8][8];
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				int v;
				do {
					v = random.nextInt(screen.COLOR_NUM);
				} while ((j > 1 && board[i][j - 1] == v && board[i][j - 2] == v)
						|| (i > 1 && board[i - 1][j] == v && board[i - 2][j] == v));
				board[i][j] = v;
			}
		return board;
	}
}
