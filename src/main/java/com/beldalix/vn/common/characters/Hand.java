package com.beldalix.vn.common.characters;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.androidgames.framework.math.Vector2;

/**
 * The hint hand. When a screen sets DRAW and MOVE (5 s without a swap), the hand slides
 * from the board towards the bomb button; on arrival the hint ends: both flags are cleared and the
 * bomb stops blinking. The screens restart their timeSwap when they set the flags and
 * DiamondRest.beginSwap resets it, so the hint comes back only after another 5 s without a swap.
 */
public class Hand {
	
	public enum State { DRAW, MOVE }
	
	// Filled in advance: the screens unbox get() before any put.
	public static Map<Hand.State, Boolean> state = new HashMap<Hand.State, Boolean>();
	static {
		state.put(State.DRAW, false);
		state.put(State.MOVE, false);
	}
	
	// Pixels per second.
	private static final float SPEED = 300;
	
	public Vector2 position;
	private Bomb itemButton;
	// The hint starts over the board's centre. Every mode builds the bomb button at (380, 100),
	// 100x100, whose centre is the target (Button.bound is not visible from this package).
	private final Vector2 start = new Vector2(240, 500);
	private final Vector2 target = new Vector2(430, 150);
	
	public Hand(Bomb itemButton) {
		this.itemButton = itemButton;
		position = new Vector2(start);
	}
	
	public void move(float deltaTime) {
		if (!state.get(State.MOVE))
			return;
		float dx = target.x - position.x;
		float dy = target.y - position.y;
		float dist = (float) Math.sqrt(dx * dx + dy * dy);
		float step = SPEED * deltaTime;
		if (step >= dist) {
			position.set(start);
			state.put(State.DRAW, false);
			state.put(State.MOVE, false);
			itemButton.setBlink(false);
		} else {
			position.set(position.x + dx * step / dist, position.y + dy * step / dist);
		}
	}
}
