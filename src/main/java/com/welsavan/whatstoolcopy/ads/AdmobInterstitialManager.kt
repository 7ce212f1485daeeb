/*
 * Keeps at most one loaded AdMob interstitial in this singleton and shows it on request. preload
 * starts a load, and LoadCallback stores the loaded ad or clears the reference when loading fails.
 * showAd shows the stored ad and attaches a ShowCallback, which calls the caller's AdCallback when
 * the ad is dismissed or fails to show. After a dismissal a new load starts. If no ad is ready,
 * showAd starts a load and calls the AdCallback at once, so the caller goes on without waiting.
 */
package com.welsavan.whatstoolcopy.ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.welsavan.whatstoolcopy.App

object AdmobInterstitialManager {

    val tag: String = "AdmobInterstitial"
    /**
     * Shared by LoadCallback and showAd; null means no ad is ready to show.
     */
    private var interstitialAd: InterstitialAd? = null
    private var adListener: AdCallback? = null
    class LoadCallback : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            // The interstitialAd reference stays null until an ad is loaded.
            Log.d(tag, "Ad was loaded.")

            AdmobInterstitialManager.interstitialAd = interstitialAd


        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            Log.d(tag, adError.message)
            AdmobInterstitialManager.interstitialAd = null
        }
    }

    class ShowCallback(private val adCallback: AdCallback) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            // Called when the ad is dismissed.
            adCallback.onAdEvent()
            // Reloads so that a later showAd call can find an ad ready.
            loadAd()
        }

        /**
         * No reload here, so the stored ad reference stays as it was.
         */
        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            // Called when the ad failed to show
            adCallback.onAdEvent()
        }
    }

    private fun loadAd() {
        InterstitialAd.load(
            App.getInstance(),
            "ca-app-pub-0000000000000000/0000000000",
            AdRequest.Builder().build(),
            LoadCallback()
        )
    }

    fun preload() {
        loadAd()
    }

    fun showAd(activity: Activity, adListener: AdCallback) {

        this.adListener = adListener
        if (interstitialAd != null) {
            interstitialAd!!.show(activity)
            interstitialAd!!.setFullScreenContentCallback(ShowCallback(adListener))

        } else {
            loadAd()
            // Safe call on the listener that was just assigned from the non-null parameter.
            this.adListener?.onAdEvent()
        }
    }

}
