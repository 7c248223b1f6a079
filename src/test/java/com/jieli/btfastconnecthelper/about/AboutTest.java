/*
 * Checks the About screen and the feedback form end to end, with AppHost supplying the cloud the
 * form posts to. openAbout reaches About the way a user does, from the connect screen's top-right
 * view. commit fills in the form and submits it. A feedback post goes over the network, so
 * awaitToast pumps the main looper until the answer arrives as a toast. The validation checks
 * answer at once and read the latest toast directly.
 */
package com.jieli.btfastconnecthelper.about;

import static com.jieli.btfastconnecthelper.launcher.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.jieli.btfastconnecthelper.AppHost;
import com.jieli.btfastconnecthelper.R;
import com.jieli.btfastconnecthelper.launcher.Ui;
import com.jieli.btfastconnecthelper.ui.about.AboutActivity;
import com.jieli.btfastconnecthelper.ui.about.FeedBackActivity;
import com.jieli.btfastconnecthelper.ui.launcher.WebBrowserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Map;

/**
 * Robolectric lets activities, resources and toasts run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The rule starts the cloud and devices before each test and stops them after it.
     */
    @Rule
    public final AppHost host = new AppHost();

    private AboutActivity openAbout() {
        Activity connect = Ui.connectScreen(false);
        connect.findViewById(R.id.top_right_view).performClick();
        // Returns null if the click started nothing, and the calling test then fails on first use.
        return AppHost.startNext(connect);
    }

    /**
     * Both fields are set before the click, so the commit handler reads these values. Each call
     * replaces the earlier text.
     */
    private static void commit(FeedBackActivity activity, String content, String phone) {
        ((TextView) activity.findViewById(R.id.et_feedback_content)).setText(content);
        ((TextView) activity.findViewById(R.id.et_feedback_contact_way)).setText(phone);
        activity.findViewById(R.id.tv_feedback_commit).performClick();
    }

    /** Waits for the post's answer to reach the main thread as a toast. */
    private static String awaitToast() throws InterruptedException {
        // The reset comes first, so a toast from an earlier step is not taken as this answer.
        ShadowToast.reset();
        // Up to 250 rounds of a 20 ms real sleep, about 5 s in all, give the post time to finish.
        // Each idle runs whatever it queued on the main looper. The method returns null on a
        // timeout.
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            AppHost.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The settings icon opens About with the version, this year's copyright, the two pages and feedback. */
    @Test
    public void about() {
        AboutActivity about = openAbout();
        // The expected version is a literal, so it must follow the app's version name.
        assertEquals(app.getString(R.string.app_version_name, "2.0.2"), text(about, R.id.adb_about_device_version_tv));
        // The expected year is read from the clock at run time, matching what the screen shows.
        assertEquals(app.getString(R.string.copyright, Calendar.getInstance().get(Calendar.YEAR)), text(about, R.id.adv_about_copyright_tv));
        about.findViewById(R.id.tv_user_protocol).performClick();
        // getNextStartedActivity takes the intent off the queue, so each check sees only the page
        // its own click opened.
        assertEquals(WebBrowserActivity.WEB_BROWSER_TYPE_USER_AGREEMENT,
                shadowOf(about).getNextStartedActivity().getIntExtra(WebBrowserActivity.WEB_BROWSER_TYPE, 0));
        about.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(WebBrowserActivity.WEB_BROWSER_TYPE_PRIVACY_POLICY,
                shadowOf(about).getNextStartedActivity().getIntExtra(WebBrowserActivity.WEB_BROWSER_TYPE, 0));
        about.findViewById(R.id.tv_about_user_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), Ui.started(about));
    }

    /** Feedback: the counter follows the text; a valid form reaches the cloud with the success toast; a refusing or stopped server gives the network-error toast. */
    @Test
    public void feedback() throws InterruptedException {
        AboutActivity about = openAbout();
        about.findViewById(R.id.tv_about_user_feedback).performClick();
        FeedBackActivity feedback = AppHost.startNext(about);
        // The counter shows the typed length over the 200 limit and starts at 0/200.
        assertEquals("0/200", text(feedback, R.id.tv_feedback_text_num));
        commit(feedback, "Bass too weak", "13800138000");
        // "Bass too weak" has 13 characters, which gives 13/200.
        assertEquals("13/200", text(feedback, R.id.tv_feedback_text_num));
        assertEquals(app.getString(R.string.feedback_success), awaitToast());
        // getFeedbacks holds the forms the cloud received, in order. Index 0 is this first post,
        // keyed by the field names the app sends.
        Map<String, String> form = host.cloud.getFeedbacks().get(0);
        assertEquals("Bass too weak", form.get("feedbackContent"));
        assertEquals("13800138000", form.get("feedbackPhone"));
        // A successful post finishes the page.
        assertTrue(feedback.isFinishing());

        // a server that refuses the form: the error toast, and the page stays
        System.setProperty("feedback.url", System.getProperty("jl_http.server") + "/nowhere");
        FeedBackActivity refused = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        commit(refused, "Again", "13800138000");
        assertEquals(app.getString(R.string.feedback_err_network), awaitToast());
        // Unlike a success, the refusal leaves the page unfinished.
        assertFalse(refused.isFinishing());

        // With the cloud stopped the connection itself fails, and the test expects the same
        // network-error toast as for a refusal.
        host.cloud.stop();
        commit(Robolectric.buildActivity(FeedBackActivity.class).setup().get(), "Again", "13800138000");
        assertEquals(app.getString(R.string.feedback_err_network), awaitToast());
    }

    /** FeedBackActivity's checks: empty content, empty contact, a contact not 11 long; over 200 characters cut to 200. */
    @Test
    public void feedbackChecks() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        commit(feedback, "", "13800138000");
        // The checks before posting answer on the spot, so the latest toast can be read without
        // waiting.
        assertEquals(app.getString(R.string.tips_input_feedback), ShadowToast.getTextOfLatestToast());
        commit(feedback, "Noise", "");
        assertEquals(app.getString(R.string.tips_input_phone), ShadowToast.getTextOfLatestToast());
        commit(feedback, "Noise", "1380013800");
        // Ten digits: only a length other than 11 triggers this toast in the test.
        assertEquals(app.getString(R.string.tips_input_right_phone), ShadowToast.getTextOfLatestToast());

        TextView content = feedback.findViewById(R.id.et_feedback_content);
        // A new char array holds only '\0', so replacing it gives 201 'a's.
        content.setText(new String(new char[201]).replace('\0', 'a'));
        // Typing past 200 shows the over-limit toast, and the field keeps only the first 200
        // characters.
        assertEquals(app.getString(R.string.feedback_info_over_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(200, content.length());
        assertEquals("200/200", text(feedback, R.id.tv_feedback_text_num));
    }
}
