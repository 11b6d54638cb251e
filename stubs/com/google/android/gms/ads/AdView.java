// Stand-in for Google Mobile Ads: a banner that shows a solid placeholder with the word "Ad" once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize size)
    {
        adSize = size;
    }

    public void setAdUnitId(String unitId)
    {
        adUnitId = unitId;
    }

    /**
     * The placeholder appears at once without a network call; the SDK loads asynchronously and
     * throws if the ad size or unit id is unset.
     */
    public void loadAd(AdRequest request)
    {
        float density = getResources().getDisplayMetrics().density;
        setMinWidth((int) (adSize.width * density));
        setMinHeight((int) (adSize.height * density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 193, 7));
        setTextColor(Color.BLACK);
        setText("Ad");
        Log.d("Ads", "banner " + adUnitId + " loaded, extras " + request.extras);
    }
}
