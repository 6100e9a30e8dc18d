package com.beldalix.vn.common.phases;

/**
 * State machine of a game phase. State 0 begins (onBegin, then 1), state 1 runs
 * (onRunning every update), state 2 ends (onEnd once). The phase is idle (3) from just before
 * onEnd until something sets it to 0 again; onEnd may start and update another phase.
 */
public abstract class Phase {
	public static final int IDLE = 3;

	public int phaseState = 0;
	public float deltaTime = 0;

	public Phase() {
	}

	public void update(float deltaTime) {
		this.deltaTime = deltaTime;
		if (phaseState == 0) {
			onBegin();
			phaseState = 1;
		}
		if (phaseState == 1)
			onRunning();
		if (phaseState == 2) {
			phaseState = IDLE;
			onEnd();
		}
	}

	public void setState(int state) {
		phaseState = state;
	}

	public int getState() {
		return phaseState;
	}

	public abstract void onBegin();

	public abstract void onRunning();

	public abstract void onEnd();

	public abstract void draw(float deltaTime);
}
