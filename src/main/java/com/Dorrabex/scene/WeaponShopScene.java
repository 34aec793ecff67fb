/*
 * Weapon shop panel. It loads the "WeaponConfig" table, builds one BuyWeaponButton label per
 * weapon row into five groups, and adds arrow buttons that cycle through the groups. Selecting a
 * group sets pendingSwitch. The next onLogic moves the old group back to its off-screen start and
 * scrolls the new group left until its first label reaches its resting x. When scrolling ends,
 * onDrawEnd marks bought weapons and draws a bottom tip.
 */
package com.Dorrabex.scene;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import com.Dorrabex.battle.fight.SceneCallback;
import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.DefaultScene;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.TextureRegion;
import com.og.table.DataTable;
import com.og.util.DebugLog;
import com.og.util.Utils;
import com.og.ui.PressableButton;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class WeaponShopScene extends DefaultScene implements SceneCallback {
	/**
	 * There are five lists, one per group index 0–4, each filled by addWeaponLabel.
	 */
	private ArrayList[] weaponLists;
	/**
	 * previousIndex is the group updateLabels moves off screen. currentIndex is the group being
	 * scrolled in and drawn.
	 */
	private int previousIndex = -1;
	private int currentIndex = -1;
	private DataTable weaponTable = null; // xml
	boolean pendingSwitch = false;
	int weaponIndex = 0;
	/**
	 * scrolling runs from the onLogic that consumes pendingSwitch until updateScroll lands the
	 * first label. While it is set, the arrows ignore presses and drawLabels draws nothing.
	 */
	boolean scrolling;
	private float scrollOffset;

	public WeaponShopScene(float x, float y, float w, float h, float sw, float sh) {
		super(x, y, w, h, sw, sh);
		
		weaponTable = Game.getTable("WeaponConfig");
		if (weaponTable == null) {
			DebugLog.error("Kernel.GetXml(WeaponConfig) error");
		}
		
		weaponLists = new ArrayList[5];
		for (int i = 0; i != 5; i++)
		{
			weaponLists[i] = new ArrayList();
		}
		currentIndex = 0;
		previousIndex = 0;
		scrolling = false;
		scrollOffset = 0.0F;

		initWeapons();
		initButtons(); //all buttons 

	}

	public int addWeaponLabel(int typeFlag, String keyName) {
		int nodeIndex = -1;
		int row = this.weaponTable.indexOf(keyName);
		if (row < 0)
			DebugLog.warn("AddWeaponLabel FindIndexRow invalid");
		Object key = this.weaponTable.getCell(row, 0);
		Object weaponName = this.weaponTable.getCell(row, 1);
		Object iconName = this.weaponTable.getCell(row, 2);
		Object price = this.weaponTable.getCell(row, 3);
		Object shopX = this.weaponTable.getCell(row, 4);
		Object shopY = this.weaponTable.getCell(row, 5);
		Object model = this.weaponTable.getCell(row, 6);

		Object handBullets = this.weaponTable.getCell(row, 10);
		Object depotBullets = this.weaponTable.getCell(row, 11);

		// A label is built only when all nine cells read are non-null. Otherwise a warning is
		// logged and -1 is returned.
		if ((key != null) && (weaponName != null) && (iconName != null)
				&& (price != null) && (shopX != null)
				&& (shopY != null) && (model != null)
				&& (handBullets != null) && (depotBullets != null)) {
			
			
				String name = Utils.toSafeString(weaponName);

				// Column 4 (shopX) gives the resting x and column 5 (shopY) the y.
				float x = Utils.parseFloat(shopX);
				float offsetY = Utils.parseFloat(shopY);

				// the label starts one screen width to the right and scrolls in
				PressableButton spr = new BuyWeaponButton(this, x + Game.getScreenWidth(),
						offsetY,  Game.getSpriteByName( name));
				
				
				nodeIndex = this.addChild(spr);
				
				spr.clearComponents();
				
				boolean isBuy = PlayerProgress.isWeaponUnlocked(name); //获取是否购买
				spr.clearComponents();

				// Other methods rely on this component order: 0 resting x, 1 start x, 2 name, 3
				// icon, 4 price, 5 model, 6 bought flag, 7 node index, 8 and 9 bullet counts.
				spr.addObjects(x, x+ Game.getScreenWidth(), weaponName, iconName, price, model, isBuy ,nodeIndex, handBullets , depotBullets );
				
			
				// A typeFlag of 5 or more still adds the child and returns its index, but places
				// it in no group.
				if(typeFlag < 5)
				{
					weaponLists[ typeFlag ].add(spr); 
				}
				
				return nodeIndex;
			
		}
		else {
			DebugLog.warn("AddWeaponLabel FindIndexRow invalid");
		}
		return -1;
	}

	public void initButtons() {
		this.addChild(new PrevWeaponButton(   this, 48.0F,  340 - 113 , Game.getSpriteByName( "btn_arrow_weapon"),        0.0F));
	    
	    this.addChild(new NextWeaponButton(   this, 750.0F, 340 - 113 , Game.getSpriteByName("btn_arrow_weapon"),      180.0F));
	}

	public void initWeapons() {
		addWeaponLabel(0, "weapon_0");
		addWeaponLabel(0, "weapon_1");
		addWeaponLabel(0, "weapon_2");
		addWeaponLabel(1, "weapon_3");
		addWeaponLabel(1, "weapon_4");
		addWeaponLabel(1, "weapon_5");
		addWeaponLabel(2, "weapon_6");
		addWeaponLabel(2, "weapon_7");
		addWeaponLabel(2, "weapon_8");
		addWeaponLabel(3, "weapon_9");
		addWeaponLabel(3, "weapon_10");
		addWeaponLabel(4, "weapon_11");
		// Both indices are reset to 0, so selectWeapon makes group 0 current and sets
		// pendingSwitch. The first onLogic then scrolls group 0 in.
		currentIndex = 0;
		previousIndex = 0;
		selectWeapon(currentIndex);
	}


	public float getWeaponPower(int index) {
		// This reads the resting x (component 0) of the group's first label, which updateScroll
		// uses as its stop target.
		SceneNode sprite = (SceneNode) this.weaponLists[index].get( 0 );
		
		if (sprite != null) {
			return Utils.parseFloat(sprite.getComponent(0));
		}
		return 0.0f;
	}

	public float getWeaponY(int index) {
		// This returns the current x of the group's first label, the moving side of updateScroll's
		// comparison.
		SceneNode sprite = (SceneNode) this.weaponLists[index].get( 0 );
		
		if (sprite != null) {
			return sprite.getX();
		}
		return 0.0f;
	}

	/**
	 * Only the previous group is reset. When previous and current are the same group, as after
	 * initWeapons, the current group is reset before its own scroll.
	 */
	public void updateLabels() {
		if (previousIndex != -1) {
			ArrayList labels = weaponLists[previousIndex];
			for (int i = 0; i < labels.size(); i++) {
				SceneNode sprite = (SceneNode) labels.get(i);

				if (sprite != null) {
					// move the label back to its start position
					sprite.setLeft(Utils.parseFloat(sprite.getComponent(1)));
				}
			}
		}
	}

	/**
	 * The step grows by 5 each tick. After onLogic sets -15, labels move -20, -25, -30 and so on.
	 * When the first label's next x would reach its resting x, that tick moves it just onto it and
	 * scrolling ends.
	 */
	public void updateScroll() {

		if (!scrolling)
			return;
		scrollOffset = scrollOffset + -5.0F;
		float curX = getWeaponPower(currentIndex);
		float nextX = getWeaponY(currentIndex);
		// Example: the label is at 150, its resting x is 100 and the step would be -60. Then 90 ≤
		// 100, so the step becomes -50 and the label lands on 100.
		if (nextX + scrollOffset <= curX) {
			scrollOffset = curX - nextX;
			scrolling = false;
		}
		ArrayList labels = weaponLists[currentIndex];
		for (int i = 0; i < labels.size(); i++) {
			SceneNode sprite = (SceneNode) labels.get(i);

			if (sprite != null) {
				sprite.setLeft(sprite.getX() + scrollOffset  + 0);
			}
		}
	}

	public void drawLabels(Renderer gl) {
		if (scrolling)
			return;
		TextureRegion weaponShopYM = Game.getSpriteByName("shop_ym");

		if (weaponShopYM == null) {
			return;
		}

		ArrayList labels = weaponLists[currentIndex];
		for (int i = 0; i < labels.size(); i++) {
			SceneNode sprite = (SceneNode) labels.get(i);
			// Only labels whose bought flag is true get the "shop_ym" marker, at half scale and at
			// the label's own position.
			if (sprite != null && Utils.toBoolean(sprite.getComponent(6))) {

				gl.drawSpriteScaled(weaponShopYM,
						sprite.getX(),
						sprite.getY(), 0.5F, 0.5F, 0.5F,
						0.5F, 0.0F, -1);// 绘制已购买图标
			}
		}
	}

	boolean selectWeapon(int index) {
		// An out-of-range index changes nothing. A valid one moves current into previous, so the
		// group being left is the one reset later.
		if ((index >= 0) && (index < 5)) {
			previousIndex = currentIndex;
			currentIndex = index;
			pendingSwitch = true;
		}
		return false;
	}

	public void drawTip( Renderer gl) {
		float x = Game.getScreenWidth() / 2.0f;
		float y = 463.0f;
		
		TextureRegion tipLabel = Game.getSpriteByName("tip_weapon_shop_show");
	    gl.drawSpriteScaled(tipLabel, x, y, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
	}

	@Override
	public void onEvent(int timeStamp, int param) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onDraw(Renderer gl) {

		updateTouchTrack();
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
	public void onLogic() {
		// updateLabels runs before updateScroll in the same tick, so the old group is back off
		// screen before the new one takes its first step.
		if (pendingSwitch) {
			pendingSwitch = false;
			scrolling = true;
			scrollOffset = -15.0F;
			updateLabels();
		}
		updateScroll();
	}

	@Override
	public void onFrame(int tick) {
	}

	@Override
	public void onDrawEnd(Renderer gl) {
		drawLabels(gl);
		drawTip(gl);
	}

	@Override
	public void onReset(int resetCount) {

	}

}
