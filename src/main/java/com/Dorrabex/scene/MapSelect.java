/*
 * Runs a map-selection screen with four map labels across the top and a 4-by-2 grid of eight level
 * slots below them. Construction builds the slots, then the labels, and selects map 0. Every later
 * map change goes through selectAndRefresh, which highlights one label and recomputes each slot's
 * frame from PlayerProgress in updateSlots. Slot frames 0, 1 and 2 mean locked, passed and active,
 * and onDrawEnd paints tag, title and number overlays on each slot according to that frame.
 * onTouchMove taps slots through hitItem and onItemTap, while onLogic moves the labels according
 * to dragState: 1 animates a snap and 2 follows the touch.
 */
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
 * Slots and labels are children of this scene that are found again through Game, by scene index or
 * by name, so the vectors hold lookup keys rather than sprites.
 */
public class MapSelect extends DefaultScene implements MapConfig {
    /**
     * Horizontal distance between map labels: label i sits at x = i * 210 + 100.
     */
    private final float cellSpacing;
    private int previousIndex;
    private int currentIndex;
    /**
     * Touch y at the last press; onLogic subtracts it from the current touch y to get the drag
     * offset.
     */
    private float touchY;
    private final int STATE_NONE;
    private final int STATE_ONE;
    private final int STATE_TWO;
    private final int STATE_FOUR;
    /**
     * Read by onLogic through getState: 1 runs animateSnap, 2 follows the finger, and any other
     * value does nothing.
     */
    protected int dragState;
    /**
     * Map whose label is highlighted and whose slots are shown; getSelectedIndex reports -1 when
     * it lies outside 0 to 3.
     */
    private int selectedIndex;
    private int pendingIndex;
    /**
     * Scene index of the slot drawn as active, or -1 when no active slot has been found.
     */
    private int activeIndex;
    private final float rowWidth;
    /**
     * For each map, the sprite names of the label's normal and selected frames; row i feeds label
     * i.
     */
    private String[][] tagNames;
    /**
     * pressTime, tapArmed and tapCount drive the double tap that starts a battle in onItemTap.
     */
    protected long pressTime;
    protected boolean tapArmed;
    protected int tapCount;
    /**
     * animateSnap moves the labels only while snapping is true; snapVelocity keeps its sign and
     * grows by 3 each frame.
     */
    private boolean snapping;
    private float snapVelocity;
    private boolean dragging;
    /**
     * Scene names of the four map labels in label order, resolved through getLabel.
     */
    private Vector labelNames;
    /**
     * Scene indices of the eight slots in row-major order, so slot = row * 4 + column.
     */
    private Vector itemIds;

    public MapSelect(float x, float y, float width, float height, float scaleX, float scaleY) {
        super(x, y, width, height, scaleX, scaleY);
        this.cellSpacing = 210.0F;
        this.STATE_NONE = 0;
        this.STATE_ONE = 1;
        this.STATE_TWO = 2;
        this.STATE_FOUR = 4;
        this.previousIndex = -1;
        this.currentIndex = -1;
        this.touchY = 0.0F;
        this.dragState = 0;
        this.selectedIndex = -1;
        this.pendingIndex = -1;
        this.activeIndex = -1;
        this.rowWidth = 245.0F;
        this.tagNames = new String[][]{{"map_0", "map_select"}, {"map_1", "map_select"}, {"map_2", "map_select"}, {"map_3", "map_select"}};
        this.pressTime = 0L;
        this.tapArmed = false;
        this.tapCount = 0;
        this.currentIndex = 0;
        this.previousIndex = 0;
        this.snapping = false;
        this.snapVelocity = 0.0F;
        this.touchY = 0.0F;
        this.setDragState(0);
        this.dragging = false;
        this.labelNames = new Vector();
        this.itemIds = new Vector();
        this.activeIndex = -1;
        // init must run last, because buildLabels reads labelNames, itemIds and tagNames, which
        // are created above.
        this.init();
    }

    /**
     * Ignores indices outside 0 to 3, which also covers the -1 that indexAt returns on a miss.
     * Always returns false. It only fires the onLabelChanged hook; highlighting and slot refresh
     * are left to selectAndRefresh.
     */
    private boolean selectIndex(int index) {
        if (index >= 0 && index < 4) {
            this.previousIndex = this.currentIndex;
            this.currentIndex = index;
            this.onLabelChanged((String)this.labelNames.get(index));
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
    public void addItem(float x, float y, TextureRegion... frames) {
        FrameSprite slot = new FrameSprite(x, y, frames);
        slot.addObjects(new Object[]{false});
        int slotIndex = this.addChild(slot);
        this.itemIds.add(slotIndex);
    }

    /**
     * The map's first passed slot becomes active, later passed slots get frame 1,
     * and unpassed slots are locked. activeIndex holds a scene index, not a slot position.
     */
    public void updateSlots(int map) {
        // Reset first, so that a map with no passed slot leaves no active slot behind.
        this.activeIndex = -1;
        int foundActive = 0;

        for(int slot = 0; slot != this.itemIds.size(); ++slot) {
            int slotIndex = (Integer)this.itemIds.get(slot);
            FrameSprite sprite = (FrameSprite)Game.getWindow(slotIndex);
            if (sprite != null) {
                // Example: if slots 0 and 3 are passed, slot 0 gets frame 2 and becomes active,
                // slot 3 gets frame 1, and the other six slots get frame 0.
                if (PlayerProgress.isMapPassed(map, slot)) {
                    if (foundActive == 0) {
                        this.activeIndex = slotIndex;
                        sprite.setIndex(2);
                        sprite.setComponent(0, true);
                        foundActive = 1;
                    } else {
                        sprite.setIndex(1);
                        sprite.setComponent(0, true);
                    }
                } else {
                    sprite.setIndex(0);
                    sprite.setComponent(0, false);
                }
            }
        }

        // Carries progress across maps: when the last slot of the previous map is passed and slot
        // 0 of this map is not, slot 0 is marked passed and made active. Example: showing map 1
        // with slot 7 of map 0 passed opens slot 0 of map 1.
        if (map != 0) {
            int lastSlot = this.itemIds.size() - 1;
            if (Game.getWindow((Integer)this.itemIds.get(lastSlot)) != null && PlayerProgress.isMapPassed(map - 1, lastSlot) && !PlayerProgress.isMapPassed(map, 0)) {
                this.tryLockItem(map, 0);
            }
        }

        // Slot 0 of map 0 is marked passed whenever it is not yet, so the first map starts with a
        // playable slot.
        if (map == 0) {
            this.tryLockItem(0, 0);
        }

    }

    @Override
    public void onDraw(Renderer drawContext) {
        TextureRegion background = Game.getSpriteByName("map_bg");
        // A missing background sprite is skipped rather than drawn.
        if (background != null) {
            drawContext.drawSprite(background, 0.0F, 0.0F);
        }

        this.updateTouchTrack();
    }

    /**
     * Hook that selectIndex calls with the label's scene name; it is empty here.
     */
    public void onLabelChanged(String labelName) {
    }

    /**
     * Stops at the first slot that contains the point, so overlapping slots resolve to the lower
     * slot position. A hit plays the button sound and hands the scene index to onItemTap.
     */
    public boolean hitItem(float x, float y) {
        boolean hit = false;

        for(int slot = 0; slot != this.itemIds.size(); ++slot) {
            int slotIndex = (Integer)this.itemIds.get(slot);
            SceneNode node = Game.getWindow(slotIndex);
            if (node != null && node.containsPoint(x, y)) {
                Game.soundManager.playSound("button");
                this.onItemTap(slotIndex);
                hit = true;
                break;
            }
        }

        return hit;
    }

    @Override
    public boolean onTouchDown(int pointerId, float x, float y) {
        if (this.isEnabled()) {
            // Each label's current y is stored in component 0 as the drag origin for onLogic,
            // replacing the x that buildLabels stored there.
            this.touchY = y;

            for(int label = 0; label < 4; ++label) {
                SceneNode node = this.getLabel(label);
                if (node != null) {
                    node.setComponent(0, node.getY());
                }
            }
        }

        return false;
    }

    public int indexAt(float x, float y) {
        // count advances only for labels that exist, so the result is a position among the labels
        // present; with all four present it equals the label index.
        int count = -1;

        for(int label = 0; label < 4; ++label) {
            SceneNode node = this.getLabel(label);
            if (node != null) {
                RectF bounds = node.getBounds();
                ++count;
                if (bounds.contains(x, y)) {
                    return count;
                }
            }
        }

        return -1;
    }

    public void buildLabels() {
        // Slots are added before labels, so the slots take the earlier child indices.
        this.addItems();
        TextureRegion midImage = Game.getSpriteByName("map_select_bg");
        this.labelNames.clear();

        for(int index = 0; index < 4; ++index) {
            // Example: label 2 sits at x = 2 * 210 + 100 = 520, y = 88.
            float x = index * this.cellSpacing + 100.0F;
            String normalName = this.tagNames[index][0];
            String selectedName = this.tagNames[index][1];
            TextureRegion normalImage = Game.getSpriteByName(normalName);
            TextureRegion selectedImage = Game.getSpriteByName(selectedName);
            FrameSprite sprite = new FrameSprite(x, 88.0F, new TextureRegion[]{normalImage, selectedImage});
            String name = "LabelMap_" + normalName;
            this.labelNames.add(name);
            // Component 0 of each label holds its x until onTouchDown replaces it with the y
            // origin.
            sprite.clearComponents();
            sprite.addObjects(new Object[]{x});
            this.addChild(sprite, name);
        }

        if (this.isEnabled()) {
            // LabelMap_mid marks the centre that getCenterX and getCenterY report. The scene then
            // starts on map 0 with its slots refreshed.
            this.addChild(new FrameSprite(100.0F, 88.0F, midImage), "LabelMap_mid");
            this.currentIndex = 0;
            this.previousIndex = 0;
            this.selectIndex(this.currentIndex);
            this.selectAndRefresh(this.currentIndex);
        }

    }

    /**
     * Marks the slot passed only if it was not. When the store accepts the change, the previous
     * active slot drops to frame 1 and this slot becomes active and unlocked. slot must be below
     * itemIds.size().
     */
    public void tryLockItem(int map, int slot) {
        if (!PlayerProgress.isMapPassed(map, slot)) {
            int slotIndex = (Integer)this.itemIds.get(slot);
            FrameSprite sprite = (FrameSprite)Game.getWindow(slotIndex);
            if (sprite != null) {
                boolean stored = PlayerProgress.setMapPassed(map, slot, true);
                if (stored) {
                    // The slot that was active so far drops to frame 1, so the newly passed slot
                    // takes over frame 2.
                    FrameSprite previous = (FrameSprite)Game.getWindow(this.activeIndex);
                    if (previous != null) {
                        previous.setIndex(1);
                    }

                    this.activeIndex = slotIndex;
                    sprite.setIndex(2);
                    sprite.setComponent(0, true);
                }
            }
        }

    }

    @Override
    public void onDrawEnd(Renderer drawContext) {
        // Overlays are drawn in a fixed order: tags, titles, the empty drawExtra hook, slot
        // numbers, then the FightManager tip. Each later layer sits above the earlier ones.
        this.drawTags(drawContext);
        this.drawTitles(drawContext);
        this.drawExtra(drawContext);
        this.drawUseNums(drawContext);
        FightManager.drawTip(drawContext);
    }

    @Override
    public boolean onTouchUp(int pointerId, float x, float y) {
        // Releasing a touch does nothing on this screen.
        return false;
    }

    @Override
    public void onLogic() {
        if (this.isEnabled()) {
            switch(this.getState()) {
                // Case 1 runs animateSnap and falls through to the break. Case 2 moves every label
                // to its stored y origin plus the touch's vertical travel. Example: an origin of
                // 88 and a finger 30 below the press put the label at y = 118.
                case 1:
                    this.animateSnap();
                case 0:
                default:
                    break;
                case 2:
                    if (this.dragging) {
                        float dy = Game.getPrimaryTouch().y - this.touchY;

                        for(int label = 0; label < 4; ++label) {
                            SceneNode node = this.getLabel(label);
                            if (node != null) {
                                node.setTop(Utils.parseFloat(node.getComponent(0)) + dy);
                            }
                        }
                    }
            }

        }
    }

    /**
     * Nothing happens unless the slot of the map is passed. Slot 0 is
     * shown as active without a tap.
     */
    public void chooseItem(int map, int slot) {
        if (PlayerProgress.isMapPassed(map, slot)) {
            this.selectIndex(map);
            // selectAndRefresh rebuilds all slot frames, so the frame 2 set just after overrides
            // whatever updateSlots chose for this slot.
            this.selectAndRefresh(map);
            int slotIndex = (Integer)this.itemIds.get(slot);
            FrameSprite sprite = (FrameSprite)Game.getWindow(slotIndex);
            if (sprite != null) {
                sprite.setIndex(2);
            }

            if (slot != 0) {
                this.onItemTap(slotIndex);
            }
        }

    }

    protected void drawTags(Renderer drawContext) {
        String activeName = "";
        String passedName = "";
        String lockedName = "";
        // Each map has its own set of three tag sprites, chosen by the slot frame: 0 locked, 1
        // passed, 2 active.
        switch(this.getSelectedIndex()) {
            case 0:
                activeName = "maptagbtn2";
                passedName = "maptagbtn1";
                lockedName = "maptagbtn0";
                break;
            case 1:
                activeName = "maptagbg_1_2";
                passedName = "maptagbg_1_1";
                lockedName = "maptagbg_1_0";
                break;
            case 2:
                activeName = "maptagbg_2_2";
                passedName = "maptagbg_2_1";
                lockedName = "maptagbg_2_0";
                break;
            case 3:
                activeName = "maptagbg_3_2";
                passedName = "maptagbg_3_1";
                lockedName = "maptagbg_3_0";
        }

        int slot = 0;

        // The outer loop runs only once; the inner loop visits every slot and then returns.
        while(true) {
            while(slot != this.itemIds.size()) {
                int slotIndex = (Integer)this.itemIds.get(slot);
                SceneNode node = Game.getWindow(slotIndex);
                if (node != null) {
                    float x = node.getX();
                    float y = node.getY();
                    // A frame other than 0 to 2 draws nothing.
                    switch(((FrameSprite)node).getIndex()) {
                        case 0:
                            drawContext.drawSpriteScaled(Game.getSpriteByName(lockedName), x, y, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
                            break;
                        case 1:
                            drawContext.drawSpriteScaled(Game.getSpriteByName(passedName), x, y, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
                            break;
                        case 2:
                            drawContext.drawSpriteScaled(Game.getSpriteByName(activeName), x, y, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
                    }
                }

                ++slot;
            }

            return;
        }
    }

    @Override
    public boolean onTouchMove(int pointerId, float x, float y) {
        // hitItem runs first and taps any slot under the point; a hit skips the label logic
        // entirely.
        if (!this.hitItem(x, y) && this.isEnabled()) {
            this.touchY = 0.0F;
            if (!this.dragging) {
                // With no drag in progress, moving over a label switches the map to that label and
                // refreshes its slots.
                int label = this.indexAt(x, y);
                if (label >= 0) {
                    this.selectAndRefresh(label);
                    Game.soundManager.playSound("button1");
                }
            } else {
                // Ending a drag switches to the snap state and selects the label nearest the
                // centre.
                this.setDragState(1);
                this.dragging = false;
                this.snapToNearest();
            }

            return false;
        } else {
            return false;
        }
    }

    public void addItems() {
        TextureRegion[] frames = new TextureRegion[]{Game.getSpriteByName("maptagbtn0"), Game.getSpriteByName("maptagbtn1"), Game.getSpriteByName("maptagbtn2")};

        // Example: row 1, column 2 gives x = 2 * 195 + 100 = 490 and y = 173 + 197 = 370, and is
        // slot 6.
        for(int row = 0; row < 2; ++row) {
            float y = row * 173.0F + 197.0F;

            for(int column = 0; column < 4; ++column) {
                float x = column * 195.0F + 100.0F;
                this.addItem(x, y, frames);
            }
        }

        this.itemIds.trimToSize();
    }

    public void selectAndRefresh(int index) {
        // The label highlight comes first, then updateSlots reads the newly stored selectedIndex.
        this.setSelected(index);
        this.updateSlots(this.selectedIndex);
    }

    protected void drawUseNums(Renderer drawContext) {
        TextureRegion digits = Game.getSpriteByName("UseNum0");
        if (digits != null) {
            for(int slot = 0; slot != this.itemIds.size(); ++slot) {
                int slotIndex = (Integer)this.itemIds.get(slot);
                SceneNode node = Game.getWindow(slotIndex);
                if (node != null) {
                    float x = node.getX();
                    float y = node.getY();
                    // Each slot shows its 1-based number, so slot 0 shows 1 and slot 7 shows 8.
                    drawContext.drawDigits(digits, x, y, 0.5F, 0.5F, 1.5F, 1.5F, 0.0F, slot + 1, 1.0F, -1);
                }
            }
        }
    }

    public int getSelectedIndex() {
        // An out-of-range value reports -1, which matches no case in drawTags or drawTitles.
        return this.selectedIndex >= 0 && this.selectedIndex < 4 ? this.selectedIndex : -1;
    }

    protected void setSelected(int index) {
        // A negative index is ignored. Otherwise only the chosen label shows all frames, and every
        // other label has that turned off.
        if (index >= 0 && this.selectedIndex < 4) {
            this.selectedIndex = index;

            for(int label = 0; label < 4; ++label) {
                SceneNode node = this.getLabel(label);
                if (node != null) {
                    FrameSprite sprite = (FrameSprite)node;
                    if (label != index) {
                        if (sprite.isShowAll()) {
                            sprite.setShowAll(false);
                        }
                    } else {
                        sprite.setShowAll(true);
                    }
                }
            }
        }

    }

    protected void drawTitles(Renderer drawContext) {
        String titleName = "";
        switch(this.getSelectedIndex()) {
            case 0:
                titleName = "map_title0";
                break;
            case 1:
                titleName = "map_title1";
                break;
            case 2:
                titleName = "map_title2";
                break;
            case 3:
                titleName = "map_title3";
        }

        // Titles are skipped when no map is selected.
        if (!titleName.equals("")) {
            int slot = 0;

            while(true) {
                while(slot != this.itemIds.size()) {
                    int slotIndex = (Integer)this.itemIds.get(slot);
                    SceneNode node = Game.getWindow(slotIndex);
                    if (node != null) {
                        float x = node.getX();
                        float y = node.getY();
                        // Each title is drawn at the slot position shifted by 40 on y.
                        drawContext.drawSpriteScaled(Game.getSpriteByName(titleName), x, y + 40.0F, 0.5F, 0.5F, 1.0F, 1.0F, 0.0F, -1);
                    }

                    ++slot;
                }

                return;
            }
        }
    }

    /**
     * Returns the slot position, not the scene index, of the first slot with frame 2, or -1 when
     * no slot has it.
     */
    public int findActive() {
        int slot = 0;

        FrameSprite sprite;
        do {
            if (slot == this.itemIds.size()) {
                return -1;
            }

            int slotIndex = (Integer)this.itemIds.get(slot);
            sprite = (FrameSprite)Game.getWindow(slotIndex);
            if (sprite != null && 2 == sprite.getIndex()) {
                break;
            }

            ++slot;
        } while(true);

        return slot;
    }

    /**
     * slotIndex is a scene index. An unlocked, non-active slot becomes active and is armed with the
     * time of the tap. Further taps on the active slot are counted in pairs, and a pair within
     * 1000 ms starts the map. Example: taps at 0 and 800 ms start it, taps at 0 and 1200 ms do
     * not. The counter resets after every second tap.
     */
    protected void onItemTap(int slotIndex) {
        FrameSprite sprite = (FrameSprite)Game.getWindow(slotIndex);
        if (sprite != null) {
            if (Utils.toBoolean(sprite.getComponent(0))) {
                sprite.setIndex(2);
                if (this.activeIndex == slotIndex) {
                    // a second tap on the active item within one second opens the map
                    if (this.tapArmed) {
                        if (Game.getTime() - this.pressTime <= 1000L) {
                            MapScene mapScene = (MapScene)Game.getSceneByName("SceneMapPass");
                            if (mapScene != null) {
                                mapScene.startBattle();
                            }
                        }
                    } else {
                        // Only the first tap of each pair records pressTime, so the 1000 ms window
                        // runs from that tap.
                        if (this.tapCount == 0) {
                            this.pressTime = Game.getTime();
                        }

                        ++this.tapCount;
                        if (2 == this.tapCount) {
                            if (Game.getTime() - this.pressTime <= 1000L) {
                                MapScene mapScene = (MapScene)Game.getSceneByName("SceneMapPass");
                                if (mapScene != null) {
                                    mapScene.startBattle();
                                }
                            }

                            this.tapCount = 0;
                        }
                    }

                    // Clearing the arm sends any later tap on this slot through the pair counter.
                    this.tapArmed = false;
                } else {
                    // A different unlocked slot takes over as active, and the old active slot
                    // drops to frame 1.
                    FrameSprite previous = (FrameSprite)Game.getWindow(this.activeIndex);
                    if (previous != null) {
                        previous.setIndex(1);
                    }

                    this.activeIndex = slotIndex;
                    this.pressTime = Game.getTime();
                    this.tapArmed = true;
                }
            } else {
                // Tapping a locked slot keeps it at frame 0 and shows a tip instead of opening it.
                sprite.setIndex(0);
                int map = this.getSelectedIndex();
                // Slot position 2 is handled apart: if slot 1 of the map is not passed, the lock
                // tip is shown; if slot 1 is passed but slot 2 is not, an unlock request goes to
                // UnlockService instead.
                if ((Integer)this.itemIds.get(2) == slotIndex) {
                    if (!PlayerProgress.isMapPassed(map, 1)) {
                        FightManager.showTip("error_lockspass_tip", 60, "LabelMap");
                        return;
                    }

                    if (!PlayerProgress.isMapPassed(map, 2)) {
                        UnlockService.requestUnlock("001");
                        return;
                    }
                }

                FightManager.showTip("error_lockspass_tip", 60, "LabelMap");
            }
        }

    }

    protected void drawExtra(Renderer drawContext) {
    }

    public SceneNode getLabel(int index) {
        SceneNode label = null;
        // Returns null for indices outside labelNames, and every caller checks for null.
        if (index >= 0 && index < this.labelNames.size()) {
            label = Game.getWindowByName((String)this.labelNames.get(index));
        }

        return label;
    }

    public boolean isEnabled() {
        // Always true, so every isEnabled guard in this scene passes.
        return true;
    }

    public float getCenterX() {
        // The centre is taken from the LabelMap_mid sprite, or 0 when that sprite does not exist.
        SceneNode mid = Game.getWindowByName("LabelMap_mid");
        return mid != null ? mid.getX() : 0.0F;
    }

    public void setDragState(int state) {
        this.dragState = state;
    }

    public float getCenterY() {
        SceneNode mid = Game.getWindowByName("LabelMap_mid");
        return mid != null ? mid.getY() : 0.0F;
    }

    /**
     * Returns false without moving anything unless snapping is set. The velocity grows by 3 per
     * frame in its current direction, and a zero velocity counts as positive.
     */
    public boolean animateSnap() {
        boolean landed = false;
        if (!this.snapping) {
            return false;
        } else {
            if (this.snapVelocity < 0.0F) {
                this.snapVelocity += -3.0F;
            } else {
                this.snapVelocity += 3.0F;
            }

            SceneNode label = this.getLabel(this.currentIndex);
            if (label != null) {
                float y = label.getY();
                float centerY = this.getCenterY();
                float correction = 0.0F;
                // When the current label reaches or passes centerY, the velocity drops to 0 and
                // the correction moves every label by centerY - y, which lands the label exactly
                // on the centre. Example: velocity -6, y = 80 and centerY = 88 give a shift of 8.
                if (this.snapVelocity < 0.0F) {
                    if (y <= centerY) {
                        correction = centerY - y;
                        this.snapVelocity = 0.0F;
                        this.snapping = false;
                    }
                } else if (y >= centerY) {
                    correction = centerY - y;
                    this.snapVelocity = 0.0F;
                    this.snapping = false;
                }

                for(int index = 0; index < 4; ++index) {
                    SceneNode node = this.getLabel(index);
                    if (node != null) {
                        node.setTop(node.getY() + this.snapVelocity + correction);
                    }
                }

                // True only on the frame in which the snap finishes.
                landed = !this.snapping;
            }

            return landed;
        }
    }

    /**
     * If label 3's y is at most centerY, or else label 0's y is at least centerY, the probe uses
     * that edge label's y; otherwise it uses the centre point. indexAt may return -1, which
     * selectIndex ignores.
     */
    public void snapToNearest() {
        float centerX = this.getCenterX();
        float centerY = this.getCenterY();
        SceneNode last = this.getLabel(3);
        if (last != null) {
            float y = last.getY();
            boolean found;
            if (y <= centerY) {
                found = true;
            } else {
                y = 0.0F;
                found = false;
            }

            if (!found) {
                SceneNode first = this.getLabel(0);
                if (first == null) {
                    return;
                }

                y = first.getY();
                if (y >= centerY) {
                    found = true;
                }
            }

            if (found) {
                this.selectIndex(this.indexAt(centerX, y));
            } else {
                this.selectIndex(this.indexAt(centerX, centerY));
            }
        }

    }

    public int getState() {
        return this.dragState;
    }
}
