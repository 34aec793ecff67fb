package com.engine.Kernel;

import android.graphics.PointF;
import android.graphics.RectF;

import com.og.storage.PrefStore;
import com.og.sprite.Sprite;
import com.og.state.StateHolder;
import com.og.table.DataTable;
import com.og.table.TableXmlLoader;
import com.og.touch.TouchRegion;
import com.og.util.TouchPoint;
import com.og.util.VersionGate;

import javax.microedition.khronos.opengles.GL10;

/**
 * Static access point: the managers are created once in the static initializer, and each method
 * forwards to one of them.
 */
public class Game {
   protected static ObjectPool objectPool = new ObjectPool();
   protected static ImageManager imageManager = new ImageManager();
   protected static TimerManager timerManager = new TimerManager();
   protected static WindowManager windowManager = new WindowManager();
   protected static SceneManager sceneManager;
   protected static ActionManager actionManager;
   protected static SpxRegistry spxRegistry;
   protected static TableXmlLoader tableLoader;
   protected static ObjectRegistry objectRegistry;
   protected static TouchRegion touchRegion;
   protected static GameActivity activeScreen;
   protected static NameLabelCache nameLabelCache;
   public static SoundManager debugManager;
   /**
    * Stays null until assigned; TextureAtlas.dispose calls through it.
    */
   public static GL10 gl;
   static SystemDialogs systemDialogs;
   static PointF point;

   static {
      sceneManager = (SceneManager)windowManager.getWindow(windowManager.addWindow(new SceneManager()));
      actionManager = new ActionManager();
      spxRegistry = new SpxRegistry();
      tableLoader = new TableXmlLoader();
      objectRegistry = new ObjectRegistry();
      touchRegion = new TouchRegion();
      activeScreen = null;
      nameLabelCache = NameLabelCache.getInstance();
      debugManager = SoundManager.getInstance();
      gl = null;
      // SystemDialogs creates its Handler here, so whichever thread first initializes Game must
      // have a Looper.
      systemDialogs = new SystemDialogs();
      point = new PointF(0.0F, 0.0F);
   }

   public static float getScreenWidth() {
      return GameActivity.getDesignWidth();
   }

   public static float getScreenHeight() {
      return GameActivity.getDesignHeight();
   }

   /**
    * Wall-clock milliseconds; it jumps when the system clock changes.
    */
   public static long getTime() {
      return System.currentTimeMillis();
   }

   /**
    * setRenderMode writes the last scene id, setDisplayMode the current one.
    */
   public static void setRenderMode(int mode) {
      sceneManager.setLastSceneId(mode);
   }

   public static void setDisplayMode(int mode) {
      sceneManager.setCurrentSceneId(mode);
   }

   /**
    * The argument goes to setLocked, which isInputActive reads back. setInputEnabled sets a
    * separate flag.
    */
   public static void setTouchEnabled(boolean enabled) {
      touchRegion.setLocked(enabled);
   }

   public static GameActivity getActiveScreen() {
      return activeScreen;
   }

   public static void setActiveScreen(GameActivity screen) {
      activeScreen = screen;
   }

   /**
    * This flag is debugManager's sfx flag; isDebugMode reads the same one.
    */
   public static void setDebugMode(boolean enabled) {
      debugManager.setSfxEnabled(enabled);
   }

   public static boolean isDebugMode() {
      return debugManager.isSfxEnabled();
   }

   /**
    * Writes debugManager's music flag, which isPaused reads.
    */
   public static void setDebugOverlay(boolean enabled) {
      debugManager.setMusicEnabled(enabled);
   }

   public static boolean isPortrait() {
      return GameActivity.isInputPaused();
   }

   public static boolean isVisible() {
      return GameActivity.isAudioEnabled();
   }

   public static boolean isFocused() {
      return GameActivity.isDebugOverlay();
   }

   public static boolean isRunning() {
      return GameActivity.isDrawDebug();
   }

   public static int getFps() {
      return StateHolder.getValue();
   }

   public static void setFpsLimit(int value) {
      StateHolder.setValue(value);
   }

   public static boolean isPaused() {
      return debugManager.isMusicEnabled();
   }

   public static boolean isStarted() {
      return VersionGate.isVersionExpired();
   }

   public static void setLogLevel(int value) {
      VersionGate.applyVersionIndate(value);
   }

   public static void setInputEnabled(boolean enabled) {
      touchRegion.setEnabled(enabled);
   }

   public static boolean isInputActive() {
      return touchRegion.isLocked();
   }

   public static void resetInput() {
      touchRegion.release();
   }

   public static boolean isTouching() {
      return touchRegion.isPressed();
   }

   public static ScriptedNode getMusic() {
      return sceneManager.getCurrentScene();
   }

   public static ScriptedNode getEffectSound() {
      return sceneManager.getLastScene();
   }

   public static ScriptedNode getSoundByName(String name) {
      return sceneManager.getSceneByName(name);
   }

   public static void setLayerVisible(ScriptedNode scene, boolean visible) {
      sceneManager.addScene(scene, visible);
   }

   public static SceneNode getSceneByIndex(int index) {
      return windowManager.getWindow(index);
   }

   public static SceneNode getSceneByName(String name) {
      return windowManager.findWindow(name);
   }

   public static boolean isPointTouched(float x, float y) {
      return touchRegion.tryTouch(x, y);
   }

   public static boolean checkFlagById(int id, String name) {
      return touchRegion.registerWidget(id, name);
   }

   public static boolean checkSoundFlag(String name, int id) {
      return touchRegion.activateRegion(name, id);
   }

   public static boolean checkPairFlag(String name, String other) {
      return touchRegion.registerByName(name, other);
   }

   public static int getInputCount() {
      return touchRegion.getLayer();
   }

   public static RectF getViewport() {
      return touchRegion.getBounds();
   }

   public static void removeSprite(String path) {
      getSpriteManager().loadDirectory(path);
   }

   public static void removeEffectByName(String path) {
      spxRegistry.loadSpxDir(path);
   }

   public static void startAnimation(String path) {
      tableLoader.loadDirectory(path);
   }

   public static void unloadFont(String name) {
      tableLoader.unregister(name);
   }

   public static boolean hasAnimation(Node node, String name) {
      return objectRegistry.register(node, name);
   }

   public static void unloadSpriteSheet(String name) {
      objectRegistry.remove(name);
   }

   /**
    * An empty name is skipped; a null name throws NullPointerException from equals.
    */
   public static void deleteSprite(String name) {
      if(!name.equals("")) {
         getSpriteManager().unloadImageset(name);
      }

   }

   public static TimerManager getCameraManager() {
      return timerManager;
   }

   /**
    * Fetches GLRender's instance on every call; nothing is cached here.
    */
   public static GLRender getRenderer() {
      return GLRender.getInstance();
   }

   public static TouchPoint getScreenInfo() {
      return GameActivity.getPrimaryTouch();
   }

   public static NameLabelCache getSystemInfo() {
      return nameLabelCache;
   }

   public static TouchPoint[] getAllScreenInfo() {
      return GameActivity.getTouchPoints();
   }

   public static Sprite getEffectByName(String name) {
      return spxRegistry.getSpx(name);
   }

   public static DataTable getFontByName(String name) {
      return tableLoader.getTable(name);
   }

   public static ImageManager getSpriteManager() {
      return imageManager;
   }

   public static SceneManager getSoundManager() {
      return sceneManager;
   }

   public static ActionManager getFontManager() {
      return actionManager;
   }

   public static Node getSpriteSheetByName(String name) {
      return objectRegistry.get(name);
   }

   /**
    * Every call creates a new PrefStore.
    */
   public static PrefStore createTextObject(String name) {
      return new PrefStore(name);
   }

   /**
    * Goes through loadTexture, while getSpriteByName uses getImage; Renderer's named draws use the
    * latter.
    */
   public static TextureRegion getSprite(String name) {
      return getSpriteManager().loadTexture(name);
   }

   public static TextureRegion getSpriteByName(String name) {
      return getSpriteManager().getImage(name);
   }

   public static WindowManager getSceneManager() {
      return windowManager;
   }
}
