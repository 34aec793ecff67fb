/*
 * Revive prompt for the fight. It shows a cancel button plus two more buttons that share one spot,
 * and their state depends on whether the player's money covers reviveCost. resetState recomputes
 * canRevive and applies it to those two buttons; it runs on state 13 and from onUp when the static
 * shown flag is set. tryRevive deducts the cost and resumes FightLayer marked as revived, while
 * returnToFight resumes it and cancels the revive. onDraw shows the cost and, when canRevive is
 * false, a shortage sprite.
 */
package com.Dorrabex.scene3;

import android.graphics.RectF;
import android.view.KeyEvent;
import com.Dorrabex.hud.PlayerProgress;
import com.Dorrabex.fight.core.FightHub;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;

public class ResurgenceLayer extends ScriptedNode {
	protected static boolean shown = false;
	/**
	 * Result of the last affordability check; onDraw reads it to decide on the shortage sprite.
	 */
	private boolean canRevive;
	
	//复活的消费数
	private final int reviveCost = 3000;
	private boolean pendingRefresh = false;
	//标识是否可以播放角色死亡声音
	private boolean deathSoundReady = true;
	public ResurgenceLayer(String name) {
		super(name);
		resetFlags();
	}

	
	// 战斗继续
	final void returnToFight() {
		Game.soundManager.playSound("button");
		resumeScene("FightLayer");
		FightHub.hud.setEnabled(false);
		FightHub.revive.cancel();
	}

	// 实际复活操作
	final void tryRevive() {		
		// The affordability check runs first. Then addPlayMoney takes the negated cost; if it
		// returns false, the flag and buttons are refreshed and no revive happens.
		if (canAffordRevive()) {
			if (PlayerProgress.addPlayMoney(-Math.abs(reviveCost))) {
				// 复活并且战役继续
				FightHub.revive.setRevived(true);
				resumeScene("FightLayer");
			} else {
				canRevive = canAffordRevive();
				this.setButtonsVisible(canRevive);
			}
		}
	}

	private boolean canAffordRevive() {
		// With 3500 money, 3500 - 3000 = 500 >= 0, so a revive is allowed; with 2999 the result is
		// -1, so it is not.
		return (PlayerProgress.getPlayMoney() - Math.abs(reviveCost) >= 0);
	}

	private void resetFlags() {
		// 初始化
		canRevive = false;
	}

	@Override
	public void onEnter() {
		// 取消按钮
		float x, y, x2;
		x = 325;
		y = 344;
		x2 = 508;
		
		addChild(new CancelButton(this, x, y, Game.getSpriteByName("buy_cancel")));
		// The chongzhi and buy buttons both sit at (508, 344); setButtonsVisible sets their states
		// from canRevive.
		x = x2;
		addChild(new ResurgenceButtonListener(this, x, y, Game.getSpriteByName("chongzhi")),
				"InterfaceResurgence_chongzhi");
		addChild(new RetryButtonListener(this, x, y, Game.getSpriteByName("Btn_ok")),
				"InterfaceResurgence_buy");
	}

	@Override
	public void onFrame(int elapsedMillis) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToFight();
			handled = true;
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchDown(int id, float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchMove(int id, float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchUp(int id, float x, float y) {
		return false;
	}

	@Override
	public void onStateChange(int state) {
		super.onStateChange(state);
		switch (state) {
		// 状态改变了
		case 13:
			resetState();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLogic() {

	}

	protected void resetState() {
		// 对系统中的一些标志的处理;
		resetFlags();
		// 计算当前玩家拥有的钱是不是够复活费
		canRevive = canAffordRevive();
		this.setButtonsVisible(canRevive);
		Game.releaseGuide();
	}

	@Override
	public void onDrawEnd(Renderer renderer) {

	}

	@Override
	public void onDraw(Renderer renderer) {
		float w, h;
		w = Game.getScreenWidth();
		h = Game.getScreenHeight();
		renderer.drawRect(new RectF(0, 0, w, h), 0x6A000000);
		// 绘制背景界面
		renderer.drawSpriteScaled(Game.getSpriteByName("UI_Set"), w / 2, h / 2, 0.5f, 0.5f, 1, 1, 0,
				0xffffffff);
		TextureRegion texture = Game.getSpriteByName("role_showjoy");
		float x = 164, y = 200;
		renderer.drawSpriteScaled(texture, x, y, 0.5f, 0.5f, 1, 1, 0, 0xffffffff);
		x = 420;
		texture = Game.getSpriteByName("Resurgence_explain");
		renderer.drawSpriteScaled(texture, x, y, 0.5f, 0.5f, 1, 1, 0, 0xffffffff);
		x = 382;
		y = 250;
		texture = Game.getSpriteByName("Resurrection_ConsumeNum");
		renderer.drawSpriteScaled(texture, x, y, 0.5f, 0.5f, 1, 1, 0, 0xffffffff);
		// Shortage sprite at (401, 282), drawn only when canRevive is false.
		if (canRevive == false) {
			texture = Game.getSpriteByName("no_enough_money");
			x = 401;
			y = 282;
			renderer.drawSpriteScaled(texture, x, y, 0.5f, 0.5f, 1, 1, 0, 0xffffffff);
			// 渲染 "余额不足"
		}
		this.drawReviveCost(renderer);
	}

	/**
	 * For false it deactivates chongzhi and hides buy; for true it hides chongzhi and deactivates
	 * buy. Both names must already have been added in onEnter, because the lookups are
	 * dereferenced directly.
	 */
	protected void setButtonsVisible(boolean show) {
		if (show == false) {
			Game.getWindowByName("InterfaceResurgence_chongzhi").setActive(false);
			Game.getWindowByName("InterfaceResurgence_buy").setVisibleState(false);
		} else {
			Game.getWindowByName("InterfaceResurgence_chongzhi").setVisibleState(false);
			Game.getWindowByName("InterfaceResurgence_buy").setActive(false);
		}
	}


	@Override
	public void onLeave() {
		// Starts an action from the point half a height above the layer's centre to the centre,
		// with 350 as the last argument.
		this.startAction(getWidth() / 2, -getHeight() / 2, getWidth() / 2, getHeight() / 2, 350);
		if(deathSoundReady){
			Game.soundManager.playSound("player_dead");
		}
		else{
			deathSoundReady = true;
		}
	}

	public void drawReviveCost(Renderer render) {
		TextureRegion texture = Game.getSpriteByName("UseNum0");
		if (texture != null) {
			float x, y;
			x = 485;
			y = 250;
			// Draws the cost's digits from the UseNum0 sprite at (485, 250); drawing is skipped
			// when that sprite lookup returns null.
			render.drawDigits(texture, x, y, 0, 0.5f, 1, 1, 0, Math.abs(reviveCost), 1, 0xffffffff);
		}
	}


	@Override
	public void onDown() {
		deathSoundReady = false;//阻断角色死亡的声音
	}


	@Override
	public void onUp() {
		// When shown is set, InterfaceResurgence is deactivated and flags and buttons are
		// recomputed. Clearing shown makes this run once per set.
		if (ResurgenceLayer.shown){
			Game.getSceneByName("InterfaceResurgence").setActive(false);
			resetState();
			ResurgenceLayer.shown = false;	
		}
		// pendingRefresh only re-runs the affordability check and button update, then clears
		// itself.
		if(pendingRefresh){
			this.canRevive = this.canAffordRevive();
			this.setButtonsVisible(canRevive);		
			pendingRefresh = false;
		}
	}


	@Override
	public void onRelease() {
	}
}
