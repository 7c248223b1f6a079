/*
 * Checks the home screen for a connected device: its title, status, product picture, battery
 * slots, settings rows, offline banner, and the return to the connect screen when the device
 * leaves. The battery tests follow the values the device reports into three name and percentage
 * pairs, which batteries joins into one string, and into three level icons from icons.
 * batteryPolling covers the periodic battery task. With device notifications off, the task is the
 * only source of updates; it keeps a single query loop even when started again mid-query, and it
 * stops when the screen pauses, even while a query waits.
 */
package com.jieli.btfastconnecthelper.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.launcher.Ui;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.tool.bluetooth.callback.BTEventCallback;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.DefaultResFactory;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.btfastconnecthelper.ui.settings.DeviceSettingsActivity;
import com.jieli.jl_dialog.Jl_Dialog;
import com.jieli.standin.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends HomeFlow {

    /**
     * An empty slot shows as null in the joined string, as in "First 50% Second 20% null null".
     */
    private String batteries() {
        return text(home, R.id.tv_home_p1_name) + " " + text(home, R.id.tv_home_p1_quantity) + " "
                + text(home, R.id.tv_home_p2_name) + " " + text(home, R.id.tv_home_p2_quantity) + " "
                + text(home, R.id.tv_home_p3_name) + " " + text(home, R.id.tv_home_p3_quantity);
    }

    /**
     * Icon resources of the three slots; 0 means no icon, as for a 0% value.
     */
    private int[] icons() {
        return new int[]{icon(home, R.id.iv_home_p1_quantity), icon(home, R.id.iv_home_p2_quantity),
                icon(home, R.id.iv_home_p3_quantity)};
    }

    @Test
    public void deviceHome() throws Exception {
        openHome("Buds A");
        assertEquals("Buds A", text(home, R.id.top_center_tv));
        assertEquals("Connected", text(home, R.id.tv_home_device_status));
        assertNotEquals(0, device("Buds A").getTime());
        ImageView picture = home.findViewById(R.id.iv_home_product);
        int def = DefaultResFactory.createBySdkType(3).getLogoImg();
        // Polls in 50 ms steps, up to 50 times, until the picture differs from the default logo
        // for SDK type 3.
        for (int i = 0; i < 50 && res(picture.getDrawable()) == def; i++) run(50); // the cloud picture loading
        assertNotEquals(def, res(picture.getDrawable()));
        assertEquals("First 80% Second 70% Case 60%", batteries());
        // At 80% and 70% the icons are full and three quarters, while the case shows charging.
        assertArrayEquals(new int[]{R.drawable.ic_battery_100, R.drawable.ic_battery_75, R.drawable.ic_battery_charging}, icons());
        assertEquals(Arrays.asList("[Tap] Left earbud: Play/Pause", "Right earbud: Hang up",
                "[Double tap] Left earbud: Answer call", "Right earbud: Voice assistant", "More"),
                rows(home, R.id.rv_home_device_settings));
        // the no-network banner only while offline
        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        assertNull(text(home, R.id.tv_home_no_network));
        // Dropping the active network and broadcasting the change shows the banner; restoring it
        // hides the banner again.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run(100);
        assertNotNull(text(home, R.id.tv_home_no_network));
        shadowOf(cm).setActiveNetworkInfo(online);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run(100);
        assertNull(text(home, R.id.tv_home_no_network));
        // the device goes away: back to the connect screen
        device("Buds A").setInRange(false);
        // Losing the device finishes home and starts the connect screen.
        run(300);
        assertTrue(home.isFinishing());
        assertEquals(DeviceConnectActivity.class.getName(), Ui.started(home));
    }

    @Test
    public void liveBattery() throws Exception {
        openHome("Buds A");
        assertTrue(host.service.get().isUpdateBatteryTaskRunning());
        StandInDevice buds = device("Buds A");
        // Only the first slot is charging: at 30% it shows the charging icon, while 10% shows
        // empty and 100% shows full.
        buds.setBattery(30, 10, 100);
        buds.setCharging(true, false, false);
        run(100);
        assertEquals("First 30% Second 10% Case 100%", batteries());
        assertArrayEquals(new int[]{R.drawable.ic_battery_charging, R.drawable.ic_battery_0, R.drawable.ic_battery_100}, icons());
    }

    @Test
    public void batteryPolling() throws Exception {
        openHome("Buds A");
        StandInDevice buds = device("Buds A");
        BluetoothHelper helper = BluetoothHelper.getInstance();
        // without the device's notifications only the battery task brings the changes
        helper.sendCommand(helper.getConnectedDevice(), CommandBuilder.buildSetDeviceNotifyADVInfoCmd(1), null);
        run(100);
        buds.setBattery(50, 20, 0);
        run(1200);
        // The battery task picked up 50 and 20 within about a second; the zero case value leaves
        // that slot empty.
        assertEquals("First 50% Second 20% null null", batteries());
        // a start while a query waits for its answer makes no second loop: still one answer a second
        int[] answers = {0};
        BTEventCallback counter = new BTEventCallback() {
            @Override
            public void onADVInfoNotify(BluetoothDevice device, ADVInfoResponse response) {
                // Starting the task again during the first answer must not add a loop; five
                // answers in five seconds means still one per second.
                if (answers[0]++ == 0) host.service.get().startUpdateBatteryTask();
            }
        };
        helper.registerBTEventCallback(counter);
        run(5000);
        helper.unregisterBTEventCallback(counter);
        assertEquals(5, answers[0]);
        // Pausing the screen stops the task, so the 40/40/40 change is not shown.
        homeCtrl.pause();
        assertFalse(host.service.get().isUpdateBatteryTaskRunning());
        buds.setBattery(40, 40, 40);
        run(1200);
        assertEquals("First 50% Second 20% null null", batteries());
        // back on the screen it polls again; leaving it while a query waits for its answer ends that too
        homeCtrl.resume();
        run(100);
        // Resuming queries at once and shows the new values.
        assertEquals("First 40% Second 40% null 40%", batteries());
        helper.registerBTEventCallback(new BTEventCallback() {
            @Override
            public void onADVInfoNotify(BluetoothDevice device, ADVInfoResponse response) {
                helper.unregisterBTEventCallback(this);
                // Pausing from inside an answer ends the polling, so the 10/10/10 change never
                // appears.
                homeCtrl.pause();
            }
        });
        run(1200);
        buds.setBattery(10, 10, 10);
        run(2400);
        assertEquals("First 40% Second 40% null 40%", batteries());
    }

    @Test
    public void batteryLevels() throws Exception {
        openHome("Buds A");
        StandInDevice buds = device("Buds A");
        buds.setCharging(false, false, false);
        buds.setBattery(19, 20, 35);
        run(100);
        // Levels as asserted: below 20 is empty, 20 to 35 a quarter, 36 to 50 half, 51 to 75 three
        // quarters and above 75 full. 120 shows 100%, and 0 shows neither icon nor text.
        assertArrayEquals(new int[]{R.drawable.ic_battery_0, R.drawable.ic_battery_25, R.drawable.ic_battery_25}, icons());
        buds.setBattery(36, 50, 51);
        run(100);
        assertArrayEquals(new int[]{R.drawable.ic_battery_50, R.drawable.ic_battery_50, R.drawable.ic_battery_75}, icons());
        buds.setBattery(75, 120, 0);
        run(100);
        assertArrayEquals(new int[]{R.drawable.ic_battery_75, R.drawable.ic_battery_100, 0}, icons());
        assertEquals("First 75% Second 100% null null", batteries());
    }

    @Test
    public void headsetWithoutCloud() throws Exception {
        // With the cloud stopped, the picture stays the default for SDK type 2 and no battery
        // polling runs.
        host.cloud.stop();
        openHome("Headset B");
        ImageView picture = home.findViewById(R.id.iv_home_product);
        assertEquals(DefaultResFactory.createBySdkType(2).getLogoImg(), res(picture.getDrawable()));
        assertEquals("Left 90% null null null null", batteries());
        assertFalse(host.service.get().isUpdateBatteryTaskRunning());
        // The headset shows one empty settings row plus More, and its settings screen lists only
        // the name and work mode.
        assertEquals(Arrays.asList("", "More"), rows(home, R.id.rv_home_device_settings));
        DeviceSettingsActivity settings = choose(home, "More");
        assertEquals(Arrays.asList("Device name: Headset B", "Work mode"), rows(settings, R.id.rv_device_setting_list));
    }

    @Test
    public void rebootRequest() throws Exception {
        openHome("Buds A");
        DeviceSettingsActivity top = choose(home, "More");
        // Home is paused, so the reboot dialog must appear on the settings screen, which is now on
        // top.
        homeCtrl.pause();
        StandInDevice buds = device("Buds A");
        buds.requestAdvOp(1);
        run(100);
        Jl_Dialog dialog = Ui.dialog(top, "reboot_dialog");
        assertNotNull(dialog);
        Ui.click(dialog, "Restart now");
        run(300);
        // Restarting closes the dialog, and the buds disconnect and leave range.
        assertFalse(dialog.isShow());
        assertFalse(buds.isConnected());
        assertFalse(buds.isInRange());
    }
}
