package com.Dorrabex.effect;

import com.og.Kernel.DrawContext;

/**
 * Does nothing on update or draw.
 */
public class NullSkill extends BaseEffect {
    @Override
    public void update() {
    }

    @Override
    public void draw(DrawContext context) {
    }
}
