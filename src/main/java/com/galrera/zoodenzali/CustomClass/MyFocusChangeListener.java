/*
 * Used as a view's focus listener: when the view loses focus, it asks the input method service to
 * hide the keyboard for that view's window.
 */
package com.galrera.zoodenzali.CustomClass;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when the view loses focus.
 */
public class MyFocusChangeListener implements View.OnFocusChangeListener {

    private final Context context;

    public MyFocusChangeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag value 0 sets no limiting flag, so the keyboard is hidden even if it was opened
            // explicitly.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
