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
 * Horizontal strip of unlocked weapons, one label per config row, scrolled against the hidden
 * "LabelBag_mid" marker. State 0 is idle, 1 is snapping and 2 is dragging.
 */
public class WeaponSelect extends DefaultScene implements MapConfig {
    private final float cellWidth;
    private int itemCount;
    private int lastIndex;
    private int selectedIndex;
    private float dragStartX;
    private final int STATE_DRAGGING;
    private final int STATE_IDLE;
    private final int STATE_SCROLLING;
    protected int state2;
    private DataTable config;
    private boolean snapping;
    private float snapVelocity;
    private boolean dragging;
    private Vector labelNames;

    public WeaponSelect(float var1, float var2, float var3, float var4, float var5, float var6) {
        super(var1, var2, var3, var4, var5, var6);
        this.cellWidth = 256.0F;
        this.STATE_IDLE = 0;
        this.STATE_SCROLLING = 1;
        this.STATE_DRAGGING = 2;
        this.lastIndex = -1;
        this.selectedIndex = -1;
        this.dragStartX = 0.0F;
        this.state2 = 0;
        this.config = null;
        this.selectedIndex = 0;
        this.lastIndex = 0;
        this.snapping = false;
        this.snapVelocity = 0.0F;
        this.dragStartX = 0.0F;
        this.setState2(0);
        this.dragging = false;
        this.labelNames = new Vector();
        this.buildList();
    }

    /**
     * Out-of-range indexes, including the -1 from indexAt, are ignored. Otherwise the old index is
     * kept in lastIndex and a snap toward the new label starts. The method always returns false.
     */
    private boolean selectIndex(int var1) {
        if (var1 >= 0 && var1 < this.itemCount) {
            this.lastIndex = this.selectedIndex;
            this.selectedIndex = var1;
            this.snapToLabel((String)this.labelNames.get(var1));
        }

        return false;
    }

    /**
     * The counter only advances for labels that resolve to a node. The returned value therefore
     * matches the labelNames index only while every label exists.
     */
    public int indexAt(float var1, float var2) {
        int var3 = -1;

        for(int var4 = 0; var4 < this.itemCount; ++var4) {
            SceneNode var5 = Game.getWindowByName((String)this.labelNames.get(var4));
            if (var5 != null) {
                RectF var6 = var5.getBounds();
                ++var3;
                if (var6.contains(var1, var2)) {
                    return var3;
                }
            }
        }

        return -1;
    }

    /**
     * Rows are kept only if both the name column (1) and the sprite column (7) are non-empty and
     * the weapon is unlocked.
     */
    public void buildList() {
        this.config = Game.getTable("WeaponConfig");
        if (this.config == null) {
            DebugLog.error("Kernel.GetXml(WeaponConfig) error");
        }

        int var2 = this.config.size2();
        TextureRegion var3 = Game.getSpriteByName("weapon_bg");
        float var4 = Game.getScreenWidth() / 2.0F;
        this.labelNames.clear();
        int var5 = 0;

        for(int var6 = 0; var6 < var2; ++var6) {
            Object var7 = this.config.getCell(var6, 1);
            Object var8 = this.config.getCell(var6, 7);
            String var9 = Utils.toSafeString(var7);
            if (!var9.equals("") && PlayerProgress.isWeaponUnlocked(var9)) {
                String var10 = Utils.toSafeString(var8);
                if (!var10.equals("")) {
                    // Only kept rows advance the slot counter, so skipped rows leave no gaps. With
                    // a screen width of 800, labels sit at x 400, 656, 912 and so on.
                    float var11 = (float)var5 * 256.0F + var4;
                    ++var5;
                    FrameSprite var12 = new FrameSprite(var11, 200.0F, Game.getSpriteByName(var10));
                    // Label names come from the sprite name, so rows sharing a sprite share a
                    // label name.
                    String var13 = "LabelBag_" + var10;
                    this.labelNames.add(var13);
                    // Component 0 holds the label's resting x, used as the drag origin. The
                    // components after it are the config row that is passed to the tips dialog.
                    var12.clearComponents();
                    var12.addObjects(new Object[]{var11});
                    var12.appendComponents(this.config.getRow(var6));
                    this.addChild(var12, var13);
                }
            }
        }

        this.itemCount = this.labelNames.size();
        if (this.hasItems()) {
            // The centre marker is added only when there is at least one item. It sits at the
            // first label's x, so that label starts centred.
            this.addChild(new FrameSprite(var4, 200.0F, var3), "LabelBag_mid");
            SceneNode var14 = Game.getWindowByName("LabelBag_mid");
            if (var14 != null) {
                var14.setVisibleState(false);
            }

            FrameSprite var15 = (FrameSprite)Game.getWindowByName((String)this.labelNames.get(0));
            var15.setIndex(1);
            this.selectedIndex = 0;
            this.lastIndex = 0;
            this.selectIndex(this.selectedIndex);
        }

    }

    public void setState2(int var1) {
        this.state2 = var1;
    }

    @Override
    public void onEvent(int var1, int var2) {
    }

    @Override
    public void onDraw(Renderer var1) {
        float var2 = Game.getScreenWidth();
        float var3 = Game.getScreenHeight();
        var1.drawRect(new RectF(0.0F, 0.0F, var2, var3), 2013265920);
        this.updateTouchTrack();
    }

    /**
     * Only the side is checked. A label left of centre moves right at +3, and any other label
     * moves left at -3. A label exactly on centre settles on the first frame with no offset.
     */
    public void snapToLabel(String var1) {
        SceneNode var2 = Game.getWindowByName(var1);
        if (var2 != null) {
            if (var2.getX() < this.getCenterX()) {
                this.snapping = true;
                this.snapVelocity = 3.0F;
                this.setState2(1);
            } else {
                this.snapping = true;
                this.snapVelocity = -3.0F;
                this.setState2(1);
            }
        }

    }

    @Override
    public boolean onTouchDown(int var1, float var2, float var3) {
        if (this.hasItems()) {
            // Each label's current x is saved so the drag moves labels relative to where they were
            // grabbed.
            this.dragStartX = var2;

            for(int var4 = 0; var4 < this.itemCount; ++var4) {
                SceneNode var5 = Game.getWindowByName((String)this.labelNames.get(var4));
                if (var5 != null) {
                    var5.setComponent(0, var5.getX());
                }
            }
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int var1, KeyEvent var2) {
        return false;
    }

    @Override
    public void onFrame(int var1) {
    }

    @Override
    public void onDrawEnd(Renderer var1) {
    }

    public boolean hasItems() {
        return this.itemCount > 0;
    }

    @Override
    public boolean onTouchUp(int var1, float var2, float var3) {
        if (this.hasItems()) {
            // A touch-up switches to state 2. Each onLogic call in that state repositions labels
            // from their saved x values.
            this.dragging = true;
            this.setState2(2);
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int var1, KeyEvent var2) {
        return false;
    }

    @Override
    public void onLogic() {
        if (this.hasItems()) {
            switch(this.getState()) {
                case 1:
                    this.animateSnap();
                case 0:
                default:
                    break;
                case 2:
                    if (this.dragging) {
                        // Example: saved x 400, dragStartX 300, pointer x 250 gives a new left of
                        // 350.
                        float var2 = Game.getPrimaryTouch().x - this.dragStartX;

                        for(int var1 = 0; var1 < this.itemCount; ++var1) {
                            SceneNode var3 = Game.getWindowByName((String)this.labelNames.get(var1));
                            if (var3 != null) {
                                var3.setLeft(Utils.parseFloat(var3.getComponent(0)) + var2 + 0.0F);
                            }
                        }
                    }
            }

        }
    }

    @Override
    public void onReset(int var1) {
    }

    @Override
    public boolean onTouchMove(int var1, float var2, float var3) {
        if (this.hasItems()) {
            // When not dragging, a move that lands on a label opens the weapon tips for it. While
            // dragging, the drag ends and the strip snaps.
            this.dragStartX = 0.0F;
            if (!this.dragging) {
                int var5 = this.indexAt(var2, var3);
                if (var5 >= 0) {
                    SceneNode var6 = Game.getWindowByName((String)this.labelNames.get(var5));
                    if (var6 != null) {
                        ObjectList var7 = var6.getComponents();
                        // The copy drops component 0, the stored x, so the dialog receives only
                        // the config row.
                        ObjectList var8 = new ObjectList(var7);
                        var8.remove(0);
                        Game.getSceneByName("DialogWeaponTips").addComponents(var8);
                        Game.getSceneByName("SceneBag").endScene("DialogWeaponTips");
                        Game.soundManager.playSound("button");
                    }

                    return false;
                }
            } else {
                this.setState2(1);
                this.dragging = false;
                this.snapToNearest();
            }
        }

        return false;
    }

    public float getCenterX() {
        SceneNode var1 = Game.getWindowByName("LabelBag_mid");
        return var1 != null ? var1.getX() : 0.0F;
    }

    public float getCenterY() {
        SceneNode var1 = Game.getWindowByName("LabelBag_mid");
        return var1 != null ? var1.getY() : 0.0F;
    }

    /**
     * Speed grows by 3 every frame in its direction: 6, 9, 12 and so on. Once the selected label
     * reaches or passes centre, every label is shifted by centre minus x, so it lands exactly on
     * centre and spacing is kept. Returns true only on the frame the snap settles.
     */
    public boolean animateSnap() {
        float var1 = 0.0F;
        boolean var2 = false;
        if (this.snapping) {
            if (this.snapVelocity < 0.0F) {
                this.snapVelocity += -3.0F;
            } else {
                this.snapVelocity += 3.0F;
            }

            // selectedIndex must be a valid labelNames index, or get throws.
            SceneNode var3 = Game.getWindowByName((String)this.labelNames.get(this.selectedIndex));
            if (var3 != null) {
                float var4 = var3.getX();
                float var5 = this.getCenterX();
                if (this.snapVelocity < 0.0F) {
                    if (var4 <= var5) {
                        this.snapVelocity = 0.0F;
                        this.snapping = false;
                        var1 = var5 - var4;
                    }
                } else if (var4 >= var5) {
                    this.snapVelocity = 0.0F;
                    this.snapping = false;
                    var1 = var5 - var4;
                }

                for(int var6 = 0; var6 < this.itemCount; ++var6) {
                    SceneNode var7 = Game.getWindowByName((String)this.labelNames.get(var6));
                    if (var7 != null) {
                        var7.setLeft(var7.getX() + this.snapVelocity + var1);
                    }
                }

                var2 = !this.snapping;
            }
        }

        return var2;
    }

    /**
     * If the last label is at or left of centre, the target is the last label. If the first label
     * is at or right of centre, the target is the first label. Otherwise the target is the label
     * under the centre point. No hit gives -1, which selectIndex ignores, so nothing moves.
     */
    public void snapToNearest() {
        float var1 = this.getCenterX();
        float var2 = this.getCenterY();
        // Requires at least one item. The only caller checks hasItems first.
        SceneNode var3 = Game.getWindowByName((String)this.labelNames.get(this.itemCount - 1));
        if (var3 != null) {
            float var5 = var3.getX();
            boolean var6;
            if (var5 <= var1) {
                var6 = true;
            } else {
                var5 = 0.0F;
                var6 = false;
            }

            if (!var6) {
                SceneNode var4 = Game.getWindowByName((String)this.labelNames.get(0));
                if (var4 == null) {
                    return;
                }

                var5 = var4.getX();
                if (var5 >= var1) {
                    var6 = true;
                }
            }

            if (var6) {
                this.selectIndex(this.indexAt(var5, var2));
            } else {
                this.selectIndex(this.indexAt(var1, var2));
            }
        }

    }

    public int getState() {
        return this.state2;
    }
}
