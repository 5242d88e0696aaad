/*
 * Runs at launch: it caps rewards by the current balance, resets daily limits when the saved date
 * has moved on, and then moves to the main screen. onCreate formats today's date and checks the
 * network; offline, a retry dialog blocks progress until a connection appears. resetDailyProgress
 * rewrites the per-day counters in CoinPrefs and AppSettings, starts an asynchronous Firestore
 * read that fills the static AdIds fields, and after three seconds opens MainAct and ADS2 and
 * shows any loaded interstitial. The navigation does not wait for the Firestore read to finish.
 */
package com.brinedex.scratchtowinpaytm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import app.util.data.AdIds;
import app.util.data.AppSettings;
import app.util.data.CoinPrefs;
import app.util.data.RewardGenerator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class Splash extends AppCompatActivity {

    public Context context;
    public AppSettings appSettings;
    public CoinPrefs coinPrefs;
    public SimpleDateFormat dateFormat;
    public String todayDate;
    public Date currentDate;
    /**
     * Stays null when the stored pastdate cannot be parsed, and the else branch of
     * resetDailyProgress treats null as a new day.
     */
    public Date pastDate = null;

    /**
     * Compares the stored pastdate with the stored current date to decide whether a new day has
     * started; when one has, it restores the three daily limits, the share counters, the video
     * flag and the ad-click flags.
     */
    public void resetDailyProgress() {

        coinPrefs.editor.putString("currdate", todayDate);
        coinPrefs.editor.commit();
        // Written on every launch, not only on a new day, so Total_creatch returns to
        // CoinPrefs.DAILY_LIMIT each time the app starts.
        appSettings.prefs.edit().putInt("Total_creatch", CoinPrefs.DAILY_LIMIT).apply();
        try {
            // A parse failure is only logged and leaves currentDate at its previous value.
            currentDate = dateFormat.parse(coinPrefs.getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // An unset pastdate defaults to an empty string, which throws here, so pastDate stays
            // null.
            pastDate = dateFormat.parse(coinPrefs.prefs.getString("pastdate", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The first branch runs only until Isdatecheck has been set to true; it writes today as
        // pastdate and then compares it with the stored current date.
        if (!coinPrefs.prefs.getBoolean("Isdatecheck", false)) {
            coinPrefs.editor.putString("pastdate", todayDate);
            coinPrefs.editor.commit();
            // Only when the two strings match are the daily values reset and Isdatecheck set to
            // true; otherwise the next launch runs this branch again.
            if (coinPrefs.getCurrentDate().contentEquals(coinPrefs.prefs.getString("pastdate", ""))) {
                coinPrefs.setFirstDailyLimit(appSettings.getDailyLimit());
                coinPrefs.setSecondDailyLimit(appSettings.getDailyLimit());
                coinPrefs.setThirdDailyLimit(appSettings.getDailyLimit());
                // share_ccount becomes 5 and the counter set through setShareCount becomes 0;
                // ScratchUnlimited pays rewards only while these two stored values differ.
                coinPrefs.editor.putInt("share_ccount", 5);
                coinPrefs.editor.commit();
                coinPrefs.setShareCount(0);
                coinPrefs.editor.putBoolean("Isdatecheck", true);
                coinPrefs.editor.commit();
                coinPrefs.editor.putBoolean("IsVideoOver", true);
                coinPrefs.editor.commit();
                appSettings.setNewDay(true);
                appSettings.prefs.edit().putString("Inter_click", "false").apply();
                appSettings.prefs.edit().putString("Bnrclik", "false").apply();
                coinPrefs.editor.putBoolean("IS_SECONDShare", true);
                coinPrefs.editor.commit();
            }
        } else {

            // compareTo is greater than zero only when the current date is strictly later, so a
            // second launch on the same day resets nothing.
            if (pastDate == null || currentDate.compareTo(pastDate) > 0) {
                coinPrefs.setFirstDailyLimit(appSettings.getDailyLimit());
                coinPrefs.setSecondDailyLimit(appSettings.getDailyLimit());
                coinPrefs.setThirdDailyLimit(appSettings.getDailyLimit());
                coinPrefs.editor.putInt("share_ccount", 5);
                coinPrefs.editor.commit();
                coinPrefs.setShareCount(0);
                appSettings.prefs.edit().putString("Inter_click", "false").apply();
                appSettings.setNewDay(true);
                appSettings.prefs.edit().putString("Bnrclik", "false").apply();
                // Moving pastdate forward to the current date makes the next launch on the same
                // day skip this reset.
                coinPrefs.editor.putString("pastdate", coinPrefs.getCurrentDate() + "");
                coinPrefs.editor.commit();
                coinPrefs.editor.putBoolean("IsVideoOver", true);
                coinPrefs.editor.commit();
            }
        }

        // Load the ad unit ids from the Firestore "realscratch" collection
        FirebaseFirestore.getInstance().collection("realscratch").get()
            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(Task<QuerySnapshot> task) {
                    // A failed query only logs, and the AdIds fields keep whatever values they had
                    // before.
                    if (task.isSuccessful()) {
                        Iterator<QueryDocumentSnapshot> iterator = task.getResult().iterator();
                        while (iterator.hasNext()) {
                            QueryDocumentSnapshot documentSnapshot = iterator.next();
                            // Only the document whose id matches case-insensitively supplies ad
                            // unit ids; any field it lacks is stored as null.
                            if (documentSnapshot.getId().equalsIgnoreCase("realscratchfire")) {
                                AdIds.fullAdId = documentSnapshot.getString("admob_full");
                                AdIds.nativeAdId = documentSnapshot.getString("admob_native");
                                AdIds.bannerAdId = documentSnapshot.getString("admob_banner");
                                AdIds.openAdId = documentSnapshot.getString("admob_open");
                                AdIds.rewardAdId = documentSnapshot.getString("admob_reward");
                                Log.e("TAG", "onComplete: " + AdIds.fullAdId);
                                Log.e("TAG", "onComplete: " + AdIds.nativeAdId);
                                Log.e("TAG", "onComplete: " + AdIds.bannerAdId);
                                Log.e("TAG", "onComplete: " + AdIds.openAdId);
                                Log.e("TAG", "onComplete: " + AdIds.rewardAdId);
                            }
                        }
                    } else {
                        // The exception is read twice, once for each logged message.
                        Log.e("TAG", "onError: " + task.getException().getMessage());
                        Log.e("TAG", "onError: " + task.getException().getLocalizedMessage());
                    }
                }
            });

        // Runs three seconds after the reset on the thread that created the Handler, whether or
        // not the Firestore read has finished.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // MainAct is started before ADS2, and the splash finishes between the two starts.
                startActivity(new Intent(context, MainAct.class));
                finish();

                startActivity(new Intent(Splash.this, ADS2.class));
                InterstitialAd interstitialAd = MyApplication.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(Splash.this);
                }
            }
        }, 3000);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        context = this;
        appSettings = new AppSettings(context);
        coinPrefs = new CoinPrefs(this);
        // Caps rewards by balance: 1600 coins sets the cap to 0 and 1200 sets it to 10; at 1000
        // coins or fewer the cap is left unchanged, and exactly 1500 falls in the 10 range.
        if (coinPrefs.getCoins() > 1500) {
            RewardGenerator.maxReward = 0;
        } else if (coinPrefs.getCoins() > 1000) {
            RewardGenerator.maxReward = 10;
        }
        Date date = Calendar.getInstance().getTime();
        // Day, abbreviated month and four-digit year; the month name depends on the default
        // locale, and resetDailyProgress parses stored dates with this same format.
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        todayDate = dateFormat.format(date);
        // The date fields must be set before this call, because resetDailyProgress reads todayDate
        // and dateFormat.
        checkConnectionAndStart();

    }

    public void checkConnectionAndStart() {
        if (isNetworkAvailable()) {
            resetDailyProgress();
        } else {
            // No cancel and no back dismissal, so the only way forward is the retry button, which
            // runs the check again.
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.coinsave);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button savenow = dialog.findViewById(R.id.savemoney);
            savenow.setText("Try Again");
            TextView msg = dialog.findViewById(R.id.msg);
            msg.setText("please check your internet connection");

            dialog.show();

            savenow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    checkConnectionAndStart();
                }

            });
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
