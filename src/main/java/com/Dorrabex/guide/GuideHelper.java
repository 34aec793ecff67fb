package com.Dorrabex.guide;

import android.graphics.RectF;

import com.engine.Kernel.Game;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;

public class GuideHelper
{
	/**
	 * Does nothing unless a renderer is given and the screen is being touched.
	 */
	public static void show(Renderer r)
	{
		if (null != r && Game.isGuideActive())
		{
			RectF bounds = Game.getGuideBounds();
			
			float left = bounds.left;
			float top = bounds.top;
			float right = bounds.right;
			float bottom = bounds.bottom;
			
			// Midpoint of the guide bounds. For example, left 100 and right 300 give 200.
			float center_x = (Math.abs(right-left)/2) + left;
			float center_y = (Math.abs(bottom-top)/2) + top;
			
			//place the arrow beside the rect, on the side given by the direction
			float x = center_x, y = 0;
			int direction = Game.getGuideDirection();
			// 0 and 1 put the arrow right or left of centre; 2 and 3 below or above. Any other
			// value leaves both x and y at 0.
			switch (direction)
			{
				case 0: x = right+20f; y = center_y-5; break;
				case 2: y = bottom+45f; break;
				case 1: x = left-20f; y = center_y-5; break;
				case 3: y = top-45f; break;
				default: x = 0; break;
			}
			//reuse the existing guide object if there is one
			Node guide = Game.getObject("ObjGuide");
			// Only one guide is kept under "ObjGuide". Later calls move and redraw it.
			if(null == guide)
				Game.registerObject(new ArrowGuide(direction,x,y),"ObjGuide");
			else{
				guide.setPosition(x, y);
				guide.setLayer(direction);
				guide.update(r);
				guide.updateEffects();
			}
		}
	}
}
