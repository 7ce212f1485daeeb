/*
 * Keeps the running Application in a static field so code without its own Context can load
 * drawables, and starts both interstitial ad loaders as soon as the process starts.
 */
package com.welsavan.whatstoolcopy;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.welsavan.whatstoolcopy.ads.AdmobInterstitialManager;

import facebook.interstitial.FacebookInterstitialManager;

/**
 * The Application. It preloads the interstitial ads once the process starts.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Works only after onCreate has stored the instance; before then instance is null.
     */
    public static Drawable getCompatDrawable(int id) {
        return ContextCompat.getDrawable(instance, id);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdmobInterstitialManager.INSTANCE.preload();
        FacebookInterstitialManager.INSTANCE.createAndLoad();
    }
}
