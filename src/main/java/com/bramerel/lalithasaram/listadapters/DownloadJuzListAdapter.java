/*
 * Lists juz numbers from a cursor, one row per juz, with the label "Juz : n" in the static font
 * and a download button. getView inflates or reuses a row, keeps its TextViews in a ViewHolder
 * stored as the view tag, moves the cursor to the row and reads the number from column 0. Tapping
 * the button creates a FileMngmnt and asks it for the fonts of that row's juz through getJuzFonts.
 */
package com.bramerel.lalithasaram.listadapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.bramerel.lalithasaram.FileMngmnt;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.utilities.ArabicReshaper;
import com.bramerel.lalithasaram.utilities.Downloader;
import com.bramerel.lalithasaram.utilities.ProgressButton;

public class DownloadJuzListAdapter extends SimpleCursorAdapter {

	private final Context mContext;
	private final int mLayout;
	private final Cursor mCursor;
	/**
	 * The label reads column 0 while the click listener looks _id up by name, so the two agree
	 * only when _id is the first column.
	 */
	private final int mIdIndex;

	private final LayoutInflater mLayoutInflater;
	private Downloader downloader;

	protected static final int _MALAYALAM_INDEX = 0;
	private static final int _ARABIC_INDEX = 1;
	private static final int _DOWNLOAD_AUDIO = 0;
	private static final int _AUDIO_READY = 1;

	private static ViewHolder viewHolder;

	@SuppressWarnings("unused")
	private View view;
	private String sura;

	public static Typeface font, fontid;
	ArabicReshaper r;
	private int _idFontSize, _suraFontSize;
	private FileMngmnt _FileMngr;
	private static RelativeLayout.LayoutParams lpprogress;
	private static RelativeLayout.LayoutParams lpbooked;
	private Bundle _bndlIndex;
	private Intent _OpenSura;
	private int status, mArabLayout, mMode;
	private int juz;

	private final static class ViewHolder {

		public TextView _sura;
		public TextView _tvDownload;
	}

	protected static Cursor cr_Page;
	protected static SQLiteDatabase sql_db_page;

	public DownloadJuzListAdapter(Context context, int layout, Cursor co,
			String[] from, int[] to) {

		super(context, layout, co, from, to, FLAG_REGISTER_CONTENT_OBSERVER);

		mContext = context;
		mLayout = layout;
		mCursor = co;
		mIdIndex = 0;
		downloader = new Downloader(mContext);
		mLayoutInflater = LayoutInflater.from(mContext);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mLayoutInflater.inflate(mLayout, null);

			viewHolder = new ViewHolder();
			viewHolder._sura = convertView.findViewById(R.id.dr_tv_sura);
			viewHolder._tvDownload = convertView.findViewById(R.id.dr_tv_delete);
			// The download background is set only when a row is inflated; a recycled row already
			// carries it.
			viewHolder._tvDownload.setBackgroundResource(R.drawable.d_download);

		} else {

			viewHolder = (ViewHolder) convertView
					.getTag();

		}

		if (mCursor.moveToPosition(position)) {
			juz =  mCursor.getInt(mIdIndex);

		
			// font is a public static Typeface, so the label uses whatever value was assigned to
			// it before this row is bound.
			viewHolder._sura.setTypeface(font);
			viewHolder._sura.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20 );
			viewHolder._sura.setText("Juz : "+ juz);
			viewHolder._tvDownload.setOnClickListener(new View.OnClickListener() {
				

				// Captured when the listener is built, while the cursor is on this row, so a later
				// tap fetches this juz and not whichever row the cursor reached last.
				private int juzNo = mCursor.getInt(mCursor
						.getColumnIndex("_id"));

				@Override
				public void onClick(View v) {

					// A fresh FileMngmnt is made on every tap and kept in the adapter's field,
					// replacing any earlier one.
					_FileMngr = new FileMngmnt(mContext);
					_FileMngr.getJuzFonts(juzNo);

				}
			});

			viewHolder._sura.setPadding(0, 15, 0, 10);
			convertView.setTag(viewHolder);

		}

		return convertView;

	}

	/**
	 * Sets the button's progress and then calls the content-description hook below, whose body is
	 * empty.
	 */
	@SuppressWarnings("unused")
	private void updateProgressButton(ProgressButton button, int progress) {
		button.setProgress(progress);
		updatePinProgressContentDescription(button);
	}

	@SuppressWarnings("unused")
	private void updatePinProgressContentDescription(ProgressButton button) {

	}

}
