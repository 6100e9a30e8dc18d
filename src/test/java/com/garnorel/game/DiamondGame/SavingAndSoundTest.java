/*
 * Each check starts the game through Host, drives it with taps, BACK and dialog clicks, and then
 * reads static state from Settings and Assets. Sound is checked by polling play counts, because
 * audio is played on a separate thread. Saving is checked by restarting the host and reading back
 * what was stored. The GL check hands a new fake context to onSurfaceCreated, and the Classic
 * check forces a time-out to reach the save dialog.
 */
package com.garnorel.game.DiamondGame;

import static com.garnorel.game.DiamondGame.StartAndMenusTest.press;
import static com.garnorel.game.DiamondGame.StartAndMenusTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.badlogic.androidgames.framework.gl.Texture;
import com.beldalix.vn.classicdiamond.ClassicDiamond;
import com.beldalix.vn.common.Assets;
import com.beldalix.vn.common.screens.MainMenuScreen;
import com.beldalix.vn.common.screens.Settings;
import com.garnorel.game.DiamondGame.host.FakeGL;
import com.garnorel.game.DiamondGame.host.Launch.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** The save-score dialog of a Classic game, sound, saving and a lost GL context. */
@RunWith(RobolectricTestRunner.class)
public class SavingAndSoundTest {

	@Test
	public void soundPlaysAtTheEffectsVolumeAndNotAtAllWhenOff() throws Exception {
		Host host = Host.start();
		waitFor("Welcome", () -> Assets.Welcome.getPlayCount() == 1);
		Settings.soundVolume = 0.3f;
		press(host, 240, 500); // Play clicks
		waitFor("Click", () -> Assets.Click.getPlayCount() == 1);
		// The volume is read from the Robolectric shadow of the audio's SoundPool: the last
		// recorded playback must carry the effects volume of 0.3 set just before the click.
		Object pool = ReflectionHelpers.getField(host.game().getAudio(), "soundPool");
		List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(Shadow.extract(pool), "playedSounds");
		assertEquals(0.3f, played.get(played.size() - 1).leftVolume, 0f);

		Settings.soundEnabled = false;
		host.run("back");
		press(host, 240, 300); // Record would click
		// With sound off there is no event to wait for, so a fixed 200 ms must pass, several of
		// the audio thread's 40 ms rounds, with the click count still at 1.
		Thread.sleep(200);
		assertEquals(1, Assets.Click.getPlayCount());
	}

	@Test
	public void optionsAndTablesAreSavedAndReadBackOnTheNextStart() throws Exception {
		Host host = Host.start();
		Settings.soundVolume = 0.7f;
		Settings.musicEnabled = false;
		Settings.musicVolume = 0f;
		Settings.addScore(777, "Zed", 0);
		Settings.addScore(55, "Bo", 1);
		host.restart(); // load() starts from the defaults, so these come from the files
		assertFalse(Settings.firstTime);
		assertEquals(0.7f, Settings.soundVolume, 0f);
		assertFalse(Settings.musicEnabled);
		assertFalse(Assets.BGMusic.isPlaying());
		assertEquals(777, Settings.gameScores[0][0]);
		assertEquals("Zed", Settings.gameNames[0][0]);
		assertEquals("Bo", Settings.gameNames[1][0]);
		waitFor("WelcomeBack", () -> Assets.WelcomeBack.getPlayCount() == 1);
		// Because firstTime is false after the restart, the start-up greeting is WelcomeBack, and
		// Welcome is never played.
		assertEquals(0, Assets.Welcome.getPlayCount());
	}

	@Test
	public void lostContextReloadsTexturesInPlaceAndDrawingGoesOn() {
		Host host = Host.start();
		Texture menu = Assets.MainMenu;
		FakeGL newContext = new FakeGL();
		host.game().onSurfaceCreated(newContext.gl, null);
		host.frames(2);
		// A new context must keep the same Texture objects: both the asset and the region built on
		// it still refer to the original instance, and frames drawn afterwards reach the new
		// context.
		assertSame(menu, Assets.MainMenu);
		assertSame(menu, Assets.MainBackGround.texture);
		assertTrue(host.screen() instanceof MainMenuScreen);
		assertTrue(newContext.takeSprites() > 0);
	}

	@Test
	public void classicTimeOutAsksForTheScoreAndCancelRecordsNothing() {
		Host host = Host.start();
		press(host, 240, 500);
		press(host, 240, 500);
		host.click("New");
		host.run("show getPause");
		press(host, 240, 300); // Replay: the dialog and the over screen serve the new game
		host.frames(300); // the board falls in and settles
		ClassicDiamond classic = (ClassicDiamond) host.screen();
		classic.levelScore = 321;
		classic.timeRemain = 0.2f;
		host.frames(20);
		assertEquals(4, classic.stepGame);
		host.frames(200); // the dialog comes 3 s after game over
		assertTrue(host.status(), host.dialog() != null);
		assertEquals("Score: 321", ((TextView) host.dialog().findViewById(R.id.score_text)).getText().toString());
		host.run("back"); // the dialog is not cancelable: it waits for OK or Cancel
		assertTrue(host.dialog() != null);
		host.type("Nobody");
		host.click("Cancel");
		// Cancel leaves table 0 empty, yet playerScore still holds the 321 shown in the dialog.
		assertEquals(0, Settings.gameScores[0][0]);
		assertEquals(321, Settings.playerScore);

		host.run("down 240 371"); // Replay
		host.frames(70);
		// Replay from the pause overlay resets the same ClassicDiamond object in place, back to
		// level 0 with no total.
		assertEquals(1, classic.stepGame);
		assertEquals(0, classic.totalScore);
		assertEquals(0, classic.gameLevel);
	}
}
