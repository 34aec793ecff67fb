package com.Dorrabex.scene;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.util.ObjectList;
import com.og.ui.PressableButton;

class BuyWeaponButton extends PressableButton
{
	final WeaponShopScene shop;
	
    BuyWeaponButton(WeaponShopScene shop, float x, float y, TextureRegion spr)
    {
        super(x, y, spr);
        this.shop = shop;
    }

    @Override
    public void onIdle(int t)
    {
        // The int passed in is used as a scene index. That scene's components go to
        // DialogWeaponBuy before endScene is called on GameMall with that name.
        ObjectList vParam = Game.getWindow( t ).getComponents();
        Game.getSceneByName("DialogWeaponBuy").addComponents(vParam);
        Game.getSceneByName("GameMall").endScene("DialogWeaponBuy");
        Game.soundManager.play("button1");
    }
}
