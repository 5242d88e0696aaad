package com.brinedex.scratchtowinpaytm;

import android.app.Application;

import c.e.b.a.a.y.a_2;
import c.e.d.h;

/** The application: sets up the Firebase stand-in and holds the interstitial ad, when one is loaded. */
public class MyApplication extends Application {

    public static a_2 interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        h.initializeApp(this);
    }
}
