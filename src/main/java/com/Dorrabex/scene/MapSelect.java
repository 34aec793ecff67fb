package com.Dorrabex.scene;

import android.graphics.RectF;

import com.Dorrabex.hud.FightManager;
import com.Dorrabex.hud.PlayerProgress;
import com.Dorrabex.fight.core.MapConfig;
import com.Dorrabex.platform.core.unlock.UnlockService;
import com.engine.Kernel.DefaultScene;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.engine.Kernel.SceneNode;
import com.engine.Kernel.TextureRegion;
import com.og.ui.FrameSprite;
import com.og.util.Utils;

import java.util.Vector;

/**
 * Four map labels plus eight stage slots. Dragging and snapping move the labels along y. Slot
 * frames are 0 for locked, 1 for passed and 2 for active.
 */
public class MapSelect extends DefaultScene implements MapConfig {
    private final float cellSpacing;
    private int previousIndex;
    private int currentIndex;
    private float touchY;
    private final int STATE_NONE;
    private final int STATE_ONE;
    private final int STATE_TWO;
    private final int STATE_FOUR;
    protected int state3;
    private int selectedIndex;
    private int pendingIndex;
    private int activeIndex;
    private final float rowWidth;
    private String[][] tagNames;
    protected long pressTime;
    protected boolean tapArmed;
    protected int tapCount;
    private boolean snapping;
    private float snapVelocity;
    private boolean dragging;
    private Vector labelNames;
    private Vector itemIds;

    public MapSelect(float var1, float var2, float var3, float var4, float var5, float var6) {
        super(var1, var2, var3, var4, var5, var6);
        this.cellSpacing = 210.0F;
        this.STATE_NONE = 0;
        this.STATE_ONE = 1;
        this.STATE_TWO = 2;
        this.STATE_FOUR = 4;
        this.previousIndex = -1;
        this.currentIndex = -1;
        this.touchY = 0.0F;
        this.state3 = 0;
        this.selectedIndex = -1;
        this.pendingIndex = -1;
        this.activeIndex = -1;
        this.rowWidth = 245.0F;
        // Each entry holds a label's normal and selected sprite names. Label i is named
        // "LabelMap_map_i".
        this.tagNames = new String[][]{{"map_0", "map_select"}, {"map_1", "map_select"}, {"map_2", "map_select"}, {"map_3", "map_select"}};
        this.pressTime = 0L;
        this.tapArmed = false;
        this.tapCount = 0;
        this.currentIndex = 0;
        this.previousIndex = 0;
        this.snapping = false;
        this.snapVelocity = 0.0F;
        this.touchY = 0.0F;
        this.setState3(0);
        this.dragging = false;
        this.labelNames = new Vector();
        this.itemIds = new Vector();
        this.activeIndex = -1;
        this.init();
    }

    /**
     * The bound is the fixed label count of 4 rather than labelNames.size().
     */
    private boolean selectIndex(int var1) {
        if (var1 >= 0 && var1 < 4) {
            this.previousIndex = this.currentIndex;
            this.currentIndex = var1;
            this.onLabelChanged((String)this.labelNames.get(var1));
        }

        return false;
    }

    public void init() {
        this.buildLabels();
    }

    /**
     * Component 0 is the slot's unlocked flag and starts false. itemIds stores the child index,
     * which Game.getWindow resolves.
     */
    public void addItem(float var1, float var2, TextureRegion... var3) {
        FrameSprite var4 = new FrameSprite(var1, var2, var3);
        var4.addObjects(new Object[]{false});
        int var5 = this.addChild(var4);
        this.itemIds.add(var5);
    }

    /**
     * var1 is a map index. The first passed slot becomes active, later passed slots get frame 1,
     * and unpassed slots are locked. activeIndex holds a scene index, not a slot position.
     */
    public void updateSlots(int var1) {
        this.activeIndex = -1;
        int var2 = 0;

        for(int var3 = 0; var3 != this.itemIds.size(); ++var3) {
            int var4 = (Integer)this.itemIds.get(var3);
            FrameSprite var5 = (FrameSprite)Game.getWindow(var4);
            if (var5 != null) {
                if (PlayerProgress.isMapPassed(var1, var3)) {
                    if (var2 == 0) {
                        this.activeIndex = var4;
                        var5.setIndex(2);
                        var5.setComponent(0, true);
                        var2 = 1;
                    } else {
                        var5.setIndex(1);
                        var5.setComponent(0, true);
                    }
                } else {
                    var5.setIndex(0);
                    var5.setComponent(0, false);
                }
            }
        }

        // For a later map, slot 0 is marked passed once the previous map's last slot is passed.
        // For map 0, slot 0 is always marked passed.
        if (var1 != 0) {
            int var6 = this.itemIds.size() - 1;
            if ((FrameSprite)Game.getWindow((Integer)this.itemIds.get(var6)) != null && PlayerProgress.isMapPassed(var1 - 1, var6) && !PlayerProgress.isMapPassed(var1, 0)) {
                this.tryLockItem(var1, 0);
            }
        }

        if (var1 == 0) {
            this.tryLockItem(0, 0);
        }

    }

    @Override
    public void onDraw(Renderer var1) {
        TextureRegion var2 = Game.getSpriteByName("map_bg");
        if (var2 != null) {
            var1.drawSprite(var2, 0.0F, 0.0F);
        }

        this.updateTouchTrack();
    }

    public void onLabelChanged(String var1) {
    }

    /**
     * Only the first slot under the point gets the tap. A true result makes onTouchMove skip label
     * handling.
     */
    public boolean hitItem(float var1, float var2) {
        boolean var3 = false;

        for(int var4 = 0; var4 != this.itemIds.size(); ++var4) {
            int var5 = (Integer)this.itemIds.get(var4);
            SceneNode var6 = Game.getWindow(var5);
            FrameSprite var7 = (FrameSprite)var6;
            if (var7 != null && var7.containsPoint(var1, var2)) {
                Game.soundManager.playSound("button");
                this.onItemTap(var5);
                var3 = true;
                break;
            }
        }

        return var3;
    }

    @Override
    public boolean onTouchDown(int var1, float var2, float var3) {
        if (this.isEnabled()) {
            // Saves each label's current y as the drag origin for state 2.
            this.touchY = var3;

            for(int var4 = 0; var4 < 4; ++var4) {
                SceneNode var5 = this.getLabel(var4);
                if (var5 != null) {
                    var5.setComponent(0, var5.getY());
                }
            }
        }

        return false;
    }

    /**
     * As in the weapon strip, the count only advances for labels that exist.
     */
    public int indexAt(float var1, float var2) {
        int var3 = -1;

        for(int var4 = 0; var4 < 4; ++var4) {
            SceneNode var5 = this.getLabel(var4);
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

    public void buildLabels() {
        // Slots must exist before selectAndRefresh calls updateSlots, which reads itemIds.
        this.addItems();
        TextureRegion var1 = Game.getSpriteByName("map_select_bg");
        this.labelNames.clear();

        for(int var2 = 0; var2 < 4; ++var2) {
            // Labels sit at x 100, 310, 520 and 730, all at y 88. The centre marker shares the
            // first label's position.
            float var3 = (float)var2 * 210.0F + 100.0F;
            String var4 = this.tagNames[var2][0];
            String var5 = this.tagNames[var2][1];
            TextureRegion var6 = Game.getSpriteByName(var4);
            TextureRegion var7 = Game.getSpriteByName(var5);
            FrameSprite var8 = new FrameSprite(var3, 88.0F, new TextureRegion[]{var6, var7});
            String var9 = "LabelMap_" + var4;
            this.labelNames.add(var9);
            var8.clearComponents();
            var8.addObjects(new Object[]{var3});
            this.addChild(var8, var9);
        }

        if (this.isEnabled()) {
            this.addChild(new FrameSprite(100.0F, 88.0F, var1), "LabelMap_mid");
            this.currentIndex = 0;
            this.previousIndex = 0;
            this.selectIndex(this.currentIndex);
            this.selectAndRefresh(this.currentIndex);
        }

    }

    /**
     * Marks the slot passed only if it was not. When the store accepts the change, the previous
     * active slot drops to frame 1 and this slot becomes active and unlocked. var2 must be below
     * itemIds.size().
     */
    public void tryLockItem(int var1, int var2) {
        if (!PlayerProgress.isMapPassed(var1, var2)) {
            int var3 = (Integer)this.itemIds.get(var2);
            FrameSprite var4 = (FrameSprite)Game.getWindow(var3);
            if (var4 != null) {
                boolean var5 = PlayerProgress.setMapPassed(var1, var2, true);
                if (var5) {
                    FrameSprite var6 = (FrameSprite)Game.getWindow(this.activeIndex);
                    if (var6 != null) {
                        var6.setIndex(1);
                    }

                    this.activeIndex = var3;
                    var4.setIndex(2);
                    var4.setComponent(0, true);
                }
            }
        }

    }

    @Override
    public void onDrawEnd(Renderer var1) {
        this.drawTags(var1);
        this.drawTitles(var1);
        this.drawExtra(var1);
        this.drawUseNums(var1);
        FightManager.drawTip(var1);
    }

    @Override
    public boolean onTouchUp(int var1, float var2, float var3) {
        return false;
    }

    @Override
    public void onLogic() {
        if (this.isEnabled()) {
            switch(this.getState()) {
                case 1:
                    this.animateSnap();
                case 0:
                default:
                    break;
                case 2:
                    if (this.dragging) {
                        float var2 = Game.getPrimaryTouch().y - this.touchY;

                        for(int var1 = 0; var1 < 4; ++var1) {
                            SceneNode var3 = this.getLabel(var1);
                            if (var3 != null) {
                                var3.setTop(Utils.parseFloat(var3.getComponent(0)) + var2 + 0.0F);
                            }
                        }
                    }
            }

        }
    }

    /**
     * var1 is the map and var2 the slot. Nothing happens unless that slot is passed. Slot 0 is
     * shown as active without a tap.
     */
    public void chooseItem(int var1, int var2) {
        if (PlayerProgress.isMapPassed(var1, var2)) {
            this.selectIndex(var1);
            this.selectAndRefresh(var1);
            int var3 = (Integer)this.itemIds.get(var2);
            FrameSprite var4 = (FrameSprite)Game.getWindow(var3);
            if (var4 != null) {
                var4.setIndex(2);
            }

            if (var2 != 0) {
                this.onItemTap(var3);
            }
        }

    }

    /**
     * The map chooses the sprite set, and each slot's frame chooses the variant drawn at its
     * centre. Map 0 uses the plain button sprites.
     */
    protected void drawTags(Renderer var1) {
        String var2 = "";
        String var3 = "";
        String var4 = "";
        switch(this.getSelectedIndex()) {
            case 0:
                var2 = "maptagbtn2";
                var3 = "maptagbtn1";
                var4 = "maptagbtn0";
                break;
            case 1:
                var2 = "maptagbg_1_2";
                var3 = "maptagbg_1_1";
                var4 = "maptagbg_1_0";
                break;
            case 2:
                var2 = "maptagbg_2_2";
                var3 = "maptagbg_2_1";
                var4 = "maptagbg_2_0";
                break;
            case 3:
                var2 = "maptagbg_3_2";
                var3 = "maptagbg_3_1";
                var4 = "maptagbg_3_0";
        }

        int var5 = 0;

        while(true) {
            while(var5 != this.itemIds.size()) {
                int var8 = (Integer)this.itemIds.get(var5);
                SceneNode var9 = Game.getWindow(var8);
                if (var9 != null) {
                    float var10 = var9.getX();
                    float var7 = var9.getY();
                    switch(((FrameSprite)var9).getIndex()) {
                        case 0:
                            var1.drawSpriteScaled(Game.getSpriteByName(var4), var10, var7, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
                            break;
                        case 1:
                            var1.drawSpriteScaled(Game.getSpriteByName(var3), var10, var7, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
                            break;
                        case 2:
                            var1.drawSpriteScaled(Game.getSpriteByName(var2), var10, var7, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
                    }
                }

                ++var5;
            }

            return;
        }
    }

    @Override
    public boolean onTouchMove(int var1, float var2, float var3) {
        if (!this.hitItem(var2, var3) && this.isEnabled()) {
            this.touchY = 0.0F;
            if (!this.dragging) {
                int var5 = this.indexAt(var2, var3);
                if (var5 >= 0) {
                    this.selectAndRefresh(var5);
                    Game.soundManager.playSound("button1");
                }
            } else {
                this.setState3(1);
                this.dragging = false;
                this.snapToNearest();
            }

            return false;
        } else {
            return false;
        }
    }

    public void addItems() {
        // Two rows of four slots: x 100, 295, 490, 685 and y 197, 370. Slot position is row * 4 +
        // column, giving 0 to 7.
        TextureRegion[] var1 = new TextureRegion[]{Game.getSpriteByName("maptagbtn0"), Game.getSpriteByName("maptagbtn1"), Game.getSpriteByName("maptagbtn2")};

        for(int var2 = 0; var2 < 2; ++var2) {
            float var3 = (float)var2 * 173.0F + 197.0F;

            for(int var4 = 0; var4 < 4; ++var4) {
                float var5 = (float)var4 * 195.0F + 100.0F;
                this.addItem(var5, var3, var1);
            }
        }

        this.itemIds.trimToSize();
    }

    /**
     * Order matters: updateSlots reads selectedIndex, which setSelected has just set.
     */
    public void selectAndRefresh(int var1) {
        this.setSelected(var1);
        this.updateSlots(this.selectedIndex);
    }

    protected void drawUseNums(Renderer var1) {
        TextureRegion var2 = Game.getSpriteByName("UseNum0");
        if (var2 != null) {
            for(int var3 = 0; var3 != this.itemIds.size(); ++var3) {
                int var4 = (Integer)this.itemIds.get(var3);
                SceneNode var5 = Game.getWindow(var4);
                if (var5 != null) {
                    float var6 = var5.getX();
                    float var7 = var5.getY();
                    // Slot positions are drawn 1-based, so the numbers run 1 to 8.
                    var1.drawDigits(var2, var6, var7, 0.5F, 0.5F, 1.5F, 1.5F, 0.0F, var3 + 1, 1.0F, -1);
                }
            }
        }
    }

    public int getSelectedIndex() {
        // Returns -1 outside 0..3, which leaves the tag and title names empty.
        return this.selectedIndex >= 0 && this.selectedIndex < 4 ? this.selectedIndex : -1;
    }

    protected void setSelected(int var1) {
        if (var1 >= 0 && this.selectedIndex < 4) {
            this.selectedIndex = var1;

            for(int var2 = 0; var2 < 4; ++var2) {
                SceneNode var3 = this.getLabel(var2);
                if (var3 != null) {
                    FrameSprite var4 = (FrameSprite)var3;
                    // Only the chosen label shows all its frames, and every other label has that
                    // turned off.
                    if (var2 != var1) {
                        if (var4.isShowAll()) {
                            var4.setShowAll(false);
                        }
                    } else {
                        var4.setShowAll(true);
                    }
                }
            }
        }

    }

    protected void drawTitles(Renderer var1) {
        String var2 = "";
        switch(this.getSelectedIndex()) {
            case 0:
                var2 = "map_title0";
                break;
            case 1:
                var2 = "map_title1";
                break;
            case 2:
                var2 = "map_title2";
                break;
            case 3:
                var2 = "map_title3";
        }

        if (!var2.equals("")) {
            int var3 = 0;

            while(true) {
                while(var3 != this.itemIds.size()) {
                    int var6 = (Integer)this.itemIds.get(var3);
                    SceneNode var7 = Game.getWindow(var6);
                    if (var7 != null) {
                        float var8 = var7.getX();
                        float var5 = var7.getY();
                        // Titles are drawn 40 px below each slot's centre.
                        var1.drawSpriteScaled(Game.getSpriteByName(var2), var8, var5 + 40.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
                    }

                    ++var3;
                }

                return;
            }
        }
    }

    /**
     * Returns the slot position, not the scene index, of the first frame-2 slot, or -1 if there is
     * none.
     */
    public int findActive() {
        int var1 = 0;

        FrameSprite var3;
        do {
            if (var1 == this.itemIds.size()) {
                return -1;
            }

            int var2 = (Integer)this.itemIds.get(var1);
            var3 = (FrameSprite)Game.getWindow(var2);
            if (var3 != null && 2 == var3.getIndex()) {
                break;
            }

            ++var1;
        } while(true);

        return var1;
    }

    /**
     * var1 is a scene index. An unlocked, non-active slot becomes active and is armed with the
     * time of the tap. Further taps on the active slot are counted in pairs, and a pair within
     * 1000 ms starts the map. Example: taps at 0 and 800 ms start it, taps at 0 and 1200 ms do
     * not. The counter resets after every second tap.
     */
    protected void onItemTap(int var1) {
        FrameSprite var2 = (FrameSprite)Game.getWindow(var1);
        if (var2 != null) {
            if (Utils.toBoolean(var2.getComponent(0))) {
                var2.setIndex(2);
                if (this.activeIndex == var1) {
                    // a second tap on the active item within one second opens the map
                    if (this.tapArmed) {
                        if (Game.getTime() - this.pressTime <= 1000L) {
                            MapScene var3 = (MapScene)Game.getSceneByName("SceneMapPass");
                            if (var3 != null) {
                                var3.startBattle();
                            }
                        }
                    } else {
                        if (this.tapCount == 0) {
                            this.pressTime = Game.getTime();
                        }

                        ++this.tapCount;
                        if (2 == this.tapCount) {
                            if (Game.getTime() - this.pressTime <= 1000L) {
                                MapScene var4 = (MapScene)Game.getSceneByName("SceneMapPass");
                                if (var4 != null) {
                                    var4.startBattle();
                                }
                            }

                            this.tapCount = 0;
                        }
                    }

                    // Arming lasts only until the next tap on the active slot.
                    this.tapArmed = false;
                } else {
                    FrameSprite var5 = (FrameSprite)Game.getWindow(this.activeIndex);
                    if (var5 != null) {
                        var5.setIndex(1);
                    }

                    this.activeIndex = var1;
                    this.pressTime = Game.getTime();
                    this.tapArmed = true;
                }
            } else {
                // Locked slot. For slot position 2, an unpassed slot 1 shows the tip. If slot 1 is
                // passed but slot 2 is not, an unlock request is made instead. Every other case
                // falls through to the tip.
                var2.setIndex(0);
                int var6 = this.getSelectedIndex();
                if ((Integer)this.itemIds.get(2) == var1) {
                    if (!PlayerProgress.isMapPassed(var6, 1)) {
                        FightManager.showTip("error_lockspass_tip", 60, "LabelMap");
                        return;
                    }

                    if (!PlayerProgress.isMapPassed(var6, 2)) {
                        UnlockService.requestUnlock("001");
                        return;
                    }
                }

                FightManager.showTip("error_lockspass_tip", 60, "LabelMap");
            }
        }

    }

    protected void drawExtra(Renderer var1) {
    }

    /**
     * Returns null for indexes outside labelNames and for names with no node.
     */
    public SceneNode getLabel(int var1) {
        SceneNode var2 = null;
        if (var1 >= 0 && var1 < this.labelNames.size()) {
            var2 = Game.getWindowByName((String)this.labelNames.get(var1));
            if (var2 != null) {
                ;
            }
        }

        return var2;
    }

    public boolean isEnabled() {
        return true;
    }

    public float getCenterX() {
        SceneNode var1 = Game.getWindowByName("LabelMap_mid");
        return var1 != null ? var1.getX() : 0.0F;
    }

    public void setState3(int var1) {
        this.state3 = var1;
    }

    public float getCenterY() {
        SceneNode var1 = Game.getWindowByName("LabelMap_mid");
        return var1 != null ? var1.getY() : 0.0F;
    }

    /**
     * Same acceleration and exact landing as the weapon strip, applied along y with setTop.
     */
    public boolean animateSnap() {
        boolean var1 = false;
        if (!this.snapping) {
            return false;
        } else {
            if (this.snapVelocity < 0.0F) {
                this.snapVelocity += -3.0F;
            } else {
                this.snapVelocity += 3.0F;
            }

            SceneNode var2 = this.getLabel(this.currentIndex);
            if (var2 != null) {
                float var6 = var2.getY();
                float var3 = this.getCenterY();
                float var4 = 0.0F;
                if (this.snapVelocity < 0.0F) {
                    if (var6 <= var3) {
                        var4 = var3 - var6;
                        this.snapVelocity = 0.0F;
                        this.snapping = false;
                    }
                } else if (var6 >= var3) {
                    var4 = var3 - var6;
                    this.snapVelocity = 0.0F;
                    this.snapping = false;
                }

                for(int var5 = 0; var5 < 4; ++var5) {
                    SceneNode var7 = this.getLabel(var5);
                    if (var7 != null) {
                        var7.setTop(var7.getY() + this.snapVelocity + var4);
                    }
                }

                var1 = !this.snapping;
            }

            return var1;
        }
    }

    /**
     * Uses the last label's y if it is at or above centre, the first label's y if it is at or
     * below centre, and the centre otherwise. x is always the centre x.
     */
    public void snapToNearest() {
        float var1 = this.getCenterX();
        float var2 = this.getCenterY();
        SceneNode var3 = this.getLabel(3);
        if (var3 != null) {
            float var5 = var3.getY();
            boolean var6;
            if (var5 <= var2) {
                var6 = true;
            } else {
                var5 = 0.0F;
                var6 = false;
            }

            if (!var6) {
                SceneNode var4 = this.getLabel(0);
                if (var4 == null) {
                    return;
                }

                var5 = var4.getY();
                if (var5 >= var2) {
                    var6 = true;
                }
            }

            if (var6) {
                this.selectIndex(this.indexAt(var1, var5));
            } else {
                this.selectIndex(this.indexAt(var1, var2));
            }
        }

    }

    public int getState() {
        return this.state3;
    }
}
