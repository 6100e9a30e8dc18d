// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reads assets, and reads and writes files in the app's own files folder (plain names, no '/'). */
public interface FileIO {
	InputStream readAsset(String assetPath) throws IOException;

	InputStream readFile(String fileName) throws IOException;

	OutputStream writeFile(String fileName) throws IOException;
}
