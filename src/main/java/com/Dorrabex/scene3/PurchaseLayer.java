/*
 * Purchase dialog drawn over the fight scene. onDraw dims the screen and draws the dialog and
 * hero, then the pack that packType selects: backgrounds, an animated skill sprite and three
 * columns of numbers. The skill sprites double as hit targets: onTouchMove asks the current sprite
 * which hit box was touched and passes a matching code to BattleController.purchase. The close
 * button and the back key both resume FightLayer, and onRelease sets packType back to 0, so
 * setPackType must run before the next showing for a pack to appear.
 */
package com.Dorrabex.scene3;

import android.graphics.RectF;
import android.view.KeyEvent;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.fight.core.MapConfig;
import com.Dorrabex.battle.fight.control.BattleController;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.sprite.Sprite;

/**
 * Purchase dialog over the fight. packType picks the pack: 1 for the airplane heap, 2 for the
 * medikit heap, anything else for no pack.
 */
public class PurchaseLayer extends ScriptedNode implements MapConfig
{
    /**
     * Created lazily in drawSkillEffects and kept for the layer's lifetime. reset clears only
     * packType.
     */
    private Sprite airplaneSkill = null;
    /**
     * Public and also set through setPackType; values other than 1 and 2 draw no pack and make
     * touches do nothing.
     */
    public int packType;
    /**
     * Effect sprite for pack 2, created lazily and kept the same way as airplaneSkill.
     */
    private Sprite frostSkill = null;

    public PurchaseLayer(String sceneId)
    {
        super(sceneId);
        reset();
    }

    private void reset()
    {
        packType = 0;
    }

    @Override
    public void onEnter()
    {
        SceneNode closeBtn = new CloseButton(this, 640, 96, Game.getSpriteByName("Btn_Close"));
        addChild(closeBtn);
    }

    @Override
    public void onDraw(Renderer g2d)
    {
        float sceneWidth = Game.getScreenWidth();
        float sceneHeight = Game.getScreenHeight();
        // The full-screen rectangle is drawn first so the dialog, hero and pack sit on top of it.
        g2d.drawRect(new RectF(0.0F, 0.0F, sceneWidth, sceneHeight), 1778384896);

        TextureRegion dialogBg = Game.getSpriteByName("UI_Set");
        g2d.drawSpriteScaled(dialogBg, sceneWidth / 2.0F, sceneHeight / 2.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);

        TextureRegion hero = Game.getSpriteByName("role_showjoy");
        g2d.drawSpriteScaled(hero, 164.0F, 200.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);

        // Skill effects are drawn before the heap columns, so the numbers appear over the sprites.
        drawSkillEffects(g2d);
        switch (this.packType)
        {
        case 1:
            drawAirplaneHeap(g2d);
            break;
        case 2:
            drawMedikitHeap(g2d);
            break;
        }
    }

    @Override
    public boolean onTouchDown(int touchId, float x, float y)
    {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            // Same action as the close button; no other key is consumed.
            resumeScene("FightLayer");
            Game.soundManager.playSound("button");
            handled = true;
            break;
        }
        return handled;
    }

    @Override
    public void onFrame(int count)
    {
    }

    @Override
    public void onDrawEnd(Renderer g2d)
    {
        FightManager.drawTip(g2d);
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
    }

    @Override
    public boolean onTouchMove(int index, float x, float y)
    {
        // Stays false for a touch outside the hit boxes, for a sprite that has not been created
        // yet (before its first draw) and for any other packType.
        boolean handled = false;
        switch (packType)
        {
        case 1:
        	if (airplaneSkill != null)
        	{
        		// findHitBox gives the index of the touched box; indexes 0, 1 and 2 each map to
        		// one purchase code, and any other index buys nothing.
        		int clickIndex = airplaneSkill.findHitBox(x, y);
        		if (clickIndex == 0)
        		{
        			BattleController.purchase("005");
        			Game.soundManager.playSound("button");
        			handled = true;
        		}
        		else if (clickIndex == 1 )
        		{
        			BattleController.purchase("006");
        			Game.soundManager.playSound("button");
        			handled = true;
        		}
        		else if (clickIndex == 2)
        		{
        			BattleController.purchase("007");
        			Game.soundManager.playSound("button");
        			handled = true;
        		}
        	}
            break;
        case 2:
        	if (frostSkill != null)
        	{
        		// Pack 2 queries the frost sprite and uses its own three codes.
        		int clickIndex = frostSkill.findHitBox(x, y);
        		if (clickIndex == 0)
        		{
        			BattleController.purchase("008");
        			Game.soundManager.playSound("button");
        			handled = true;
        		}
        		else if (clickIndex == 1)
        		{
        			BattleController.purchase("009");
        			Game.soundManager.playSound("button");
        			handled = true;
        		}
        		else if (clickIndex == 2)
        		{
        			BattleController.purchase("010");
        			Game.soundManager.playSound("button");
        			handled = true;
        		}
        	}
        	
            break;

        }
        return handled;
    }

    @Override
    public void onLeave()
    {
        // Passes startAction the points (width/2, -height/2) and (width/2, height/2), then 400;
        // for an 800 by 480 layer those points are (400, -240) and (400, 240).
        startAction(getWidth() / 2.0F, -getHeight() / 2.0F, getWidth() / 2.0F, getHeight() / 2.0F, 400);
    }

    public void setPackType(int type)
    {
        packType = type;
    }

    public void drawAirplaneHeap(Renderer g2d)
    {
        TextureRegion labelSprite = Game.getSpriteByName("chenghao");
        TextureRegion amountSprite = Game.getSpriteByName("UseNum0");
        if (amountSprite == null || labelSprite == null)
        	return;

        // Three label-and-value pairs at x 280, 405 and 530 on y 325, with the values 10, 20 and
        // 35.
        float baseX = 280.0F;
        float baseY = 325.0F;
        g2d.drawLabelAndValue(amountSprite, labelSprite, baseX, baseY, 10, 0.0F, 0.0F);
        baseX += 125.0F;
        g2d.drawLabelAndValue(amountSprite, labelSprite, baseX, baseY, 20, 0.0F, 0.0F);
        baseX += 125.0F;
        g2d.drawLabelAndValue(amountSprite, labelSprite, baseX, baseY, 35, 0.0F, 0.0F);

        TextureRegion currencySprite = Game.getSpriteByName("RMBNum");
        // The RMBNum digits start at x 315 and step by 126, then by 114, so the values 4, 6 and 10
        // land at x 315, 441 and 555 on y 353.
        baseX = 280.0F + 25.0F;
        baseX += 10.0F;
        g2d.drawDigits(currencySprite, baseX, 353.0F, 0.0F, 0.5F, 1.2F, 1.2F, 0.0F, 4, 1.0F, -1);
        baseX += 126.0F;
        g2d.drawDigits(currencySprite, baseX, 353.0F, 0.0F, 0.5F, 1.2F, 1.2F, 0.0F, 6, 1.0F, -1);
        baseX += 114.0F;
        g2d.drawDigits(currencySprite, baseX, 353.0F, 0.0F, 0.5F, 1.2F, 1.2F, 0.0F, 10, 1.0F, -1);
    }

    @Override
    public void onRelease()
    {
        // Only packType is reset; the skill sprites stay created, so a later showing reuses them
        // without the first-frame wait.
        reset();
    }

    public void drawMedikitHeap(Renderer g2d)
    {
        TextureRegion labelSprite = Game.getSpriteByName("chenghao");
        TextureRegion amountSprite = Game.getSpriteByName("UseNum0");
        if (amountSprite == null || labelSprite == null)
        {
            return;
        }

        float baseX = 280.0F;
        float baseY = 325.0F;
        // Same layout as drawAirplaneHeap, with the values 6, 13 and 19.
        g2d.drawLabelAndValue(amountSprite, labelSprite, baseX, baseY, 6, 0.0F, 0.0F);
        baseX += 125.0F;
        g2d.drawLabelAndValue(amountSprite, labelSprite, baseX, baseY, 13, 0.0F, 0.0F);
        baseX += 125.0F;
        g2d.drawLabelAndValue(amountSprite, labelSprite, baseX, baseY, 19, 0.0F, 0.0F);

        TextureRegion currencySprite = Game.getSpriteByName("RMBNum");
        baseX = 280.0F + 25.0F;
        baseX += 10.0F;
        g2d.drawDigits(currencySprite, baseX, 353.0F, 0.0F, 0.5F, 1.2F, 1.2F, 0.0F, 2, 1.0F, -1);
        baseX += 126.0F;
        g2d.drawDigits(currencySprite, baseX, 353.0F, 0.0F, 0.5F, 1.2F, 1.2F, 0.0F, 4, 1.0F, -1);
        // The last step here is 128 instead of 114, so the digits 2, 4 and 6 fall at x 315, 441
        // and 569.
        baseX += 128.0F;
        g2d.drawDigits(currencySprite, baseX, 353.0F, 0.0F, 0.5F, 1.2F, 1.2F, 0.0F, 6, 1.0F, -1);
    }

    @Override
    public void onDown()
    {
    }

    @Override
    public void onUp()
    {
    }

    public void drawSkillEffects(Renderer g2d)
    {
        float sceneWidth = Game.getScreenWidth();
        float sceneHeight = Game.getScreenHeight();

        switch (packType)
        {
        case 1:
            // Pack 1 draws its background sprite twice, at x 308 and 475 on y 120; pack 2 draws
            // one at x 439.
            TextureRegion airplaneBg = Game.getSpriteByName("airplane_heap_bg");
            g2d.drawSpriteScaled(airplaneBg, 308.0F, 120.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
            airplaneBg = Game.getSpriteByName("airplane_heap_bg");
            g2d.drawSpriteScaled(airplaneBg, 475.0F, 120.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
            break;
        case 2:
            TextureRegion medikitBg = Game.getSpriteByName("medikit_heap_bg");
            g2d.drawSpriteScaled(medikitBg, 439.0F, 120.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
            break;
        }

        // The effect is created on the first frame and drawn from the next one on
        switch (packType)
        {
        case 1:
            if (airplaneSkill == null)
            {
                // When getSpx returns null the field stays null, so the lookup is retried on the
                // next draw and touches stay ignored until then.
                airplaneSkill = Game.getSpx("big_skill_fire");
                if (airplaneSkill != null)
                {
                    airplaneSkill.setImage(Game.getSpriteByName("big_skill_fire"));
                    // Both skill sprites sit at (450, 287) with a frame delay of 200, start from
                    // animation 0 and have touch numbers enabled; onTouchMove then queries their
                    // hit boxes.
                    airplaneSkill.setPos(450.0F, 287.0F);
                    airplaneSkill.setFrameDelay(200);
                    airplaneSkill.setAnim(0);
                    airplaneSkill.setLoaded(true);
                    airplaneSkill.setTouchNumEnabled(true);
                }
            }
            else if (airplaneSkill != null)
            {
                airplaneSkill.draw(g2d);
            }
            break;
        case 2:
            if (frostSkill == null)
            {
                frostSkill = Game.getSpx("big_skill_frost");
                if (frostSkill != null)
                {
                    frostSkill.setImage(Game.getSpriteByName("big_skill_frost"));
                    frostSkill.setPos(450.0F, 287.0F);
                    frostSkill.setFrameDelay(200);
                    frostSkill.setAnim(0);
                    frostSkill.setLoaded(true);
                    frostSkill.setTouchNumEnabled(true);
                }
            }
            else if (frostSkill != null)
            {
                frostSkill.draw(g2d);
            }
            break;
        }
    }
}
