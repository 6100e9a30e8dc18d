// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;

import com.badlogic.androidgames.framework.Audio;
import com.badlogic.androidgames.framework.FileIO;
import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input;
import com.badlogic.androidgames.framework.Screen;
import com.garnorel.game.DiamondGame.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity that runs a GL game: it shows R.layout.main, renders into its R.id.surfaceView and, once a
 * frame, calls update then present on the current screen. Screen changes and frames are serialised on
 * this object, since dialogs change screens on the main thread while the GL thread draws.
 */
public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer {
	private GLSurfaceView glView;
	private GLGraphics glGraphics;
	private Input input;
	private FileIO fileIO;
	private Audio audio;
	private Screen screen;
	private long lastFrameTime = -1; // -1: no frame since the surface was created

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		glView = (GLSurfaceView) findViewById(R.id.surfaceView);
		glView.setRenderer(this);
		glGraphics = new GLGraphics(glView);
		input = new GLInput(glView);
		fileIO = new GLFileIO(this);
		audio = new GLAudio(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.setGL(gl);
		synchronized (this) {
			if (screen == null)
				screen = getStartScreen();
			screen.resume();
			lastFrameTime = -1;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Nothing to keep: the cameras take the size from the view, which the surface fills.
	}

	/** deltaTime comes from SystemClock; the first frame after a new surface gets 0. */
	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		long now = SystemClock.elapsedRealtimeNanos();
		float deltaTime = lastFrameTime < 0 ? 0 : (now - lastFrameTime) / 1000000000f;
		lastFrameTime = now;
		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	/** Pauses the screen; when the activity finishes, also disposes the screen and the game. */
	@Override
	protected void onPause() {
		synchronized (this) {
			if (screen != null)
				screen.pause();
			if (isFinishing()) {
				if (screen != null)
					screen.dispose();
				dispose();
			}
		}
		glView.onPause();
		super.onPause();
	}

	/** Teardown when the activity finishes; subclasses override it. */
	public void dispose() {
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	/** Pauses the current screen and resumes the new one; neither is disposed, the game keeps and re-uses screens. */
	@Override
	public synchronized void setScreen(Screen newScreen) {
		if (newScreen == null)
			throw new IllegalArgumentException("screen must not be null");
		if (screen != null)
			screen.pause();
		newScreen.resume();
		screen = newScreen;
	}

	public synchronized Screen getCurrentScreen() {
		return screen;
	}

	public void exitGLGame() {
		finish();
	}
}
