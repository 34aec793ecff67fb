package com.Dorrabex.effect;

import static org.junit.Assert.assertEquals;

import com.Dorrabex.ZomQHJS.MyMain;
import com.engine.Kernel.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectListTest {
    @Test
    public void effectsLeavingThePlayAreaAreAllDroppedInOnePass() {
        Robolectric.buildActivity(MyMain.class).create();
        Game.loadSpxDirectory("spx/sprite");
        EffectManager effects = new EffectManager();
        effects.spawnEffect("Effects_4", -30, 100);
        effects.spawnEffect("Effects_4", 830, 100);
        effects.spawnEffect("Effects_4", 400, 100);
        effects.spawnEffect("Effects_0", 400, 100, 0, true);
        effects.spawnEffect("Effects_99", 400, 100);
        assertEquals(1, effects.effects.size());
        assertEquals(3, effects.additiveEffects.size());
        effects.updateEffects();
        assertEquals(1, effects.additiveEffects.size());
    }
}
