/*
 * Scatters a fixed number of blood sprites at random screen positions chosen once at construction.
 * The points never move, since updateEffects does nothing, and update draws the same blood image
 * at each one.
 */
package com.Dorrabex.effect2;

import android.graphics.PointF;

import com.engine.Kernel.Game;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.og.util.Utils;

import java.util.ArrayList;

public class BloodSplatter extends Node{
	//////////////////////////////////////////////
	// Variables
	//////////////////////////////////////////////
	protected  int count = 0;
	protected  ArrayList points;
	//////////////////////////////////////////////
	// Construction
	//////////////////////////////////////////////
	public BloodSplatter( int Num){

		count = Num;
		points = new ArrayList<Object>();
		ArrayList<PointF> tempList = generatePoints(count);
		points.clear();
		// A count of zero makes generatePoints return null, which leaves the list empty. A
		// negative count also gives an empty list, because the loop never runs.
		if (tempList != null) {
			points.addAll(tempList);
		}
	}
	
	protected ArrayList generatePoints(int ucount) {
		ArrayList<PointF> back = new ArrayList();
		back.clear();
		
		if (ucount == 0) {
			back = null;
		}else if (back != null) {
			for (int i = 0; i < ucount; i++) {
				// Each coordinate is a random integer between zero and the screen size, stored as
				// a float.
				float x = Utils.randomInt(0, (int)Game.getScreenWidth());
				float y = Utils.randomInt(0, (int)Game.getScreenHeight());
				PointF point = new PointF(x, y);
				back.add(point);
			}
		}
		return back;
	}
	
	//////////////////////////////////////////////
	// Methods
	//////////////////////////////////////////////
	@Override
	public void updateEffects() {}
	@Override
	public void update(Renderer renderer) {
			if (points != null) {
					for (int i = 0; i < points.size(); i++) {
						PointF point = (PointF)points.get(i);
						float x = point.x;
						float y = point.y;
						// The sprite is looked up by name for every point on every frame, and
						// drawn centred at scale 1 with no rotation.
						renderer.drawSpriteScaled(Game.getSpriteByName("Bg_effect_blood"),
								x, y,
								0.5f, 0.5f, 1.0f, 1.0f, 0.0f, -1);
					}
				}
	}
}
