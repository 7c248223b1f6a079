/*
 * Drives the app's screens under Robolectric the way a user does and reads back what they show, as
 * a base for home-screen tests. openHome chains the steps: the connect screen scans, a tap on the
 * named row connects, the top-left view starts the next screen, and open builds that screen from
 * the intent it was started with. Subclasses go on with choose and tap and read results through
 * rows, icon and text. Every step waits with run, because the app answers on other threads, and
 * homeCtrl, home and opened keep the latest screens for the tests.
 */
package com.jieli.btfastconnecthelper.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.launcher.Ui;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.btfastconnecthelper.ui.home.HomeActivity;
import com.jieli.standin.StandInDevice;

import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The way to a device's home as a user takes it (scan, tap the device, the back arrow) and what the screens show. */
public abstract class HomeFlow {
    @Rule
    public final AppHost host = new AppHost();
    protected ActivityController<HomeActivity> homeCtrl;
    protected HomeActivity home;
    /** The intent of the activity opened last by {@link #open}. */
    protected Intent opened;

    /** Runs the main looper for about ms, giving the cloud's threads time to answer. */
    public static void run(long ms) throws InterruptedException {
        // Each 50 ms step advances the looper's clock and sleeps 10 ms of real time so other
        // threads can post back. The time is rounded up to whole steps, so run(120) idles three
        // steps (150 ms) and run(1500) idles thirty steps with about 300 ms of real sleep.
        for (long t = 0; t < ms; t += 50) {
            AppHost.idle(50);
            Thread.sleep(10);
        }
    }

    protected HomeActivity openHome(String name) throws Exception {
        DeviceConnectActivity connect = Ui.connectScreen();
        // The waits keep this order: the scan must list the device before the tap can find its
        // row, and the connection must settle before the top-left view leads on.
        run(1500);
        Ui.click(Ui.find(connect.findViewById(R.id.rv_connect_usable_device_list), name));
        run(1000);
        connect.findViewById(R.id.top_left_view).performClick();
        homeCtrl = open(connect);
        run(300);
        return home = homeCtrl.get();
    }

    /** Creates the activity that from started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call builds the next
        // started screen once; the intent is kept so tests can read its extras.
        opened = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(opened.getComponent().getClassName());
        // Building with the started intent passes its extras to the new screen; setup takes it
        // through create, start and resume.
        ActivityController<T> ctrl = Robolectric.buildActivity(cls, opened).setup();
        run(300);
        return ctrl;
    }

    /** Taps the row or button showing the text and creates the screen it opens. */
    protected <T extends Activity> T choose(Activity from, String text) throws Exception {
        tap(from, text);
        return this.<T>open(from).get();
    }

    protected static StandInDevice device(String name) {
        for (StandInDevice d : StandInDevice.getDevices()) {
            // The first device whose name matches exactly wins; null when none matches.
            if (d.getName().equals(name)) return d;
        }
        return null;
    }

    /** A settings list as the user reads it: "[title] name: value", " *" marking the ticked row. */
    public static List<String> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // laidOut lays the list out tall enough that every position has a bound holder; rows
            // off screen would otherwise have none.
            View r = Ui.laidOut(list).findViewHolderForAdapterPosition(i).itemView;
            TextView tips = r.findViewById(R.id.tv_device_setting_tips);
            TextView value = r.findViewById(R.id.tv_device_setting_value);
            // Index 2 of the relative drawables is the end one. Worked: tips shown as "L", name
            // "Key", an empty value and the tick gives "[L] Key *"; hidden tips and an empty value
            // drop their parts.
            out.add((tips.getVisibility() == View.VISIBLE ? "[" + tips.getText() + "] " : "")
                    + ((TextView) r.findViewById(R.id.tv_device_setting_name)).getText()
                    + (value.getText().length() > 0 ? ": " + value.getText() : "")
                    + (res(value.getCompoundDrawablesRelative()[2]) == R.drawable.ic_choose ? " *" : ""));
        }
        return out;
    }

    /** The resource a drawable was made from, 0 for none. */
    public static int res(Drawable d) {
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    public static int icon(Activity activity, int id) {
        ImageView v = activity.findViewById(id);
        // 0 stands for a hidden view as well as for one with no drawable.
        return v.getVisibility() == View.VISIBLE ? res(v.getDrawable()) : 0;
    }

    /** Taps the row or button showing the text. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        Ui.click(Ui.find(activity.getWindow().getDecorView(), text));
        run(300);
    }

    public static String text(Activity activity, int id) {
        TextView v = activity.findViewById(id);
        // null separates a hidden view from one that shows empty text.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }
}
