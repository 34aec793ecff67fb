/*
 * Bag screen. On entry it adds a full-screen WeaponSelect child named "LabelBag" and a back
 * button. Leaving always goes through goBack, which reads component 0 as the name of the scene to
 * resume. The back button, the hardware back key and onUp all depend on whoever opened this scene
 * storing that name first. onUp also needs component 1 to be the string "sure" before it goes
 * back.
 */
package com.Dorrabex.scene;

import android.view.KeyEvent;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.og.util.Utils;

public class BagScene extends ScriptedNode {
	
	public BagScene(String name) {
		super(name);
	}

	private void setAnimating(boolean anim) {

	}
	
	@Override
	public void onEnter() {
		float w = Game.getScreenWidth();
		float h = Game.getScreenHeight();

		addChild(new WeaponSelect(0, 0, w, h, 0, 0), "LabelBag");
	    addChild(new BagBackButton(this, 53.0F, 24.0F, Game.getSpriteByName("btn_return_back_0")));
	}
	
	@Override
	public void onDraw(Renderer gl) {

	}
	
	@Override
	public boolean onTouchDown(int id, float x, float y) {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
			Game.soundManager.play( "button" );
	        // Returning true reports the back key as handled here.
	        return true;
	    }
	    
		return false;
	}
	
	@Override
	public void onStateChange(int state) {
		super.onStateChange(state);
		switch (state) {
		case 12:
			setAnimating(false);
			break;
		case 13:
			setAnimating(true);
			break;
		}
	}

	@Override
	public void onLeave() {}
	
	@Override
	public void onDown() {}
	
	@Override
	public void onUp() {
		Object s1 = getComponent(0);
	    Object s2 = getComponent(1);

	    String sceneName = Utils.toSafeString( s1 );
	    String flag = Utils.toSafeString( s2 );
	    // Both checks must pass. A blank scene name, or any flag other than "sure", leaves the bag
	    // screen open.
	    if ((!sceneName.equals( "" )) && (flag.equals( "sure" ))){
	      goBack();
	    }
	}
	
	@Override
	public void onFrame(int timeElapsed) {
		
	}

	@Override
	public void onDrawEnd(Renderer gl) {
		
	}

	@Override
	public void onRelease() {}

	@Override
	public boolean onTouchUp(int id, float x, float y) {
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public void onLogic() {
		
	}

	@Override
	public boolean onTouchMove(int id, float x, float y) {
		return false;
	}

	public void goBack() {
		Object s1 = this.getComponent(0);
		String lastSceneName = Utils.toSafeString(s1);
		// An empty name leaves nothing to resume, so the call does nothing.
		if (!lastSceneName.equals("")) {
			resumeScene(lastSceneName);
		}
	}
}
