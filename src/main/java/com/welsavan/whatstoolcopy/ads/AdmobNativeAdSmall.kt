/*
 * A FrameLayout that requests one AdMob unified native ad when constructed and swaps it in once it
 * arrives. It follows the same flow as AdmobNativeAdMedia: hidden at start, inflate
 * admob_native_lay in the load callback, bind the assets in populateAdView, then replace the
 * frame's children. The difference is that no MediaView is bound here, so only the text, icon,
 * rating and advertiser assets are shown. Load failures are logged and leave the frame GONE.
 */
package com.welsavan.whatstoolcopy.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.simbaone.recover.deletedmessages.recovermedia.recovery.R

class AdmobNativeAdSmall(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val TAG = "AdmobNativeAdSetup"

    init {
        // XML inflation replaces these params with the ones the parent generates from the layout
        // attributes.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Each construction of the view triggers its own ad request.
        loadAd()
    }


    private fun loadAd() {
        // The frame is hidden first, so nothing is shown unless the load callback makes it
        // visible.
        visibility = GONE
        val builder: AdLoader.Builder = AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID")
        builder.forUnifiedNativeAd { nativeAd ->
            // on ad loaded
            visibility = VISIBLE
            //success case
            val adView = LayoutInflater.from(context)
                .inflate(R.layout.admob_native_lay, null) as UnifiedNativeAdView
            populateAdView(nativeAd, adView)
            // Existing children are removed so a later ad replaces the earlier one instead of
            // stacking below it.
            removeAllViews()
            addView(adView)
        }

        // The failure listener only logs. No retry is made, and the frame remains GONE.
        builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError?) {
                error?.let {
                    Log.e(TAG, it.message + " Code = " + it.code)
                }
            }
        })
        // Video options are attached even though this view binds no MediaView.
        val videoOptionsBuilder = VideoOptions.Builder()
        videoOptionsBuilder.setClickToExpandRequested(true)
        videoOptionsBuilder.setCustomControlsRequested(true)
        val options: NativeAdOptions = NativeAdOptions.Builder().setVideoOptions(videoOptionsBuilder.build()).build()
        builder.withNativeAdOptions(
            options
        )
        val adLoader: AdLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Text, icon, rating and advertiser views are each filled and registered on the native ad
     * view. setNativeAd comes last so it sees every registered view.
     */
    private fun populateAdView(nativeAd: UnifiedNativeAd, unifiedNativeAdView: UnifiedNativeAdView) {
        val headlineView: TextView = unifiedNativeAdView.findViewById(R.id.ad_headline)
        headlineView.text = nativeAd.headline
        unifiedNativeAdView.setHeadlineView(headlineView)
        val bodyView: TextView = unifiedNativeAdView.findViewById(R.id.ad_body)
        bodyView.text = nativeAd.body
        unifiedNativeAdView.setBodyView(bodyView)
        val callToActionView: TextView = unifiedNativeAdView.findViewById(R.id.ad_call_to_action)
        callToActionView.text = nativeAd.callToAction
        unifiedNativeAdView.setCallToActionView(callToActionView)
        val iconView: ImageView = unifiedNativeAdView.findViewById(R.id.ad_app_icon)
        // The !! throws if the icon is null, which stops the binding before setNativeAd runs.
        iconView.setImageDrawable(nativeAd.icon!!.drawable)
        unifiedNativeAdView.setCallToActionView(callToActionView)
        val ratingBar: RatingBar = unifiedNativeAdView.findViewById(R.id.ad_stars)
        ratingBar.rating = nativeAd.starRating.toFloat()
        unifiedNativeAdView.setStarRatingView(ratingBar)
        val advertiserView: TextView = unifiedNativeAdView.findViewById(R.id.ad_advertiser)
        advertiserView.text = nativeAd.advertiser
        unifiedNativeAdView.setAdvertiserView(advertiserView)
        // This binds the ad to the view after all asset views are set.
        unifiedNativeAdView.setNativeAd(nativeAd)
    }

    /**
     * Returns the tag used for this view's log lines.
     */
    fun getTAG(): String {
        return TAG
    }
}
