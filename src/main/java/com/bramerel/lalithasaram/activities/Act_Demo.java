package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.os.Bundle;

import com.bramerel.lalithasaram.R;

/**
 * Help: a short text on how to use the app.
 */
public class Act_Demo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_demo);
	}
}
