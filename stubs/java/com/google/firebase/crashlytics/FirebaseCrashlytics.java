// Stand-in for the Firebase SDK, which no registry here serves: only what the app calls.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Writes the custom keys to the log instead of attaching them to crash reports.
 */
public class FirebaseCrashlytics {
	private static final String TAG = "FirebaseCrashlytics";
	private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

	private FirebaseCrashlytics() {
	}

	public static FirebaseCrashlytics getInstance() {
		return instance;
	}

	public void setCustomKey(String key, int value) {
		Log.d(TAG, key + " = " + value);
	}

	public void setCustomKey(String key, String value) {
		Log.d(TAG, key + " = " + value);
	}
}
