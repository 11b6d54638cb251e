/*
 * Checks what a first start sets up. It expects the store copied into AISCommon, Facebook ads off
 * for store 1 and on for store 2, the screen kept on, one network callback and the consent form.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.WindowManager;

import com.ais.constants.Constants;

import org.cocos2dx.lib.AISCommon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppActivityTestBase {

    @Test
    public void startUpLoadsCommonDataAndShowsTheConsentForm() {
        start();
        run(1000);
        assertEquals(Constants.STORE, AISCommon.MyStore);
        assertFalse(AISCommon.enableFacebookAd);
        // Masks out the FLAG_KEEP_SCREEN_ON bit, since other window flags may also be set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(1, shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().size());
        assertNotNull(shown(CONSENT_FORM));
    }

    @Test
    public void storeTwoKeepsFacebookAds() {
        Constants.STORE = "2";
        start();
        run(1000);
        assertTrue(AISCommon.enableFacebookAd);
    }
}
