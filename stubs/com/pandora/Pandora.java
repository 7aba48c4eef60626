/*
 * Stand-in for the Pandora ad SDK, which no registry serves. Here no ad code is ready and no app
 * list is on: every status answers false and nothing is shown.
 */
package com.pandora;

import android.app.Activity;
import android.view.View;

public class Pandora {

    private static final Pandora instance = new Pandora();

    public static Pandora get() {
        return instance;
    }

    public boolean get_ApplistStatus() {
        return false;
    }

    public boolean is_Banner_Code_Ready() {
        return false;
    }

    public boolean is_Splash_Code_Ready() {
        return false;
    }

    public void Show_Banner(Activity activity, View container) {
    }

    public void Show_Applist() {
    }

    public void Show_EndSplash() {
    }
}
