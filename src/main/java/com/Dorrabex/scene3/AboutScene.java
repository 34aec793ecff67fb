/*
 * Shows a black full-screen backdrop with the About_word sprite. On a touch move or the back key,
 * it resumes the scene whose name is stored as this scene's first component.
 */
package com.Dorrabex.scene3;

import android.graphics.RectF;
import android.view.KeyEvent;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.og.util.Utils;

public class AboutScene extends ScriptedNode {

    public AboutScene(String name) {
        super(name);
    }

    @Override
    public void onFrame(int frame) {
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onDraw(Renderer graphics) {
        float width = Game.getScreenWidth();
        float height = Game.getScreenHeight();
        graphics.drawRect(new RectF(0, 0, width, height), 0xff000000);
        // The sprite is placed 60 left of and 40 above the screen centre, e.g. at (340, 200) on an
        // 800 by 480 screen.
        graphics.drawNamedSprite("About_word",
                Game.getScreenWidth() / 2f - 60,
                Game.getScreenHeight() / 2f - 40, 0.5f, 0.5f, 1, 1, 0, 0xffffffff);
    }

    @Override
    public void onDrawEnd(Renderer graphics) {
    }

    @Override
    public boolean onTouchDown(int id, float x, float y) {
        return false;
    }

    @Override
    public boolean onTouchUp(int id, float x, float y) {
        return false;
    }

    @Override
    public boolean onTouchMove(int id, float x, float y) {
        // Any touch movement leaves the scene, but false is still returned, so the touch is not
        // reported as consumed.
        backToMenu();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMenu();
            return true;
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onLogic() {
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onStateChange(int newState) {
        super.onStateChange(newState);

        switch (newState) {

            default:
                break;
        }
    }

    @Override
    public void onRelease() {
        // Clearing components on release drops the stored return scene name, so it must be
        // supplied again before the next visit.
        clearComponents();
    }

    @Override
    public void onDown() {
    }

    @Override
    public void onUp() {
    }

    public void backToMenu() {
        // An empty name means no return scene was given; the scene then stays open and plays no
        // sound.
        String lastScene = Utils.toSafeString(getComponent(0));
        if (lastScene.equals(""))
            return;

        Game.soundManager.playSound("button");
        resumeScene(lastScene);
    }
}
