/*
 * An ad screen stays in ActivityCleaner's shared list from onCreate until onDestroy.
 */
package com.brinedex.scratchtowinpaytm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen started under an interstitial ad. Ads are not rebuilt here, so it closes itself;
 * ActivityCleaner finishes one that is still open.
 */
public class ADS extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is registered before finish(), so clean() can still reach it until onDestroy removes
        // it.
        ActivityCleaner.adScreens.add(this);
        finish();
    }

    @Override
    public void onDestroy() {
        ActivityCleaner.adScreens.remove(this);
        super.onDestroy();
    }
}
