/*
 * Runs the on-screen gun sight for the player's current weapon. Its sprite comes from the weapon's
 * lookupName and animation index. Each updateEffects first moves the sight after FightManager's
 * touch point, then checks for a reload touch. A touch inside the map rect plays the reload
 * animation through to its last frame and then adds ammo once, or plays the buy sound when no
 * bullets are installed.
 */
package com.Dorrabex.sight;

import android.graphics.PointF;

import com.Dorrabex.data.WeaponData;
import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.og.util.TouchPoint;

public class SightGuide extends Node
{
	/**
	 * Largest x the sight may reach after the 260 shift.
	 */
	protected float maxX = 775;
	protected float baseY = 400;

	/**
	 * True while the reload animation is running; it blocks new touches from starting another
	 * reload.
	 */
	protected boolean waitingBuy = false;

	public SightGuide()
	{
		this.posX = 0;
		this.posY = baseY;
		this.index = 0;

		// The sprite and animation follow FightManager's player data at construction time.
		WeaponData data = FightManager.getPlayerData();
		String name = data.lookupName;
		int index = data.index;

		this.sprite = Game.getSpx(name);

		if(null != this.sprite)
		{
			this.sprite.setImage(Game.getSpriteByName(name)); 
			this.sprite.setAnim(index);
			this.sprite.setPos(this.posX, this.posY);
			this.sprite.setFrameIndex(this.index);
			this.sprite.setLoaded(true);
			this.sprite.setTouchNumEnabled(true);
		}

		// Places the sprite at the current touch point right away, so it does not sit at (0, 400)
		// until the first update.
		if (null != this.sprite) updatePosition();
	}

	protected void updatePosition()
	{
		if(null != this.sprite)
		{
			PointF pt = FightManager.getTouchPoint();
			// With a touch at (300, 340) on a 480-high screen, x is 560 and y is (340-240)*0.15 =
			// 15, so posY is 415. A touch at x 600 gives 860, which is capped to 775.
			float x = pt.x + 260;
			float y = pt.y;
			float centerY = Game.getScreenHeight() / 2f;
			y = (y - centerY) * 0.15f;

			if (x > maxX)	x = maxX;

			this.posX = x;
			this.posY = baseY + y;
			this.sprite.setPosX(this.posX);
			this.sprite.setPosY(this.posY);
		}
	}

	@Override
	public void update(Renderer r)
	{
		if (null != r)
		{
			if(null != this.sprite) this.sprite.draw(r);
			drawExtra(r);
		}
	}

	protected void checkBuyBullet()
	{
		if (null != this.sprite)
		{
			if(!waitingBuy)
			{
				// No reload starts while a guide is showing.
				if(Game.isGuideActive()) return;

				TouchPoint[] info = Game.getTouchPoints();
				for (int j = 0; j < info.length; j++)
				{
					// Touches in state 3 are ignored; every other touch inside the map rect
					// counts.
					if (info[j].state == 3) continue;

					float x = info[j].x;
					float y = info[j].y;

					if(FightManager.getMapRect().contains(x, y))
					{
						String name = FightManager.getPlayerData().iconName;
						if (!name.equals(""))
						{
							// Bullet counts are looked up by the weapon's iconName, and weapons
							// with an empty iconName never reload here.
							int count = PlayerProgress.getInstallBulletCount(name);
							// With bullets, the reload animation starts. Otherwise the buy sound
							// is limited by hasElapsed(400).
							if(count > 0)
							{
								waitingBuy = true;
							}
							else
							{
								if (hasElapsed(400))
									Game.soundManager.playSound("buy_bullet");
							}
						}
					}
				}
			}
			
			// The animation advances one frame per updateEffects call.
			if(waitingBuy)
			{
				this.sprite.nextFrame();

				if(this.sprite.isLastFrame())
				{
					// Rewinds the animation and clears the flag before adding ammo, so each
					// finished animation gives exactly one addAmmo.
					this.sprite.setFrameIndex(0);
					waitingBuy = false;

					FightManager.addAmmo();
				}
			}
		}
	}

	public void drawExtra(Renderer r) {}

	@Override
	public void updateEffects()
	{
		// Position comes first, so the reload check and the frames it advances use this call's
		// position.
		updatePosition();
		checkBuyBullet();
	}
}
