// Stand-in for Google Mobile Ads: names the AdMob network whose extras an AdRequest carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
