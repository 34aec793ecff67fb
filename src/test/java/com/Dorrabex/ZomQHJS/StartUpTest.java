package com.Dorrabex.ZomQHJS;

import static org.junit.Assert.assertTrue;

import devicehost.DeviceHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Test
    public void logoAndLoadingLeadToTheStartMenu() {
        DeviceHost host = new DeviceHost();
        assertTrue(host.waitFor("SceneLoading", 200));
        assertTrue(host.waitFor("StartGame", 400));
    }
}
