/*
 * Base tween: Combo reads kind, startTime and duration, and calls sample with a clamped local
 * time.
 */
package com.og.action;

import com.engine.Kernel.DefaultValues;

public abstract class Tween implements DefaultValues {
   protected int kind;
   protected int startTime;
   protected int duration;
   protected Frame frame;
   public abstract Frame sample(int time);
}
