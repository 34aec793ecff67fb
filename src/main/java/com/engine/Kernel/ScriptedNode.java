package com.engine.Kernel;

/**
 * A named scene of design size. Its state changes drive its hooks: 13 (shown) makes it the current
 * scene and calls onEnter, 10 (active) onLeave, 9 (hiding) onExit, and 12 (hidden) removes the
 * children added on entry and calls onRelease. endScene and resumeScene call onDown and onUp.
 */
public abstract class ScriptedNode extends SceneNode {
	protected String name;

	public ScriptedNode(String name) {
		this.name = name;
		// Placed by its centre, so the scenes' slides move centre points and local x, y stay
		// screen x, y once a slide ends.
		setSize(GameActivity.getDesignWidth(), GameActivity.getDesignHeight());
		scaleBy(0.5f, 0.5f);
		setPosition(getWidth() / 2.0f, getHeight() / 2.0f);
	}

	public String getName() {
		return this.name;
	}

	public abstract void onEnter();

	public abstract void onLeave();

	public abstract void onRelease();

	public abstract void onDown();

	public void onUp() {
	}

	public void onExit() {
	}

	@Override
	public void onStateChange(int state) {
		switch (state) {
		case 13:
			Game.setCurrentSceneId(getNodeIndex());
			onEnter();
			break;
		case 10:
			onLeave();
			break;
		case 9:
			onExit();
			break;
		case 12:
			removeAllChildren();
			onRelease();
			break;
		}
	}

	@Override
	public void onReset(int state) {
	}

	@Override
	public void onEvent(int type, int value) {
	}
}
