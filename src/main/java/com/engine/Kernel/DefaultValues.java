package com.engine.Kernel;

import com.og.util.Color;
import com.og.util.Vector2;

/**
 * The neutral values a Frame starts from.
 */
public interface DefaultValues {
	Color WHITE = new Color(-1);
	Vector2 ZERO = new Vector2(0.0f, 0.0f);
	Vector2 ONE = new Vector2(1.0f, 1.0f);
	Vector2 ORIGIN = new Vector2(0.0f, 0.0f);
}
