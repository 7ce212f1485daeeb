/*
 * A FrameLayout that loads one Facebook Audience Network native ad as soon as it is constructed
 * and renders it on load. The ad object is a local in init, captured by the listener. onAdLoaded
 * passes that captured instance to inflateAd without checking the ad parameter it receives.
 * inflateAd attaches a container to this frame, inflates fb_native_lay into it, fills the text,
 * media and ad-choices views, and registers the title and call-to-action for clicks. Errors and
 * clicks are only logged.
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
import android.widget.TextView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.simbaone.recover.deletedmessages.recovermedia.recovery.R

class FbNativeAd(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    private var adContainer: NativeAdLayout? = null
    private var adView: LinearLayout? = null

    init {

        // Only the listener closure keeps a reference to this ad. No field holds it.
        val nativeAd = NativeAd(context, "YOUR_FACEBOOK_NATIVE_AD_PLACEMENT_ID")

        val nativeAdListener: NativeAdListener = object :NativeAdListener{
            override fun onError(ad: Ad?, adError: AdError?) {
                adError?.let {
                    Log.e("FBNativeAd", "onError "+it.errorMessage)
                }
            }

            // Every load callback inflates the layout again into this frame.
            override fun onAdLoaded(ad: Ad?) {
                Log.e("FBNativeAd", "onAdLoaded ")
               inflateAd(nativeAd)
            }

            override fun onAdClicked(ad: Ad?) {
                Log.e("FBNativeAd", "onAdClicked")
            }

            override fun onLoggingImpression(ad: Ad?) {

            }

            override fun onMediaDownloaded(ad: Ad?) {

            }

        }

        // Load the Ad
        nativeAd.loadAd(
            nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()
        )
    }

    private fun inflateAd(nativeAd: NativeAd) {
        // Any views from an earlier registration are detached before the new ones are registered.
        nativeAd.unregisterView()

        // Add the Ad view into the ad container.
        adContainer =  LayoutInflater.from(context).inflate(R.layout.fb_native_contailer, this, true).findViewById(R.id.native_ad_container)
        // adContainer supplies layout params only; the view is attached by the explicit addView
        // that follows.
        adView = LayoutInflater.from(context).inflate(R.layout.fb_native_lay, adContainer, false) as LinearLayout
        adContainer?.addView(adView)


        // Add the AdOptionsView
        val adChoicesContainer: LinearLayout? = adView?.findViewById(R.id.ad_choices_container)
        // The ad-choices holder is cleared and the AdOptionsView inserted at index 0, so one
        // control is shown.
        val adOptionsView = AdOptionsView(context, nativeAd, adContainer)
        adChoicesContainer?.removeAllViews()
        adChoicesContainer?.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIconView: MediaView? = adView?.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle: TextView? = adView?.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia: MediaView? = adView?.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext: TextView? = adView?.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody: TextView? = adView?.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel: TextView? = adView?.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction: Button? = adView?.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle?.setText(nativeAd.getAdvertiserName())
        nativeAdBody?.setText(nativeAd.getAdBodyText())
        nativeAdSocialContext?.setText(nativeAd.getAdSocialContext())
        // INVISIBLE keeps the button's layout space when the ad has no call to action.
        nativeAdCallToAction?.setVisibility(if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE)
        nativeAdCallToAction?.setText(nativeAd.getAdCallToAction())
        sponsoredLabel?.setText(nativeAd.getSponsoredTranslation())

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        // The !! calls require fb_native_lay to contain both the title and the call-to-action
        // views; if either is missing, this throws before registration.
        clickableViews.add(nativeAdTitle!!)
        clickableViews.add(nativeAdCallToAction!!)

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIconView, clickableViews)
    }
}
