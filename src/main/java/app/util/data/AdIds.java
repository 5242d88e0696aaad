/*
 * Five static ad unit id strings shared across the process; each stays null until some code
 * assigns it.
 */
package app.util.data;

/** The ad unit ids that Splash reads from the remote settings. */
public class AdIds {
    public static String fullAdId;
    public static String nativeAdId;
    public static String bannerAdId;
    public static String openAdId;
    public static String rewardAdId;
}
