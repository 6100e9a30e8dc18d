// Stand-in for the phone's OpenGL ES 1.0 context (javax.microedition.khronos.opengles.GL10) when the game
// runs on Robolectric: it draws nothing, hands out texture ids and counts the sprites drawn.
package com.garnorel.game.DiamondGame.host;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/** A GL10 made with java.lang.reflect.Proxy; every call not listed below does nothing and returns 0/false/null. */
public final class FakeGL {
	public final GL10 gl;
	private int nextTextureId = 1;
	private int sprites; // sprites drawn since the last takeSprites()

	public FakeGL() {
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "glGenTextures": { // (int n, int[] textures, int offset)
						int[] ids = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++)
							ids[(Integer) args[2] + i] = nextTextureId++;
						return null;
					}
					case "glDrawElements": // SpriteBatcher: 6 indices (two triangles) per sprite
						sprites += (Integer) args[1] / 6;
						return null;
					case "toString":
						return "FakeGL";
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					default:
						return zero(method.getReturnType());
					}
				});
	}

	/** Sprites drawn since the last call. */
	public int takeSprites() {
		int n = sprites;
		sprites = 0;
		return n;
	}

	private static Object zero(Class<?> type) {
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == float.class) return 0f;
		if (type == long.class) return 0L;
		if (type == double.class) return 0d;
		if (type == short.class) return (short) 0;
		if (type == byte.class) return (byte) 0;
		if (type == char.class) return (char) 0;
		return null;
	}
}
