/*
 * Covers SplashActivity on first and later launches, and how WebAgreeActivity chooses an address.
 * On first launch a consent dialog holds the splash. Agreeing stores the flag, sets
 * UMConfigure.channel and opens MainActivity three seconds later; disagreeing closes the splash.
 * On later launches the dialog is skipped, and the agreement list is fetched from the WebStandIn
 * and cached in KeyValueStore, one entry per key. WebAgreeActivity's type extra picks between that
 * cache, a fresh fetch and a literal URL.
 */
package com.evravio.enterprise.qxcxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evravio.enterprise.qxcxx.activity.MainActivity;
import com.evravio.enterprise.qxcxx.activity.SplashActivity;
import com.evravio.enterprise.qxcxx.activity.WebAgreeActivity;
import com.umeng.commonsdk.UMConfigure;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUtils;
import unnamed.KeyValueStore;

public class StartTest extends StandInTestBase {

    /**
     * idleFor advances the main looper's clock, so delayed posts run without real waiting.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checks timing on both sides of three seconds: nothing has started at 2900 ms, and
     * MainActivity has started by 3100 ms.
     */
    private static void assertOpensMainAfter3s(SplashActivity splash) {
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_ani).getVisibility());
        idleFor(2900);
        assertNull(nextStarted());
        idleFor(200);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchAgreeStoresFlagStartsSdkAndOpensMain() {
        // The field is static and may keep a value from another test, which would let the
        // assertNotNull pass without the agree click.
        UMConfigure.channel = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The splash animation stays INVISIBLE while the consent dialog is open.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.iv_ani).getVisibility());
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(AppUtils.isAgree());
        assertNotNull(UMConfigure.channel);
        assertOpensMainAfter3s(splash);
    }

    @Test
    public void firstLaunchDisagreeCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(AppUtils.isAgree());
    }

    @Test
    public void dialogLinksOpenAgreementPages() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_content);
        Spanned text = (Spanned) content.getText();
        String[][] links = {{"《用户协议》", "user_agreement", "用户协议"}, {"《隐私协议》", "privacy_agreement", "隐私协议"}};
        for (String[] link : links) {
            int at = text.toString().indexOf(link[0]);
            // Clicks the ClickableSpan that covers the first character of each bracketed link
            // name, then reads the intent that the click started.
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
            Intent intent = nextStarted();
            assertEquals(WebAgreeActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(link[1], intent.getStringExtra("url"));
            assertEquals(link[2], intent.getStringExtra("title"));
            // Links from the dialog open with type 1, the mode that prefers a cached address.
            assertEquals(1, intent.getIntExtra("type", 0));
        }
    }

    @Test
    public void secondLaunchSkipsDialogAndCachesAgreementList() {
        AppUtils.setAgree(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Waits on the user key only. The privacy key is checked straight after, so both entries
        // are expected from the same fetch.
        waitFor(() -> KeyValueStore.getMmkvString("user_agreement").length() > 0);
        assertEquals(web.origin() + "/pages/user.html", KeyValueStore.getMmkvString("user_agreement"));
        assertEquals(web.origin() + "/pages/privacy.html", KeyValueStore.getMmkvString("privacy_agreement"));
        assertOpensMainAfter3s(splash);
    }

    /**
     * url holds a KeyValueStore key for types 0 and 1, or a full address for other types.
     */
    private static WebView agreementPage(String url, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebAgreeActivity.class)
                .putExtra("url", url).putExtra("title", "协议").putExtra("type", type);
        return Robolectric.buildActivity(WebAgreeActivity.class, intent).setup().get().findViewById(R.id.webView);
    }

    private static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void type1UsesCachedAddressWithoutFetching() {
        String cached = web.origin() + "/pages/cached.html";
        KeyValueStore.setMmkv("privacy_agreement", cached);
        WebView webView = agreementPage("privacy_agreement", 1);
        assertEquals(cached, loaded(webView));
        settle();
        assertEquals(cached, KeyValueStore.getMmkvString("privacy_agreement"));
    }

    @Test
    public void type1WithoutCacheFetchesListFirst() {
        // With nothing cached, type 1 fetches the list, caches every entry it holds (the privacy
        // one included), and only then loads the page.
        WebView webView = agreementPage("user_agreement", 1);
        waitFor(() -> loaded(webView) != null);
        assertEquals(web.origin() + "/pages/user.html", loaded(webView));
        assertEquals(web.origin() + "/pages/privacy.html", KeyValueStore.getMmkvString("privacy_agreement"));
    }

    @Test
    public void type0FetchesThenLoadsFreshAddress() {
        // Type 0 ignores the old cached address and loads what the fetch returns.
        KeyValueStore.setMmkv("user_agreement", web.origin() + "/pages/old.html");
        WebView webView = agreementPage("user_agreement", 0);
        waitFor(() -> loaded(webView) != null);
        assertEquals(web.origin() + "/pages/user.html", loaded(webView));
    }

    @Test
    public void otherTypeLoadsGivenUrl() {
        assertEquals(web.origin() + "/pages/any.html", loaded(agreementPage(web.origin() + "/pages/any.html", 2)));
    }

    @Test
    public void nothingCachedLoadsFallbackAddress() {
        WebView webView = agreementPage("sdk_list_agreement", 1);
        waitFor(() -> loaded(webView) != null);
        assertEquals("https://error/", loaded(webView));
    }
}
