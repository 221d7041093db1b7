/*
 * Lists bookmarks from a cursor; each row shows a running number, the stored tag text rewritten to
 * include sura and aya, and a delete control. Tapping the text reads that bookmark again by id
 * from t_bookmark, opens Act_Pages at its page, sura and aya, and finishes the bookmark screen. It
 * also finishes an open pages screen and a calling screen, both flagged through static fields.
 * Tapping delete passes the id and sura to a confirm dialog.
 */
package com.bramerel.lalithasaram.listadapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Bookmark;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.fragments.MyDialogBuilder;
import com.bramerel.lalithasaram.utilities.ArabicReshaper;
import com.bramerel.lalithasaram.utilities.ProgressButton;

public class BookmarkListSimpleCursorAdapter extends SimpleCursorAdapter {
    protected static final int _MALAYALAM_INDEX = 0;
    public static Typeface font, fontid;
    private static final int _ARABIC_INDEX = 1;
    // Audio download codes
    private static final int _DOWNLOAD_AUDIO = 0, _AUDIO_READY = 1;
    /**
     * These indexes must match the column order of "b_id as _id, b_sura, b_page, b_c_aya, b_tag,
     * b_aya".
     */
    private final int mIdIndex = 0;
    private final int mSuraIndex = 1;
    private final int mPageIndx = 2;
    private final int mC_ayaIndex = 3;
    private final int mTagIndx = 4;
    private final int mAyaIndx = 5;
    protected static SQLiteDatabase sql_db_page;
    protected static Cursor cr_Page;
    private static RelativeLayout.LayoutParams lpprogress, lpbooked;
    private final Context mContext;
    private final Cursor mCursor;
    private final LayoutInflater mLayoutInflater;
    private final int mLayout;
    ArabicReshaper r;
    private int mArabLayout;
    private int mMode;
    private int status;
    private int rowNumber;
    private int _id;
    private int page;
    private int c_aya;
    private Bundle _bndlIndex;
    private Intent _OpenSura;
    private int _suraFontSize;
    private int _idFontSize;

    public BookmarkListSimpleCursorAdapter(Context context, int layout,
                                           Cursor c, String[] from, int[] to) {
        // Registering the content observer lets the adapter be notified when the cursor's data
        // changes.
        super(context, layout, c, from, to,FLAG_REGISTER_CONTENT_OBSERVER);
        mContext = context;
        mLayout = layout;
        mCursor = c;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and ignores convertView, so a holder is always freshly
        // built and never read back from a tag.
        convertView = mLayoutInflater.inflate(mLayout, null);
        final ViewHolder holder = new ViewHolder();
        holder._id = convertView.findViewById(R.id.bl_tv_id);
        holder._Tag = convertView.findViewById(R.id.bl_tv_tag);
        holder._Delete = convertView.findViewById(R.id.bl_tv_delete);

        // If the cursor cannot reach the position, the row is returned empty, with no listeners
        // and no tag.
        if (mCursor.moveToPosition(position)) {
            String tag = mCursor.getString(mTagIndx);
            _id = mCursor.getInt(mIdIndex);

            // The aya shown comes from column 5 (b_aya), not column 3 (b_c_aya).
            final int c_aya = mCursor.getInt(mAyaIndx);
            final int sura = mCursor.getInt(mSuraIndex);
            rowNumber = position + 1;

            // The tag must contain a space, or index 1 throws; words after the second are dropped.
            // Example: tag "Note 12" with sura 2 and aya 255 becomes "Note - (Sura:2 Aya:255)"
            // followed by a newline and "12".
            tag = (tag.split(" "))[0] + " - (Sura:" + sura + " Aya:" + c_aya +
                    ")" + "\n" + (tag.split(" "))[1];

            holder._Tag.setText(tag);
            holder._id.setText(rowNumber + ".");
            // The id is looked up by column name, and both clickable views carry it so their
            // handlers need not touch the shared cursor.
            int id = mCursor.getInt(mCursor.getColumnIndex("_id"));
            holder._Tag.setTag(id);
            holder._Delete.setTag(id);
            holder._Tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int id = (int) v.getTag();
                    // The bookmark is read again by id, so the handler works even after the
                    // adapter's cursor has moved or changed.
                    String cmd = "select b_id as _id,b_sura,b_page,b_c_aya," +
                            "b_tag,b_aya from t_bookmark where b_id=" + id;
                    SQLiteDatabase sql_db = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
                    Cursor bookmark = sql_db.rawQuery(cmd, null);
                    bookmark.moveToFirst();
                    bookmark.getInt(3);
                    _bndlIndex = new Bundle();
                    _bndlIndex.putString("Type", "sura");
                    // The page, sura and aya come from columns 2, 1 and 3, so the aya opened is
                    // b_c_aya while the row displays b_aya.
                    _bndlIndex.putInt("PageNo", bookmark.getInt(2));
                    _bndlIndex.putInt("SuraNo", bookmark.getInt(1));
                    _bndlIndex.putInt("Aya", bookmark.getInt(3));
                    _OpenSura = new Intent(mContext, Act_Pages.class);
                    _OpenSura.putExtras(_bndlIndex);
                    bookmark.close();
                    sql_db.close();
                    // A pages screen already marked open through the static flag is finished
                    // before the new one starts.
                    if (Act_Pages._contextFlag != 0) {
                        Act_Pages._context.finish();
                    }
                    mContext.startActivity(_OpenSura);
                    ((Act_Bookmark) mContext).finish();
                    // When the bookmark screen was opened with general set to 1, the screen that
                    // called it is closed too; any exception from that step is ignored.
                    try {
                        if (Act_Bookmark.general == 1) {
                            Act_Bookmark._callingContext.finish();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            holder._Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = (int) v.getTag();
                    // The dialog receives both the bookmark id and its sura.
                    new MyDialogBuilder().getDeleteConfirmDialog(mContext, id, sura).show();
                }
            });

            convertView.setTag(holder);
        }
        return convertView;
    }

    private final class ViewHolder {

        public TextView _id;
        public TextView _Tag;
        public TextView _Delete;
    }

    private void updateProgressButton(ProgressButton pb, int current) {

        pb.setProgress(current);
        updatePinProgressContentDescription(pb);
    }

    private void updatePinProgressContentDescription(ProgressButton pb) {
    }

}
