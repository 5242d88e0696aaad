/*
 * Keeps a static list that ADS adds itself to and removes itself from; clean() finishes every
 * entry and then empties the list.
 */
package com.brinedex.scratchtowinpaytm;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Finishes the ad screens still open, so that leaving a screen never lands on one. */
public class ActivityCleaner {

    static final List<Activity> adScreens = new ArrayList<>();

    public static void clean() {
        for (Activity screen : adScreens) {
            screen.finish();
        }
        adScreens.clear();
    }
}
