package com.welsavan.whatstoolcopy;

/**
 * Robolectric runs the app as this subclass of App (its Test-prefix convention). A device creates
 * the manifest's content providers before Application.onCreate; Robolectric creates them only on
 * first use, so this starts PicassoProvider, which gives Picasso.get() its context, the same way.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        getContentResolver().acquireContentProviderClient(getPackageName() + ".com.squareup.picasso").close();
        super.onCreate();
    }
}
