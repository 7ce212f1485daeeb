// Stand-in for the Google Mobile Ads SDK (not served here): answers every load with "no ad".
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        /**
         * Both setters ignore their value here.
         */
        public Builder setClickToExpandRequested(boolean requested) {
            return this;
        }

        public Builder setCustomControlsRequested(boolean requested) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
