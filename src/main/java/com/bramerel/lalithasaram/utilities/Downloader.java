/*
 * Builds download lists from the local SQLite database, using t_download for audio and
 * t_linewise_page for page archives, by selecting rows whose status is 0, turning each stored name
 * into a zip URL under a fixed base and passing them to startDownload. startDownload starts
 * DownloadWithProgress or DownloadTask unless a DownloadTask is already running. As each file
 * finishes, the task calls updatestatus, which sets the row's status to 1, recomputes a sura's
 * percentage in t_sura for audio and appends the name to Resource.txt. The static _IS_FONT flag
 * set by the get methods tells updatestatus which table to update. The query methods share the cr
 * and db fields, closing leftovers with checkDB first and releasing them with closeDB.
 */
package com.bramerel.lalithasaram.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.fragments.MyDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

// ALL METHODS FOR DOWNLOADING FONT AND AUDIO
public class Downloader {

    /**
     * Its dbhlpr supplies the readable and writable database handles.
     */
    public DBlalitham DB;
    Cursor cr;
    SQLiteDatabase db;
    /**
     * These static flags are shared by every instance and by the tasks; _CALL_FROM_PRE_STATUS,
     * when true, skips the Resource.txt append in updatestatus.
     */
    public static boolean _IS_FONT;
    public static boolean _DOWNLOAD_COMPLETE;
    public static boolean _CALL_FROM_PRE_STATUS;
    public static int count;
    /**
     * Static context overwritten by each constructor; startDownload uses it for dialogs, toasts
     * and the tasks it creates.
     */
    public static Context c;
    /**
     * Set only by getFonts(String) and never reset, so later downloads started from the same
     * instance also use DownloadWithProgress.
     */
    private boolean _IS_SINGLE_FONT;

    public Downloader(Context c) {
        Downloader.c = c;
        DB = new DBlalitham(Downloader.c);
    }

    /**
     * Returns true when no row of this sura has status 0, of any type; e.g. two rows that both
     * have status 1 give a count of 0 and true.
     */
    public Boolean IsdownloadedAudio(int sno) {
        checkDB();
        db = DB.dbhlpr.getReadableDatabase();
        String SQL = "select path from t_download where  status=0 and suraid=" + sno + " ";
        cr = db.rawQuery(SQL, null);
        cr.moveToFirst();
        count = cr.getCount();
        closeDB();

        if (count == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Closes the shared cursor and database and nulls both; db must already hold an open handle.
     */
    private void closeDB() {
        // getSuraAudio runs no query for a list without a comma after its first character.
        if (cr != null) cr.close();
        cr = null;
        db.close();
        db = null;
    }

    /**
     * Closes a leftover cursor or database from an earlier query but does not null them, so the
     * caller must assign new handles.
     */
    private void checkDB() {
        if (cr != null) {
            cr.close();
        }
        if (db != null) {
            db.close();
        }
    }

    /**
     * True only when no page row still has fontstatus 0.
     */
    public Boolean IsdownloadedFont() {
        checkDB();
        db = DB.dbhlpr.getReadableDatabase();
        String SQL = "select fontzip from t_linewise_page where  fontstatus=0 ";
        cr = db.rawQuery(SQL, null);
        cr.moveToFirst();
        count = cr.getCount();
        closeDB();
        if (count == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clearing _IS_FONT makes updatestatus mark rows in t_download; an empty result still starts a
     * task, which returns true at once.
     */
    public void getAudioFiles(int SuraId) {
        checkDB();
        _IS_FONT = false;
        db = DB.dbhlpr.getReadableDatabase();
        String SQL = "select path from t_download where type='audio' and status=0 and suraid=" + SuraId + " ";
        cr = db.rawQuery(SQL, null);
        cr.moveToFirst();
        String baseurl = "http://www.downloads-host.example/downloads/";
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < cr.getCount(); i++) {
            // A stored path X becomes the base prefix followed by X and ".zip"; the task later
            // strips both to recover X.
            urls.add(baseurl + cr.getString(0) + ".zip");
            cr.moveToNext();
        }
        closeDB();
        String[] url = urls.toArray(new String[urls.size()]);
        startDownload(url);
    }

    private void startDownload(String... urls1) {

        // Only DownloadTask sets this flag, so a running DownloadWithProgress does not block a new
        // download.
        if (DownloadTask.isalreadydownload) {
            new MyDialogBuilder().getErrorDialog(c, "One Download is in progress !", "Wait !!!").show();
        } else {
            Toast.makeText(c, "Download started", Toast.LENGTH_SHORT).show();
            if (_IS_SINGLE_FONT) {
                _DOWNLOAD_COMPLETE = false;
                new DownloadWithProgress(c).execute(urls1);
            } else {
                _DOWNLOAD_COMPLETE = false;
                new DownloadTask(c).execute(urls1);
            }
        }
    }

    /**
     * Updates the rows whose key column equals updateID, bound as a parameter, through its own
     * writable handle separate from the shared db field.
     */
    public void myUpdate(String Table_name, String primaryKeyColumn, ContentValues initialValues, String updateID) {
        String[] WhereField = {updateID};
        SQLiteDatabase db = DB.dbhlpr.getWritableDatabase();
        db.update(Table_name, initialValues, primaryKeyColumn + "=?", WhereField);
        db.close();
    }

    /**
     * DISTINCT is used because many page rows share one archive, so each archive is downloaded
     * once.
     */
    public void getFonts() {

        checkDB();
        db = DB.dbhlpr.getReadableDatabase();
        String SQL = "select DISTINCT fontzip from t_linewise_page where  fontstatus=0 ";
        cr = db.rawQuery(SQL, null);
        cr.moveToFirst();
        String baseurl = "http://www.downloads-host.example/downloads/";
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < cr.getCount(); i++) {
            urls.add(baseurl + cr.getString(0) + ".zip");
            cr.moveToNext();
        }
        String[] url = urls.toArray(new String[urls.size()]);
        _IS_FONT = true;
        closeDB();
        startDownload(url);
    }

    /**
     * For page archives it sets fontstatus to 1 on every page row with this fontzip. For audio it
     * marks the single t_download row with this path and refreshes the sura percentage. If no
     * audio row matches, reading the cursor throws and the calling task reports failure.
     */
    public void updatestatus(String url) throws Exception {
        ContentValues values;
        checkDB();
        db = DB.dbhlpr.getReadableDatabase();
        if(_IS_FONT)
        {
            String SQL = "select * from t_linewise_page where fontzip=? ";
            cr = db.rawQuery(SQL, new String[]{url});
            while(cr.moveToNext()){
                values = new ContentValues();
                // The column indexes depend on the table's column order.
                values.put("p_id", cr.getInt(0));
                values.put("s_no", cr.getInt(1));
                values.put("s_aya", cr.getInt(2));
                values.put("e_aya", cr.getInt(3));
                values.put("j_no", cr.getInt(4));
                values.put("Hizb_no", cr.getInt(5));
                values.put("bkd",cr.getInt(6));
                values.put("fontzip", cr.getString(7));
                values.put("fontstatus", 1);
                myUpdate("t_linewise_page", "p_id", values, "" + values.getAsInteger("p_id"));
            }
            closeDB();
        }

        else{
            String SQL = "select * from t_download where path=? ";
            cr = db.rawQuery(SQL, new String[]{url});
            cr.moveToFirst();
            values = new ContentValues();
            values.put("id", cr.getInt(0));
            values.put("type", cr.getString(1));
            String audioType = cr.getString(1);
            values.put("path", cr.getString(2));
            values.put("suraid", cr.getInt(3));
            values.put("juzh", cr.getInt(4));
            values.put("status", 1);
            // The shared handles are closed before updateProgress, which reopens them.
            closeDB();
            myUpdate("t_download", "path", values, url);

            // Rows of type "gamidi" update the qirat percentage, all others the audio percentage.
            if (audioType.equals("gamidi"))
                updateProgress(values.getAsInteger("suraid"), "gamidi");
            else
                updateProgress(values.getAsInteger("suraid"), "audio");

        }

        if(!_CALL_FROM_PRE_STATUS)
        {
            updateResourceText(url);
        }
    }

    /**
     * Computes completed * 100 / tot with integer division, e.g. 3 of 4 rows gives 75, and writes
     * it into the matching t_sura column.
     */
    public void updateProgress(int sno, String type) {
        checkDB();
        db = DB.dbhlpr.getReadableDatabase();

        String dSQL = "select suraid from t_download where suraid=" + sno + " and " + "type='" + type + "'";
        cr = db.rawQuery(dSQL, null);
        cr.moveToFirst();
        int tot = cr.getCount();
        cr.close();
        cr = null;

        dSQL = "select suraid from t_download where status=1 and suraid=" + sno + " and " + "type='" + type + "'";
        cr = db.rawQuery(dSQL, null);
        cr.moveToFirst();
        int completed = cr.getCount();
        cr.close();
        cr = null;

        int per = completed * 100 / tot;

        dSQL = "select * from t_sura where s_id=" + sno + " ";
        cr = db.rawQuery(dSQL, null);
        cr.moveToFirst();

        ContentValues values = new ContentValues();
        values.put("s_id", cr.getInt(0));
        values.put("s_name_mal", cr.getString(1));
        values.put("s_name_arb", cr.getString(2));
        values.put("aya_count", cr.getInt(3));
        values.put("s_page", cr.getInt(4));
        values.put("e_page", cr.getInt(5));
        values.put("s_audio", cr.getString(6));
        values.put("bkd", cr.getInt(7));
        // Audio writes the new percentage and copies column 9 unchanged; otherwise it copies
        // column 8 and writes the new qirat percentage.
        if (type.equals("audio")) {
            values.put("audio_present", per);
            values.put("qirat_present", cr.getInt(9));
        } else {
            int temp = cr.getInt(8);
            values.put("audio_present", temp);
            values.put("qirat_present", per);
        }
        closeDB();
        myUpdate("t_sura", "s_id", values, Integer.toString(sno));
    }


    /**
     * Downloads one named archive without a database lookup, through DownloadWithProgress.
     */
    public void getFonts(String pageNo) {
        _IS_SINGLE_FONT = true;
        String baseurl = "http://www.downloads-host.example/downloads/";
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(baseurl + pageNo + ".zip");
        String[] url = urls.toArray(new String[urls.size()]);
        _IS_FONT = true;
        startDownload(url);
    }

    /**
     * Appends the entry followed by a comma, e.g. "p_12" adds "p_12,"; I/O errors are printed and
     * not thrown, and a missing Data folder makes createNewFile fail into that catch.
     */
    public void updateResourceText(String entry) {
        FileOutputStream fo = null;
        try {

            File f = new File(Lalithasaram.getInstallLocation() +
                    "/Lalithasaram/Data/Resource.txt");
            if (!f.exists()) {
                f.createNewFile();
            }
            fo = new FileOutputStream(f, true);
            entry = entry + ",";
            byte[] s = entry.getBytes();

            fo.write(s);
            fo.flush();
            fo.close();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (fo != null) {
                    fo.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    public void checkPrestatus(Context c) {
        Intent intent = new Intent(c, Msg.class);
        // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    /**
     * Same as getFonts but limited to pages of one juz.
     */
    public void getJuzFonts(int juzNo) {
        checkDB();
        db = DB.dbhlpr.getReadableDatabase();
        String SQL = "select DISTINCT fontzip from t_linewise_page where  fontstatus=0 and j_no= " + juzNo;
        cr = db.rawQuery(SQL, null);
        cr.moveToFirst();
        String baseurl = "http://www.downloads-host.example/downloads/";
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < cr.getCount(); i++) {
            urls.add(baseurl + cr.getString(0) + ".zip");
            cr.moveToNext();
        }
        String[] url = urls.toArray(new String[urls.size()]);
        _IS_FONT = true;
        closeDB();
        startDownload(url);
    }

    /**
     * Example: ",3,7," queries suras 3 and 7, while ",3,7" queries only 3 because the last id has
     * no trailing comma.
     */
    public void getSuraAudio(String SuraId) {

        _IS_FONT = false;
        checkDB();
        db = DB.dbhlpr.getReadableDatabase();
        String baseurl = "http://www.downloads-host.example/downloads/";
        ArrayList<String> urls = new ArrayList<String>();
        char[] sulist = SuraId.toCharArray();
        String suraIdstr = "";
        int i = 0;

        // Skips the first character and queries each id terminated by a comma
        for(i = 1; i<sulist.length; i++)
        {
            if(!(sulist[i] == ','))
            {
                suraIdstr = suraIdstr + sulist[i];
            }
            else
            {
                // The collected id text goes into the SQL as it stands.
                String SQL = "select path from t_download where suraid=" + suraIdstr + " and type='audio' and status=0";
                cr = db.rawQuery(SQL, null);
                cr.moveToFirst();
                for(int j = 0; j<cr.getCount(); j++)
                {
                    urls.add(baseurl + cr.getString(0) + ".zip");
                    cr.moveToNext();
                }
                cr.close();
                // Resetting the buffer starts collecting the next id after each comma.
                suraIdstr = "";
            }
        }

        String[] url = urls.toArray(new String[urls.size()]);
        closeDB();
        startDownload(url);
    }

}
