/*
 * Base activity that runs the game on a GLSurfaceView, acting as both its renderer and its touch
 * listener. onCreate calls the subclass's initGame and builds the view and ten touch slots.
 * onSurfaceCreated stores the GL handle, then loads assets and the preloaded scenes once per
 * process, and onSurfaceChanged derives the scale between the design size and the surface. Each
 * onDrawFrame updates, draws, overlays debug marks and sleeps to hold about 60 frames per second.
 * Touch and key input passes a guide gate, then reaches the scene manager before the subclass
 * hooks; pause and resume save and restore the sound settings.
 */
package com.engine.Kernel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.Dorrabex.scene2.LoadingScene;
import com.Dorrabex.scene2.LogoScene;
import com.Dorrabex.scene2.SwitchingLoadingScene;
import com.og.util.Color;
import com.og.util.DebugLog;
import com.og.util.TouchPoint;
import com.sdk.agent.core.SdkAgent;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GameActivity extends Activity implements GLSurfaceView.Renderer, View.OnTouchListener {
	/**
	 * The surface this activity renders into and receives touches from.
	 */
	GLSurfaceView glView;
	
	/**
	 * Logical coordinate space that all drawing and converted touch positions use, 800x480 unless
	 * setDesignSize changes it.
	 */
	protected static float designWidth = 800.0f, designHeight = 480.0f;

	public static float screenWidth, screenHeight;
	/**
	 * Surface pixels per design unit, set in onSurfaceChanged; for example, a 1600x960 surface
	 * gives 2.0 on both axes.
	 */
	public static float scaleX, scaleY;
	/**
	 * Reciprocals of the scale factors, used to turn touch pixels into design units.
	 */
	protected float inverseScaleX, inverseScaleY;
	
	protected static boolean logEnabled = false, drawDebug = false;
	static boolean showFps = true;
	static long frameStart = 0, frameNow = 0;
	/**
	 * Milliseconds between the starts of the last two frames, and 0 until the second frame.
	 */
	static int frameDelta = 0;

	private void initSdk(Bundle savedInstanceState) {
		SdkAgent.setDebugMode(false); // 正式版本中要设置成false
		SdkAgent.init(this);
	}
	
	public static boolean isDrawDebug() {
		return drawDebug;
	}

	public static boolean isLogEnabled() {
		return logEnabled;
	}

	public static boolean isReleaseMode() {
		return releaseMode;
	}
	
	public static float getDesignWidth() {
		return designWidth;
	}

	public static float getDesignHeight() {
		return designHeight;
	}
	
	/**
	 * A square size leaves the orientation as it is. The size only affects scaling once
	 * onSurfaceChanged runs, so set it early, for example from initGame.
	 */
	public void setDesignSize(float w, float h) {
		designWidth = w;
		designHeight = h;
		if (designWidth > designHeight) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (designWidth < designHeight) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	public static void setClearColorIndex(int colorIndex) {
		setClearColor(new Color(colorIndex));
	}
	
	/**
	 * Calls Game.gl directly, so it needs onSurfaceCreated to have run first.
	 */
	public static void setClearColor(Color colorValue) {
		Game.gl.glClearColor(colorValue.red, colorValue.green, colorValue.blue, colorValue.alpha);
	}

	public static void setDrawDebug(boolean drawDebug) {
		GameActivity.drawDebug = drawDebug;
	}

	public static void setLogEnabled(boolean enabled) {
		GameActivity.logEnabled = enabled;
	}
	
	public static void setFpsShown(boolean showFps) {
		GameActivity.showFps = showFps;
	}

	public static int getFrameDelta() {
		return GameActivity.frameDelta;
	}

	public static void setSwitchingLoading(boolean switchingLoading) {
		GameActivity.switchingLoading = switchingLoading;
	}

	public static boolean isSwitchingLoading() {
		return GameActivity.switchingLoading;
	}

	public static void setReleaseMode(boolean enabled) {
		GameActivity.releaseMode = enabled;
	}
	
	/**
	 * initGame runs at the very start of onCreate, and loadAssets runs once on the first surface
	 * creation; the hooks below are optional and do nothing by default.
	 */
	public abstract void initGame();
	public abstract void loadAssets();
	public void update() {};
	public void onDraw(GLRender gl) {};
	public boolean onTouchDown(int pointerID, float worldX, float worldY) { return false; };
	public boolean onTouchMove(int pointerID, float worldX, float worldY) { return false; };
	public boolean onTouchUp(int pointerID, float worldX, float worldY) { return false; };
	public boolean onKeyPressed(int keyCode, KeyEvent event) { return false; };
	public boolean onKeyReleased(int keyCode, KeyEvent event) { return false; };
	public void onGamePaused() {};
	public void onGameResumed() {};
	public void onSurfaceRestored() {};
	
	//------------------------------------------------------------------------------------------------
	public static TouchPoint getPrimaryTouch() {
		// touchPoints is built in onCreate and is null before that.
		return touchPoints[0];
	}
	
	public static TouchPoint[] getTouchPoints() {
		return touchPoints;
	}
	
	/**
	 * Ten slots indexed by pointer id, with state 3 for up, 0 for pressed and 1 for dragging.
	 */
	static TouchPoint[] touchPoints;

	int frameCount = 0, fps = 0;
	long frameBegin = 0, lastFpsTime = 0;

	/**
	 * How far the last sleep overshot its request, taken off the next frame's sleep.
	 */
	long sleepOverrun = 0;
	long drawStart = 0, drawEnd = 0, sleepTime = 0;

	int targetFps = 60;
	/**
	 * About 16.67 ms per frame at 60 fps.
	 */
	float frameBudgetMs = 1000.0f / targetFps;

	protected static boolean switchingLoading = false;
	protected static boolean releaseMode = true;
	protected static boolean exiting = false;
	protected boolean savedSfx = true;
	protected boolean savedMusic = true;

	/**
	 * Dialog holders indexed by dialog id and read by onCreateDialog.
	 */
	static Vector dialogs = new Vector(20);

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// An id outside the vector shows a toast and yields null, and a null holder also yields
		// null.
		if (id < dialogs.size() && id >= 0) {
			DialogHolder holder = (DialogHolder) dialogs.get(id);
			if (holder != null) {
				dialog = holder.getDialog();
			}
		} else
			Toast.makeText(this, "AndroidDialog 错误的ID", 0).show();
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before the window and view are set up, so the subclass can set the design size and
		// orientation first.
		initGame();

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //窗口最大化，以容纳原先标题栏的空白位置
		GameInterface.initializeApp(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		glView.setOnTouchListener(this);

		Game.setActiveScreen(this);

		Game.getSceneManager().setMode(1);
		touchPoints = new TouchPoint[10];
		// All ten slots start in state 3, the unpressed state, with their own index recorded.
		for (int i = 0; i < 10; i++) {
			touchPoints[i] = new TouchPoint();
			touchPoints[i].index = i;
			touchPoints[i].state = 3; // 未按下
		}
		
		initSdk(savedInstanceState);
		
		// Seeds the timer clock so timers have a valid time before the first frame.
		Game.getTimerManager().currentTime = Game.getTime();

		setContentView(glView);
		startService(new Intent(this, GameService.class));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugLog.error("onDestroy");

		// Ends the whole process, including the static state and the initialized flag.
		System.exit(0);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// The first frame only records its start time; later frames store the gap, for example
		// 1017 - 1000 = 17 ms.
		if (frameStart == 0) {
			frameStart = Game.getTime();
		} else {
			frameNow = Game.getTime();
			frameDelta = (int) (frameNow - frameStart);
			frameStart = frameNow;
		}

		drawStart = Game.getTime();
		// Timers see a single time for the whole frame.
		Game.getTimerManager().currentTime = drawStart;

		// Order per frame: scene update, subclass update, clear, scene draw, subclass draw, then
		// the debug overlay.
		Game.getSceneManager().updateFrame();
		update(); //先于draw更新

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// The client arrays are enabled only for the drawing phase because every GLRender draw
		// sets vertex and texture-coordinate pointers.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		Game.getSceneManager().drawTree();
		
		onDraw(Game.getRenderer());

		drawDebugOverlay();

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		drawEnd = Game.getTime();

		frameCount++;
		// lastFpsTime moves forward by exactly 1000 rather than jumping to drawEnd, so each window
		// covers one second. After a long stall, the following frames catch up one window at a
		// time.
		if (drawEnd - lastFpsTime >= 1000) {
			lastFpsTime += 1000;
			fps = frameCount;
			frameCount = 0;

			if(showFps) {
				DebugLog.verbose("FPS:" + fps);
			}
		}

		// 按帧时间休眠
		frameBegin = Game.getTime();
		// Sleep time is the budget, minus the time spent since drawStart, minus the last
		// overshoot. For example, 16.67 - 10 - 2 truncates to 4 ms; the result is never less than
		// 1.
		sleepTime = (long) (frameBudgetMs - (frameBegin - drawStart) - sleepOverrun);
		if (sleepTime <= 0)
			sleepTime = 1;

		try {
			Thread.sleep(sleepTime);
			// If a 4 ms sleep actually took 6 ms, the next frame sleeps 2 ms less.
			sleepOverrun = (Game.getTime() - frameBegin) - sleepTime;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each pressed pointer gets a red full-screen crosshair and a yellow 30-segment circle of
	 * radius size*300. A guide's bounds are shaded when both guide flags hold.
	 */
	public void drawDebugOverlay() {
		if (isDrawDebug()) {
			for (int i =0; i < 10; i++){
				if (touchPoints[i].state != 3){ // 3: 未按下
					//drawing a red cross on the event coordinates
					float x1 = Game.getActiveScreen().touchPoints[i].x;
					float y1 = Game.getActiveScreen().touchPoints[i].y;
					Game.getRenderer().drawLine(x1, 0, x1, designHeight, 1.0f, 0xFFFF0000);
					Game.getRenderer().drawLine(0, y1, designWidth, y1, 1.0f, 0xFFFF0000);
	                Game.getRenderer().drawCircle(x1, y1, Game.getActiveScreen().touchPoints[i].size * 300, 30, 1.0f, 0xFFFFFF00);
				}
			}
		}

		if (Game.isGuideDebug() && Game.isGuideActive()) {
			RectF rect = Game.getGuideBounds();
			float x1 = rect.left;
			float y1 = rect.top;
			float x2 = rect.right;
			float y2 = rect.bottom;
			// A negative coordinate means there are no usable bounds, so no shade is drawn.
			if (x1 < 0 || y1 < 0 || x2 < 0 || y2 < 0)
				return;
			// Corners go in top-left, top-right, bottom-left, bottom-right order, as drawQuad
			// needs, with a translucent black fill.
			Game.getRenderer().drawQuad(x1, y1, x2, y1, x1, y2, x2, y2, 0x8F000000);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While Game.isGuideActive() holds, keys are neither handled nor passed on. Otherwise the
		// scene manager sees them first, then the subclass, then the system.
		if (Game.isGuideActive()) {
			return false;
		}

		if (Game.getSceneManager().dispatchKeyDown(keyCode, event)) {
			return true;
		}
		if (onKeyPressed(keyCode, event)) {
			return true;
		}

		// normal processing
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (Game.isGuideActive()) {
			return false;
		}
		if (Game.getSceneManager().dispatchKeyUp(keyCode, event)) {
			return true;
		}
		if (onKeyReleased(keyCode, event)) {
			return true;
		}

		// normal processing
		return super.onKeyUp(keyCode, event);
	}

	public void exitGame() {
		// The billing SDK shows its exit prompt, and ExitListener finishes the active screen on
		// confirm.
		GameInterface.exit(this, new ExitListener(this));
	}

	@Override
	public void onPause() {
		DebugLog.error("onPause");
		// The scenes are paused before sound is saved and muted, and the subclass hook runs last,
		// after the SDK and the system.
		Game.getSceneManager().setPaused(true);

		savedSfx = Game.isSfxEnabled();
		savedMusic = Game.isMusicEnabled();
		// Sound is turned off while paused and restored from the saved values in onResume.
		Game.setSfxEnabled(false);
		Game.setMusicEnabled(false);
		
		pauseSdk();
		super.onPause();
		
		// notify activity
		onGamePaused();
	}
	
	private void pauseSdk() {
		SdkAgent.onPause(this);
	}

	@Override
	public void onResume() {
		DebugLog.error("onResume");
		
		// frameStart is not reset here, so the first frameDelta after a pause includes the time
		// spent paused.
		Game.getSceneManager().setMusicEnabled(true);
		Game.getSceneManager().setMode(1);

		frameBegin = Game.getTime();
		// Starting the fps window now keeps paused time out of the first count.
		lastFpsTime = frameBegin;

		Game.setSfxEnabled(savedSfx);
		Game.setMusicEnabled(savedMusic);
		
		resumeSdk();
		super.onResume();

		// notify activity
		onGameResumed();
	}
	
	private void resumeSdk() {
		SdkAgent.onResume(this);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		DebugLog.verbose("Screen width:" + width + " height: " + height + ".");
		// For example, a 1280x720 surface with an 800x480 design gives scales of 1.6 and 1.5, so a
		// touch at pixel (640,360) maps to (400,240).
		screenWidth = width;
		screenHeight = height;
		scaleX = screenWidth / designWidth;
		scaleY = screenHeight / designHeight;
		inverseScaleX = 1.0f / scaleX;
		inverseScaleY = 1.0f / scaleY;
		Game.getRenderer().setViewport(width, height, (int) designWidth, (int) designHeight);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs on every new GL context; the static initialized flag limits asset loading and scene
		// creation to the first call per process, and later calls go to onSurfaceRestored.
		Game.gl = gl;
		DebugLog.error("onSurfaceCreated(GL10 gl, EGLConfig config)");

		Game.getRenderer().initGL();

		if (!initialized) {
			new AnimationIds();
			initialized = true;
			loadAssets();
			
			//预加载精灵类
			Game.addScene(new LogoScene(), true);
			Game.addScene(new LoadingScene(), true);
			Game.addScene(new SwitchingLoadingScene(), true);
			

			// The preloaded logo scene starts inactive.
			Game.getSceneByName("SceneLogo").setActive(false);
		} else {
			onSurfaceRestored();
		}

		// When Game.isStarted() is false, onDestroy runs here and ends the process through
		// System.exit.
		if (!Game.isStarted()) {
			this.onDestroy();
			return;
		}
	}

	static boolean initialized = false;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// index is the event's position for this action, while pointerID is the stable id that
		// selects a touchPoints slot; the ten-slot array relies on ids 0 to 9.
		int index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		final int pointerID = event.getPointerId(index);
		
		// While Game.isGuideActive(), touches outside Game.tryGuideTouch are consumed before any
		// touch state changes.
		if (Game.isGuideActive()) {
			if (!Game.tryGuideTouch(event.getX(index) * inverseScaleX, event.getY(index) * inverseScaleY))
				return true;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// On a press the stored position is converted to design units and the deltas are
				// zeroed. The scene manager's dispatch, its own handler and the subclass hook then
				// all run regardless of what each returns.
				touchPoints[pointerID].state = 0; // 按下
				touchPoints[pointerID].dx = 0;
				touchPoints[pointerID].dy = 0;
				touchPoints[pointerID].size = event.getSize(index);
				touchPoints[pointerID].x = event.getX(index) * inverseScaleX;
				touchPoints[pointerID].y = event.getY(index) * inverseScaleY;
	
			    Game.getSceneManager().dispatchTouchDown(pointerID, touchPoints[pointerID].x, touchPoints[pointerID].y);
			    Game.getSceneManager().onTouchDown(pointerID, touchPoints[pointerID].x, touchPoints[pointerID].y);
			    onTouchDown(pointerID, touchPoints[pointerID].x, touchPoints[pointerID].y);
			    break;
	
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				touchPoints[pointerID].state = 3; // 未按下
				// Deltas are taken before the position is overwritten, so they hold the last
				// movement before release.
				touchPoints[pointerID].dx = event.getX(index) * inverseScaleX - touchPoints[pointerID].x;
				touchPoints[pointerID].dy = event.getY(index) * inverseScaleY - touchPoints[pointerID].y;
				touchPoints[pointerID].x = event.getX(index) * inverseScaleX;
				touchPoints[pointerID].y = event.getY(index) * inverseScaleY;
				touchPoints[pointerID].size = event.getSize(index);
	
				Game.getSceneManager().dispatchTouchUp(pointerID, touchPoints[pointerID].x, touchPoints[pointerID].y);
				Game.getSceneManager().onTouchUp(pointerID, touchPoints[pointerID].x, touchPoints[pointerID].y);
				onTouchUp(pointerID, touchPoints[pointerID].x, touchPoints[pointerID].y);
			    break;
	
			case MotionEvent.ACTION_MOVE: // 触摸移动改变位置
				// A move event carries every active pointer, so each one is updated by its own id
				// rather than by the action index.
				for (index = 0; index < event.getPointerCount(); index++) {
					final int id = event.getPointerId(index);
					touchPoints[id].dx = event.getX(index) * inverseScaleX - touchPoints[id].x;
					touchPoints[id].dy = event.getY(index) * inverseScaleY - touchPoints[id].y;
					touchPoints[id].x = event.getX(index) * inverseScaleX;
					touchPoints[id].y = event.getY(index) * inverseScaleY;
					touchPoints[id].size = event.getSize(index);
		
					// A pointer counts as moved when dx or dy is nonzero; the first such move
					// turns pressed (0) into dragging (1).
					if (touchPoints[id].dx != 0 || touchPoints[id].dy != 0) {
						if(touchPoints[id].state == 0) {
							touchPoints[id].state = 1; // 拖动
						}
		
						Game.getSceneManager().dispatchTouchMove(id, touchPoints[id].x, touchPoints[id].y);
						Game.getSceneManager().onTouchMove(id, touchPoints[id].x, touchPoints[id].y);
						onTouchMove(id, touchPoints[id].x, touchPoints[id].y);
					}
				}
				break;
		
			case MotionEvent.ACTION_CANCEL:
				DebugLog.error("ACTION_CANCEL");
				break;
		}
		// Returning true consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}
}
