/*
 * Builds the single shared NpcTable once, in its static initializer.
 */
package com.Dorrabex.data;

public class NpcTableHolder
{
	public static NpcTable npcTable;

	static
	{
		npcTable = new NpcTable();
	}
}
