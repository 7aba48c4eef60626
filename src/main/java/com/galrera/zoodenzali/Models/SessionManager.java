package com.galrera.zoodenzali.Models;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state: the chosen tab, the flags that tell Home what changed elsewhere, and the
 * text size of the contents.
 */
public class SessionManager {

    public static final int HOME_TAB = 2;
    public static final int DEFAULT_TEXT_SIZE = 16;

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void setSelectedTabPosition(boolean isSet, int position) {
        pref.edit().putBoolean("isSetSelectedTab", isSet).putInt("selectedTab", position).apply();
    }

    /**
     * The stored tab while its flag is set, else Home.
     */
    public int getSelectedTab() {
        return pref.getBoolean("isSetSelectedTab", false) ? pref.getInt("selectedTab", HOME_TAB) : HOME_TAB;
    }

    public boolean getStateSetSettingHomeFrag() {
        return pref.getBoolean("setSettingHomeFrag", false);
    }

    public void setStateSetSettingHomeFrag(boolean state) {
        pref.edit().putBoolean("setSettingHomeFrag", state).apply();
    }

    public boolean isSetAllFavorite() {
        return pref.getBoolean("setAllFavorite", false);
    }

    public void setAllFavorite(boolean state) {
        pref.edit().putBoolean("setAllFavorite", state).apply();
    }

    public void setStateFirstRunApp(boolean state) {
        pref.edit().putBoolean("firstRunApp", state).apply();
    }

    public int getTextSize() {
        return pref.getInt("textSize", DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int size) {
        pref.edit().putInt("textSize", size).apply();
    }
}
