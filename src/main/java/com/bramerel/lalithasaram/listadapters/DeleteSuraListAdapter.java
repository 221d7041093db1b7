/*
 * Binds a cursor of suras to list rows that show the padded sura number, the sura name drawn by
 * the app's Malayalam text renderer, and a delete control. getView inflates a row or takes a
 * recycled one, keeps its TextViews in a ViewHolder held as the view tag, positions the shared
 * cursor on the row and reads columns 0 and 2 for the number and name. A tap on delete opens the
 * sura delete dialog built by MyDialogBuilder for that row's _id.
 */
package com.bramerel.lalithasaram.listadapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.bramerel.lalithasaram.FileMngmnt;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.fragments.MyDialogBuilder;
import com.bramerel.lalithasaram.utilities.ArabicReshaper;
import com.bramerel.lalithasaram.utilities.ProgressButton;

public class DeleteSuraListAdapter extends SimpleCursorAdapter {
	private final Context mContext;
	private final int mLayout;
	private final Cursor mCursor;
	/**
	 * These indexes are constants, not looked up by name, so the query behind the cursor must
	 * return _id, status and sura name in that order.
	 */
	private final int mIdIndex;
	private final int mStatusIndx;
	private final int mSuraIndx;
	private final LayoutInflater mLayoutInflater;

	protected static final int _MALAYALAM_INDEX = 0;
	private static final int _ARABIC_INDEX = 1;
	private static final int _DOWNLOAD_AUDIO = 0;
	private static final int _AUDIO_READY = 1;
	/**
	 * One static reference shared by all instances of this adapter; each getView call overwrites
	 * it before using it.
	 */
	private static ViewHolder viewHolder;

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

	private int suraId;
	private final static class ViewHolder {
		public TextView _id;
		public TextView _sura;
		public TextView _tvDelete;
		
	}
	protected static Cursor cr_Page;
	protected static SQLiteDatabase sql_db_page;

	public DeleteSuraListAdapter(Context context, int layout, Cursor co,
			String[] from, int[] to) {
		super(context, layout, co, from, to, FLAG_REGISTER_CONTENT_OBSERVER);

		mContext = context;
		mLayout = layout;
		mCursor = co;
		mIdIndex = 0;
		mStatusIndx = 1;
		mSuraIndx = 2;
		mLayoutInflater = LayoutInflater.from(mContext);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mLayoutInflater.inflate(mLayout, null);

			viewHolder = new ViewHolder();
			viewHolder._id = convertView.findViewById(R.id.tv_row_id);
			viewHolder._sura = convertView.findViewById(R.id.dr_tv_sura);
			viewHolder._tvDelete = convertView.findViewById(R.id.dr_tv_delete);
			
		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}

		// A row is bound, and its holder saved as the tag, only when the cursor can move to its
		// position.
		if (mCursor.moveToPosition(position)) {
			_idFontSize = Act_Index._idFontSize;
			_suraFontSize = Act_Index._suraFontSize;

			status = mCursor.getInt(mStatusIndx);

			sura = mCursor.getString(mSuraIndx);
			suraId = mCursor.getInt(mIdIndex);

			viewHolder._sura.setGravity(Gravity.LEFT);
			viewHolder._id.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Pads by digit count so shorter numbers get leading spaces: 5 gives four spaces then
			// "5", 63 gives two spaces then "63", 110 is shown as is.
			if (suraId < 10) {
				viewHolder._id.setText("    " + suraId);
			} else if (suraId < 100) {
				viewHolder._id.setText("  " + suraId);
			} else 
				viewHolder._id.setText(suraId + "");

			Lalithasaram.get_renderController().setMalayalamText(
					viewHolder._sura, sura, 22);

			viewHolder._tvDelete.setOnClickListener(new View.OnClickListener() {

				// Evaluated as the listener is built, while the cursor is on this row, so a later
				// tap deletes this sura rather than whichever row the cursor reached last.
				private int suraNo = mCursor.getInt(mCursor
						.getColumnIndex("_id"));

				@Override
				public void onClick(View v) {
					
					Dialog dl = new MyDialogBuilder().getDeleteSuraDialog(mContext,suraNo );
					dl.show();
					
				}
			});

			viewHolder._sura.setPadding(0, 30, 0, 10);
			viewHolder._id.setPadding(5, 10, 0, 10);
			// Saving the holder as the tag lets the next bind of a recycled view skip
			// findViewById.
			convertView.setTag(viewHolder);

		}

		return convertView;

	}

	/**
	 * Applies the progress to the button and then calls the description hook below, which does
	 * nothing.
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
