/*
 * Supplies the rows of a sura picker, both the closed view and the drop-down list, from an array
 * of sura names. Each row shows the 1-based position as a number and the name, which is rendered
 * through the app's render controller in the Meera font from FontCache. Text sizes come from the
 * static JumpActivity.suraSize at the moment a row is inflated. A ViewHolder stored as the view's
 * tag lets recycled rows skip the view lookups.
 */
package com.bramerel.lalithasaram.listadapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.JumpActivity;
import com.bramerel.lalithasaram.cache.FontCache;

public class SuraArrayAdapter extends ArrayAdapter {

	private String[] suraList;
	/**
	 * Only a scratch slot: each getView or getDropDownView call overwrites it with the holder of
	 * the row being bound.
	 */
	private ViewHolder viewHolder;
	private Context context;
	private LayoutInflater inflater;
	private int rowLayout;

	public SuraArrayAdapter(Context mContext, int rowLayout, String[] objects) {
		super(mContext, rowLayout, objects);
		context = mContext;
		inflater = LayoutInflater.from(context);
		this.rowLayout = rowLayout;
		this.suraList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// inflate the layout
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(rowLayout, parent, false);
			viewHolder.sura = convertView
					.findViewById(R.id.spnr_r_sname);
			viewHolder.suraNo = convertView
					.findViewById(R.id.spnr_r_sno);
			Typeface mfont = FontCache.get("Lalithasaram/Data/Meera.ttf",
					context);
			viewHolder.sura.setTypeface(mfont);

			// Sizes are set only when a row is inflated, so a recycled row keeps them even if
			// suraSize has changed since. With suraSize 15 the number is 14 sp and the name 18 sp.
			viewHolder.suraNo.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					JumpActivity.suraSize - 1);
			viewHolder.sura.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					JumpActivity.suraSize * (float) 1.2);

		} else {
			// Otherwise, reuse the ViewHolder we set previously
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Rows are numbered from 1, so position 0 shows "1".
		viewHolder.suraNo.setText(position + 1 + "");
		// One two-character sequence in the name is replaced by another before rendering. The size
		// passed here matches the 1.2 times suraSize already set on the view.
		Lalithasaram.get_renderController().setMalayalamText(
				viewHolder.sura, suraList[position].replace("\u0d05\u0d4d", "\u0d05\u0d6f"),
				JumpActivity.suraSize * (float) 1.2);
		
		// Freshly inflated rows need this so that a later recycle finds the holder in the tag.
		convertView.setTag(viewHolder);

		return convertView;

	}

	class ViewHolder {
		TextView sura, suraNo;
	}

	/**
	 * Builds the same row as getView, but gives both text views a white background so the open
	 * list is opaque.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = inflater.inflate(rowLayout, parent, false);
			viewHolder.suraNo = convertView
					.findViewById(R.id.spnr_r_sno);
			viewHolder.suraNo.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					JumpActivity.suraSize - 1);
			viewHolder.suraNo.setBackgroundColor(Color.WHITE);

			viewHolder.sura = convertView
					.findViewById(R.id.spnr_r_sname);
			viewHolder.sura.setBackgroundColor(Color.WHITE);

			Typeface mfont = FontCache.get("Lalithasaram/Data/Meera.ttf",
					context);
			viewHolder.sura.setTypeface(mfont);
			viewHolder.sura.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					JumpActivity.suraSize * (float) 1.2);

		} else {
			// Otherwise, reuse the ViewHolder we set previously
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Lalithasaram.get_renderController().setMalayalamText(
				viewHolder.sura, suraList[position].replace("\u0d05\u0d4d", "\u0d05\u0d6f"),
				JumpActivity.suraSize * (float) 1.2);
		viewHolder.suraNo.setText(position + 1 + "");

		convertView.setTag(viewHolder);

		return convertView;

	}

}
