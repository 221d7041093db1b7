/*
 * Supplies rows for an index list in one of two modes: juz, where each row shows its number, or
 * hizb, where each value is split into a hizb number and a quarter. Every row is read from a map
 * under the key "tvjuz" and drawn into the juz_row layout.
 */
package com.bramerel.lalithasaram.listadapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Index;

import java.util.ArrayList;
import java.util.HashMap;

public class MySimpleAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, Integer>> data;
	private LayoutInflater inflater=null;
	
	/**
	 * Mode 1 selects hizb rows. Any other value draws juz rows.
	 */
	private int mode;
	private int mode_juz=0;
	private int mode_hizb=1;
	
	
	public MySimpleAdapter(Activity a, ArrayList<HashMap<String, Integer>> d, LayoutInflater inflater , int mode) {
		activity = a;
		data=d;
		this.inflater = inflater;
		this.mode = mode;
		
		
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if(convertView == null)
			vi =inflater.inflate(R.layout.juz_row, null);

		TextView juzTv = vi.findViewById(R.id.tvjuz); 
		LinearLayout llList= vi.findViewById(R.id.lllist);
		
		HashMap<String, Integer> row = data.get(position);
		int val = row.get("tvjuz");
		// Hizb values count quarters from 1. For example, value 6 gives hizb index 1 and quarter
		// 1, shown as "1/4". Value 5 gives quarter 0, shown as hizb number 2 on the disc.
		int valhizb=(val-1)/4;
		int valhizbindex=(val-1)%4;
		if (mode == mode_hizb)
		{

			llList .setBackgroundColor(ContextCompat.getColor(activity, R.color.general_shade1));
			juzTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Act_Index._hizbSize);//set the hizb text size to global value

			switch(valhizbindex)
			{ case 0:
				// The disc again, which a recycled quarter row had cleared.
				juzTv.setBackgroundResource(R.drawable.hizb);
				juzTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Act_Index._hizbSize);
				juzTv.setText(""+(valhizb+1));
				break;
			case 1:
				// Quarter rows clear the disc background that a recycled whole-hizb row may carry.
				juzTv.setBackgroundResource(0);
				juzTv.setText("1/4");
				break;
			case 2:
				juzTv.setBackgroundResource(0);
				juzTv.setText("1/2");
				break;
			case 3:
				juzTv.setBackgroundResource(0);
				juzTv.setText("3/4");
				break;
			}

		}
		else
		{
			llList .setBackgroundColor(ContextCompat.getColor(activity, R.color.index_juz));
			juzTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Act_Index._juzbSize);//set the juz text size to global value

			juzTv.setTypeface(Typeface.DEFAULT);

			juzTv. setText(""+val);
			juzTv.setTextColor(ContextCompat.getColor(activity, R.color.juz_color));

		}

		return vi;
	}

}
