package com.beldalix.vn.butterflydiamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.Diamond;
import com.beldalix.vn.common.characters.Hand;
import com.beldalix.vn.common.screens.MainMenuScreen;
import com.beldalix.vn.common.screens.Settings;
import com.garnorel.game.DiamondGame.host.Launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Random;

/** The Butterfly mode (with its bomb and score dialog) and the generic pause screen, through DiamondGame.getGame(1). */
@RunWith(RobolectricTestRunner.class)
public class ButterflyDiamondTest {
	private Host host;
	private ButterflyDiamond game;

	private void start() {
		host = Host.start();
		// started before any game was selected, as the Butterfly mode may be
		host.game().setScreen(host.game().getGame(1));
		host.frame();
		game = (ButterflyDiamond) host.screen();
		restUntil(() -> game.stepGame == 1);
		game.generate.random = new Random(3);
	}

	/** Frames until the condition holds and the board is at rest (at most 10 s). */
	private void restUntil(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 600 && !(done.getAsBoolean() && game.stateGame == 0); i++)
			host.frame();
		assertTrue(host.status(), done.getAsBoolean() && game.stateGame == 0);
	}

	/** Gems 1 + (r + 2c) % 6 (no line, no blue) with the given cells {row, col, value} put on the resting board. */
	private void board(int[]... cells) {
		int[][] b = new int[8][8];
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++)
				b[r][c] = 1 + (r + 2 * c) % 6;
		for (int[] cell : cells)
			b[cell[0]][cell[1]] = cell[2];
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++) {
				game.grid[r][c] = b[r][c];
				Diamond d = (Diamond) game.diamonds.get(r * 8 + c);
				d.setDiamondType(game.diamondType(b[r][c]));
				d.setDiamondValue(b[r][c]);
				d.setSprite(Assets.getAnimation(b[r][c]));
				d.setAction(0);
			}
	}

	/** A drag of (1,2) down onto (0,2). */
	private void lineUpRowZero() {
		host.run("down 150 350");
		host.run("drag 150 290");
		host.run("up 150 290");
	}

	@Test
	public void freedButterflyIsCountedOthersClimbAndTheCaughtOneEndsTheGameWithTheScoreDialog() {
		start();
		// a blue butterfly in the line of blue gems; a white one and a green one elsewhere
		board(new int[] { 0, 0, 7 }, new int[] { 0, 1, 0 }, new int[] { 1, 2, 0 }, new int[] { 3, 5, 12 },
				new int[] { 6, 3, 8 });
		lineUpRowZero();
		for (int i = 0; i < 60 && game.butterflyNum == 0; i++)
			host.frame();
		assertEquals(1, game.butterflyNum);
		assertEquals(1, game.butterflyOut.size());
		restUntil(() -> game.butterflyOut.isEmpty());
		// after the move the others climbed a row, changing places with the gem above
		assertEquals(12, game.grid[4][5]);
		assertEquals(1 + (4 + 10) % 6, game.grid[3][5]);
		assertEquals(8, game.grid[7][3]);
		assertEquals(1, game.stepGame);

		// the next move: a blue butterfly swapped into a line of 4 becomes its fire gem and is freed too;
		// then the green butterfly in the top row is caught and the game is over
		board(new int[] { 0, 0, 0 }, new int[] { 0, 1, 0 }, new int[] { 0, 3, 0 }, new int[] { 1, 2, 7 },
				new int[] { 7, 5, 8 });
		lineUpRowZero();
		for (int i = 0; i < 300 && game.stepGame != 4; i++)
			host.frame();
		assertEquals(2, game.butterflyNum);
		assertEquals(4, game.stepGame);
		assertEquals(3, game.spider.state);
		assertEquals(8, ((Diamond) game.spider.catchedButterfly).getDiamondValue());

		// 2 s later the score dialog; OK records it in the Butterfly table; Replay starts a new game
		int score = game.totalScore;
		assertTrue(score > 0);
		host.frames(200);
		assertTrue(host.status(), host.dialogText(host.dialog()).contains("Score: " + score));
		host.type("Ann");
		host.click("OK");
		assertTrue(Arrays.asList(Settings.gameNames[1]).contains("Ann"));
		assertTrue(Arrays.stream(Settings.gameScores[1]).anyMatch(s -> s == score));
		host.run("tap 240 371");
		host.frames(70);
		restUntil(() -> game.stepGame == 1);
		assertEquals(0, game.totalScore);
		assertEquals(0, game.butterflyNum);
		assertTrue(game.spider.state != 3);
	}

	@Test
	public void aNewButterflyComesWhenTheClimbFreesTheLastOne() {
		start();
		// the only butterfly (colour 5) climbs into a line with the two gems of its colour at (4,6) and (4,7)
		board(new int[] { 0, 0, 0 }, new int[] { 0, 1, 0 }, new int[] { 1, 2, 0 }, new int[] { 3, 5, 12 },
				new int[] { 4, 6, 5 }, new int[] { 4, 7, 5 });
		lineUpRowZero();
		restUntil(() -> game.butterflyNum == 1);
		assertEquals(1, ((ThirdButterfly) game.gamePhase[2]).butterflies());
	}

	@Test
	public void bombBlowsUpTheCellsAroundWhereItIsReleased() {
		start();
		board();
		// 5 s without a swap: the hand hint and the blinking bomb
		for (int i = 0; i < 400 && !game.itemBut.isBlink; i++)
			host.frame();
		assertTrue(game.itemBut.isBlink);
		assertTrue(Hand.state.get(Hand.State.DRAW));

		// released off the board it does nothing
		host.run("down 430 150");
		host.run("up 240 100");
		assertFalse(game.itemBut.getPressFlag());
		assertEquals(0, game.stateGame);
		assertEquals(0, game.levelScore);

		// pressed, dragged over (2,4) and released there: the 3x3 cells around it go and the board refills
		host.run("down 430 150");
		host.run("drag 270 410");
		assertTrue(game.itemBut.getPressFlag());
		assertEquals(270f, game.itemPoint.x, 0.5f);
		assertEquals(410f, game.itemPoint.y, 0.5f);
		host.run("up 270 410");
		assertFalse(game.itemBut.getPressFlag());
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++)
				assertEquals(r + "," + c, Math.abs(r - 2) <= 1 && Math.abs(c - 4) <= 1 ? 1 : 0, game.logic.gridFlag[r][c]);
		assertEquals(90, game.levelScore);
		restUntil(() -> true);
		for (int[] row : game.grid)
			for (int v : row)
				assertTrue(v >= 0);
	}

	@Test
	public void genericPauseScreenContinuesReplaysAndExits() {
		start();
		// Continue: the same game, as it was
		host.run("show com.beldalix.vn.minerdiamond.PauseScreen");
		host.run("tap 240 500");
		host.frames(70);
		assertSame(game, host.screen());
		assertEquals(1, game.stepGame);

		// Replay: the game at step 3 (level end), shown; it then runs again
		host.run("show com.beldalix.vn.minerdiamond.PauseScreen");
		host.run("tap 240 300");
		for (int i = 0; i < 70 && host.screen() != game; i++)
			host.frame();
		assertSame(game, host.screen());
		assertEquals(3, game.stepGame);
		restUntil(() -> game.stepGame == 1);

		// Exit: the main menu
		host.run("show com.beldalix.vn.minerdiamond.PauseScreen");
		host.run("tap 240 100");
		host.frames(70);
		assertNotNull(host.screen());
		assertTrue(host.screen() instanceof MainMenuScreen);
	}
}
