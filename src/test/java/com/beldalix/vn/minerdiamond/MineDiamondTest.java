package com.beldalix.vn.minerdiamond;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.androidgames.framework.Sound;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.characters.Diamond;
import com.beldalix.vn.common.screens.MainMenuScreen;
import com.beldalix.vn.common.screens.Settings;
import com.garnorel.game.DiamondGame.host.Launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;

/** The Mine mode (with its bomb, score dialog and pause screen) through the start: menu -> Play -> Mine -> New. */
@RunWith(RobolectricTestRunner.class)
public class MineDiamondTest {
	private Host host;
	private MineDiamond mine;

	private void startMine() {
		Settings.soundEnabled = Settings.musicEnabled = true;
		host = Host.start();
		host.run("tap 240 500");
		host.frames(70);
		host.run("tap 240 300");
		host.frames(70);
		host.click("New");
		mine = (MineDiamond) host.screen();
		restUntil(() -> mine.stepGame == 1);
		mine.generate.random = new Random(7);
	}

	/** Frames until the condition holds and the board is at rest (at most 10 s). */
	private void restUntil(java.util.function.BooleanSupplier done) {
		for (int i = 0; i < 600 && !(done.getAsBoolean() && mine.stateGame == 0); i++)
			host.frame();
		assertTrue(host.status(), done.getAsBoolean() && mine.stateGame == 0);
	}

	/** Puts rows (top row first) on the resting board: grid values and pieces. */
	private void board(int[][] topFirst) {
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++) {
				int v = topFirst[7 - r][c];
				mine.grid[r][c] = v;
				Diamond d = (Diamond) mine.diamonds.get(r * 8 + c);
				d.setDiamondType(mine.diamondType(v));
				d.setDiamondValue(v);
				d.setSprite(Assets.getAnimation(v));
				d.setAction(0);
			}
	}

	/** Gems (r + 2c) % 7 have no line; rows below soilRows are Stone4 (45). */
	private static int[][] gems(int soilRows) {
		int[][] b = new int[8][8];
		for (int r = 0; r < 8; r++)
			for (int c = 0; c < 8; c++)
				b[7 - r][c] = r < soilRows ? 45 : (r + 2 * c) % 7;
		return b;
	}

	/** The audio thread plays requests every 40 ms: waits up to 2 s for one more play of s. */
	private static boolean played(Sound s, int before) throws InterruptedException {
		for (int i = 0; i < 100 && s.getPlayCount() <= before; i++)
			Thread.sleep(20);
		return s.getPlayCount() > before;
	}

	private void drag(int r0, int c0, int r1, int c1) {
		host.run("down " + (c0 * 60 + 30) + " " + (290 + r0 * 60));
		host.run("drag " + (c1 * 60 + 30) + " " + (290 + r1 * 60));
		host.run("up " + (c1 * 60 + 30) + " " + (290 + r1 * 60));
	}

	@Test
	public void linesAndTheBombDigSoilAndScoreIt() {
		startMine();
		int[][] b = gems(3);
		b[7 - 3] = new int[] { 42, 43, 49, 45, 45, 45, 45, 45 }; // Stone1, Stone2, a blue gem in the soil
		b[7 - 4][0] = b[7 - 4][1] = 0;
		b[7 - 5][2] = 0; // swapping (4,2) and (5,2) lines up 0 0 0 in row 4
		board(b);

		// 5 s without a swap: the bomb blinks with its arrow, and the hand shows
		host.frame();
		int sprites = host.sprites();
		for (int i = 0; i < 400 && !mine.itemBut.isBlink; i++)
			host.frame();
		assertEquals(sprites + 2, host.sprites());

		// soil cannot be selected, nor swapped with a gem dragged onto it
		host.run("tap 90 470");
		assertEquals(-1, mine.selection);
		drag(4, 1, 3, 1);
		assertEquals(-1, mine.selection);
		assertEquals(0, mine.stateGame);
		assertEquals(43, mine.grid[3][1]);

		drag(4, 2, 5, 2);
		for (int i = 0; i < 60 && mine.levelScore == 0; i++)
			host.frame();
		// 3 gems and 2 dug cells at 10, Stone1 20, the blue gem 50; Stone2 cracks to Stone1
		assertEquals(120, mine.levelScore);
		assertEquals(42, mine.grid[3][1]);
		assertEquals(1, mine.logic.gridFlag[3][0]);
		assertEquals(1, mine.logic.gridFlag[3][2]);
		restUntil(() -> true);

		// the bomb, released over (1,4), blows up the 3x3 soil around it: 10 + 20 each
		int score = mine.levelScore;
		host.run("down 430 150");
		host.run("drag 270 350");
		assertTrue(mine.itemBut.getPressFlag());
		assertEquals(270f, mine.itemPoint.x, 0.5f);
		host.run("up 270 350");
		assertEquals(score + 270, mine.levelScore);
		for (int r = 0; r < 3; r++)
			for (int c = 3; c < 6; c++)
				assertEquals(1, mine.logic.gridFlag[r][c]);
		restUntil(() -> true);
	}

	@Test
	public void boardRisesWhenRowTwoHoldsNoSoilAndDepthGrows() throws InterruptedException {
		startMine();
		// after a Replay from the pause overlay (the level is built again on the same game)
		host.run("back");
		host.run("down 240 371");
		host.frames(70);
		restUntil(() -> mine.stepGame == 1);
		int[][] b = gems(2);
		b[7 - 6][1] = 6;
		b[7 - 7][2] = 6; // swapping (6,2) and (7,2) lines up 6 6 6 in row 6
		board(b);
		int[][] waiting = { MineGeneration.DownGridBuff[0].clone(), MineGeneration.DownGridBuff[1].clone() };
		int upSoil = Assets.MinerUpSoil.getPlayCount();

		drag(6, 2, 7, 2);
		restUntil(() -> mine.doSau > 0);
		assertEquals(2, mine.doSau);
		assertArrayEquals(waiting[0], mine.grid[0]);
		assertArrayEquals(waiting[1], mine.grid[1]);
		assertArrayEquals(b[7], mine.grid[2]);
		assertArrayEquals(b[6], mine.grid[3]);
		for (int k = 0; k < 64; k++) {
			Diamond d = (Diamond) mine.diamonds.get(k);
			assertEquals(mine.grid[k / 8][k % 8], d.getDiamondValue());
			assertEquals(290 + k / 8 * 60, d.getPosY(), 0f);
		}
		for (int k = 0; k < 16; k++)
			assertEquals(MineGeneration.DownGridBuff[k / 8][k % 8], ((Diamond) mine.diamondButtom.get(k)).getDiamondValue());
		assertTrue(played(Assets.MinerUpSoil, upSoil));
	}

	/** The warning's stream, 0 once it is stopped. */
	private static int warningStream() {
		return ReflectionHelpers.getField(Assets.MinerWanning, "streamId");
	}

	@Test
	public void clockWarnsAtTenSecondsUntilZeroOrTheScreenIsLeft() throws InterruptedException {
		startMine();
		int warnings = Assets.MinerWanning.getPlayCount();
		mine.timeRemain = 10.2f;
		host.frames(20);
		assertTrue(mine.timeRemain < 10);
		assertTrue(played(Assets.MinerWanning, warnings));
		assertTrue(warningStream() != 0);
		host.run("show getMenu");
		assertEquals(0, warningStream());

		host.game().setScreen(mine);
		mine.timeRemain = 10.2f;
		host.frames(20);
		assertTrue(played(Assets.MinerWanning, warnings + 1));
		mine.timeRemain = 0.2f;
		host.frames(20);
		assertEquals(4, mine.stepGame);
		assertEquals(0, warningStream());
	}

	@Test
	public void gameOverAtZeroLeadsToTheSaveScoreDialog() {
		startMine();
		mine.levelScore = 1234;
		mine.timeRemain = 0.2f;
		host.frames(20);
		assertEquals(4, mine.stepGame);
		assertEquals(1234, mine.getTotalScore());
		host.frames(200);
		assertTrue(host.status(), host.dialogText(host.dialog()).contains("Score: 1234"));
		host.click("OK");
		host.run("tap 240 283"); // Menu
		host.frames(70);
		assertTrue(host.screen() instanceof MainMenuScreen);
	}

	@Test
	public void minePauseScreenTogglesSoundAndLeaves() {
		startMine();
		host.run("show getPause"); // the classic pause screen, stored first
		host.run("show getMinePause");
		assertTrue(host.screen() instanceof MinePauseScreen);
		assertTrue(host.sprites() > 0);
		host.run("tap 284 313"); // Sound: both off
		host.frames(70);
		assertTrue(!Settings.soundEnabled && !Settings.musicEnabled);
		host.run("tap 284 313"); // both on again
		host.frames(70);
		assertTrue(Settings.soundEnabled && Settings.musicEnabled);
		host.run("tap 240 510"); // Continue
		host.frames(70);
		assertSame(mine, host.screen());

		host.run("show getMinePause");
		host.run("tap 240 410"); // Replay
		host.frames(70);
		assertTrue(host.screen() instanceof MineDiamond);
		assertNotSame(mine, host.screen());

		host.run("show getMinePause");
		host.run("tap 196 313"); // Exit
		host.frames(70);
		assertTrue(host.screen() instanceof MainMenuScreen);
	}
}
