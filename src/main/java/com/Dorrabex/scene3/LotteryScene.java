/*
 * Runs a prize wheel. LotterySpinButton charges the spin cost and sets spinning; onLogic then
 * turns the angle through an acceleration stage, a deceleration stage and a slow drift, until the
 * wheel is back near its base angle. There it rolls an award level and grants that many frost
 * medikits. onDraw renders the wheel rotated by angle under a fixed arrow and, once hasAward is
 * set, the award icon with its count. The buttons and the back key read spinning to refuse actions
 * mid-spin. goToScene returns to the scene named in component 0.
 */
package com.Dorrabex.scene3;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.KeyEvent;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.Dorrabex.fight.core.MapConfig;
import com.engine.Kernel.Game;
import com.engine.Kernel.GameActivity;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.ScriptedNode;
import com.engine.Kernel.TextureRegion;
import com.og.util.DebugLog;
import com.og.util.Utils;

public class LotteryScene extends ScriptedNode implements MapConfig {
	/** 停止时的角度范围(缓动) */
	private static final float TOLERANCE_ANGLE = 4.5f;
	/** 初始方向 */
	private static final float BASE_ANGLE = 0.0f;
	/** 转动速度 */
	private static final float AVERAGE_SPEED = 0.035f;
	/** 奖品等级1最大值 */
	private static final int AWARD_LEVEL1_MAX = 85;
	/** 奖品等级2最大值 */
	private static final int AWARD_LEVEL2_MAX = 95;
	/** 单次转动消耗金币 */
	static final int SPIN_COST = 1500;
	/** 加速阶段步数 */
	private static final int SPEED_UP = 18;
	/** 减速阶段步数 */
	private static final int STOPING = 22;
	/** 每步帧数 */
	private static final int ACCELERATION_TIME = 10;
	/** 减速量 */
	private static final float ACCELERATION_OCCUPY = 1.5f;
	/** 转动阶段计数 */
	private int phase;
	/** 上一次的奖励等级 */
	private int awardLevel;
	/**
	 * Extra degrees added each tick on top of the frame-time term; it rises by 2 per acceleration
	 * phase and falls by ACCELERATION_OCCUPY per deceleration phase.
	 */
	private float speed = 0;
	/** 判断是否已经获得奖品 */
	private boolean hasAward;
	/** 角度 */
	private float angle;
	/** 转盘是否在转动中 */
	boolean spinning;
	/** 帧数 */
	private int frameTick;

	public LotteryScene(String name) {
		super(name);
		this.awardLevel = 1;
		resetState();
	}

	@Override
	public void onFrame(int frameTime) {
	}

	@Override
	public boolean onTouchDown(int index, float x, float y) {
		return false;
	}

	@Override
	public boolean onTouchMove(int index, float x, float y) {

		return false;
	}

	@Override
	public boolean onTouchUp(int index, float x, float y) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (spinning) {
				FightManager.showTip("tip_error_operator",
						60, "SceneLottery");
			} else {
				goToScene();
			}
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onLogic() {
		FightManager.stopGoldShow();
		if (spinning) {
			// Only one turn is removed, and before this tick's step is added, so angle can stay
			// above 360 until the next tick.
			if (angle > 360.0f) {
				angle = angle - 360.0f;
			}
			// Acceleration: a phase ends when frameTick exceeds 10, so each phase lasts 11 ticks.
			// The 18 phases take 198 ticks and leave speed at 36.
			if (phase < SPEED_UP) {
				angle += GameActivity.getFrameDelta() * AVERAGE_SPEED + speed;
				frameTick++;
				if (frameTick > ACCELERATION_TIME) {
					speed += 2.0f;
					frameTick = 0;
					phase++;
				}
			} else if (phase < SPEED_UP + STOPING) {
				angle += GameActivity.getFrameDelta() * AVERAGE_SPEED + speed;
				frameTick++;
				if (frameTick > ACCELERATION_TIME) {
					speed -= ACCELERATION_OCCUPY;
					frameTick = 0;
					phase++;
				}
			} else if (Utils.withinTolerance(this.angle, BASE_ANGLE,
					TOLERANCE_ANGLE)) {
				// resetState must run before the award is stored, because it sets awardLevel back
				// to 1 and hasAward to false. It also clears spinning, which ends the spin.
				resetState();
				awardLevel = rollAward();
				hasAward = true;
				Game.soundManager.playSound("data_level");
				// awardLevel is 1 to 3 and is used as the medikit count. A false return only logs
				// an error; the gold has already been spent.
				if (!PlayerProgress.addFrostMedikit(Math.abs(this.awardLevel))) {
					DebugLog.error("SceneLottery  Award Fail");
				}
			} else {
				// The drift step ignores speed and adds the frame-time term plus a fixed 1.5
				// degrees.
				angle += GameActivity.getFrameDelta() * AVERAGE_SPEED;
				angle += 1.5f;
			}

		}

	}

	@Override
	public void onEnter() {
		addChild(new LotterySpinButton(this, 598.0f,
				419.0f, Game
						.getSpriteByName("weapon_btn_0")));
		addChild(new LotteryReturnButton(this, 53.0f,
				24.0f, Game
						.getSpriteByName("btn_return_back_0")));
		addChild(new LotteryBuyButton(this, 593.0f,
				31.0f, Game.getSpriteByName("Btn_buy")));
	}

	@Override
	public void onLeave() {
	}

	@Override
	public void onDraw(Renderer g) {
		g.drawSprite(Game.getSpriteByName("mapmenu"), 0, 0);
		float w = Game.getScreenWidth();
		float h = Game.getScreenHeight();
		// Full-screen rectangle in the given colour value, drawn over the background and under the
		// wheel and panels.
		g.drawRect(new RectF(0, 0, w, h), 1778384896);
		g.drawSpriteScaled(Game.getSpriteByName("Lottery_tipsbg"),
				605.0f, 210.0f, 0.5f,
				0.5f, 1.f, 1.f, 0, Color.WHITE);

		// The wheel and the arrow share the anchor (190, 261) with 0.5 pivots. Only the wheel
		// takes angle, so it turns under a still arrow.
		g.drawSpriteScaled(Game.getSpriteByName("Award_angle"),
				190.0f, 261.0f,
				0.5f, 0.5f, 1.f, 1.f, angle, Color.WHITE);
		g.drawSpriteScaled(Game.getSpriteByName("Lottery_arrow"),
				190.0f, 261.0f,
				0.5f, 0.5f, 1.f, 1.f, 0, Color.WHITE);
		// 画抽到的奖励
		this.drawAwardIcon(g);
		// 画投币消耗金币数
		this.drawSpinCost(g);
		FightManager.drawGoldShow(g,
				666.0f,
				32.0f);
	}

	protected void drawAwardIcon(Renderer g) {
		// hasAward stays true from a stop until the next resetState: a new spin press, or a state
		// change from 12.
		if (this.hasAward) {
			g.drawSpriteScaled(Game.getSpriteByName("Mediki_icon"),
					486.0f,
					210.0f, 0.5f, 0.5f, 1.f, 1.f, 0f,
					Color.WHITE);
			TextureRegion fontImg = Game.getSpriteByName("UseNum0");
			TextureRegion multiplication = Game
					.getSpriteByName("chenghao");
			// The count is drawn only when both the digit sprite and the multiplication-sign
			// sprite are found.
			if (null != fontImg && null != multiplication) {
				g.drawLabelAndValue(fontImg, multiplication,
						515.0f,
						220.0f, this.awardLevel, 0.f,
						0.f);
			}
		}
	}

	protected void drawSpinCost(Renderer g) {
		g.drawSpriteScaled(Game.getSpriteByName("tip_consume_Lottery"),
				542.0f, 354.0f,
				0.5f, 0.5f, 1.f, 1.f, 0f, Color.WHITE);
		TextureRegion digit = Game.getSpriteByName("UseNum0");
		if (null != digit) {
			g.drawDigits(digit, 621.0f,
					353.0f, 0, 0.5f, 1.f, 1.f, 0f,
					Math.abs(SPIN_COST), 1.f, Color.WHITE);
		}

	}

	/**
	 * 物品概率
	 */
	public int rollAward() {
		// A point below 85 gives 1, from 85 to below 95 gives 2, and anything else gives 3. For
		// example, point 90 gives 2.
		int point = Utils.randomInt(0, 100);
		if (point < AWARD_LEVEL1_MAX) {
			return 1;
		} else if (point >= AWARD_LEVEL1_MAX && point < AWARD_LEVEL2_MAX) {
			return 2;
		} else {
			return 3;
		}
	}

	/**
	 * Called by the spin button, by the stop step and on state change 12. It ends any spin and
	 * clears the shown award, but never moves gold.
	 */
	protected void resetState() {
		spinning = false;
		angle = 0;
		frameTick = 0;
		phase = 0;
		speed = 0.0f;
		this.awardLevel = 1;
		this.hasAward = false;
	}

	@Override
	public void onStateChange(int lastState) {
		super.onStateChange(lastState);
		switch (lastState) {
		// Arriving from previous state 12 resets the wheel, so it reopens idle with no award
		// shown.
		case 12:
			this.resetState();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDown() {

	}

	@Override
	public void onUp() {

	}

	@Override
	public void onRelease() {

	}
	
	
	public void goToScene() {
		String sceneName="";
		// Component 0 holds the scene to return to, converted by Utils.toSafeString. An empty
		// result leaves the scene as it is.
		sceneName = Utils.toSafeString(getComponent(0));
        if (!sceneName.equals("")){
        	resumeScene(sceneName);
        }            
    }

	@Override
	public void onDrawEnd(Renderer g) {
		FightManager.drawTip(g);
		
	}

}
