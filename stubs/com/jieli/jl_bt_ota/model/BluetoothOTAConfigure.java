// Stand-in for the maker's OTA library class BluetoothOTAConfigure: upgrade options.
package com.jieli.jl_bt_ota.model;

public class BluetoothOTAConfigure {
    private int mtu = 20;
    private String firmwareFilePath;

    public static BluetoothOTAConfigure createDefault() {
        return new BluetoothOTAConfigure();
    }

    /** The stand-in upgrade has no priorities, never reconnects and never authenticates (the device keeps its
     *  link while it updates): these three options are taken and ignored. */
    public BluetoothOTAConfigure setPriority(int priority) { return this; }

    public BluetoothOTAConfigure setUseReconnect(boolean useReconnect) { return this; }

    public BluetoothOTAConfigure setUseAuthDevice(boolean useAuthDevice) { return this; }

    /** Bytes per write until the link reports its MTU. */
    public int getMtu() { return mtu; }

    public BluetoothOTAConfigure setMtu(int mtu) { this.mtu = mtu; return this; }

    public String getFirmwareFilePath() { return firmwareFilePath; }

    public BluetoothOTAConfigure setFirmwareFilePath(String path) { this.firmwareFilePath = path; return this; }
}
