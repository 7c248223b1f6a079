/*
 * Carries a battery level as one immutable value fixed at construction.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * Battery level of the device, 0 to 100.
 */
public class BatteryInfo {
    private final int battery;

    public BatteryInfo(int battery) {
        this.battery = battery;
    }
}
