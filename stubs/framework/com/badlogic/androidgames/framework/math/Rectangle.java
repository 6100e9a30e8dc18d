// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.math;

/** An axis-aligned rectangle given by its lower-left corner and size. */
public class Rectangle {
	public final Vector2 lowerLeft;
	public float width, height;

	public Rectangle(float x, float y, float width, float height) {
		lowerLeft = new Vector2(x, y);
		this.width = width;
		this.height = height;
	}
}
