/*
 * Clears Act_Main's shared drawable cache on a background thread when the cache exists, and
 * returns true. The constructor needs a context that is an Act_Pages.
 */
package com.bramerel.lalithasaram.activities;

import android.content.Context;
import android.os.AsyncTask;

class ReleaseDrawableCache extends AsyncTask<Integer, Void, Boolean> {

	private Act_Pages context;

	public ReleaseDrawableCache(Context context) {
		this.context = (Act_Pages) context;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {

		if (Act_Main.drawableCache != null) {
			Act_Main.drawableCache.clear();
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}

}
