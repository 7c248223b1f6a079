/*
 * Groups the preset EQ settings with the frequency list they share. number is stored separately
 * from freqs, so nothing here checks that it matches freqs.length, and getFreqs returns the array
 * itself, not a copy.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

import java.util.Arrays;
import java.util.List;

/**
 * The device's EQ presets: the number of frequencies, the frequencies and the preset settings.
 */
public class EqPresetInfo {
    private int number;
    private int[] freqs;
    private List<EqInfo> eqInfos;

    public void setNumber(int number) {
        this.number = number;
    }

    public int[] getFreqs() {
        return freqs;
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public void setEqInfos(List<EqInfo> eqInfos) {
        this.eqInfos = eqInfos;
    }

    @Override
    public String toString() {
        return "EqPresetInfo{" +
                "number=" + number +
                ", freqs=" + Arrays.toString(freqs) +
                ", eqInfos=" + eqInfos +
                '}';
    }
}
