// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework;

/** One screen of the game; the game calls update then present once a frame. */
public abstract class Screen {
	public final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
