package com.beldalix.vn.common.screens;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

import android.util.Log;

import com.badlogic.androidgames.framework.FileIO;
import com.garnorel.game.DiamondGame.DiamondGame;

/**
 * The player's options and one high-score table per game id, kept in plain text files in
 * the app's files folder. "options.txt" holds soundEnabled, soundVolume, musicEnabled and
 * musicVolume, one per line; "scores<gameId>.txt" holds MAX_SCORE lines of "score name", best first.
 */
public class Settings {
	
	// Classic, Butterfly and Mine.
	private static final int MAX_GAME = DiamondGame.MAX_GAME;
	// HighscoresScreen draws MAX_SCORE rows one font height apart from y 550; 13 fit its table.
	public static final int MAX_SCORE = 10;
	
	public static boolean firstTime = true;
	public static boolean soundEnabled = true;
	public static float soundVolume = 0.5f;
	public static boolean musicEnabled = true;
	public static float musicVolume = 0.5f;
	public static int playerScore = 0;
	
	public static String[][] gameNames = new String[MAX_GAME][MAX_SCORE];
	public static int[][] gameScores = new int[MAX_GAME][MAX_SCORE];
	
	static {
		setDefaults();
	}
	
	private static void setDefaults() {
		firstTime = true;
		soundEnabled = true;
		soundVolume = 0.5f;
		musicEnabled = true;
		musicVolume = 0.5f;
		for (int i = 0; i < MAX_GAME; i++) {
			for (int j = 0; j < MAX_SCORE; j++) {
				gameNames[i][j] = "";
				gameScores[i][j] = 0;
			}
		}
	}
	
	/** Reads the options and the tables; a missing file leaves its defaults. firstTime is true only without an options file. */
	public static void load(FileIO files) {
		setDefaults();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(files.readFile("options.txt")));
			firstTime = false;
			soundEnabled = Boolean.parseBoolean(in.readLine());
			soundVolume = Float.parseFloat(in.readLine());
			musicEnabled = Boolean.parseBoolean(in.readLine());
			musicVolume = Float.parseFloat(in.readLine());
		} catch (IOException | RuntimeException e) {
			Log.d("Settings", "options not read: " + e);
		} finally {
			close(in);
		}
		for (int id = 0; id < MAX_GAME; id++) {
			in = null;
			try {
				in = new BufferedReader(new InputStreamReader(files.readFile("scores" + id + ".txt")));
				for (int i = 0; i < MAX_SCORE; i++) {
					String[] line = in.readLine().split(" ", 2);
					gameScores[id][i] = Integer.parseInt(line[0]);
					gameNames[id][i] = line.length > 1 ? line[1] : "";
				}
			} catch (IOException | RuntimeException e) {
				Log.d("Settings", "scores " + id + " not read: " + e);
			} finally {
				close(in);
			}
		}
	}
	
	public static void saveOptions(FileIO files) {
		write(files, "options.txt", soundEnabled + "\n" + soundVolume + "\n" + musicEnabled + "\n" + musicVolume + "\n");
	}
	
	public static void saveScores(FileIO files, int gameId) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < MAX_SCORE; i++)
			text.append(gameScores[gameId][i]).append(' ').append(gameNames[gameId][i]).append('\n');
		write(files, "scores" + gameId + ".txt", text.toString());
	}
	
	/** Puts the score below those at least as high and drops the last row. */
	public static void addScore(int score, String name, int gameId) {
		for (int i = 0; i < MAX_SCORE; i++) {
			if (score > gameScores[gameId][i]) {
				for (int j = MAX_SCORE - 1; j > i; j--) {
					gameScores[gameId][j] = gameScores[gameId][j - 1];
					gameNames[gameId][j] = gameNames[gameId][j - 1];
				}
				gameScores[gameId][i] = score;
				gameNames[gameId][i] = name;
				return;
			}
		}
	}
	
	private static void write(FileIO files, String fileName, String text) {
		Writer out = null;
		try {
			out = new OutputStreamWriter(files.writeFile(fileName));
			out.write(text);
		} catch (IOException e) {
			Log.d("Settings", fileName + " not written: " + e);
		} finally {
			close(out);
		}
	}
	
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
