/*
 * Loads an Audience Network interstitial and shows it as soon as loading finishes, but only while
 * an AdCallback is stored in adListener. createAndLoad must run first, because loadAd does nothing
 * while interstitialAd is null. A single listener object receives every ad event. On dismissal it
 * calls the stored AdCallback, clears it and loads again. Load errors are only logged, and the
 * stored callback is not called for them.
 */
package facebook.interstitial

import android.util.Log
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.welsavan.whatstoolcopy.App
import com.welsavan.whatstoolcopy.ads.AdCallback

object FacebookInterstitialManager {

    private var interstitialAd: InterstitialAd? = null
    private var adListener: AdCallback? = null

    private val listener = object : InterstitialAdListener {
        override fun onInterstitialDisplayed(ad: Ad) {
            // Interstitial ad displayed callback
            Log.e("FacebookInters", "Interstitial ad displayed.")
        }

        override fun onInterstitialDismissed(ad: Ad) {
            // Interstitial dismissed callback
            Log.e("FacebookInters", "Interstitial ad dismissed.")
            adListener?.onAdEvent()
            // Cleared after firing so that one dismissal notifies only once, and the reload
            // started next is not shown automatically.
            adListener = null

            loadAd()
        }

        override fun onError(ad: Ad?, adError: AdError) {
            // Ad error callback
            Log.e(
                "FacebookInters", "Interstitial ad failed to load: " + adError.errorMessage
            )
        }

        override fun onAdLoaded(ad: Ad) {
            // Interstitial ad is loaded and ready to be displayed
            Log.d("FacebookInters", "Interstitial ad is loaded and ready to be displayed!")
            // Show the ad
            if (adListener != null) {

                // Showing from onAdLoaded means the load that finishes while a listener is set is
                // displayed at once.
                interstitialAd!!.show()

            }
        }

        override fun onAdClicked(ad: Ad) {
            // Ad clicked callback
            Log.d("FacebookInters", "Interstitial ad clicked!")
        }

        override fun onLoggingImpression(ad: Ad) {
            // Ad impression logged callback
            Log.d("FacebookInters", "Interstitial ad impression logged!")
        }
    }

    fun createAndLoad() {
        // Replaces any earlier instance, and later loads reuse this one.
        interstitialAd = InterstitialAd(
            App.getInstance(), "YOUR_PLACEMENT_ID"
        )

        // Load a new interstitial.
        loadAd()
    }


    private fun loadAd() {
        // Registers the test device before every load request, reloads included.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH")
        if (interstitialAd != null) {
            val loadAdConfig = interstitialAd!!.buildLoadAdConfig()
                .withAdListener(listener)
                .build()
            interstitialAd!!.loadAd(loadAdConfig)
        }
    }
}
