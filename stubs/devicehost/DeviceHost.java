// Stand-in for the phone that hosts the game: under Robolectric no GL thread runs, so this
// creates MyMain, hands it a GL surface (NullGL) of 800x480, draws its frames as the GL thread
// would and feeds it touches and keys. run() plays a file of lines: "x y" taps a point of the
// 800x480 design space, "drag x1 y1 x2 y2" drags from one point to another, "back" presses BACK,
// "wait N" runs N frames, "yes"/"no" answers the Android dialog that is showing. During start-up
// and after each line it prints the scene on top and the player's gold; at the end, the saved
// progress.
package devicehost;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.os.SystemClock;

import com.Dorrabex.ZomQHJS.MyMain;
import com.Dorrabex.hud.PlayerProgress;
import com.engine.Kernel.Game;
import com.engine.Kernel.ScriptedNode;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class DeviceHost {
    public final ActivityController<MyMain> controller;
    public final MyMain activity;
    public final GL10 gl = NullGL.create();

    public DeviceHost() {
        // the phone's media player plays any of the game's audio files
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MyMain.class).create().start().resume();
        activity = controller.get();
        activity.onSurfaceCreated(gl, null);
        activity.onSurfaceChanged(gl, 800, 480);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Frames run back to back with no wait between them, unlike the phone's GL thread,
            // which is paced by the display.
            activity.onDrawFrame(gl);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs frames until the named scene is on top, at most limit of them. */
    public boolean waitFor(String scene, int limit) {
        for (int i = 0; i < limit && !scene.equals(sceneName()); i++) {
            frames(1);
        }
        return scene.equals(sceneName());
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(3);
    }

    /** Down at the first point, moves in ten steps, up at the second. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(1);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(3);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event's down time is its own time, unlike Android, where move and up events carry
        // the time of the gesture's first down.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // The View argument is null, unlike Android, which passes the view the listener is
        // attached to.
        activity.onTouch(null, event);
        event.recycle();
    }

    public void back() {
        // These key events have zero down and event times, unlike Android, which stamps them with
        // the uptime of the press.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(3);
    }

    /** Presses yes or no on the Android dialog that is showing; false when none is. */
    public boolean answer(boolean yes) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        frames(3);
        return true;
    }

    public String sceneName() {
        ScriptedNode scene = Game.getCurrentScene();
        return scene == null ? "" : scene.getName();
    }

    public void run(Path file, PrintStream out) throws Exception {
        // start-up: each scene as it comes on top
        String shown = "";
        for (int i = 0; i < 2000 && !shown.equals("StartGame"); i++) {
            if (!sceneName().equals(shown)) {
                shown = sceneName();
                out.println("start: " + status());
            }
            frames(1);
        }
        for (String line : Files.readAllLines(file)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+");
            if (words[0].equals("back")) {
                back();
            } else if (words[0].equals("wait")) {
                frames(Integer.parseInt(words[1]));
            } else if (words[0].equals("drag")) {
                drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]), Float.parseFloat(words[4]));
            } else if (words[0].equals("yes") || words[0].equals("no")) {
                answer(words[0].equals("yes"));
            } else {
                tap(Float.parseFloat(words[0]), Float.parseFloat(words[1]));
            }
            out.println(line + ": " + status());
            if (activity.isFinishing()) {
                break;
            }
        }
        out.println("saved progress:");
        for (String record : new String[] {"play_money_record", "map_pass_record", "shop_weapon_record", "fight_skill_record", "fight_Medikit_record", "player_info_record"}) {
            for (Map.Entry<String, ?> entry : activity.getSharedPreferences(record, 0).getAll().entrySet()) {
                out.println("  " + record + " " + entry.getKey() + " = " + entry.getValue());
            }
        }
        if (activity.isFinishing()) {
            out.println("the game has ended");
            out.flush();
            // As on the phone, the finished activity is destroyed, and onDestroy ends the process.
            controller.pause().stop().destroy();
        }
    }

    public String status() {
        return "scene " + sceneName() + ", gold " + PlayerProgress.getPlayMoney();
    }
}
