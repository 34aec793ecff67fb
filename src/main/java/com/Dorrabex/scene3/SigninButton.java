/*
 * Daily sign-in button in the mall. When PlayerProgress.checkAndUpdateYear returns false, it adds
 * the cost from computeCost (500, or 750 with VIP) to the player's money and sets the owner's
 * showSigninTip; otherwise it shows an error tip. In both cases it then activates the go-fight
 * guide region.
 */
package com.Dorrabex.scene3;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class SigninButton extends PressableButton
{
    final MallLayer owner;

    SigninButton(MallLayer mallLayer, float x, float y, TextureRegion texture)
    {
        super(x, y, texture);
        this.owner = mallLayer;
    }

    @Override
    public void onIdle(int index)
    {
        Game.soundManager.playSound("button");
        boolean signedIn = PlayerProgress.checkAndUpdateYear();
        if (!signedIn)
        {
            Game.soundManager.playSound("data_level");
            int cost = Math.abs(this.owner.computeCost());
            PlayerProgress.addPlayMoney(cost);
            owner.showSigninTip = true;
        }
        else
        {
            FightManager.showTip("tip_day_singninaward_error", 60, "GameMall");
        }
        Game.activateRegion("Enum_Guide_GoFight", 3);
    }
}
