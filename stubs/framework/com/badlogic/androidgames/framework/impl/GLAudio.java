// Replacement for the game framework, written for this project from the game's calls.
package com.badlogic.androidgames.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.badlogic.androidgames.framework.Audio;
import com.badlogic.androidgames.framework.Music;
import com.badlogic.androidgames.framework.Sound;

import java.io.IOException;

/** Sounds through one SoundPool, music through a MediaPlayer per track, all from the assets. */
class GLAudio implements Audio {
	private final AssetManager assets;
	private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

	GLAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
	}

	@Override
	public Music newMusic(String assetPath) {
		try (AssetFileDescriptor afd = assets.openFd(assetPath)) {
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.prepare();
			return new GLMusic(player);
		} catch (IOException e) {
			throw new RuntimeException("Cannot load music " + assetPath, e);
		}
	}

	@Override
	public Sound newSound(String assetPath) {
		try (AssetFileDescriptor afd = assets.openFd(assetPath)) {
			return new GLSound(soundPool, soundPool.load(afd, 1));
		} catch (IOException e) {
			throw new RuntimeException("Cannot load sound " + assetPath, e);
		}
	}

	static class GLMusic implements Music {
		private final MediaPlayer player;

		GLMusic(MediaPlayer player) {
			this.player = player;
		}

		@Override
		public synchronized void play() {
			if (!player.isPlaying())
				player.start();
		}

		@Override
		public synchronized void pause() {
			if (player.isPlaying())
				player.pause();
		}

		@Override
		public void setLooping(boolean looping) {
			player.setLooping(looping);
		}

		@Override
		public void setVolume(float volume) {
			player.setVolume(volume, volume);
		}

		@Override
		public boolean isPlaying() {
			return player.isPlaying();
		}

		@Override
		public synchronized void dispose() {
			if (player.isPlaying())
				player.stop();
			player.release();
		}
	}

	static class GLSound implements Sound {
		private final SoundPool soundPool;
		private final int soundId;
		private volatile boolean play;
		private volatile int loops;
		private volatile int streamId;
		private volatile int playCount;

		GLSound(SoundPool soundPool, int soundId) {
			this.soundPool = soundPool;
			this.soundId = soundId;
		}

		@Override
		public void play(float volume, int loops) {
			// Unlike the framework's public sound, which plays once with no loops and returns
			// nothing to stop, this passes a loop count to SoundPool and keeps the stream id for
			// stop(). It also counts each call in playCount, which the public class does not have.
			streamId = soundPool.play(soundId, volume, volume, 0, loops, 1);
			playCount++;
		}

		@Override
		public void stop() {
			if (streamId != 0)
				soundPool.stop(streamId);
			streamId = 0;
		}

		@Override
		public void setPlay(boolean play) {
			this.play = play;
		}

		@Override
		public boolean getPlay() {
			return play;
		}

		@Override
		public void setLoops(int loops) {
			this.loops = loops;
		}

		@Override
		public int getLoops() {
			return loops;
		}

		@Override
		public int getPlayCount() {
			return playCount;
		}

		@Override
		public void dispose() {
			soundPool.unload(soundId);
		}
	}
}
