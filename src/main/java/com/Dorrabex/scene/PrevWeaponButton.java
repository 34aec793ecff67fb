/*
 * An arrow button for the shop. Unless the shop is mid-scroll, it lowers weaponIndex by one,
 * wrapping from 0 to 4 across the five groups. It then flags a switch and selects that group, so
 * the next onLogic scrolls it in.
 */
package com.Dorrabex.scene;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class PrevWeaponButton extends PressableButton
{
    final WeaponShopScene shop;

    PrevWeaponButton(WeaponShopScene shop, float x, float y, TextureRegion spr, float rotation)
    {
        super(x, y, spr, rotation);
        this.shop = shop;
    }

    @Override
    public void onIdle(int index)
    {
        if (!shop.scrolling)
        {
            shop.weaponIndex = shop.weaponIndex - 1;
            if (shop.weaponIndex < 0)
            {
                shop.weaponIndex = 4;
            }
            shop.pendingSwitch = true;
            shop.selectWeapon(shop.weaponIndex);
            Game.soundManager.play("button");
        }
    }
}
