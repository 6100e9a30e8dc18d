// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.impl;

import android.content.Context;

import com.badlogic.androidgames.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Assets through the AssetManager; files in the app's files folder. */
class GLFileIO implements FileIO {
	private final Context context;

	GLFileIO(Context context) {
		this.context = context;
	}

	@Override
	public InputStream readAsset(String assetPath) throws IOException {
		return context.getAssets().open(assetPath);
	}

	@Override
	public InputStream readFile(String fileName) throws IOException {
		return context.openFileInput(fileName);
	}

	@Override
	public OutputStream writeFile(String fileName) throws IOException {
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
