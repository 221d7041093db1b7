// Stand-in for the Firebase SDK, which no registry here serves: only what the app calls.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * Collects nothing; the app only asks for the instance.
 */
public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) instance = new FirebaseAnalytics();
		return instance;
	}
}
