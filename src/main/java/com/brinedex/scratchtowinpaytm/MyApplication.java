/*
 * Runs once per process before any activity and initialises Firebase; interstitialAd is a static
 * slot shared by all screens, null until some code assigns a loaded ad.
 */
package com.brinedex.scratchtowinpaytm;

import android.app.Application;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.FirebaseApp;

/** The application: sets up Firebase and holds the interstitial ad, when one is loaded. */
public class MyApplication extends Application {

    public static InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
