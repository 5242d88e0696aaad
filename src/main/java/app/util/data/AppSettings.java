/*
 * Wraps its own private preferences file, app_settings, apart from the coin_prefs file; each
 * setter saves one boolean through apply(), which updates memory at once and writes in the
 * background.
 */
package app.util.data;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings: the daily coupon limit that Splash stores and the day's bonus flags. */
public class AppSettings {

    public SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public int getDailyLimit() {
        // Falls back to CoinPrefs.DAILY_LIMIT, 10, when Total_creatch was never stored.
        return prefs.getInt("Total_creatch", CoinPrefs.DAILY_LIMIT);
    }

    public int getCouponLimit() {
        return getDailyLimit();
    }

    public void setNewDay(boolean newDay) {
        prefs.edit().putBoolean("new_day", newDay).apply();
    }

    public void setBonus15Earned(boolean earned) {
        prefs.edit().putBoolean("bonus15_earned", earned).apply();
    }

    public void setBonus50Earned(boolean earned) {
        prefs.edit().putBoolean("bonus50_earned", earned).apply();
    }
}
