/*
 * Shows the user's coin balance and pays a random coin reward for sharing the app. A touch on the
 * card starts a six-second timer and opens a share sheet; the two public flags carry that state
 * until the activity resumes. On the first resume after the timer has finished, onResume checks
 * the stored share counters, adds the reward to the balance in CoinPrefs, logs a TransactionDb
 * row, and shows the amount in a dialog. The balance text is refreshed on every resume, whether or
 * not a reward was paid.
 */
package com.brinedex.scratchtowinpaytm;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.util.data.CoinPrefs;
import app.util.data.RewardGenerator;
import app.util.data.TransactionDb;

public class ScratchUnlimited extends AppCompatActivity {

    /**
     * Set in onResume just before showRewardDialog is called and read by that dialog, so the
     * dialog always shows the reward from the latest payout.
     */
    public int lastReward = 0;
    public CoinPrefs coinPrefs;
    public TextView totalCoinText;
    /**
     * The share reward is paid only when both flags are true; shareApp sets this one at once, and
     * the timer sets shareTimerDone six seconds later.
     */
    public boolean shareStarted = false;
    public boolean shareTimerDone = false;
    public TransactionDb transactionDb;

    @Override
    public void onBackPressed() {
        // After finishing, the back press opens the ADS activity and shows the shared interstitial
        // only if MyApplication already holds a loaded one.
        ActivityCleaner.clean();
        finish();
        startActivity(new Intent(this, ADS.class));
        InterstitialAd interstitialAd = MyApplication.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.scratch_unlimited);
        getSharedPreferences(getPackageName(), MODE_PRIVATE);
        coinPrefs = new CoinPrefs(this);
        transactionDb = new TransactionDb(this);
        totalCoinText = findViewById(R.id.txt_total_coin);
        totalCoinText.setText(coinPrefs.getCoins() + "");
        ImageView cardImage = findViewById(R.id.card);
        cardImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every touch event on the card starts a share; returning false leaves the event
                // unconsumed.
                shareApp();
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reward only after a share was started and the share timer has run out
        if (shareStarted && shareTimerDone) {
            // Clearing both flags first means a later resume cannot pay the same share twice.
            shareStarted = false;
            shareTimerDone = false;

            // Rewards stop once the stored share_ccount and sharepluse_count are equal; both
            // default to 10, so if neither key has ever been written the limit counts as reached.
            if (coinPrefs.prefs.getInt("share_ccount", 10) != coinPrefs.prefs.getInt("sharepluse_count", 10)) {
                // The counter stored through setShareCount is sharepluse_count plus one, e.g. 2
                // becomes 3, which moves it one step toward share_ccount.
                coinPrefs.setShareCount(coinPrefs.prefs.getInt("sharepluse_count", 10) + 1);
                // The upper bound comes from RewardGenerator.maxReward, which Splash lowers to 10
                // above 1000 coins and to 0 above 1500 coins.
                lastReward = RewardGenerator.randomInRange(0, RewardGenerator.maxReward);
                int balance = coinPrefs.getCoins() + lastReward;
                // A zero reward leaves no transaction row, but the balance is still saved and the
                // dialog still shows 0.
                if (lastReward != 0) {
                    transactionDb.addTransaction("Share App Reward", lastReward + "", MainAct.currentTimestamp(), "", "no");
                }
                coinPrefs.setCoins(balance);
                // The share flag is written through the shared editor and then committed
                // synchronously, together with any other pending edits on it.
                coinPrefs.editor.putBoolean("IS_SECONDShare", false);
                coinPrefs.editor.commit();
                showRewardDialog("Share App Reward is  ");
            } else {
                Toast.makeText(ScratchUnlimited.this, "Today Share Limit Over..!", Toast.LENGTH_SHORT).show();
            }

        }
        // Runs on every resume, so the balance also reflects coins earned in other screens.
        totalCoinText.setText(coinPrefs.getCoins() + "");
    }

    public void showRewardDialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ScratchUnlimited.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.scratchlost, null);
        builder.setView(dialogView);
        // Back and outside taps cannot close the dialog, so only the OK button dismisses it and
        // refreshes the balance.
        builder.setCancelable(false);
        Button btn_ok = dialogView.findViewById(R.id.btnwatchvideo);
        final AlertDialog dialog = builder.create();
        TextView amt_txt = dialogView.findViewById(R.id.txtmsg);
        // The prefix is joined directly to the number, e.g. "Share App Reward is  " with 7 gives
        // "Share App Reward is  7".
        amt_txt.setText(str + lastReward);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                totalCoinText.setText("" + coinPrefs.getCoins() + "");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void shareApp() {
        // Six seconds in total; onTick does nothing, so the timer only flips shareTimerDone when
        // it finishes.
        new CountDownTimer(6000, 1000) {
            @Override
            public void onFinish() {
                shareTimerDone = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
        // Set before the share activity opens, so the flag is already true when onResume runs
        // after the user returns.
        shareStarted = true;
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // Pins the share to one package; if that package is not installed, startActivity
            // throws and the catch block falls back.
            share.setPackage("com.whatsapp");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, "पैसे \uD83D\uDCB0कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर प\u095Dे\"| \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47 \uD83C\uDF81\uD83C\uDF81\uD83C\uDF81 Scratch To Win  में आपका स्वागत हैं\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81Scratch To Win दे रहा हैं पैसे कमाने का एक सुनहरा मौका | Scratch To Win अप्प में आप रोजाना 400-500 रूपए आसानी से कमा सकते हो | महीने के 15000 से 20000 रूपए आपकी इनकम हो सकती हैं | Scratch To Win आपको फ्री में Cash नहीं दे रहा हैं आपको रोजाना अप्प में 10 मिनट का वर्क करना हैं उसी के पैसे आपको दे रहा हैं तो दोस्तों पैसे कमाने के इस अच्छे मोके को गवांये नहीं और अभी डाउनलोड करे और वर्क स्टार्ट कर दे|." + "\n" + "https://play.google.com/store/apps/details?id=" + "com.realscratchcardwincashfree.scratchtowinmobileapp");

            startActivity(share);
        } catch (Exception e) {
            // The fallback sends the same subject and text but lets the user pick any app that
            // handles plain text.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "पैसे \uD83D\uDCB0कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर प\u095Dे\"| \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47 \uD83C\uDF81\uD83C\uDF81\uD83C\uDF81 Scratch To Win  में आपका स्वागत हैं\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81Scratch To Win दे रहा हैं पैसे कमाने का एक सुनहरा मौका | Scratch To Win अप्प में आप रोजाना 400-500 रूपए आसानी से कमा सकते हो | महीने के 15000 से 20000 रूपए आपकी इनकम हो सकती हैं | Scratch To Win आपको फ्री में Cash नहीं दे रहा हैं आपको रोजाना अप्प में 10 मिनट का वर्क करना हैं उसी के पैसे आपको दे रहा हैं तो दोस्तों पैसे कमाने के इस अच्छे मोके को गवांये नहीं और अभी डाउनलोड करे और वर्क स्टार्ट कर दे|." + "\n" + "https://play.google.com/store/apps/details?id=" + "com.realscratchcardwincashfree.scratchtowinmobileapp";
            String shareSub = getString(R.string.app_name);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        }
    }
}
