/*
 * Binds each cursor row to a single centered TextView. The title is read from column 1, and the
 * integer in column 2 is stored on the row under the R.id.action_info key so click code can read
 * it back. The width given to the constructor is applied to every row.
 */
package com.bramerel.lalithasaram.listadapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;

public class AnexSimpleCursorAdapter extends SimpleCursorAdapter {
	/**
	 * The column positions below assume the cursor's select order, with the title at index 1 and
	 * the category id at index 2.
	 */
	protected static final int _TITLE_ID = 1;
	private static final int _TITLE_INDEX = 1;
	private static final int _CAT_ID_INDEX = 2;

	private int mLayout;
	private Cursor mCursor;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private TextView textView;
	private Typeface font;
	private int mWidth;
	private String title;
	

	public AnexSimpleCursorAdapter(Context context, int layout,
			Cursor c, String[] from, int[] to,int width) {
		super(context, layout, c, from, to);

		mContext = context;
		mLayout = layout;
		mCursor = c;
		mLayoutInflater = LayoutInflater.from(context);
		mWidth = width;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is only bound when the cursor can move to the position; otherwise the view passed
		// in is returned unchanged.
		if(mCursor.moveToPosition(position)){
			if(convertView==null){
				convertView = mLayoutInflater.inflate(mLayout, null);
			}
			textView = convertView.findViewById(R.id.lvranex);
			
			title = mCursor.getString(_TITLE_INDEX);
			Lalithasaram.get_renderController().setMalayalamText(textView, title, 23);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.list_bg);
			textView.setWidth(mWidth);
			textView.setTextColor(ContextCompat.getColor(mContext,android.R.color.black));
			// A keyed tag is used, so the view's plain tag stays free for other use.
			convertView.setTag(R.id.action_info, mCursor.getInt(_CAT_ID_INDEX));
			}
			
		
		return convertView;
	}
	

}
