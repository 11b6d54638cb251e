// Stand-in for the maker's house-ad (cross-promotion) service; its server with the promoted games is not here.
package com.gameimax.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class AISNewDialog2 {

    private static volatile Activity activity;
    private static volatile String packageName, store;

    public static void setupDialog(Activity forActivity, String forPackage, String forStore)
    {
        packageName = forPackage;
        store = forStore;
        activity = forActivity;
    }

    public static boolean getMainStatus()
    {
        return activity != null;
    }

    public static boolean getMoreStatus()
    {
        return activity != null;
    }

    public static void showMainAd()
    {
        show("Featured game");
    }

    public static void showMoreAd()
    {
        show("More games");
    }

    private static void show(final String title)
    {
        final Activity on = activity;
        on.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(on).setTitle(title)
                        .setMessage("Games promoted to " + packageName + " in store " + store)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }
}
