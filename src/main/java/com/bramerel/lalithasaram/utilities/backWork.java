/*
 * An AsyncTask whose background step does nothing and returns true. On completion it calls
 * finish() on the MsgExtract passed to its constructor. The constructor casts the given context to
 * MsgExtract, so any other context throws ClassCastException.
 */
package com.bramerel.lalithasaram.utilities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

class backWork extends AsyncTask<Integer,Void,Boolean>
{
    private MsgExtract context;
    private SQLiteDatabase sqlDB;
    private Cursor cursor;
    private ArrayAdapter<String> rootAdapter;
    ArrayList<String> list ;

    public backWork(Context applicationContext)
    {
        this.context = (MsgExtract) applicationContext;

    }

    @Override
    protected Boolean doInBackground(Integer... params)
    {
        return true;
    }



    @Override
    protected void onPostExecute(Boolean s)
    {
        super.onPostExecute(s);

       context.finish();
    }
}
