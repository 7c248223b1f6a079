// Stand-in for the maker's OTA library class BluetoothOTAConfigure: upgrade options.
package com.jieli.jl_bt_ota.model;

public class BluetoothOTAConfigure {
    private int priority;
    private int mtu = 20;
    private boolean useReconnect;
    private boolean useAuthDevice;
    private String firmwareFilePath;

    public static BluetoothOTAConfigure createDefault() {
        return new BluetoothOTAConfigure();
    }

    public BluetoothOTAConfigure setPriority(int priority) { this.priority = priority; return this; }

    /** Bytes per write until the link reports its MTU. */
    public int getMtu() { return mtu; }

    public BluetoothOTAConfigure setMtu(int mtu) { this.mtu = mtu; return this; }

    /** The stand-in upgrade never reconnects or authenticates: the device keeps its link while it updates. */
    public BluetoothOTAConfigure setUseReconnect(boolean useReconnect) { this.useReconnect = useReconnect; return this; }

    public BluetoothOTAConfigure setUseAuthDevice(boolean useAuthDevice) { this.useAuthDevice = useAuthDevice; return this; }

    public String getFirmwareFilePath() { return firmwareFilePath; }

    public BluetoothOTAConfigure setFirmwareFilePath(String path) { this.firmwareFilePath = path; return this; }

    @Override
    public String toString() {
        return "BluetoothOTAConfigure{priority=" + priority + ", mtu=" + mtu + ", useReconnect=" + useReconnect
                + ", useAuthDevice=" + useAuthDevice + ", firmwareFilePath='" + firmwareFilePath + "'}";
    }
}
