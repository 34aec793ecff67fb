/*
 * Draws a rotating auto-aim reticle that glides toward the highest effect on screen, or back to
 * the screen centre when there is none. updateEffects first turns the angle, then moves the
 * reticle one step on each axis. The step size is held in scaleX and scaleY, which grow while the
 * reticle travels and reset when it arrives. update draws one of two sprites, depending on whether
 * the reticle has reached its target.
 */
package com.Dorrabex.aim;

import android.graphics.RectF;

import com.Dorrabex.fight.effect.FightEffect;
import com.Dorrabex.fight.core.FightHub;
import com.engine.Kernel.Game;
import com.engine.Kernel.GameActivity;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.og.sprite.Sprite;
import com.og.util.Utils;

public class AimCursor extends Node{
	///////////////////////////////////////////////////////////////////////////
	// Variables
	///////////////////////////////////////////////////////////////////////////
	private float _angle = 0.0f;
	
	private float _targetX = 0;
	private float _targetY = 0;
	
	protected boolean  _arrived = false;
	
	///////////////////////////////////////////////////////////////////////////
	// Construction
	///////////////////////////////////////////////////////////////////////////
	public AimCursor (){
		resetState();
	}
	
	protected void resetState() {
		posX = Game.getScreenWidth()/2.0f;
		posY = Game.getScreenHeight()/2.0f;
		layer = 1;
		
		_angle = 0.0f;
		
		_targetX = 0;
		_targetY = 0;
		_arrived = false;
		
		resetSpeed();
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void update(Renderer renderer) {
		if (renderer != null) {
			drawCursor(renderer);
		}
	}

	protected void updateAngle() {
		// Turns by 0.075 per unit of frame delta, in the negative direction. A delta of 16 takes
		// 1.2 off per call, and once the angle reaches -360 or below, adding 360 brings it back
		// above -360.
		_angle -= 0.075 * GameActivity.getFrameDelta();
		if(_angle <= -360){
			_angle = _angle + 360;
		}
	}
	
	protected void drawCursor(Renderer renderer) {
		if (_arrived) {
			renderer.drawNamedSprite("auto_attack",
					posX, posY, 
					0.5f, 0.5f, 1.0f, 1.0f, _angle, -1);
		}else {
			renderer.drawNamedSprite("auto_common",
					posX, posY, 
					0.5f, 0.5f, 1.0f, 1.0f, _angle, -1);
		}
	}
	
	protected void followTarget (){
		float targetX = Game.getScreenWidth();
		float targetY = Game.getScreenHeight();
		
		//先查找是否有Effect存在
		FightEffect effect = FightHub.effects.findHighestEffect();
		
		if (null != effect) {
			Sprite sprite = effect.getSprite();
			RectF rect = sprite.getHitRect();
			// The target sits 80 below the top of the effect's hit rectangle, at the sprite's own
			// X position.
			float top = rect.top + 80.0f;
			_targetX = sprite.getPosX();
			_targetY = top;
		}else {
			_targetX = targetX / 2.0f; 
			_targetY = targetY / 2.0f;
		}

		// 目的地判断
		if (Utils.withinTolerance(posX, _targetX, 5.0f)) {
			posX = _targetX;
			_arrived = true;
		}else {
			if (posX < _targetX) {
				posX = posX + scaleX;
			}else {
				posX = posX - scaleX;
			}
			_arrived = false;
		}
		
		if (Utils.withinTolerance(posY, _targetY, 5.0f)) {
			posY = _targetY;
			if(_arrived){
				_arrived = true;
			}
		}else {
			if (posY < _targetY) {
				posY = posY + scaleY;
			}else {
				posY = posY - scaleY;
			}
			_arrived = false;
		}

		// Example: starting from 0.8, successive calls that miss give 1.3, 1.8 and 2.3, then 2.5
		// at the cap; arrival drops the step back to 0.8.
		if (!_arrived) {
			growSpeed();
		}else {
			resetSpeed();
		}
	}

	protected void growSpeed() {
		scaleX = scaleX + 0.5f;
		scaleY = scaleY + 0.5f;
		
		if(scaleX > 2.5f)
			scaleX = 2.5f;
		
		if(scaleY > 2.5f)
			scaleY = 2.5f;
	}
	
	protected void resetSpeed(){
		scaleX = 0.8f;
		scaleY = 0.8f;
	}
	
	@Override
	public void updateEffects() {
		updateAngle();
		followTarget();
	}
}
