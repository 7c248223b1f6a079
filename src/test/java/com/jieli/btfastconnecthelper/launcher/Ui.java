/*
 * Shared test steps that reach the app through Robolectric shadows rather than real input.
 * Permission answers are first written into the shadow application and then handed to the activity
 * through its result path, so what the activity checks afterwards agrees with what it was told.
 * Lookups walk the view tree by exact text and lay out lists first so their rows exist. Clicks
 * land on the list row when the view sits in one. exits swaps the security manager for the length
 * of one action to catch System.exit.
 */
package com.jieli.btfastconnecthelper.launcher;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.ui.connect.DeviceConnectActivity;
import com.jieli.btfastconnecthelper.ui.launcher.WelcomeActivity;
import com.jieli.component.utils.PreferencesHelper;
import com.jieli.jl_dialog.Jl_Dialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.Arrays;

/** Steps the tests share: opening the connect screen, answering the app as the user does, finding and tapping views. */
public class Ui {
    /**
     * The order matters: answer(activity, results) pairs each result with a permission by index,
     * so answer(a, GRANTED, DENIED) grants coarse and denies fine.
     */
    public static final String[] LOCATION = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};

    /** Launches the app with the agreement accepted, answers its location request; returns the connect screen it opens. */
    public static DeviceConnectActivity connectScreen(boolean allowLocation) {
        // Storing the agreement makes WelcomeActivity ask for location at once instead of showing
        // the agreement dialog.
        PreferencesHelper.putBooleanValue(RuntimeEnvironment.getApplication(), "user_agree", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        answer(welcome, allowLocation);
        // 1.5 s covers the welcome screen's wait before it starts the connect screen.
        AppHost.idle(1500);
        return AppHost.startNext(welcome);
    }

    /** The connect screen with location and overlay allowed: it binds the service and scans. */
    public static DeviceConnectActivity connectScreen() {
        // Granting both and allowing overlays before setup means the screen, built directly
        // without WelcomeActivity, neither asks nor shows the overlay dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildActivity(DeviceConnectActivity.class).setup().get();
    }

    /** Answers the activity's pending permission request (if any) as the user would. */
    public static void answer(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With no request there is nothing to answer, and this form returns quietly.
        if (request == null) return;
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same result.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        answer(activity, results);
    }

    /** Answers the activity's last permission request, a result a permission, as the system does: through the activity's result path. */
    public static void answer(Activity activity, int... results) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Taking this intent off the queue lets later getNextStartedActivity calls see the app's
        // own navigation.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            // Each permission is granted or denied in the shadow application before the callback,
            // so a permission check inside it matches the result.
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
            }
        }
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Dispatched under the requestPermissions key, so the activity gets
        // onRequestPermissionsResult with these names and results.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
        AppHost.idle();
    }

    /** Pulls the connect screen's usable-devices list down, as the user does to scan. */
    public static void pull(Activity connect) {
        // The refresh listener is read by reflection from the layout's private field and called
        // directly, skipping the swipe gesture.
        SwipeRefreshLayout srl = connect.findViewById(R.id.srl_connect_usable_device_list);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener")).onRefresh();
    }

    /** The class name of the activity that from started last. */
    public static String started(Activity from) {
        // Takes the started intent off the queue, so a second call sees the one after it.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    public static String text(Activity activity, int id) {
        // Unlike HomeFlow.text, this reads the text even when the view is hidden.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The showing Jl_Dialog with this tag, or null. */
    public static Jl_Dialog dialog(FragmentActivity activity, String tag) {
        // Idling first lets pending fragment transactions and posted shows run. A dialog that is
        // added but hidden counts as null, so tests can check a dismissal.
        AppHost.idle();
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f instanceof Jl_Dialog && ((Jl_Dialog) f).isShow() ? (Jl_Dialog) f : null;
    }

    /** The view of the dialog showing exactly this text, or null. */
    public static View find(DialogFragment dialog, String text) {
        return find(dialog.requireView(), text);
    }

    public static void click(DialogFragment dialog, String text) {
        click(find(dialog, text));
        // Idles after the click so the work it posts has run.
        AppHost.idle();
    }

    /** The text view showing the text inside root (a screen, a list, a dialog), or null. */
    public static TextView find(View root, String text) {
        // The search is depth first in child order, and the first view whose text equals the
        // string exactly wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter().getItemCount() > 0) {
            // The list is laid out first so its rows are children to search; an empty list is
            // skipped.
            laidOut((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the view, or the list row holding it. */
    public static void click(View view) {
        // Climbs to the direct child of a RecyclerView. When no ancestor is one, the climb stops
        // at the root and the view itself is clicked, so a label inside a row clicks the row.
        View v = view;
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        (v.getParent() instanceof RecyclerView ? v : view).performClick();
    }

    /** Lays a list out in full. */
    public static RecyclerView laidOut(RecyclerView list) {
        // An exact 1080 by 20000 size leaves room for every row, so each position gets a bound
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Runs the action with System.exit trapped; returns whether the action called it. */
    public static boolean exits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        // Only checkExit throws; the other checks do nothing, so installing the manager and
        // everything else the action does still pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The exception leaves action.run, so the code after System.exit never runs; any
                // SecurityException from the action is read as an exit too.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // Restored in every case so later tests run under the old manager.
            System.setSecurityManager(old);
        }
    }
}
