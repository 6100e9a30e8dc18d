/*
 * Resets the high-score tables, fills table 2 beyond its size through Settings.addScore, then
 * checks that the table is sorted highest first, has dropped its lowest scores, and left table 0
 * empty.
 */
package com.beldalix.vn.common.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The high-score tables' rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void scoresStaySortedAndCut() {
		ReflectionHelpers.callStaticMethod(Settings.class, "setDefaults"); // empty tables, as on a first run
		for (int s = 1; s <= Settings.MAX_SCORE + 2; s++)
			Settings.addScore(s * 10, "p" + s, 2);
		Settings.addScore(55, "mid dle", 2);
		Settings.addScore(1, "low", 2);
		assertEquals(120, Settings.gameScores[2][0]);
		assertEquals("p12", Settings.gameNames[2][0]);
		int last = Settings.MAX_SCORE - 1;
		for (int i = 1; i < Settings.MAX_SCORE; i++)
			assertTrue("descending", Settings.gameScores[2][i - 1] >= Settings.gameScores[2][i]);
		// The top entry is 120 from p12, so MAX_SCORE is 10 here: kept are 120 down to 60, then
		// 55, 50 and 40, while 30, 20, 10 and the extra 1 fall off.
		assertEquals("the lowest scores were cut", 40, Settings.gameScores[2][last]);
		assertEquals("other tables untouched", 0, Settings.gameScores[0][0]);
	}
}
