/*
 * Moves a pulsing crosshair when one finger drags outside the map area. updateAim first locks onto
 * a touch point, then passes its moves and its release to beginDrag, moveDrag and endDrag. Those
 * methods keep the start point, the pressed flag and the saved position. While pressed, the
 * crosshair sits at the saved position plus the finger's offset from where it went down, clamped
 * to a fixed box.
 */
package com.Dorrabex.aim;

import com.Dorrabex.hud.FightManager;
import com.engine.Kernel.Game;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;
import com.og.util.TouchPoint;
import com.og.util.Utils;

public class CollimationAim extends Node {
	/////////////////////////////////////////////////////////////////////////////////////
	// Variables
	///////////////////////////////////////////////////////////////////////////////////// 
	private float _initialX;
	private float _initialY;
	
	private boolean  _pressed;
	
	private float _savedX;
	private float _savedY;

	private int _touch;
	private boolean _singleTouch;

	//限制范围

	private final float _minX = 7;
	private final float _maxX = 727;
	
	private final float _minY = 39;
	private final float _maxY = 435;

	private float _scale;

	/**
	 * Counts updatePulse calls within a 25-call cycle that sets _scale.
	 */
	private float _round;
	
	/**
	 * Index of the last touch point found inside the map rectangle; it stays -1 until one is seen.
	 */
	private  int _tap;
    
    ///////////////////////////////////////////////////////////////////////////
	// Construction
	///////////////////////////////////////////////////////////////////////////
	public CollimationAim (){ 
		_scale = 1.0f;
		_round = 0.0f;
		
		_tap = -1;
		
		resetState();
	}
	
	protected void resetState() {
		posX = Game.getScreenWidth()/2.0f;
		posY = Game.getScreenHeight()/2.0f;
		layer = 0;
		
		_initialX = 0.0f;
	 	_initialY = 0.0f;
		_pressed = false;
		
		_savedX = posX;
		_savedY = posY;
		
		_touch = -1;
		_singleTouch = false;
	}

	///////////////////////////////////////////////////////////////////////////
	// Methods
	///////////////////////////////////////////////////////////////////////////
	@Override
	public void update(Renderer renderer) {
		if (renderer != null) {
			drawAim(renderer);
		}
	}

	protected boolean beginDrag(int index, float x, float y) {
		_touch = index;
		_pressed = true;

		_initialX = x;
		_initialY = y;

		return false;
	}
	protected boolean moveDrag(int index, float x, float y) {
		_pressed = true;
		
		return false;
	}
	protected boolean endDrag(int index, float x, float y) {
		_touch = index;
		_pressed = false;
		// The final position is stored so the next drag continues from here instead of jumping
		// back to where it started.
		_savedX = posX;
		_savedY = posY;
		
		return false;
	}
	
	protected void updatePulse() {
		_round += 1.0f;
		// Calls 1 to 9 give 1.1 and calls 10 to 24 give 0.9. At 25 the counter returns to 0 and
		// the scale stays 0.9 for that call.
		if (_round >= 0 && _round < 10) {
			_scale = 1.1f;
		}else if (_round >= 10 && _round < 25) {
			_scale = 0.9f;
		}else {
			_round = 0.0f;
		}
	}
	
	protected void drawAim(Renderer renderer) {
		renderer.drawNamedSprite("collimation_2",
				posX, posY, 
				0.5f, 0.5f, _scale, _scale, 0.0f, -1);
	}

	protected void updateAim() {
		TouchPoint[] infos = Game.getTouchPoints();

		if(!_singleTouch){
			// Every point is scanned, so if several qualify outside the map, the last one in the
			// array becomes the locked finger.
			for (int i = 0; i < infos.length; i++) {
				int type = infos[i].state;
				float x = infos[i].x;
				float y = infos[i].y;

				if(FightManager.getMapRect().contains(x, y)){
					_tap = i; // 发现地图，记录该编号的手指
				}else if(type == 0 || type == 1){
					_singleTouch = true;  // 当地图外第一次出现Down事件时，锁定该手指
					_touch = i;
					beginDrag(_touch, x, y);
				}
			}
		}else{
			// type：判断触摸点的事件类型，move 或 UP
			if(_touch >= 0){
				int type = infos[_touch].state;
				float x = infos[_touch].x;
				float y = infos[_touch].y;

				if(type == 1){
					moveDrag(_touch, x, y);
				}else if(type == 3){
					endDrag(_touch, x, y);
					_touch = -1;
					_singleTouch = false;
				}
				// Also lets go when the locked finger is the one recorded over the map and the
				// active-touch count is not exactly one.
				if(_tap == _touch && Utils.countActive() != 1){
					endDrag(_touch, x, y);
					_touch = -1;
					_singleTouch = false;
				}
			}
		}

		if (_pressed) {
			float x = infos[0].x;
			float y = infos[0].y;
			
			if(_touch >= 0){ // 获取对应该手指的信息

				x = infos[_touch].x;
				y = infos[_touch].y;
			}
			
			// Example: saved (400, 240), finger down at (100, 100) and now at (130, 90) gives
			// (430, 230). A result of 750 in X would be clamped to 727.
			float tempX = x - _initialX;
			float tempY = y - _initialY;
			
			tempX = _savedX + tempX;
			tempY = _savedY + tempY;
			
			//////////////////////////////////////////
			// 限制范围
			if (tempX < _minX) {
				tempX = _minX;
			}
			if (tempX > _maxX) {
				tempX = _maxX;
			}
			
			if (tempY < _minY) {
				tempY = _minY;
			}
			
			if (tempY > _maxY) {
				tempY = _maxY;
			}
			
			//////////////////////////////////////////
			posX = tempX;
			posY = tempY;
		}

	}
	
	
	@Override
	public void updateEffects() {
		updatePulse();
		updateAim();
	}
}
