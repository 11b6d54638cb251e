// Stand-in for Google's consent SDK: the player's answer about ad personalization.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, PERSONALIZED, NON_PERSONALIZED
}
