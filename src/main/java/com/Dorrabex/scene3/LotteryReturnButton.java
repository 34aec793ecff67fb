/*
 * Lottery-screen back button. When the wheel is idle, it calls LotteryScene.goToScene and plays
 * the click sound. During a spin it shows the operation-error tip, like the back key in
 * LotteryScene.
 */
package com.Dorrabex.scene3;

import com.Dorrabex.hud.FightManager;
import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class LotteryReturnButton extends PressableButton {

    LotteryReturnButton(LotteryScene lotteryScene, float _x, float _y,
			TextureRegion _image) {
		super(_x, _y, _image);
		scene = lotteryScene;
	}


	final LotteryScene scene;

    @Override
    public void onIdle(int id) {
        if (scene.spinning){
            FightManager.showTip("tip_error_operator", 60, "SceneLottery");
        }else{
        	scene.goToScene();
            Game.soundManager.playSound("button");
            return ;
        }
        return ;  
}
}
