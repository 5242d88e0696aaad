/*
 * Runs the app headlessly under Robolectric and prints each visible, non-empty text of the screen
 * that ends up in front.
 */
package com.brinedex.scratchtowinpaytm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command, not part of the test suite: starts the activity that the manifest
 * marks MAIN/LAUNCHER as a phone would, lets the splash delay pass and prints the screen then open.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(intent);
        // Three seconds of main-looper time let a delayed start posted during onCreate run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Drains every started intent and keeps the last, which is the screen a user would end up
        // seeing.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        // Robolectric does not open started screens by itself, so once the first screen has
        // closed, the last intent is built by hand.
        if (screen.isFinishing()) {
            screen = open(intent);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws Exception {
        // Loads the class named in the intent, failing with ClassCastException if it is not an
        // Activity; setup() drives it to the resumed, visible state.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
