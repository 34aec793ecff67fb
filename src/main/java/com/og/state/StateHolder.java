/*
 * Keeps one shared static int that any caller can read or overwrite.
 */
package com.og.state;

public class StateHolder {
    protected static int value = 0;

    public static int getValue() {
        return value;
    }

    public static void setValue(int newValue) {
        value = newValue;
    }
}
