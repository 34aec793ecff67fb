/*
 * Marks bullet impacts on a wall by drawing one animated hit sprite at several random points
 * inside a given rectangle. The points are picked once in the constructor and never move. update
 * moves the single shared sprite to each point in turn and draws it there.
 */
package com.Dorrabex.effect2;

import android.graphics.PointF;
import android.graphics.RectF;

import com.engine.Kernel.Game;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.og.util.Utils;

import java.util.ArrayList;

public class WallHitEffect extends Node{
	
	protected  int count = 0;
	protected  ArrayList points;

	public WallHitEffect(int ucount,RectF rect){

		count = ucount;
		points = new ArrayList<Object>();
		ArrayList<PointF> tempList = generatePoints(count, rect);
		points.clear();
		if (tempList != null) {
			points.addAll(tempList);
		}
		
		index = 0;
		
		sprite = Game.getSpx("hitWall");

		if (sprite != null) {
			
			sprite.setImage(Game.getSpriteByName("hitWall"));
			sprite.setPos(posX, posY);
			sprite.setFrameDelay(110);
			sprite.setAnim(index);
			sprite.setScale(1.5f, 1.5f);
			sprite.setLoaded(true);
			sprite.setColor(255);
			sprite.setTouchNumEnabled(true);
		}		
	}
	
	/**
	 * Returns null for a count of zero. Otherwise it returns one point per count, with integer
	 * coordinates drawn between the rectangle's edges after they are truncated to integers.
	 */
	protected ArrayList generatePoints(int ucount, RectF rect) {
		ArrayList<PointF> back = new ArrayList();
		back.clear();
		
		if (ucount == 0) {
			back = null;
		}else if (back != null) {
			float left =  rect.left;
			float right = rect.right;
			float top = rect.top;
			float bottom = rect.bottom;
			
			/////////////////////////////////////////////////////////////
			// 初始bullet
			for (int i = 0; i < ucount; i++) {
				float  x = Utils.randomInt((int)left, (int)right);
				float  y = Utils.randomInt((int)top, (int)bottom);
				
				PointF point = new PointF(x, y);
				back.add(point);
			}
			
			//////////////////////////////////////////////////////////////
			// 检测点重不重回
			if(ucount <= 1){
				return back;
			}
			
			for (int i = 0; i < back.size(); i++) {
				PointF point = (PointF)back.get(i);
				int current = i-1;
				
				
				// Each point is compared only with the one before it. An X or a Y within 5 of that
				// neighbour is drawn again once, and the new value is not checked, so points that
				// are close or repeated can remain.
				if (current >= 0) {
					PointF OldPoint = (PointF)back.get(current);
					float oldX = OldPoint.x;
					float oldY = OldPoint.y;
					
					if(Utils.withinTolerance(oldX, point.x, 5.0f)){
						point.x = Utils.randomInt((int)left, (int)right);	
					}
						
					if(Utils.withinTolerance(oldY, point.y, 5.0f)){
						point.y = Utils.randomInt((int)top, (int)bottom);
					}			
				}
			}
		}
		return back;
	}

	@Override
	public void updateEffects() {}
	
	@Override
	public void update(Renderer renderer) {
		if (points != null) {	
			for (int i = 0; i < points.size(); i++) {
				PointF point = (PointF)points.get(i);
				float x = point.x;
				float y = point.y;
		
				if(sprite != null){
					// All points share one sprite, so its animation frame is the same at every
					// point.
					sprite.setPos(x, y);
					sprite.draw(renderer);
				}
			}
			// Ticks once per update, however many points share the sprite.
			if(sprite != null){
				sprite.tick();
			}
		}
	}
}
