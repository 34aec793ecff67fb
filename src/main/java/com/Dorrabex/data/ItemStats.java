/*
 * Holds one named record with two integer properties and a float rate, each starting at 100 with
 * an empty name, and fills them from the first four entries of an ObjectList.
 */
package com.Dorrabex.data;

import com.og.util.ObjectList;
import com.og.util.Utils;

public class ItemStats
{
	public String name = "";
	
	//properties
	public int count = 100;
	public int level = 100;
	public float rate = 100;
	
	public void load(ObjectList olist)
	{
		name = Utils.toSafeString(olist.get(0));
		count = Utils.parseInt(olist.get(1));
		level = Utils.parseInt(olist.get(2));
		rate = Utils.parseFloat(olist.get(3));
	}
}
