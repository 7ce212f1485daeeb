/*
 * Callback that hands over a Context when something is attached.
 */
package com.welsavan.whatstoolcopy.base;

import android.content.Context;

public interface AttachCallback {
    void onAttach(Context context);
}
