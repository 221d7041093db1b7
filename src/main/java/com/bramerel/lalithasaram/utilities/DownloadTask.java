/*
 * Downloads each URL passed to execute in turn on a background thread, saves it as a zip in the
 * Lalithasaram folder under the install location, unpacks it into the Data subfolder with Zipper,
 * deletes the archive and marks the item as downloaded through Downloader.updatestatus. A
 * notification created in onPreExecute shows the percentage of the current file with an "of
 * n/size" suffix. onPostExecute then either completes the notification or shows the stored error
 * text in it. The static isalreadydownload flag and Lalithasaram._DOWNLOAD_STATUS are set when the
 * background work starts and reset in onPostExecute, and Downloader.startDownload reads the flag
 * to refuse a second download. The first failing file ends the whole batch with false.
 */
package com.bramerel.lalithasaram.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.activities.Act_DownloadMushaf;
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

public class DownloadTask extends AsyncTask<String, String, Boolean> {
    private NotificationHelper mNotificationHelper;
    /**
     * ErrorMsg, MsgTitle and removable are set only on failure and handed to the notification in
     * onPostExecute; MsgTitle stays null when unzipping fails or the context is gone.
     */
    private String ErrorMsg = null;
    private String MsgTitle = null;
    private boolean removable;
    /**
     * Suffix for the progress notification, e.g. current 1 of size 3 gives " of 2/3".
     */
    private String status;
    /**
     * Set when any archive in the batch is a font archive and never cleared, so one font archive
     * makes the success branch report Mushaf pages instead of sura audio.
     */
    private boolean _IS_FONT;
    Context context;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Downloader downloader;

    /**
     * Static, so it is shared by every task instance and checked by Downloader before starting
     * another.
     */
    public static boolean isalreadydownload = false;

    public DownloadTask(Context c) {
        context = c;
        downloader = new Downloader(context);
        mNotificationHelper = new NotificationHelper(context);
    }

    @Override
    protected void onPreExecute() {
        mNotificationHelper.createNotification();
    }


    /**
     * Index of the next URL; it advances only after a file is saved, unpacked, deleted and
     * recorded, so after a failure it still points at the failing file.
     */
    int current = 0;

    @Override
    protected Boolean doInBackground(String... urls) {
        Lalithasaram._DOWNLOAD_STATUS = Lalithasaram._DOWNLOADING_IN_PROGRESS;
        int count;
        int size = urls.length;
        isalreadydownload = true;

        while (current < size) {
            InputStream input = null;
            OutputStream output = null;
            try {

                URL url = new URL(urls[current]);
                // This connection is used only to read the content length; the bytes come from a
                // second stream opened by openStream below.
                URLConnection conexion = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                conexion.connect();

                File downloadDirectory = Environment.getExternalStorageDirectory();
                int lenghtOfFile = conexion.getContentLength();
                input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
                String path = Lalithasaram.getInstallLocation()
                        + "/Lalithasaram/";
                // Keeps the text after the last slash, e.g. "a/b/p_12.zip" gives "p_12.zip", which
                // becomes the local file name.
                String zip_filename = urls[current].substring(urls[current].lastIndexOf('/') + 1);
                String zip_path = path + zip_filename;
                output = new FileOutputStream(zip_path);

                byte data[] = new byte[2048];
                long total = 0;
                // Percent example: with a length of 4096 and 2048 bytes read so far, 2048 * 100 /
                // 4096 gives 50.
                status = " of " + (current + 1) + "/" + size;

                while ((count = input.read(data)) != -1) {

                    if (context == null) {
                        ErrorMsg = " Download Failed ";
                        return false;
                    }

                    total += count;

                    // A server that sends no length (-1, or 0) gives no percentage.
                    if (lenghtOfFile > 0) onProgressUpdate((int) (total * 100 / lenghtOfFile));
                    // Writes only count bytes, because the last read can fill less than the
                    // 2048-byte buffer.
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                // Removing the base prefix leaves the archive name relative to path, which the
                // unzip, the delete and the status update all use.
                urls[current] = urls[current].replaceAll("http://www.downloads-host.example/downloads/", "");

                boolean flag = Zipper.Unzip(urls[current], path, path + "Data/");
                if (!flag) {
                    ErrorMsg = " Download Failed ";
                    return false;
                }

                // Font archives are the ones without an underscore in their name
                if (!urls[current].contains("_")) {
                    _IS_FONT = true;
                }


                File zipfile = new File(path + urls[current]);

                // Deleting the archive after unpacking leaves only the extracted files in Data.
                boolean installedzip = zipfile.delete();

                // Drops the extension so the name matches the key stored in the database, e.g.
                // "p_12.zip" becomes "p_12".
                urls[current] = urls[current].replaceAll(".zip", "");

                // updatestatus declares Exception, so a database error here ends up in the generic
                // catch and fails the batch.
                downloader.updatestatus(urls[current]);


                current++;

            } catch (MalformedURLException e) {
                ErrorMsg = "Try again later! ";
                MsgTitle = "Download failed!";
                removable = true;
                return false;

            } catch (FileNotFoundException e) {
                ErrorMsg = "file Currepted ";
                MsgTitle = "Download Failed!";
                removable = true;
                return false;

            } catch (IOException e) {
                ErrorMsg = "No network connection ";
                MsgTitle = "Download Failed!";
                removable = true;
                return false;

            } catch (Exception e) {
                ErrorMsg = "Try again later! ";
                MsgTitle = "Download failed!";
                removable = true;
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
        // Reached only after every URL is processed; an empty array returns true at once.
        return true;
    }

    protected void onProgressUpdate(Integer... progress) {
        // Passes the integer percentage together with the "of n/size" suffix to the notification.
        mNotificationHelper.progressUpdate(progress[0], status);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Resetting these here lets the next startDownload go ahead.
        Lalithasaram._DOWNLOAD_STATUS = Lalithasaram._NOT_DOWNLOADING;
        isalreadydownload = false;

        if (result) {
            mNotificationHelper.completed();
            if (_IS_FONT) {
                Toast.makeText(context, "Mushaf pages Downloaded.", Toast.LENGTH_SHORT).show();
                // The download screen is refreshed only while its static context is set.
                if (Act_DownloadMushaf._act_context != null) {
                    Act_DownloadMushaf.update();

                }
            } else {
                Toast.makeText(context, "Sura Audio Downloaded.", Toast.LENGTH_SHORT).show();
                Downloader._DOWNLOAD_COMPLETE = true;
                // Posts a DownloadComplete event on the app bus so listeners can react to finished
                // audio.
                Lalithasaram.bus.post(new DownloadComplete());
            }

        } else {
            mNotificationHelper.updateNotification(ErrorMsg, MsgTitle, removable);
            Toast.makeText(context, "Download failed!", Toast.LENGTH_SHORT).show();

        }


    }


}
