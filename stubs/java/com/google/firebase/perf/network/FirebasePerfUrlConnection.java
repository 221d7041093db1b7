// Stand-in for the Firebase SDK, which no registry here serves: only what the app calls.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Measures nothing: connections and streams are the plain ones of java.net.
 */
public class FirebasePerfUrlConnection {
	private FirebasePerfUrlConnection() {
	}

	public static URLConnection instrument(URLConnection connection) {
		return connection;
	}

	public static InputStream openStream(URL url) throws IOException {
		return url.openStream();
	}
}
