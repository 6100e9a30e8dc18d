// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework;

/** Loads music and sounds from the app's assets. */
public interface Audio {
	Music newMusic(String assetPath);

	Sound newSound(String assetPath);
}
