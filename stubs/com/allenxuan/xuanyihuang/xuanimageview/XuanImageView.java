// Stand-in for XuanImageView (com.allenxuan.xuanyihuang:xuanimageview, not served here): a plain
// ImageView without the zoom gestures, carrying the one member the app calls.
package com.allenxuan.xuanyihuang.xuanimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XuanImageView extends ImageView {
    private int doubleTapScaleRunnableDelay;

    public XuanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The value is only stored; this stub has no double-tap zoom to use it.
     */
    public void setDoubleTapScaleRunnableDelay(int delay) {
        doubleTapScaleRunnableDelay = delay;
    }
}
