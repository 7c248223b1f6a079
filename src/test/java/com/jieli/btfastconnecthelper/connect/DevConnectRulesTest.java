/*
 * Checks the connect screen's finer rules. These cover how the usable list and the My devices list
 * filter and label rows, and the status codes the view model reports per address. They also check
 * that taps are ignored while a connection or reconnection is running, and that the remove screen
 * closes on bad input but stays open when removal fails. open launches the screen, takes the view
 * model the activity itself uses and waits for the first scan, so each test calls it before
 * reading rows or vm. Addresses A and B and the row helpers come from DeviceConnectTest.
 */
package com.jieli.btfastconnecthelper.connect;

import static com.jieli.btfastconnecthelper.connect.DeviceConnectTest.A;
import static com.jieli.btfastconnecthelper.connect.DeviceConnectTest.B;
import static com.jieli.btfastconnecthelper.connect.DeviceConnectTest.row;
import static com.jieli.btfastconnecthelper.connect.DeviceConnectTest.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;
import com.jieli.bluetooth.tool.DeviceAddrManager;
import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.launcher.Ui;
import com.jieli.btfastconnecthelper.ui.ContentActivity;
import com.jieli.btfastconnecthelper.ui.connect.DevConnectViewModel;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.btfastconnecthelper.ui.connect.HistoryDeviceFragment;
import com.jieli.standin.StandInDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The connect screen's rules: list filtering and display, connect status, taps while connecting, removal errors. */
@RunWith(RobolectricTestRunner.class)
public class DevConnectRulesTest {
    @Rule
    public final AppHost host = new AppHost();
    private DeviceConnectActivity activity;
    private DevConnectViewModel vm;

    private void open() {
        activity = Ui.connectScreen();
        // A ViewModelProvider keyed by the activity returns the instance the screen holds, so vm
        // sees the screen's own state.
        vm = new ViewModelProvider(activity).get(DevConnectViewModel.class);
        AppHost.idle(1500);
    }

    /**
     * The spinner inside usable row i, used to see which row shows a connection in progress.
     */
    private View loadingIcon(int i) {
        return row(activity, R.id.rv_connect_usable_device_list, i).findViewById(R.id.av_scan_device_loading);
    }

    @Test
    public void listsFilterAndNameRows() {
        // Headset B recorded by its classic (EDR) address, the watch by its BLE one; Buds A has no name in the stack
        DeviceAddrManager.getInstance().addHistory(new HistoryBluetoothDevice("Watch C", "10:00:00:00:00:C1", 0));
        // The headset's record uses its classic address B2, which saveDeviceAddr then links to B;
        // the assertions expect B to appear under My devices and not in the usable list.
        DeviceAddrManager.getInstance().addHistory(new HistoryBluetoothDevice("Old name", "10:00:00:00:00:B2", 1));
        DeviceAddrManager.getInstance().saveDeviceAddr(B, "10:00:00:00:00:B2");
        // With no name, A's usable row falls back to showing its address.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(A)).setName(null);
        open();
        assertEquals(asList(A), rows(activity, R.id.rv_connect_usable_device_list, R.id.tv_scan_device_name));
        // The headset shows as "Headset B", not as the stored "Old name", and the watch is listed
        // here though it is absent from the usable list.
        assertEquals(asList("Headset B", "Watch C"), rows(activity, R.id.rv_connect_my_device_list, R.id.tv_history_name));
        assertEquals(asList("Not connected", "Not connected"),
                rows(activity, R.id.rv_connect_my_device_list, R.id.tv_history_status));
        // The divider shows under the first row but is hidden under the last.
        assertEquals(View.VISIBLE, row(activity, R.id.rv_connect_my_device_list, 0)
                .findViewById(R.id.view_history_line).getVisibility());
        assertFalse(row(activity, R.id.rv_connect_my_device_list, 1).findViewById(R.id.view_history_line).isShown());
    }

    @Test
    public void failedConnectIgnoresOtherTaps() {
        open();
        StandInDevice.find(A).setInRange(false);
        row(activity, R.id.rv_connect_usable_device_list, 0).performClick();
        AppHost.idle(10);
        row(activity, R.id.rv_connect_usable_device_list, 1).performClick(); // Headset B while Buds A connects
        AppHost.idle(100);
        // Status 3 holds for A while its attempt runs, and only A's row shows a spinner, so B's
        // tap started nothing.
        assertEquals(3, vm.getDeviceStatus(A));
        assertEquals(View.VISIBLE, loadingIcon(0).getVisibility());
        assertFalse(loadingIcon(1).isShown());

        // Once the attempt fails, B is still not connected, the dialog and spinner are gone, no
        // back button appears and A's status is back to 0.
        AppHost.idle(1000);
        assertFalse(StandInDevice.find(B).isConnected());
        assertNull(Ui.dialog(activity, "loading_dialog"));
        assertFalse(loadingIcon(0).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.top_left_view).getVisibility());
        assertEquals(0, vm.getDeviceStatus(A));
    }

    @Test
    public void historyStatusAndReconnectTaps() {
        open();
        row(activity, R.id.rv_connect_usable_device_list, 0).performClick();
        AppHost.idle(1000);
        assertEquals(1, vm.getDeviceStatus("10:00:00:00:00:A2")); // the connected device's classic address
        assertEquals(0, vm.getDeviceStatus(B));
        // A string that is not an address reports 0 and does not fail.
        assertEquals(0, vm.getDeviceStatus("not an address"));

        // A leaves range so that tapping its history row starts a reconnect.
        StandInDevice.find(A).setInRange(false);
        AppHost.idle(500);
        row(activity, R.id.rv_connect_my_device_list, 0).performClick();
        AppHost.idle(100);
        row(activity, R.id.rv_connect_my_device_list, 0).performClick(); // a second tap starts no second reconnect
        AppHost.idle(100);
        // No toast means the second tap was silently ignored, while the reconnect dialog stays up.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNotNull(Ui.find(Ui.dialog(activity, "loading_dialog"), "Reconnecting…"));
    }

    @Test
    public void removeScreenErrorPaths() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class);
        // Without a fragment tag the content screen finishes at once; with the tag but no history
        // device extra, it finishes too.
        assertTrue(Robolectric.buildActivity(ContentActivity.class, intent).setup().get().isFinishing());
        intent.putExtra(ContentActivity.KEY_FRAGMENT_TAG, HistoryDeviceFragment.class.getName());
        assertTrue(Robolectric.buildActivity(ContentActivity.class, intent).setup().get().isFinishing());

        // a record that is no longer stored: the removal fails and the screen stays
        DeviceAddrManager.getInstance().addHistory(new HistoryBluetoothDevice("Buds A", A, 0));
        Bundle extras = new Bundle();
        // The screen is given B's record, while only A's record is stored.
        extras.putParcelable(HistoryDeviceFragment.KEY_HISTORY_DEVICE, new HistoryBluetoothDevice("Headset B", B, 0));
        intent.putExtras(extras);
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        content.findViewById(R.id.tv_remove_history).performClick();
        AppHost.idle(100);
        Ui.click(Ui.dialog(content, "notify_dialog"), "OK");
        AppHost.idle(500);
        assertFalse(content.isFinishing());
        // A's record is untouched by the failed removal.
        assertEquals(1, DeviceAddrManager.getInstance().getHistoryList().size());
    }
}
