/*
 * A weapon label button. When onIdle fires with a window index, it copies that window's components
 * into the "DialogWeaponBuy" scene, has "GameMall" call endScene with that dialog's name, and
 * plays "button1".
 */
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
    public void onIdle(int index)
    {
        ObjectList components = Game.getWindow( index ).getComponents();
        Game.getSceneByName("DialogWeaponBuy").addComponents(components);
        Game.getSceneByName("GameMall").endScene("DialogWeaponBuy");
        Game.soundManager.play("button1");
    }
}
