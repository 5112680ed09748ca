/*
 * Drives the About and Feedback screens under Robolectric, reaching each through its MainActivity
 * button rather than a bare Intent. The About test checks the title, the Up arrow, the version
 * text, and that both Back and the Up item finish the screen. The feedback test checks that empty
 * text only warns and stores nothing. It also checks that each sent text is appended to the
 * "feedbback" preference with "###" between entries, and that the screen finishes only after 1.5 s
 * of looper time.
 */
package com.base.quick.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {

    /** Opens the screen the way the app does: through its button on MainActivity. */
    private static <T extends AppCompatActivity> T open(Class<T> screen, int button) {
        // A fresh MainActivity per call means the intent read below is the one this click
        // produced.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void assertTitleWithUp(String title, AppCompatActivity activity) {
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(title, bar.getTitle());
        // Tests the single flag bit, since other display options may be set as well.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void aboutShowsChannelAndVersionAndBackOrUpCloses() {
        AboutActivity about = open(AboutActivity.class, R.id.aboutBtn);
        assertTitleWithUp("关于我们", about);
        assertEquals("app_android_official 1.0.1", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        assertTrue(about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(about.isFinishing());

        about = open(AboutActivity.class, R.id.aboutBtn);
        // A second instance is needed because the first is already finishing.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    private static FeedBackActivity send(String text) {
        FeedBackActivity feedback = open(FeedBackActivity.class, R.id.feedbackBtn);
        ((TextView) feedback.findViewById(R.id.text_feedback_content)).setText(text);
        feedback.findViewById(R.id.btn_feedback).performClick();
        return feedback;
    }

    @Test
    public void feedbackRefusesEmptyTextAndAppendsEachSentText() {
        FeedBackActivity feedback = send("");
        assertTitleWithUp("意见反馈", feedback);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Advancing the looper 1.5 s shows that an empty send schedules no finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(feedback.isFinishing());
        assertNull(BaseApplication.mBaseApplication.getSharePreference("feedbback"));

        feedback = send("灯不亮");
        assertEquals("感谢您的反馈,客服会持续跟进您的问题", ShadowToast.getTextOfLatestToast());
        assertEquals("灯不亮", BaseApplication.mBaseApplication.getSharePreference("feedbback"));
        assertFalse(feedback.isFinishing());
        // The finish after a successful send is delayed; it runs only once looper time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(feedback.isFinishing());

        send("SOS 太快");
        // The preference outlives each screen within the test, so the third send is joined to the
        // second's text.
        assertEquals("灯不亮###SOS 太快", BaseApplication.mBaseApplication.getSharePreference("feedbback"));
    }
}
