// Stand-in for Google's consent SDK: the player's consent status, stored on the device.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {

    private final SharedPreferences preferences;

    private ConsentInformation(Context context)
    {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context)
    {
        return new ConsentInformation(context.getApplicationContext());
    }

    /**
     * Ignores publisherIds, answers at once from storage and never fails.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener)
    {
        listener.onConsentInfoUpdated(ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name())));
    }

    void setConsentStatus(ConsentStatus status)
    {
        preferences.edit().putString("status", status.name()).apply();
    }

    // No location service here, so the location is unknown
    public boolean isRequestLocationInEeaOrUnknown()
    {
        return true;
    }
}
