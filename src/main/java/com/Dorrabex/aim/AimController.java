/*
 * Chooses between two aims on each frame and sends the active aim's position to FightManager.
 * updateEffects reads the auto-sight and sight-on flags. Only when both are true does the cursor
 * that homes on targets drive aiming; otherwise the touch-dragged collimation aim does. update
 * then draws whichever aim the latest updateEffects call selected.
 */
package com.Dorrabex.aim;

import com.Dorrabex.hud.FightManager;
import com.engine.Kernel.Node;
import com.engine.Kernel.Renderer;

public class AimController extends Node{
	// Objects
	private boolean _useCursor;
	private CollimationAim _collimationAim;
	private AimCursor _aimCursor;

	/**
	 * resetAims nulls both aims, so the two instances below must be created after it or they would
	 * be thrown away.
	 */
	public AimController() {
		resetAims();
		_collimationAim = new CollimationAim();
		_aimCursor = new AimCursor();
	}

	protected void resetAims() {
		_collimationAim = null;
		_aimCursor = null;
		_useCursor = false;
	}

	// Methods
	public void touchAt(float x, float y) {
		if (_collimationAim != null) {
			_collimationAim.setPosition(x, y);
		}
	}


	@Override
	public void update(Renderer renderer) {
		if (renderer == null) {
			return;
		}else {
			if (!_useCursor) {
				if (_collimationAim != null) {
					_collimationAim.update(renderer);
				}				
			}else {
				if (_aimCursor != null) {
					_aimCursor.update(renderer);
				}
			}
		}
	}
	
	@Override
	public void updateEffects() {
		float touchY = 0.0f;
		float touchX = 0.0f;
		
		boolean isAuto = FightManager.isAutoSight();
		boolean isSight = FightManager.isSightOn();
		
		if(isAuto && isSight){
			_useCursor = true;
		}else{
			_useCursor = false;
		}
		
		if (!_useCursor) {
			if (_collimationAim != null) {
				_collimationAim.updateEffects();
				touchX = _collimationAim.getPosX();
				touchY = _collimationAim.getPosY();
			}			
		}else {
			if (_aimCursor != null) {
				_aimCursor.updateEffects();
				touchX = _aimCursor.getPosX();
				touchY = _aimCursor.getPosY();
			}		
		}	
		// This is published even when the active aim is null, and in that case the touch point
		// becomes (0, 0).
		FightManager.setTouchPoint(touchX, touchY);
	}
}
