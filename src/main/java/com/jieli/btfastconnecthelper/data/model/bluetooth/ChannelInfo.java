/*
 * Immutable pair of channel number and frequency, both fixed when the object is built.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * A stored FM channel: its number and frequency in MHz.
 */
public class ChannelInfo {
    private final int index;
    private final float freq;

    public ChannelInfo(int index, float freq) {
        this.index = index;
        this.freq = freq;
    }
}
