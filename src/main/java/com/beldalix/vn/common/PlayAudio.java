/*
 * Runs a polling thread that plays queued sound effects. Each pass checks a fixed list of sound
 * assets; for every one whose play flag is set, it clears the flag and plays the sound at the
 * current Settings.soundVolume, then sleeps 40 ms. Other code queues a sound by setting its flag,
 * so a sound queued several times within one pass plays once. start raises isPlay before the
 * thread begins, and pause lowers it and waits for the loop to end.
 */
package com.beldalix.vn.common;

import android.util.Log;

import com.badlogic.androidgames.framework.Sound;
import com.beldalix.vn.common.screens.Settings;
import com.garnorel.game.DiamondGame.DiamondGame;

public class PlayAudio extends Thread{
	
	/**
	 * Volatile so the false written by pause on another thread is seen by the loop on its next
	 * check.
	 */
	public volatile boolean isPlay = false;
	
	public PlayAudio(DiamondGame game) {
		super(game);
	}
	
	/**
	 * isPlay is set before super.start() so the new thread cannot see false on its first check and
	 * exit at once.
	 */
	public synchronized void start() {
		isPlay = true;
		super.start();
	}
	
	@Override
	public void run() {
		while(isPlay) {
			// Sounds are checked in this order, so sounds queued in the same pass start in this
			// order.
			if(Assets.Welcome.getPlay()) {
				play(Assets.Welcome);
			}
			
			if(Assets.WelcomeBack.getPlay()) {
				play(Assets.WelcomeBack);
			}
			
			if(Assets.Click.getPlay()) {
				play(Assets.Click);
			}
			
			if(Assets.Start.getPlay()) {
				play(Assets.Start);
			}
			
			if(Assets.NewScore.getPlay()) {
				play(Assets.NewScore);
			}
			
			if(Assets.BigExplode.getPlay()) {
				play(Assets.BigExplode);
			}
			
			if(Assets.ChainExplode.getPlay()) {
				play(Assets.ChainExplode);
			}
			
			if(Assets.Combo3.getPlay()) {
				play(Assets.Combo3);
			}
			
			if(Assets.Combo4.getPlay()) {
				play(Assets.Combo4);
			}
			
			if(Assets.Combo5.getPlay()) {
				play(Assets.Combo5);
			}
			
			if(Assets.Combo6.getPlay()) {
				play(Assets.Combo6);
			}
			
			if(Assets.Combo7.getPlay()) {
				play(Assets.Combo7);
			}
			
			if(Assets.Disappear.getPlay()) {
				play(Assets.Disappear);
			}
			
			if(Assets.FallDown.getPlay()) {
				play(Assets.FallDown);
			}
			
			if(Assets.FireExplode.getPlay()) {
				play(Assets.FireExplode);
			}
			
			if(Assets.Over.getPlay()) {
				play(Assets.Over);
			}
			
			if(Assets.Go.getPlay()) {
				play(Assets.Go);
			}
			
			if(Assets.Good.getPlay()) {
				play(Assets.Good);
			}
			
			if(Assets.Complete.getPlay()) {
				play(Assets.Complete);
			}
			
			if(Assets.Select.getPlay()) {
				play(Assets.Select);
			}
			
			if(Assets.NoChange.getPlay()) {
				play(Assets.NoChange);
			}
			
			if(Assets.ThunderStart.getPlay()) {
				play(Assets.ThunderStart);
			}
			if(Assets.ThunderTrack.getPlay()) {
				play(Assets.ThunderTrack);
			}
			
			if(Assets.FiveCombine.getPlay()) {
				play(Assets.FiveCombine);
			}
			
			if(Assets.FourCombine.getPlay()) {
				play(Assets.FourCombine);
			}
			
			if(Assets.ButterflyAppear.getPlay()) {
				play(Assets.ButterflyAppear);
			}
			if(Assets.ButterflyCatched.getPlay()) {
				play(Assets.ButterflyCatched);
			}
			
			if(Assets.ButterflyCured.getPlay()) {
				play(Assets.ButterflyCured);
			}
			
			if(Assets.ButtonPress.getPlay()) {
				play(Assets.ButtonPress);
			}
			
			if(Assets.DiamondExtend.getPlay()) {
				play(Assets.DiamondExtend);
			}
			
			if(Assets.LCombine.getPlay()) {
				play(Assets.LCombine);
			}
			
			if(Assets.MinerWanning.getPlay()) {
				play(Assets.MinerWanning);
			}
			
			if(Assets.MinerUpSoil.getPlay()) {
				play(Assets.MinerUpSoil);
			}
			
			// The pause sets how often flags are polled, so a queued sound can start up to about
			// 40 ms after it is queued. An interrupt is only printed, and the loop goes on.
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void play(Sound sound) {
		// The flag is cleared before playing so the next pass does not start the same request
		// again.
		sound.setPlay(false);
		sound.stop();
		Log.d("Sound", "Setting"+Settings.soundVolume+" "+ Settings.soundEnabled);
		sound.play(Settings.soundVolume,sound.getLoops());
		
	}
	
	/**
	 * The loop exits after the current pass, and this waits for it, so the sounds can be disposed
	 * afterwards. Thread.start() cannot run a finished thread again and throws
	 * IllegalThreadStateException, so a new instance is needed to resume.
	 */
	public void pause() {
		isPlay = false;
		try {
			join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
