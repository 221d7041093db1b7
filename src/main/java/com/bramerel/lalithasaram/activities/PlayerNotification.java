/*
 * Activity that only shows the act_names layout and adds no behavior of its own.
 */
package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.os.Bundle;

import com.bramerel.lalithasaram.R;

public class PlayerNotification extends Activity {

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.act_names);
}
	
}
