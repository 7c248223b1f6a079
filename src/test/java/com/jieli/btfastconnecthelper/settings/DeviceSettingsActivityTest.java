/*
 * Tests the "More settings" screen of a connected device: the rows it lists, that the firmware row
 * opens the upgrade screen, and renaming. openSettings goes through the home screen and stores the
 * screen in the settings field, which rename and reboot then use, so a test must call it first. A
 * rename is typed and confirmed in the dialog found by its tag, and the reboot dialog that follows
 * decides whether the device restarts. The name rules and the results of a reboot are checked on
 * the StandInDevice itself.
 */
package com.jieli.btfastconnecthelper.settings;

import static org.junit.Assert.*;

import android.widget.EditText;

import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.home.HomeFlow;
import com.jieli.btfastconnecthelper.launcher.Ui;
import com.jieli.btfastconnecthelper.ui.settings.DeviceSettingsActivity;
import com.jieli.btfastconnecthelper.ui.upgrade.UpgradeActivity;
import com.jieli.btfastconnecthelper.ui.widget.InputTextDialog;
import com.jieli.standin.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsActivityTest extends HomeFlow {
    private DeviceSettingsActivity settings;

    /**
     * Assigns the field as well as returning it, because the helpers below read the field.
     */
    private DeviceSettingsActivity openSettings() throws Exception {
        openHome("Buds A");
        return settings = choose(home, "More");
    }

    @Test
    public void moreSettings() throws Exception {
        openSettings();
        assertEquals("More settings", text(settings, R.id.top_center_tv));
        assertEquals(Arrays.asList("Device name: Buds A", "Work mode: Normal mode", "Mic channel: Left earbud",
                "LED settings", "Firmware update"), rows(settings, R.id.rv_device_setting_list));
        tap(settings, "Firmware update");
        assertEquals(UpgradeActivity.class.getName(), Ui.started(settings));
    }

    /** Types the name in the open name dialog and confirms it; returns the dialog. */
    private InputTextDialog rename(String name) throws InterruptedException {
        // The dialog has to be open already (the "Device name" row was tapped), because it is
        // found by its tag and a null here would fail on getView.
        InputTextDialog input = (InputTextDialog) settings.getSupportFragmentManager().findFragmentByTag("input_text_dialog");
        ((EditText) input.getView().findViewById(R.id.dialog_input_text_edit)).setText(name);
        input.getView().findViewById(R.id.dialog_input_text_right_tv).performClick();
        // Gives the confirm click 100 ms of run time before the toast or the dialog state is read.
        run(100);
        return input;
    }

    private void reboot(String choice) throws InterruptedException {
        Ui.click(Ui.dialog(settings, "reboot_dialog"), choice);
        // Allows 300 ms so that the rename, and a restart if one was chosen, can reach the device.
        run(300);
    }

    @Test
    public void renameDevice() throws Exception {
        openSettings();
        StandInDevice buds = device("Buds A");
        tap(settings, "Device name");
        // 15 bytes exceeds the 12-byte limit, so the limit is counted in UTF-8 bytes and not in
        // characters.
        InputTextDialog input = rename("\u8033\u673a\u8033\u673a\u8033"); // 5 characters, 15 bytes in UTF-8
        assertEquals("The name is too long (12 bytes at most)", ShadowToast.getTextOfLatestToast());
        rename("Buds A");
        assertEquals("The name has not changed", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the dialog open for another try; only the left button closes it.
        assertTrue(input.isShow());
        input.getView().findViewById(R.id.dialog_input_text_left_tv).performClick();
        run(100);
        assertFalse(input.isShow());

        tap(settings, "Device name");
        // Exactly 12 ASCII bytes is at the limit and is accepted, and the dialog closes.
        assertFalse(rename("ABCDEFGHIJKL").isShow());
        reboot("Later");
        // Choosing "Later" still applies the name, and the device stays connected.
        assertEquals("ABCDEFGHIJKL", buds.getName());
        assertTrue(buds.isConnected());

        tap(settings, "Device name");
        rename("Buds Z");
        reboot("Restart now");
        assertEquals("Buds Z", buds.getName());
        // A restart disconnects the device and closes the settings screen.
        assertFalse(buds.isConnected());
        assertTrue(settings.isFinishing());
    }
}
