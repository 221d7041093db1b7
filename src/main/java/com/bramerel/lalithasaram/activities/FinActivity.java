/*
 * Activity that finishes itself in onCreate and shows no content of its own.
 */
package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.os.Bundle;

public class FinActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		finish();
	}
	
}
