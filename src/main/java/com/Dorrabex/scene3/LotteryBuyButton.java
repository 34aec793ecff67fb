/*
 * Lottery-screen button that leaves the wheel for SceneWPay. While the wheel is idle, it stores
 * SceneLottery as SceneWPay's only component and ends the lottery scene into SceneWPay.
 */
package com.Dorrabex.scene3;

import com.Dorrabex.hud.FightManager;
import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class LotteryBuyButton extends PressableButton {
	final LotteryScene scene;

	LotteryBuyButton(LotteryScene lotteryScene, float _x, float _y,
			TextureRegion _image) {
		super(_x, _y, _image);
		this.scene = lotteryScene;
	}

	@Override
	public void onIdle(int id) {

		// Leaving is refused mid-spin because only LotteryScene.onLogic finishes the spin and
		// grants the award.
		if (this.scene.spinning) {
			FightManager.showTip("tip_error_operator",
					60, "SceneLottery");
		} else {
			Game.getSceneByName("SceneWPay").clearComponents();
			Game.getSceneByName("SceneWPay").addObjects(new Object[] { "SceneLottery" });
			Game.getSceneByName("SceneLottery").endScene("SceneWPay");

			Game.soundManager.playSound("button");
			return;
		}
		return;
	}

}
