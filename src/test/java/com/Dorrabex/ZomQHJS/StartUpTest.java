package com.Dorrabex.ZomQHJS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.engine.Kernel.Game;

import devicehost.DeviceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void logoAndLoadingLeadToTheStartMenu() {
        DeviceHost host = new DeviceHost();
        assertEquals("SceneLogo", host.sceneName());
        assertTrue(host.waitFor("SceneLoading", 200));
        assertTrue(host.waitFor("StartGame", 400));
        assertTrue(Game.getSceneByName("SceneLoading").hidden);
        // every scene is registered under the name other code looks it up with
        for (String name : new String[] {"GameAbout", "GameSet", "FightLayer", "GameMall", "InterfacePause", "SceneFightAward",
                "InterfaceBuySkills", "InterfaceResurgence", "GameHelp", "SceneMidielderAni", "SceneLottery", "SceneMapPass",
                "SceneBag", "DialogWeaponBuy", "DialogWeaponTips", "SceneWPay", "SceneVIP", "SceneSwitchingLoading"}) {
            assertEquals(name, Game.getSceneByName(name).getName());
        }
    }
}
