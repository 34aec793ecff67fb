/*
 * Holds the engine's shared services as static fields and exposes them through static forwarding
 * methods, so scenes, renderers and dialogs reach managers without passing references around.
 * Static initializers run in textual order: the image, timer and window managers come first, then
 * the static block registers a SceneManager as a window and keeps it as sceneManager. activeScreen
 * and gl start null and stay null until setActiveScreen is called or gl is assigned. Callers that
 * dereference them, such as the dialog listeners and TextureAtlas.dispose, need them set first.
 * Touch-guide calls go to touchRegion, sound flags to soundManager, and asset loading to the
 * image, spx and table loaders.
 */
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

public class Game {
   protected static ObjectPool objectPool = new ObjectPool();
   protected static ImageManager imageManager = new ImageManager();
   protected static TimerManager timerManager = new TimerManager();
   /**
    * These field initializers run before the static block below, which depends on windowManager
    * already existing.
    */
   protected static WindowManager windowManager = new WindowManager();
   protected static SceneManager sceneManager;
   protected static ActionManager actionManager;
   protected static SpxRegistry spxRegistry;
   protected static TableXmlLoader tableLoader;
   protected static ObjectRegistry objectRegistry;
   protected static TouchRegion touchRegion;
   protected static GameActivity activeScreen;
   protected static NameLabelCache nameLabelCache;
   public static SoundManager soundManager;
   public static GL10 gl;
   static SystemDialogs systemDialogs;
   static PointF point;

   static {
      // addWindow's result is handed to getWindow, which takes an index, and the cast relies on
      // that index resolving to the SceneManager just added. This makes the scene manager both a
      // window in the list and directly reachable here.
      sceneManager = (SceneManager)windowManager.getWindow(windowManager.addWindow(new SceneManager()));
      actionManager = new ActionManager();
      spxRegistry = new SpxRegistry();
      tableLoader = new TableXmlLoader();
      objectRegistry = new ObjectRegistry();
      touchRegion = new TouchRegion();
      activeScreen = null;
      // Both come from getInstance, so every caller of Game shares the same cache and sound
      // manager.
      nameLabelCache = NameLabelCache.getInstance();
      soundManager = SoundManager.getInstance();
      gl = null;
      // Constructing SystemDialogs creates its MessageHandler through Handler's no-argument
      // constructor. That handler binds to the Looper of whichever thread first initializes Game.
      systemDialogs = new SystemDialogs();
      point = new PointF(0.0F, 0.0F);
   }

   /**
    * Returns GameActivity's design width rather than a measured size; getScreenHeight likewise
    * returns the design height.
    */
   public static float getScreenWidth() {
      return GameActivity.getDesignWidth();
   }

   public static float getScreenHeight() {
      return GameActivity.getDesignHeight();
   }

   /**
    * Wall-clock milliseconds, so differences between two calls can jump if the system clock is
    * changed.
    */
   public static long getTime() {
      return System.currentTimeMillis();
   }

   /**
    * setLastSceneId writes the last scene id, setCurrentSceneId the current one.
    */
   public static void setLastSceneId(int mode) {
      sceneManager.setLastSceneId(mode);
   }

   public static void setCurrentSceneId(int mode) {
      sceneManager.setCurrentSceneId(mode);
   }

   /**
    * The argument goes to setDebugMode, which isGuideDebug reads back. setGuideEnabled sets a
    * separate flag.
    */
   public static void setGuideDebug(boolean enabled) {
      touchRegion.setDebugMode(enabled);
   }

   /**
    * Null until setActiveScreen is called; ConfirmListener and SystemDialogs dereference it
    * without checking.
    */
   public static GameActivity getActiveScreen() {
      return activeScreen;
   }

   public static void setActiveScreen(GameActivity screen) {
      activeScreen = screen;
   }

   /**
    * This flag is soundManager's sfx flag; isSfxEnabled reads the same one.
    */
   public static void setSfxEnabled(boolean enabled) {
      soundManager.setSfxEnabled(enabled);
   }

   public static boolean isSfxEnabled() {
      return soundManager.isSfxEnabled();
   }

   /**
    * Writes soundManager's music flag, which isMusicEnabled reads.
    */
   public static void setMusicEnabled(boolean enabled) {
      soundManager.setMusicEnabled(enabled);
   }

   public static boolean isSwitchingLoading() {
      return GameActivity.isSwitchingLoading();
   }

   public static boolean isReleaseMode() {
      return GameActivity.isReleaseMode();
   }

   public static boolean isLogEnabled() {
      return GameActivity.isLogEnabled();
   }

   public static boolean isDrawDebug() {
      return GameActivity.isDrawDebug();
   }

   public static int getStateValue() {
      return StateHolder.getValue();
   }

   public static void setStateValue(int value) {
      StateHolder.setValue(value);
   }

   public static boolean isMusicEnabled() {
      return soundManager.isMusicEnabled();
   }

   public static boolean isStarted() {
      return VersionGate.isVersionExpired();
   }

   public static void setLogLevel(int value) {
      VersionGate.applyVersionIndate(value);
   }

   public static void setGuideEnabled(boolean enabled) {
      touchRegion.setEnabled(enabled);
   }

   public static boolean isGuideDebug() {
      return touchRegion.isDebugMode();
   }

   public static void releaseGuide() {
      touchRegion.release();
   }

   public static boolean isGuideActive() {
      return touchRegion.isActive();
   }

   /**
    * Scene lookups are answered entirely by sceneManager, including the current and last ids that
    * setCurrentSceneId and setLastSceneId store there.
    */
   public static ScriptedNode getCurrentScene() {
      return sceneManager.getCurrentScene();
   }

   public static ScriptedNode getLastScene() {
      return sceneManager.getLastScene();
   }

   public static ScriptedNode getSceneByName(String name) {
      return sceneManager.getSceneByName(name);
   }

   public static void addScene(ScriptedNode scene, boolean visible) {
      sceneManager.addScene(scene, visible);
   }

   public static SceneNode getWindow(int index) {
      return windowManager.getWindow(index);
   }

   public static SceneNode getWindowByName(String name) {
      return windowManager.findWindow(name);
   }

   public static boolean tryGuideTouch(float x, float y) {
      return touchRegion.tryTouch(x, y);
   }

   public static boolean registerWidget(int id, String name) {
      return touchRegion.registerWidget(id, name);
   }

   public static boolean activateRegion(String name, int id) {
      return touchRegion.activateRegion(name, id);
   }

   public static boolean registerByName(String name, String other) {
      return touchRegion.registerByName(name, other);
   }

   public static int getGuideDirection() {
      return touchRegion.getDirection();
   }

   public static RectF getGuideBounds() {
      return touchRegion.getBounds();
   }

   public static void loadImageDirectory(String path) {
      getImageManager().loadDirectory(path);
   }

   public static void loadSpxDirectory(String path) {
      spxRegistry.loadSpxDir(path);
   }

   public static void loadTableDirectory(String path) {
      tableLoader.loadDirectory(path);
   }

   public static void unloadTable(String name) {
      tableLoader.unregister(name);
   }

   public static boolean registerObject(Node node, String name) {
      return objectRegistry.register(node, name);
   }

   public static void removeObject(String name) {
      objectRegistry.remove(name);
   }

   /**
    * An empty name is ignored, while a null name throws NullPointerException from equals.
    */
   public static void unloadImageset(String name) {
      if(!name.equals("")) {
         getImageManager().unloadImageset(name);
      }

   }

   public static TimerManager getTimerManager() {
      return timerManager;
   }

   /**
    * GLRender is a singleton, and Renderer sends every world-space draw through it.
    */
   public static GLRender getRenderer() {
      return GLRender.getInstance();
   }

   public static TouchPoint getPrimaryTouch() {
      return GameActivity.getPrimaryTouch();
   }

   public static NameLabelCache getNameLabelCache() {
      return nameLabelCache;
   }

   public static TouchPoint[] getTouchPoints() {
      return GameActivity.getTouchPoints();
   }

   public static Sprite getSpx(String name) {
      return spxRegistry.getSpx(name);
   }

   public static DataTable getTable(String name) {
      return tableLoader.getTable(name);
   }

   public static ImageManager getImageManager() {
      return imageManager;
   }

   public static SceneManager getSceneManager() {
      return sceneManager;
   }

   public static ActionManager getActionManager() {
      return actionManager;
   }

   public static Node getObject(String name) {
      return objectRegistry.get(name);
   }

   /**
    * Each call builds a new PrefStore for the name; nothing is cached here.
    */
   public static PrefStore createPrefStore(String name) {
      return new PrefStore(name);
   }

   /**
    * getSprite asks the image manager to load a texture, while getSpriteByName only looks up an
    * already known image. Renderer's named draw methods use the lookup.
    */
   public static TextureRegion getSprite(String name) {
      return getImageManager().loadTexture(name);
   }

   public static TextureRegion getSpriteByName(String name) {
      return getImageManager().getImage(name);
   }

   public static WindowManager getWindowManager() {
      return windowManager;
   }
}
