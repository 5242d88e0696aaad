/*
 * Keeps every value in the private coin_prefs file: getters read prefs directly, and setters reuse
 * one shared editor and commit synchronously, so a value is saved before the call returns. The
 * keys coupan to coupan3 hold cards one to four. The DailyLimit setters only forward to the
 * matching card setter.
 */
package app.util.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The coin balance, each card's coupons left for the day and the daily flags, kept in one
 * preferences file that every screen reads and writes.
 */
public class CoinPrefs {

    /** The daily limit of coupons, which a count never stored also reads as. */
    public static final int DAILY_LIMIT = 10;

    public SharedPreferences prefs;
    /**
     * One editor serves the object's whole life; every setter commits at once, so no pending
     * change is left in it between calls.
     */
    public SharedPreferences.Editor editor;

    public CoinPrefs(Context context) {
        prefs = context.getSharedPreferences("coin_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public int getCoins() {
        return prefs.getInt("coins", 0);
    }

    public void setCoins(int coins) {
        editor.putInt("coins", coins).commit();
    }

    public int getCouponsA() {
        // A card that was never written reads as 10 coupons, so a fresh install starts with a full
        // day on every card.
        return prefs.getInt("coupan", DAILY_LIMIT);
    }

    public int getCouponsB() {
        return prefs.getInt("coupan1", DAILY_LIMIT);
    }

    public int getCouponsC() {
        return prefs.getInt("coupan2", DAILY_LIMIT);
    }

    public int getCouponsD() {
        return prefs.getInt("coupan3", DAILY_LIMIT);
    }

    public void setCouponsA(int count) {
        editor.putInt("coupan", count).commit();
    }

    public void setCouponsB(int count) {
        editor.putInt("coupan1", count).commit();
    }

    public void setCouponsC(int count) {
        editor.putInt("coupan2", count).commit();
    }

    public void setFirstDailyLimit(int limit) {
        setCouponsA(limit);
    }

    public void setSecondDailyLimit(int limit) {
        setCouponsB(limit);
    }

    public void setThirdDailyLimit(int limit) {
        setCouponsC(limit);
    }

    public String getCurrentDate() {
        return prefs.getString("currdate", "");
    }

    public void setShareCount(int count) {
        editor.putInt("sharepluse_count", count).commit();
    }

    public void setSecondTime(boolean secondTime) {
        editor.putBoolean("IsSecondTime", secondTime).commit();
    }
}
