package com.brinedex.scratchtowinpaytm;

/** The second screen started under an interstitial ad; it behaves as ADS. */
public class ADS2 extends ADS {
}
