/*
 * Modal weapon purchase dialog drawn over the mall, with a dim overlay, the weapon icon zooming
 * in, a price label, bullet counts, and recharge, buy and cancel buttons. Its data arrives in the
 * scene's component list. State change 13 copies that data into fields through handleMode(0), 12
 * clears it through handleMode(1), and the buy button calls handleMode(2). onLogic runs the zoom
 * each tick. Once the zoom settles, the price and bullet counts are drawn and canAfford decides
 * whether recharge or buy is switched off.
 */
package com.Dorrabex.weaponshop;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.KeyEvent;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.TextureRegion;
import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.og.util.ObjectList;
import com.og.util.Utils;

import java.util.Vector;

/**
 * 购买武器界面
 */

public class BuyWeaponDialog extends ScriptedNode {

    private int zoomState; // 0: 放大 1: 缩小 2: 显示完成
    private float scale; //比例
    private TextureRegion priceImage;
    private String iconName; //位置显示图标名称
    /**
     * Child ids in the fixed order recharge, buy, cancel; hideChildren picks entries 0 and 1 by
     * position.
     */
    private Vector buttonIds;
    private int priceColor = 0xffffff00;
    private boolean free = false;
    /**
     * Package-visible so BuyConfirmButton can read the outcome of the last handleMode call; it is
     * true only when checkMoney accepted the price.
     */
    boolean canAfford = false;

    /**
     * Bullet counts granted with the weapon, taken from component slots 8 and 9; a zero hides that
     * number.
     */
    private int handBulletNum = 0;
    private int depotBulletNum = 0;

    public BuyWeaponDialog(String name) {
        super(name);
        buttonIds = new Vector();
    }

    private boolean isFree() {
        return free;
    }

    @Override
    public void onEnter() {
        reset();

        float buyX = getWidth() / 2f + 100;
        float cancelX = getWidth() / 2f - 100;
        // Recharge and buy are placed at the same spot; hideChildren later switches one of them
        // off by canAfford.
        int chongzhiId = addChild(new RechargeButton(this, buyX, 340, Game.getSpriteByName("chongzhi")));
        int buyId = addChild(new BuyConfirmButton(this, buyX, 340, Game.getSpriteByName("buy_sure")));
        int cancelId = addChild(new BuyCancelButton(this, cancelX, 340, Game.getSpriteByName("buy_cancel")));

        buttonIds.clear();
        buttonIds.add(chongzhiId);
        buttonIds.add(buyId);
        buttonIds.add(cancelId);
        buttonIds.trimToSize();
        showChildren(buttonIds);

    }

    @Override
    public void onDraw(Renderer renderer) {
        float sw = Game.getScreenWidth();
        float sh = Game.getScreenHeight();
        renderer.drawRect(new RectF(0f, 0f, sw, sh), 0x6a000000); //覆盖透明层


        float centerX = Game.getScreenWidth() / 2f;
        float centerY = Game.getScreenHeight() / 2f - 40;

        if (!iconName.equals("")) {
            TextureRegion icon = Game.getSpriteByName(iconName);
            if (icon != null) {
                renderer.drawSpriteScaled(icon, centerX, centerY, 0.5f, 0.6f, scale, scale, 0f, -1);
            }
        }

        if (!isFree() && 2 == zoomState) {
            if (priceImage != null) {
                TextureRegion tips_money_bg_sprite = Game.getSpriteByName("tips_money_bg");
                if (tips_money_bg_sprite != null)
                    renderer.drawSpriteScaled(tips_money_bg_sprite, centerX, 305, 0.5f, 0.6f, scale, scale, 0f, -1);
                // The unaffordable label, which carries the extra recharge text, is drawn 50 px
                // further right than the affordable one.
                if (canAfford)
                    renderer.drawSpriteScaled(priceImage, centerX + 50, 300, 0.5f, 0.5f, 1.0f, 1.0f, 0f, -1);
                else //金币不足
                    renderer.drawSpriteScaled(priceImage, centerX + 100, 300, 0.5f, 0.5f, 1.0f, 1.0f, 0f, -1);
            }
        }
        if (2 == zoomState) {
            // 位置画数字
            drawBulletNums(renderer);
        }

    }

    @Override
    public void hideChildren(Vector buttonIds) {
        // After the base call, exactly one of the two overlapping buttons is switched off: buy
        // (index 1) when funds are short, recharge (index 0) otherwise.
        super.hideChildren(buttonIds);
        if (!canAfford) {
            SceneNode buyButton = Game.getWindow(((Integer) buttonIds.get(1)).intValue());
            buyButton.setVisibleState(false);
        } else {
            SceneNode rechargeButton = Game.getWindow(((Integer) buttonIds.get(0)).intValue());
            rechargeButton.setVisibleState(false);
        }

    }


    @Override
    public boolean onTouchDown(int id, float x, float y) {


        return false;
    }


    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Keycode 4 is Android's back key; it closes the dialog back to GameMall and consumes the
        // event.
        if (keycode == 4) {
            resumeScene("GameMall");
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
        // 13 fills the display fields (mode 0); 12 drops the price label, resets, and clears the
        // components (mode 1).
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


    public void reset() {
        scale = 0.05f;
        zoomState = 0;
        priceImage = null;
        iconName = "";
        free = false;
        canAfford = false;
        handBulletNum = 0;
        depotBulletNum = 0;

    }

    @Override
    public void onLogic() {
        // The zoom overshoots, then settles. From 0.05, adding 0.2 a tick passes 1 after five
        // ticks (about 1.05). Subtracting 0.08 then drops it below 0.7 after five more ticks
        // (about 0.65), and it is clamped to 0.7.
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
                    // Free weapons skip hideChildren, so neither recharge nor buy is switched off
                    // for them.
                    if (!isFree())
                        hideChildren(buttonIds);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Each count is drawn only when it is positive and both the digit sprite and its background
     * load; the hand count is at x 278 and the depot count at x 330, both at y 192.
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
        // Any drag on the dialog closes it back to GameMall without consuming the event.
        resumeScene("GameMall");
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

    // 0: 显示价格 1: 关闭 2: 购买
    public void handleMode(int mode) {

        // Slots read: 2 weapon name, 3 icon name, 4 price, 6 free flag, 7 a window id, 8 and 9
        // bullet counts; a null list makes every mode a no-op.
        ObjectList list = getComponents();
        if (list != null) {
            list.get(0);
            list.get(1);
            Object weaponNameObj = list.get(2);
            Object iconNameObj = list.get(3);
            Object priceObj = list.get(4);
            list.get(5);
            Object freeObj = list.get(6);
            Object sceneObj = list.get(7);
            Object handBulletNumObj = list.get(8);
            Object depotBulletNumObj = list.get(9);

            // These values and canAfford are recomputed on every call, whatever the mode, so
            // checkMoney runs (and may show its error tip) even when closing.
            handBulletNum = Utils.parseInt(handBulletNumObj);
            depotBulletNum = Utils.parseInt(depotBulletNumObj);
            // For a price of 300 this builds 价格300金币; when checkMoney fails, the recharge notice
            // is appended.
            String priceStr = "价格" + Utils.toSafeString(priceObj) + "金币";
            int price = Utils.parseInt(priceObj);
            if (!checkMoney(price)) {
                canAfford = false;
                priceStr = priceStr + "   金币不足请充值";
            } else
                canAfford = true;

            switch (mode) {

                case 0:
                    iconName = Utils.toSafeString(iconNameObj);
                    free = Utils.toBoolean(freeObj);
                    // Only mode 0 stores the icon, the free flag and the label, which is red at
                    // size 17 when unaffordable and yellow at size 16 otherwise.
                    if (!canAfford)
                        priceImage = Game.getNameLabelCache().createLabel(Utils.toSafeString(priceStr), 17, Color.RED);
                    else
                        priceImage = Game.getNameLabelCache().createLabel(Utils.toSafeString(priceStr), 16, Color.YELLOW);
                    break;
                case 1:
                    Game.getNameLabelCache().removeLabel(Utils.toSafeString(priceStr));
                    reset();
                    clearComponents();
                    break;
                case 2:
                    // When the price is unaffordable, this clears fight entities, shows the
                    // not-enough-money tip, and stops without touching money, weapons or bullets.
                    if (!canAfford) {
                        FightManager.clearEntities();
                        FightManager.showTip("no_enough_money", 60, "DialogWeaponBuy");
                        break;
                    }

                    // The price is positive here because checkMoney rejects zero or less, so this
                    // deducts it; only the success tip depends on the returned value.
                    if (PlayerProgress.addPlayMoney(-Math.abs(price)))
                        FightManager.showTip("buy_success", 60, "DialogWeaponBuy");
                    String weaponName = Utils.toSafeString(weaponNameObj);
                    PlayerProgress.setWeaponState(weaponName, true);

                    //添加子弹
                    PlayerProgress.addInstallBullets(weaponName, handBulletNum);
                    PlayerProgress.addStoreBullets(weaponName, depotBulletNum);

                    // Sets slot 6 of the window whose id came in slot 7 to true; a missing window
                    // is skipped.
                    int sceneId = Utils.parseInt(sceneObj);
                    SceneNode confirmScene = Game.getWindow(sceneId);
                    if (confirmScene != null)
                        confirmScene.setComponent(6, Boolean.valueOf(true));
                    break;
                default:
                    break;
            }
        }
    }

    public boolean checkMoney(int money) {
        // 检测是否有足够的钱
        boolean bHasMoney = false;
        // A price of zero or less shows the operator-error tip and counts as unaffordable;
        // otherwise FightManager.hasEnoughGold decides.
        if (money <= 0) {
            //操作有误
            FightManager.showTip("tip_error_operator", 60, "DialogWeaponBuy");
        } else if (FightManager.hasEnoughGold(money)) {
            bHasMoney = true;
        }

        return bHasMoney;
    }

}
