package com.google.android.gms.ads.interstitial;

import android.app.Activity;

/** Stand-in for the ads SDK's interstitial ad, which is not rebuilt: nothing here loads one. */
public abstract class InterstitialAd {

    public abstract void show(Activity activity);
}
