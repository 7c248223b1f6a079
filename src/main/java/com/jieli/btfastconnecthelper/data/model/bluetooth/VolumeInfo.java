/*
 * Immutable volume report; volume is stored as given, with no check that it lies between 0 and
 * maxVol.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * Volume of the device: its maximum, the current value and whether it follows the phone's volume.
 */
public class VolumeInfo {
    private final int maxVol;
    private final int volume;
    private final boolean supportVolumeSync;

    public VolumeInfo(int maxVol, int volume, boolean supportVolumeSync) {
        this.maxVol = maxVol;
        this.volume = volume;
        this.supportVolumeSync = supportVolumeSync;
    }
}
