/*
 * Runs the welcome flow end to end under Robolectric: the user agreement on first launch, its two
 * linked pages, the no-network notice, the location request at launch, and leaving the connect
 * screen with a double back press. Each test builds a WelcomeActivity with launch, reads the
 * activity's own LauncherViewModel through model, and finds the agreement dialog through
 * serviceDialog. The stored user_agree flag splits the paths. Without it the agreement shows and
 * nothing is asked; with it the screen asks for location at once and moves on to
 * DeviceConnectActivity after its wait. AppHost.idle drives the clock, so the 1.5 s wait is
 * checked on both sides.
 */
package com.jieli.btfastconnecthelper.launcher;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.jieli.btfastconnecthelper.launcher.Ui.LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.service.ForegroundService;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.btfastconnecthelper.ui.launcher.LauncherViewModel;
import com.jieli.btfastconnecthelper.ui.launcher.UserServiceDialog;
import com.jieli.btfastconnecthelper.ui.launcher.WebBrowserActivity;
import com.jieli.btfastconnecthelper.ui.launcher.WelcomeActivity;
import com.jieli.component.utils.PreferencesHelper;
import com.jieli.jl_dialog.Jl_Dialog;
import com.jieli.standin.StandInDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final AppHost host = new AppHost();

    private WelcomeActivity launch() {
        // setup takes the screen through create, start and resume, so dialogs it shows at start
        // are already added.
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private static LauncherViewModel model(WelcomeActivity activity) {
        // A provider on the activity returns the instance the activity already holds, so the test
        // reads the same LiveData the screen wrote.
        return new ViewModelProvider(activity).get(LauncherViewModel.class);
    }

    private static UserServiceDialog serviceDialog(WelcomeActivity activity) {
        // Gives null when the dialog was never added, as on a launch after agreeing.
        return (UserServiceDialog) activity.getSupportFragmentManager().findFragmentByTag("user_service");
    }

    /** First launch: agreement layout and dialog; Exit leaves; Agree enables start; start and later launches go on after 1.5 s. */
    @Test
    public void firstLaunchAndAgreement() {
        WelcomeActivity first = launch();
        UserServiceDialog dialog = serviceDialog(first);
        assertTrue(dialog.isShow());
        assertEquals(View.GONE, first.findViewById(R.id.iv_launcher).getVisibility());
        assertNotNull(((ImageView) first.findViewById(R.id.iv_user_agree_logo)).getDrawable());
        assertFalse(first.findViewById(R.id.start_button).isEnabled());
        // exits is true only when Exit reaches System.exit, and the screen is finishing as well.
        assertTrue(Ui.exits(() -> dialog.requireView().findViewById(R.id.tv_user_service_exit).performClick()));
        assertTrue(first.isFinishing());

        // The refusal stored nothing, so the next launch shows the agreement again.
        WelcomeActivity second = launch();
        UserServiceDialog dialog2 = serviceDialog(second);
        dialog2.requireView().findViewById(R.id.tv_user_service_agree).performClick();
        assertFalse(dialog2.isShow());
        View start = second.findViewById(R.id.start_button);
        assertTrue(start.isEnabled());
        start.performClick();
        // Start hides the agreement layout, and the screen asks for location, which is answered
        // here as granted.
        assertEquals(View.GONE, second.findViewById(R.id.agreement_layout).getVisibility());
        Ui.answer(second, true);
        // At 1.4 s the clock is still short of the wait; the next 100 ms reach 1.5 s and the
        // connect screen is started.
        AppHost.idle(1400);
        assertNull(shadowOf(second).peekNextStartedActivity());
        AppHost.idle(100);
        assertEquals(DeviceConnectActivity.class.getName(), Ui.started(second));
        assertTrue(second.isFinishing());

        // The agreement is remembered, so there is no dialog and the same 1.5 s wait leads on.
        WelcomeActivity later = launch();
        assertNull(serviceDialog(later));
        AppHost.idle(1500);
        assertEquals(DeviceConnectActivity.class.getName(), Ui.started(later));
    }

    /** The agreement pages and the dialog's links: each span opens WebBrowserActivity with its title and page; no type, no page. */
    @Test
    public void agreementPages() {
        WelcomeActivity welcome = launch();
        TextView content = serviceDialog(welcome).requireView().findViewById(R.id.tv_user_service_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // There are exactly two spans, one for the user agreement and one for the privacy policy.
        assertEquals(2, spans.length);
        List<String> titles = Arrays.asList(app.getString(R.string.user_agreement), app.getString(R.string.privacy_policy));
        List<String> urls = Arrays.asList(app.getString(R.string.user_agreement_url), app.getString(R.string.app_privacy_policy));
        for (ClickableSpan span : spans) {
            // The span's own text picks its expected title and page, so the order of the spans
            // does not matter.
            int i = titles.indexOf(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            span.onClick(content);
            // The span's click starts the browser, and startNext creates it from that intent.
            WebBrowserActivity web = AppHost.startNext(welcome);
            assertEquals(titles.get(i), ((TextView) web.findViewById(R.id.top_center_tv)).getText().toString());
            assertEquals(urls.get(i), shadowOf((WebView) web.findViewById(R.id.webview_user_agreement)).getLastLoadedUrl());
        }
        // Created with no intent extras, the browser loads no page.
        WebBrowserActivity none = Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
        assertNull(shadowOf((WebView) none.findViewById(R.id.webview_user_agreement)).getLastLoadedUrl());
    }

    /** No network and NetworkDetectionHelper: offline start shows the dialog; a listener gets the state at once and on change. */
    @Test
    public void noNetworkNotice() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A null active network is how the shadow reports being offline, so launch shows the
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActivity offline = launch();
        Jl_Dialog dialog = Ui.dialog(offline, "open_network_dialog");
        assertNotNull(Ui.find(dialog, app.getString(R.string.none_network_tip)));
        Ui.click(dialog, app.getString(R.string.to_setting));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(offline).getNextStartedActivity().getAction());
        // to_setting opens the Wi-Fi settings and dismisses the dialog.
        assertFalse(dialog.isShow());

        LauncherViewModel model = model(offline);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast with a connected Wi-Fi network makes the model's listener post the new
        // state.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        assertTrue(model.mNetworkStatusMLD.getValue().isAvailable());
        assertEquals(ConnectivityManager.TYPE_WIFI, model.mNetworkStatusMLD.getValue().getType());
        // A launch while online shows no dialog.
        assertNull(Ui.dialog(launch(), "open_network_dialog"));
    }

    /** PermissionsHelper through the agreed launch: any denied location permission fails; all granted succeeds and starts the service. */
    @Test
    public void locationAtLaunch() {
        // With the agreement already stored, launch asks for location at once.
        PreferencesHelper.putBooleanValue(app, "user_agree", true);
        WelcomeActivity welcome = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(request.requestedPermissions));
        // Coarse is granted and fine denied, in LOCATION's order; one denial fails the whole
        // request, shows the toast and starts no service.
        Ui.answer(welcome, PERMISSION_GRANTED, PERMISSION_DENIED);
        assertFalse(model(welcome).mPermissionResultMLD.getValue().isResult());
        assertEquals(app.getString(R.string.user_denied), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions(LOCATION);
        // With both already granted, the result is true without any answer, and the foreground
        // service is started.
        assertTrue(model(launch()).mPermissionResultMLD.getValue().isResult());
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // a configuration change: the recreated screen asks through a model of its own and goes on
        shadowOf(app).denyPermissions(LOCATION);
        WelcomeActivity recreated = Robolectric.buildActivity(WelcomeActivity.class).setup().recreate().get();
        assertNotNull(shadowOf(recreated).getLastRequestedPermission());
        Ui.answer(recreated, true);
        assertTrue(model(recreated).mPermissionResultMLD.getValue().isResult());
    }

    /** Exit and AppUtil.isFastDoubleClick: one back press only toasts; a quick second one disconnects and closes. */
    @Test
    public void exitByDoubleBack() {
        DeviceConnectActivity connect = Ui.connectScreen(true);
        // Connects one of the scanned devices so the second back press has something to
        // disconnect.
        BluetoothHelper.getInstance().connectToDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("10:00:00:00:00:A1"));
        AppHost.idle(1000);
        StandInDevice buds = StandInDevice.find("10:00:00:00:00:A1");
        assertTrue(buds.isConnected());
        // On the first press there is no exit; the screen only toasts and stays open.
        assertFalse(Ui.exits(connect::onBackPressed));
        assertEquals(app.getString(R.string.bt_not_connect_device) + "," + app.getString(R.string.double_tap_to_exit),
                ShadowToast.getTextOfLatestToast());
        assertFalse(connect.isFinishing());
        // No clock runs between the presses, so the second one counts as quick: it disconnects the
        // device, calls System.exit and finishes.
        assertTrue(Ui.exits(connect::onBackPressed));
        assertFalse(buds.isConnected());
        assertTrue(connect.isFinishing());
    }
}
