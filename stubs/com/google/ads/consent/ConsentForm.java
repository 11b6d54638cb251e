// Stand-in for Google's consent SDK: the consent form, as a plain dialog naming the privacy page.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URL;

public class ConsentForm {

    private final Builder builder;

    private ConsentForm(Builder builder)
    {
        this.builder = builder;
    }

    // the form comes from the network, so it fails to load offline
    public void load()
    {
        NetworkInfo network = ((ConnectivityManager) builder.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Only a connectivity check is made here; the SDK's load downloads the form page and
        // reports its own load errors.
        if (network == null || !network.isConnected()) builder.listener.onConsentFormError("No network");
        else builder.listener.onConsentFormLoaded();
    }

    /**
     * This dialog shows even when load was never called or failed, unlike the SDK, whose web form
     * must be loaded first.
     */
    public void show()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context).setTitle("Your privacy")
                .setMessage("Ads in this game can be personalized. Privacy policy: " + builder.privacyUrl).setCancelable(false);
        if (builder.personalized) dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        if (builder.nonPersonalized) dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        dialog.show();
        builder.listener.onConsentFormOpened();
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus status)
    {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ConsentInformation.getInstance(builder.context).setConsentStatus(status);
                // userPrefersAdFree is always false in this stub; the SDK can report true when the
                // form offers an ad-free option.
                builder.listener.onConsentFormClosed(status, false);
            }
        };
    }

    public static class Builder {

        final Context context;
        final URL privacyUrl;
        ConsentFormListener listener;
        boolean personalized, nonPersonalized;

        public Builder(Context context, URL privacyUrl)
        {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener)
        {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption()
        {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption()
        {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build()
        {
            return new ConsentForm(this);
        }
    }
}
