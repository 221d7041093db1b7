package com.bramerel.lalithasaram.utilities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands the "data" extra to the system's share chooser and finishes. "type" "text" shares data as
 * plain text; "audio" shares the mp3 file whose path data holds, through the app's FileProvider.
 */
public class Share extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String data = getIntent().getStringExtra("data");
		Intent send = new Intent(Intent.ACTION_SEND);

		if ("audio".equals(getIntent().getStringExtra("type"))) {
			File audio = new File(data);
			// An aya whose audio is not downloaded yet has no file to share.
			if (!audio.exists()) {
				Toast.makeText(this, "Download this Sura Audio first", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", audio);
			send.setType("audio/mpeg");
			send.putExtra(Intent.EXTRA_STREAM, uri);
			send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, data);
		}

		startActivity(Intent.createChooser(send, "Share via"));
		finish();
	}
}
