package com.engine.Kernel;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.og.util.DebugLog;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The game's sounds, keyed by file base name: one-shot effects through a SoundPool, music and
 * loops through a MediaPlayer each. Effects are silent while the sfx flag is off; music stops when
 * its flag goes off and what was playing starts again when it comes back on.
 */
public class SoundManager {
	protected static SoundManager instance = null;
	protected boolean sfxEnabled = true;
	protected boolean musicEnabled = true;
	protected SoundPool pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	protected HashMap paths = new HashMap();
	protected HashMap soundIds = new HashMap();
	protected HashMap streams = new HashMap();
	protected HashMap players = new HashMap();
	/** Music that is meant to be playing, whether or not the music flag lets it. */
	protected HashSet playing = new HashSet();

	public static SoundManager getInstance() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	public void load(String path) {
		try {
			for (String file : Game.getActiveScreen().getAssets().list(path)) {
				int dot = file.lastIndexOf('.');
				String name = dot < 0 ? file : file.substring(0, dot);
				paths.put(name, path + "/" + file);
				AssetFileDescriptor fd = Game.getActiveScreen().getAssets().openFd(path + "/" + file);
				soundIds.put(name, pool.load(fd, 1));
				fd.close();
			}
		} catch (Exception e) {
			DebugLog.warn("Load audio failed, path=" + path);
		}
	}

	public void playSound(String name) {
		if (sfxEnabled && soundIds.containsKey(name)) {
			streams.put(name, pool.play((Integer) soundIds.get(name), 1.0f, 1.0f, 0, 0, 1.0f));
		}
	}

	public void play(String name) {
		playSound(name);
	}

	public void playMusic(String name) {
		playTrack(name, true);
	}

	public void playLoop(String name) {
		playTrack(name, true);
	}

	public void playTrack(String name, boolean loop) {
		if (!paths.containsKey(name))
			return;
		playing.add(name);
		MediaPlayer player = (MediaPlayer) players.get(name);
		try {
			if (player == null) {
				AssetFileDescriptor fd = Game.getActiveScreen().getAssets().openFd((String) paths.get(name));
				player = new MediaPlayer();
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				fd.close();
				player.prepare();
				players.put(name, player);
			}
			player.setLooping(loop);
			if (musicEnabled && !player.isPlaying()) {
				player.seekTo(0);
				player.start();
			}
		} catch (Exception e) {
			DebugLog.warn("Play music failed, name=" + name);
		}
	}

	public void stopMusic(String name) {
		playing.remove(name);
		MediaPlayer player = (MediaPlayer) players.get(name);
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void stopLoop(String name) {
		stopMusic(name);
	}

	/** Stops the music or the last effect of that name. */
	public void stopSound(String name) {
		stopMusic(name);
		if (streams.containsKey(name)) {
			pool.stop((Integer) streams.remove(name));
		}
	}

	public void releaseSound(String name) {
		playing.remove(name);
		MediaPlayer player = (MediaPlayer) players.remove(name);
		if (player != null) {
			player.release();
		}
	}

	public boolean isMusicEnabled() {
		return musicEnabled;
	}

	public void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
		for (Object name : players.keySet()) {
			MediaPlayer player = (MediaPlayer) players.get(name);
			if (!enabled && player.isPlaying()) {
				player.pause();
			} else if (enabled && playing.contains(name) && !player.isPlaying()) {
				player.start();
			}
		}
	}

	public boolean isSfxEnabled() {
		return sfxEnabled;
	}

	public void setSfxEnabled(boolean enabled) {
		sfxEnabled = enabled;
	}
}
