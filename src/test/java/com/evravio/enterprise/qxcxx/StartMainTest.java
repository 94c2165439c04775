/*
 * Covers MainActivity's shell and the screens reached from it. This includes bottom-tab selection
 * and highlighting, the press-back-twice exit, and the entries on the third tab. It also covers
 * FeedbackActivity's empty-content check and its submission to the WebStandIn set up by
 * StandInTestBase. Each test builds a fresh MainActivity, and the feedback tests check what web
 * recorded.
 */
package com.evravio.enterprise.qxcxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evravio.enterprise.qxcxx.activity.AboutUsActivity;
import com.evravio.enterprise.qxcxx.activity.FeedbackActivity;
import com.evravio.enterprise.qxcxx.activity.MainActivity;
import com.evravio.enterprise.qxcxx.activity.WebAgreeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtilsKt;

public class StartMainTest extends StandInTestBase {

    /**
     * tab is one-based. For every tab it checks the selected flag and the text colour (accent for
     * the chosen tab, grey otherwise). For fragments that exist, it checks that only the shown one
     * is visible. A fragment still null because its tab was never opened is skipped.
     */
    private static void assertTab(MainActivity main, int tab, Fragment shown) {
        int[] tabs = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};
        int[] texts = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
        Fragment[] fragments = {main.homeFragment, main.memoFragment, main.mineFragment, main.taxFragmet};
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1 == tab, main.findViewById(tabs[i]).isSelected());
            int colour = ContextCompat.getColor(main, i + 1 == tab ? R.color.colorAccent : R.color.color_d6d6d6);
            assertEquals(colour, ((TextView) main.findViewById(texts[i])).getCurrentTextColor());
            if (fragments[i] != null) assertEquals(fragments[i] == shown, fragments[i].isVisible());
        }
    }

    /**
     * Idles the looper so the fragment change made by the click has run before visibility is
     * checked.
     */
    private static MainActivity selectTab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void tabsSwitchFragmentsAndHighlight() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTab(main, 1, main.homeFragment);
        // Visits the tabs out of order and ends back on tab 1. This checks that returning to an
        // already added fragment shows it again and hides the others.
        assertTab(selectTab(main, R.id.tab_2), 2, main.memoFragment);
        assertTab(selectTab(main, R.id.tab_4), 4, main.taxFragmet);
        assertTab(selectTab(main, R.id.tab_3), 3, main.mineFragment);
        assertTab(selectTab(main, R.id.tab_1), 1, main.homeFragment);
    }

    @Test
    public void backTwiceWithin2sCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows a toast. The second press follows at once, inside the
        // two-second window, and finishes the activity.
        main.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the intent the click started. getNextStartedActivity removes it, so each tap is read
     * once.
     */
    private static Intent tapMine(MainActivity main, int id) {
        main.mineFragment.requireView().findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertWebPage(Intent intent, String url, String title, int type) {
        assertEquals(WebAgreeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
        // The default of -1 makes a missing type extra fail instead of matching 0.
        assertEquals(type, intent.getIntExtra("type", -1));
    }

    @Test
    public void mineEntriesOpenTheirPages() {
        MainActivity main = selectTab(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tab_3);
        Intent about = tapMine(main, R.id.tv_about);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("V1.0.0", ((TextView) aboutUs.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(FeedbackActivity.class.getName(), tapMine(main, R.id.tv_feedback).getComponent().getClassName());
        // The agreement pages open from this tab with type 0 and a cache key as url. The BEIAN_URL
        // entry opens with type 2 and a full address. StartTest covers how WebAgreeActivity treats
        // each type.
        assertWebPage(tapMine(main, R.id.tv_user_agreement), "user_agreement", "用户协议", 0);
        assertWebPage(tapMine(main, R.id.tv_privacy_agreement), "privacy_agreement", "隐私协议", 0);
        assertWebPage(tapMine(main, R.id.tv_beian), AppUtilsKt.BEIAN_URL, "备案查询", 2);
    }

    @Test
    public void feedbackWithEmptyContentIsRefused() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // settle gives any request that went out time to arrive, so an empty feedbacks list shows
        // that nothing was posted.
        settle();
        assertFalse(feedback.isFinishing());
        assertTrue(web.feedbacks().isEmpty());
    }

    @Test
    public void feedbackIsSentThenScreenCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The second radio button is expected to become feedbackType 2 in the posted JSON.
        feedback.findViewById(R.id.rb_type_2).performClick();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加导出功能");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000000");
        feedback.findViewById(R.id.tv_submit).performClick();
        // Waits for the screen to close, which only happens here after the submit. The toast and
        // the recorded request body are checked afterwards.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, web.feedbacks().size());
        JsonObject sent = web.feedbacks().get(0);
        assertEquals("希望增加导出功能", sent.get("content").getAsString());
        assertEquals("13800000000", sent.get("phone").getAsString());
        assertEquals(2, sent.get("feedbackType").getAsInt());
        // appVersion is sent without the V prefix that the about screen shows. deviceId is only
        // required to be non-empty.
        assertEquals("1.0.0", sent.get("appVersion").getAsString());
        assertFalse(sent.get("deviceId").getAsString().isEmpty());
    }
}
