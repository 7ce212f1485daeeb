// Stand-in for the Audience Network SDK (ad services are not rebuilt here): answers every load with "no ad".
package com.facebook.ads;

public class AdSettings {
    /**
     * Does nothing here; the SDK records the device as a test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
