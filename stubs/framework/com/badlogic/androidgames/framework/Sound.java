// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework;

/**
 * A short sound that also carries a play request: one thread sets the request (setLoops, setPlay(true)),
 * the audio thread takes it (setPlay(false), stop(), play(volume, getLoops())).
 */
public interface Sound {
	/** Plays the sound; loops is the number of repeats after the first play, -1 forever. */
	void play(float volume, int loops);

	/** Stops the stream this sound started last, if it still plays. */
	void stop();

	void setPlay(boolean play);

	boolean getPlay();

	void setLoops(int loops);

	int getLoops();

	/** How many times play() was called: what a test can observe. */
	int getPlayCount();

	void dispose();
}
