// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.math;

/** Bit helpers: the bit index comes first, the value second. */
public class Operator {
	public static int onBit(int bit, int value) {
		return value | (1 << bit);
	}

	public static int offBit(int bit, int value) {
		return value & ~(1 << bit);
	}

	/** 1 when the bit is set, else 0. */
	public static int getBit(int bit, int value) {
		return (value >> bit) & 1;
	}
}
