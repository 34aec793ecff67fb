/*
 * Owns two lists of effects. spawnEffect builds effects by name and puts them in a list,
 * updateEffects advances both lists, and drawEffects and drawAdditive each draw one list, so the
 * caller decides when each list is drawn in its frame. An effect is removed during update once it
 * reports itself dead or its position leaves the box from -20 to 820 across and -20 to 500 down.
 */
package com.Dorrabex.effect;

import com.engine.Kernel.Renderer;
import com.og.util.Utils;

import java.util.ArrayList;

public class EffectManager 
{
	/**
	 * Drawn by drawEffects; only a blood effect spawned with belowBullet true is added here.
	 */
	protected ArrayList effects;
	/**
	 * Holds every other spawned effect and is drawn by drawAdditive.
	 */
	protected ArrayList additiveEffects;
	
	public EffectManager()
	{
		this.effects = new ArrayList(20);
		this.additiveEffects = new ArrayList(20);
	}
	
	public void updateEffects()
	{
		this.updateList(this.effects);
		this.updateList(this.additiveEffects);
	}
	
	public void drawEffects(Renderer renderer)
	{
		this.drawList(renderer, this.effects);
	}
	
	public void drawAdditive(Renderer renderer)
	{
		this.drawList(renderer, this.additiveEffects);
	}
	
	public void clearAll()
	{
		this.effects.clear();
		this.additiveEffects.clear();
	}
	
	/**
	 * Maps Effects_0 to Effects_12 to effect classes; an empty or unknown name adds nothing.
	 * Effects_0 reads a type from args[0] and belowBullet from args[1]; Effects_6, Effects_10 and
	 * Effects_11 read an integer from args[0]; the others ignore args.
	 */
	public void spawnEffect(String name, float x, float y, Object... args) 
	{
		boolean belowBullet = false;
		if(!name.equals(""))
		{
			BaseEffect baseEffect = null;
			if(name.equals("Effects_0"))
			{
				int type = Utils.parseInt(args[0]);
				belowBullet = Utils.toBoolean(args[1]);;
				baseEffect = new BloodEffect(x, y, type);
			}
			else if(name.equals("Effects_1"))
			{
				baseEffect = new CritEffect(x, y);
			}
			else if(name.equals("Effects_2"))
			{
				baseEffect = new FloorBlastEffect(x, y);
			}
			else if(name.equals("Effects_3"))
			{
				baseEffect = new SmokeEffect(x, y);
			}
			else if(name.equals("Effects_4"))
			{
				baseEffect = new HitWallEffect(x, y);
			}
			else if(name.equals("Effects_5"))
			{
				baseEffect = new UnderFireEffect(x, y);
			}
			else if(name.equals("Effects_6"))
			{
				int value = Utils.parseInt(args[0]);
				baseEffect = new GoldBonusEffect(x, y, value);
			}
			else if(name.equals("Effects_7"))
			{
				baseEffect = new SkyBlastSkill();
			}
			else if(name.equals("Effects_8"))
			{
				baseEffect = new SkyBlastBombSkill();
			}
			else if(name.equals("Effects_9"))
			{
				baseEffect = new NullSkill();
			}
			else if(name.equals("Effects_10"))
			{
				int type = Utils.parseInt(args[0]);
				baseEffect = new EmptyEffect(type);
			}
			else if(name.equals("Effects_11"))
			{
				int type = Utils.parseInt(args[0]);
				baseEffect = new GoldEffect(x, y, type);
			}
			else if(name.equals("Effects_12"))
			{
				baseEffect = new GunShadowEffect(x, y);
			}	
			// belowBullet is only set by Effects_0, so every other effect goes to additiveEffects.
			if(null != baseEffect)
			{
				if(belowBullet)
				{
					this.effects.add(baseEffect);
				}
				else
				{
					this.additiveEffects.add(baseEffect);
				}
			}
		}
	}
	
	/**
	 * Updates each non-null effect, then checks it straight away, so an effect that dies or leaves
	 * the box during this update is never drawn again.
	 */
	protected void updateList(ArrayList alist)
	{
		if ((alist != null) && (alist.size() > 0)) 
		{
			for (int i = 0; i < alist.size(); i++) 
			{
				BaseEffect node = (BaseEffect) alist.get(i);
				if (null != node) {
					node.update();
					// finished effects and effects outside the play area are dropped, and the next
					// one moves into slot i
					if ((node.alive <= 0) || (node.x <= -20.0F) || (node.x >= 820.0F) || (node.y <= -20.0F) || (node.y >= 500.0F)) 
					{
						// For example, removing c at index 2 from [a, b, c, d] sets i to 1, and
						// the loop increment brings it back to 2, which now holds d.
						alist.remove(i--);
					}
				}
			}
		}
	}
	
	/**
	 * Draws in list order, so effects spawned later are drawn after earlier ones; null entries are
	 * skipped.
	 */
	protected void drawList(Renderer renderer, ArrayList alist)
	{
		if ((alist != null) && (alist.size() > 0)) 
		{
			for (int i = 0; i < alist.size(); i++) 
			{
				BaseEffect node = (BaseEffect)alist.get(i);
				if (null != node) 
				{
					node.draw(renderer);
				}
			}
		}
	}
}
