/*
 * Loads the bundled font from assets once at process start and keeps it in a static field for
 * views to read.
 */
package com.galrera.zoodenzali;

import android.app.Application;
import android.graphics.Typeface;

public class Apps extends Application {

    /**
     * The app-wide font, made once at start.
     */
    public static Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSans.ttf");
    }
}
