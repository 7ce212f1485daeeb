/*
 * A FrameLayout that loads one Facebook Audience Network native banner ad when it is constructed
 * and builds the banner UI when the ad arrives. The NativeBannerAd is created in a field
 * initializer, so it already exists when init attaches the listener and starts the load.
 * onAdLoaded hands the ad to inflateAd only if the loaded ad is that same instance. inflateAd adds
 * a container to this frame, places the banner layout inside it, fills the text and ad-choices
 * views, and registers the title and call-to-action for clicks. Errors are only logged.
 */
package com.welsavan.whatstoolcopy.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.simbaone.recover.deletedmessages.recovermedia.recovery.R

class FacebookNativeBanner(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {


    private val TAG = "FacebookNativeBanner"
    /**
     * Field initializers run before init, so this instance is in place when the listener is built
     * and the load begins.
     */
    private var nativeBannerAd: NativeBannerAd?  = NativeBannerAd(context, "YOUR_FACEBOOK_NATIVE_BANNER_PLACEMENT_ID")
    private var adContainer: NativeAdLayout? = null
    private var bannerContainer: LinearLayout? = null

    init {
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onAdLoaded(ad: Ad?) {
                // Callbacks for any other ad object, or after the field is cleared, are ignored.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return
                }
                // Inflate Native Ad into Container
                inflateAd(nativeBannerAd)
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                adError?.let {
                    Log.e(TAG, "onError " + it.getErrorMessage())
                }
            }

            override fun onAdClicked(ad: Ad?) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad?) {
                // Ad impression logged callback
            }

            override fun onMediaDownloaded(ad: Ad?) {
                // Native ad finished downloading all assets
            }
        }
        // load the ad

        nativeBannerAd?.let {
            // The listener reaches the SDK through the load config built for this one request.
            it.loadAd(
                it.buildLoadAdConfig()?.withAdListener(nativeAdListener)?.build()
            )
        }

    }

    private fun inflateAd(nativeBannerAd: NativeBannerAd?) {
        // Views registered by an earlier inflation are detached before the new views are
        // registered.
        nativeBannerAd?.unregisterView()
        // With attachToRoot true, inflate adds fb_native_contailer to this frame and returns the
        // frame itself. findViewById then finds the container inside it.
        adContainer =  LayoutInflater.from(context).inflate(R.layout.fb_native_contailer, this, true)
            .findViewById(R.id.native_ad_container)
        // attachToRoot false uses adContainer only to build layout params. The addView call below
        // does the actual attaching.
        bannerContainer =  LayoutInflater.from(context).inflate(R.layout.fb_native_banner_container, adContainer, false ) as LinearLayout
        adContainer?.addView(bannerContainer)
        // Add the AdOptionsView
        val adChoicesContainer: RelativeLayout? =
            bannerContainer?.findViewById<RelativeLayout>(R.id.ad_choices_container)
        // The ad-choices control is placed at index 0 after the holder is cleared, so only one
        // control is present.
        val adOptionsView =
            AdOptionsView(context, nativeBannerAd, adContainer)
        adChoicesContainer?.removeAllViews()
        adChoicesContainer?.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdTitle: TextView? = bannerContainer?.findViewById(R.id.native_ad_title)
        val nativeAdSocialContext: TextView? = bannerContainer?.findViewById(R.id.native_ad_social_context)
        val sponsoredLabel: TextView? = bannerContainer?.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdIconView: MediaView? = bannerContainer?.findViewById(R.id.native_icon_view)
        val nativeAdCallToAction: Button? = bannerContainer?.findViewById(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdCallToAction?.text = nativeBannerAd?.getAdCallToAction()
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        if (nativeBannerAd != null && nativeAdCallToAction != null) {
            nativeAdCallToAction.visibility =
                if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        }
        nativeAdTitle?.text = nativeBannerAd?.getAdvertiserName()
        nativeAdSocialContext?.text = nativeBannerAd?.getAdSocialContext()
        sponsoredLabel?.text = nativeBannerAd?.getSponsoredTranslation()

        // You can use the following to specify the clickable areas.
        val clickableViews: MutableList<View> = ArrayList()
        if (nativeAdTitle != null) {
            clickableViews.add(nativeAdTitle)
        }
        if (nativeAdCallToAction != null) {
            clickableViews.add(nativeAdCallToAction)
        }
        // bannerContainer is registered as the ad's view and nativeAdIconView as the view that
        // shows its icon.
        nativeBannerAd?.registerViewForInteraction(bannerContainer, nativeAdIconView, clickableViews)
    }
    /**
     * Returns the tag used for this view's log lines.
     */
    fun getTAG(): String {
        return TAG
    }
}
