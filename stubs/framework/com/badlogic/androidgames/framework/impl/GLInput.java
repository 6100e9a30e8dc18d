// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.androidgames.framework.Input;

import java.util.ArrayList;
import java.util.List;

/** Collects the view's touch and key events until the game fetches them. */
class GLInput implements Input, View.OnTouchListener, View.OnKeyListener {
	private List<TouchEvent> touchEvents = new ArrayList<>();
	private List<KeyEvent> keyEvents = new ArrayList<>();

	GLInput(View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		// Focused, the view gets BACK before the activity, which would otherwise close.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public synchronized boolean onTouch(View v, MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			addTouch(TouchEvent.TOUCH_DOWN, e, e.getActionIndex());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			addTouch(TouchEvent.TOUCH_UP, e, e.getActionIndex());
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < e.getPointerCount(); i++)
				addTouch(TouchEvent.TOUCH_DRAGGED, e, i);
			break;
		default:
			return false;
		}
		return true;
	}

	private void addTouch(int type, MotionEvent e, int index) {
		TouchEvent t = new TouchEvent();
		t.type = type;
		t.x = (int) e.getX(index);
		t.y = (int) e.getY(index);
		t.pointer = e.getPointerId(index);
		touchEvents.add(t);
	}

	/** Records every key press; consumes only BACK, so e.g. the volume keys still work. */
	@Override
	public synchronized boolean onKey(View v, int keyCode, android.view.KeyEvent e) {
		if (e.getAction() == android.view.KeyEvent.ACTION_DOWN) {
			KeyEvent k = new KeyEvent();
			k.type = KeyEvent.KEY_DOWN;
			k.keyCode = keyCode;
			keyEvents.add(k);
		}
		return keyCode == android.view.KeyEvent.KEYCODE_BACK;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		touchEvents = new ArrayList<>();
		return events;
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents() {
		List<KeyEvent> events = keyEvents;
		keyEvents = new ArrayList<>();
		return events;
	}
}
