/*
 * Groups tweens into one timed animation. addTween appends a tween, ORs its kind bit into flags
 * and stretches totalLength to the latest tween end. apply walks the tweens in insertion order,
 * clamps the time to each tween's own window and copies the sampled property into the target
 * Frame, so a later tween of the same kind overwrites an earlier one.
 */
package com.og.action;

import com.engine.Kernel.DefaultValues;

import java.util.Iterator;
import java.util.LinkedList;

public class Combo implements DefaultValues {
   protected int totalLength;
   protected int startOffset;
   protected int id;
   protected LinkedList tweens;
   protected int flags;
   public static final Combo EMPTY = new Combo();

   public static Combo create() {
      return new Combo();
   }

   public Combo setId(int id) {
      this.id = id;
      return this;
   }

   public Combo addTween(Tween tween) {
      this.tweens.add(tween);
      this.flags |= tween.kind;
      int end = tween.startTime + tween.duration;
      // The length is the furthest end seen, e.g. tweens ending at 300 and then 200 leave it at
      // 300.
      if(end >= this.totalLength) {
         this.totalLength = end;
      }

      return this;
   }

   public void apply(int time, Frame target) {
      Iterator iterator = this.tweens.iterator();

      while(true) {
         int localTime;
         Tween tween;
         do {
            if(!iterator.hasNext()) {
               return;
            }

            tween = (Tween)iterator.next();
            // Tweens that have not started yet are skipped, which leaves the target's value for
            // that property unchanged.
            localTime = time - tween.startTime;
         } while(localTime < 0);

         // After its end a tween holds its final value, e.g. start 100 and duration 200 sampled at
         // time 500 use local time 200.
         if(localTime > tween.duration) {
            localTime = tween.duration;
         }

         // The tween kind selects which frame property it drives
         switch(tween.kind) {
         case 1:
            target.translation = tween.sample(localTime).translation;
            break;
         case 2:
            target.scale = tween.sample(localTime).scale;
            break;
         case 4:
            target.rotation = tween.sample(localTime).rotation;
            break;
         case 8:
            target.color = tween.sample(localTime).color;
            break;
         case 16:
            target.skew = tween.sample(localTime).skew;
         }
      }
   }

   public boolean hasTranslation() {
      // Each has* method tests one kind bit that addTween recorded.
      return (this.flags & 1) == 1;
   }

   public boolean hasScale() {
      return (this.flags & 2) == 2;
   }

   public boolean hasSkew() {
      return (this.flags & 16) == 16;
   }

   public boolean hasRotation() {
      return (this.flags & 4) == 4;
   }

   public boolean hasColor() {
      return (this.flags & 8) == 8;
   }

   public int getId() {
      return this.id;
   }

   public int getTotalLength() {
      return this.totalLength;
   }

   public int getStartOffset() {
      return this.startOffset;
   }

   protected Combo() {
      this.tweens = new LinkedList();
      this.flags = 0;
   }
}
