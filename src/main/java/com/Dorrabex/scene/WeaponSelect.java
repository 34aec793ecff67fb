/*
 * Shows a horizontal strip of weapon labels built from the WeaponConfig table and keeps one of
 * them centred. buildList adds one label for each row whose weapon is unlocked in PlayerProgress
 * and has a sprite name; each label keeps its x in component 0 and the table row after it.
 * onTouchUp starts a drag that onLogic follows horizontally. The next onTouchMove ends the drag
 * and snaps the nearest label to a hidden centre marker. A move with no drag opens the weapon tips
 * dialog for the label under the point, and animateSnap runs in state 1 until the selected label
 * reaches the centre.
 */
package com.Dorrabex.scene;

import android.graphics.RectF;
import android.view.KeyEvent;

import com.Dorrabex.hud.PlayerProgress;
import com.Dorrabex.fight.core.MapConfig;
import com.engine.Kernel.DefaultScene;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.TextureRegion;
import com.og.table.DataTable;
import com.og.ui.FrameSprite;
import com.og.util.DebugLog;
import com.og.util.ObjectList;
import com.og.util.Utils;

import java.util.Vector;

/**
 * Labels are children that are found again by name through Game; labelNames holds those names in
 * slot order.
 */
public class WeaponSelect extends DefaultScene implements MapConfig {
    /**
     * Spacing between labels: label n starts at x = n * 256 plus half the screen width.
     */
    private final float cellWidth;
    /**
     * Number of labels built; when it is zero, hasItems turns off every touch and logic handler.
     */
    private int itemCount;
    private int lastIndex;
    private int selectedIndex;
    /**
     * Touch x at the press, used as the drag origin in onLogic; onTouchMove resets it to 0.
     */
    private float dragStartX;
    private final int STATE_DRAGGING;
    private final int STATE_IDLE;
    private final int STATE_SCROLLING;
    /**
     * 1 runs animateSnap, 2 follows the drag, and 0 does nothing.
     */
    protected int scrollState;
    private DataTable config;
    private boolean snapping;
    private float snapVelocity;
    private boolean dragging;
    private Vector labelNames;

    public WeaponSelect(float x, float y, float width, float height, float scaleX, float scaleY) {
        super(x, y, width, height, scaleX, scaleY);
        this.cellWidth = 256.0F;
        this.STATE_IDLE = 0;
        this.STATE_SCROLLING = 1;
        this.STATE_DRAGGING = 2;
        this.lastIndex = -1;
        this.selectedIndex = -1;
        this.dragStartX = 0.0F;
        this.scrollState = 0;
        this.config = null;
        this.selectedIndex = 0;
        this.lastIndex = 0;
        this.snapping = false;
        this.snapVelocity = 0.0F;
        this.dragStartX = 0.0F;
        this.setScrollState(this.STATE_IDLE);
        this.dragging = false;
        this.labelNames = new Vector();
        this.buildList();
    }

    /**
     * Out-of-range indices, including the -1 that indexAt returns, are ignored. Otherwise the
     * index becomes selected and a snap toward that label starts.
     */
    private boolean selectIndex(int index) {
        if (index >= 0 && index < this.itemCount) {
            this.lastIndex = this.selectedIndex;
            this.selectedIndex = index;
            this.snapToLabel((String)this.labelNames.get(index));
        }

        return false;
    }

    public int indexAt(float x, float y) {
        // count advances only for labels that are found, so the result is a position among the
        // labels present.
        int count = -1;

        for(int index = 0; index < this.itemCount; ++index) {
            SceneNode label = Game.getWindowByName((String)this.labelNames.get(index));
            if (label != null) {
                RectF bounds = label.getBounds();
                ++count;
                if (bounds.contains(x, y)) {
                    return count;
                }
            }
        }

        return -1;
    }

    public void buildList() {
        this.config = Game.getTable("WeaponConfig");
        if (this.config == null) {
            DebugLog.error("Kernel.GetXml(WeaponConfig) error");
        }

        int rowCount = this.config.size2();
        TextureRegion midImage = Game.getSpriteByName("weapon_bg");
        float centerX = Game.getScreenWidth() / 2.0F;
        this.labelNames.clear();
        int slot = 0;

        for(int row = 0; row < rowCount; ++row) {
            // Column 1 of each row holds the weapon name and column 7 the sprite name.
            Object nameCell = this.config.getCell(row, 1);
            Object spriteCell = this.config.getCell(row, 7);
            String weaponName = Utils.toSafeString(nameCell);
            // Rows with an empty name, a locked weapon or an empty sprite name add no label and
            // leave no gap, because slot advances only for built labels. Example: on an 800-wide
            // screen the third built label sits at x = 2 * 256 + 400 = 912.
            if (!weaponName.equals("") && PlayerProgress.isWeaponUnlocked(weaponName)) {
                String spriteName = Utils.toSafeString(spriteCell);
                if (!spriteName.equals("")) {
                    float x = slot * this.cellWidth + centerX;
                    ++slot;
                    FrameSprite label = new FrameSprite(x, 200.0F, Game.getSpriteByName(spriteName));
                    String labelName = "LabelBag_" + spriteName;
                    this.labelNames.add(labelName);
                    // Component 0 holds the x, followed by the whole table row; onTouchMove strips
                    // component 0 to send only the row.
                    label.clearComponents();
                    label.addObjects(new Object[]{x});
                    label.appendComponents(this.config.getRow(row));
                    this.addChild(label, labelName);
                }
            }
        }

        this.itemCount = this.labelNames.size();
        if (this.hasItems()) {
            // The centre marker is hidden; it serves only as the reference point that getCenterX
            // and getCenterY read.
            this.addChild(new FrameSprite(centerX, 200.0F, midImage), "LabelBag_mid");
            SceneNode mid = Game.getWindowByName("LabelBag_mid");
            if (mid != null) {
                mid.setVisibleState(false);
            }

            FrameSprite first = (FrameSprite)Game.getWindowByName((String)this.labelNames.get(0));
            // The first label shows frame 1, then selectIndex(0) starts a snap. Its x equals the
            // centre, so the velocity is -3; the first animateSnap raises it to -6, sees x <=
            // centre and lands with zero correction.
            first.setIndex(1);
            this.selectedIndex = 0;
            this.lastIndex = 0;
            this.selectIndex(this.selectedIndex);
        }

    }

    public void setScrollState(int state) {
        this.scrollState = state;
    }

    @Override
    public void onEvent(int type, int value) {
    }

    @Override
    public void onDraw(Renderer drawContext) {
        float width = Game.getScreenWidth();
        float height = Game.getScreenHeight();
        // Covers the whole screen with one fixed colour before touch tracking runs.
        drawContext.drawRect(new RectF(0.0F, 0.0F, width, height), 2013265920);
        this.updateTouchTrack();
    }

    public void snapToLabel(String labelName) {
        SceneNode label = Game.getWindowByName(labelName);
        if (label != null) {
            // A label left of the centre gets a positive velocity and one at or right of it a
            // negative one, so the strip moves that label toward the centre.
            if (label.getX() < this.getCenterX()) {
                this.snapping = true;
                this.snapVelocity = 3.0F;
                this.setScrollState(this.STATE_SCROLLING);
            } else {
                this.snapping = true;
                this.snapVelocity = -3.0F;
                this.setScrollState(this.STATE_SCROLLING);
            }
        }

    }

    @Override
    public boolean onTouchDown(int pointerId, float x, float y) {
        if (this.hasItems()) {
            // Stores each label's current x in component 0 as the drag origin, replacing the x
            // saved at build time.
            this.dragStartX = x;

            for(int index = 0; index < this.itemCount; ++index) {
                SceneNode label = Game.getWindowByName((String)this.labelNames.get(index));
                if (label != null) {
                    label.setComponent(0, label.getX());
                }
            }
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onFrame(int frame) {
    }

    @Override
    public void onDrawEnd(Renderer drawContext) {
    }

    public boolean hasItems() {
        return this.itemCount > 0;
    }

    @Override
    public boolean onTouchUp(int pointerId, float x, float y) {
        // Releasing a touch starts the drag state that onLogic follows.
        if (this.hasItems()) {
            this.dragging = true;
            this.setScrollState(this.STATE_DRAGGING);
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onLogic() {
        if (this.hasItems()) {
            switch(this.getState()) {
                // Case 1 falls through to the break after animateSnap. Case 2 places every label
                // at its stored x plus the touch's horizontal travel.
                case 1:
                    this.animateSnap();
                case 0:
                default:
                    break;
                case 2:
                    if (this.dragging) {
                        float dx = Game.getPrimaryTouch().x - this.dragStartX;

                        for(int index = 0; index < this.itemCount; ++index) {
                            SceneNode label = Game.getWindowByName((String)this.labelNames.get(index));
                            if (label != null) {
                                label.setLeft(Utils.parseFloat(label.getComponent(0)) + dx);
                            }
                        }
                    }
            }

        }
    }

    @Override
    public void onReset(int state) {
    }

    @Override
    public boolean onTouchMove(int pointerId, float x, float y) {
        if (this.hasItems()) {
            this.dragStartX = 0.0F;
            // With no drag, the label under the point has its table row passed to
            // DialogWeaponTips, and then SceneBag is asked to end with that dialog's name.
            if (!this.dragging) {
                int index = this.indexAt(x, y);
                if (index >= 0) {
                    SceneNode label = Game.getWindowByName((String)this.labelNames.get(index));
                    if (label != null) {
                        ObjectList components = label.getComponents();
                        ObjectList row = new ObjectList(components);
                        row.remove(0);
                        Game.getSceneByName("DialogWeaponTips").addComponents(row);
                        Game.getSceneByName("SceneBag").endScene("DialogWeaponTips");
                        Game.soundManager.playSound("button");
                    }

                    return false;
                }
            } else {
                // During a drag, the move ends it and starts snapping to the label nearest the
                // centre.
                this.setScrollState(this.STATE_SCROLLING);
                this.dragging = false;
                this.snapToNearest();
            }
        }

        return false;
    }

    public float getCenterX() {
        SceneNode mid = Game.getWindowByName("LabelBag_mid");
        return mid != null ? mid.getX() : 0.0F;
    }

    public float getCenterY() {
        SceneNode mid = Game.getWindowByName("LabelBag_mid");
        return mid != null ? mid.getY() : 0.0F;
    }

    /**
     * The velocity grows by 3 per frame. When the selected label reaches or crosses centerX, the
     * velocity is zeroed and the correction centerX - x lands the label exactly, and true is
     * returned for that frame only.
     */
    public boolean animateSnap() {
        float correction = 0.0F;
        boolean landed = false;
        if (this.snapping) {
            if (this.snapVelocity < 0.0F) {
                this.snapVelocity += -3.0F;
            } else {
                this.snapVelocity += 3.0F;
            }

            SceneNode selected = Game.getWindowByName((String)this.labelNames.get(this.selectedIndex));
            if (selected != null) {
                float x = selected.getX();
                float centerX = this.getCenterX();
                if (this.snapVelocity < 0.0F) {
                    if (x <= centerX) {
                        this.snapVelocity = 0.0F;
                        this.snapping = false;
                        correction = centerX - x;
                    }
                } else if (x >= centerX) {
                    this.snapVelocity = 0.0F;
                    this.snapping = false;
                    correction = centerX - x;
                }

                for(int index = 0; index < this.itemCount; ++index) {
                    SceneNode label = Game.getWindowByName((String)this.labelNames.get(index));
                    if (label != null) {
                        label.setLeft(label.getX() + this.snapVelocity + correction);
                    }
                }

                landed = !this.snapping;
            }
        }

        return landed;
    }

    /**
     * Needs at least one label, because it reads index itemCount - 1; onTouchMove checks hasItems
     * first. If the last label's x is at most centerX, or else the first label's x is at least
     * centerX, the probe uses that label's x; otherwise it uses the centre, and a miss selects
     * nothing.
     */
    public void snapToNearest() {
        float centerX = this.getCenterX();
        float centerY = this.getCenterY();
        SceneNode last = Game.getWindowByName((String)this.labelNames.get(this.itemCount - 1));
        if (last != null) {
            float x = last.getX();
            boolean found;
            if (x <= centerX) {
                found = true;
            } else {
                x = 0.0F;
                found = false;
            }

            if (!found) {
                SceneNode first = Game.getWindowByName((String)this.labelNames.get(0));
                if (first == null) {
                    return;
                }

                x = first.getX();
                if (x >= centerX) {
                    found = true;
                }
            }

            if (found) {
                this.selectIndex(this.indexAt(x, centerY));
            } else {
                this.selectIndex(this.indexAt(centerX, centerY));
            }
        }

    }

    public int getState() {
        return this.scrollState;
    }
}
