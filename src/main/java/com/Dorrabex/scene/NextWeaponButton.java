/*
 * An arrow button for the shop. Unless the shop is mid-scroll, it advances weaponIndex by one,
 * wrapping from 4 to 0 across the five groups. It then flags a switch and selects that group, so
 * the next onLogic scrolls it in.
 */
package com.Dorrabex.scene;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class NextWeaponButton extends PressableButton
{
	final WeaponShopScene shop;

    NextWeaponButton(WeaponShopScene shop, float x, float y, TextureRegion spr, float rotation)
    {
        super(x, y, spr, rotation);
        this.shop = shop;
    }

    @Override
    public void onIdle(int index)
    {
        if (!shop.scrolling)
        {
            shop.weaponIndex = shop.weaponIndex + 1;
            if (shop.weaponIndex >= 5)
            {
                shop.weaponIndex = 0;
            }
            shop.pendingSwitch = true;
            shop.selectWeapon(shop.weaponIndex);
            Game.soundManager.play("button");
        }
    }
}
