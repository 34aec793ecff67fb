/*
 * A base class for nodes in a scene tree, where each node holds its children as integer ids that
 * Game.getWindow resolves to nodes. Each frame, updateFrame clears finished touches, runs logic,
 * steps any playing action and rebuilds the world transform when dirty, then recurses into the
 * children. It also sets attached, which drawTree needs before it will draw a node. Setters mark
 * the node dirty and send a numeric state code up to the parent's onMessage and down to visible
 * descendants through notifyState. Key and touch input go to children from last to first, with
 * touch points mapped through toLocal. touchMap routes later moves and releases back to the child
 * that took the press.
 */
package com.engine.Kernel;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.KeyEvent;

import com.og.action.ActionPlayer;
import com.og.action.Combo;
import com.og.action.Frame;
import com.og.action.TranslateTween;
import com.og.util.Color;
import com.og.util.DebugLog;
import com.og.util.Matrix3;
import com.og.util.ObjectList;
import com.og.util.Vector2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public abstract class SceneNode {
	/**
	 * Shared by every node. switchScene sets it when a switch goes through the loading scene, and
	 * the next switch clears it.
	 */
	static boolean sceneSwitching = false;
	/**
	 * Set by addChild, addChildById and message type 0. The next updateFrame re-sorts the children
	 * by opacity and clears it.
	 */
	protected boolean childrenDirty;
	/**
	 * Set through setPaused. updateFrame clears it on the current scene once checkTouchTimeout
	 * reports that its period has run out.
	 */
	protected boolean locked = false;
	/**
	 * While this is -1, addChild registers the child with the window manager and records the id it
	 * gets back.
	 */
	public int nodeIndex = -1;
	/**
	 * In this class it is read only as the sort key in sortChildren. Lower values come earlier in
	 * childIds, so those nodes draw first and get input last.
	 */
	protected float opacity = 0.0F;
	protected int parentIndex = -1;
	public SceneNode parent = null;
	/**
	 * Local transform, color and touchState. worldState is derived from this and the parent's
	 * worldState in updateWorldTransform.
	 */
	protected SpriteState state = new SpriteState();
	protected Vector2 size = new Vector2();
	public SpriteState worldState = new SpriteState();
	/**
	 * Boxed Integer window ids. List order is draw order, and input dispatch walks it in reverse.
	 */
	protected Vector childIds = new Vector();
	/**
	 * Ids of children that accepted a touch-down, with no duplicates. updateFrame returns each of
	 * them to touchState 0 once it holds no pointers.
	 */
	protected LinkedList removedIds = new LinkedList();
	/**
	 * Shared by all nodes and only meaningful when debug drawing is on. Each new node resets it to
	 * -1.
	 */
	protected static int focusedIndex;
	/**
	 * Pointer ids this node currently holds. dispatchTouchDown only accepts a new pointer while
	 * the count is below maxTouches.
	 */
	protected LinkedList activeTouches = new LinkedList();
	/**
	 * Maps a pointer id to the id of the child that accepted that pointer's touch-down, so moves
	 * and releases try that child first.
	 */
	protected HashMap touchMap = new HashMap(10);
	public Matrix3 worldMatrix = new Matrix3();
	/**
	 * Built from the local state, not worldState. toLocal uses it to map points from parent space
	 * into this node's space.
	 */
	public Matrix3 inverseMatrix = new Matrix3();
	/**
	 * When set, the next updateFrame recomputes worldState and both matrices, then clears it.
	 */
	protected boolean dirty = true;
	public boolean enabled = true;
	public boolean hidden = false;
	public boolean attached = false;
	/**
	 * Set by setHidden and cleared by restore and the setActive paths. While set, the node takes
	 * no touches, runs no onLogic and does not update its children, yet it still draws if it is
	 * attached.
	 */
	public boolean destroyRequested = false;
	/**
	 * A one-shot guard. setVisibleState acts only while this is true and then clears it. The
	 * enabling paths of setActive set it again.
	 */
	protected boolean stateChanged = true;
	/**
	 * Combo ids set by setLoopAction and setEndAction. When a combo finishes or is forced to its
	 * end, its id is compared against these two.
	 */
	protected int startActionId = -1;
	protected int endActionId = -1;
	protected int maxTouches = 1;
	protected Renderer drawContext;
	/**
	 * Set by dispatchTouchDown. The next updateFrame uses it to reset idle children in removedIds,
	 * then clears it.
	 */
	protected boolean touchActive = false;
	protected ActionPlayer actionQueue;
	protected boolean actionRunning = false;
	protected boolean clipEnabled = false;
	/**
	 * A single timer for the whole process, shared by every node and used by checkTouchTimeout.
	 */
	protected static boolean touchTimerStart = true;
	protected static long touchStartTime;
	/**
	 * Holds arbitrary objects. switchScene uses it to hand the target scene name to the loading
	 * scene.
	 */
	protected ObjectList components;
	private boolean destroyed;

	public SceneNode() {
		this.worldMatrix.setIdentity();
		this.inverseMatrix.setIdentity();
		this.dirty = true;
		this.enabled = true;
		this.hidden = false;
		this.attached = false;
		this.destroyRequested = false;
		this.stateChanged = true;
		this.startActionId = -1;
		this.endActionId = -1;
		this.maxTouches = 1;
		this.drawContext = new Renderer(this);
		this.touchActive = false;
		this.actionQueue = new ActionPlayer();
		this.actionRunning = false;
		this.clipEnabled = false;
		// This field is static, so creating any node clears the debug focus for all nodes.
		focusedIndex = -1;
		this.components = new ObjectList();
		this.components.trimToSize();
		this.destroyed = false;
	}

	public static int getFocusedIndex() {
		// Returns -1 whenever debug drawing is off, so focus exists only in debug mode.
		return !Game.isDrawDebug() ? -1 : focusedIndex;
	}

	/**
	 * Does nothing outside debug mode. Passing -1 always clears the focus, and any other index is
	 * taken only while nothing is focused, so the first node to claim focus keeps it until it is
	 * cleared.
	 */
	public static void setFocusedIndex(int index) {
		if (Game.isDrawDebug()) {
			if (index == -1) {
				focusedIndex = index;
			} else {
				if (getFocusedIndex() == -1) {
					focusedIndex = index;
				}
			}
		}
	}

	/**
	 * Jumps the current combo to its final frame and applies it. For example, a combo with start
	 * offset 10 and length 30 is evaluated at 40. It then stops playback and calls onFrame, but
	 * not onActionFinished.
	 */
	void applyPendingAction() {
		Combo combo = this.actionQueue.getCombo();
		combo.apply(combo.getStartOffset() + combo.getTotalLength(),
				this.actionQueue.getFrame());
		applyActionFrame(this.actionQueue.getFrame(), this.actionQueue.getCombo());
		this.actionRunning = false;
		onFrame(combo.getId());
	}

	public boolean isActing() {
		return this.actionRunning;
	}

	public void removeAllChildren() {
		int id;
		if (this.childIds != null) {
			// Size is read again after each removal and the last id is taken each time. The loop
			// ends only when removing a window takes its id out of childIds, which onMessage type
			// 11 does.
			for (int i = this.childIds.size(); i > 0; i = this.childIds.size()) {
				id = ((Integer) this.childIds.get(i - 1)).intValue();
				Game.getWindowManager().removeWindow(id);
			}
		}
	}

	public abstract void onDraw(Renderer drawContext);

	public void onDrawOverlay(Renderer drawContext) {
	}

	public abstract void onDrawEnd(Renderer drawContext);

	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	public abstract boolean onKeyUp(int keyCode, KeyEvent event);

	public abstract boolean onTouchDown(int pointerId, float x,
			float y);

	/**
	 * dispatchTouchUp calls this for releases that no child handled.
	 */
	public abstract boolean onTouchMove(int pointerId, float x, float y);

	/**
	 * dispatchTouchMove calls this for moves that no child handled.
	 */
	public abstract boolean onTouchUp(int pointerId, float x, float y);

	/**
	 * onMessage calls this first for every message type, before its own handling of the message.
	 */
	public abstract void onEvent(int type, int value);

	/**
	 * Receives the combo id when an action finishes in updateFrame, or when applyPendingAction
	 * forces it to its end.
	 */
	public abstract void onFrame(int frame);

	public abstract void onStateChange(int state);

	/**
	 * notifyState calls this after the code has already reached all visible children.
	 */
	public abstract void onReset(int state);

	/**
	 * Called once per updateFrame, but only while the node is enabled and has no destroy request.
	 */
	public abstract void onLogic();

	/**
	 * Copies only the channels that the combo animates, and the skew values go to the anchor
	 * through setOffset. Each setter sends its own notification, so a frame with all five channels
	 * sends five codes up and down the tree.
	 */
	void applyActionFrame(Frame frame, Combo combo) {
		if (combo.hasTranslation()) {
			setPosition(frame.translation.x, frame.translation.y);
		}
		if (combo.hasSkew()) {
			setOffset(frame.skew.x, frame.skew.y);
		}
		if (combo.hasScale()) {
			setScale(frame.scale.x, frame.scale.y);
		}
		if (combo.hasRotation()) {
			setRotation(frame.rotation);
		}
		if (combo.hasColor()) {
			applyTransform(frame.color);
		}
	}

	/**
	 * Stores the local color, then derives the world color at once by multiplying each channel
	 * with the parent's world color. For example, a local alpha of 0.5 under a parent alpha of 0.8
	 * gives 0.4. A root node copies its local color as it is.
	 */
	public void applyTransform(Color color) {
		this.state.color.setRgba(color.alpha, color.red, color.green, color.blue);
		if (this.parent != null) {
			Color parentColor = this.parent.worldState.color;
			this.worldState.color.setRgba(
					this.state.color.alpha * parentColor.alpha,
					this.state.color.red * parentColor.red,
					this.state.color.green * parentColor.green,
					this.state.color.blue * parentColor.blue);
		} else {
			this.worldState.color.setArgb(this.state.color.argb);
		}
		notifyParentState(4);
		onStateChange(4);
	}

	public void addComponents(ObjectList objectList) {
		// Replaces the list rather than appending, and the list is cleared even when objectList is
		// null.
		clearComponents();
		if ((this.components != null) && (objectList != null)) {
			this.components.addAll(objectList);
			this.components.trimToSize();
		}
	}

	public void appendComponents(ObjectList objectList) {
		if ((this.components != null) && (objectList != null)) {
			this.components.addAll(objectList);
			this.components.trimToSize();
		}
	}

	/**
	 * Appends each element separately. A null array is ignored, but null elements are added.
	 */
	public void addObjects(Object... objects) {
		if ((objects != null) && (this.components != null)) {
			for (int i = 0; i != objects.length; i++) {
				this.components.add(objects[i]);
			}
			this.components.trimToSize();
		}
	}

	public void clearComponents() {
		if (this.components != null) {
			this.components.clear();
		}
	}

	public ObjectList getComponents() {
		// Returns the node's own list, so changes a caller makes show up in this node.
		ObjectList objectList = null;
		if (this.components != null) {
			objectList = this.components;
		}
		return objectList;
	}

	protected void markDestroyed() {
		this.destroyed = true;
	}

	public boolean isDestroyed() {
		return this.destroyed;
	}

	/**
	 * Treats the position as the center. Position (100,50) with size 40x20 gives left 80, top 40,
	 * right 120, bottom 60. A destroyed node returns an empty rectangle at the origin.
	 */
	public RectF getBounds() {
		RectF bounds;
		if (isDestroyed()) {
			bounds = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
		} else {
			float width = getWidth();
			float height = getHeight();
			float centerX = getX();
			float centerY = getY();
			float left = centerX - width / 2.0F;
			float top = centerY - height / 2.0F;
			bounds = new RectF(left, top, left + width, height + top);
		}
		return bounds;
	}

	/**
	 * Draws two whole numbers with the "touchNum" digit sprite, the second one a texture height
	 * below the first. The float values are truncated by the int casts.
	 */
	public void drawTouchMarks(float x, float y,
			float first, float second) {
		if (Game.isDrawDebug()) {
			TextureRegion texture = Game.getSpriteByName("touchNum");
			if (texture != null) {
				float secondY = y + texture.getHeight();
				this.drawContext.drawNamedDigits("touchNum", x,
						y, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F,
						(int) first, 1.0F, -1);
				this.drawContext.drawNamedDigits("touchNum", x, secondY,
						0.0F, 0.0F, 1.0F, 1.0F, 0.0F, (int) second, 1.0F, -1);
			}
		}
	}

	public void updateTouchTrack() {
		if (Game.isDrawDebug()) {
			drawTouchMarks(0.0F, 100.0F, Game.getPrimaryTouch().x,
					Game.getPrimaryTouch().y);
		}
	}

	/**
	 * In debug mode, moves the focused window to the primary touch point and prints that point, so
	 * the window follows the finger.
	 */
	public void dispatchTouchToFocus() {
		if (Game.isDrawDebug()) {
			int focus = getFocusedIndex();
			if (focus >= 0) {
				SceneNode focused = Game.getWindow(focus);
				if (focused != null) {
					float width = Game.getPrimaryTouch().x;
					float height = Game.getPrimaryTouch().y;
					focused.setPosition(width, height);
					drawTouchMarks(0.0F, 100.0F, width, height);
				}
			}
		}
	}

	/**
	 * drawTree calls this after each child is drawn.
	 */
	public void updateTouch() {
		if (Game.isDrawDebug()) {
			updateTouchTrack();
			dispatchTouchToFocus();
		}
	}

	/**
	 * An unknown index only logs a warning. When an action is already running, it is first forced
	 * to its final frame, so its end state and onFrame still happen before the new combo starts.
	 */
	public void playAction(int index, float frameRate) {
		if (Game.getActionManager().getAction(index) != null) {
			if (this.actionRunning) {
				applyPendingAction();
			}
			this.actionRunning = true;
			this.actionQueue.setCombo(Game.getActionManager().getAction(index));
			this.actionQueue.play(frameRate);
		} else {
			DebugLog.warn("NULL ComobAction!!! ID = " + index);
		}
	}

	public Object getComponent(int index) {
		Object object = null;
		// An index out of range returns null, with no exception.
		if ((this.components != null) && (index < this.components.size()) && (index >= 0)) {
			object = this.components.get(index);
		}
		return object;
	}

	public void setComponent(int index, Object object) {
		if ((this.components != null) && (index < this.components.size()) && (index >= 0)) {
			this.components.set(index, object);
		}
	}

	/**
	 * Builds a one-off translation combo. Unlike playAction, a combo that is already running is
	 * replaced without being applied to its end.
	 */
	public void startAction(float startX, float startY, float endX,
			float endY, int duration) {
		this.actionRunning = true;
		Combo combo = Game.getActionManager().obtainAction(false);
		combo.addTween(TranslateTween.create(startX, startY,
				endX, endY, duration, 0));
		this.actionQueue.setCombo(combo);
		this.actionQueue.play();
	}

	/**
	 * Rejects a null child or one that already has a parent. Returns the id the window manager
	 * assigned, and -1 on rejection.
	 */
	public Integer addChild(SceneNode child) {
		int index = -1;
		Integer id = -1;
		if ((child == null) || (child.getParent() != null)) {
			DebugLog.error("Add Child fail!!!");
		} else {
			if (child.getNodeIndex() == -1) {
				index = Game.getWindowManager().addWindow(child);
				this.childIds.add(Integer.valueOf(index));
				id = index;
			}
			child.parent = this;
			this.childrenDirty = true;
		}
		return id;
	}

	/**
	 * Works like addChild, but registers the child under a name through the window manager.
	 */
	public Integer addChild(SceneNode child, String name) {
		int index = -1;
		Integer id = -1;
		if ((child == null) || (child.getParent() != null)) {
			DebugLog.error("Add Child fail!!!");
		} else {
			if (child.getNodeIndex() == -1) {
				index = Game.getWindowManager().addNamedWindow(child,
						name);
				this.childIds.add(Integer.valueOf(index));
				id = index;
			}
			child.parent = this;
			this.childrenDirty = true;
		}
		return id;
	}

	/**
	 * Passes a code down the tree depth first. Hidden children and their whole subtrees are
	 * skipped, and every child is handled before this node's onReset.
	 */
	public void notifyState(int state) {
		for (int i = 0; i < this.childIds.size(); i++) {
			int id = ((Integer) this.childIds.get(i)).intValue();
			SceneNode child = Game.getWindow(id);
			if (!child.hidden) {
				child.notifyState(state);
			}
		}
		onReset(state);

		// Every code from 0 to 10 sets dirty, and codes 5, 7, 8 and 9 also drop all pointer
		// tracking. Code 11 unregisters this node, code 12 forces a running action to its end, and
		// codes outside 0 to 12 do nothing here.
		switch (state) {
		case 0:
			this.dirty = true;
			break;
		case 1:
			this.dirty = true;
			break;
		case 2:
			this.dirty = true;
			break;
		case 3:
			this.dirty = true;
			break;
		case 4:
			this.dirty = true;
			break;
		case 5:
			this.dirty = true;
			this.touchMap.clear();
			this.activeTouches.clear();
			break;
		case 6:
			this.dirty = true;
			break;
		case 7:
			this.dirty = true;
			this.touchMap.clear();
			this.activeTouches.clear();
			break;
		case 8:
			this.dirty = true;
			this.touchMap.clear();
			this.activeTouches.clear();
			break;
		case 9:
			this.dirty = true;
			this.touchMap.clear();
			this.activeTouches.clear();
			break;
		case 10:
			this.dirty = true;
			break;
		case 11:
			Game.getWindowManager().removeWindow(this.nodeIndex);
			break;
		case 12:
			// When the combo is the start action, setActive(false) is called, which re-enables a
			// disabled node. When it is the end action, the node is hidden before the final frame
			// is applied.
			if (isActing()) {
				if (this.actionQueue.getCombo().getId() == -1) {
				} else if (this.actionQueue.getCombo().getId() == this.startActionId) {
					setActive(false);
				} else if (this.actionQueue.getCombo().getId() == this.endActionId) {
					this.hidden = true;
				}
				applyPendingAction();
			}
			break;
		}
	}

	/**
	 * Receives codes from children through notifyParentState, with value holding the child's
	 * nodeIndex. Type 0 triggers a re-sort, type 6 records the child in removedIds, type 7 removes
	 * it from there and type 11 drops the first matching child id.
	 */
	public void onMessage(int type, int value) {
		onEvent(type, value);
		switch (type) {
		case 0:
			this.childrenDirty = true;
			break;
		case 6:
			addRemoval(value);
			break;
		case 7:
			removeTouch(value);
			break;
		case 11:
			for (int i = 0; i < this.childIds.size(); i++) {
				if (((Integer) this.childIds.get(i)).intValue() != value) {
					continue;
				}
				this.childIds.remove(i);
				break;
			}
			break;
		}
	}

	/**
	 * Sends a code one level up, since onMessage does not forward it, and down to all visible
	 * descendants. This node's own state is left to the caller, which is why the setters also set
	 * dirty and call onStateChange.
	 */
	public void notifyParentState(int state) {
		if (this.parent != null) {
			this.parent.onMessage(state, this.nodeIndex);
		}
		for (int i = 0; i < this.childIds.size(); i++) {
			int id = ((Integer) this.childIds.get(i)).intValue();
			SceneNode child = Game.getWindow(id);
			if (!child.hidden) {
				child.notifyState(state);
			}
		}
	}

	/**
	 * Below the limit every pointer passes. At the limit, only pointers already held pass. For
	 * example, with maxTouches 1 and pointer 3 held, pointer 3 returns true and pointer 4 returns
	 * false.
	 */
	public boolean canTouch(int pointerId) {
		boolean result = true;
		if (this.activeTouches.size() >= this.maxTouches) {
			result = false;
			for (Integer touchId : (LinkedList<Integer>) this.activeTouches) {
				if (pointerId == touchId.intValue()) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * state.touchState: 0 idle, 1 touched, 2 blocks all key and touch
	 * dispatch. Setting the current value does nothing. Other values are stored with no
	 * notifications.
	 */
	public void setState(int newState) {
		if (newState != this.state.touchState) {
			switch (newState) {
			case 0:
				// Leaving the touched state drops every held pointer and tells visible descendants
				// (code 7) before the parent hears code 5.
				if (this.state.touchState == 1) {
					notifyState(7);
					this.touchMap.clear();
					this.activeTouches.clear();
				}
				notifyParentState(5);
				onStateChange(5);
				break;
			case 1:
				// Only a move from idle to touched notifies. Going from 2 to 1 just stores the new
				// value.
				if (this.state.touchState == 0) {
					notifyParentState(6);
					onStateChange(6);
				}
				break;
			case 2:
				if (this.state.touchState == 1) {
					notifyState(7);
					this.touchMap.clear();
					this.activeTouches.clear();
				}
				notifyParentState(8);
				onStateChange(8);
			default:
				break;
			}
			// Stored after the notifications, so handlers called during them still see the old
			// touchState.
			this.state.touchState = newState;
			this.dirty = true;
		}
	}

	/**
	 * With false, it acts only on a disabled node. It enables and unhides the node, clears
	 * destroyRequested, arms stateChanged again and sends codes 13 then 10. With true, a disabled
	 * node that has a start action stays disabled while that action plays, and onActionFinished
	 * enables it at the end. Without a start action, the false path runs. An enabled node is left
	 * as it is either way.
	 */
	public void setActive(boolean active) {
		if (!active) {
			if (!this.enabled) {
				this.enabled = true;
				this.destroyRequested = false;
				this.hidden = false;
				this.dirty = true;
				this.stateChanged = true;
				notifyParentState(13);
				onStateChange(13);
				notifyParentState(10);
				onStateChange(10);
			}
		} else {
			if ((!this.enabled) && (this.startActionId != -1)) {
				this.destroyRequested = false;
				this.hidden = false;
				this.dirty = true;
				this.stateChanged = true;
				notifyParentState(13);
				onStateChange(13);
				playAction(this.startActionId, 1.0F);
			} else {
				setActive(false);
			}
		}
	}

	/**
	 * Does nothing unless stateChanged is set. With false, it hides and disables the node at once,
	 * releases any touch, and sends 9 then 12. With true and an end action set, it only disables
	 * the node and plays that action, and onActionFinished hides it later. Otherwise the false
	 * path runs.
	 */
	public void setVisibleState(boolean visible) {
		if (!visible) {

			if (this.stateChanged) {
				this.hidden = true;
				this.enabled = false;
				this.dirty = true;
				if (this.state.touchState == 1) {
					this.touchMap.clear();
					this.activeTouches.clear();
					// touchState is reset directly, not through setState, so the parent and
					// descendants get code 7 instead of code 5.
					this.state.touchState = 0;
					notifyParentState(7);
				}
				this.stateChanged = false;
				notifyParentState(9);
				onStateChange(9);
				notifyParentState(12);
				onStateChange(12);
			}

		} else {
			if ((this.stateChanged) && (this.endActionId != -1)) {
				this.enabled = false;
				this.dirty = true;
				playAction(this.endActionId, 1.0F);
				if (this.state.touchState == 1) {
					this.touchMap.clear();
					this.activeTouches.clear();
					this.state.touchState = 0;
					notifyParentState(7);
				}
				this.stateChanged = false;
				notifyParentState(9);
				onStateChange(9);
			} else {
				setVisibleState(false);
			}
		}
	}

	/**
	 * Each transform setter stores its value, marks the node dirty and sends a code. Position,
	 * left, top and size send 0, rotation sends 1, scale sends 2, anchor sends 3 and color sends
	 * 4.
	 */
	public void setPosition(float x, float y) {
		this.dirty = true;
		this.state.position.x = x;
		this.state.position.y = y;
		notifyParentState(0);
		onStateChange(0);
	}

	public void setLeft(float x) {
		this.dirty = true;
		this.state.position.x = x;
		notifyParentState(0);
		onStateChange(0);
	}

	public void setTop(float y) {
		this.dirty = true;
		this.state.position.y = y;
		notifyParentState(0);
		onStateChange(0);
	}

	public void setRotation(float rotation) {
		this.dirty = true;
		this.state.rotation = rotation;
		notifyParentState(1);
		onStateChange(1);
	}

	public void setSize(float width, float height) {
		this.dirty = true;
		this.size.x = width;
		this.size.y = height;
		notifyParentState(0);
		onStateChange(0);
	}

	public void setOffset(float x, float y) {
		this.dirty = true;
		this.state.anchor.x = x;
		this.state.anchor.y = y;
		notifyParentState(3);
		onStateChange(3);
	}

	/**
	 * Sets the anchor to a fraction of the current size. With x 0.5 and width 80, anchor.x becomes
	 * 40. Set the size first, because the width and height are read at call time.
	 */
	public void scaleBy(float x, float y) {
		this.dirty = true;
		this.state.anchor.x = (x * getWidth());
		this.state.anchor.y = (y * getHeight());
		notifyParentState(3);
		onStateChange(3);
	}

	public void setScale(float x, float y) {
		this.dirty = true;
		this.state.scale.x = x;
		this.state.scale.y = y;
		notifyParentState(2);
		onStateChange(2);
	}

	/**
	 * Maps a point from parent coordinates into this node's local space with inverseMatrix, and
	 * returns a new vector.
	 */
	public Vector2 toLocal(float x, float y) {
		Vector2 localPoint = new Vector2(x, y);
		this.inverseMatrix.transform(this.inverseMatrix, new Vector2(x,
				y), localPoint);
		return localPoint;
	}

	/**
	 * Uses a local box from (0,0) to the size, edges included. With size 40x20, local (40,0) is
	 * inside and (40.1,0) is outside.
	 */
	public boolean containsPoint(float x, float y) {
		boolean result = false;
		Vector2 localPoint = toLocal(x, y);
		if ((localPoint.x <= this.size.x) && (localPoint.x >= 0.0F)
				&& (localPoint.y <= this.size.y) && (localPoint.y >= 0.0F)) {
			result = true;
		}
		return result;
	}

	public PointF getPosition() {
		return new PointF(getX(), getY());
	}

	public float getX() {
		return this.state.position.x;
	}

	public float getY() {
		return this.state.position.y;
	}

	public float getWidth() {
		return this.size.x;
	}

	public float getHeight() {
		return this.size.y;
	}

	public int getNodeIndex() {
		return this.nodeIndex;
	}

	public SceneNode getParent() {
		return this.parent;
	}

	/**
	 * Searches removedIds, not childIds, one entry at a time.
	 */
	public boolean containsChildId(int childId) {
		boolean result = false;
		for (Integer id : (LinkedList<Integer>) this.removedIds) {
			if (id.intValue() == childId) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Skips ids that are already present, so each child is recorded at most once.
	 */
	public void addRemoval(int index) {
		if (!containsChildId(index)) {
			this.removedIds.add(Integer.valueOf(index));
		}
	}

	/**
	 * Removes the first matching id from removedIds, not from activeTouches.
	 */
	public void removeTouch(int index) {
		Iterator iterator = this.removedIds.iterator();
		while (iterator.hasNext()) {
			if (index == ((Integer) iterator.next()).intValue()) {
				iterator.remove();
				break;
			}
		}
	}

	protected boolean addObject(Node node, String name) {
		// An empty name is rejected without calling Game.registerObject, and a null name throws a
		// NullPointerException.
		return !name.equals("")
				&& Game.registerObject(node, name);
	}

	public void setHidden() {
		// Only sets destroyRequested. The node stops logic, touch input and child updates, but
		// keeps drawing. restore clears the flag.
		this.destroyRequested = true;
	}

	public void addChildById(int id) {
		SceneNode child = Game.getWindow(id);
		// For a window that is already registered. The parent check keeps a child from being
		// attached under two nodes.
		if ((child != null) && (child.parent == null)) {
			child.parent = this;
			this.childIds.add(Integer.valueOf(id));
			this.childrenDirty = true;
		} else {
			DebugLog.error("Add Child fail!!!");
		}
	}

	public void restore() {
		// Besides clearing the request, this makes this node the current scene.
		this.destroyRequested = false;
		Game.setCurrentSceneId(getNodeIndex());
	}

	/**
	 * An empty name does nothing. sceneSwitching is static and shared by every node. Without
	 * switching through loading the flag is cleared and the switch goes direct. If the loading
	 * scene is missing, the switch goes direct and the flag stays false.
	 */
	public void switchScene(String newSceneName) {
		if (!newSceneName.equals("")) {
			ScriptedNode currentScene = Game.getCurrentScene();
			ScriptedNode nextScene = Game.getSceneByName(newSceneName);
			if ((currentScene != null) && (nextScene != null)) {
				if (Game.isSwitchingLoading()) {
					// Every other switch goes through the loading scene, which receives the target name
					if (sceneSwitching) {
						sceneSwitching = false;
					} else {
						ScriptedNode sceneSwitchingLoading = Game
								.getSceneByName("SceneSwitchingLoading");
						if (sceneSwitchingLoading != null) {
							sceneSwitchingLoading.clearComponents();
							sceneSwitchingLoading.addObjects(new Object[] { newSceneName });
							sceneSwitching = true;
							nextScene = sceneSwitchingLoading;
						}
					}
				} else {
					if (sceneSwitching) {
						sceneSwitching = false;
					}
				}
				// setPaused(true) locks the target, and updateFrame unlocks it after
				// checkTouchTimeout reports its timeout. setActive(false) enables the target if it
				// is disabled.
				Game.setLastSceneId(currentScene.getNodeIndex());
				nextScene.setPaused(true);
				nextScene.setActive(false);
			}
		}
	}

	public void endScene(String sceneName) {
		if (!sceneName.equals("")) {
			ScriptedNode lastScene = Game.getCurrentScene();
			ScriptedNode nextScene = Game.getSceneByName(sceneName);
			if ((lastScene != null) && (nextScene != null)) {
				// The current scene gets onDown and then a destroy request. The target is enabled
				// if it is disabled.
				lastScene.onDown();
				lastScene.setHidden();
				nextScene.setActive(false);
			}
		}
	}

	public void resumeScene(String sceneName) {
		if (!sceneName.equals("")) {
			ScriptedNode lastScene = Game.getCurrentScene();
			ScriptedNode nextScene = Game.getSceneByName(sceneName);
			if ((lastScene != null) && (nextScene != null)) {
				// The current scene is hidden at once through the no-animation path, which only
				// acts if its stateChanged is set. The target then becomes the current scene
				// before onUp.
				lastScene.setVisibleState(false);
				nextScene.restore();
				nextScene.onUp();
			}
		}
	}

	protected void removeObject(String name) {
		if (!name.equals("")) {
			Game.removeObject(name);
		}
	}

	protected void setPaused(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Draws a registered object with this node's renderer. Unknown names are ignored.
	 */
	protected void drawObject(String name) {
		if (!name.equals("")) {
			Node object = Game.getObject(name);
			if (object != null)
				object.update(this.drawContext);
		}
	}

	protected void updateObject(String name) {
		if (!name.equals("")) {
			Node object = Game.getObject(name);
			if (object != null)
				object.updateEffects();
		}
	}

	/**
	 * Only ids the action manager knows are accepted, and never the current end action, so the
	 * start and end actions cannot share a combo. Passing -1 is ignored, so the start action
	 * cannot be cleared here.
	 */
	public void setLoopAction(int id) {
		if (id != -1) {
			if (Game.getActionManager().hasAction(id)) {
				if (this.endActionId != id)
					this.startActionId = id;
				else
					DebugLog.error("NULL repeat!!!!");
			} else
				DebugLog.error("NULL ComobAction!!!!");
		}
	}

	protected boolean isLocked() {
		return this.locked;
	}

	/**
	 * Mirrors setLoopAction, and refuses an id equal to the current start action.
	 */
	public void setEndAction(int id) {
		if (id != -1) {
			if (Game.getActionManager().hasAction(id)) {
				if (this.startActionId != id)
					this.endActionId = id;
				else
					DebugLog.error("NULL repeat!!!!");
			} else
				DebugLog.error("NULL ComobAction!!!!");
		}
	}

	// First call starts the timer; once it has run out, the scene from Game.getLastScene() is hidden.
	protected boolean checkTouchTimeout() {
		boolean flag = false;
		// Returns true only on the call that finds the period over. That call also resets the
		// timer, so the next call starts a new period.
		if (touchTimerStart) {
			touchStartTime = Game.getTime();
			touchTimerStart = false;
		} else {
			long t = Game.getTime();
			// The difference is in Game.getTime units. The timer is static, shared by all nodes.
			if (t - touchStartTime > 5L) {
				flag = true;
				ScriptedNode lastScene = Game.getLastScene();
				if (lastScene != null)
					lastScene.setVisibleState(false);
				touchStartTime = 0L;
				touchTimerStart = true;
			}
		}
		return flag;
	}

	public void setMaxTouches(int maxTouches1) {
		// There is no range check. A value of 0 makes dispatchTouchDown refuse every pointer.
		this.maxTouches = maxTouches1;
	}

	/**
	 * Swaps pairs so that opacity ascends, at quadratic cost. Children with equal opacity may
	 * change their relative order.
	 */
	public void sortChildren() {
		for (int i = 0; i < this.childIds.size(); i++)
			for (int j = i + 1; j < this.childIds.size(); j++)
				if (Game.getWindow(
						((Integer) this.childIds.get(i)).intValue()).opacity > Game
						.getWindowManager()
						.getWindow(((Integer) this.childIds.get(j)).intValue()).opacity) {
					int k = ((Integer) this.childIds.get(i)).intValue();
					this.childIds.set(i, (Integer) this.childIds.get(j));
					this.childIds.set(j, Integer.valueOf(k));
				}

	}

	/**
	 * Calls setVisibleState(false) on each id, which hides and disables every node that still has
	 * stateChanged set. Ids with no window are skipped.
	 */
	public void showChildren(Vector vector) {
		if ((vector != null) && (vector.size() > 0))
			for (int size = 0; size < vector.size(); size++) {
				SceneNode node = Game.getWindow(((Integer) vector.get(size)).intValue());
				if (node != null)
					node.setVisibleState(false);
			}

	}

	/**
	 * Calls setActive(false) on each id, which re-enables any node in the list that is disabled.
	 */
	public void hideChildren(Vector vector) {
		if ((vector != null) && (vector.size() > 0))
			for (int size = 0; size < vector.size(); size++) {
				SceneNode node = Game.getWindow(((Integer) vector.get(size)).intValue());
				if (node != null)
					node.setActive(false);
			}

	}

	/**
	 * Nothing is dispatched while touchState is 2 or the node is disabled. Children are tried from
	 * last to first, the first to return true stops the search, and this node's own handler runs
	 * only if no child consumed the key.
	 */
	public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (this.state.touchState != 2) {
			if (this.enabled) {
				for (int i = this.childIds.size() - 1; i >= 0; i--) {
					int childId = ((Integer) this.childIds.get(i)).intValue();
					SceneNode child = Game.getWindow(childId);
					if (child.dispatchKeyDown(keyCode, event)) {
						return true;
					}
				}

				result = onKeyDown(keyCode, event);
			}
		}
		return result;
	}

	public boolean dispatchKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		if (this.state.touchState != 2) {
			if (this.enabled) {
				for (int i = this.childIds.size() - 1; i >= 0; i--) {
					int childId = ((Integer) this.childIds.get(i)).intValue();
					SceneNode child = Game.getWindow(childId);
					if (child.dispatchKeyUp(keyCode, event)) {
						return true;
					}
				}

				result = onKeyUp(keyCode, event);
			}
		}
		return result;
	}

	/**
	 * The point is mapped into this node's space once, then hit-tested against the children from
	 * last to first. The first child that accepts is recorded in removedIds, moved from idle to
	 * touched and mapped to the pointer. The pointer also counts here. If no child accepts, the
	 * pointer counts only when onTouchDown returns true, though touchActive is set in both cases.
	 */
	public boolean dispatchTouchDown(int pointerId, float x, float y) {
		boolean result = false;
		if ((this.state.touchState != 2) && (this.enabled)
				&& (this.activeTouches.size() < this.maxTouches)
				&& (!this.destroyRequested)) {

			Vector2 localPoint = toLocal(x, y);
			for (int i = this.childIds.size() - 1; i >= 0; i--) {
				int id = ((Integer) this.childIds.get(i)).intValue();
				SceneNode child = Game.getWindow(id);
				if (!child.containsPoint(localPoint.x, localPoint.y))
					continue;
				if (child.dispatchTouchDown(pointerId, localPoint.x,
						localPoint.y)) {
					if (!containsChildId(((Integer) this.childIds.get(i)).intValue())) {
						this.removedIds.add((Integer) this.childIds.get(i));
					}
					// A child in state 2 rejects dispatch, so only idle children take this branch.
					if (child.state.touchState == 0) {
						child.setState(1);
					}
					this.touchMap.put(Integer.valueOf(pointerId),
							(Integer) this.childIds.get(i));
					this.activeTouches.add(Integer.valueOf(pointerId));
					this.touchActive = true;
					result = true;
					return result;
				}
			}
			result = onTouchDown(pointerId, localPoint.x, localPoint.y);
			if (result) {
				this.activeTouches.add(Integer.valueOf(pointerId));
			}
			this.touchActive = true;
		}

		return result;
	}

	/**
	 * Tries, in order, the child that owns the pointer, then other children under the point
	 * (skipping the owner), then this node's handler.
	 */
	public boolean dispatchTouchMove(int pointerId, float x, float y) {
		boolean result = false;
		SceneNode child;
		if ((this.state.touchState != 2) && (this.enabled) && (canTouch(pointerId))
				&& (!this.destroyRequested)) {

			int index = -1;
			Vector2 localPoint = toLocal(x, y);
			if (this.touchMap.containsKey(Integer.valueOf(pointerId))) {
				index = ((Integer) this.touchMap.get(Integer.valueOf(pointerId)))
						.intValue();
				child = Game.getWindow(index);
				if ((child != null)
						&& (child.dispatchTouchMove(pointerId, localPoint.x,
								localPoint.y))) {
					return true;
				}
			}
			for (int i = this.childIds.size() - 1; i >= 0; i--) {
				int id = ((Integer) this.childIds.get(i)).intValue();
				child = Game.getWindow(id);
				if ((child.getNodeIndex() == index)
						|| (!child.containsPoint(localPoint.x,
								localPoint.y)))
					continue;
				if (child.dispatchTouchMove(pointerId, localPoint.x,
						localPoint.y)) {
					return true;
				}
			}

			// Handlers take onTouchUp as the drag and onTouchMove as the release.
			result = onTouchUp(pointerId, localPoint.x, localPoint.y);
		}
		return result;
	}

	public boolean dispatchTouchUp(int pointerId, float x, float y) {
		boolean result = false;
		if ((this.state.touchState != 2) && (this.enabled) && (canTouch(pointerId))
				&& (!this.destroyRequested)) {

			int index = -1;
			if (this.activeTouches.size() > 0) {
				for (Integer touchIndex : (LinkedList<Integer>) this.activeTouches) {
					if (touchIndex.intValue() == pointerId) {
						// The loop breaks right after the removal, which avoids a
						// ConcurrentModificationException from the for-each iterator.
						this.activeTouches.remove(touchIndex);
						break;
					}
				}
			}

			Vector2 localPoint = toLocal(x, y);

			if (this.touchMap.containsKey(Integer.valueOf(pointerId))) {
				index = ((Integer) this.touchMap.get(Integer.valueOf(pointerId)))
						.intValue();
				// The mapping is dropped before forwarding, so it is gone even if the owning child
				// ignores the release.
				this.touchMap.remove(Integer.valueOf(pointerId));
				SceneNode child = Game.getWindow(index);
				if ((child != null)
						&& (child.dispatchTouchUp(pointerId, localPoint.x,
								localPoint.y))) {
					result = true;
					return result;
				}
			}

			for (int i = this.childIds.size() - 1; i >= 0; i--) {
				int id = ((Integer) this.childIds.get(i)).intValue();
				SceneNode child = Game.getWindow(id);
				if ((child.getNodeIndex() == index)
						|| (!child.containsPoint(localPoint.x, localPoint.y)))
					continue;
				if (child.dispatchTouchUp(pointerId, localPoint.x, localPoint.y)) {
					return true;
				}
			}
			result = onTouchMove(pointerId, localPoint.x, localPoint.y);
		}
		return result;
	}

	/**
	 * The order matters here. Touch cleanup, logic and the action step change local state, and the
	 * transform is rebuilt before the children update, so children marked dirty by this node's
	 * change recompute from the fresh parent matrix in the same frame. A hidden node skips its
	 * whole subtree and is marked detached, so drawTree does not draw it.
	 */
	public void updateFrame() {
		if (!this.hidden) {
			if (this.touchActive) {
				for (Integer removedId : (LinkedList<Integer>) this.removedIds) {
					SceneNode child = Game.getWindow(removedId.intValue());
					if ((child != null) && (child.activeTouches.size() == 0)) {
						// A child that no longer holds pointers goes back to idle, which sends
						// code 5 to this node.
						child.setState(0);
					}
				}
				this.touchActive = false;
			}

			if (this.enabled && !this.destroyRequested) {
				onLogic();
				ScriptedNode scene = Game.getCurrentScene();
				// Every enabled node runs this check, and all of them share the static timer. The
				// first check made while the scene is locked starts the period.
				if ((scene != null) && (scene.isLocked()) && (scene.checkTouchTimeout())) {
					scene.setPaused(false);
				}
			}
			// While playing, each frame applies the current action frame. On the frame where
			// playback stops, the final frame is applied and onActionFinished runs.
			if (this.actionRunning) {
				this.actionQueue.update();
				if (!this.actionQueue.isPlaying()) {
					applyActionFrame(this.actionQueue.getFrame(),
							this.actionQueue.getCombo());
					this.actionRunning = false;
					// onActionFinished compares the combo's id against startActionId and
					// endActionId.
					onActionFinished(this.actionQueue.getCombo().getId());
				} else {
					applyActionFrame(this.actionQueue.getFrame(),
							this.actionQueue.getCombo());
				}
			}

			if (this.dirty) {
				updateWorldTransform();
				this.dirty = false;
			}
			if (this.childrenDirty) {
				sortChildren();
				this.childrenDirty = false;
			}
			if (!this.destroyRequested) {
				for (int i = 0; i < this.childIds.size(); i++) {
					int index = ((Integer) this.childIds.get(i)).intValue();
					SceneNode child = Game.getWindow(index);
					if (child != null) {
						child.updateFrame();
					}
				}
			}
			this.attached = true;
		} else {
			this.attached = false;
		}
	}

	/**
	 * When the start action ends, the node is enabled and code 10 is sent. When the end action
	 * ends, the node is hidden and code 12 is sent. onFrame runs in every case.
	 */
	void onActionFinished(int actionId) {
		// -1 is "no action": a plain move ends without finishing a start or end action.
		if (actionId == -1) {
		} else if (actionId == this.startActionId) {
			this.enabled = true;
			this.dirty = true;
			notifyParentState(10);
			onStateChange(10);
		} else if (actionId == this.endActionId) {
			this.hidden = true;
			notifyParentState(12);
			onStateChange(12);
		}
		onFrame(actionId);
	}

	/**
	 * Draws the node and its overlay, then the children in list order, which is ascending opacity,
	 * and calls onDrawEnd only after all of them are drawn. A child draws only if its last
	 * updateFrame marked it attached.
	 */
	public void drawTree() {
		if (this.attached) {
			int i;
			onDraw(this.drawContext);
			onDrawOverlay(this.drawContext);
			if (this.clipEnabled) {
				this.drawContext.drawRectBorder(new RectF(0.0F, 0.0F,
						getWidth() - 1.0F, getHeight() - 1.0F));
			}
			for (i = 0; i < this.childIds.size(); i++) {
				int id = ((Integer) this.childIds.get(i)).intValue();
				SceneNode child = Game.getWindow(id);
				child.drawTree();
				updateTouch();
			}
			onDrawEnd(this.drawContext);
		}
	}

	/**
	 * Combines the local state with the parent's world state. Colors multiply, rotations add
	 * (parent 30 and child 15 give 45), scales multiply (parent 2 and child 0.5 give 1), and the
	 * position goes through the parent's worldMatrix. The anchor is copied unchanged. This relies
	 * on the parent having been updated first, as updateFrame does.
	 */
	public void updateWorldTransform() {
		if (this.parent != null) {
			SceneNode parentNode = this.parent;
			Color parentColor = parentNode.worldState.color;
			Vector2 parentScale = parentNode.worldState.scale;
			this.worldState.color.setRgba(
					this.state.color.alpha * parentColor.alpha,
					this.state.color.red * parentColor.red,
					this.state.color.green * parentColor.green,
					this.state.color.blue * parentColor.blue);

			this.worldState.rotation = (parentNode.worldState.rotation + this.state.rotation);
			this.worldState.scale.x = (parentScale.x * this.state.scale.x);
			this.worldState.scale.y = (parentScale.y * this.state.scale.y);

			parentNode.worldMatrix.transform(parentNode.worldMatrix,
					this.state.position, this.worldState.position);
		} else {
			this.worldState.color.setArgb(this.state.color.argb);
			this.worldState.rotation = this.state.rotation;
			this.worldState.scale.set(this.state.scale);
			this.worldState.position.set(this.state.position);
		}
		this.worldState.anchor.set(this.state.anchor);
		updateMatrices();
	}

	/**
	 * The world matrix is built from the anchor offset, scale, rotation and world position. The
	 * inverse undoes the local position, rotation, scale and anchor in reverse order. A zero scale
	 * makes its reciprocal factors infinite.
	 */
	public void updateMatrices() {
		this.worldMatrix.setIdentity();
		this.worldMatrix.translate(-this.worldState.anchor.x, -this.worldState.anchor.y);
		this.worldMatrix.scale(this.worldState.scale.x, this.worldState.scale.y);
		this.worldMatrix.rotate(this.worldState.rotation);
		this.worldMatrix.translate(this.worldState.position.x, this.worldState.position.y);

		this.inverseMatrix.setIdentity();
		this.inverseMatrix.translate(-this.state.position.x, -this.state.position.y);
		this.inverseMatrix.rotate(-this.state.rotation);
		this.inverseMatrix.scale(1.0F / this.state.scale.x, 1.0F / this.state.scale.y);
		this.inverseMatrix.translate(this.state.anchor.x, this.state.anchor.y);
	}
}
