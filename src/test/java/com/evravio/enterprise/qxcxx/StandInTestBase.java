/*
 * Starts a WebStandIn before every test and stops it afterwards. The app is pointed at it through
 * the qxcxx.api.origin system property. Subclasses get two ways to let responses from IO threads
 * reach the main looper: waitFor polls a condition, and settle waits a fixed time. Subclasses read
 * web to see what the app sent.
 */
package com.evravio.enterprise.qxcxx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webstub.WebStandIn;

/** Runs the web stand-in for each test and points the app's requests at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {
    protected WebStandIn web;

    @Before
    public void startStandIn() {
        web = WebStandIn.start();
        // The property is set after start so the origin is known. It is cleared before stop so a
        // later test never sees an old origin.
        System.setProperty("qxcxx.api.origin", web.origin());
    }

    @After
    public void stopStandIn() {
        System.clearProperty("qxcxx.api.origin");
        web.stop();
    }

    /** Runs the main looper while the requests go out on IO threads, until cond holds. */
    protected static void waitFor(BooleanSupplier cond) {
        // 500 rounds with a 20 ms sleep give about ten seconds before failing. The looper is idled
        // first in each round so callbacks posted from IO threads are delivered before the check.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            sleep(20);
        }
        fail("timed out");
    }

    /** Gives a request time to come back and be handled (for checks that nothing changed). */
    protected static void settle() {
        // Always takes about one second (40 x 25 ms) with no early exit, because a check that
        // nothing happened has no condition to wait for.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(25);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
