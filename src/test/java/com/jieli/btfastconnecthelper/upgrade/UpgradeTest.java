/*
 * Runs firmware upgrades from the upgrade screen against StandInDevice instances, with the cloud
 * that AppHost provides. The first click on the state button checks for a version, which a
 * description dialog or a text line reports, and the second click upgrades, showing a progress
 * dialog and then a result dialog. The tests cover reaching the screen from the connect screen,
 * being already up to date, the cloud being down, a local firmware file, and losing the link part
 * way through. An UpgradeActivity built here is kept in upgradeCtrl so that tearDown can destroy
 * it when a test stops early.
 */
package com.jieli.btfastconnecthelper.upgrade;

import static com.jieli.btfastconnecthelper.AppHost.waitFor;
import static com.jieli.btfastconnecthelper.launcher.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.launcher.Ui;
import com.jieli.btfastconnecthelper.popdialog.DevicePopDialogTest;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.btfastconnecthelper.ui.upgrade.UpgradeActivity;
import com.jieli.btfastconnecthelper.ui.upgrade.UpgradeViewModel;
import com.jieli.btfastconnecthelper.util.ProductUtil;
import com.jieli.standin.StandInDevice;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @Rule
    public final AppHost host = new AppHost();
    private ActivityController<UpgradeActivity> upgradeCtrl;

    @After
    public void tearDown() {
        // Destroys the upgrade screen a test left open; a test that closes the screen itself sets
        // the field to null.
        if (upgradeCtrl != null) upgradeCtrl.pause().stop().destroy();
    }

    static void clickRow(Activity activity, int listId, int fromEnd) {
        RecyclerView list = activity.findViewById(listId);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Calls the adapter's item listener directly for the row fromEnd places from the end, so 1
        // is the last row. No view is clicked.
        adapter.getOnItemClickListener().onItemClick(adapter, list, adapter.getItemCount() - fromEnd);
    }

    static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String dialogText(DialogFragment dialog, int id) {
        // Reads from the dialog's own window, because dialog views are not in the activity's tree.
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void firmwareRowUpgradesBudsToCloudVersion() {
        DeviceConnectActivity connect = Ui.connectScreen();
        StandInDevice buds = StandInDevice.find("10:00:00:00:00:A1");
        BluetoothHelper.getInstance().connectToDevice(BluetoothUtil.getRemoteDevice(buds.getBleAddr()));
        // Waits for the connect screen's top-left view and for the update check to report a needed
        // update for ids 1494/1/17.
        waitFor(() -> connect.findViewById(R.id.top_left_view).getVisibility() == View.VISIBLE
                && ProductUtil.isNeedOta(connect, 1494, 1, 17));
        connect.findViewById(R.id.top_left_view).performClick();
        FragmentActivity home = AppHost.startNext(connect);
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_home_device_settings)).getAdapter().getItemCount() > 1);
        // The last row of the home list opens the settings screen.
        clickRow(home, R.id.rv_home_device_settings, 1);
        Activity settings = AppHost.startNext(home);
        // The last settings row is the firmware row, and the intent it starts is used to build the
        // upgrade screen.
        clickRow(settings, R.id.rv_device_setting_list, 1);
        upgradeCtrl = Robolectric.buildActivity(UpgradeActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        UpgradeActivity upgrade = upgradeCtrl.get();
        assertEquals("1.0.0.0", text(upgrade, R.id.tv_upgrade_dev_version_value));
        // A second device starts advertising now, so that the end of the test can show its pop-up
        // is held back while the upgrade screen is open.
        StandInDevice.find("10:00:00:00:00:B1").setAdvAction(2);

        AppHost.idle(100);
        upgrade.findViewById(R.id.tv_upgrade_state).performClick();
        waitFor(() -> dialog(upgrade, "upgrade_desc") != null);
        assertEquals("New version found: 1.0.1.0", text(upgrade, R.id.tv_upgrade_new_version));
        assertEquals("New version found: 1.0.1.0", dialogText(dialog(upgrade, "upgrade_desc"), R.id.dialog_notify_top_title));
        assertTrue(dialogText(dialog(upgrade, "upgrade_desc"), R.id.dialog_notify_message_tv).contains("battery life"));
        // The first click reports the new version, in the text line and in the dialog title.
        dialog(upgrade, "upgrade_desc").dismiss();

        upgrade.findViewById(R.id.tv_upgrade_state).performClick();
        waitFor(() -> dialog(upgrade, "upgrade_progress") != null);
        // The second click downloads to 100% and then shows the progress line, for example
        // "Upgrading: 12.5 % 00:00:07".
        assertEquals("100%", text(upgrade, R.id.tv_upgrade_download_progress));
        assertTrue(dialogText(dialog(upgrade, "upgrade_progress"), R.id.dialog_upgrade_progress_tv)
                .matches("Upgrading: \\d+\\.\\d % \\d\\d:\\d\\d:\\d\\d"));
        waitFor(() -> dialog(upgrade, "upgrade_result") != null);
        assertEquals("Upgrade succeeded", dialogText(dialog(upgrade, "upgrade_result"), R.id.dialog_notify_message_tv));
        // The result dialog replaces the progress dialog.
        assertNull(dialog(upgrade, "upgrade_progress"));
        waitFor(() -> "1.0.1.0".equals(BluetoothHelper.getInstance().getDeviceInfo().getVersionName()));
        assertEquals("1.0.1.0", buds.getVersionName());
        AppHost.idle(2000);
        // Two seconds after success, with the upgrade screen still open, no pop-up has appeared.
        assertNull(DevicePopDialogTest.popUp());
        dialog(upgrade, "upgrade_result").getDialog().findViewById(R.id.dialog_notify_bottom_left_tv).performClick();
        assertTrue(upgrade.isFinishing());
        upgradeCtrl.pause().stop().destroy();
        upgradeCtrl = null;
        // Once the upgrade screen is destroyed, the advertising device's pop-up shows.
        waitFor(() -> DevicePopDialogTest.popUp() != null);
    }

    private UpgradeActivity openUpgrade(String address) {
        BluetoothHelper helper = BluetoothHelper.getInstance();
        helper.connectToDevice(BluetoothUtil.getRemoteDevice(address));
        // Waits for the device info as well as the link, because the upgrade screen reads the
        // device's version when it is created.
        waitFor(() -> helper.isDevConnected() && helper.getDeviceInfo() != null);
        upgradeCtrl = Robolectric.buildActivity(UpgradeActivity.class).setup();
        AppHost.idle(100);
        return upgradeCtrl.get();
    }

    @Test
    public void headsetIsLatestAndCheckFailsWithoutCloud() {
        UpgradeActivity upgrade = openUpgrade("10:00:00:00:00:B1");
        upgrade.findViewById(R.id.tv_upgrade_state).performClick();
        waitFor(() -> text(upgrade, R.id.tv_upgrade_new_version).length() > 0);
        assertEquals("Already the latest version", text(upgrade, R.id.tv_upgrade_new_version));
        // An up-to-date device gets only the text line, with no description dialog.
        assertNull(dialog(upgrade, "upgrade_desc"));
        host.cloud.stop();
        upgrade.findViewById(R.id.tv_upgrade_state).performClick();
        waitFor(() -> dialog(upgrade, "upgrade_result") != null);
        // With the cloud stopped, a new check ends in a failed result.
        assertTrue(dialogText(dialog(upgrade, "upgrade_result"), R.id.dialog_notify_message_tv).startsWith("Upgrade failed, "));
    }

    @Test
    public void localFileIsOfferedAndARefusedImageFails() throws Exception {
        UpgradeActivity upgrade = openUpgrade("10:00:00:00:00:A1");
        UpgradeViewModel vm = new ViewModelProvider(upgrade).get(UpgradeViewModel.class);
        // Writes the firmware file to the path the view model reports, so the next check finds it
        // locally.
        File file = new File(vm.mUpgradeStateMLD.getValue().getOtaPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "STANDIN-FIRMWARE project=PROJ_B version=2.2.0.0 versionCode=544\n".getBytes());
        upgrade.findViewById(R.id.tv_upgrade_state).performClick();
        assertEquals("New version found: V_0.0.0.0", text(upgrade, R.id.tv_upgrade_new_version));
        upgrade.findViewById(R.id.tv_upgrade_state).performClick();
        waitFor(() -> dialog(upgrade, "upgrade_result") != null);
        assertTrue(dialogText(dialog(upgrade, "upgrade_result"), R.id.dialog_notify_message_tv).startsWith("Upgrade failed, "));
        // The device refuses the image, the result is a failure, and its version stays unchanged.
        assertEquals("1.0.0.0", StandInDevice.find("10:00:00:00:00:A1").getVersionName());
        vm.startOTA(file + ".none");
        // A path with no file behind it sets code 4097 right away, before the assertion runs.
        assertEquals(4097, vm.mUpgradeStateMLD.getValue().getCode());
    }

    @Test
    public void lostLinkEndsTheUpgrade() {
        UpgradeActivity upgrade = openUpgrade("10:00:00:00:00:A1");
        upgrade.findViewById(R.id.tv_upgrade_state).performClick();
        waitFor(() -> dialog(upgrade, "upgrade_desc") != null);
        upgrade.findViewById(R.id.tv_upgrade_state).performClick();
        waitFor(() -> dialog(upgrade, "upgrade_progress") != null);
        StandInDevice.find("10:00:00:00:00:A1").setInRange(false);
        // Losing the device mid-upgrade closes the screen, and the version stays unchanged.
        waitFor(upgrade::isFinishing);
        assertEquals("1.0.0.0", StandInDevice.find("10:00:00:00:00:A1").getVersionName());
    }
}
