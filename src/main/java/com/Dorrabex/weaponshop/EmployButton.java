/*
 * Employ button of the hire dialog: it loads the weapon, then reopens SceneBag with fresh
 * arguments.
 */
package com.Dorrabex.weaponshop;

import com.engine.Kernel.Game;
import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class EmployButton extends PressableButton {
    final EmployDialog scene;

    EmployButton(EmployDialog scene, float x, float y, TextureRegion texture) {
        super(x, y, texture);
        this.scene = scene;
    }

    @Override
    public void onIdle(int id) {
        scene.handleMode(2);
        // SceneBag's components are cleared before FightLayer and sure are added, so entries from
        // earlier openings do not linger.
        Game.getSceneByName("SceneBag").clearComponents();
        Game.getSceneByName("SceneBag").addObjects("FightLayer", "sure");
        resumeScene("SceneBag");
        Game.soundManager.play("button");
    }
}
