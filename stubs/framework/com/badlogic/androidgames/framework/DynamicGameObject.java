// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework;

import com.badlogic.androidgames.framework.math.Rectangle;
import com.badlogic.androidgames.framework.math.Vector2;

/** A moving object: position is its centre, bounds its box around that centre. */
public class DynamicGameObject {
	public final Vector2 position;
	public final Rectangle bounds;
	public final Vector2 velocity = new Vector2();
	public final Vector2 accel = new Vector2();

	public DynamicGameObject(float x, float y, float width, float height) {
		position = new Vector2(x, y);
		bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
	}
}
