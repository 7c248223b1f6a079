/*
 * Immutable pair of song index and name, both fixed when the object is constructed.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * Index and name of the song the device plays.
 */
public class MusicNameInfo {
    private final int index;
    private final String name;

    public MusicNameInfo(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
