package c.e.b.a.a.y;

import android.app.Activity;

/** Stand-in for an interstitial ad: ads are not rebuilt, so it shows nothing. */
public class a_2 {

    public void a(Activity activity) {
    }
}
