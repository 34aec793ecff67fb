/*
 * Modal dialog for hiring a weapon from SceneBag, with a dim overlay, the weapon image zooming in,
 * bullet counts, and employ and cancel buttons. State change 13 loads the image name and bullet
 * counts from the component list through handleMode(0), and 12 resets and clears them through
 * handleMode(1). The employ button calls handleMode(2) to load the weapon by name. onLogic runs an
 * overshooting zoom and, once it settles, the bullet numbers are drawn and hideChildren is called
 * on the buttons.
 */
package com.Dorrabex.weaponshop;

import android.graphics.RectF;
import android.view.KeyEvent;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.Dorrabex.fight.core.MapConfig;
import com.Dorrabex.hud.FightManager;
import com.og.util.ObjectList;
import com.og.util.Utils;

import java.util.Vector;

/**
 * 雇佣武器购买
 */

public class EmployDialog extends ScriptedNode implements MapConfig {

    private int zoomState; // 0: 放大 1: 缩小 2: 显示完成
    private float scale; //比例
    private String imageName; //位置显示图标名称
    /**
     * Child ids in the order employ, cancel.
     */
    private Vector buttonIds;

    /**
     * Bullet counts from component slots 10 and 11; a zero hides that number.
     */
    private int handBulletNum = 0;
    private int depotBulletNum = 0;

    public EmployDialog(String name) {
        super(name);
        buttonIds = new Vector();
    }


    @Override
    public void onEnter() {
        reset();

        float cancelX = getWidth() / 2f - 100;
        float employX = getWidth() / 2f + 100;

        int cancelId = addChild(new EmployCancelButton(this, cancelX, 340, Game.getSpriteByName("buy_cancel")));
        int employId = addChild(new EmployButton(this, employX, 340, Game.getSpriteByName("Btn_Employ")));

        buttonIds.clear();
        buttonIds.add(employId);
        buttonIds.add(cancelId);
        buttonIds.trimToSize();
        showChildren(buttonIds);

    }

    @Override
    public void onDraw(Renderer renderer) {
        float sw = Game.getScreenWidth();
        float sh = Game.getScreenHeight();
        // ARGB black with alpha 0x6a dims everything behind the dialog.
        renderer.drawRect(new RectF(0f, 0f, sw, sh), 0x6a000000); //覆盖透明层


        float centerX = Game.getScreenWidth() / 2f;
        float centerY = Game.getScreenHeight() / 2f - 40;

        if (!imageName.equals("")) {
            TextureRegion image = Game.getSpriteByName(imageName);
            if (image != null) {
                renderer.drawSpriteScaled(image, centerX, centerY, 0.5f, 0.6f, scale, scale, 0f, -1);
            }
        }
        if (2 == zoomState) {
            // 位置画数字
            drawBulletNums(renderer);
        }

    }


    @Override
    public boolean onTouchDown(int id, float x, float y) {


        return false;
    }


    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Android's back key (keycode 4) returns to SceneBag and consumes the event.
        if (keycode == 4) {
            resumeScene("SceneBag");
            Game.soundManager.play("button");
            return true;
        }
        return false;
    }


    @Override
    public void onFrame(int n4Frame) {


    }

    @Override
    public void onDrawEnd(Renderer renderer) {

    }


    @Override
    public void onStateChange(int newState) {
        super.onStateChange(newState);
        // 13 fills the display fields (mode 0); 12 resets and clears the components (mode 1).
        switch (newState) {
            case 12:
                handleMode(1);
                break;
            case 13:
                handleMode(0);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onTouchUp(int id, float x, float y) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keycode, KeyEvent event) {
        return false;
    }


    /**
     * Sets the scale to 0.05 and the state to 0 so each opening restarts the zoom from a tiny
     * image; onEnter calls it.
     */
    public void reset() {
        scale = 0.05f;
        zoomState = 0;
        imageName = "";
        handBulletNum = 0;
        depotBulletNum = 0;

    }

    @Override
    public void onLogic() {
        // The scale rises by 0.2 a tick from 0.05 to about 1.05, then falls by 0.08 to about 0.65,
        // where it is clamped to 0.7 and zoomState becomes 2.
        switch (zoomState) {
            case 0:
                scale += 0.2f;
                if (scale > 1f) zoomState = 1;
                break;
            case 1:

                scale -= 0.08f;
                if (scale < 0.7f) {
                    scale = 0.7f;
                    zoomState = 2;
                    // Unlike the purchase dialog, this has no free check: hideChildren runs with
                    // both button ids as soon as the zoom ends.
                    hideChildren(buttonIds);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Each count is drawn only when it is positive and both sprites load; the hand count is at x
     * 278 and the depot count at x 330, both at y 192.
     */
    public void drawBulletNums(Renderer renderer) {
        TextureRegion RMB_Num_Sprite = Game.getSpriteByName("RMBNum");
        // 位置画数字
        if (handBulletNum > 0) {
            TextureRegion handBulletSprite = Game.getSpriteByName("gunHandBulletNumBg");
            if (RMB_Num_Sprite != null && handBulletSprite != null) {
                renderer.drawLabelAndValue(RMB_Num_Sprite, handBulletSprite, 278, 192, handBulletNum, 6, 4);
            }
        }
        if (depotBulletNum > 0) {
            TextureRegion depotBulletSprite = Game.getSpriteByName("gunDepotBulletNumBg");
            if (RMB_Num_Sprite != null && depotBulletSprite != null) {
                renderer.drawLabelAndValue(RMB_Num_Sprite, depotBulletSprite, 330, 192, depotBulletNum, 5, 4);
            }
        }
    }

    @Override
    public boolean onTouchMove(int id, float x, float y) {
        // Any drag closes the dialog back to SceneBag without consuming the event.
        resumeScene("SceneBag");
        return false;
    }


    @Override
    public void onRelease() {

    }


    @Override
    public void onDown() {

    }


    @Override
    public void onLeave() {

    }


    @Override
    public void onExit() {

    }

    // 0: 显示信息 1: 关闭 2: 雇佣
    public void handleMode(int mode) {
        // Slots read: 0 weapon name, 2 image name, 10 and 11 hand and depot bullet counts; a null
        // list makes every mode a no-op.
        ObjectList list = getComponents();
        if (list != null) {
            Object weaponNameObj = list.get(0);
            Object imageNameObj = list.get(2);
            Object handBulletNumObj = list.get(10);
            Object depotBulletNumObj = list.get(11);

            switch (mode) {
                case 0:
                    // Only mode 0 copies values into fields, so the drawing reflects the
                    // components as they were when state 13 arrived.
                    imageName = Utils.toSafeString(imageNameObj);
                    handBulletNum = Utils.parseInt(handBulletNumObj);
                    depotBulletNum = Utils.parseInt(depotBulletNumObj);
                    break;
                case 1:
                    reset();
                    clearComponents();
                    break;
                case 2:
                    String weaponName = Utils.toSafeString(weaponNameObj);
                    // Mode 2 only loads the weapon; returning to SceneBag is left to EmployButton.
                    FightManager.loadWeaponByName(weaponName);
                    break;
                default:
                    break;
            }
        }
    }

}
