/*
 * Tests engine parts without a device host: timers, window handles, cached name labels, atlas
 * frames with the renderer tint, and action tweens. Timers are driven by setting currentTime by
 * hand, and windows by direct calls. The label and digit tests first install the GL from
 * NullGL.create, so textures can be made without a device host. The tween checks sample tweens
 * whose two ends are equal, so the value is the same at every time.
 */
package com.engine.Kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.og.action.Combo;
import com.og.action.RotateTween;
import com.og.action.ScaleTween;
import com.og.action.TranslateTween;
import com.og.util.Vector2;

import devicehost.NullGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
    @Test
    public void timersRunOutAndRefuseBadIds() {
        TimerManager timers = new TimerManager();
        // A timer started at 1000 for 500 has an elapsed time of 200 and 300 remaining at 1200. At
        // 1600 it is finished, and elapsed stops at the 500 duration instead of reaching 600.
        int id = timers.allocTimer();
        timers.currentTime = 1000;
        timers.startTimer(id, 500);
        timers.currentTime = 1200;
        assertEquals(200, timers.getElapsed(id));
        assertEquals(300, timers.getRemaining(id));
        assertFalse(timers.isFinished(id));
        timers.currentTime = 1600;
        assertTrue(timers.isFinished(id));
        assertEquals(500, timers.getElapsed(id));
        timers.stopTimer(id);
        // A stopped timer and an id that was never allocated both give -1.
        assertEquals(-1, timers.getElapsed(id));
        assertEquals(-1, timers.getElapsed(99));
    }

    @Test
    public void windowHandlesAreReusedAndNamesRebound() {
        WindowManager windows = new WindowManager();
        DefaultScene first = new DefaultScene(0, 0, 10, 10, 0, 0);
        DefaultScene second = new DefaultScene(0, 0, 10, 10, 0, 0);
        int handle = windows.addNamedWindow(first, "a");
        // Adding a window that is already present fails with -1.
        assertEquals(-1, windows.addWindow(first));
        // removeWindow returns the handle when it frees it, and -1 when the handle is already
        // free.
        assertEquals(handle, windows.removeWindow(handle));
        assertEquals(-1, windows.removeWindow(handle));
        // a freed handle given to an unnamed window no longer answers to the old name
        assertEquals(handle, windows.addWindow(new DefaultScene(0, 0, 10, 10, 0, 0)));
        assertNull(windows.findWindow("a"));
        windows.removeWindow(handle);
        // Naming after the free binds "a" to the new window.
        assertEquals(handle, windows.addNamedWindow(second, "a"));
        assertSame(second, windows.findWindow("a"));
    }

    @Test
    public void nameLabelsShareOneTextureAndOutliveEachOther() {
        Game.gl = NullGL.create();
        NameLabelCache labels = new NameLabelCache();
        TextureRegion first = labels.createLabel("price 100", 16, -1);
        TextureRegion second = labels.createLabel("price 200", 16, -1);
        assertNotNull(first);
        assertNotNull(second);
        // asking again for a name gives its label, as wide as its text
        assertSame(first, labels.createLabel("price 100", 16, -1));
        // The width is 16 per character: the nine characters of "price 100" give 144.
        assertEquals(16.0f * 9, first.getWidth(), 0.0f);
        // Both labels are packed into one texture.
        assertSame(first.getTexture(), second.getTexture());
        // Removing one label leaves the other and its atlas texture in place.
        labels.removeLabel("price 100");
        assertNull(labels.getLabel("price 100"));
        assertSame(second, labels.getLabel("price 200"));
        assertNotNull(second.getAtlas().getTexture());
    }

    @Test
    public void digitsAreCutFromTheirFrameAndDrawnInTheWorldTint() {
        Game.gl = NullGL.create();
        TextureAtlas atlas = new TextureAtlas("num", "num.png", new Texture(new Vector2(256, 64)), 100, 20, 120, 12);
        // The grid splits the region into frames named n0 to n9; n1 lies at x 112 and y 20, 12 to
        // the right of the region's x of 100.
        atlas.addGrid("n", 1, 10);
        assertEquals(112.0f, atlas.findFrame("n1").position.x, 0.0f);
        assertEquals(20.0f, atlas.findFrame("n1").position.y, 0.0f);

        Renderer renderer = new Renderer(new DefaultScene(0, 0, 800, 480, 0, 0));
        // Draws n1 with a red tint, then a label and value. Afterwards the color must be opaque
        // white again, so no tint carries into later draws.
        renderer.drawSpriteScaled(atlas.findFrame("n1"), 10, 10, 0.5f, 0.5f, 1, 1, 0, 0xffff0000);
        renderer.drawLabelAndValue(atlas.findFrame("num"), atlas.findFrame("n0"), 10, 10, 42, 0, 0);
        assertEquals(0xffffffff, renderer.color.argb);
    }

    @Test
    public void unknownActionsAreEmptyAndTweensKeepTheirEnds() {
        ActionManager actions = new ActionManager();
        // An id with no action answers false, and getAction gives the shared Combo.EMPTY rather
        // than null.
        assertFalse(actions.hasAction(3));
        assertSame(Combo.EMPTY, actions.getAction(3));

        Vector2 held = new Vector2(2, 3);
        // Start and end are equal, so halfway gives scale 2 and rotation 30.
        assertEquals(2.0f, ScaleTween.create(held, held, 100, 0).sample(50).scale.x, 0.0f);
        assertEquals(30.0f, RotateTween.create(30, 30, 100, 0).sample(50).rotation, 0.0f);
        // Sampled at time 0, this translate tween gives x 10.
        assertEquals(10.0f, TranslateTween.create(0, 0, 10, 20, 0, 0).sample(0).translation.x, 0.0f);
    }
}
