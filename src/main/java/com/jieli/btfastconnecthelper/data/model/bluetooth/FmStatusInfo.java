/*
 * Immutable snapshot of the FM state: all four values are final, so a changed state needs a new
 * object.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * FM radio status: stereo or not, current channel, frequency in MHz and channel count.
 */
public class FmStatusInfo {
    private final boolean stereo;
    private final int channel;
    /**
     * Stored as a float, so a frequency such as 87.5 keeps its fraction.
     */
    private final float freq;
    private final int number;

    public FmStatusInfo(boolean stereo, int channel, float freq, int number) {
        this.stereo = stereo;
        this.channel = channel;
        this.freq = freq;
        this.number = number;
    }
}
