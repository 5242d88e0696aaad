/*
 * Robolectric tests of the Share & Earn screen. Touching its card starts a share. A reward counts
 * only once the share timer has run out and the user comes back, which pausing and resuming the
 * controller reproduces. Every test starts from the limits set in newDay.
 */
package com.brinedex.scratchtowinpaytm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import app.util.data.CoinPrefs;
import app.util.data.RewardGenerator;
import app.util.data.TransactionDb;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final CoinPrefs prefs = new CoinPrefs(RuntimeEnvironment.getApplication());

    /** The day's share limits as Splash's daily reset leaves them. */
    @Before
    public void newDay() {
        // share_ccount is written through the raw editor because CoinPrefs has no setter for it; 5
        // is the day's share limit that the last test reaches.
        prefs.editor.putInt("share_ccount", 5).commit();
        prefs.setShareCount(0);
    }

    static void touchCard(ScratchUnlimited screen) {
        long now = SystemClock.uptimeMillis();
        // A single down event at (1,1), inside the card, is enough to start a share.
        screen.findViewById(R.id.card).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Touches the card, lets the share timer run out and comes back to the screen. */
    static void share(ActivityController<ScratchUnlimited> controller) {
        touchCard(controller.get());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // Pausing and then resuming stands for leaving for the share target and coming back.
        controller.pause().resume();
    }

    private long rows() {
        // Counts the history rows in tbl_spin through a fresh helper on the same file.
        return DatabaseUtils.queryNumEntries(new TransactionDb(RuntimeEnvironment.getApplication()).getReadableDatabase(), "tbl_spin");
    }

    @Test
    public void shareIsRewardedOnlyAfterTheTimer() {
        prefs.setCoins(100);
        ActivityController<ScratchUnlimited> controller = Robolectric.buildActivity(ScratchUnlimited.class).setup();
        ScratchUnlimited screen = controller.get();
        TextView total = screen.findViewById(R.id.txt_total_coin);
        assertEquals("100", total.getText().toString());

        touchCard(screen);
        // Exactly one intent is started, aimed at one fixed package, and nothing follows it.
        assertEquals("com.whatsapp", shadowOf(screen).getNextStartedActivity().getPackage());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Coming back before the timer ends must not pay anything.
        controller.pause().resume();
        assertEquals(100, prefs.getCoins());

        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        controller.pause().resume();
        int reward = screen.lastReward;
        // Rewards range from 0 to maxReward, both included.
        assertTrue(reward >= 0 && reward <= RewardGenerator.maxReward);
        assertEquals(100 + reward, prefs.getCoins());
        // A zero reward adds no history row.
        assertEquals(reward == 0 ? 0 : 1, rows());
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.txtmsg);
        // Two spaces separate the text from the amount.
        assertEquals("Share App Reward is  " + reward, msg.getText().toString());
        assertEquals(String.valueOf(100 + reward), total.getText().toString());
    }

    @Test
    public void withoutWhatsAppTheChooserOpens() {
        // With activity checks on, an intent that nothing resolves throws; only the chooser is
        // registered, so the screen is expected to fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "Chooser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        ScratchUnlimited screen = Robolectric.buildActivity(ScratchUnlimited.class).setup().get();
        touchCard(screen);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void sixthShareOfTheDayIsRefusedAndBackOpensTheAdScreen() {
        ActivityController<ScratchUnlimited> controller = Robolectric.buildActivity(ScratchUnlimited.class).setup();
        // Five shares use up the limit of 5 set in newDay, so the sixth is refused with a toast
        // and pays nothing.
        for (int i = 0; i < 5; i++) {
            share(controller);
        }
        int coins = prefs.getCoins();
        share(controller);
        assertEquals("Today Share Limit Over..!", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, prefs.getCoins());

        ScratchUnlimited screen = controller.get();
        // Back finishes the screen and starts ADS.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(ADS.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
