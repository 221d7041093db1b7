// Stand-in for the Firebase SDK, which no registry here serves: only what the app calls.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * The documents of one collection, in file name order.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
	private final List<QueryDocumentSnapshot> documents;

	QuerySnapshot(List<QueryDocumentSnapshot> documents) {
		this.documents = documents;
	}

	@Override
	public Iterator<QueryDocumentSnapshot> iterator() {
		return documents.iterator();
	}
}
