// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.math;

public class OverlapTester {
	/** Left and bottom edges are inside, right and top edges outside. */
	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		return r.lowerLeft.x <= p.x && p.x < r.lowerLeft.x + r.width
				&& r.lowerLeft.y <= p.y && p.y < r.lowerLeft.y + r.height;
	}
}
