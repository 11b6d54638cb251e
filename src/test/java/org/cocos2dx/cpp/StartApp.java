/*
 * Runs the app once under Robolectric with no assertions and prints its whole log to standard out.
 * After about ten seconds of simulated time it also prints the title and message of each
 * AlertDialog still showing. It uses the same paused executor as AppActivityTestBase but resets no
 * statics or URLs first.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as Android would, with Robolectric as the host: mvn test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Sends Robolectric's log to the console so the start-up can be read as it happens.
        ShadowLog.stream = System.out;
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Robolectric.buildActivity(AppActivity.class).setup();
        // about ten seconds of the app's delayed start-up
        for (int step = 0; step < 100; step++) {
            background.runAll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and later closed are skipped.
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                ShadowAlertDialog shown = shadowOf((AlertDialog) dialog);
                System.out.println("On screen: " + shown.getTitle() + " - " + shown.getMessage());
            }
        }
    }
}
