package c.e.d;

import android.content.Context;

import c.e.d.s.m;

/**
 * Stand-in for the Firebase app, which is not served: the app object that MyApplication
 * initialises and whose component container gives the Firestore stand-in.
 */
public class h {

    private static h instance;

    public final Components d = new Components();

    public static h initializeApp(Context context) {
        instance = new h();
        return instance;
    }

    /** The initialised app, or null before initializeApp. */
    public static h e() {
        return instance;
    }

    /** Checks that the app is usable; this stand-in is never deleted. */
    public void a() {
    }

    /** The app's components. */
    public static class Components {
        public <T> T a(Class<T> type) {
            return type == m.class ? type.cast(new m()) : null;
        }
    }
}
