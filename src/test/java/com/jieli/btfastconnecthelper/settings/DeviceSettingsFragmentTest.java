/*
 * Tests the pages that change one setting each: key functions, mic channel, work mode and LED
 * effects. Every page is opened by choose from the screen below it, so back has to name that lower
 * screen in order to deliver the result to it. A " *" after an option marks the current value, and
 * keyFunctions builds the expected key list with one entry marked. Failure cases check the toast,
 * and they check that the device's refusal leaves the tick where it was.
 */
package com.jieli.btfastconnecthelper.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.home.HomeFlow;
import com.jieli.btfastconnecthelper.launcher.Ui;
import com.jieli.btfastconnecthelper.ui.ContentActivity;
import com.jieli.btfastconnecthelper.ui.settings.DeviceSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsFragmentTest extends HomeFlow {
    private static final int FUNCTIONS = R.id.rv_device_setting_func_list;

    /** Leaves the screen opened last and lets the one below get its result. */
    private void back(Activity to) throws InterruptedException {
        // Passes the intent of the screen opened last, as a cancelled result, to the lower screen,
        // so that the lower screen refreshes as it would on a real back press.
        shadowOf(to).receiveResult(opened, Activity.RESULT_CANCELED, null);
        run(100);
    }

    private static List<String> keyFunctions(int ticked) {
        // Builds a new list on every call; set works on the fixed-size list Arrays.asList returns.
        // keyFunctions(3), for example, marks "Play/Pause".
        List<String> names = Arrays.asList("None", "Next track", "Previous track", "Play/Pause",
                "Answer call", "Hang up", "Voice assistant");
        names.set(ticked, names.get(ticked) + " *");
        return names;
    }

    @Test
    public void changeKeyFunction() throws Exception {
        openHome("Buds A");
        ContentActivity page = choose(home, "Left earbud");
        assertEquals("Left earbud", text(page, R.id.top_center_tv));
        assertEquals("Tap", text(page, R.id.tv_device_setting_action));
        assertEquals(keyFunctions(3), rows(page, FUNCTIONS));
        tap(page, "Next track");
        assertEquals(keyFunctions(1), rows(page, FUNCTIONS));
        back(home);
        // The first row on the home screen now reads the action, the earbud and the new function.
        assertEquals("[Tap] Left earbud: Next track", rows(home, R.id.rv_home_device_settings).get(0));
        // the device leaves as the user taps
        page = choose(home, "Voice assistant");
        // Clicks the option view directly and then takes the device out of range before any run
        // time passes, so the command fails on its way.
        Ui.click(Ui.find(page.getWindow().getDecorView(), "None"));
        device("Buds A").setInRange(false);
        run(300);
        assertEquals("Setting failed", ShadowToast.getTextOfLatestToast());
        // A failed write shows "Setting failed" and closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void workModeAndMicChannel() throws Exception {
        openHome("Buds A");
        DeviceSettingsActivity settings = choose(home, "More");
        ContentActivity page = choose(settings, "Mic channel");
        assertEquals(Arrays.asList("Auto", "Left earbud *", "Right earbud"), rows(page, FUNCTIONS));
        tap(page, "Right earbud");
        assertEquals(Arrays.asList("Auto", "Left earbud", "Right earbud *"), rows(page, FUNCTIONS));
        page = choose(settings, "Work mode");
        assertEquals(Arrays.asList("Normal mode *", "Game mode"), rows(page, FUNCTIONS));
        tap(page, "Game mode");
        assertEquals(Arrays.asList("Normal mode", "Game mode *"), rows(page, FUNCTIONS));
        // Both changes made on their pages show up in the settings list once it gets the result.
        back(settings);
        assertEquals(Arrays.asList("Device name: Buds A", "Work mode: Game mode", "Mic channel: Right earbud",
                "LED settings", "Firmware update"), rows(settings, R.id.rv_device_setting_list));
        // in game mode the device refuses key settings
        page = choose(home, "Left earbud");
        tap(page, "None");
        assertEquals("This setting cannot be changed in game mode", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the old tick on "Play/Pause".
        assertEquals(keyFunctions(3), rows(page, FUNCTIONS));
    }

    @Test
    public void ledSettings() throws Exception {
        openHome("Buds A");
        DeviceSettingsActivity settings = choose(home, "More");
        ContentActivity scenes = choose(settings, "LED settings");
        assertEquals(Arrays.asList("Charging: Steady red", "Connected: Blinking blue"),
                rows(scenes, R.id.rv_light_settings_list));
        ContentActivity effects = choose(scenes, "Connected");
        // Effect pages have no action line, unlike key pages.
        assertNull(text(effects, R.id.tv_device_setting_action));
        assertEquals(Arrays.asList("Off", "Steady red", "Blinking blue *", "Alternating red and blue"),
                rows(effects, FUNCTIONS));
        tap(effects, "Off");
        assertEquals(Arrays.asList("Off *", "Steady red", "Blinking blue", "Alternating red and blue"),
                rows(effects, FUNCTIONS));
        back(scenes);
        assertEquals(Arrays.asList("Charging: Steady red", "Connected: Off"), rows(scenes, R.id.rv_light_settings_list));
    }
}
