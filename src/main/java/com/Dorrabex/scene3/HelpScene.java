/*
 * Pages through three help images, one per touch move, and after the last one resumes the scene
 * named in its first component. onEnter adds a HelpBackButton that calls the same goBack, and
 * state 13 rewinds to the first page.
 */
package com.Dorrabex.scene3;

import android.view.KeyEvent;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.util.Utils;

public class HelpScene extends ScriptedNode {

    private final String[] helpPages = {
            "menu_help_0",
            "menu_help_1",
            "menu_help_2"
    };
    /**
     * Index into helpPages; it can reach helpPages.length after the last page and stays there
     * until resetPage runs.
     */
    private int pageIndex = 0;

    public HelpScene(String name) {
        super(name);
    }

    @Override
    public void onFrame(int frame) {
    }

    @Override
    public void onEnter() {
        TextureRegion sprite = Game.getSpriteByName("btn_return_back_0");
        addChild(new HelpBackButton(this, 53, 24, sprite));
    }

    @Override
    public void onDraw(Renderer graphics) {
        // Skips the draw while the index sits past the end, e.g. at 3 after the third move.
        if (pageIndex < helpPages.length) {

            graphics.drawNamedSprite(helpPages[pageIndex],
                    Game.getScreenWidth() / 2f,
                    Game.getScreenHeight() / 2f,
                    0.5f, 0.5f, 1, 1, 0, 0xffffffff);
        }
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
        // Pre-increment: from page 2 the next move makes the index 3, which is past the end and
        // triggers goBack; earlier moves just turn the page with a click.
        if (++pageIndex >= helpPages.length) {
            goBack();
            return true;
        }

        Game.soundManager.playSound("button");
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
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
            case 13:
                resetPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRelease() {
        // Releasing drops the stored return scene name along with the other components.
        clearComponents();
    }

    @Override
    public void onDown() {
    }

    @Override
    public void onUp() {
    }

    protected void resetPage() {
        pageIndex = 0;
    }

    public void goBack() {
        // Without a return scene name, the call does nothing and plays no sound.
        String lastScene = Utils.toSafeString(getComponent(0));
        if (lastScene.equals(""))
            return;

        Game.soundManager.playSound("button");
        resumeScene(lastScene);
    }
}
