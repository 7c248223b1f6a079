/*
 * A single host screen that shows any fragment named in its launch extras, with a back button and
 * a title bar. The fragment tag doubles as the fragment's fully qualified class name: an existing
 * fragment with that tag is reused, otherwise the class is created by reflection. The static
 * helpers build the intent by writing the tag and title into the caller's Bundle.
 */
package com.jieli.btfastconnecthelper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.databinding.ActivityContentBinding;
import com.jieli.btfastconnecthelper.ui.base.BaseActivity;
import com.jieli.component.utils.SystemUtil;

public class ContentActivity extends BaseActivity {

    public static final String KEY_FRAGMENT_TAG = "fragment_tag";
    public static final String KEY_FRAGMENT_TITLE = "fragment_title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.setImmersiveStateBar(getWindow(), true);
        ActivityContentBinding binding = ActivityContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.rlContentTopbar.topLeftView.setImageResource(R.drawable.ic_back);
        binding.rlContentTopbar.topLeftView.setOnClickListener(v -> finish());
        String fragmentTag = getIntent().getStringExtra(KEY_FRAGMENT_TAG);
        // Without a tag there is nothing to show, so the screen closes at once.
        if (TextUtils.isEmpty(fragmentTag)) {
            finish();
            return;
        }
        // After a recreation the fragment manager may still hold the fragment, and reusing it
        // avoids adding a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (null == fragment) {
            try {
                // Reflection needs the class to be a Fragment with a public no-argument
                // constructor; otherwise the error is logged and the screen finishes below.
                fragment = (Fragment) Class.forName(fragmentTag).newInstance();
            } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (null == fragment) {
            finish();
            return;
        }
        // Every launch extra, including the tag and title keys, is passed on as the fragment's
        // arguments.
        fragment.setArguments(getIntent().getExtras());
        changeFragment(R.id.fl_content_container, fragment, fragmentTag);
        binding.rlContentTopbar.topCenterTv.setText(getIntent().getStringExtra(KEY_FRAGMENT_TITLE));

    }

    /**
     * Resolves the title string resource, then delegates to the String overload.
     */
    public static void startActivity(Context context, String fragmentTag, int titleId) {
        startActivity(context, fragmentTag, context.getString(titleId));
    }

    public static void startActivity(Context context, String fragmentTag, String title) {
        startActivity(context, fragmentTag, title, new Bundle());
    }

    /**
     * The given extras must not be null; the tag and title are written into that same Bundle
     * before it is attached to the intent.
     */
    public static void startActivity(Context context, String fragmentTag, String title, Bundle extras) {
        Intent intent = new Intent(context, ContentActivity.class);
        extras.putString(KEY_FRAGMENT_TAG, fragmentTag);
        extras.putString(KEY_FRAGMENT_TITLE, title);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Same as startActivity, but the result is returned to the given activity under requestCode.
     */
    public static void startActivityForRequest(Activity activity, int requestCode, String fragmentTag,
                                               String title, Bundle extras) {
        Intent intent = new Intent(activity, ContentActivity.class);
        extras.putString(KEY_FRAGMENT_TAG, fragmentTag);
        extras.putString(KEY_FRAGMENT_TITLE, title);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result goes to the fragment's onActivityResult, and requireActivity() throws if the
     * fragment is not attached.
     */
    public static void startActivityForRequest(Fragment fragment, int requestCode, String fragmentTag,
                                               String title, Bundle extras) {
        Intent intent = new Intent(fragment.requireActivity(), ContentActivity.class);
        extras.putString(KEY_FRAGMENT_TAG, fragmentTag);
        extras.putString(KEY_FRAGMENT_TITLE, title);
        intent.putExtras(extras);
        fragment.startActivityForResult(intent, requestCode);
    }
}
