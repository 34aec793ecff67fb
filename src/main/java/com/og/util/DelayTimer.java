package com.og.util;

import com.engine.Kernel.Game;

/**
 * Delays are compared in Game.getTime units.
 */
public class DelayTimer {
    protected boolean started;
    protected long startTime;

    public DelayTimer() {
        this.started = false;
        this.startTime = 0L;
    }

    // Returns true only on the call that starts the timer; once the delay has passed the timer resets
    protected boolean hasElapsed(int delay) {
        boolean result = true;
        if (!this.started) {
            this.startTime = Game.getTime();
            this.started = true;
        } else if ((long) (Game.getTime() - this.startTime) >= (long) delay) {
            this.started = false;
            result = false;
        } else {
            result = false;
        }

        return result;
    }


}
