// Stand-in for the Firebase SDK, which no registry here serves: only what the app calls.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * One collection: the JSON files of the folder that FirebaseFirestore names.
 */
public class CollectionReference {
	private final String collectionPath;

	CollectionReference(String collectionPath) {
		this.collectionPath = collectionPath;
	}

	/**
	 * Reads the documents on a thread of its own. The task fails when the folder is missing or a
	 * file is not a JSON object.
	 */
	public Task<QuerySnapshot> get() {
		final TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<QuerySnapshot>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					source.setResult(read());
				} catch (Exception e) {
					source.setException(e);
				}
			}
		}, "firestore-stand-in").start();
		return source.getTask();
	}

	private QuerySnapshot read() throws Exception {
		File dir = new File(System.getProperty("firestore.dir", "stubs/firestore"), collectionPath);
		File[] files = dir.listFiles();
		if (files == null) throw new FileNotFoundException(dir.getPath());
		Arrays.sort(files);
		List<QueryDocumentSnapshot> documents = new ArrayList<QueryDocumentSnapshot>();
		for (File file : files) {
			String name = file.getName();
			if (!name.endsWith(".json")) continue;
			try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
				Map<String, Object> data = new Gson().fromJson(reader, new TypeToken<Map<String, Object>>() {}.getType());
				documents.add(new QueryDocumentSnapshot(name.substring(0, name.length() - ".json".length()), data));
			}
		}
		return new QuerySnapshot(documents);
	}
}
