/*
 * Checks how the consent answer drives AdMob. The negative button sets UserNPAResponse to 1 and
 * adds npa=1 to the banner request. A stored positive answer skips the form on a later start.
 * Having no network still lets ads start without the form. banner() finds the AdView among the
 * children of the content frame.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gameicreate.whoisthiefkillermysteryriddles.R;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.AISCommon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest extends AppActivityTestBase {

    private AdView banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Looks only at direct children of android.R.id.content, where addContentView places the
        // banner, and gives null if there is none.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof AdView) return (AdView) child;
        }
        return null;
    }

    @Test
    public void nonPersonalizedChoiceLoadsTheBannerWithNpa() {
        startAndAnswerConsent(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, AISCommon.UserNPAResponse);
        // Extra time is run so the banner has loaded before it is looked up.
        run(2000);
        AdView banner = banner();
        assertTrue(banner.isShown());
        // The banner is expected at the bottom of the screen.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        String ads = log("Ads");
        assertTrue(ads, ads.contains("banner " + activity.getString(R.string.admob_id) + " loaded"));
        assertTrue(ads, ads.contains("npa=1"));

        // Activity.runOnUiThread runs at once when called on the main thread, so each visibility
        // check can follow directly.
        AppActivity.adhide();
        assertFalse(banner.isShown());
        AppActivity.adshow();
        assertTrue(banner.isShown());
    }

    @Test
    public void laterStartUsesTheStoredPersonalizedChoice() {
        startAndAnswerConsent(AlertDialog.BUTTON_POSITIVE);
        run(5000);
        // newProcess resets the statics as a restart would. SharedPreferences written by the first
        // start remain, so the choice has to come from storage.
        newProcess();
        ShadowLog.clear();

        start();
        run(3000);
        assertNull(shown(CONSENT_FORM));
        assertEquals(0, AISCommon.UserNPAResponse);
        String ads = log("Ads");
        assertTrue(ads, ads.contains("loaded"));
        assertFalse(ads, ads.contains("npa"));
    }

    @Test
    public void consentFormThatFailsToLoadOfflineStillStartsAds() {
        // A null active network makes the device look offline to the consent form.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        run(3000);
        assertNull(shown(CONSENT_FORM));
        assertTrue(log("Ads").contains("loaded"));
    }
}
