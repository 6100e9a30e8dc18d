package com.beldalix.vn.common.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.androidgames.framework.FileIO;

/** The high-score tables' rules and the files that carry options and tables from one start to the next. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Files kept in memory, as the app's files folder would keep them. */
	static class MemoryFiles implements FileIO {
		final Map<String, ByteArrayOutputStream> files = new HashMap<>();

		public InputStream readAsset(String path) {
			throw new UnsupportedOperationException();
		}

		public InputStream readFile(String name) throws FileNotFoundException {
			if (!files.containsKey(name))
				throw new FileNotFoundException(name);
			return new ByteArrayInputStream(files.get(name).toByteArray());
		}

		public OutputStream writeFile(String name) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			files.put(name, out);
			return out;
		}
	}

	@Test
	public void scoresStaySortedAndCutAndSurviveARestart() {
		MemoryFiles files = new MemoryFiles();
		Settings.load(files);
		assertTrue("no options file yet: first run", Settings.firstTime);

		for (int s = 1; s <= Settings.MAX_SCORE + 2; s++)
			Settings.addScore(s * 10, "p" + s, 2);
		Settings.addScore(55, "mid dle", 2);
		Settings.addScore(1, "low", 2);
		assertEquals(120, Settings.gameScores[2][0]);
		assertEquals("p12", Settings.gameNames[2][0]);
		int last = Settings.MAX_SCORE - 1;
		for (int i = 1; i < Settings.MAX_SCORE; i++)
			assertTrue("descending", Settings.gameScores[2][i - 1] >= Settings.gameScores[2][i]);
		assertEquals("the lowest scores were cut", 40, Settings.gameScores[2][last]);
		assertEquals("other tables untouched", 0, Settings.gameScores[0][0]);

		Settings.soundVolume = 0.3f;
		Settings.musicEnabled = false;
		Settings.musicVolume = 0f;
		Settings.saveOptions(files);
		for (int id = 0; id < 3; id++)
			Settings.saveScores(files, id);
		int[] scores = Settings.gameScores[2].clone();
		String[] names = Settings.gameNames[2].clone();

		Settings.load(files);
		assertFalse(Settings.firstTime);
		assertEquals(0.3f, Settings.soundVolume, 0f);
		assertFalse(Settings.musicEnabled);
		assertArrayEquals(scores, Settings.gameScores[2]);
		assertArrayEquals("a name with a space comes back whole", names, Settings.gameNames[2]);
		assertEquals("", Settings.gameNames[0][0]);
	}
}
