/*
 * Adds an AdMob banner over the Cocos2dx activity and gives static calls to show, hide and test
 * it, plus main-screen flags and a check for an installed package. loadActivityData must run
 * before initializeAdmob, because the banner loads with the request that it builds. The static
 * helpers reach the banner through the static me. They do nothing until me is an AISActivity that
 * holds a banner. Visibility changes are posted with runOnUiThread, so callers need not be on the
 * UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AISActivity extends Cocos2dxActivity {

    public static Activity test1;
    public static boolean shouldShowAlert = true;
    public static boolean isMainScreenForMoreApp;
    static boolean isMainScreen;
    // The maker's own store app
    static final String AIS_STORE_PACKAGE = "com.ais.store";

    private AdRequest adRequest;
    private AdView adView;

    protected void loadActivityData()
    {
        AdRequest.Builder builder = new AdRequest.Builder();
        // A response of 1 is the non-personalised choice, as ConsentAdsTest shows. It adds npa=1
        // to the AdMob extras. Any other value, 0 included, builds a plain request.
        if (AISCommon.UserNPAResponse == 1) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adRequest = builder.build();
    }

    public void initializeAdmob(int gravity, String bannerId, String interstitialId, String rewardedId)
    {
        try {
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerId);
            // The WRAP_CONTENT banner is placed in the content frame by gravity, so Gravity.BOTTOM
            // pins it to the bottom edge. Any exception in these steps is only printed.
            addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            adView.loadAd(adRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static AdView banner()
    {
        // Gives null when me is not an AISActivity or has no banner yet; both callers below check
        // for null.
        return me instanceof AISActivity ? ((AISActivity) me).adView : null;
    }

    private static void setBannerVisibility(final int visibility)
    {
        final AdView banner = banner();
        if (banner == null) return;
        // View changes must run on the UI thread. The banner is captured before posting, so the
        // null check and the change act on the same view.
        me.runOnUiThread(new Runnable() {
            public void run() {
                banner.setVisibility(visibility);
            }
        });
    }

    public static void adshow()
    {
        setBannerVisibility(View.VISIBLE);
    }

    public static void adhide()
    {
        setBannerVisibility(View.GONE);
    }

    public static boolean checkAd()
    {
        AdView banner = banner();
        // isShown is false while the banner is GONE or while any parent is hidden.
        return banner != null && banner.isShown();
    }

    public static void mainScreenTrueG()
    {
        isMainScreen = true;
    }

    public static void mainScreenFalseG()
    {
        isMainScreen = false;
    }

    public static void onKeyDownG()
    {
        Log.d("AISActivity", "back key, main screen " + isMainScreen);
        // The activity is finished only on the main screen; elsewhere the back key is only logged.
        if (isMainScreen && me != null) {
            me.finish();
        }
    }

    public static boolean isAisStoreInstalled(Context context)
    {
        try {
            // Flag 0 asks for no extra package info. An absent package throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(AIS_STORE_PACKAGE, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
}
