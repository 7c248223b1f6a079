/*
 * Drives BTEventCallbackManager directly through its connection, A2DP and device-command entry
 * points and checks what listeners hear through EventRecorder. AppHost supplies the devices, and
 * AppHost.idle advances the looper for timed behaviour. setUp registers a fresh recorder on the
 * shared BluetoothHelper. tearDown clears the DeviceStatusManager state of A1, B1 and C1 so
 * connection status does not carry over. wrapped collects what GetSysCommandCallback and
 * OnHistoryBtDeviceCallback pass on to the callback they wrap, so a test can set that beside the
 * manager's own events.
 */
package com.jieli.btfastconnecthelper.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.tws.NotifyAdvInfoCmd;
import com.jieli.bluetooth.bean.command.tws.RequestAdvOpCmd;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;
import com.jieli.bluetooth.bean.parameter.RequestAdvOpParam;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.interfaces.IActionCallback;
import com.jieli.bluetooth.interfaces.bluetooth.CommandCallback;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallbackManager;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.GetSysCommandCallback;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.OnHistoryBtDeviceCallback;
import com.jieli.standin.StandInDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** BTEventCallbackManager's connection, reconnect and TWS rules, and the two callbacks it is given to. */
@RunWith(RobolectricTestRunner.class)
public class BTEventCallbackManagerTest {
    /**
     * A2 and B2 appear only as the partner addresses saved for A1 and B1.
     */
    private static final String A1 = "10:00:00:00:00:A1", A2 = "10:00:00:00:00:A2";
    private static final String B1 = "10:00:00:00:00:B1", B2 = "10:00:00:00:00:B2", C1 = "10:00:00:00:00:C1";
    private final EventRecorder rec = new EventRecorder();
    private final List<String> wrapped = new ArrayList<>();
    @Rule
    public final AppHost host = new AppHost();
    private BluetoothHelper helper;
    private BTEventCallbackManager manager;

    @Before
    public void setUp() {
        helper = BluetoothHelper.getInstance();
        manager = helper.getCallbackManager();
        helper.registerBTEventCallback(rec);
    }

    @After
    public void tearDown() {
        // DeviceStatusManager keeps per-device state across tests, so every connected address is
        // cleared.
        for (String address : new String[]{A1, B1, C1}) DeviceStatusManager.getInstance().clear(dev(address));
    }

    private static BluetoothDevice dev(String address) {
        return BluetoothUtil.getRemoteDevice(address);
    }

    private void requestReconnect() {
        RequestAdvOpCmd cmd = new RequestAdvOpCmd(new RequestAdvOpParam(3));
        manager.onDeviceCommand(dev(A1), cmd);
        // The assertion makes a refused request fail here rather than later in the timing checks.
        assertEquals(0, cmd.getStatus());
    }

    @Test
    public void connectedOnlyWithDeviceInfoAndUpgradeNotices() {
        // No info and the info request fails: failure, not connected.
        manager.onConnection(dev(B1), 1);
        // Idling lets the info request fail. Status 2 is then reported and no info is cached.
        AppHost.idle(100);
        assertEquals(Collections.singletonList("conn " + B1 + " 2"), rec.events);
        assertNull(helper.getDeviceInfo(dev(B1)));
        // The watch asks for an upgrade: its info is requested on connect, and the notice comes with it.
        rec.events.clear();
        helper.connectToDevice(dev(C1));
        // 1000 ms covers the connect and its info exchange. The expected order is status 3, the
        // upgrade notice, status 1, then the battery the device reports.
        AppHost.idle(1000);
        assertEquals(Arrays.asList("conn " + C1 + " 3", "upgrade " + C1, "conn " + C1 + " 1", "battery {battery=50}"),
                rec.events);
        assertNotNull(helper.getDeviceInfo(dev(C1)));
        // Cached info: connected, then the notice.
        rec.events.clear();
        // With info cached, status 1 is reported at once, without running the looper, and the
        // upgrade notice follows it.
        manager.onConnection(dev(C1), 1);
        assertEquals(Arrays.asList("conn " + C1 + " 1", "upgrade " + C1), rec.events);
        // A listener registered while the connected device asks for an upgrade is told at once.
        EventRecorder late = new EventRecorder();
        helper.registerBTEventCallback(late);
        // The late listener hears only the upgrade notice, none of the earlier connection events.
        assertEquals(Collections.singletonList("upgrade " + C1), late.events);
    }

    @Test
    public void reconnectTarget() {
        DeviceAddrManager addr = DeviceAddrManager.getInstance();
        StandInDevice buds = StandInDevice.find(A1);
        // Out of range, so reconnect attempts fail and the timeout path runs.
        buds.setInRange(false);
        // An SPP record without a GATT link is no target: its drop is told (and stops the alarm).
        addr.addHistory(new HistoryBluetoothDevice("Buds A", A1, 1));
        requestReconnect();
        manager.onConnection(dev(A1), 0);
        // The SPP record gives no target, so alarmStop and the drop are reported at once.
        assertEquals(Arrays.asList("alarmStop", "conn " + A1 + " 0"), rec.events);
        // A BLE record is: the drop is held back, one attempt starts after 1 s, its failure is held back
        // too, and the 10 s timeout tells the drop.
        addr.addHistory(new HistoryBluetoothDevice("Buds A", A1, 0));
        requestReconnect();
        // Cleared after the request so only the drop's events are counted.
        rec.events.clear();
        manager.onConnection(dev(A1), 0);
        // At 1.2 s the attempt that starts after 1 s is under way.
        AppHost.idle(1200);
        assertTrue(helper.isConnecting());
        AppHost.idle(9500);
        // At 10.7 s nothing has been reported.
        assertEquals(Collections.emptyList(), rec.events);
        AppHost.idle(500);
        // At 11.2 s the drop is reported, so the 10 s timeout counts from the attempt at 1 s, not
        // from the drop.
        assertEquals(Collections.singletonList("conn " + A1 + " 0"), rec.events);
        // Status 4 clears the target; so does A2DP going down, at once.
        requestReconnect();
        rec.events.clear();
        // Status 4 is reported and clears the target, so the following 0 comes at once, together
        // with alarmStop.
        manager.onConnection(dev(A1), 4);
        manager.onConnection(dev(A1), 0);
        requestReconnect();
        manager.onConnection(dev(A1), 2);
        // Status 2 with a target is held back. A2DP going down then reports the drop as status 0
        // with no attempt, so isConnecting is false after 2 s.
        manager.onA2dpStatus(dev(A1), 0);
        AppHost.idle(2000);
        assertFalse(helper.isConnecting());
        assertEquals(Arrays.asList("conn " + A1 + " 4", "alarmStop", "conn " + A1 + " 0", "conn " + A1 + " 0"),
                rec.events);
    }

    @Test
    public void twsStatusOnlyOnTransitions() {
        // The first two rows both have both earbuds, so only the first gives "tws true". 50/0
        // gives "tws false", 0/0 changes nothing, and 10/20 gives "tws true" again.
        int[][] batteries = {{50, 60}, {50, 60}, {50, 0}, {0, 0}, {10, 20}};
        for (int[] b : batteries) {
            NotifyAdvInfoParam param = (NotifyAdvInfoParam) new NotifyAdvInfoParam().setLeftDeviceQuantity(b[0])
                    .setRightDeviceQuantity(b[1]);
            manager.onDeviceCommand(dev(A1), new NotifyAdvInfoCmd(param));
        }
        assertEquals(Arrays.asList("tws true", "tws false", "tws true"), rec.events);
    }

    @Test
    public void sysInfoReplyParsedForConnectedDevice() {
        // Connecting first caches A1's info, so the reply is parsed for it.
        helper.connectToDevice(dev(A1));
        AppHost.idle(1000);
        GetSysCommandCallback callback = new GetSysCommandCallback(manager, new CommandCallback() {
            @Override
            public void onCommandResponse(CommandBase command) { wrapped.add("response " + command.getStatus()); }

            @Override
            public void onErrCode(BaseError error) { wrapped.add("error " + error.getSubCode()); }
        });
        GetSysInfoCmd cmd = new GetSysInfoCmd((byte) 0xFF, 1);
        // The reply holds type 0 with the single byte 33, which is expected as battery 33.
        cmd.setResponse(new SysInfoResponse((byte) 0xFF, Collections.singletonList(new AttrBean(0, new byte[]{33}))));
        rec.events.clear();
        // A non-zero status is passed on but not parsed. Only the status 0 response gives the
        // battery event.
        cmd.setStatus(1);
        callback.onCommandResponse(cmd);
        cmd.setStatus(0);
        callback.onCommandResponse(cmd);
        // An error is only passed on to the wrapped callback.
        callback.onErrCode(new BaseError(4114, "lost"));
        assertEquals(Arrays.asList("response 1", "response 0", "error 4114"), wrapped);
        assertEquals(Collections.singletonList("battery {battery=33}"), rec.events);
    }

    @Test
    public void historyRemovalDropsStoredAddresses() {
        DeviceAddrManager addr = DeviceAddrManager.getInstance();
        // Each pair links an address to its partner, so getDeviceAddr(B1) gives B2.
        addr.saveDeviceAddr(A1, A2);
        addr.saveDeviceAddr(B1, B2);
        addr.setCacheBleDeviceAddr(A1);
        OnHistoryBtDeviceCallback callback = new OnHistoryBtDeviceCallback(manager,
                new IActionCallback<HistoryBluetoothDevice>() {
                    @Override
                    public void onSuccess(HistoryBluetoothDevice device) { wrapped.add("success " + device.getAddress()); }

                    @Override
                    public void onError(BaseError error) { wrapped.add("error " + error.getSubCode()); }
                });
        // An error changes no stored address, is passed on, and gives a removeFailed event.
        callback.onError(new BaseError(4097, "none"));
        assertEquals(B2, addr.getDeviceAddr(B1));
        // Not the cached device: only its address pair goes.
        callback.onSuccess(new HistoryBluetoothDevice("Headset B", B2, 0));
        // Removing B2 drops the B1-B2 pair, and getDeviceAddr(B1) then returns B1 itself.
        assertEquals(B1, addr.getDeviceAddr(B1));
        assertEquals(A1, addr.getCacheBleDeviceAddr());
        // The cached device, by its other address: the cache goes.
        callback.onSuccess(new HistoryBluetoothDevice("Buds A", A2, 0));
        // A2 is A1's partner, so removing it also clears the cached A1.
        assertNull(addr.getCacheBleDeviceAddr());
        assertEquals(Arrays.asList("error 4097", "success " + B2, "success " + A2), wrapped);
        // Each result reaches both the wrapped callback and the manager's listeners, in the same
        // order.
        assertEquals(Arrays.asList("removeFailed 4097", "removed " + B2, "removed " + A2), rec.events);
    }
}
