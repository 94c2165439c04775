/*
 * Launches the manifest's launcher activity under Robolectric and prints the text of the first
 * dialog it shows. It then taps 同意, lets three seconds of main-looper time pass, starts whatever
 * activity the splash launched and prints that screen. The system property sends ApiClient's
 * requests to the server from WebStandIn.start(). The finally block clears the property and stops
 * the server even when a step throws.
 */
package com.evravio.enterprise.qxcxx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import webstub.WebStandIn;

/**
 * The README's start example, not a test: Robolectric plays the host. It starts the launcher activity of the
 * manifest with the web stand-in serving the app's requests, and prints what each screen shows.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        WebStandIn web = WebStandIn.start();
        // Set before any activity is built, because ApiClient reads it on every request.
        System.setProperty("qxcxx.api.origin", web.origin());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, resume and visible.
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            // The launcher must have shown a dialog by the end of setup; otherwise getLatestDialog
            // gives null and this line throws.
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            print(launcher.getSimpleName() + ", dialog", dialog);

            // Only whole-text matches count, so the longer agreement sentence that contains 同意 is
            // not clicked.
            clickText(dialog, "同意");
            // Advances the paused main looper, so work posted with delays of up to three seconds
            // runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(main.getClass().getSimpleName(), main.getWindow().getDecorView());
        } finally {
            System.clearProperty("qxcxx.api.origin");
            web.stop();
        }
    }

    private static void print(String screen, View root) {
        StringBuilder out = new StringBuilder("== " + screen + " ==\n");
        collect(root, out);
        System.out.print(out);
    }

    private static void collect(View view, StringBuilder out) {
        // Skips invisible and gone views together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void clickText(View view, String text) {
        // Every matching TextView in the tree is clicked, because the search goes on through
        // sibling branches after a match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
