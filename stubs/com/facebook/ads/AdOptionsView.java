// Stand-in for the Audience Network SDK (ad services are not rebuilt here): answers every load with "no ad".
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout) {
        // Ignores the ad and stays empty here, unlike the SDK's AdChoices view.
        super(context);
    }
}
