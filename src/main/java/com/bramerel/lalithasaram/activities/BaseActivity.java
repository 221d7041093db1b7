/*
 * Base activity that seals onCreate: it stores the application object, cast to Lalithasaram, in a
 * field and then calls the subclass hook onYourCreate, so subclasses set up with that field
 * already filled.
 */
package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.os.Bundle;

import com.bramerel.lalithasaram.Lalithasaram;

public abstract class BaseActivity extends Activity {

	protected Lalithasaram lalithasaram;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lalithasaram = (Lalithasaram) getApplication();
		onYourCreate(savedInstanceState);
	}

	/**
	 * Do all initialize here.
	 */
	protected abstract void onYourCreate(Bundle savedInstanceState);
}
