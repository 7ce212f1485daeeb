// Stand-in for the Google Mobile Ads SDK (not served here): answers every load with "no ad".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
