// Stand-in for the maker's Bluetooth SDK class HistoryBluetoothDevice: a record of a device the app connected.
package com.jieli.bluetooth.bean.history;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryBluetoothDevice implements Parcelable {
    private final String name;
    private final String address;
    private final int type;

    /** @param type link of the record: 0 BLE, 1 SPP (classic) */
    public HistoryBluetoothDevice(String name, String address, int type) {
        this.name = name;
        this.address = address;
        this.type = type;
    }

    protected HistoryBluetoothDevice(Parcel in) {
        name = in.readString();
        address = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HistoryBluetoothDevice> CREATOR = new Creator<HistoryBluetoothDevice>() {
        @Override
        public HistoryBluetoothDevice createFromParcel(Parcel in) {
            return new HistoryBluetoothDevice(in);
        }

        @Override
        public HistoryBluetoothDevice[] newArray(int size) {
            return new HistoryBluetoothDevice[size];
        }
    };

    public String getName() { return name; }

    public String getAddress() { return address; }

    public int getType() { return type; }

    @Override
    public String toString() {
        return "HistoryBluetoothDevice{name='" + name + "', address='" + address + "', type=" + type + '}';
    }
}
