package com.engine.Kernel;

import com.og.sprite.Sprite;
import com.og.util.DebugLog;

import java.io.IOException;
import java.util.HashMap;

/**
 * Every SpriteX file of an assets folder, loaded as a Sprite and kept by its base name.
 */
public class SpxRegistry {
	protected HashMap sprites = new HashMap();

	public void loadSpxDir(String path) {
		try {
			for (String file : Game.getActiveScreen().getAssets().list(path)) {
				int dot = file.lastIndexOf('.');
				sprites.put(dot < 0 ? file : file.substring(0, dot), new Sprite(path + "/" + file));
			}
		} catch (IOException e) {
			DebugLog.warn("Load SpxDir failed, path=" + path);
		}
	}

	public Sprite getSpx(String name) {
		return (Sprite) sprites.get(name);
	}
}
