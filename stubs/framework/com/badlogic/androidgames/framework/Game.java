// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework;

/** The running game: its input, files, audio and current screen. */
public interface Game {
	Input getInput();

	FileIO getFileIO();

	Audio getAudio();

	/** Pauses the current screen and resumes the given one. */
	void setScreen(Screen screen);

	Screen getStartScreen();
}
