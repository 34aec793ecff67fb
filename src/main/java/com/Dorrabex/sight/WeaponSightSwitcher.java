/*
 * Holds the sight guide for the player's weapon type and passes draw and effect calls on to it. It
 * also plays the firing sound for that type. setWeapon sets the auto-sight flag, with weapon types
 * 10 and 11 turning it on, and builds the matching SightGuide subclass. The constructor calls it
 * with the weapon type from FightManager's player data.
 */
package com.Dorrabex.sight;

import com.Dorrabex.fight.core.MapConfig;
import com.Dorrabex.hud.FightManager;
import com.engine.Kernel.Game;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;

public class WeaponSightSwitcher extends Node implements MapConfig
{
	/**
	 * Null when no weapon type from 0 to 11 has been set; update and updateEffects then do
	 * nothing.
	 */
	Node currentGuide = null;

	public WeaponSightSwitcher()
	{
		super();
		init();
		// Must run after init, and FightManager must already have player data when the switcher is
		// built.
		setWeapon(FightManager.getPlayerData().weaponType);
	}

	protected void init()
	{
  	
	}
  
	/**
	 * weaponIndex chooses only the guide class. The new guide takes its sprite and animation from
	 * FightManager's current player data, so the argument should match that weapon's type.
	 */
	public void setWeapon(int weaponIndex)
	{
		if (null != currentGuide)
		{
			currentGuide = null;
		}
		
		//weapons 10 and 11 aim automatically
		switch(weaponIndex)
		{
			case 10:
			case 11:
				// Types 10 and 11 also activate the auto-sight guide region before auto sight is
				// switched on; every other value switches it off.
				Game.activateRegion("Enum_Guide_AutoSightGun", 3);
				FightManager.setAutoSight(true);
				break;
			default:
				FightManager.setAutoSight(false);
				break;
		}

		// Any value outside 0 to 11 leaves currentGuide null, which makes this node draw and
		// update nothing.
		switch (weaponIndex)
		{
			case 0: currentGuide = new SightGuideSlot0(); break;
			case 1: currentGuide = new SightGuideSlot1(); break;
			case 2: currentGuide = new SightGuideSlot2(); break;
			case 3: currentGuide = new SightGuideSlot3(); break;
			case 4: currentGuide = new SightGuideSlot4(); break;
			case 5: currentGuide = new SightGuideSlot5(); break;
			case 6: currentGuide = new SightGuideSlot6(); break;
			case 7: currentGuide = new SightGuideSlot7(); break;
			case 8: currentGuide = new SightGuideSlot8(); break;
			case 9: currentGuide = new SightGuideSlot9(); break;
			case 10: currentGuide = new SightGuideSlot10(); break;
			case 11: currentGuide = new SightGuideSlot11(); break;
		}
	}

	@Override
	public void update(Renderer r)
	{
		// Draws only the guide; this node draws nothing of its own.
		if (null != r && null != currentGuide)
			currentGuide.update(r);
	}
	
	public void playWeaponSound()
	{
		// Reads the type again from player data on every call rather than using the value given to
		// setWeapon. Types 1, 2 and 4 share one sound, and unknown types fall back to type 3's
		// sound.
		int weaponType = FightManager.getPlayerData().weaponType;
		switch (weaponType)
		{
			case 0: Game.soundManager.playSound("m92f");break;
			case 1: Game.soundManager.playSound("ump");break;
			case 2: Game.soundManager.playSound("ump");break;
			case 3: Game.soundManager.playSound("de");break;
			case 4: Game.soundManager.playSound("ump");break;
			case 5: Game.soundManager.playSound("m4");break;
			case 6: Game.soundManager.playSound("m249");break;
			case 7: Game.soundManager.playSound("scar");break;
			case 8: Game.soundManager.playSound("ak");break;
			case 9: Game.soundManager.playSound("aug");break;
			case 10: Game.soundManager.playSound("aat");break;
			case 11: Game.soundManager.playSound("aax");break;
			default: Game.soundManager.playSound("de");break;
		}
	}

	@Override
	public void updateEffects()
	{
		if (null != currentGuide)
		{
			currentGuide.updateEffects();
		}
	}
}
