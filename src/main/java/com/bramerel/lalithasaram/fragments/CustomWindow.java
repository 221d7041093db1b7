/*
 * Base activity for screens with a custom title bar. onCreate requests the custom-title feature,
 * sets the plain content layout, installs the title layout, and then stores the title bar views in
 * protected fields. Subclasses can use those fields once super.onCreate has returned.
 */
package com.bramerel.lalithasaram.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bramerel.lalithasaram.R;

public class CustomWindow extends FragmentActivity {

    protected ImageButton _LeftOption;

    protected ImageButton _title_ivLeftMost;
    protected ImageButton _title_ivRihtMost;
    protected ImageButton _title_ivCenter;
    protected TextView title;
    protected RelativeLayout _llTitleRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.act_plain);
        // Runs after setContentView so that the title layout fills the window's custom title area.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.window_title);

        try {
            _LeftOption = findViewById(R.id.LeftOption);
            _llTitleRoot = findViewById(R.id.title_root);
            _title_ivRihtMost = findViewById(R.id.wt_ibutton___);
            _title_ivCenter = findViewById(R.id.wt_ibutton__);
            _title_ivLeftMost = findViewById(R.id.wt_ibutton_);
        } catch (Exception ex) {

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
