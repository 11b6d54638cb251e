/*
 * Checks the house ads. The Featured game dialog appears after start-up, and shouldShowAlert or
 * store 6 hold it back. The test also covers the two more-apps buttons and the download of the
 * more-apps image from a local HttpServer. downloadMoreAppsImage serves one fixed image on a free
 * loopback port, starts the app with consent given and returns the AndroidJNI log the game
 * received.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.ais.constants.Constants;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.cocos2dx.lib.AISActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest extends AppActivityTestBase {

    private static final String MAIN_AD = "Featured game";
    /**
     * Fixed bytes that the saved file must equal exactly.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 7};

    @Test
    public void mainHouseAdShowsAfterStartUp() {
        start();
        run(1000);
        assertNotNull(shown(MAIN_AD));
    }

    @Test
    public void skippedHouseAdIsAllowedAgain() {
        // Starting with the flag false skips one showing, and the flag is set back to true for the
        // next.
        AISActivity.shouldShowAlert = false;
        start();
        run(1000);
        assertNull(shown(MAIN_AD));
        assertTrue(AISActivity.shouldShowAlert);
    }

    @Test
    public void storeSixGetsNoHouseAd() {
        Constants.STORE = "6";
        start();
        run(1000);
        assertNull(shown(MAIN_AD));
    }

    @Test
    public void moreButtonsShowTheMoreAppsDialog() {
        start();
        run(1000);
        AppActivity.MoreAppBTNOnClickListenerF();
        // F clears isMainScreenForMoreApp and opens More games; T sets the flag.
        assertFalse(AISActivity.isMainScreenForMoreApp);
        assertNotNull(shown("More games"));
        AppActivity.MoreAppBTNOnClickListenerT();
        assertTrue(AISActivity.isMainScreenForMoreApp);
    }

    /** Serves the more-apps image with that status on 127.0.0.1; returns what the game was handed. */
    private String downloadMoreAppsImage(int status) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only a request for /moreapps_New.png with status 200 gets the image. Any other path,
            // or status 404, answers 404 with no body, shown by length -1.
            boolean sent = status == 200 && exchange.getRequestURI().getPath().equals("/moreapps_New.png");
            exchange.sendResponseHeaders(sent ? 200 : 404, sent ? IMAGE.length : -1);
            if (sent) exchange.getResponseBody().write(IMAGE);
            exchange.close();
        });
        server.start();
        try {
            AppActivity.MoreLiveURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            startAndAnswerConsent(AlertDialog.BUTTON_POSITIVE);
            // Extra simulated time lets the download finish before the log is read.
            run(4000);
            return log("AndroidJNI");
        } finally {
            // stop(0) closes the server at once, freeing the port even when the start fails.
            server.stop(0);
        }
    }

    @Test
    public void moreAppsImageIsSavedAndHandedToTheGame() throws IOException {
        String game = downloadMoreAppsImage(200);
        File image = new File(activity.getFilesDir(), "moreapps_New.png");
        assertArrayEquals(IMAGE, Files.readAllBytes(image.toPath()));
        // The game is handed the absolute path of the saved file in a single getMorePath line.
        assertEquals("getMorePath " + image.getAbsolutePath() + "\n", game);
    }

    @Test
    public void missingMoreAppsImageIsNotHanded() throws IOException {
        // A failed download hands the game nothing, so the log stays empty.
        assertEquals("", downloadMoreAppsImage(404));
    }
}
