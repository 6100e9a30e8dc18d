package com.beldalix.vn.common.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldalix.vn.classicdiamond.ClassicDiamond;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.IDiamond;
import com.beldalix.vn.common.effects.Effect;
import com.garnorel.game.DiamondGame.host.Launch.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The board's rules, on a Classic game started through the host with a board set to known values. */
@RunWith(RobolectricTestRunner.class)
public class GameLogicTest {
	static final int X = 0; // the colour the cases line up; the filler never uses it

	Host host;
	ClassicDiamond game;

	@Before
	public void openClassic() {
		host = Host.start();
		game = (ClassicDiamond) host.game().newGame(0);
		host.game().setScreen(game);
		settle();
	}

	/** Runs frames until the board rests in phase 0. */
	void settle() {
		for (int i = 0; i < 1200 && !(game.stepGame == 1 && game.stateGame == 0); i++)
			host.frame();
		assertEquals("settled in Rest", 0, game.stateGame);
	}

	/** A board with no line: colours 1..6, no two neighbours alike; then the cells given (row, col, value). */
	void board(int... cells) {
		int[][] v = new int[8][8];
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++)
				v[r][c] = 1 + (r + 2 * c) % 6;
		for (int i = 0; i < cells.length; i += 3)
			v[cells[i]][cells[i + 1]] = cells[i + 2];
		for (int i = 0; i < 64; i++) {
			int value = v[i / 8][i % 8];
			IDiamond d = game.diamonds.get(i);
			game.grid[i / 8][i % 8] = value;
			d.setDiamondType(value / 7);
			d.setDiamondValue(value);
			d.setSprite(Assets.getAnimation(value));
			d.setAction(0);
		}
	}

	void tapCell(int row, int col) {
		host.run("tap " + (col * 60 + 30) + " " + (260 + row * 60 + 30));
	}

	/** Taps (r1,c1) then its neighbour (r2,c2), and runs frames until the swap has been judged. */
	void swap(int r1, int c1, int r2, int c2) {
		tapCell(r1, c1);
		tapCell(r2, c2);
		for (int i = 0; i < 120 && game.stateGame == 1; i++)
			host.frame();
	}

	/** The cells the last pass is clearing. */
	List<Integer> clearing() {
		List<Integer> cells = new ArrayList<>();
		for (int i = 0; i < 64; i++)
			if (game.logic.gridFlag[i / 8][i % 8] != 0)
				cells.add(i);
		return cells;
	}

	static List<Integer> cells(int... rowCol) {
		List<Integer> cells = new ArrayList<>();
		for (int i = 0; i < rowCol.length; i += 2)
			cells.add(rowCol[i] * 8 + rowCol[i + 1]);
		cells.sort(null);
		return cells;
	}

	@Test
	public void linesClearAndLeaveTheirSpecialInTheSwappedCell() {
		// 4: a fire gem (type 2) of that colour, the others slide into it
		board(3, 0, X, 3, 1, X, 3, 3, X, 4, 2, X);
		swap(4, 2, 3, 2);
		assertEquals(2 * 7 + X, game.grid[3][2]);
		assertEquals(cells(3, 0, 3, 1, 3, 3), clearing());
		assertTrue(game.diamonds.get(3 * 8).containsAction(8));
		settle();
		// 5: a five-colour gem (21..27)
		board(3, 0, X, 3, 1, X, 3, 3, X, 3, 4, X, 4, 2, X);
		swap(4, 2, 3, 2);
		assertEquals(3 * 7 + X, game.grid[3][2]);
		assertEquals(cells(3, 0, 3, 1, 3, 3, 3, 4), clearing());
		settle();
		// L: a type-4 gem where the two lines meet
		board(3, 0, X, 3, 1, X, 2, 2, X, 1, 2, X, 4, 2, X);
		swap(4, 2, 3, 2);
		assertEquals(4 * 7 + X, game.grid[3][2]);
		assertEquals(cells(3, 0, 3, 1, 2, 2, 1, 2), clearing());
	}

	@Test
	public void specialsFire() {
		// a five-colour gem swapped with a gem: every gem of that colour goes
		board(3, 3, 21);
		int colour = game.grid[3][4];
		swap(3, 3, 3, 4);
		List<Integer> expected = new ArrayList<>();
		for (int i = 0; i < 64; i++)
			if (game.grid[i / 8][i % 8] == colour || i == 3 * 8 + 3)
				expected.add(i);
		assertEquals(expected, clearing());
		assertEquals(Effect.CHAIN, ((Effect) game.logic.effects.get(0)).type);
		settle();
		// a fire gem in a line blows up its 3x3 block
		board(3, 0, X, 3, 1, X, 4, 2, 2 * 7 + X);
		swap(4, 2, 3, 2);
		assertEquals(cells(3, 0, 3, 1, 2, 1, 2, 2, 2, 3, 3, 2, 3, 3, 4, 1, 4, 2, 4, 3), clearing());
		assertTrue(game.logic.SpecialEffect > 0);
		settle();
		// a fire gem swapped into a line of 4 still blows up its 3x3 block where the new fire gem forms
		board(3, 0, X, 3, 1, X, 3, 3, X, 4, 2, 2 * 7 + X);
		swap(4, 2, 3, 2);
		assertEquals(2 * 7 + X, game.grid[3][2]);
		assertEquals(cells(3, 0, 3, 1, 2, 1, 2, 2, 2, 3, 3, 3, 4, 1, 4, 2, 4, 3), clearing());
		settle();
		// a type-4 gem in a line clears its row and column
		board(3, 0, X, 3, 1, X, 4, 2, 4 * 7 + X);
		swap(4, 2, 3, 2);
		List<Integer> cross = new ArrayList<>();
		for (int i = 0; i < 64; i++)
			if (i / 8 == 3 || i % 8 == 2)
				cross.add(i);
		assertEquals(cross, clearing());
	}
}
