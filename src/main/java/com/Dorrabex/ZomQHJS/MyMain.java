/*
 * Sets up the game activity: it fixes the design size, sets engine flags before assets load, and
 * loads resources and scenes in numbered groups through loadResourceGroup. Each group does one
 * kind of work: loading image, sprite and table directories, cutting number imagesets into grids,
 * building the NPC tables, loading audio, or registering scenes. Groups 3 and 7, and any number
 * not listed, do nothing. Group 11 depends on group 10, because it looks up the StartGame scene
 * that group 10 registers, after first adding more scenes through resumeSdk.
 */
package com.Dorrabex.ZomQHJS;

import android.view.KeyEvent;

import com.Dorrabex.fight.core.FightHub;
import com.Dorrabex.data.NpcTableHolder;
import com.Dorrabex.scene3.AboutScene;
import com.Dorrabex.scene3.FightAwardScene;
import com.Dorrabex.scene3.FightScene;
import com.Dorrabex.scene3.HelpScene;
import com.Dorrabex.scene3.LotteryScene;
import com.Dorrabex.scene3.MallLayer;
import com.Dorrabex.scene3.PurchaseLayer;
import com.Dorrabex.scene3.ResurgenceLayer;
import com.Dorrabex.scene3.SettingLayer;
import com.Dorrabex.scene3.SplashScene;
import com.Dorrabex.scene3.StartMenuScene;
import com.Dorrabex.weaponshop.BuyWeaponDialog;
import com.Dorrabex.weaponshop.EmployDialog;
import com.Dorrabex.scene.BagScene;
import com.Dorrabex.scene.MapScene;
import com.Dorrabex.scene.SettingScene;
import com.Dorrabex.scene.VipScene;
import com.engine.Kernel.Game;
import com.engine.Kernel.GameActivity;

public class MyMain extends GameActivity {
    /**
     * Read only by fixed index in loadResourceGroup: entries 0 to 4 belong to group 0, 5 to 7 to
     * group 1, and 8 to 11 to group 2, so inserting an entry shifts what every later group loads.
     */
    private static String[] resourceDirs = {"image", "image/Font", "image/debug", "image/FightMap", "spx/png", "image/war", "image/war/shop_weapon", "image/war/shop_skill", "image/war/MapSelect", "image/FightAward", "", "image/SwitchingLoading"};
    /**
     * These sprite directories and the one xml table directory are all loaded together by group 4.
     */
    private static String[] spriteDirs = {"spx/sprite", "spx/autoway"};
    private static String[] xmlDirs = {"xml"};

    /**
     * Handles exactly one group per call, and every case ends in return, so no group falls through
     * into the next; cases 3 and 7 share the default no-op.
     */
    public static void loadResourceGroup(int group) {
        switch (group) {
            case 0:
                Game.loadImageDirectory(resourceDirs[0]);
                Game.loadImageDirectory(resourceDirs[1]);
                Game.loadImageDirectory(resourceDirs[2]);
                Game.loadImageDirectory(resourceDirs[3]);
                Game.loadImageDirectory(resourceDirs[4]);
                return;
            case 1:
                Game.loadImageDirectory(resourceDirs[5]);
                Game.loadImageDirectory(resourceDirs[6]);
                Game.loadImageDirectory(resourceDirs[7]);
                return;
            case 2:
                Game.loadImageDirectory(resourceDirs[8]);
                Game.loadImageDirectory(resourceDirs[9]);
                Game.loadImageDirectory(resourceDirs[10]);
                Game.loadImageDirectory(resourceDirs[11]);
                return;
            case 3:
            case 7:
            default:
                return;
            case 4:
                Game.loadSpxDirectory(spriteDirs[0]);
                Game.loadSpxDirectory(spriteDirs[1]);
                Game.loadTableDirectory(xmlDirs[0]);
                return;
            case 5:
                // Cuts five number imagesets into grids with the same empty name and 1 and 10
                // arguments; group 6 does the same for touchNum alone.
                Game.getImageManager().getImageset("UseNum0").addGrid("", 1, 10);
                Game.getImageManager().getImageset("GoldNum").addGrid("", 1, 10);
                Game.getImageManager().getImageset("KillNum").addGrid("", 1, 10);
                Game.getImageManager().getImageset("aesNum").addGrid("", 1, 10);
                Game.getImageManager().getImageset("RMBNum").addGrid("", 1, 10);
                return;
            case 6:
                Game.getImageManager().getImageset("touchNum").addGrid("", 1, 10);
                return;
            case 8:
                // Builds a new NPC table holder on each run of this group and replaces the one
                // stored on FightHub.
                FightHub.npcTables = new NpcTableHolder();
                return;
            case 9:
                Game.soundManager.load("audio");
                return;
            case 10:
                // Each scene is registered under the name used later for lookups, such as
                // StartGame, which group 11 fetches with Game.getSceneByName.
                Game.addScene(new StartMenuScene("StartGame"), true);
                Game.addScene(new AboutScene("GameAbout"), true);
                Game.addScene(new SettingLayer("GameSet"), true);
                Game.addScene(new FightScene("FightLayer"), true);
                Game.addScene(new MallLayer("GameMall"), true);
                Game.addScene(new com.Dorrabex.scene3.PauseLayer("InterfacePause"), true);
                Game.addScene(new FightAwardScene("SceneFightAward"), true);
                Game.addScene(new PurchaseLayer("InterfaceBuySkills"), true);
                Game.addScene(new ResurgenceLayer("InterfaceResurgence"), true);
                Game.addScene(new HelpScene("GameHelp"), true);
                Game.addScene(new SplashScene("SceneMidielderAni"), true);
                Game.addScene(new LotteryScene("SceneLottery"), true);
                return;
            case 11:
                // Needs group 10 to have run first, because the StartGame lookup below is used
                // without a null check.
                MyMain.resumeSdk();
                Game.getSceneByName("StartGame").setActive(false);
                return;
        }
    }

    /**
     * Registers six further scenes with the same true flag that group 10 passes to Game.addScene;
     * group 11 calls this before deactivating the start menu.
     */
    public static void resumeSdk() {
        Game.addScene(new MapScene("SceneMapPass"), true);
        Game.addScene(new BagScene("SceneBag"), true);
        Game.addScene(new BuyWeaponDialog("DialogWeaponBuy"), true);
        Game.addScene(new EmployDialog("DialogWeaponTips"), true);
        Game.addScene(new SettingScene("SceneWPay"), true);
        Game.addScene(new VipScene("SceneVIP"), true);
    }

    @Override
    public void initGame() {
        // Fixes the design resolution at 800 by 480, a landscape layout.
        setDesignSize(800.0f, 480.0f);
    }

    @Override
    public boolean onKeyReleased(int keyCode, KeyEvent event) {
        // Returning true consumes the BACK key's release, so BACK never falls through to the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void loadAssets() {
        // Before assets load, this turns off debug drawing, the FPS display and logging, enables
        // the guide without its debug view, disables switching loading and selects release mode.
        setDrawDebug(false);
        setFpsShown(false);
        setLogEnabled(false);
        Game.setLogLevel(-1);
        Game.setGuideEnabled(true);
        Game.setGuideDebug(false);
        setSwitchingLoading(false);
        setReleaseMode(true);
        Game.setStateValue(10002);
        setClearColorIndex(-1);
    }
}
