// Stand-in for the maker's Bluetooth SDK class DeviceAddrManager: the history of connected devices and the BLE to
// EDR address pairs of each device, kept in SharedPreferences.
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;

import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddrManager {
    private static final String PREFS = "jl_device_addr";
    private static final String KEY_HISTORY = "history";
    private static final String KEY_CACHE_BLE = "cache_ble_addr";
    private static final String KEY_ADDR = "addr_";
    private static DeviceAddrManager instance;

    public static void init(Context context) {
        getInstance();
    }

    public static synchronized boolean isInit() {
        return instance != null;
    }

    public static synchronized DeviceAddrManager getInstance() {
        if (instance == null) instance = new DeviceAddrManager();
        return instance;
    }

    private SharedPreferences prefs() {
        return CommonUtil.getMainContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The other address of the same device (EDR for BLE and back), or the address itself when unknown. */
    public String getDeviceAddr(String address) {
        if (address == null) return null;
        return prefs().getString(KEY_ADDR + address.toUpperCase(), address);
    }

    /** Remembers that a BLE and an EDR address belong to one device. */
    public void saveDeviceAddr(String bleAddr, String edrAddr) {
        if (bleAddr == null || edrAddr == null) return;
        prefs().edit().putString(KEY_ADDR + bleAddr.toUpperCase(), edrAddr)
                .putString(KEY_ADDR + edrAddr.toUpperCase(), bleAddr).apply();
    }

    public void removeDeviceAddr(String address) {
        if (address == null) return;
        String other = getDeviceAddr(address);
        prefs().edit().remove(KEY_ADDR + address.toUpperCase()).remove(KEY_ADDR + other.toUpperCase()).apply();
    }

    public boolean isMatchDevice(String address1, String address2) {
        return address1 != null && address2 != null && (address1.equalsIgnoreCase(address2)
                || address2.equalsIgnoreCase(getDeviceAddr(address1)));
    }

    public boolean isMatchDevice(BluetoothDevice device1, BluetoothDevice device2) {
        return device1 != null && device2 != null && isMatchDevice(device1.getAddress(), device2.getAddress());
    }

    /** BLE address of the device connected last (the reconnect candidate). */
    public String getCacheBleDeviceAddr() {
        return prefs().getString(KEY_CACHE_BLE, null);
    }

    public void setCacheBleDeviceAddr(String address) {
        prefs().edit().putString(KEY_CACHE_BLE, address).apply();
    }

    public void removeCacheBluetoothDeviceAddr() {
        String address = getCacheBleDeviceAddr();
        prefs().edit().remove(KEY_CACHE_BLE).apply();
        if (address != null) removeDeviceAddr(address);
    }

    /** Most recent first. */
    public List<HistoryBluetoothDevice> getHistoryList() {
        List<HistoryBluetoothDevice> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new HistoryBluetoothDevice(o.optString("name", null), o.getString("address"), o.getInt("type")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Puts the record first, replacing an older record of the same device. */
    public void addHistory(HistoryBluetoothDevice history) {
        List<HistoryBluetoothDevice> list = getHistoryList();
        removeFrom(list, history.getAddress());
        list.add(0, history);
        saveHistory(list);
    }

    public boolean removeHistory(String address) {
        List<HistoryBluetoothDevice> list = getHistoryList();
        boolean removed = removeFrom(list, address);
        saveHistory(list);
        return removed;
    }

    public HistoryBluetoothDevice findHistoryBluetoothDevice(BluetoothDevice device) {
        if (device == null) return null;
        for (HistoryBluetoothDevice history : getHistoryList()) {
            if (isMatchDevice(history.getAddress(), device.getAddress())) return history;
        }
        return null;
    }

    private boolean removeFrom(List<HistoryBluetoothDevice> list, String address) {
        for (int i = 0; i < list.size(); i++) {
            if (isMatchDevice(list.get(i).getAddress(), address)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private void saveHistory(List<HistoryBluetoothDevice> list) {
        JSONArray array = new JSONArray();
        try {
            for (HistoryBluetoothDevice history : list) {
                array.put(new JSONObject().put("name", history.getName()).put("address", history.getAddress())
                        .put("type", history.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs().edit().putString(KEY_HISTORY, array.toString()).apply();
    }
}
