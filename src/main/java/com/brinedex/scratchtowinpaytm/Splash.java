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

import c.e.b.a.d.q.e_2;
import c.e.b.a.k.c_2;
import c.e.b.a.k.g_2;
import c.e.d.h;
import c.e.d.s.m;
import c.e.d.s.q;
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
    public Date pastDate = null;

    public void resetDailyProgress() {

        coinPrefs.editor.putString("currdate", todayDate);
        coinPrefs.editor.commit();
        appSettings.prefs.edit().putInt("Total_creatch", 10).apply();
        try {
            currentDate = dateFormat.parse(coinPrefs.getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            pastDate = dateFormat.parse(coinPrefs.prefs.getString("pastdate", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (!coinPrefs.prefs.getBoolean("Isdatecheck", false)) {
            coinPrefs.editor.putString("pastdate", todayDate);
            coinPrefs.editor.commit();
            if (coinPrefs.getCurrentDate().contentEquals(coinPrefs.prefs.getString("pastdate", ""))) {
                coinPrefs.setFirstDailyLimit(appSettings.getDailyLimit());
                coinPrefs.setSecondDailyLimit(appSettings.getDailyLimit());
                coinPrefs.setThirdDailyLimit(appSettings.getDailyLimit());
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
                coinPrefs.editor.putString("pastdate", coinPrefs.getCurrentDate() + "");
                coinPrefs.editor.commit();
                coinPrefs.editor.putBoolean("IsVideoOver", true);
                coinPrefs.editor.commit();
            }
        }

        // Load the ad unit ids from the Firestore "realscratch" collection
        h firebaseApp = h.e();
        if (firebaseApp == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }
        e_2.b((Object) firebaseApp, (Object) "Provided FirebaseApp must not be null.");
        firebaseApp.a();
        m firestoreComponent = firebaseApp.d.a(m.class);
        e_2.b((Object) firestoreComponent, (Object) "Firestore component is not present.");
        firestoreComponent.a("(default)").a("realscratch").a()
            .a(new c_2<c.e.d.s.r>() {
                @Override
                public void a(g_2<c.e.d.s.r> task) {
                    if (task.d()) {
                        Iterator<q> iterator = task.b().iterator();
                        while (iterator.hasNext()) {
                            c.e.d.s.h documentSnapshot = (q) iterator.next();
                            if (documentSnapshot.b.l.d().equalsIgnoreCase("realscratchfire")) {
                                AdIds.fullAdId = documentSnapshot.a("admob_full");
                                AdIds.nativeAdId = documentSnapshot.a("admob_native");
                                AdIds.bannerAdId = documentSnapshot.a("admob_banner");
                                AdIds.openAdId = documentSnapshot.a("admob_open");
                                AdIds.rewardAdId = documentSnapshot.a("admob_reward");
                                Log.e("TAG", "onComplete: " + AdIds.fullAdId);
                                Log.e("TAG", "onComplete: " + AdIds.nativeAdId);
                                Log.e("TAG", "onComplete: " + AdIds.bannerAdId);
                                Log.e("TAG", "onComplete: " + AdIds.openAdId);
                                Log.e("TAG", "onComplete: " + AdIds.rewardAdId);
                            }
                        }
                    } else {
                        Log.e("TAG", "onError: " + task.a().getMessage());
                        Log.e("TAG", "onError: " + task.a().getLocalizedMessage());
                    }
                }
            });

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                startActivity(new Intent(context, MainAct.class));
                finish();

                startActivity(new Intent(Splash.this, ADS2.class));
                c.e.b.a.a.y.a_2 interstitialAd = MyApplication.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.a(Splash.this);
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
        if (coinPrefs.getCoins() > 1500) {
            RewardGenerator.maxReward = 0;
        } else if (coinPrefs.getCoins() > 1000) {
            RewardGenerator.maxReward = 10;
        }
        Date date = Calendar.getInstance().getTime();
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        todayDate = dateFormat.format(date);
        checkConnectionAndStart();

    }

    public void checkConnectionAndStart() {
        if (isNetworkAvailable()) {
            resetDailyProgress();
        } else {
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
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
