// The start: plays the phone's part (the GL thread, the finger, the BACK key) around DiamondGame on Robolectric.
// Run it with: mvn -B test -Dtest=Launch [-Dscript=FILE]
package com.garnorel.game.DiamondGame.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.androidgames.framework.Screen;
import com.beldalix.vn.common.screens.CommonDiamond;
import com.beldalix.vn.common.screens.MainMenuScreen;
import com.garnorel.game.DiamondGame.DiamondGame;
import com.garnorel.game.DiamondGame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Without -Dscript it starts the game, waits for the main menu and prints its status line. With -Dscript=FILE it
 * runs the file's commands, one a line ('#' starts a comment), and prints a status line after each.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws IOException {
		Host host = Host.start();
		String script = System.getProperty("script");
		if (script == null || script.isEmpty()) {
			System.out.println(host.status());
			return;
		}
		for (String line : Files.readAllLines(Paths.get(script))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			try {
				System.out.println(host.run(line));
			} catch (IllegalArgumentException | IllegalStateException e) { // a script mistake: say so, go on
				System.out.println("ERROR " + line + ": " + e.getMessage());
			}
		}
	}

	/**
	 * The game running under the host. All calls are made on the test's (main) thread. Each test gets its own
	 * app data; restart() keeps it. Assets and Settings are static and live on across tests.
	 */
	public static final class Host {
		static final float WORLD_W = 480, WORLD_H = 800;
		static final int VIEW_W = 320, VIEW_H = 470;
		static final Duration FRAME = Duration.ofNanos(1_000_000_000L / 60);
		static final String[] PACKAGES = { "com.beldalix.vn.common.screens.", "com.beldalix.vn.classicdiamond.",
				"com.beldalix.vn.minerdiamond.", "com.beldalix.vn.butterflydiamond.", "com.garnorel.game.DiamondGame." };

		private ActivityController<DiamondGame> controller;
		private DiamondGame game;
		private FakeGL fakeGL;
		private int lastSprites;
		private long downTime;

		private Host() {
		}

		/** Starts DiamondGame, loads its assets and runs frames until the main menu is up. */
		public static Host start() {
			// Music reads as one hour long: ShadowMediaPlayer piles up end-of-track messages for a short looping
			// track that is paused and started again (they double at each loop), which slows every frame.
			ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
			Host host = new Host();
			host.boot();
			return host;
		}

		private void boot() {
			controller = Robolectric.buildActivity(DiamondGame.class).setup();
			game = controller.get();
			idle(); // LOADING binds and shows the overlay
			fakeGL = new FakeGL();
			// onSurfaceCreated spins until the loader thread is done; the main looper keeps running meanwhile.
			Throwable[] failure = new Throwable[1];
			Thread glThread = new Thread(() -> {
				try {
					game.onSurfaceCreated(fakeGL.gl, null);
				} catch (Throwable t) {
					failure[0] = t;
				}
			}, "GLThread (host)");
			glThread.start();
			long deadline = System.nanoTime() + 300_000_000_000L;
			while (glThread.isAlive()) {
				if (System.nanoTime() > deadline)
					throw new IllegalStateException("onSurfaceCreated has not returned after 300 s: loading hangs");
				idle();
				try {
					glThread.join(5);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			idle();
			if (failure[0] != null)
				throw new RuntimeException("onSurfaceCreated failed", failure[0]);
			game.onSurfaceChanged(fakeGL.gl, VIEW_W, VIEW_H);
			frame();
			for (int i = 0; i < 600 && !(screen() instanceof MainMenuScreen
					&& game.findViewById(R.id.loadingLayout).getVisibility() != View.VISIBLE); i++)
				frame();
		}

		public DiamondGame game() {
			return game;
		}

		public Screen screen() {
			return game.getCurrentScreen();
		}

		/** Sprites drawn in the last frame. */
		public int sprites() {
			return lastSprites;
		}

		public void idle() {
			shadowOf(Looper.getMainLooper()).idle();
		}

		/** One frame: the clock advances 1/60 s, the main looper runs what fell due, then onDrawFrame. */
		public void frame() {
			ShadowSystemClock.advanceBy(FRAME); // nanosecond steps (idleFor would step in whole milliseconds)
			idle();
			fakeGL.takeSprites();
			game.onDrawFrame(fakeGL.gl);
			lastSprites = fakeGL.takeSprites();
			idle();
		}

		public void frames(int n) {
			for (int i = 0; i < n; i++)
				frame();
		}

		/** Runs one script command and returns the status line. */
		public String run(String command) {
			String[] w = command.trim().split("\\s+", 2);
			String arg = w.length > 1 ? w[1].trim() : "";
			switch (w[0]) {
			case "frames":
				frames(Integer.parseInt(arg));
				break;
			case "tap":
				touch(MotionEvent.ACTION_DOWN, arg);
				frame();
				touch(MotionEvent.ACTION_UP, arg);
				frame();
				break;
			case "down":
				touch(MotionEvent.ACTION_DOWN, arg);
				frame();
				break;
			case "drag":
				touch(MotionEvent.ACTION_MOVE, arg);
				frame();
				break;
			case "up":
				touch(MotionEvent.ACTION_UP, arg);
				frame();
				break;
			case "back":
				back();
				frame();
				break;
			case "click":
				click(arg);
				break;
			case "type":
				type(arg);
				break;
			case "show":
				show(arg);
				frame();
				break;
			case "grid":
				System.out.println(gridText());
				break;
			case "restart":
				restart();
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + command);
			}
			return status();
		}

		/** (x, y) in world units (480 x 800, y up) to view pixels, dispatched to the GL view. */
		public void touch(int action, String xy) {
			String[] p = xy.split("\\s+");
			float x = Float.parseFloat(p[0]) * VIEW_W / WORLD_W;
			float y = (WORLD_H - Float.parseFloat(p[1])) * VIEW_H / WORLD_H;
			long now = SystemClock.uptimeMillis();
			if (action == MotionEvent.ACTION_DOWN)
				downTime = now;
			MotionEvent e = MotionEvent.obtain(downTime, now, action, x, y, 0);
			glView().dispatchTouchEvent(e);
			e.recycle();
		}

		/** The BACK key goes to the dialog that shows, else to the game's view. */
		public void back() {
			View v = dialog() != null ? dialog().getWindow().getDecorView() : glView();
			v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}

		private View glView() {
			return game.findViewById(R.id.surfaceView);
		}

		/** The dialog that shows, or null. */
		public Dialog dialog() {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() ? d : null;
		}

		/** Clicks the button labelled text (any case) in the showing dialog. */
		public void click(String text) {
			Dialog d = dialog();
			if (d == null)
				throw new IllegalStateException("no dialog shows");
			Button b = null;
			if (d instanceof AlertDialog) {
				for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
					Button c = ((AlertDialog) d).getButton(which);
					if (c != null && c.getVisibility() == View.VISIBLE && c.getText().toString().equalsIgnoreCase(text))
						b = c;
				}
			}
			if (b == null)
				for (View v : views(d.getWindow().getDecorView()))
					if (v instanceof Button && ((Button) v).getText().toString().equalsIgnoreCase(text))
						b = (Button) v;
			if (b == null)
				throw new IllegalArgumentException("no button '" + text + "' in the dialog");
			b.performClick();
			idle();
		}

		/** Types text into the showing dialog's text field. */
		public void type(String text) {
			Dialog d = dialog();
			if (d == null)
				throw new IllegalStateException("no dialog shows");
			for (View v : views(d.getWindow().getDecorView()))
				if (v instanceof EditText) {
					((EditText) v).setText(text);
					idle();
					return;
				}
			throw new IllegalArgumentException("no text field in the dialog");
		}

		/** A public no-argument method of DiamondGame returning a Screen, else a screen class built with the game. */
		public void show(String name) {
			Screen s;
			try {
				Method m = DiamondGame.class.getMethod(name);
				if (!Screen.class.isAssignableFrom(m.getReturnType()))
					throw new IllegalArgumentException(name + " does not return a screen");
				s = (Screen) m.invoke(game);
			} catch (NoSuchMethodException e) {
				s = newScreen(screenClass(name));
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			game.setScreen(s);
		}

		private Class<?> screenClass(String name) {
			List<Class<?>> found = new ArrayList<>();
			for (String pkg : name.contains(".") ? new String[] { "" } : PACKAGES) {
				try {
					found.add(Class.forName(pkg + name));
				} catch (ClassNotFoundException ignored) {
				}
			}
			if (found.size() != 1)
				throw new IllegalArgumentException(found.isEmpty() ? "no method or screen class " + name
						: name + " is ambiguous, give the full name: " + found);
			return found.get(0);
		}

		private Screen newScreen(Class<?> c) {
			for (java.lang.reflect.Constructor<?> k : c.getConstructors())
				if (k.getParameterCount() == 1 && k.getParameterTypes()[0].isInstance(game))
					try {
						return (Screen) k.newInstance(game);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
			throw new IllegalArgumentException(c.getName() + " has no constructor taking the game");
		}

		/** Ends the activity as a phone does (GLGame's dispose saves), then starts it again in the same app data. */
		public void restart() {
			game.finish();
			controller.pause().stop().destroy();
			idle();
			boot();
		}

		/** The board of the current game, rows as stored in its grid field, or null. */
		public int[][] grid() {
			return screen() instanceof CommonDiamond ? ((CommonDiamond) screen()).grid : null;
		}

		public String gridText() {
			int[][] g = grid();
			if (g == null)
				return "no board: " + screen().getClass().getSimpleName();
			StringBuilder sb = new StringBuilder();
			for (int i = g.length - 1; i >= 0; i--) { // top row first
				for (int v : g[i])
					sb.append(String.format("%4d", v));
				if (i > 0)
					sb.append('\n');
			}
			return sb.toString();
		}

		/** One line: screen; for a game its step, phase, level, scores, target and time left; the dialog; the sprites. */
		public String status() {
			Screen s = screen();
			StringBuilder sb = new StringBuilder(s == null ? "null" : s.getClass().getSimpleName());
			if (s instanceof CommonDiamond) {
				CommonDiamond g = (CommonDiamond) s;
				sb.append(" step=").append(g.stepGame).append(" phase=").append(g.stateGame)
						.append(" level=").append(g.gameLevel).append(" score=").append(g.totalScore)
						.append(" levelScore=").append(g.levelScore);
				Object running = field(g, "runningScore");
				if (running != null)
					sb.append(" runningScore=").append(running);
				sb.append(" target=").append(g.targetScore)
						.append(" time=").append(String.format(Locale.ROOT, "%.2f", g.timeRemain));
				Object depth = field(g, "doSau");
				if (depth != null)
					sb.append(" depth=").append(depth);
				Object butterflies = field(g, "butterflyNum");
				if (butterflies != null)
					sb.append(" butterflies=").append(butterflies);
			}
			Dialog d = dialog();
			if (d != null)
				sb.append(" dialog=\"").append(dialogText(d)).append('"');
			sb.append(" sprites=").append(lastSprites);
			if (game.isFinishing())
				sb.append(" finishing");
			return sb.toString();
		}

		/** An AlertDialog's message, else the texts of the plain TextViews in the dialog. */
		public String dialogText(Dialog d) {
			if (d instanceof AlertDialog) {
				CharSequence m = shadowOf((AlertDialog) d).getMessage();
				if (m != null && m.length() > 0)
					return m.toString();
			}
			StringBuilder sb = new StringBuilder();
			for (View v : views(d.getWindow().getDecorView()))
				if (v instanceof TextView && !(v instanceof Button) && !(v instanceof EditText)
						&& v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0)
					sb.append(sb.length() > 0 ? " " : "").append(((TextView) v).getText());
			return sb.toString();
		}

		private static List<View> views(View root) {
			List<View> all = new ArrayList<>();
			all.add(root);
			for (int i = 0; i < all.size(); i++)
				if (all.get(i) instanceof ViewGroup) {
					ViewGroup g = (ViewGroup) all.get(i);
					for (int j = 0; j < g.getChildCount(); j++)
						all.add(g.getChildAt(j));
				}
			return all;
		}

		private static Object field(Object o, String name) {
			for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(o);
				} catch (NoSuchFieldException e) {
					// look in the superclass
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			return null;
		}
	}
}
