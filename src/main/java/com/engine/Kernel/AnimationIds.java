package com.engine.Kernel;

import com.og.action.RotateTween;
import com.og.action.ScaleTween;
import com.og.util.Vector2;

/**
 * Registers the buttons' press and release actions with the ActionManager and keeps their ids.
 */
public class AnimationIds {
	public static int scaleUpAction = -1;
	public static int scaleDownAction = -1;
	public static int rotateAction = -1;

	public AnimationIds() {
		ActionManager actions = Game.getActionManager();
		scaleUpAction = actions.obtainAction(true)
				.addTween(ScaleTween.create(new Vector2(1.0f, 1.0f), new Vector2(1.2f, 1.2f), 100, 0)).getId();
		scaleDownAction = actions.obtainAction(true)
				.addTween(ScaleTween.create(new Vector2(1.2f, 1.2f), new Vector2(1.0f, 1.0f), 100, 0)).getId();
		rotateAction = actions.obtainAction(true)
				.addTween(RotateTween.create(0.0f, 360.0f, 300, 0)).getId();
	}
}
