// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework;

import java.util.List;

/** Touch and key input. Each getter hands over the events that arrived since its last call, once. */
public interface Input {
	class KeyEvent {
		public static final int KEY_DOWN = 0;

		public int type;
		/** An Android key code, e.g. 4 for BACK. */
		public int keyCode;
	}

	class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		/** Position in view pixels, y down. */
		public int x, y;
		/** Pointer id; 0 is the first finger. */
		public int pointer;
	}

	List<TouchEvent> getTouchEvents();

	List<KeyEvent> getKeyEvents();
}
