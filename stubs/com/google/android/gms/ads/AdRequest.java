// Stand-in for Google Mobile Ads: an ad request with its networks' extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    final Map<String, Bundle> extras;

    AdRequest(Map<String, Bundle> extras)
    {
        this.extras = extras;
    }

    public static class Builder {

        private final Map<String, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras)
        {
            extras.put(adapter.getSimpleName(), networkExtras);
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest(new HashMap<>(extras));
        }
    }
}
