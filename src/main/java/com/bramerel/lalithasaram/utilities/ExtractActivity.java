/*
 * Unpacks zip archives placed in the app's DVD_DATA folder into its Data folder, then closes
 * itself. onCreate locks the orientation and builds the Downloader helper. onPostCreate lists the
 * folder and hands the names to a worker thread, which unzips, deletes and records each archive.
 * The outcome is left in the static msg, and a static ProgressDialog stays up until onDestroy
 * dismisses it after finish.
 */
package com.bramerel.lalithasaram.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.zip.Zipper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExtractActivity extends Activity {
    private File directory;
    private int pageNo;
    private int suraNo;
    private CharSequence ErrorMsg;
    private Downloader downloader;
    private Downloader downloadHelper;
    /**
     * Static, so it is not tied to one instance; it is shown in onPostCreate and dismissed only in
     * onDestroy.
     */
    public static ProgressDialog progress;
    /**
     * Holds the result text: "Success", the last load error, or "Successfully Loaded." when the
     * folder is empty.
     */
    public static String msg;
    File files[];
    /**
     * Shared cursor, reset and reused first by the UI-thread listing loop and then by the worker
     * thread.
     */
    int fileIndex = 0;
    List<String> paths;

    /**
     * Locks the orientation, creates the download helper and keeps the screen on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locking here stops a rotation from recreating the activity while extraction is running.
        pageOrientationLock();

        downloadHelper = new Downloader(this);
        // Keeps the screen on during the long unzip.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Lists the files in the DVD_DATA folder and extracts every zip archive
     * found there on a background thread.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        paths = new ArrayList<String>();
        directory = new File(Lalithasaram.getInstallLocation() + "/Lalithasaram/DVD_DATA/");
        files = directory.listFiles();
        // listFiles returns null when the folder is missing or unreadable; in that case the
        // message activity opens instead and this one closes.
        if (files == null) {
            startActivity(new Intent(ExtractActivity.this, ExtractActivityMsg.class));
            finishMsgActivity();
        } else {
            fileIndex = 0;
            while (fileIndex < files.length) {
                paths.add(files[fileIndex].getName());
                fileIndex++;
            }
            // Zero only when the folder exists but holds no entries.
            if (fileIndex != 0) {
                progress = ProgressDialog.show(this, "",
                        "Loading DVD Data:\n it will take few minutes.", true);
                progress.show();
                new Thread(new Runnable() {
                    public void run() {
                        // Names come from the same listing, so listFile and files share indices.
                        String[] listFile = paths.toArray(new String[paths.size()]);
                        fileIndex = 0;
                        while (fileIndex < files.length) {
                            // Any name containing "zip" is treated as an archive and other names
                            // are skipped. For a.zip, b_c.zip and notes.txt: a.zip sets _IS_FONT
                            // true and updates status "a", b_c.zip sets it false and updates
                            // "b_c", and notes.txt is passed over.
                            if (listFile[fileIndex].contains("zip")) {
                                boolean isDone = Zipper.Unzip(
                                        listFile[fileIndex],
                                        Lalithasaram.getInstallLocation() + "/Lalithasaram/DVD_DATA/",
                                        Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/");
                                if (isDone) {
                                    if (listFile[fileIndex].contains("_"))
                                        downloadHelper._IS_FONT = false;
                                    else
                                        downloadHelper._IS_FONT = true;
                                    // The archive is deleted only after a successful unzip, so the
                                    // next listing no longer finds it.
                                    File file = new File(Lalithasaram.getInstallLocation() + "/Lalithasaram/DVD_DATA/" + listFile[fileIndex]);
                                    file.delete();
                                    downloadHelper._CALL_FROM_PRE_STATUS = false;
                                    try {
                                        downloadHelper
                                                .updatestatus(listFile[fileIndex]
                                                        .replaceFirst(".zip", ""));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else
                                    ErrorMsg = "Could not load " + listFile[fileIndex];
                            }
                            fileIndex++;
                        }
                        msg = ErrorMsg == null ? "Success" : ErrorMsg.toString();
                        // An archive that could not be unzipped is left in DVD_DATA and named to the user.
                        if (ErrorMsg != null) runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(ExtractActivity.this, ErrorMsg, Toast.LENGTH_LONG).show();
                            }
                        });
                        // Calling finish() leads to onDestroy, which closes the progress dialog.
                        finishMsgActivity();
                        return;
                    }
                }).start();

            } else {
                msg = "Successfully Loaded.";
                Toast.makeText(ExtractActivity.this, "Successfully Loaded.", Toast.LENGTH_SHORT).show();
                finishMsgActivity();
            }
        }
    }

    public void finishMsgActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when the folder was missing or empty, because the dialog is only created when
        // entries exist.
        if (progress != null)
            progress.dismiss();
        super.onDestroy();
    }

    /**
     * Locks the page orientation to the orientation the device currently has.
     */
    public void pageOrientationLock() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if (orientation == Configuration.ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
