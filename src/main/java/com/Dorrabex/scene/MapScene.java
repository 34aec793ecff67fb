/*
 * Map selection scene. onEnter builds a full-screen MapSelect named "LabelMap", restores the last
 * map and level choice from PlayerProgress, and adds fight and back buttons. The fight button runs
 * startBattle, which reads the selection from that MapSelect, stores it in FightManager and
 * switches to "GameMall" with this scene's name as its component. goBack leaves by reading
 * component 0 as the caller's name. enterFight starts the fight HUD and switches to "FightLayer"
 * once FightManager holds non-negative indices.
 */
package com.Dorrabex.scene;

import android.view.KeyEvent;

import com.Dorrabex.battle.fight.control.FightHud;
import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.og.util.ObjectList;
import com.og.util.Utils;

public class MapScene extends ScriptedNode {
	
	public MapScene(String name) {
		super(name);
	}
	
	private void setAnimating(boolean anim){

	}
	
	@Override
	public void onEnter() {
		float scrWidth = Game.getScreenWidth();
		float scrHeight = Game.getScreenHeight();

	    addChild(new MapSelect(0, 0, scrWidth, scrHeight, 0, 0), "LabelMap");
	    
	    //let's restore the last pos 
	    MapSelect mapSelect = (MapSelect) Game.getWindowByName("LabelMap");
	    // If no window named "LabelMap" is found, no position is restored.
	    if (mapSelect != null) {   
	    	
	    	// lastResult is read as travel flag, map index, level index. The saved choice is
	    	// applied again only when the flag is true.
	    	ObjectList lastResult = PlayerProgress.takeLastResult();
	        boolean travelFlag = Utils.toBoolean(lastResult.get(0));
	        int mapIndex = Utils.parseInt(lastResult.get(1));
	        int lvIndex = Utils.parseInt(lastResult.get(2));
	        
	        if (travelFlag){
	        	mapSelect.chooseItem(mapIndex, lvIndex);
	        }
	    }
	    
	  
	         
	    // The fight button's node index is what registerWidget receives for the map guide key.
	    int mapButtonIndex = this.addChild(new MapFightButton(this, 739.0F, 455.0F, Game.getSpriteByName("goto_fight"), true));
	    addChild(new MapBackButton( this, 53.0F, 24.0F, Game.getSpriteByName("btn_return_back_0")));

	    // The guide key is bound to the fight button's node index, so the map guide points at that
	    // button.
	    Game.registerWidget( mapButtonIndex , "Enum_Guide_MAP" );	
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
			Game.soundManager.play("button");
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
            // State 13 also passes 1 to activateRegion for the map guide key.
            Game.activateRegion("Enum_Guide_MAP", 1);
            break;
        }
	}
	
	@Override
	public void onLeave() {
		
	}

	@Override
	public void onDown() {
		
	}
	
	@Override
	public void onRelease() {
		
	}

	
	@Override
	public void onUp() {
		
	}
	
	@Override
	public void onFrame(int timeElapsed) {
		
	}

	@Override
	public void onDrawEnd(Renderer gl) {
		// The tip, the VIP icon at (25, 455) and the guide are drawn in this order, so the guide
		// ends up on top of the other two.
		FightManager.drawTip(gl);
	    FightManager.drawVipIcon(gl, 25.0F, 455.0F);
	    FightManager.drawGuide(gl);
	}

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

	

	public void enterFight() {
		int mapIndex = FightManager.getMapIndex();
		int lvIndex = FightManager.getLevelIndex();
		// If either index is below zero, the method returns before FightHud.start and the scene
		// stays on the map.
		if ((mapIndex < 0) || (lvIndex < 0)) {
			return;
		}
		
		FightHud.start(); //start the fight
		switchScene("FightLayer");
	 
	}



	public void goBack() {
		String ownerName = Utils.toSafeString(getComponent(0));
	    if (!ownerName.equals("")){
	      // A caller of "FightLayer" is replaced by "StartGame", so this path never switches
	      // straight back into the fight. Any other non-empty name is switched to as it is.
	      switchScene(ownerName.equals("FightLayer") ? "StartGame" : ownerName);
	    }
	}

    public void startBattle() {
        MapSelect mapSelect = (MapSelect) Game.getWindowByName("LabelMap");
        if (mapSelect != null) {
            int mapId = mapSelect.getSelectedIndex();
            int lvId = mapSelect.findActive();
            // If either lookup is negative, the map stays on screen and shows
            // "error_lockspass_tip" with 60 and "SceneMapPass".
            if (mapId < 0 || lvId < 0) {
                FightManager.showTip("error_lockspass_tip", 60, "SceneMapPass");
            } else {
                FightManager.setMapIndex(mapId);
                FightManager.setLevelIndex(lvId);

                // Clearing first means GameMall receives this scene's name without components left
                // over from an earlier visit.
                Game.getSceneByName("GameMall").clearComponents();
                Game.getSceneByName("GameMall").addObjects( this.getName() );
              
                switchScene( "GameMall" );
            }
        }
    }
 

}
