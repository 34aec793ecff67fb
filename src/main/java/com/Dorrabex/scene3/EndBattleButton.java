/*
 * Pause-layer button that ends the battle. It ends the fight HUD and records a result for the
 * current map and level. It then clears FightLayer's components, adds the SceneMapPass entry and
 * resumes that scene.
 */
package com.Dorrabex.scene3;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.Dorrabex.fight.core.FightHub;
import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;
import com.og.util.ObjectList;

class EndBattleButton extends PressableButton{
	final PauseLayer owner;
	EndBattleButton(PauseLayer owner,float x, float y, TextureRegion r) {
		super(x, y, r);
		this.owner=owner;
	}
	@Override
	public void onIdle(int buttonId) {
		FightHub.hud.end();
		int mapId=FightManager.getMapIndex();
		int levelId=FightManager.getLevelIndex();
		// The result list holds true, followed by the map index and level index read just above.
		PlayerProgress.setLastResult(new ObjectList(true,mapId,levelId));
		
		Game.getSceneByName("FightLayer").clearComponents();
		Game.getSceneByName("FightLayer").addObjects(new Object[]{"SceneMapPass"});
		resumeScene("FightLayer");
		
		
		Game.soundManager.playSound("button");
	}
}
