/*
 * Immutable description of one built-in bell; all three values are set once in the constructor and
 * never change afterward.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * A built-in alarm bell of the device: its number, name and whether it is the chosen one.
 */
public class DefaultAlarmBell {
    private final int index;
    private final String name;
    private final boolean selected;

    public DefaultAlarmBell(int index, String name, boolean selected) {
        this.index = index;
        this.name = name;
        this.selected = selected;
    }
}
