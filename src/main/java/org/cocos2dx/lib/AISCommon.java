package org.cocos2dx.lib;

import android.util.Log;

public class AISCommon {

    public static String ADMOB_APP_ID, MyStore, account;
    public static boolean enableFacebookAd, IsInternetConnectedOrNot;
    public static int UserNPAResponse;

    // The maker's account that publishes this app: the second part of the package name
    public static void identifyAccount()
    {
        try {
            // The dot is escaped because split takes a regex.
            String[] parts = Cocos2dxActivity.getContext().getPackageName().split("\\.");
            // For example "com.example.app" gives "example", and a name without dots gives itself.
            account = parts.length > 1 ? parts[1] : parts[0];
            Log.d("AISCommon", "account " + account);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
