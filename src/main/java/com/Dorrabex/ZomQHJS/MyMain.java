package com.Dorrabex.ZomQHJS;

import android.view.KeyEvent;

import com.Dorrabex.core.base.FightHub;
import com.Dorrabex.core.data.NpcTableHolder;
import com.Dorrabex.core.scene.AboutScene;
import com.Dorrabex.core.scene.FightAwardScene;
import com.Dorrabex.core.scene.FightScene;
import com.Dorrabex.core.scene.HelpScene;
import com.Dorrabex.core.scene.LotteryScene;
import com.Dorrabex.core.scene.MallLayer;
import com.Dorrabex.core.scene.PurchaseLayer;
import com.Dorrabex.core.scene.ResurgenceLayer;
import com.Dorrabex.core.scene.SettingLayer;
import com.Dorrabex.core.scene.SplashScene;
import com.Dorrabex.core.scene.StartMenuScene;
import com.Dorrabex.ext.dialog.BuyWeaponDialog;
import com.Dorrabex.ext.dialog.EmployDialog;
import com.Dorrabex.ext.scene.BagScene;
import com.Dorrabex.ext.scene.MapScene;
import com.Dorrabex.ext.scene.SettingScene;
import com.Dorrabex.ext.scene.VipScene;
import com.og.Kernel.Game;
import com.og.Kernel.GameActivity;

/**
 * Activity entry point. It sets the 800x480 design size, the startup flags, and the numbered load
 * steps that loadResourceGroup runs.
 */
public class MyMain extends GameActivity {
    private static String[] resourceDirs = {"image", "image/Font", "image/debug", "image/FightMap", "spx/png", "image/war", "image/war/shop_weapon", "image/war/shop_skill", "image/war/MapSelect", "image/FightAward", "", "image/SwitchingLoading"};
    private static String[] spriteDirs = {"spx/sprite", "spx/autoway"};
    private static String[] xmlDirs = {"xml"};

    /**
     * Each group number is one load step. Groups 3, 7 and any unlisted number do nothing, so
     * callers can step through a range without skipping gaps.
     */
    public static void loadResourceGroup(int group) {
        switch (group) {
            case 0:
                Game.removeSprite(resourceDirs[0]);
                Game.removeSprite(resourceDirs[1]);
                Game.removeSprite(resourceDirs[2]);
                Game.removeSprite(resourceDirs[3]);
                Game.removeSprite(resourceDirs[4]);
                return;
            case 1:
                Game.removeSprite(resourceDirs[5]);
                Game.removeSprite(resourceDirs[6]);
                Game.removeSprite(resourceDirs[7]);
                return;
            case 2:
                Game.removeSprite(resourceDirs[8]);
                Game.removeSprite(resourceDirs[9]);
                Game.removeSprite(resourceDirs[10]);
                Game.removeSprite(resourceDirs[11]);
                return;
            case 3:
            case 7:
            default:
                return;
            case 4:
                Game.removeEffectByName(spriteDirs[0]);
                Game.removeEffectByName(spriteDirs[1]);
                Game.startAnimation(xmlDirs[0]);
                return;
            case 5:
                // Each counter sprite is cut into 10 frames along one axis, one frame per digit.
                Game.getSpriteManager().getSprite("UseNum0").splitFrames("", 1, 10);
                Game.getSpriteManager().getSprite("GoldNum").splitFrames("", 1, 10);
                Game.getSpriteManager().getSprite("KillNum").splitFrames("", 1, 10);
                Game.getSpriteManager().getSprite("aesNum").splitFrames("", 1, 10);
                Game.getSpriteManager().getSprite("RMBNum").splitFrames("", 1, 10);
                return;
            case 6:
                Game.getSpriteManager().getSprite("touchNum").splitFrames("", 1, 10);
                return;
            case 8:
                FightHub.map = new NpcTableHolder();
                return;
            case 9:
                Game.debugManager.load("audio");
                return;
            case 10:
                // Scenes are registered by name. Other code looks them up with these exact
                // strings, so renaming one here breaks those lookups.
                Game.addScene(new StartMenuScene("StartGame"), true);
                Game.addScene(new AboutScene("GameAbout"), true);
                Game.addScene(new SettingLayer("GameSet"), true);
                Game.addScene(new FightScene("FightLayer"), true);
                Game.addScene(new MallLayer("GameMall"), true);
                Game.addScene(new com.Dorrabex.core.scene.PauseLayer("InterfacePause"), true);
                Game.addScene(new FightAwardScene("SceneFightAward"), true);
                Game.addScene(new PurchaseLayer("InterfaceBuySkills"), true);
                Game.addScene(new ResurgenceLayer("InterfaceResurgence"), true);
                Game.addScene(new HelpScene("GameHelp"), true);
                Game.addScene(new SplashScene("SceneMidielderAni"), true);
                Game.addScene(new LotteryScene("SceneLottery"), true);
                return;
            case 11:
                // The extra scenes are registered before the start-menu sound is turned off, so
                // both happen in the same step.
                MyMain.resumeSdk();
                Game.getSoundByName("StartGame").setActive(false);
                return;
        }
    }

    /**
     * Registers the second set of named scenes. It is called only from group 11.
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
        setDesignSize(800.0f, 480.0f);
    }

    @Override
    public boolean onKeyReleased(int keyCode, KeyEvent event) {
        // Key code 4 is Android's BACK key. Returning true consumes its release, so BACK never
        // falls through to the default handling.
        return keyCode == 4;
    }

    @Override
    public void loadAssets() {
        setDrawDebug(false);
        setFpsShown(false);
        setDebugOverlay(false);
        Game.setLogLevel(-1);
        Game.setInputEnabled(true);
        Game.setTouchEnabled(false);
        setInputPaused(false);
        setAudioEnabled(true);
        Game.setFpsLimit(10002);
        setClearColorIndex(-1);
    }
}
