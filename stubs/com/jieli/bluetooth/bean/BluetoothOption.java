// Stand-in for the maker's Bluetooth SDK option object: the BLE service and characteristics of the RCSP link.
package com.jieli.bluetooth.bean;

import java.util.UUID;

public class BluetoothOption {
    private static final UUID SERVICE = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb");

    public UUID getBleServiceUUID() { return SERVICE; }

    public UUID getBleWriteUUID() { return WRITE; }

    public UUID getBleNotificationUUID() { return NOTIFY; }
}
