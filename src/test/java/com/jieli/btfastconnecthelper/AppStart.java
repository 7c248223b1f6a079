/*
 * Walks the app's own sequence of screens from its launcher activity, acting for the user, and
 * records each screen. start resolves the launcher activity through the package manager, creates
 * it with Robolectric, then loops over each screen. In each pass, run lets the looper work and
 * answers permission requests and cancel dialogs. print lists the visible texts. The decor view
 * and any showing dialogs are drawn into one bitmap and written as a numbered PNG.
 * AppHost.startNext then moves to the activity the current one started, and the walk ends when a
 * screen starts none. The granted field carries across screens, so each permission request is
 * answered only once.
 */
package com.jieli.btfastconnecthelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jieli.btfastconnecthelper.launcher.Ui;
import com.jieli.component.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Starts the app as Android would, with Robolectric as the host (not part of `mvn test`):
 * <pre>mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.agreed=true]</pre>
 * Follows the screens the app opens by itself; for each one writes target/screens/&lt;n&gt;-&lt;name&gt;.png
 * and prints the texts visible on it and on its dialogs. {@code start.agreed=true} starts with the
 * user agreement already given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** The app's last permission request the user answered. */
    private PermissionsRequest granted;

    @Test
    public void start() throws Exception {
        // The host is started directly rather than as a rule, and host.stop ends the walk.
        AppHost host = new AppHost().start();
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a system property, so only -Dstart.agreed=true presets the
        // agreement flag, before the launcher activity exists.
        if (Boolean.getBoolean("start.agreed")) {
            PreferencesHelper.putBooleanValue(app, "user_agree", true);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first MAIN/LAUNCHER match in this package is the entry screen. get(0) throws if the
        // package declares none.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        // The explicit class name and NEW_TASK make the intent look like a launch from the home
        // screen.
        launch.setClassName(info.packageName, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch)
                .setup().get();
        File dir = new File("target/screens");
        dir.mkdirs();
        // n numbers the files in visit order, e.g. "1-<name>.png". The loop ends when startNext
        // returns null.
        for (int n = 1; activity != null; n++) {
            String name = activity.getClass().getSimpleName();
            System.out.println("== Screen " + n + ": " + name);
            run(activity, app);
            View decor = activity.getWindow().getDecorView();
            print(decor, "  ");
            // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
            // produce real pixels. A decor of zero width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            // getShownDialogs also lists dialogs that were dismissed, which is why isShowing is
            // checked.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!dialog.isShowing()) continue;
                View view = dialog.getWindow().getDecorView();
                print(view, "  [dialog] ");
                canvas.drawColor(0x99000000); // dimmed behind, the dialog centred as its window is
                canvas.save();
                // Offsetting by half the size difference centres the dialog. For example, a
                // 1080x1920 screen and an 800x400 dialog draw the dialog at (140, 760).
                canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Only the last activity this screen started is followed. The current activity is
            // neither finished nor destroyed here.
            activity = AppHost.startNext(activity);
        }
        // Stops the service, the helper, the devices and the cloud so nothing runs on after the
        // walk.
        host.stop();
    }

    /** Lets the looper run up to 4 s, or until the activity starts another, acting for the user. */
    private void run(Activity activity, Application app) {
        // Seventeen passes (t = 0 to 4000 inclusive), each idling 250 ms, give at most 4250 ms of
        // looper time.
        for (int t = 0; t <= 4000; t += 250) {
            PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Comparing by identity with the last answered request keeps the same request from
            // being answered on every pass.
            if (request != null && request != granted) { // the user allows what the app asks for
                granted = request;
                System.out.println("-- allow " + Arrays.toString(request.requestedPermissions));
                Ui.answer(activity, true);
            }
            // a dialog offering Cancel (the overlay permission's) is one the user declines
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // A dialog is matched by a clickable TextView whose text equals the cancel string.
                // Only the first showing match is clicked per pass.
                View cancel = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), app.getString(R.string.cancel)) : null;
                if (cancel == null) continue;
                System.out.println("-- cancel the dialog:");
                print(dialog.getWindow().getDecorView(), "  [dialog] ");
                cancel.performClick();
                break;
            }
            // This is checked before idling, so the screen is captured as soon as it hands off to
            // another activity.
            if (shadowOf(activity).peekNextStartedActivity() != null) return;
            AppHost.idle(250);
        }
    }

    /**
     * Depth-first search for a clickable TextView whose text equals text exactly. It returns the
     * first one in child order, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.hasOnClickListeners() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Prints every non-empty TextView under view in depth-first order.
     */
    private static void print(View view, String prefix) {
        // isShown also checks ancestors, so a hidden view skips its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(prefix + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), prefix);
            }
        }
    }
}
