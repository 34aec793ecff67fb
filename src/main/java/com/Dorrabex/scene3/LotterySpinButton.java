/*
 * Lottery-screen spin button. On an idle wheel it clears the last result and charges
 * LotteryScene.SPIN_COST gold through PlayerProgress.addPlayMoney. Only if that charge succeeds
 * does it set spinning, which lets LotteryScene.onLogic turn the wheel.
 */
package com.Dorrabex.scene3;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class LotterySpinButton extends PressableButton {

    LotterySpinButton(LotteryScene lotteryScene, float _x, float _y,
			TextureRegion _image) {
		super(_x, _y, _image);
		scene = lotteryScene;
	}

	
	final LotteryScene scene;

    @Override
    public void onIdle(int id) {       
        if (scene.spinning){
            FightManager.showTip("tip_error_operator", 60, "SceneLottery");
        } else {     
                // The reset comes before the charge, so an unpaid press still clears the previous
                // award and angle.
                scene.resetState();                
                // Math.abs and then negation make this a debit of 1500 whatever the sign of
                // SPIN_COST.
                if(PlayerProgress.addPlayMoney(-Math.abs(LotteryScene.SPIN_COST))){
                    Game.soundManager.playSound("money");                               
                    scene.spinning = true;                  
                    }
                    else{
                        FightManager.showTip("no_enough_money", 60, "SceneLottery");                                                     
                    }                                                     
            // The click sound plays on both paid and unpaid presses, but not during a spin.
            Game.soundManager.playSound("button");      
            return;
        }
        return;                                                   
}
}
