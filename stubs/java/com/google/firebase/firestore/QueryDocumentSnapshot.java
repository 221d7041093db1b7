// Stand-in for the Firebase SDK, which no registry here serves: only what the app calls.
package com.google.firebase.firestore;

import java.util.Map;

/**
 * One document: its id and its fields as Gson read them (numbers as Double, so {"Version": 9}
 * gives the map {Version=9.0}).
 */
public class QueryDocumentSnapshot {
	private final String id;
	private final Map<String, Object> data;

	QueryDocumentSnapshot(String id, Map<String, Object> data) {
		this.id = id;
		this.data = data;
	}

	public String getId() {
		return id;
	}

	public Map<String, Object> getData() {
		return data;
	}
}
