package com.og.touch;

import com.engine.Kernel.Game;
import com.og.storage.PrefStore;

public class GuidLoginRecord {
    protected final String recordName = "StrGuidLogin_Record";
    protected PrefStore store = null;

    /**
     * Returns true when the name should be skipped: it is empty, there is no store, or it is
     * already flagged true. Writes false for an unknown name, so the name keeps passing until
     * storeFlag sets it true. Always returns false while input is active.
     */
    public boolean markIfAbsent(String str) {
        boolean z = false;
        if (!Game.isInputActive()) {
            if (str.equals("")) {
                z = true;
            } else {
                if (this.store == null) {
                    this.store = Game.createTextObject("StrGuidLogin_Record");
                }
                if (this.store == null) {
                    z = true;
                } else if (!this.store.getBoolean(str, false)) {
                    this.store.putBoolean(str, false);
                } else {
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * While input is active, reports success without writing. Empty names write nothing and return
     * false.
     */
    public boolean storeFlag(String str, boolean z) {
        boolean z2 = false;
        if (Game.isInputActive()) {
            z2 = true;
        } else if (!str.equals("")) {
            if (this.store == null) {
                this.store = Game.createTextObject("StrGuidLogin_Record");
            }
            if (this.store != null) {
                z2 = this.store.putBoolean(str, z);
            }
        }
        return z2;
    }
}
