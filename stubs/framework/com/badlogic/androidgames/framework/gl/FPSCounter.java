// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.gl;

import android.os.SystemClock;
import android.util.Log;

/** Logs the frame rate about once a second. */
public class FPSCounter {
	private long startTime = SystemClock.elapsedRealtimeNanos();
	private int frames;

	public void logFrame() {
		frames++;
		long now = SystemClock.elapsedRealtimeNanos();
		if (now - startTime >= 1000000000L) {
			Log.d("FPSCounter", "fps: " + frames);
			frames = 0;
			startTime = now;
		}
	}
}
