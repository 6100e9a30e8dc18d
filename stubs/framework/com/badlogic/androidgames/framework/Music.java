// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework;

/** A streamed track. */
public interface Music {
	void play();

	void pause();

	void setLooping(boolean looping);

	void setVolume(float volume);

	boolean isPlaying();

	void dispose();
}
