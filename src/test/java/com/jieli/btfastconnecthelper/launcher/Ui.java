package com.jieli.btfastconnecthelper.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.btfastconnecthelper.ui.launcher.WelcomeActivity;
import com.jieli.component.utils.PreferencesHelper;
import com.jieli.jl_dialog.Jl_Dialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.security.Permission;
import java.util.Arrays;

/** Steps the launcher and about tests share. */
public class Ui {

    /** Launches the app with the agreement accepted, answers its location request; returns the connect screen it opens. */
    public static DeviceConnectActivity connectScreen(boolean allowLocation) {
        PreferencesHelper.putBooleanValue(RuntimeEnvironment.getApplication(), "user_agree", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        answer(welcome, allowLocation);
        AppHost.idle(1500);
        return AppHost.startNext(welcome);
    }

    /** Answers the activity's pending permission request (if any) as the user would. */
    public static void answer(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing Jl_Dialog with this tag, or null. */
    public static Jl_Dialog dialog(FragmentActivity activity, String tag) {
        idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f instanceof Jl_Dialog && ((Jl_Dialog) f).isShow() ? (Jl_Dialog) f : null;
    }

    /** The view of the dialog showing exactly this text, or null. */
    public static View find(DialogFragment dialog, String text) {
        return find(dialog.requireView(), text);
    }

    public static void click(DialogFragment dialog, String text) {
        find(dialog, text).performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the action with System.exit trapped; returns whether the action called it. */
    public static boolean exits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(old);
        }
    }
}
