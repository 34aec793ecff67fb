/*
 * Reads the NPC data table once and turns it into a map with one EffectConfig for each row. getNpc
 * hands out a new EffectConfig built from a stored entry, then adjusts its attack, tier and ratio.
 * The adjustments use FightManager's current map and level indices, so the same id can give
 * different values depending on the fight state when it is called. Ids that were not loaded give
 * null.
 */
package com.Dorrabex.data;

import com.Dorrabex.fight.data.EffectConfig;
import com.Dorrabex.hud.FightManager;
import com.engine.Kernel.Game;
import com.og.table.DataTable;
import com.og.util.DebugLog;
import com.og.util.Utils;

import java.util.HashMap;

public class NpcTable {
	
	/**
	 * Keys are row positions, 0 to size-1, and not the id column, so getNpc's npcID is matched
	 * against row order.
	 */
	private HashMap npcMap;
	
	public NpcTable()
	{
		load();
	}
	
	public EffectConfig getNpc(int npcID)
	{
		EffectConfig result = null;
		
		if (npcMap.containsKey(npcID))
		{
			//get and copy
			EffectConfig data = (EffectConfig)npcMap.get(npcID);
			if (null == data)
			{
				DebugLog.error("not found _NPCStruct:" + npcID);
			}
			else
			{
				result = new EffectConfig(data);

				// Scaling runs on the new object, in the order attack, tier, ratio; each reads the
				// indices again itself.
				this.scaleDamage(result);
				this.scaleTier(result);
				this.scaleRatio(result);
			}
		}
		
		return result;
	}
	
	public void load()
	{
		DataTable table = Game.getTable("NPC");
		if (table != null)
		{
			int size =table.size2();
			npcMap = new HashMap(size);
	        for ( int i = 0; i < size; i++ )
	        {
	        	EffectConfig info = new EffectConfig();
	        	info.id = Utils.parseInt(table.getCell(i, 0));
	        	info.name = Utils.toSafeString(table.getCell(i, 1));
	        	info.hp = Utils.parseInt(table.getCell(i, 2));
	        	info.attack = Utils.parseInt(table.getCell(i, 3));
	        	info.exp = Utils.parseInt(table.getCell(i, 4));
	        	info.ratio = Utils.parseFloat(table.getCell(i, 5));
	        	info.sprite = Utils.toSafeString(table.getCell(i, 6));
	        	info.audio = Utils.toSafeString(table.getCell(i, 7));
	        	info.tier = Utils.parseInt(table.getCell(i, 8));
	        	
	        	// Keys are the loop counter, so this branch only fires if the map was already
	        	// filled.
	        	if ( npcMap.containsKey(i) )
	        	{
	        		DebugLog.error("error  exist  _NPCStruct obj!!!!");
	        	}
	        	else
	        	{
	        		npcMap.put(i, info);
	        	}
	        }
	        
	        // Called only after every row has been read into npcMap.
	        Game.unloadTable("NPC");
		}
	}
	
	//raise the attack according to the current map and level
	protected void scaleDamage(EffectConfig data)
	{
		if (null == data)
			return;

		// Negative indices skip the per-map rules and fall through to doubling the attack.
		int mapIndex = FightManager.getMapIndex();
		int levelIndex = FightManager.getLevelIndex();
		if (mapIndex >= 0 && levelIndex >= 0)
		{
			if(mapIndex == 0) //first map
			{
				if(levelIndex < 3)
				{
					data.attack = (data.attack > 0) ? data.attack : data.attack;
				}
				else if(levelIndex == 6 || levelIndex == 7)
				{
					// Levels 6 and 7 become 9 and 10, so level 6 adds int(67.5) = 67 and level 7
					// adds int(105.0) = 105, plus mapIndex, which is 0 here. First-map levels 3 to
					// 5 and 8 and above keep their attack.
					levelIndex += 3;
					
					if (levelIndex == 9)
						data.attack = data.attack + mapIndex + (int) (levelIndex * 7.5f);
					else if (levelIndex == 10)
						data.attack = data.attack + mapIndex + (int) (levelIndex * 10.5f);
				}
			}
			else
			{
				// For map 2, level 4, this gives 22 + int(30.0) = 52 added to the attack.
				mapIndex += 20;
				data.attack = data.attack + mapIndex + (int) (levelIndex * 7.5f); 
			}
		}
		else
		{
			// For example, an attack of 40 becomes 80.
			data.attack *= 2;
		}
	}
	
	protected void scaleTier(EffectConfig data)
	{
		if (null == data)
			return;
		
		int mapIndex = FightManager.getMapIndex();
		int levelIndex = FightManager.getLevelIndex();
		if (mapIndex >= 0 && levelIndex >= 0)
		{
			// Any level from index 3 upward raises the tier by 3 on every map; lower levels keep
			// the table value.
			if(levelIndex >= 3)
			{
				data.tier += 3;
			}
			else
			{
				data.tier = data.tier;
			}
		}
		else
		{
			data.tier = data.tier;
		}
	}
	
	//ratio taken from the current map index
	protected void scaleRatio(EffectConfig data)
	{
		if (null == data)
			return;

		int mapIndex = FightManager.getMapIndex();

		//ratios
		float[] ratios = new float[] {
				0.15f,0.25f,0.3f,0.35f,0.35f,0.35f,0.35f };

		// Maps 0 to 6 replace the table ratio, so map 2 gives 0.3; any other index keeps the ratio
		// read from column 5.
		if (mapIndex >= 0 && mapIndex < ratios.length)
		{
			data.ratio = ratios[mapIndex];
		}
	}
}
