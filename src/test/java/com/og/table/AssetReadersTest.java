/*
 * Reads the game's data files through its readers and checks the results. It covers an XML table
 * fetched by file name, a sprite's hit boxes, a walk path built from the spx files and a
 * preference store. Each test runs after a MyMain activity has been created.
 */
package com.og.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.Dorrabex.ZomQHJS.MyMain;
import com.engine.Kernel.DefaultScene;
import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.og.bounce.BouncePath;
import com.og.sprite.Sprite;
import com.og.storage.PrefStore;

import devicehost.NullGL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetReadersTest {
    @Before
    public void activity() {
        Robolectric.buildActivity(MyMain.class).create();
    }

    @Test
    public void tablesAreReadByFileNameWithKeyedRows() {
        TableXmlLoader loader = new TableXmlLoader();
        loader.loadDirectory("xml");
        DataTable weapons = loader.getTable("WeaponConfig");
        assertEquals(12, weapons.size2());
        // Rows are found by key: weapon_3 is row 3, an unknown key gives -1, and a row or column
        // outside the table gives null rather than throwing.
        assertEquals(3, weapons.indexOf("weapon_3"));
        assertEquals(-1, weapons.indexOf("weapon_99"));
        assertEquals("gun_3", weapons.getCell(3, 1));
        assertNull(weapons.getCell(3, 15));
        assertNull(weapons.getCell(12, 0));
        // Once unregistered, the loader no longer returns the table by that name.
        loader.unregister("WeaponConfig");
        assertNull(loader.getTable("WeaponConfig"));
    }

    @Test
    public void spriteXHitBoxesAndWalkPathsComeFromTheFiles() {
        // NullGL lets draw run with no real GL context behind it.
        Game.gl = NullGL.create();
        Sprite pay = new Sprite("spx/sprite/wsp_pay.sprite");
        pay.setImage(Game.getSprite("spx/png/wsp_pay.png"));
        pay.setPos(450, 287);
        pay.draw(new Renderer(new DefaultScene(0, 0, 800, 480, 0, 0)));
        // once drawn, hit boxes sit from the left and top of the 380 x 120 region centred there
        assertEquals(0, pay.findHitBox(330, 290));
        assertEquals(2, pay.findHitBox(580, 290));
        // Centred on (450, 287), the 380 x 120 region spans x 260 to 640 and y 227 to 347. So
        // (330, 420) lies below it and finds no box.
        assertEquals(-1, pay.findHitBox(330, 420));
        // a second sprite of the same file shares its tables and is as usable
        Sprite again = new Sprite("spx/sprite/wsp_pay.sprite");
        again.setPos(450, 287);
        again.draw(new Renderer(new DefaultScene(0, 0, 800, 480, 0, 0)));
        assertEquals(0, again.findHitBox(330, 290));

        // FightMap_0 is read from this directory, so the load must come before the BouncePath that
        // names it.
        Game.loadSpxDirectory("spx/autoway");
        BouncePath path = new BouncePath("FightMap_0");
        // The breaks and finishSegments set up the segments; the copy lane then walks segment 1
        // alone.
        path.addBreak(1);
        path.addBreak(6);
        path.finishSegments();
        BouncePath lane = new BouncePath(path);
        lane.setSegmentIndex(1);
        PointF at = new PointF(lane.getStartPoint().x, lane.getStartPoint().y);
        // The point moves by twice each step advance returns. The 2000 cap stops a lane that never
        // finishes from looping forever. The walk must end at y 290 within half a unit.
        for (int i = 0; i < 2000 && !lane.isFinished(); i++) {
            PointF step = lane.advance(at.x, at.y, 2.0f);
            at.offset(step.x * 2.0f, step.y * 2.0f);
        }
        assertTrue(lane.isFinished());
        assertEquals(290.0f, at.y, 0.5f);
    }

    @Test
    public void aLongIsReadBackEvenWhenStoredAsAnInt() {
        // A value written with putInt is read back by getLong as the same number, and a missing
        // key gives the default.
        PrefStore store = new PrefStore("record");
        store.putInt("end", 7);
        assertEquals(7L, store.getLong("end", 0L));
        assertEquals(3L, store.getLong("missing", 3L));
    }
}
