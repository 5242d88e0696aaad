/*
 * Robolectric tests of the scratch card screen. Each test opens ScratchcardActivity for a card
 * number and scratches its card view with synthetic touches. It then checks the coins and per-card
 * coupon counts in CoinPrefs, the dialogs and the screens started. Preferences start empty in
 * every test, so counts read 10.
 */
package com.brinedex.scratchtowinpaytm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.util.data.CoinPrefs;

import in.myinnos.androidscratchcard.ScratchCard;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScratchcardTest {

    /**
     * The message text expected in txtmsg whenever the opened card has no coupons left.
     */
    static final String USED_UP = "आपके खाते में स्क्रैच समाप्त हो गई हे.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final CoinPrefs prefs = new CoinPrefs(app);

    static ScratchcardActivity open(int value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScratchcardActivity.class).putExtra("value", value);
        return Robolectric.buildActivity(ScratchcardActivity.class, intent).setup().get();
    }

    /** Drags a finger across the card, row by row, until the screen hides it. */
    static void scratch(ScratchcardActivity screen) {
        ScratchCard card = screen.findViewById(R.id.scratchCard);
        long now = SystemClock.uptimeMillis();
        // Starts the gesture at the top-left corner; the moves below continue it.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Each pass moves 8 px down and alternates x as a zigzag: y 0 goes to the right edge, 8 to
        // the left, 16 to the right.
        for (int y = 0; card.getVisibility() == View.VISIBLE; y += 8) {
            // Fails instead of looping forever if the card has no height, or if the sweep passes
            // its bottom while the card is still visible.
            assertTrue("the card never hid", card.getHeight() > 0 && y <= card.getHeight());
            card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, y % 16 == 0 ? card.getWidth() : 0, y, 0));
        }
    }

    private int coupons(int card) {
        // Card numbers are 1-based, so card 3 reads index 2, which is getCouponsC.
        return new int[]{prefs.getCouponsA(), prefs.getCouponsB(), prefs.getCouponsC(), prefs.getCouponsD()}[card - 1];
    }

    private static String text(ScratchcardActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void scratchRevealsTheDrawnWinAndCollectCreditsItOnce() {
        for (int card = 1; card <= 4; card++) {
            prefs.setCoins(40);
            ScratchcardActivity screen = open(card);
            assertEquals(" 40", text(screen, R.id.txt_total_coin));
            assertTrue(text(screen, R.id.txtCopanTotal).contains(" 10 "));
            // The win is drawn when the card opens, before any scratch, and scratching must reveal
            // that same value.
            String drawn = text(screen, R.id.textViewWin);

            scratch(screen);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_win).getVisibility());
            assertEquals(drawn, text(screen, R.id.txt_win1));
            // The second tap must not credit again: coins rise by one win, and the card's count
            // drops only from 10 to 9.
            screen.findViewById(R.id.rel_collect).performClick();
            screen.findViewById(R.id.rel_collect).performClick();
            assertEquals(40 + Integer.parseInt(drawn), prefs.getCoins());
            assertEquals(9, coupons(card));
            assertTrue(text(screen, R.id.txtCopanTotal).contains(" 9 "));
            assertEquals(View.GONE, screen.findViewById(R.id.rel_win).getVisibility());

            // After collecting, a new win is drawn and the card can be scratched again.
            drawn = text(screen, R.id.textViewWin);
            scratch(screen);
            assertEquals(drawn, text(screen, R.id.txt_win1));
        }
    }

    @Test
    public void aBalanceAbove3500DrawsAtMostOneOnEveryCard() {
        // 5000 is above the 3500 in the test name; twelve openings per card give repeated draws,
        // and each must be at most 1.
        prefs.setCoins(5000);
        for (int card = 1; card <= 4; card++) {
            for (int i = 0; i < 12; i++) {
                assertTrue(Integer.parseInt(text(open(card), R.id.textViewWin)) <= 1);
            }
        }
    }

    @Test
    public void usedUpCardShowsFinishedDialogAndOverLimitCountCountsAsUsedUp() {
        prefs.setCouponsB(0);
        ScratchcardActivity screen = open(2);
        assertEquals(USED_UP, text(screen, R.id.txtmsg));
        scratch(screen);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.savemoney).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(ADS2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // 12 is above the daily limit of 10 and must count as used up: collecting credits nothing
        // and sets the count to 0.
        prefs.setCouponsC(12);
        prefs.setCoins(40);
        screen = open(3);
        scratch(screen);
        screen.findViewById(R.id.rel_collect).performClick();
        assertEquals(40, prefs.getCoins());
        assertEquals(0, prefs.getCouponsC());
        assertEquals(USED_UP, text(screen, R.id.txtmsg));
    }

    /** Scratches the used-up first card and answers the rating prompt with "rate", then takes the bonus. */
    static ScratchcardActivity earnRatingBonus() {
        // Uses its own CoinPrefs because the method is static and is shared with TransactionTest.
        new CoinPrefs(RuntimeEnvironment.getApplication()).setCouponsA(0);
        ScratchcardActivity screen = open(1);
        scratch(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_rate).performClick();
        // Six seconds let the dialog that follows the rating tap appear, so the next lookup finds
        // it.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnwatchvideo).performClick();
        return screen;
    }

    @Test
    public void ratingPromptOpensTheStoreThenGivesFiftyCoinsOnce() {
        // Makes Robolectric throw on a started intent that nothing resolves, so the fake browser
        // below must handle the store link.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        prefs.setCoins(7);

        ScratchcardActivity screen = earnRatingBonus();
        assertEquals(web.getData(), shadowOf(screen).getNextStartedActivity().getData());
        assertEquals(57, prefs.getCoins());
    }

    @Test
    public void noThanksClosesThePromptForGoodAndOfferImageOpensTheOffers() {
        prefs.setCouponsA(0);
        ScratchcardActivity screen = open(1);
        scratch(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the delay a second dialog appears, which makes two shown in total.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Clears the log of shown dialogs so the next count covers only the reopened card.
        ShadowDialog.reset();
        scratch(open(1));
        // Only one dialog is shown now, because the rating prompt does not return after no thanks.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        screen.findViewById(R.id.imgfree).performClick();
        assertEquals("https://offers.example", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.img_back).performClick();
        assertEquals(MainAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
