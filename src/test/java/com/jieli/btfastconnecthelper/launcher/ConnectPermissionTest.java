/*
 * Walks the connect screen's two permission paths as a user would. For location,
 * connectScreen(false) denies it at launch, and a pull to scan asks again. The answer then picks
 * between the never-ask-again dialog, which leads to the app's details settings, and the rationale
 * dialog, which asks once more. For overlay, the pop-up dialog either opens the overlay settings
 * or is cancelled, and both ways end with the service bound and showing its notification.
 */
package com.jieli.btfastconnecthelper.launcher;

import static com.jieli.btfastconnecthelper.launcher.Ui.LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.provider.Settings;

import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.service.ForegroundService;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.jl_dialog.Jl_Dialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConnectPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final AppHost host = new AppHost();

    /** Location: a pull asks the system; a denial with no rationale shows the never-ask-again dialog, which opens the app's settings; with a rationale the next pull explains and asks again. */
    @Test
    public void locationPermission() {
        DeviceConnectActivity connect = Ui.connectScreen(false);
        Ui.pull(connect);
        AppHost.idle(800);
        // Kept so a later check can show, by identity, that the rationale dialog made a fresh
        // request.
        ShadowActivity.PermissionsRequest request = shadowOf(connect).getLastRequestedPermission();
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(request.requestedPermissions));
        // The shadow package manager reports no rationale by default, so this denial is taken as
        // never ask again.
        Ui.answer(connect, false);
        Jl_Dialog never = Ui.dialog(connect, "showLocationRationaleDialog");
        Ui.click(never, app.getString(R.string.to_setting));
        android.content.Intent settings = shadowOf(connect).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // With a rationale for both permissions, the next pull shows the explanation, and its
        // to_setting button asks again rather than opening settings.
        for (String permission : LOCATION) pm.setShouldShowRequestPermissionRationale(permission, true);
        Ui.pull(connect);
        AppHost.idle(800);
        Jl_Dialog rationale = Ui.dialog(connect, "showLocationRationaleDialog");
        assertNotNull(Ui.find(rationale, app.getString(R.string.permissions_tips_01) + app.getString(R.string.permission_location)));
        Ui.click(rationale, app.getString(R.string.to_setting));
        assertNotSame(request, shadowOf(connect).getLastRequestedPermission());
        Ui.answer(connect, false);
        // Denying the second request with the rationale still set shows no dialog.
        assertNull(Ui.dialog(connect, "showLocationRationaleDialog"));
    }

    /** Overlay: OK opens the overlay settings and, once allowed, binds the service; Cancel binds it too; the service shows its notification. */
    @Test
    public void overlayAndService() {
        DeviceConnectActivity connect = Ui.connectScreen(true);
        Jl_Dialog dialog = Ui.dialog(connect, "requestPopDialog");
        assertNotNull(Ui.find(dialog, app.getString(R.string.request_floating_window_permission_tips)));
        Ui.click(dialog, app.getString(R.string.confirm));
        // OK starts the overlay settings for a result, and the result is delivered by hand below.
        ShadowActivity.IntentForResult overlay = shadowOf(connect).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.intent.getDataString());
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        // The setting is flipped before the result arrives so the screen finds overlay allowed
        // when it handles it; the bound count goes from 0 to 1.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(connect).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        AppHost.idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        ShadowSettings.setCanDrawOverlays(false);
        DeviceConnectActivity second = Ui.connectScreen(true);
        Ui.click(Ui.dialog(second, "requestPopDialog"), app.getString(R.string.cancel));
        // The first binding stays, so Cancel on the second screen brings the count to 2.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());

        ForegroundService service = host.service.get();
        // The service's foreground notification carries app_is_running under its own id.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(ForegroundService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.app_is_running), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
