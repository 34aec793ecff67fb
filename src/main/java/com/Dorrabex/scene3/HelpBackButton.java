/*
 * A pressable button that calls its owning HelpScene's goBack when its onIdle callback fires.
 */
package com.Dorrabex.scene3;

import com.engine.Kernel.TextureRegion;
import com.og.ui.PressableButton;

class HelpBackButton extends PressableButton {

    final HelpScene owner;

    HelpBackButton(HelpScene owner, float x, float y,
            TextureRegion sprite) {
        super(x, y, sprite);
        this.owner = owner;

    }

    @Override
    public void onIdle(int index) {
        owner.goBack();
    }

}
