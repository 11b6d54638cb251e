// Stand-in for the game's native (C++) side: each message to the game is a log line under the tag AndroidJNI.
package com.atmarkplant.cocos2dx.jni;

import android.util.Log;

public class AndroidJNI {

    private static final String TAG = "AndroidJNI";

    public static void InAppPurchased(String message)
    {
        Log.d(TAG, "InAppPurchased " + message);
    }

    public static void purchaseResponse(String purchase, boolean isNew)
    {
        Log.d(TAG, "purchaseResponse " + purchase + " " + isNew);
    }

    public static void purchaseMessage(String message)
    {
        Log.d(TAG, "purchaseMessage " + message);
    }

    public static void getMorePath(String path)
    {
        Log.d(TAG, "getMorePath " + path);
    }
}
