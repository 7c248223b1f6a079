/*
 * Feeds hand-built attribute lists to BTEventCallbackManager.parseAttrMessage and compares the
 * events it gives registered listeners, as EventRecorder records them in string form. setUp takes
 * the shared BluetoothHelper and has the StandInDevice at B1 answer a GetTargetInfoCmd. It stores
 * that reply as the device's info, since parsing needs known device info. tearDown destroys the
 * helper after every test. parse turns alternating type and data arguments into AttrBeans under
 * one function code, clears the recorder and returns what it caught. Each test covers one function
 * code: 0xFF, 0, 1, 2 or 4.
 */
package com.jieli.btfastconnecthelper.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.command.GetTargetInfoCmd;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.standin.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** BTEventCallbackManager.parseAttrMessage: each attribute family as the listeners get it. */
@RunWith(RobolectricTestRunner.class)
public class AttrMessageParseTest {
    /**
     * One recorder per test instance. parse clears it before each call.
     */
    private final EventRecorder rec = new EventRecorder();
    private BluetoothHelper helper;
    private BluetoothDevice device;

    @Before
    public void setUp() {
        helper = BluetoothHelper.getInstance();
        // This is the same address whose info is cached below.
        device = BluetoothUtil.getRemoteDevice("10:00:00:00:00:B1");
        GetTargetInfoCmd info = new GetTargetInfoCmd();
        // onCommand fills in the command's response, which is then cached as this device's info.
        // Without that info nothing is parsed, as the C1 case shows.
        StandInDevice.find("10:00:00:00:00:B1").onCommand(info);
        helper.addDeviceInfo(device, info.getResponse());
        helper.registerBTEventCallback(rec);
    }

    @After
    public void tearDown() {
        // Called after every test so the helper set up here does not carry over into the next.
        helper.destroy();
    }

    /**
     * Each int is cast to a byte, so values above 127 wrap to negative: 0xE8 becomes -24, and -10
     * stays -10.
     */
    private static byte[] b(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        return bytes;
    }

    /** Parses (type, data) pairs of one function and returns the events they gave. */
    private List<String> parse(int function, Object... typeAndData) {
        // typeAndData must alternate an Integer type and a byte[] of data. An odd count throws
        // ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
        List<AttrBean> list = new ArrayList<>();
        for (int i = 0; i < typeAndData.length; i += 2) {
            list.add(new AttrBean((Integer) typeAndData[i], (byte[]) typeAndData[i + 1]));
        }
        // Cleared here so the list returned holds only this call's events.
        rec.events.clear();
        helper.getCallbackManager().parseAttrMessage(device, (byte) function, list);
        // This is the recorder's own list, so the next parse clears it. Callers compare it before
        // parsing again.
        return rec.events;
    }

    @Test
    public void publicBatteryVolumeEqAndPresets() {
        // Types 0, 1, 11 and 5 in one list give one event each, in list order. maxVol=15 and
        // supportVolumeSync are not carried by the single volume byte 7. Type 11's two 4-byte
        // values are expected as "highBass 9 5", the second value first.
        assertEquals(Arrays.asList("battery {battery=90}", "volume {maxVol=15, supportVolumeSync=true, volume=7}",
                        "highBass 9 5", "format {format=mp3}"),
                parse(0xFF, 0, b(90), 1, b(7), 11, b(0, 0, 0, 5, 0, 0, 0, 9), 5, "mp3".getBytes()));
        // Fixed EQ: the 10 bytes after the mode byte; fewer than 11 bytes give no values.
        assertEquals(Arrays.asList("eq {dynamic=false, freqs=null, mode=3, value=[1, 2, 3, 4, 5, 6, 7, 8, 9, 10]}",
                        "eq {dynamic=false, freqs=null, mode=2, value=[]}"),
                parse(0xFF, 4, b(3, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 99), 4, b(2, 1, 2)));
        // Custom EQ (bit 7) takes its frequencies from the preset later in the same list; 2 frequencies,
        // 7 presets of a mode byte and 2 values.
        byte[] preset = b(2, 0x03, 0xE8, 0x00, 0x64, 0x81, 1, 2, 0x02, 3, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, -10, 10);
        // The mode byte 0x83 has bit 7 set, which gives dynamic=true and mode 3. The next byte,
        // 20, is not among the expected values. The frequencies come from the type 12 preset that
        // follows it in the list.
        List<String> events = parse(0xFF, 4, b(0x83, 20, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10), 12, preset);
        // The preset's bytes 0x03,0xE8 and 0x00,0x64 are expected as the frequencies 1000 and 100.
        assertEquals("eq {dynamic=true, freqs=[1000, 100], mode=3, value=[1, 2, 3, 4, 5, 6, 7, 8, 9, 10]}", events.get(0));
        // Only the head and tail of the preset event are checked, leaving out the four all-zero
        // presets between them. Preset mode bytes use bit 7 the same way, so 0x81 gives
        // dynamic=true with mode 1.
        assertTrue(events.get(1), events.get(1).startsWith("preset {eqInfos=[{dynamic=true, freqs=[1000, 100], mode=1, "
                + "value=[1, 2]}, {dynamic=false, freqs=[1000, 100], mode=2, value=[3, 4]}, "));
        // number=2 repeats the first preset byte, the frequency count.
        assertTrue(events.get(1), events.get(1).endsWith("mode=6, value=[-10, 10]}], freqs=[1000, 100], number=2}"));
        // A preset one byte short is dropped.
        assertEquals(Collections.singletonList("eq {dynamic=true, freqs=null, mode=1, value=[5, 6]}"),
                parse(0xFF, 12, Arrays.copyOf(preset, preset.length - 1), 4, b(0x81, 2, 5, 6)));
        // Nothing for a device whose info is unknown.
        rec.events.clear();
        // C1 got no cached info in setUp, so its attribute produces no event.
        helper.getCallbackManager().parseAttrMessage(BluetoothUtil.getRemoteDevice("10:00:00:00:00:C1"), (byte) 0xFF,
                Collections.singletonList(new AttrBean(0, b(50))));
        assertEquals(Collections.emptyList(), rec.events);
    }

    @Test
    public void storageHandlesAndFixedLengthData() {
        // Each type 2 entry gives its own storage event. Handles are read as 4-byte big-endian
        // values, so 0, 0, 1, 0 gives usbHandler=256.
        assertEquals(Arrays.asList("storage {flashHandler=4, flashStatus=8, sd0Handler=2, sd0Status=2, sd1Handler=3, "
                                + "sd1Status=0, ubsStatus=1, usbHandler=1}",
                        "storage {flashHandler=0, flashStatus=0, sd0Handler=7, sd0Status=2, sd1Handler=0, sd1Status=0, "
                                + "ubsStatus=1, usbHandler=256}"),
                parse(0xFF, 2, b(0x0B, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 4), 2, b(0x03, 0, 0, 1, 0, 0, 0, 0, 7)));
        // Flag bit 0: a 5-byte block (type 0); bit 1: a 2-byte block (type 1) after it; a short block is left out.
        assertEquals(Arrays.asList("fixed 0 [1, 2, 3, 4, 5]", "fixed 1 [6, 7]", "fixed 1 [8, 9]", "fixed 0 [1, 2, 3, 4, 5]"),
                parse(0xFF, 16, b(0, 0, 0, 3, 1, 2, 3, 4, 5, 6, 7), 16, b(0, 0, 0, 2, 8, 9),
                        16, b(0, 0, 0, 3, 1, 2, 3, 4, 5, 6)));
    }

    @Test
    public void id3Info() {
        // The title bytes are UTF-8, with 0xC3 0xA9 expected as the é. b(1, 2) reads as 258. Type
        // 8's 0x0001462C is 83500, expected as currentTime 83.
        assertEquals(Collections.singletonList("id3 {album=LP, artist=Ann, currentTime=83, genre=Pop, number=5, "
                        + "playStatus=true, title=Caf\u00e9, total=258, totalTime=240}"),
                parse(0, 0, b('C', 'a', 'f', 0xC3, 0xA9), 1, "Ann".getBytes(), 2, "LP".getBytes(), 3, b(5), 4, b(1, 2),
                        5, "Pop".getBytes(), 6, b(0, 0xF0), 7, b(1), 8, b(0, 1, 0x46, 0x2C)));
        // 64 bytes are cut short; "00" clears the artist; the rest is kept.
        byte[] longTitle = new byte[64];
        Arrays.fill(longTitle, (byte) 'a');
        // A 64-byte title is expected as its first 63 characters followed by "...".
        String cut = new String(longTitle, 0, 63) + "...";
        // Only title, artist, play status and type 9 are sent, yet album, genre, times and number
        // keep the values from the previous parse. A single 0 byte for the artist is expected as
        // null.
        assertEquals(Collections.singletonList("id3 {album=LP, artist=null, currentTime=83, genre=Pop, number=5, "
                        + "playStatus=false, title=" + cut + ", total=258, totalTime=240}"),
                parse(0, 0, longTitle, 1, b(0), 7, b(0), 9, b(1)));
        // Type 9 alone produces no event.
        assertEquals(Collections.emptyList(), parse(0, 9, b(1)));
    }

    @Test
    public void musicStatusNamesAndPlayMode() {
        // The 4-byte times 42 and 300 are expected as 42000 and 300000. Index bytes 0,0,1,0 give
        // 256, and with no name bytes that gives name=null. The three-byte entry b(0, 0, 1) gives
        // no event at all.
        assertEquals(Arrays.asList("music {currentDev=2, currentTime=42000, isPlay=true, totalTime=300000}",
                        "name {index=7, name=\u6b4c}", "name {index=8, name=\u6b4c}", "name {index=256, name=null}",
                        "mode {playMode=3}"),
                parse(1, 0, b(1, 0, 0, 0, 42, 0, 0, 1, 0x2C, 2),
                        1, b(0, 0, 0, 7, 1, 0x4C, 0x6B), // flag 1: UTF-16LE
                        1, b(0, 0, 0, 8, 0, 0xB8, 0xE8), // flag 0: GBK
                        1, b(0, 0, 1, 0), 1, b(0, 0, 1), 2, b(3)));
    }

    @Test
    public void alarmsAndBells() {
        // The first entry's bytes are index 0, open 1, repeat 0x7F, hour 7, minute 30, then name
        // length 2 and "up". The leading 2 is the entry count.
        String up = "{bellCluster=0, bellName=, bellType=0, devIndex=0, hour=7, index=0, min=30, name=up, open=true, "
                + "repeatMode=127, version=0}";
        // Name length 0 is expected as name=null, while version 0 leaves bellName empty.
        String late = "{bellCluster=0, bellName=, bellType=0, devIndex=0, hour=22, index=2, min=5, name=null, "
                + "open=false, repeatMode=0, version=0}";
        assertEquals(Collections.singletonList("alarms {alarmBeans=[" + up + ", " + late + "], version=0}"),
                parse(2, 1, b(2, 0, 1, 0x7F, 7, 30, 2, 'u', 'p', 2, 0, 0, 22, 5, 0)));
        // Notify by index mask (0x04 is alarm 2; 0x08 matches none), stop without payload.
        assertEquals(Arrays.asList("alarm " + late, "alarm {bellCluster=0, bellName=null, bellType=0, devIndex=0, "
                        + "hour=0, index=8, min=0, name=Alarm, open=false, repeatMode=0, version=0}", "alarmStop"),
                parse(2, 2, b(0x04), 2, b(0x08), 3, b()));
        // Version 1 (low 3 bits of 0x09, given after the list) adds the bell; a cut name ends the list.
        assertEquals(Collections.singletonList("alarms {alarmBeans=[{bellCluster=256, bellName=bc, bellType=1, "
                        + "devIndex=2, hour=6, index=1, min=0, name=a, open=true, repeatMode=0, version=1}], version=1}"),
                parse(2, 1, b(2, 1, 1, 0, 6, 0, 1, 'a', 1, 2, 0, 0, 1, 0, 2, 'b', 'c', 3, 1, 0, 6, 0, 5, 'x', 'y'),
                        4, b(0x09)));
        // Type 4's version is stored in the device info, not just used for this parse.
        assertEquals(1, helper.getDeviceInfo(device).getAlarmVersion());
        // Low 4 bits give the bell count.
        assertEquals(Collections.singletonList("bells [{index=0, name=one, selected=false}, "
                        + "{index=1, name=two, selected=false}]"),
                parse(2, 5, b(0x12, 0, 3, 'o', 'n', 'e', 1, 3, 't', 'w', 'o', 2, 1, 'x')));
    }

    @Test
    public void fmStatusAndChannels() {
        // 0x03,0x6B is 875, expected as 87.5, and 0x04,0x1A is 1050, expected as 105.0, so
        // frequencies are counted in tenths.
        assertEquals(Arrays.asList("fm {channel=3, freq=87.5, number=9, stereo=true}",
                        "channels [{freq=87.5, index=1}, {freq=105.0, index=2}]"),
                parse(4, 0, b(1, 3, 0x03, 0x6B, 9), 1, b(0, 1, 0x03, 0x6B, 2, 0x04, 0x1A, 7)));
    }
}
