/*
 * Covers start-up, the main menu, game selection, the high-score tabs, the option knobs and the
 * classic pause screen, each on a fresh Host. Screens are reached by taps at fixed coordinates, by
 * BACK, by dialog buttons, or by "show" commands that name DiamondGame's getter methods. The
 * static helpers press and waitFor are also used by SavingAndSoundTest. Assertions check which
 * Screen is current, sprite counts, Settings fields and sound play counts.
 */
package com.garnorel.game.DiamondGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.badlogic.androidgames.framework.Screen;
import com.beldalix.vn.classicdiamond.ClassicDiamond;
import com.beldalix.vn.classicdiamond.PauseScreen;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.screens.GameSelection;
import com.beldalix.vn.common.screens.HighscoresScreen;
import com.beldalix.vn.common.screens.MainMenuScreen;
import com.beldalix.vn.common.screens.OptionsScreen;
import com.beldalix.vn.common.screens.Settings;
import com.beldalix.vn.minerdiamond.MineDiamond;
import com.garnorel.game.DiamondGame.host.Launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start-up, the menus and the screens opened by DiamondGame's methods. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMenusTest {

	/** A button acts 1 s after it is pressed. */
	static void press(Host host, int x, int y) {
		// At about 60 frames a second (600 frames make the 10 s in MineDiamondTest), 70 frames
		// cover the one-second button delay with a small margin.
		host.run("tap " + x + " " + y);
		host.frames(70);
	}

	/** The PlayAudio thread takes requests every 40 ms of real time. */
	static void waitFor(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
		// 200 sleeps of 10 ms allow up to 2 s of real time, many times the 40 ms interval, before
		// the assertion reports the named event as missing.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(what, done.getAsBoolean());
	}

	@Test
	public void startUpShowsLoadingThenTheMenuWithItsMusic() throws Exception {
		Host host = Host.start();
		DiamondGame game = host.game();
		// By the time Host.start returns, loading is done: the layout is hidden, the bar stands at
		// 100, and the text shows one to three dots.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.loadingLayout).getVisibility());
		assertEquals(100, ((ProgressBar) game.findViewById(R.id.progressbar)).getProgress());
		assertTrue(((TextView) game.findViewById(R.id.textLoading)).getText().toString().matches("Loading\\.{1,3}"));
		assertTrue(host.screen() instanceof MainMenuScreen);
		assertSame(Assets.MenuMusic, Assets.BGMusic);
		assertTrue(Assets.BGMusic.isPlaying());
		waitFor("Welcome on the first run", () -> Assets.Welcome.getPlayCount() == 1);
		assertEquals(0, Assets.WelcomeBack.getPlayCount());

		// a loader thread that starts only after the GL thread has counted every item still ends
		Thread late = new Thread(game);
		late.start();
		late.join(2000);
		// The join waits at most 2 s, so a loader that never ends fails here instead of hanging
		// the run.
		assertTrue("the progress thread ends", !late.isAlive());
	}

	@Test
	public void mainMenuOpensSelectionAndScoresAndAsksBeforeQuitting() {
		Host host = Host.start();
		press(host, 240, 500);
		assertTrue(host.screen() instanceof GameSelection);
		host.run("back");
		assertTrue(host.screen() instanceof MainMenuScreen);
		press(host, 240, 300);
		assertTrue(host.screen() instanceof HighscoresScreen);
		host.run("back");
		assertTrue(host.screen() instanceof MainMenuScreen);

		// BACK on the main menu does not leave it; it opens the exit confirmation, which appears
		// in the status text that run returns.
		assertTrue(host.run("back").contains("dialog=\"Exit the game?\""));
		host.click("No");
		host.frame();
		assertNull(host.dialog());
		assertTrue(host.screen() instanceof MainMenuScreen);
		// No closes the dialog and keeps the activity running; only Yes makes it finish.
		assertTrue(!host.game().isFinishing());
		host.run("back");
		host.click("Yes");
		assertTrue(host.game().isFinishing());
	}

	@Test
	public void selectionContinuesOrRenewsEachMode() {
		Host host = Host.start();
		press(host, 240, 500);
		// Choosing Classic asks whether to continue or start anew. Continue must later return the
		// very same screen object, and New must build a different one.
		press(host, 240, 500); // Classic
		assertTrue(host.status().contains("dialog=\"Continue the last game or start a new one?\""));
		host.click("New");
		host.frame();
		Screen first = host.screen();
		assertTrue(first instanceof ClassicDiamond);

		// getSelection opens the game selection directly, without passing through the main menu.
		host.run("show getSelection");
		press(host, 240, 500);
		host.click("Continue");
		assertSame(first, host.screen());

		host.run("show getSelection");
		press(host, 240, 500);
		host.click("New");
		assertTrue(host.screen() instanceof ClassicDiamond);
		assertNotSame(first, host.screen());

		host.run("show getSelection");
		press(host, 240, 300); // Mine
		host.click("Continue"); // no mine game yet: a new one
		host.frame();
		assertTrue(host.screen() instanceof MineDiamond);

		host.run("show getSelection");
		host.run("back");
		assertTrue(host.screen() instanceof MainMenuScreen);
	}

	@Test
	public void highScoreTabsShowTheirOwnTable() {
		Host host = Host.start();
		Settings.addScore(500, "Ann", 2);
		press(host, 240, 300);
		// The first tab is tapped to get the sprite count to compare against, before switching to
		// table 2, the only table holding a score.
		host.run("tap 93 678");
		int classicSprites = host.sprites();
		host.run("tap 393 678");
		assertEquals(2, HighscoresScreen.chosenID);
		assertEquals("3 letters of Ann, 2 more digits of 500", classicSprites + 5, host.sprites());
		host.run("back");
		assertTrue(host.screen() instanceof MainMenuScreen);
	}

	/** Two moves, halfway and then on to toX: the knob moves as far as the finger. */
	static void dragKnob(Host host, int fromX, int y, int toX) {
		host.run("down " + fromX + " " + y);
		host.run("drag " + (fromX + toX) / 2 + " " + y);
		host.run("drag " + toX + " " + y);
		host.run("up " + toX + " " + y);
	}

	@Test
	public void optionsKnobsSetVolumesInTenths() {
		Host host = Host.start();
		host.run("show getOptions");
		assertTrue(host.screen() instanceof OptionsScreen);
		// Volume 0.5: both knobs span x 264..336. Grabbed and let go, a knob keeps its volume.
		host.run("tap 300 500");
		assertEquals(0.5f, Settings.soundVolume, 1e-6f);
		dragKnob(host, 310, 500, 270); // left edge at 264 - 40 = 224: (224 - 120) / 28.8 = 3.6, so 4 tenths
		assertTrue(Settings.soundEnabled);
		assertEquals(0.4f, Settings.soundVolume, 1e-6f);
		// Dragged 210 px to the left, the knob passes the start of the scale at 120, so the volume
		// drops to 0 and the effects are switched off.
		dragKnob(host, 230, 500, 20);
		assertTrue(!Settings.soundEnabled);
		assertEquals(0f, Settings.soundVolume, 0f);
		assertTrue("effects off leave the music on", Assets.BGMusic.isPlaying());

		// The music knob sits at y 300. Taking it to the left end turns music off and stops the
		// track that is playing.
		dragKnob(host, 300, 300, 20);
		assertTrue(!Settings.musicEnabled);
		assertTrue(!Assets.BGMusic.isPlaying());
		dragKnob(host, 150, 300, 380); // left edge at 120 + 230 = 350: (350 - 120) / 28.8 = 7.99, so 8 tenths
		assertTrue(Settings.musicEnabled);
		assertEquals(0.8f, Settings.musicVolume, 1e-6f);
		assertTrue(Assets.BGMusic.isPlaying());

		host.run("back");
		assertTrue(host.screen() instanceof MainMenuScreen);
	}

	@Test
	public void classicPauseScreenContinuesReplaysOrExits() {
		Host host = Host.start();
		press(host, 240, 500);
		press(host, 240, 500);
		host.click("New");
		Screen game = host.screen();

		// The pause screen's buttons at y 500, 300 and 100 continue the same game, start a new
		// ClassicDiamond, or return to the main menu.
		host.run("show getPause");
		assertTrue(host.screen() instanceof PauseScreen);
		press(host, 240, 500);
		assertSame(game, host.screen());

		host.run("show getPause");
		press(host, 240, 300);
		assertTrue(host.screen() instanceof ClassicDiamond);
		assertNotSame(game, host.screen());

		host.run("show getPause");
		press(host, 240, 100);
		assertTrue(host.screen() instanceof MainMenuScreen);
	}
}
