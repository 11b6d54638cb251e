/*
 * Shared set-up for the Robolectric tests of AppActivity. Before each test it resets the static
 * flags that would otherwise carry over from an earlier test and routes AsyncTasks through a
 * paused executor. It also points both more-apps URLs at a closed local port. Tests then call
 * start, advance simulated time with run, and find dialogs by title and log output by tag;
 * startAndAnswerConsent chains these for the consent form.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.ais.constants.Constants;
import com.android.billingclient.api.BillingClient;

import java.time.Duration;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.AISCommon;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts AppActivity as the host does, with the static state that a new process has. */
abstract class AppActivityTestBase {

    static final String CONSENT_FORM = "Your privacy";
    PausedExecutorService background;
    AppActivity activity;

    @Before
    public void newProcess() {
        background = new PausedExecutorService();
        // AsyncTasks wait in this executor and run only when run() drains it, which keeps
        // background timing under the test's control.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Constants.STORE = "1";
        AppActivity.MobileAdsCalledOnce = false;
        AppActivity.InAppSubSetupCall = false;
        AppActivity.isInAppRunning = false;
        AISActivity.shouldShowAlert = true;
        AISCommon.UserNPAResponse = 0;
        // The billing client refuses every purchase until a test calls setPlayerPays(true).
        BillingClient.setPlayerPays(false);
        // no test reaches outside this machine
        AppActivity.MoreLiveURL = AppActivity.MoreLocalURL = "http://127.0.0.1:9/";
    }

    AppActivity start() {
        // setup takes the activity through creation up to resumed and visible.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        return activity;
    }

    /** Runs the main looper and the background tasks through that much time. */
    void run(long millis) {
        // Works in 100 ms steps, draining background tasks and then the looper at each step, so
        // run(1000) makes ten steps. The last drain handles work queued by the final step, so
        // run(0) still runs anything pending.
        for (long time = 0; time < millis; time += 100) {
            background.runAll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        background.runAll();
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the app and answers the consent form with that button, which runs furtherProcess. */
    void startAndAnswerConsent(int button) {
        start();
        run(1000);
        shown(CONSENT_FORM).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static AlertDialog shown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing AlertDialog whose title matches counts. The method gives null when
            // none does.
            if (dialog.isShowing() && dialog instanceof AlertDialog && title.equals(shadowOf((AlertDialog) dialog).getTitle())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    static String log(String tag) {
        StringBuilder messages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Every message ends with a newline, so tests can compare whole logs such as "a\nb\n".
            messages.append(item.msg).append('\n');
        }
        return messages.toString();
    }
}
