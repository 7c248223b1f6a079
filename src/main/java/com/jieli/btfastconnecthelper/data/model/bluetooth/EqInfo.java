/*
 * Holds one EQ setting in mutable fields. The no-argument constructor leaves everything zero,
 * false or null for the setters to fill, and the three-argument one leaves dynamic false. Arrays
 * are kept by reference, so later changes by the caller show in this object, and toString prints
 * them element by element.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

import java.util.Arrays;

/**
 * An EQ setting: its mode, whether it is custom (dynamic), the gain values and their frequencies.
 */
public class EqInfo {
    private int mode;
    private boolean dynamic;
    private byte[] value;
    private int[] freqs;

    public EqInfo() {
    }

    public EqInfo(int mode, byte[] value, int[] freqs) {
        this.mode = mode;
        this.value = value;
        this.freqs = freqs;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    @Override
    public String toString() {
        return "EqInfo{" +
                "mode=" + mode +
                ", dynamic=" + dynamic +
                ", value=" + Arrays.toString(value) +
                ", freqs=" + Arrays.toString(freqs) +
                '}';
    }
}
