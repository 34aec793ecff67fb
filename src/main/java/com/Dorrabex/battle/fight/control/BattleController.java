package com.Dorrabex.battle.fight.control;

import cn.cmgame.billing.api.GameInterface;

import com.Dorrabex.hud.PlayerProgress;
import com.Dorrabex.scene.MapSelect;
import com.engine.Kernel.Game;

/**
 * The game's billing: asks the operator's SDK to pay for a code and, when it is paid, grants what
 * the code sells. 001 opens the locked third stage of the chosen map; 002-004 are gold packs;
 * 005-007 air strikes and 008-010 medikits; 011 is thirty days of VIP.
 */
public class BattleController {
    public static final int VIP_DAYS = 30;

    public static void openDialog(String payCode) {
        purchase(payCode);
    }

    public static void purchase(String payCode) {
        GameInterface.doBilling(Game.getActiveScreen(), payCode, (paid, code) -> {
            if (paid) {
                grant(code);
            }
        });
    }

    static void grant(String payCode) {
        switch (payCode) {
            case "001":
                MapSelect maps = (MapSelect) Game.getWindowByName("LabelMap");
                if (maps != null) {
                    maps.tryLockItem(maps.getSelectedIndex(), 2);
                }
                break;
            case "002": PlayerProgress.addPlayMoney(18000); break;
            case "003": PlayerProgress.addPlayMoney(30000); break;
            case "004": PlayerProgress.addPlayMoney(55000); break;
            case "005": PlayerProgress.addFireSkill(10); break;
            case "006": PlayerProgress.addFireSkill(20); break;
            case "007": PlayerProgress.addFireSkill(35); break;
            case "008": PlayerProgress.addFrostMedikit(6); break;
            case "009": PlayerProgress.addFrostMedikit(13); break;
            case "010": PlayerProgress.addFrostMedikit(19); break;
            case "011": PlayerProgress.setVip(true, VIP_DAYS); break;
            default: break;
        }
    }
}
