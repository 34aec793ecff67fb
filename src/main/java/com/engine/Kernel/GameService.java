package com.engine.Kernel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service GameActivity starts with the game and ConfirmListener stops on exit.
 */
public class GameService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
