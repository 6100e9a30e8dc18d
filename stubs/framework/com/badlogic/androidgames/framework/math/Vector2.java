// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.math;

/** A mutable 2D vector. */
public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 other) {
		this(other.x, other.y);
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 other) {
		return set(other.x, other.y);
	}

	/** Subtracts other from this vector (changes this one). */
	public Vector2 sub(Vector2 other) {
		return set(x - other.x, y - other.y);
	}

	public float len() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Degrees counter-clockwise from +x, in [0, 360). */
	public float angle() {
		float angle = (float) Math.toDegrees(Math.atan2(y, x));
		if (angle < 0)
			angle += 360;
		return angle >= 360 ? 0 : angle;
	}
}
