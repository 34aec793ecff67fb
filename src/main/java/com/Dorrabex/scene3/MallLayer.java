/*
 * Builds and runs the mall screen: onEnter adds the weapon shop view and the buttons, each holding
 * this layer as owner, and the draw passes paint the backdrop, gold, VIP countdown and sign-in
 * tip. Buttons leave for other scenes by adding "GameMall" to the target scene and ending this
 * one, while handleBack goes to whatever scene name sits in this layer's component 0. SigninButton
 * and drawUseNum both call computeCost, which also sets bonusAmount. reset runs from the
 * constructor and again on state 13.
 */
package com.Dorrabex.scene3;

import android.graphics.PointF;
import android.view.KeyEvent;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.Dorrabex.scene.WeaponShopScene;
import com.Dorrabex.fight.core.MapConfig;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.util.ObjectList;
import com.og.util.Utils;

public class MallLayer extends ScriptedNode implements MapConfig
{
    /**
     * Static, so every MallLayer shares it; onEnter sets it to the VIP button's position (211, 31)
     * and drawTimeDigits places the VIP countdown relative to it.
     */
    protected static PointF anchorPoint = new PointF(0.0F, 0.0F);
    private String nextScene;
    /**
     * Counts draws of the sign-in tip; drawSigninTip hides the tip once this reaches 60.
     */
    private int pendingFrames = 0;
    private int timerState;
    /**
     * Package-visible so SigninButton can raise it after a successful sign-in; drawSigninTip
     * lowers it again.
     */
    boolean showSigninTip = false;
    private boolean timerActive;
    private int timer;
    /**
     * Stays 0 until computeCost runs with VIP active, which sets it to 250; drawUseNum then draws
     * the cost split into base and bonus.
     */
    private int bonusAmount = 0;

    public MallLayer(String id)
    {
        super(id);
        reset();
    }

    @Override
    public void onEnter()
    {
    	//武器商店
        SceneNode layer = new WeaponShopScene(0.0F, 0.0F, Game.getScreenWidth(), Game.getScreenHeight(), 0.0F, 0.0F);
        addChild(layer, "LabelShopWeapon");

        SceneNode gotoGameBtn = new GotoGameButton(this, 739, 455, Game.getSpriteByName("Btn_GotoGameing"), true);
        // The child ids returned by addChild are kept so they can be registered under guide names
        // at the end of onEnter.
        int id = addChild(gotoGameBtn, "GameMall_GotoGameing");

        LotteryButton lotteryBtn = new LotteryButton(this, 417, 31, Game.getSpriteByName("weapon_btn_0"));
        addChild(lotteryBtn);
        anchorPoint.set(211, 31);

        VipButton vipBtn = new VipButton(this, 211, 31, Game.getSpriteByName("vip_btn"));
        addChild(vipBtn);
        SigninButton signInBtn = new SigninButton(this, 61.0F, 458, Game.getSpriteByName("Signin_btn"));
        int signInId = addChild(signInBtn);
        BuyButton buyBtn = new BuyButton(this, 593, 31, Game.getSpriteByName("Btn_buy"));
        addChild(buyBtn);

        SceneNode goBackBtn = new ReturnButton(this, 53, 24, Game.getSpriteByName("btn_return_back_0"));
        addChild(goBackBtn, "GameMall_back");

        // Guide names map to widget ids: SigninButton later activates "Enum_Guide_GoFight" (the go
        // button) and state 13 activates "Enum_Guide_DAY_Award" (the sign-in button), both by
        // name.
        Game.registerWidget(signInId, "Enum_Guide_DAY_Award");
        Game.registerWidget(id, "Enum_Guide_GoFight");
    }

    @Override
    public void onDraw(Renderer g2d)
    {
        TextureRegion sprite = Game.getSpriteByName("mapmenu");
        g2d.drawSprite(sprite, 0.0F, 0.0F);

        FightManager.drawGoldShow(g2d, 666.0F, 32.0F);
    }

    public void setNextScene(String sceneId)
    {
        nextScene = sceneId;
    }

    @Override
    public boolean onTouchDown(int index, float x, float y)
    {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        switch (keyCode)
        {
        // Only the back key is consumed: it runs handleBack, the same path as the return button,
        // and plays the click.
        case KeyEvent.KEYCODE_BACK:
            handleBack();
            Game.soundManager.playSound("button");
            handled = true;
            break;
        }
        return handled;
    }

    @Override
    public void onStateChange(int stateId)
    {
        super.onStateChange(stateId);

        switch (stateId)
        {
        default:
            break;
        // State 13: with the action lock on, the go button is hidden, otherwise it is set
        // inactive; the lookup uses the name given in onEnter and is skipped when nothing is
        // found. Timer, tip and bonus are then cleared before the day-award guide is activated.
        case 13:
            if (FightManager.isActionLock())
            {
                SceneNode btnGotoGame = Game.getWindowByName("GameMall_GotoGameing");
                if (btnGotoGame != null)
                {
                    btnGotoGame.setVisibleState(false);
                }
            }
            else
            {
                SceneNode btnGotoGame = Game.getWindowByName("GameMall_GotoGameing");
                if (btnGotoGame != null)
                {
                    btnGotoGame.setActive(false);
                }
            }
            reset();
            Game.activateRegion("Enum_Guide_DAY_Award", 3);
            break;
            
        // State 12 releases the action lock and clears the components, so handleBack finds no
        // return scene until one is added again.
        case 12:
            if (FightManager.isActionLock())
            {
                FightManager.setActionLock(false);
            }
            clearComponents();
            break;
        }
    }

    public void reset()
    {
        timer = 0;
        timerActive = true;
        timerState = 0;
        nextScene = "";
        pendingFrames = 0;
        showSigninTip = false;
        bonusAmount = 0;
    }

    @Override
    public void onFrame(int count)
    {
    }

    @Override
    public void onDrawEnd(Renderer g2d)
    {
        FightManager.drawTip(g2d);
        drawTimeDigits(g2d);
        drawSigninTip(g2d);
        FightManager.drawVipIcon(g2d, 25.0F, 395.0F);
        FightManager.drawGuide(g2d);
    }

    @Override
    public boolean onTouchUp(int index, float x, float y)
    {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public void onLogic()
    {
        // Runs for four logic ticks. On the fourth, timer exceeds 3, timerState becomes -1 and the
        // timer stops until reset re-arms it.
        if (timerActive)
        {
            timer += 1;
            if (timer > 3)
            {
                switch (timerState)
                {
                default:
                    timerState = -1;
                    timerActive = false;
                    timer = 0;
                    break;
                }
            }
        }
        // Called on every logic tick, whether or not the timer is still running.
        FightManager.stopGoldShow();
    }

    @Override
    public boolean onTouchMove(int index, float x, float y)
    {
        return false;
    }

    @Override
    public void onLeave()
    {
    }

    protected void drawSigninTip(Renderer g2d)
    {
        if (showSigninTip)
        {
            // Counted per draw call: on the 60th draw the counter and flag are cleared, but the
            // tip is still drawn that time, so it shows for 60 draws.
            pendingFrames += 1;
            if (pendingFrames >= 60)
            {
                pendingFrames = 0;
                showSigninTip = false;
            }
            TextureRegion sprite = Game.getSpriteByName("tip_day_singninaward");
            float x = Game.getScreenWidth() / 2.0F;
            float y = Game.getScreenHeight() / 2.0F;
            g2d.drawSpriteScaled(sprite, x, y, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
            drawUseNum(g2d);
        }
    }

    @Override
    public void onRelease()
    {
        clearComponents();
    }

    protected void drawUseNum(Renderer g2d)
    {
        TextureRegion digitSprite = Game.getSpriteByName("UseNum0");
        if (digitSprite != null)
        {
            // computeCost runs on every draw of the tip, so bonusAmount is refreshed each time.
            int price = Math.abs(computeCost());
            // With VIP active the cost is 750 and the bonus 250, drawn as the values 500 and 250
            // with the plus sprite; otherwise the single value 500 is drawn.
            if (PlayerProgress.isVipActive() && bonusAmount > 0)
            {
                TextureRegion plusSprite = Game.getSpriteByName("GoldNumJIA");
                if (digitSprite == null || plusSprite == null)
                {
                    return;
                }
                g2d.drawTwoValues(digitSprite, plusSprite, 435.0F, 228.0F, price - bonusAmount, bonusAmount, 0.0F);
            }
            else
            {
                g2d.drawDigits(digitSprite, 435.0F, 228.0F, 0.0F, 0.5F, 1.0F, 1.0F, 0.0F, price, 1.0F, -1);
            }
        }
    }

    @Override
    public void onDown()
    {
    }

    public void drawTimeDigits(Renderer g2d)
    {
        // Drawn only while VIP is active. The remaining time comes as days, hours, minutes and
        // seconds; each field is parsed as a long and then narrowed to int.
        if (PlayerProgress.isVipActive())
        {
            float x = anchorPoint.x;
            float y = anchorPoint.y;
            TextureRegion labelSprite = Game.getSpriteByName("format_time_0");
            g2d.drawSpriteScaled(labelSprite, x + 29.0F, y + 10.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);

            ObjectList timeValues = PlayerProgress.getVipRemainingTime();
            // Index 0 of the remaining time is not drawn; only indexes 1 to 3 are shown.
            int hour = (int)Utils.parseLong(timeValues.get(1));
            int minute = (int)Utils.parseLong(timeValues.get(2));
            int second = (int)Utils.parseLong(timeValues.get(3));

            TextureRegion digitSprite = Game.getSpriteByName("aesNum");
            if (digitSprite != null)
            {
                // With the anchor at (211, 31) the three fields start at x 166, 202 and 254, all
                // on y 41.
                float baseX = x - 45.0F;
                float baseY = y + 10.0F;
                g2d.drawDigits(digitSprite, baseX, baseY, 0.0F, 0.5F, 0.7F, 0.7F, 0.0F, hour, 1.0F, -1);
                baseX += 36.0F;
                g2d.drawDigits(digitSprite, baseX, baseY, 0.0F, 0.5F, 0.7F, 0.7F, 0.0F, minute, 1.0F, -1);
                baseX += 52.0F;
                g2d.drawDigits(digitSprite, baseX, baseY, 0.0F, 0.5F, 0.7F, 0.7F, 0.0F, second, 1.0F, -1);
            }
        }
    }

    @Override
    public void onUp()
    {
        // Runs the same hand-off to SceneWPay as BuyButton when nextScene was set to it, then
        // clears nextScene so it happens once per setNextScene call.
        if (getNextScene().equals("SceneWPay"))
        {
            Game.getSceneByName("SceneWPay").clearComponents();
            Game.getSceneByName("SceneWPay").addObjects(new Object[] {"GameMall"});
            Game.getSceneByName("GameMall").endScene("SceneWPay");
            setNextScene("");
        }
    }

    public String getNextScene()
    {
        return nextScene;
    }

    public void handleBack()
    {
        // Component 0 holds the scene to return to, and an empty name does nothing. FightLayer is
        // resumed, while any other scene is switched to.
        String sceneId = Utils.toSafeString(getComponent(0));
        if (!sceneId.equals(""))
        {
            if (sceneId.equals("FightLayer"))
            {
                resumeScene(sceneId);
            }
            else
            {
                switchScene(sceneId);
            }
        }
    }

    protected int computeCost()
    {
        // Returns 500, or 750 with VIP active; in the VIP case it also sets bonusAmount to 250,
        // and otherwise leaves bonusAmount unchanged.
        int cost = 500;
        if (PlayerProgress.isVipActive())
        {
            bonusAmount = 250;
            cost += bonusAmount;
        }
        return cost;
    }
}
