/*
 * Static pass-throughs that show a banner inside a given view, the app list or the end splash
 * through the ad SDK's shared instance.
 */
package com.galrera.zoodenzali;

import android.app.Activity;
import android.view.View;

import com.pandora.Pandora;

/**
 * The app's one door to its ad SDK.
 */
public class Ad {

    public static void ShowBanner(Activity activity, View view) {
        Pandora.get().Show_Banner(activity, view);
    }

    public static void ShowAppList() {
        Pandora.get().Show_Applist();
    }

    public static void ShowEndSplash() {
        Pandora.get().Show_EndSplash();
    }
}
