/*
 * Drives the device pop-up window end to end against StandInDevice instances, by changing their
 * advertising action, range, battery and connection, and then reading what the window manager
 * holds. popUp finds the live pop-up among the views the Robolectric window manager has attached,
 * and text reads a field only while it is visible. The tests cover showing and hiding by
 * advertisement, the close, connect, Done and info buttons, the overlay permission check when no
 * app screen is open, and replacing the pop-up when another device connects. AppHost supplies the
 * rule, the waits and the clock that all timings rely on.
 */
package com.jieli.btfastconnecthelper.popdialog;

import static com.jieli.btfastconnecthelper.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.launcher.Ui;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.tool.bluetooth.product.popdialog.DevicePopDialogView;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.btfastconnecthelper.ui.home.HomeActivity;
import com.jieli.standin.StandInDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class DevicePopDialogTest {
    @Rule
    public final AppHost host = new AppHost();

    /** The pop-up window over the app, or null. */
    public static View popUp() {
        // Looks views up through the application's window manager, because the pop-up is added as
        // a window and is not part of any activity's view tree.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // A view that was removed may still be listed, so only one that is still attached
            // counts as shown.
            if (view instanceof DevicePopDialogView && view.isAttachedToWindow()) return view;
        }
        return null;
    }

    static String text(View view, int id) {
        View child = view.findViewById(id);
        // Hidden fields return null, so a test can assert that a field is absent and has its text
        // checked in a single step.
        return child.getVisibility() == View.VISIBLE ? ((TextView) child).getText().toString() : null;
    }

    @Test
    public void advertisementPopsUpTheDeviceUntilDismissed() {
        DeviceConnectActivity connect = Ui.connectScreen();
        StandInDevice buds = StandInDevice.find("10:00:00:00:00:A1");
        buds.setAdvAction(2);
        // Advertising action 2 alone is enough to raise the pop-up while the connect screen is
        // open.
        waitFor(() -> popUp() != null);
        View pop = popUp();
        assertEquals("Buds A", text(pop, R.id.product_message_title));
        assertEquals("80%", text(pop, R.id.item_product_quantity_1));
        assertEquals("70%", text(pop, R.id.item_product_quantity_2));
        assertEquals("60%", text(pop, R.id.item_product_quantity_3));
        // The buds fill the first three battery slots and leave the fourth hidden; the watch test
        // later uses slot 4.
        assertEquals(View.GONE, pop.findViewById(R.id.iv_product_4).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.product_message_finish_tv).getVisibility());

        buds.setAdvAction(0);
        // Action 0 removes the pop-up, and action 3 brings it back.
        waitFor(() -> popUp() == null);
        buds.setAdvAction(3);
        waitFor(() -> popUp() != null);
        popUp().findViewById(R.id.product_message_close).performClick();
        // Close removes the window at once, without waiting for the scheduler.
        assertNull(popUp());
        // The device is still advertising, so the pop-up comes back after being closed.
        waitFor(() -> popUp() != null);
        buds.setInRange(false);
        // Once the device leaves range the pop-up stays for at least 29 seconds and is gone by 31,
        // which bounds its timeout between those two values.
        AppHost.idle(29000);
        assertNotNull(popUp());
        AppHost.idle(2000);
        assertNull(popUp());

        buds.setInRange(true);
        waitFor(() -> popUp() != null);
        // The window is added as an application overlay, which is the type that needs the
        // draw-over-other-apps right.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) popUp().getLayoutParams()).type);
        popUp().findViewById(R.id.product_message_connect_btn).performClick();
        // After connecting, the connect button is hidden and the Done text shows.
        waitFor(() -> buds.isConnected() && text(popUp(), R.id.product_message_finish_tv) != null);
        assertNull(text(popUp(), R.id.product_message_connect_btn));
        // Takes any activity start already queued, so that the null check after Done proves Done
        // itself started nothing.
        shadowOf(connect).getNextStartedActivity();
        popUp().findViewById(R.id.product_message_finish_tv).performClick();
        assertNull(popUp());
        assertNull(shadowOf(connect).getNextStartedActivity());

        BluetoothHelper.getInstance().disconnectDevice();
        waitFor(() -> popUp() != null);
        // After a disconnect the pop-up returns; its info button closes it, reconnects the device
        // and opens the home screen.
        popUp().findViewById(R.id.product_message_check_tv).performClick();
        assertNull(popUp());
        waitFor(() -> shadowOf(connect).peekNextStartedActivity() != null);
        assertTrue(buds.isConnected());
        assertEquals(HomeActivity.class.getName(), Ui.started(connect));
    }

    /** The watch allows no direct connection: its pop-up's connect button connects it over the classic profiles. */
    @Test
    public void connectOverClassicProfiles() {
        Ui.connectScreen();
        StandInDevice watch = StandInDevice.find("10:00:00:00:00:C1");
        watch.setAdvAction(2);
        waitFor(() -> popUp() != null);
        assertEquals("Watch C", text(popUp(), R.id.product_message_title));
        popUp().findViewById(R.id.product_message_connect_btn).performClick();
        // The connection goes over BR/EDR as soon as the button is clicked, before any wait.
        assertTrue(BluetoothHelper.getInstance().getBtManager().isBrEdrConnecting());
        waitFor(() -> watch.isConnected() && text(popUp(), R.id.product_message_finish_tv) != null);
        assertNull(text(popUp(), R.id.product_message_connect_btn));
    }

    /**
     * The service's pop-ups with no screen of the app: none without the overlay right; with it, the info button
     * connects and opens the device's home; once the task is stopped the info of a device it saw connect (twice)
     * shows none; Done on a pop-up of its info opens its home too.
     */
    @Test
    public void popUpsWithNoScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Location is granted, so the only thing left to block the pop-up is the missing overlay
        // right.
        shadowOf(app).grantPermissions(Ui.LOCATION);
        host.service.get().startPopDialogTask();
        StandInDevice buds = StandInDevice.find("10:00:00:00:00:A1");
        buds.setAdvAction(2);
        // A screen-on broadcast along with the running task lets a pop-up be raised with no app
        // screen open.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppHost.idle(3000);
        // Three seconds with no overlay right and still no pop-up.
        assertNull(popUp());
        // Granting the overlay right is enough for the pop-up to appear without a new
        // advertisement.
        ShadowSettings.setCanDrawOverlays(true);
        waitFor(() -> popUp() != null);
        popUp().findViewById(R.id.product_message_check_tv).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(buds.isConnected());
        buds.setAdvAction(0);
        // Action 0 is set first, so any pop-up after this comes from connection info and not from
        // advertising.
        reconnect(buds);
        host.service.get().stopPopDialogTask();
        buds.setBattery(50, 50, 50);
        AppHost.idle(1000);
        // With the task stopped, a battery change on a device that has connected shows nothing.
        assertNull(popUp());

        // connected again, its info pops up: Done opens its home too
        host.service.get().startPopDialogTask();
        reconnect(buds);
        buds.setBattery(40, 40, 40);
        waitFor(() -> popUp() != null);
        popUp().findViewById(R.id.product_message_finish_tv).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Disconnects, then connects by the device's BLE address, with a second of scheduled time
     * after each step so that the next call does not overlap the previous one.
     */
    private static void reconnect(StandInDevice device) {
        BluetoothHelper.getInstance().disconnectDevice();
        AppHost.idle(1000);
        BluetoothHelper.getInstance().connectToDevice(BluetoothUtil.getRemoteDevice(device.getBleAddr()));
        AppHost.idle(1000);
    }

    @Test
    public void connectingAnotherDeviceSwapsThePopUp() {
        Ui.connectScreen();
        StandInDevice buds = StandInDevice.find("10:00:00:00:00:A1"), watch = StandInDevice.find("10:00:00:00:00:C1");
        buds.setAdvAction(4);
        waitFor(() -> popUp() != null);
        // The buds are out of range first, so their advertisement cannot bring their pop-up back
        // while the watch takes over.
        buds.setInRange(false);
        BluetoothHelper.getInstance().connectToDevice(BluetoothUtil.getRemoteDevice(watch.getBleAddr()));
        // Connecting another device removes the current pop-up.
        waitFor(() -> popUp() == null);
        watch.setBattery(40, 0, 0);
        waitFor(() -> popUp() != null);
        assertEquals("Watch C", text(popUp(), R.id.product_message_title));
        assertEquals("40%", text(popUp(), R.id.item_product_quantity_4));
        // The watch's one level goes into slot 4, and the earbud slot 1 stays hidden.
        assertNull(text(popUp(), R.id.item_product_quantity_1));
    }
}
