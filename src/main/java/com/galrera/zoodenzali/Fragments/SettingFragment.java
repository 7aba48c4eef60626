/*
 * Maps a SeekBar onto text sizes 12 to 30 and stores each change through SessionManager, raising
 * the flag that tells Home to apply it. The label always shows the size read back from storage.
 */
package com.galrera.zoodenzali.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrera.zoodenzali.Models.SessionManager;
import com.galrera.zoodenzali.R;

/**
 * Sets the text size of the contents' text. A change is applied to Home at its next selection.
 */
public class SettingFragment extends Fragment {

    private static final int MIN_TEXT_SIZE = 12, MAX_TEXT_SIZE = 30;

    public boolean _OnceLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        final TextView txtTextSize = view.findViewById(R.id.txtTextSize);
        SeekBar seekTextSize = view.findViewById(R.id.seekTextSize);
        final SessionManager sessionManager = new SessionManager(getContext());
        // The bar runs from 0 to 18, and progress is offset by the minimum. Example: a stored 16
        // gives progress 4, and moving to 12 stores 24.
        seekTextSize.setMax(MAX_TEXT_SIZE - MIN_TEXT_SIZE);
        seekTextSize.setProgress(sessionManager.getTextSize() - MIN_TEXT_SIZE);
        txtTextSize.setText(getString(R.string.txtTextSize) + " " + sessionManager.getTextSize());
        seekTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so a setProgress from code also stores the size. The
                // initial setProgress above runs before this listener is attached and stores
                // nothing.
                sessionManager.setTextSize(MIN_TEXT_SIZE + progress);
                sessionManager.setStateSetSettingHomeFrag(true);
                txtTextSize.setText(getString(R.string.txtTextSize) + " " + sessionManager.getTextSize());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return view;
    }
}
