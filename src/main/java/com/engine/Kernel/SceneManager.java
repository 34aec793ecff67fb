/*
 * Keeps scene nodes as windows of the game's window manager and tracks the current and the last
 * scene by window index. addScene registers a scene once, leaves it disabled and hidden, files its
 * window index under its name and adds it as a child by that index. The lookup methods turn stored
 * indices back into nodes through Game.getWindow. Both ids are static, so all instances share
 * them, and each new instance resets both to -1.
 */
package com.engine.Kernel;

import android.util.Log;
import android.view.KeyEvent;

import java.util.HashMap;

/** 
 * Scene管理器
 *
 * 用于管理程序中的Scene结点
 */
public class SceneManager extends SceneNode {
    protected static int lastSceneId;     /**< 上一个Scene的索引*/
    protected static int currentSceneId;  /**< 当前Scene的索引*/
    
    
    /**
     * Maps a scene name to its Integer window index; a second scene with the same name replaces
     * the earlier entry, so getSceneByName then finds only the later one.
     */
    protected HashMap sceneIdMap;//通过Scene的名字来找Scene的id号
    
    
    
    public SceneManager() {
        lastSceneId = -1;
        currentSceneId = -1;
        
        sceneIdMap = new HashMap(50);
        
        setSize(GameActivity.getDesignWidth(), GameActivity.getDesignHeight());
    }

    @Override
    public void onReset(int time) {
        
    }

    @Override
    public void onFrame(int timeMs) {

    }

    @Override
    public void onStateChange(int oldState) {

    }

    @Override
    public void onEvent(int state, int eventId) {
        
    }

    /**
     * 获得当前的Scene
     *
     * @return 返回当前Scene结点
     */
    public ScriptedNode getCurrentScene() {
        ScriptedNode ret = null;
        
        // -1 means no id has been set since construction; the method then logs a warning and
        // returns null.
        if (currentSceneId != -1) {
            //获得当前Scene结点
            ret = (ScriptedNode)Game.getWindow(currentSceneId);
        } else {
            Log.w("debug", "currentSceneState get Failed ,notFind ??Maybe Delete");
        }
        
        return ret;
    }

    /**
     * 获得上一个Scene结点
     *
     * @return 上一个Scene结点
     */
    public ScriptedNode getLastScene() {
        ScriptedNode ret = null;
        
        if (lastSceneId != -1) {
            //获得上一个Scene结点
            ret = (ScriptedNode)Game.getWindow(lastSceneId);
        } else {
            Log.w("debug", "lastSceneState get Failed ,notFind ??Maybe Delete");
        }
        
        return ret;
    }

    @Override
    public void onDraw(Renderer dc) {
       
    }

    @Override
    public void onDrawEnd(Renderer dc) {
        
    }

    @Override
    public boolean onTouchDown(int id, float x, float y) {

        // Each touch handler returns true and does nothing else, while both key handlers return
        // false.
        return true;
    }

    @Override
    public boolean onTouchMove(int id, float x, float y) {

        return true;
    }

    @Override
    public boolean onTouchUp(int id, float x, float y) {

        return true;
    }

    @Override
    public void onLogic() {
        
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
    
    /**
     * 获得Scene结点的对象
     * 
     * @return Scene对象
     */
    public ScriptedNode getSceneByName(String name) {
        if (sceneIdMap.containsKey(name)) {
            return (ScriptedNode)Game.getWindow((Integer)(sceneIdMap.get(name)));
        }
        return null;
    }
    
    public void addScene(ScriptedNode scene, boolean isAdd){
        if (scene == null) return;
        // A scene whose nodeIndex is not -1 is skipped, so only scenes with nodeIndex -1 get a
        // window and a map entry.
        if (scene.nodeIndex != -1)  return;
       
        int index = Game.getWindowManager().addWindow( scene);


        // New scenes start disabled and hidden with no pending destroy, whatever state they
        // arrived in.
        scene.enabled = false;
        scene.hidden = true;
        scene.destroyRequested   = false;


        sceneIdMap.put(scene.getName(),index);

        // The child link uses the same window index that was just stored in sceneIdMap.
        this.addChildById(index);

        
        if(isAdd){
            // onEnter runs only when isAdd is true and Game.getStateValue() returns 10001; otherwise the
            // scene is registered without being entered.
            switch(Game.getStateValue()){
                case 10001:
                    scene.onEnter();
                    break;
                default:
                    break;
            }
        }   
    }
    //设置sceneId
    public void setCurrentSceneId(int id) {
    	// Only the stored id changes; lastSceneId is not updated here and the scene node itself is
    	// not touched.
    	currentSceneId = id;
    }
    public void setLastSceneId(int id) {
    	lastSceneId = id;
    }
    // Mode 1 is running; the activity sets it on create and resume, after pausing the tree.
    public void setMode(int mode) {
        setPaused(mode != 1);
    }
    public void setMusicEnabled(boolean enabled) {
        Game.soundManager.setMusicEnabled(enabled);
    }
}
