/*
 * Records each event the BT callback delivers as one string per event in events, so a test can
 * compare a whole sequence with one list equals. Each override passes a short tag and its
 * arguments to add. add formats each argument through dump and joins them with spaces. dump prints
 * plain values as they are, devices by address and lists element by element. Any other model
 * becomes a map of its fields sorted by name, so the strings stay the same whatever order the
 * fields are declared in.
 */
package com.jieli.btfastconnecthelper.callback;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.btfastconnecthelper.data.model.bluetooth.AlarmBean;
import com.jieli.btfastconnecthelper.data.model.bluetooth.AlarmListInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.BatteryInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.ChannelInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DefaultAlarmBell;
import com.jieli.btfastconnecthelper.data.model.bluetooth.DevStorageInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.EqInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.EqPresetInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.FileFormatInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.FmStatusInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.ID3MusicInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.MusicNameInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.MusicStatusInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.PlayModeInfo;
import com.jieli.btfastconnecthelper.data.model.bluetooth.VolumeInfo;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.TreeMap;

/** A registered listener that writes each event it gets as "name value..." (models by their fields). */
class EventRecorder extends BTEventCallback {
    /**
     * Package-visible so tests and anonymous subclasses can read it, append their own lines or
     * clear it; it fills in callback order.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Example: add("highBass", 3, 5) appends "highBass 3 5"; with no arguments only the tag is
     * stored.
     */
    private void add(String name, Object... args) {
        StringJoiner line = new StringJoiner(" ").add(name);
        for (Object arg : args) line.add(dump(arg));
        events.add(line.toString());
    }

    /** Fields sorted by name, recursively: {a=1, b=[..]}. */
    static String dump(Object o) {
        // Null becomes "null", so a missing model records as, for example, "battery null".
        if (o == null || o instanceof String || o instanceof Number || o instanceof Boolean) return String.valueOf(o);
        if (o instanceof byte[]) return Arrays.toString((byte[]) o);
        if (o instanceof int[]) return Arrays.toString((int[]) o);
        // Devices print only their address, which gives the "conn 10:00:00:00:00:A1 3" form the
        // tests expect.
        if (o instanceof BluetoothDevice) return ((BluetoothDevice) o).getAddress();
        if (o instanceof List) {
            StringJoiner list = new StringJoiner(", ", "[", "]");
            for (Object item : (List<?>) o) list.add(dump(item));
            return list.toString();
        }
        // TreeMap sorts entries by field name; fields b=2 and a=1 print as {a=1, b=2}.
        TreeMap<String, String> fields = new TreeMap<>();
        try {
            // getDeclaredFields returns only the object's own class's fields, so inherited fields
            // are not printed. Each value is dumped recursively, so nested models and lists render
            // the same way.
            for (Field f : o.getClass().getDeclaredFields()) {
                // Static fields are skipped so that only instance state is compared.
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                fields.put(f.getName(), dump(f.get(o)));
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked because dump declares no checked exception; the calling test then
            // fails with it.
            throw new IllegalStateException(e);
        }
        return fields.toString();
    }

    @Override
    public void onConnection(BluetoothDevice device, int status) { add("conn", device, status); }

    @Override
    public void onMandatoryUpgrade(BluetoothDevice device) { add("upgrade", device); }

    @Override
    public void onTwsStatusChange(BluetoothDevice device, boolean isTwsConnected) { add("tws", isTwsConnected); }

    @Override
    public void onBatteryChange(BluetoothDevice device, BatteryInfo batteryInfo) { add("battery", batteryInfo); }

    @Override
    public void onVolumeChange(BluetoothDevice device, VolumeInfo volume) { add("volume", volume); }

    @Override
    public void onEqChange(BluetoothDevice device, EqInfo eqInfo) { add("eq", eqInfo); }

    @Override
    public void onEqPresetChange(BluetoothDevice device, EqPresetInfo info) { add("preset", info); }

    @Override
    public void onHighAndBassChange(BluetoothDevice device, int high, int bass) { add("highBass", high, bass); }

    @Override
    public void onDevStorageInfoChange(BluetoothDevice device, DevStorageInfo info) { add("storage", info); }

    @Override
    public void onFileFormatChange(BluetoothDevice device, FileFormatInfo info) { add("format", info); }

    @Override
    public void onFixedLenData(BluetoothDevice device, int type, byte[] data) { add("fixed", type, data); }

    @Override
    public void onID3MusicInfo(BluetoothDevice device, ID3MusicInfo info) { add("id3", info); }

    @Override
    public void onMusicStatusChange(BluetoothDevice device, MusicStatusInfo info) { add("music", info); }

    @Override
    public void onMusicNameChange(BluetoothDevice device, MusicNameInfo info) { add("name", info); }

    @Override
    public void onPlayModeChange(BluetoothDevice device, PlayModeInfo info) { add("mode", info); }

    @Override
    public void onAlarmListChange(BluetoothDevice device, AlarmListInfo info) { add("alarms", info); }

    @Override
    public void onAlarmNotify(BluetoothDevice device, AlarmBean alarm) { add("alarm", alarm); }

    @Override
    public void onAlarmStop(BluetoothDevice device) { add("alarmStop"); }

    @Override
    public void onAlarmDefaultBellListChange(BluetoothDevice device, List<DefaultAlarmBell> bells) { add("bells", bells); }

    @Override
    public void onFmStatusChange(BluetoothDevice device, FmStatusInfo info) { add("fm", info); }

    @Override
    public void onFmChannelsChange(BluetoothDevice device, List<ChannelInfo> channels) { add("channels", channels); }

    /**
     * Only the address is kept, not a dump of the whole history record.
     */
    @Override
    public void onRemoveHistoryDeviceSuccess(HistoryBluetoothDevice device) { add("removed", device.getAddress()); }

    /**
     * Only the error's sub code is recorded.
     */
    @Override
    public void onRemoveHistoryDeviceFailed(BaseError error) { add("removeFailed", error.getSubCode()); }
}
