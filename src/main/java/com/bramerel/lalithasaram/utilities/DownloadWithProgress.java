/*
 * Runs the same download, unzip, delete and record loop as DownloadTask, but shows an
 * indeterminate ProgressDialog instead of a notification. Downloader starts it for a single page
 * archive requested through getFonts(String). On success it opens Act_Pages again at the sura from
 * Act_Pages.s_no and the page from Mushaf._PageNo and finishes the calling activity; on failure it
 * shows the stored error text in a Toast. It does not touch DownloadTask.isalreadydownload or
 * Lalithasaram._DOWNLOAD_STATUS.
 */
package com.bramerel.lalithasaram.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.fragments.Mushaf;
import com.bramerel.lalithasaram.zip.Zipper;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Progress values are byte counts, hence Long.
 */
public class DownloadWithProgress extends AsyncTask<String, Long, Boolean> {
    ProgressDialog progress;
    Context ctx;
    private int suraNo;
    private int pageNo;
    private CharSequence ErrorMsg;
    private Downloader downloader;

    public DownloadWithProgress(Context c) {
        ctx = c;
        downloader = new Downloader(ctx);
    }

    @Override
    protected void onPreExecute() {
        progress = ProgressDialog.show(ctx, "", "Downloading 2 pages...", true);
    }

    /**
     * Index of the next URL; it advances only after a file is fully processed.
     */
    int current = 0;

    @Override
    protected Boolean doInBackground(String... urls) {
        int count;
        int size = urls.length;

        while (current < size) {
            InputStream input = null;
            OutputStream output = null;
            try {

                URL url = new URL(urls[current]);
                URLConnection conexion = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conexion.connect();

                File downloadDirectory = Environment.getExternalStorageDirectory();
                int lenghtOfFile = conexion.getContentLength();
                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
                String path = Lalithasaram.getInstallLocation()
                        + "/Lalithasaram/";
                // The text after the last slash becomes the local zip name, e.g. "a/b/p_12.zip"
                // gives "p_12.zip".
                String zip_filename = urls[current].substring(urls[current].lastIndexOf('/') + 1);
                String zip_path = path + zip_filename;
                output = new FileOutputStream(zip_path);

                byte data[] = new byte[2048];

                // Copies the whole stream with no progress reporting; only the count of the last
                // read is written.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                // Leaves the archive name relative to path for the unzip, delete and status update
                // below.
                urls[current] = urls[current].replaceAll("http://www.downloads-host.example/downloads/", "");

                Boolean flag = Zipper.Unzip(urls[current], path, path + "Data/");
                if (flag == false) {
                    ErrorMsg = "Try again later!";
                    return false;
                }

                File zipfile = new File(path + urls[current]);
                boolean installedzip = zipfile.delete();

                // Matches the database key, e.g. "p_12.zip" becomes "p_12".
                urls[current] = urls[current].replaceAll(".zip", "");

                // updatestatus reads Downloader's static _IS_FONT, which getFonts(String) sets to
                // true before this task starts, so the page table is updated.
                downloader.updatestatus(urls[current]);
                current++;

            } catch (MalformedURLException e) {
                ErrorMsg = "Try again later! ";

                return false;

            } catch (FileNotFoundException e) {
                ErrorMsg = "Try again later!";
                return false;

            } catch (IOException e) {
                ErrorMsg = "Poor network connection ";


                return false;

            } catch (Exception e) {
                ErrorMsg = "Try again later!";
                return false;

            } finally {
                // Closing again after the closes above does nothing.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
            }
        }
        // True only when every URL succeeded; an empty array returns true at once.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        if (result) {
            // The dialog is dismissed before the new activity starts.
            progress.dismiss();

            Intent intent = new Intent(ctx, Act_Pages.class);
            Bundle extras = new Bundle();
            extras.putString("Type", "sura");

            // These static values are read when the download finishes, not when it started.
            suraNo = Act_Pages.s_no;
            pageNo = Mushaf._PageNo;

            extras.putInt("SuraNo", suraNo);
            extras.putInt("PageNo", pageNo);
            intent.putExtras(extras);
            ctx.startActivity(intent);
            ((Act_Pages) ctx).finish();
        } else {
            progress.dismiss();
            Toast.makeText(ctx, ErrorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onProgressUpdate(Long... progress) {
        // Shows a dialog reporting the bytes transferred so far and stores it as the one
        // onPostExecute dismisses.
        this.progress = ProgressDialog.show(ctx, "", "Downloading 2 pages...\nTransferred " + progress[0] + " bytes", true);
    }


}
