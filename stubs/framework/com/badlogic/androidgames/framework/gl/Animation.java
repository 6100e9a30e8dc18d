// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.gl;

/** Key frames shown in turn. Mode 0: still (first frame); 1: once, then hold the last; 2 (default): loop. */
public class Animation {
	public final TextureRegion[] keyFrames;
	private final float frameDuration;
	private int mode = 2;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	/** A separate animation over the same frames, so its mode can be set on its own. */
	public Animation(Animation other) {
		this(other.frameDuration, other.keyFrames);
		mode = other.mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public TextureRegion getKeyFrame(float stateTime) {
		int n = frameIndex(stateTime);
		if (mode == 0)
			n = 0;
		else if (mode == 1)
			n = Math.min(n, keyFrames.length - 1);
		else
			n %= keyFrames.length;
		return keyFrames[n];
	}

	public TextureRegion getFrame(int index) {
		return keyFrames[index];
	}

	public boolean isLastFrame(float stateTime) {
		return frameIndex(stateTime) >= keyFrames.length - 1;
	}

	private int frameIndex(float stateTime) {
		return Math.max(0, (int) (stateTime / frameDuration));
	}
}
