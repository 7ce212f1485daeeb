/*
 * One method for every outcome, so callers go on the same way.
 */
package com.welsavan.whatstoolcopy.ads

/**
 * Told when an ad is done with, whether it was shown, failed or never loaded.
 */
interface AdCallback {
    fun onAdEvent()
}
