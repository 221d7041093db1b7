// Stand-in for the Firebase SDK, which no registry here serves: only what the app calls.
package com.google.firebase.firestore;

/**
 * Reads collections from a folder instead of Cloud Firestore: the collection "name" is the folder
 * <dir>/name/, where <dir> is the system property "firestore.dir" (default "stubs/firestore"),
 * and each JSON file in it is one document, its file name without ".json" being the id.
 */
public class FirebaseFirestore {
	private static final FirebaseFirestore instance = new FirebaseFirestore();

	private FirebaseFirestore() {
	}

	public static FirebaseFirestore getInstance() {
		return instance;
	}

	public CollectionReference collection(String collectionPath) {
		return new CollectionReference(collectionPath);
	}
}
