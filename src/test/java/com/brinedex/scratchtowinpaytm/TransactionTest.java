/*
 * A Robolectric test that earns one share reward and one rating bonus through the ShareTest and
 * ScratchcardTest helpers. It then checks that the history screen lists both in insertion order,
 * with their amounts, a timestamp and the current coin total.
 */
package com.brinedex.scratchtowinpaytm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.data.CoinPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TransactionTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsEachCreditedRewardInOrderWithTheTotal() {
        Transaction empty = Robolectric.buildActivity(Transaction.class).setup().get();
        // With no rows stored, the list starts empty.
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.listViewGetNetworkUSer)).getAdapter().getItemCount());

        CoinPrefs prefs = new CoinPrefs(RuntimeEnvironment.getApplication());
        // Sets the same daily limits as ShareTest.newDay, since that @Before does not run here.
        prefs.editor.putInt("share_ccount", 5).commit();
        prefs.setShareCount(0);
        ActivityController<ScratchUnlimited> share = Robolectric.buildActivity(ScratchUnlimited.class).setup();
        // Shares until a nonzero reward, the only kind that writes a row, for at most the five
        // shares allowed.
        for (int i = 0; i < 5 && share.get().lastReward == 0; i++) {
            ShareTest.share(share);
        }
        ScratchcardTest.earnRatingBonus();

        Transaction history = Robolectric.buildActivity(Transaction.class).setup().get();
        RecyclerView list = history.findViewById(R.id.listViewGetNetworkUSer);
        assertEquals(2, list.getAdapter().getItemCount());
        // The share row comes first, then the 50-coin rating bonus, each amount as stored text.
        String[][] expected = {{"Share App Reward", "" + share.get().lastReward}, {"Sign UP Bouns", "50"}};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(expected[i][0], text(row, R.id.txt_title));
            assertEquals(expected[i][1], text(row, R.id.txt_amount));
            // Matches the MainAct.currentTimestamp pattern, with either case of AM/PM.
            assertTrue(text(row, R.id.txt_date).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d [AaPp][Mm]"));
        }
        assertEquals(String.valueOf(prefs.getCoins()), ((TextView) history.findViewById(R.id.txt_total_coin)).getText().toString());

        history.findViewById(R.id.img_back).performClick();
        // Back finishes the history screen.
        assertTrue(history.isFinishing());
    }
}
