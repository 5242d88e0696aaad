/*
 * Robolectric tests of app start-up. Each run writes remote data to a temporary JSON file and
 * launches Splash from the launcher intent. It then advances the main looper past the delay and
 * expects Splash to finish, start ADS2 and then MainAct. The tests cover the ad ids, a failed
 * read, a missing connection and the daily reset of the coupon and share counts.
 */
package com.brinedex.scratchtowinpaytm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import app.util.data.AdIds;
import app.util.data.CoinPrefs;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent startSplash(String firestoreData) throws Exception {
        File data = File.createTempFile("firestore", ".json");
        Files.write(data.toPath(), firestoreData.getBytes());
        // The firestore.data system property points at the file, and the tests expect the ad ids
        // to be read from it.
        System.setProperty("firestore.data", data.getPath());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
        // Three seconds carry the main looper past the splash delay.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return mainAfterAdScreen(splash);
    }

    private static Intent mainAfterAdScreen(Splash splash) {
        assertTrue(splash.isFinishing());
        // ADS2 is the first started intent and MainAct the next; the second one is returned for
        // further checks.
        assertEquals(ADS2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherOpensMainScreenWithAdIdsAndEveryScreenFromIt() throws Exception {
        // An admob_full under another collection must be ignored; only realscratch/realscratchfire
        // sets the ids.
        Intent main = startSplash("{\"other\": {\"x\": {\"admob_full\": \"no\"}}, \"realscratch\": {\"realscratchfire\": {"
                + "\"admob_full\": \"full\", \"admob_native\": \"native\", \"admob_banner\": \"banner\","
                + " \"admob_open\": \"open\", \"admob_reward\": \"reward\"}}}");
        assertEquals(MainAct.class.getName(), main.getComponent().getClassName());
        assertEquals("full native banner open reward", AdIds.fullAdId + " " + AdIds.nativeAdId + " "
                + AdIds.bannerAdId + " " + AdIds.openAdId + " " + AdIds.rewardAdId);

        MainAct mainAct = Robolectric.buildActivity(MainAct.class, main).setup().get();
        int[] buttons = {R.id.btn_card1, R.id.btn_card2, R.id.btn_card3, R.id.btn_card4, R.id.btn_share, R.id.btn_history};
        for (int i = 0; i < buttons.length; i++) {
            mainAct.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(mainAct).getNextStartedActivity();
            // Buttons 0 to 3 are the cards, 4 is share and 5 is history.
            Class<?> expected = i < 4 ? ScratchcardActivity.class : i == 4 ? ScratchUnlimited.class : Transaction.class;
            assertEquals(expected.getName(), opened.getComponent().getClassName());
            // Only the card buttons carry value, 1 to 4; the rest read the default 0, which means
            // no extra was set.
            assertEquals(i < 4 ? i + 1 : 0, opened.getIntExtra("value", 0));
        }
    }

    @Test
    public void failedAdIdReadOnlyLogs() throws Exception {
        AdIds.fullAdId = null;
        // Unterminated JSON makes the read fail; the ids stay as they were, and start-up still
        // reaches MainAct.
        Intent main = startSplash("{\"realscratch\": [");
        assertNull(AdIds.fullAdId);
        assertEquals(MainAct.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void withoutConnectionTryAgainGoesOnOnceConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network so it can be restored after going offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.msg);
        assertEquals("please check your internet connection", msg.getText().toString());

        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.savemoney)).performClick();
        // Trying again while offline keeps the dialog up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Once back online, the next try again continues the normal start.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.savemoney)).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainAct.class.getName(), mainAfterAdScreen(splash).getComponent().getClassName());
    }

    @Test
    public void dailyResetOnFirstStartAndEachLaterDayOnly() throws Exception {
        CoinPrefs prefs = new CoinPrefs(app);
        // Card four's count is set beforehand because the reset is expected to leave it untouched.
        prefs.editor.putInt("coupan3", 2).commit();
        startSplash("{}");
        // The first start fills cards one to three with 10 and sets the share counts to 0 and 5.
        assertEquals("10 10 10 2", prefs.getCouponsA() + " " + prefs.getCouponsB() + " " + prefs.getCouponsC() + " " + prefs.getCouponsD());
        assertEquals(0, prefs.prefs.getInt("sharepluse_count", -1));
        assertEquals(5, prefs.prefs.getInt("share_ccount", -1));

        // Changes made on the same day must survive a second start.
        prefs.setCouponsA(3);
        prefs.setShareCount(4);
        startSplash("{}");
        assertEquals(3, prefs.getCouponsA());
        assertEquals(4, prefs.prefs.getInt("sharepluse_count", -1));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Setting pastdate back to yesterday, in the dd-MMM-yyyy pattern under the default locale,
        // makes the next start a new day, which resets the counts again.
        prefs.editor.putString("pastdate", new SimpleDateFormat("dd-MMM-yyyy").format(yesterday.getTime())).commit();
        startSplash("{}");
        assertEquals(10, prefs.getCouponsA());
        assertEquals(0, prefs.prefs.getInt("sharepluse_count", -1));
    }

    @Test
    public void startsAfterTheLanguageChangedSinceTheLastStart() throws Exception {
        Locale before = Locale.getDefault();
        try {
            // The default locale changes between two starts, and month names in a pattern such as
            // MMM depend on it; the second start must still reach MainAct.
            Locale.setDefault(Locale.US);
            startSplash("{}");
            Locale.setDefault(new Locale("hi", "IN"));
            assertEquals(MainAct.class.getName(), startSplash("{}").getComponent().getClassName());
        } finally {
            // Restores the JVM default locale so later tests are not affected.
            Locale.setDefault(before);
        }
    }
}
