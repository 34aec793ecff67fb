/*
 * An ArrayList with a count alias, a get that tolerates bad indices, and copy helpers.
 */
package com.og.util;

import java.util.ArrayList;

public class ObjectList extends ArrayList {
   public int count() {
      return this.size();
   }

   /**
    * A null source leaves the list unchanged; otherwise the contents are replaced by the source's
    * and the capacity is trimmed.
    */
   public void assignFrom(ObjectList other) {
      if(other != null) {
         this.clear();
         this.addAll(other);
         this.trimToSize();
      }

   }

   // Out-of-range indices yield null instead of throwing
   public Object get(int index) {
      Object result = null;
      if(index < this.count() && index >= 0) {
         result = super.get(index);
      }

      return result;
   }

   /**
    * This makes ArrayList's protected removeRange public; fromIndex is inclusive and toIndex is
    * exclusive.
    */
   public void removeRange(int fromIndex, int toIndex) {
      super.removeRange(fromIndex, toIndex);
   }

   public ObjectList(ObjectList other) {
      if(other != null) {
         this.assignFrom(other);
      }

   }

   public ObjectList(Object... values) {
      // Capacity is presized to the number of values, which are then added in order.
      super(values.length);
      if(values != null) {
         for(int i = 0; i != values.length; ++i) {
            this.add(values[i]);
         }
      }

   }

   public ObjectList() {
   }
}
