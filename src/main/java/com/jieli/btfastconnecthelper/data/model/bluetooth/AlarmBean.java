/*
 * Holds one device alarm as a mutable value whose setters each return the same instance, so a
 * whole alarm can be built or changed in one chained expression. copy() uses that chaining to
 * rebuild every field into a new object, so callers can edit the result without touching the
 * original.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * An alarm of the device. Setters return this, so they chain.
 */
public class AlarmBean {
    /**
     * copy() carries this version over unchanged, along with every other field.
     */
    private int version;
    private byte index;
    private byte repeatMode;
    private String name;
    private byte devIndex;
    /**
     * Hour and minute stay in the byte form they are set with; no range is checked here.
     */
    private byte hour;
    private byte min;
    private int bellCluster;
    private String bellName;
    private byte bellType;
    private boolean open;

    public AlarmBean setVersion(int version) {
        this.version = version;
        return this;
    }

    /**
     * Alarm index; the device reports alarms by a bit mask of these indices.
     */
    public byte getIndex() {
        return index;
    }

    public AlarmBean setIndex(byte index) {
        this.index = index;
        return this;
    }

    public AlarmBean setRepeatMode(byte repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public AlarmBean setName(String name) {
        this.name = name;
        return this;
    }

    public AlarmBean setDevIndex(byte devIndex) {
        this.devIndex = devIndex;
        return this;
    }

    public AlarmBean setHour(byte hour) {
        this.hour = hour;
        return this;
    }

    public AlarmBean setMin(byte min) {
        this.min = min;
        return this;
    }

    public AlarmBean setBellCluster(int bellCluster) {
        this.bellCluster = bellCluster;
        return this;
    }

    public AlarmBean setBellName(String bellName) {
        this.bellName = bellName;
        return this;
    }

    public AlarmBean setBellType(byte bellType) {
        this.bellType = bellType;
        return this;
    }

    public AlarmBean setOpen(boolean open) {
        this.open = open;
        return this;
    }

    /**
     * A separate alarm with the same values.
     */
    public AlarmBean copy() {
        // The strings are shared rather than duplicated, but String is immutable and every other
        // field is a primitive, so changing one copy never changes the other.
        return new AlarmBean().setVersion(version)
                .setIndex(index)
                .setRepeatMode(repeatMode)
                .setName(name)
                .setDevIndex(devIndex)
                .setHour(hour)
                .setMin(min)
                .setBellCluster(bellCluster)
                .setBellName(bellName)
                .setBellType(bellType)
                .setOpen(open);
    }
}
