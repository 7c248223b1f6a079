/*
 * Drives the device connect screen end to end. A scan fills the usable list while the My devices
 * list shows recorded devices. Tapping a scan row connects and enables the way to the home screen,
 * tapping a history row disconnects or reconnects, and a row's icon opens a remove screen. The
 * static addresses and the rows/row helpers are also used by DevConnectRulesTest. Each test calls
 * open, which launches the screen and waits for the first scan results before any row is read.
 */
package com.jieli.btfastconnecthelper.connect;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.launcher.Ui;
import com.jieli.btfastconnecthelper.ui.ContentActivity;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.btfastconnecthelper.ui.home.HomeActivity;
import com.jieli.jl_dialog.Jl_Dialog;
import com.jieli.standin.StandInDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Scan, connect, reconnect/disconnect and remove on the device connect screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectTest {
    /**
     * The addresses the buds and the headset are looked up by; tests also put them in history
     * records.
     */
    static final String A = "10:00:00:00:00:A1", B = "10:00:00:00:00:B1";
    @Rule
    public final AppHost host = new AppHost();
    private DeviceConnectActivity activity;

    private void open() {
        activity = Ui.connectScreen();
        AppHost.idle(1500);
    }

    /** The rows of a list as laid out, each the text of view {@code id}. */
    static List<String> rows(Activity activity, int listId, int id) {
        // The list is laid out first so its children match the adapter's current items; only
        // children that are laid out are read.
        RecyclerView list = Ui.laidOut(activity.findViewById(listId));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The view is cast to TextView, so id must name a text view present in every row.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * The laid-out child at position i, or null if the list has fewer rows.
     */
    static View row(Activity activity, int listId, int i) {
        return Ui.laidOut(activity.findViewById(listId)).getChildAt(i);
    }

    @Test
    public void scanListsUsableDevicesByName() {
        DeviceAddrManager.getInstance().addHistory(new HistoryBluetoothDevice("Headset B", B, 0));
        // With A out of range and B already recorded, the first scan leaves the usable list empty.
        StandInDevice.find(A).setInRange(false);
        open();
        View loading = activity.findViewById(R.id.av_connect_usable_device_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // the watch and the recorded headset are left out
        assertEquals(emptyList(), rows(activity, R.id.rv_connect_usable_device_list, R.id.tv_scan_device_name));
        assertEquals(asList("Headset B"), rows(activity, R.id.rv_connect_my_device_list, R.id.tv_history_name));
        // The scan ends within this wait and its spinner hides.
        AppHost.idle(10000);
        assertEquals(View.GONE, loading.getVisibility());

        StandInDevice.find(A).setInRange(true);
        // Pulling to refresh starts a new scan, which now finds A.
        Ui.pull(activity);
        AppHost.idle(1500);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(asList("Buds A"), rows(activity, R.id.rv_connect_usable_device_list, R.id.tv_scan_device_name));
        // after a configuration change the recreated screen scans through a model of its own
        DeviceAddrManager.getInstance().removeHistory(B);
        // B is no longer recorded, so the new screen's scan lists it as usable after A.
        activity = Robolectric.buildActivity(DeviceConnectActivity.class).setup().recreate().get();
        AppHost.idle(1500);
        assertEquals(asList("Buds A", "Headset B"), rows(activity, R.id.rv_connect_usable_device_list, R.id.tv_scan_device_name));
    }

    @Test
    public void tapScanRowConnects() {
        open();
        // There is no back button until a device is connected.
        assertEquals(View.GONE, activity.findViewById(R.id.top_left_view).getVisibility());
        View row = row(activity, R.id.rv_connect_usable_device_list, 0);
        assertEquals("Buds A", ((TextView) row.findViewById(R.id.tv_scan_device_name)).getText().toString());
        row.performClick();
        AppHost.idle(100);
        // While connecting, both the loading dialog and the row's spinner show.
        assertNotNull(Ui.find(Ui.dialog(activity, "loading_dialog"), "Connecting…"));
        assertEquals(View.VISIBLE, row(activity, R.id.rv_connect_usable_device_list, 0)
                .findViewById(R.id.av_scan_device_loading).getVisibility());

        AppHost.idle(1000);
        assertTrue(StandInDevice.find(A).isConnected());
        assertNull(Ui.dialog(activity, "loading_dialog"));
        // The connected device is recorded and listed under My devices as connected.
        assertEquals(asList("Buds A"), rows(activity, R.id.rv_connect_my_device_list, R.id.tv_history_name));
        assertEquals(asList("Connected"), rows(activity, R.id.rv_connect_my_device_list, R.id.tv_history_status));
        View back = activity.findViewById(R.id.top_left_view);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // The back button starts the home screen with A's history record as an extra.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(A, ((HistoryBluetoothDevice) home.getParcelableExtra(HomeActivity.KEY_HISTORY_DEVICE)).getAddress());
    }

    @Test
    public void historyRowDisconnectsAndReconnects() {
        open();
        row(activity, R.id.rv_connect_usable_device_list, 0).performClick();
        AppHost.idle(1000);
        // Tapping a connected history row asks before disconnecting.
        row(activity, R.id.rv_connect_my_device_list, 0).performClick();
        AppHost.idle(100);
        Jl_Dialog confirm = Ui.dialog(activity, "tips_dialog");
        assertNotNull(Ui.find(confirm, "Disconnect this device?"));
        Ui.click(confirm, "OK");
        AppHost.idle(500);
        assertFalse(StandInDevice.find(A).isConnected());
        assertEquals(asList("Not connected"), rows(activity, R.id.rv_connect_my_device_list, R.id.tv_history_status));

        // The same row, now not connected, starts a reconnect instead.
        row(activity, R.id.rv_connect_my_device_list, 0).performClick();
        AppHost.idle(100);
        assertNotNull(Ui.find(Ui.dialog(activity, "loading_dialog"), "Reconnecting…"));
        AppHost.idle(2000);
        assertNull(Ui.dialog(activity, "loading_dialog"));
        assertTrue(StandInDevice.find(A).isConnected());
        assertEquals(asList("Connected"), rows(activity, R.id.rv_connect_my_device_list, R.id.tv_history_status));

        StandInDevice.find(A).setInRange(false); // out of range: the link drops, reconnecting times out
        AppHost.idle(500);
        row(activity, R.id.rv_connect_my_device_list, 0).performClick();
        // Long enough for the reconnect to time out; it ends with a toast, no dialog and the row
        // back to Not connected.
        AppHost.idle(41000);
        assertEquals("Reconnection failed", ShadowToast.getTextOfLatestToast());
        assertNull(Ui.dialog(activity, "loading_dialog"));
        assertEquals(asList("Not connected"), rows(activity, R.id.rv_connect_my_device_list, R.id.tv_history_status));
    }

    @Test
    public void removeHistoryDevice() {
        DeviceAddrManager.getInstance().addHistory(new HistoryBluetoothDevice("Headset B", B, 0));
        open();
        // The row's icon, not the row itself, opens the remove screen.
        row(activity, R.id.rv_connect_my_device_list, 0).findViewById(R.id.iv_history_icon).performClick();
        ContentActivity content = AppHost.startNext(activity);
        assertEquals("Remove device", ((TextView) content.findViewById(R.id.top_center_tv)).getText().toString());
        content.findViewById(R.id.tv_remove_history).performClick();
        AppHost.idle(100);
        Jl_Dialog confirm = Ui.dialog(content, "notify_dialog");
        assertNotNull(Ui.find(confirm, "Remove this device from My devices?"));
        Ui.click(confirm, "OK");
        AppHost.idle(500);
        // Confirming removes the record and closes the remove screen; with the list empty, the My
        // devices header hides.
        assertTrue(content.isFinishing());
        assertTrue(DeviceAddrManager.getInstance().getHistoryList().isEmpty());
        assertEquals(emptyList(), rows(activity, R.id.rv_connect_my_device_list, R.id.tv_history_name));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_connect_my_device).getVisibility());
    }
}
