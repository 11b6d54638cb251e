/*
 * Checks three device jobs of AppActivity. The internet status follows the default network
 * callback that AppActivity registers. unzippingFile unpacks into the app's files folder through a
 * background task. getInstance finishes the activity only while the main-screen flag is set.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest extends AppActivityTestBase {

    @Test
    public void internetStatusFollowsTheDefaultNetworkCallback() {
        start();
        run(1000);
        Network network = ShadowNetwork.newInstance(1);
        // Takes the single callback registered during start-up and drives it by hand.
        ConnectivityManager.NetworkCallback callback = shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next();
        callback.onAvailable(network);
        assertTrue(AppActivity.isInternetConnected());
        callback.onLost(network);
        assertFalse(AppActivity.isInternetConnected());
    }

    @Test
    public void zipIsExtractedIntoTheFilesFolder() throws IOException {
        start();
        byte[] level = "{\"level\":1}".getBytes();
        // The archive holds one top-level file and one file in a subfolder, so folder creation is
        // checked too.
        byte[] art = {1, 2, 3, 4};
        File zip = new File(activity.getCacheDir(), "levels.zip");
        try (ZipOutputStream output = new ZipOutputStream(new FileOutputStream(zip))) {
            output.putNextEntry(new ZipEntry("level1.json"));
            output.write(level);
            output.putNextEntry(new ZipEntry("art/level1.png"));
            output.write(art);
        }
        AppActivity.unzippingFile(zip.getPath());
        // run(0) still drains the paused executor once, which runs the extraction.
        run(0);
        assertArrayEquals(level, Files.readAllBytes(new File(activity.getFilesDir(), "level1.json").toPath()));
        assertArrayEquals(art, Files.readAllBytes(new File(activity.getFilesDir(), "art/level1.png").toPath()));
    }

    @Test
    public void backKeyClosesOnlyTheMainScreen() {
        start();
        AppActivity.mainScreenFalse();
        // With the flag false nothing happens. After mainScreenTrue, the same call finishes the
        // activity.
        AppActivity.getInstance();
        assertFalse(activity.isFinishing());
        AppActivity.mainScreenTrue();
        AppActivity.getInstance();
        assertTrue(activity.isFinishing());
    }
}
