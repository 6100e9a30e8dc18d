package com.beldalix.vn.classicdiamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.IDiamond;
import com.garnorel.game.DiamondGame.host.Launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Classic game through the start: menu, Play, Classic, New; swaps, and the pause overlay. */
@RunWith(RobolectricTestRunner.class)
public class ClassicGameTest {
	Host host;
	ClassicDiamond game;

	void settle() {
		for (int i = 0; i < 1200 && !(game.stepGame == 1 && game.stateGame == 0); i++)
			host.frame();
		assertEquals("settled in Rest", 0, game.stateGame);
	}

	/** Menu, Play, Classic, New, until the board has fallen in. */
	void openNewClassic() {
		host = Host.start();
		host.run("tap 240 500"); // Play
		host.run("frames 70");
		host.run("tap 240 500"); // Classic
		host.run("frames 70");
		host.run("click New");
		game = (ClassicDiamond) host.screen();
		settle();
	}

	static String at(int row, int col) {
		return (col * 60 + 30) + " " + (260 + row * 60 + 30);
	}

	@Test
	public void swapsClearScoreOrGoBack() {
		openNewClassic();
		for (int[] row : game.grid)
			for (int v : row)
				assertTrue("the board fell in with gems", v >= 0 && v < 7);

		// a known board: no line anywhere, colour 0 waiting at (3,0), (3,1) and (4,2)
		for (int i = 0; i < 64; i++) {
			int r = i / 8, c = i % 8;
			int v = (r == 3 && c < 2) || (r == 4 && c == 2) ? 0 : 1 + (r + 2 * c) % 6;
			IDiamond d = game.diamonds.get(i);
			game.grid[r][c] = v;
			d.setDiamondValue(v);
			d.setSprite(Assets.getAnimation(v));
			d.setAction(0);
		}
		// tap-tap: (4,2) down into (3,2) makes a line of three
		host.run("tap " + at(4, 2));
		host.run("tap " + at(3, 2));
		assertEquals("the swap runs", 1, game.stateGame);
		settle();
		assertTrue("the line scored", game.levelScore >= 30);
		int score = game.levelScore;
		host.run("frames 60");
		assertTrue("the shown score counts up", game.runningScore > 0);

		// a drag that makes no line swaps back
		int[][] before = new int[8][];
		for (int r = 0; r < 8; r++)
			before[r] = game.grid[r].clone();
		int cell = 0;
		while (!swapMakesNoLine(cell))
			cell++;
		int r = cell / 8, c = cell % 8;
		IDiamond piece = game.diamonds.get(cell);
		host.run("down " + at(r, c));
		host.run("drag " + at(r, c + 1));
		host.run("up " + at(r, c + 1));
		assertEquals("the drag swaps", 1, game.stateGame);
		settle();
		for (int i = 0; i < 8; i++)
			assertEquals(Arrays.toString(before[i]), Arrays.toString(game.grid[i]));
		assertSame("the piece is back in its slot", piece, game.diamonds.get(cell));
		assertEquals(score, game.levelScore);
		assertEquals("the timer runs", 1, game.stepGame);
		assertTrue(game.timeRemain < 90);

		// passing the target ends the level, and the next one starts with a higher target
		int target = game.targetScore;
		game.levelScore = target + 1;
		host.run("frames 2");
		assertEquals("level end", 3, game.stepGame);
		host.run("frames 70");
		settle();
		assertEquals(1, game.gameLevel);
		assertTrue(game.targetScore > target);
		assertEquals(90f, game.timeRemain, 2f);

		// a line swapped as the clock runs out is counted once, and the dialog still comes
		int banked = game.getTotalScore();
		for (int i : new int[] { 24, 25, 34 }) { // colour 0 at (3,0), (3,1) and (4,2) again
			game.grid[i / 8][i % 8] = 0;
			game.diamonds.get(i).setDiamondValue(0);
		}
		host.run("tap " + at(4, 2));
		game.timeRemain = 0.5f;
		host.run("tap " + at(3, 2));
		for (int i = 0; i < 300 && game.stepGame == 1; i++)
			host.frame();
		assertEquals("game over", 4, game.stepGame);
		assertTrue("the line scored", game.levelScore >= 30);
		assertEquals(banked + game.levelScore, game.getTotalScore());
		host.run("frames 200");
		assertTrue(host.status(), host.status().contains("Score: " + game.getTotalScore()));
	}

	/** The pause button or BACK pauses; Continue, Replay and Menu, then Continue from the selection. */
	@Test
	public void pauseOverlayContinuesReplaysAndLeaves() {
		openNewClassic();
		game.levelScore = game.targetScore + 1; // level 1, with a higher target
		host.run("frames 70");
		settle();
		host.run("tap 240 50"); // pause button
		host.run("frames 70");
		assertEquals("paused", 2, game.stepGame);
		float time = game.timeRemain;
		host.run("frames 60");
		assertEquals("the clock stops", time, game.timeRemain, 0f);
		host.run("tap 240 459"); // Continue
		host.run("frames 70");
		assertEquals("running again", 1, game.stepGame);

		host.run("back");
		assertEquals("BACK pauses", 2, game.stepGame);
		game.levelScore = 100;
		host.run("tap 240 371"); // Replay
		host.run("frames 70");
		settle();
		assertEquals("a fresh level 0", 0, game.gameLevel);
		assertEquals("level 0 needs 1500 again", 1500, game.targetScore);
		assertEquals(0, game.getTotalScore() + game.levelScore);
		assertEquals(90f, game.timeRemain, 2f);

		host.run("back");
		host.run("tap 240 283"); // Menu
		host.run("frames 70");
		assertEquals("MainMenuScreen", host.screen().getClass().getSimpleName());
		host.run("tap 240 500"); // Play
		host.run("frames 70");
		host.run("tap 240 500"); // Classic
		host.run("frames 70");
		host.run("click Continue");
		assertSame("Continue brings the game back", game, host.screen());
		assertEquals("still paused", 2, game.stepGame);
	}

	static boolean alike(int a, int b) {
		return a / 7 != 3 && b / 7 != 3 && a % 7 == b % 7;
	}

	/** Whether swapping cell with its right neighbour leaves the board without a line. */
	boolean swapMakesNoLine(int cell) {
		// column 7 has no right neighbour; a five-colour gem would fire instead
		if (cell % 8 == 7 || game.grid[cell / 8][cell % 8] / 7 == 3 || game.grid[cell / 8][cell % 8 + 1] / 7 == 3)
			return false;
		int[][] g = new int[8][];
		for (int i = 0; i < 8; i++)
			g[i] = game.grid[i].clone();
		int r = cell / 8, c = cell % 8, v = g[r][c];
		g[r][c] = g[r][c + 1];
		g[r][c + 1] = v;
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++) {
				if (j < 6 && alike(g[i][j], g[i][j + 1]) && alike(g[i][j], g[i][j + 2]))
					return false;
				if (i < 6 && alike(g[i][j], g[i + 1][j]) && alike(g[i][j], g[i + 2][j]))
					return false;
			}
		return true;
	}
}
