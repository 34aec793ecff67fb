/*
 * An effect that does nothing each frame, since update and draw are both empty.
 */
package com.Dorrabex.effect;

import com.engine.Kernel.Renderer;

public class NullSkill extends BaseEffect {
    @Override
    public void update() {
    }

    @Override
    public void draw(Renderer context) {
    }
}
