/*
 * Shows the act_update layout and, at creation, opens the update dialog from Utils with this
 * activity as its context.
 */
package com.bramerel.lalithasaram.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.utilities.Utils;

public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_update);
        Utils.showUpdateDialogue(UpdateActivity.this);
    }
}
