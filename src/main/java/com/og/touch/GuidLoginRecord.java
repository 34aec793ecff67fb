package com.og.touch;

import com.engine.Kernel.Game;
import com.og.storage.PrefStore;

public class GuidLoginRecord {
    protected final String recordName = "StrGuidLogin_Record";
    protected PrefStore store = null;

    /**
     * Returns true when the name should be skipped: it is empty, there is no store, or it is
     * already flagged true. Writes false for an unknown name, so the name keeps passing until
     * storeFlag sets it true. Always returns false in guide debug mode.
     */
    public boolean markIfAbsent(String name) {
        boolean skip = false;
        if (!Game.isGuideDebug()) {
            if (name.equals("")) {
                skip = true;
            } else {
                if (this.store == null) {
                    this.store = Game.createPrefStore(this.recordName);
                }
                if (this.store == null) {
                    skip = true;
                } else if (!this.store.getBoolean(name, false)) {
                    this.store.putBoolean(name, false);
                } else {
                    skip = true;
                }
            }
        }
        return skip;
    }

    /**
     * In guide debug mode, reports success without writing. Empty names write nothing and return
     * false.
     */
    public boolean storeFlag(String name, boolean flag) {
        boolean stored = false;
        if (Game.isGuideDebug()) {
            stored = true;
        } else if (!name.equals("")) {
            if (this.store == null) {
                this.store = Game.createPrefStore(this.recordName);
            }
            if (this.store != null) {
                stored = this.store.putBoolean(name, flag);
            }
        }
        return stored;
    }
}
