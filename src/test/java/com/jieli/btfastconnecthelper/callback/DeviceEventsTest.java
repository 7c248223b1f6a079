/*
 * Registers two recorders with the shared helper, connects the buds and checks that both get the
 * same connection, battery and TWS events in the same order. The first recorder also logs, after
 * each connection callback, whether the helper already holds device info: it is false at status 3
 * and true at status 1. The second part has the buds send a request, then drops them out of range
 * and back. It expects a fresh connection and battery event on the second recorder, with no
 * disconnection event between them.
 */
package com.jieli.btfastconnecthelper.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.standin.StandInDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The device's events reach every registered callback. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void deviceEventsReachEveryCallback() {
        BluetoothHelper helper = BluetoothHelper.getInstance();
        StandInDevice buds = StandInDevice.find("10:00:00:00:00:A1");
        EventRecorder first = new EventRecorder() {
            @Override
            public void onConnection(BluetoothDevice device, int status) {
                // The status is told once the device info is known.
                super.onConnection(device, status);
                // Added after super, so each info line directly follows its conn line in the
                // shared list.
                events.add("info " + (helper.getDeviceInfo(device) != null));
            }
        };
        EventRecorder second = new EventRecorder();
        helper.registerBTEventCallback(first);
        helper.registerBTEventCallback(second);

        helper.connectToDevice(BluetoothUtil.getRemoteDevice(buds.getBleAddr()));
        AppHost.idle(1000);
        // Together with the battery levels below, this yields the battery 80, battery 55 and tws
        // events asserted next; only the first recorder also has the interleaved info lines.
        buds.sendSysInfo(0xFF, 0, new byte[]{55});
        buds.setBattery(80, 70, 60);
        AppHost.idle(100);
        assertEquals(Arrays.asList("conn 10:00:00:00:00:A1 3", "info false", "conn 10:00:00:00:00:A1 1", "info true",
                "battery {battery=80}", "battery {battery=55}", "tws true"), first.events);
        assertEquals(Arrays.asList("conn 10:00:00:00:00:A1 3", "conn 10:00:00:00:00:A1 1",
                "battery {battery=80}", "battery {battery=55}", "tws true"), second.events);

        // The device asks to be reconnected, then drops out of range for a moment: no disconnection
        // is told, the app connects it again.
        buds.requestAdvOp(3);
        AppHost.idle(100);
        assertEquals(0, buds.getLastResponse().getStatus());
        // Cleared so the check at the end sees only the events caused by the range drop.
        second.events.clear();
        buds.setInRange(false);
        buds.setInRange(true);
        AppHost.idle(2000);
        assertTrue(buds.isConnected());
        assertEquals(Arrays.asList("conn 10:00:00:00:00:A1 1", "battery {battery=80}"), second.events);
    }
}
