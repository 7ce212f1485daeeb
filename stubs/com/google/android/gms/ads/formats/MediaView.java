// Stand-in for the Google Mobile Ads SDK (not served here): answers every load with "no ad".
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the scale type; nothing is drawn here.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
