/*
 * Prepares what the app needs under Robolectric and tears it down again, either as a JUnit rule
 * through before and after or by calling start and stop directly. start must run before anything
 * else. It starts a CloudServer on a free loopback port and points the system properties for the
 * server and the feedback URL at it. It resets StandInDevice and names each device's BLE and EDR
 * addresses in the shadow adapter. It also registers the created ForegroundService's binder so
 * that bindService reaches it. The static helpers drive the main looper and turn a started intent
 * into a created activity.
 */
package com.jieli.btfastconnecthelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jieli.btfastconnecthelper.service.ForegroundService;
import com.jieli.btfastconnecthelper.tool.bluetooth.BluetoothHelper;
import com.jieli.standin.StandInDevice;
import com.jieli.standin.server.CloudServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, shared by the start and the tests: the stand-in cloud on a loopback port with the
 * app's settings pointed at it, the stand-in devices in range and named in the Bluetooth stack, the
 * foreground service registered for bindService, the main looper run and the activities the app starts created.
 * A test uses it as a rule: {@code @Rule public final AppHost host = new AppHost();}
 */
public class AppHost extends ExternalResource {
    /**
     * Both fields are set by start, and stop skips whichever is still null, for example after a
     * start that threw partway.
     */
    public CloudServer cloud;
    public ServiceController<ForegroundService> service;

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Starts the cloud and the devices, inside Robolectric. */
    public AppHost start() throws IOException {
        cloud = new CloudServer();
        String base = "http://127.0.0.1:" + cloud.start(0);
        System.setProperty("jl_http.server", base);
        System.setProperty("feedback.url", base + "/feedback");
        // reset runs here and again in stop, so the names below come from the state reset leaves
        // rather than from an earlier run.
        StandInDevice.reset();
        // Bluetooth is switched on before any service or activity is created, so the app finds it
        // on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        for (StandInDevice device : StandInDevice.getDevices()) {
            nameDevice(device);
        }
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ForegroundService.class).create();
        // Without this mapping the shadow bindService has no binder to hand back. The binder is
        // the one that onBind of this created service returns.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ForegroundService.class), service.get().onBind(new Intent()));
        return this;
    }

    /** Android reports a device's name from the stack; the host sets it from the device's state. */
    public static void nameDevice(StandInDevice device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Both addresses get the same name, so a lookup by either address finds it.
        shadowOf(adapter.getRemoteDevice(device.getBleAddr())).setName(device.getName());
        shadowOf(adapter.getRemoteDevice(device.getEdrAddr())).setName(device.getName());
    }

    public void stop() {
        // The null checks let stop run after a start that failed before these fields were set.
        if (service != null) service.destroy();
        BluetoothHelper.getInstance().destroy();
        StandInDevice.reset();
        if (cloud != null) cloud.stop();
    }

    /** Runs the main looper's tasks that are due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for the given time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper one task at a time (clock and real time for the cloud) until the condition holds. */
    public static void waitFor(BooleanSupplier done) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The wait is bounded by 15 s of wall-clock time, not the looper's clock, so a condition
        // that never holds fails the assertion instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                // When nothing is due, moving the clock 20 ms releases delayed tasks. The 2 ms
                // real sleep gives the cloud's threads time to answer.
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
                try { Thread.sleep(2); } catch (InterruptedException ignored) { }
            } else {
                // Only one task runs per pass, so the condition is checked again after every task.
                looper.runOneTask();
            }
        }
    }

    /** Creates the activity that {@code from} started last, as Android would, or returns null. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing was started or the intent names no component, which ends a
        // chain of screens.
        if (intent == null || intent.getComponent() == null) return null;
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start, resume and visible. The cast is
            // unchecked, so a wrong T only fails where the caller uses the result.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
