/*
 * Holds one weapon's shop, ammo, display and combat values, filled by load from a fifteen-entry
 * ObjectList in fixed column order. The sight code uses weaponType to pick the guide class and
 * firing sound. It uses lookupName and index to choose the sprite and its animation, and iconName
 * as the key for installed bullet counts.
 */
package com.Dorrabex.data;

import com.Dorrabex.fight.core.MapConfig;
import com.og.util.ObjectList;
import com.og.util.Utils;

public class WeaponData implements MapConfig
{
	/**
	 * Read last in load, from column 14, even though it is declared first.
	 */
	public int index;
	public String title = "";
	public String iconName = "";
	public String soundName = "";
	
	public int price = 0;
	public float damage = 0;
	public float accuracy = 0;
	public String model = "";
	public String texture = "";
	public int weaponType = 0;
	public int magazine = 0;
	public int ammo = 0;
	public int reserve = 0;
	public int clipPrice = 0;
	public String lookupName = "";
	
	/**
	 * Entries 0 to 14 must be in exactly the order below; the list is read by position, not by
	 * name.
	 */
	public void load(ObjectList olist)
	{
		title = Utils.toSafeString(olist.get(0));
		iconName = Utils.toSafeString(olist.get(1)) ;
		soundName = Utils.toSafeString(olist.get(2)) ;
		price = Utils.parseInt(olist.get(3));
		damage = Utils.parseFloat(olist.get(4));
		accuracy = Utils.parseFloat(olist.get(5));
		model = Utils.toSafeString(olist.get(6)) ;
		texture = Utils.toSafeString(olist.get(7));
		weaponType = Utils.parseInt(olist.get(8));
		magazine = Utils.parseInt(olist.get(9));
		ammo = Utils.parseInt(olist.get(10));
		reserve = Utils.parseInt(olist.get(11));
		clipPrice = Utils.parseInt(olist.get(12));
		lookupName = Utils.toSafeString(olist.get(13));
		index = Utils.parseInt(olist.get(14));
	}
}
