package com.engine.Kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import devicehost.NullGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
    @Test
    public void timersRunOutAndRefuseBadIds() {
        TimerManager timers = new TimerManager();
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
        assertEquals(-1, timers.getElapsed(id));
        assertEquals(-1, timers.getElapsed(99));
    }

    @Test
    public void windowHandlesAreReusedAndNamesRebound() {
        WindowManager windows = new WindowManager();
        DefaultScene first = new DefaultScene(0, 0, 10, 10, 0, 0);
        DefaultScene second = new DefaultScene(0, 0, 10, 10, 0, 0);
        int handle = windows.addNamedWindow(first, "a");
        assertEquals(-1, windows.addWindow(first));
        assertEquals(handle, windows.removeWindow(handle));
        assertEquals(-1, windows.removeWindow(handle));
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
        assertSame(first.getTexture(), second.getTexture());
        labels.removeLabel("price 100");
        assertNull(labels.getLabel("price 100"));
        assertSame(second, labels.getLabel("price 200"));
        assertNotNull(second.getAtlas().getTexture());
    }
}
