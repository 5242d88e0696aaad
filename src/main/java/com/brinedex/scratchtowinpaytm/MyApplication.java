package com.brinedex.scratchtowinpaytm;

import android.app.Application;

import c.e.b.a.a.y.a_2;

import com.google.firebase.FirebaseApp;

/** The application: sets up Firebase and holds the interstitial ad, when one is loaded. */
public class MyApplication extends Application {

    public static a_2 interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
