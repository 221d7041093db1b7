/*
 * Shows a fixed list of 114 suras. Each row has a padded number, the sura name drawn through the
 * app's text renderer, and a download toggle icon. Two parallel Boolean lists drive each row:
 * dList decides whether the row can be toggled at all, and dataList holds the selected flag that
 * clicks flip in place. The icon's tag string "position:state" carries the row index and state (0
 * unselected, 1 selected, 2 not toggleable). The name text and the row layout both hold the icon
 * as their tag, so a click on any of the three edits the same tag and the same dataList entry.
 */
package com.bramerel.lalithasaram.listadapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Index;

import java.util.ArrayList;

public class AddSuraListAdapter extends ArrayAdapter<Boolean> {

	private int mLayout;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private boolean status;
	/**
	 * Selected flag per row, indexed by list position; the click listeners write into this list,
	 * so the list passed to the constructor is changed in place.
	 */
	public ArrayList<Boolean> dataList;
	/**
	 * Reassigned on every getView call; the listeners never read it and reach the icon through
	 * view tags instead.
	 */
	private ViewHolder viewHolder;
	private String sura;
	private int _idFontSize;
	private int _suraFontSize;
	private int suraNumber;
	/**
	 * Per row, true means the icon toggles between selected and unselected; false shows the plain
	 * download icon with state 2.
	 */
	public ArrayList<Boolean> dList;
	public AddSuraListAdapter(Context context, int layout ,
			ArrayList<Boolean> list, ArrayList<Boolean> dlist) {
		super(context, layout, list);
		mContext = context;
		dataList = list;
		mLayout = layout;
		mLayoutInflater = LayoutInflater.from(context);
		dList = dlist;
	}	

	

	@Override
	public int getCount() {
		// The row count is fixed at 114 whatever the list sizes, so dataList, dList and
		// Lalithasaram.suraList must each hold at least 114 entries, or get() throws when the last
		// rows are bound.
		return 114;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new holder is only attached to the view at the end of getView, so any recycled
		// convertView already carries one in its tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(mLayout, null);
			viewHolder = new ViewHolder();
			viewHolder._id = convertView
					.findViewById(R.id.tv_row_id);
			viewHolder._sura = convertView
					.findViewById(R.id.dr_tv_sura);
			viewHolder._view = convertView.findViewById(R.id.v);
			viewHolder._cb_download = convertView
					.findViewById(R.id.dr_cb_download);

		} else {
			// recycle existing view
			viewHolder = (ViewHolder) convertView.getTag();
		}

		_idFontSize = Act_Index._idFontSize;
		_suraFontSize = Act_Index._suraFontSize;

		status = dataList.get(position);
		sura = Lalithasaram.suraList[position];
		
		
		// Row numbers shown to the user are 1-based, while the tags and dataList use the 0-based
		// position.
		suraNumber = position+1;
		
		//set values
		
		if(dList.get(position)){
			
			// A toggleable row takes its icon and tag from the selected flag; for example,
			// position 4 selected gives tag "4:1" and the filled icon.
			if(status){
				viewHolder._cb_download.setImageDrawable(ContextCompat
						.getDrawable(mContext, R.drawable.downc));
				
				viewHolder._cb_download.setTag(position + ":1");
				viewHolder._sura.setTag(viewHolder._cb_download);
				viewHolder._view.setTag(viewHolder._cb_download);
				
			}else{
				viewHolder._cb_download.setTag(position + ":0");
				viewHolder._sura.setTag(viewHolder._cb_download);
				viewHolder._view.setTag(viewHolder._cb_download);
				viewHolder._cb_download.setImageDrawable(ContextCompat
						.getDrawable(mContext, R.drawable.unselect));
			}
			
			
		}else{
			viewHolder._cb_download.setImageDrawable(ContextCompat
					.getDrawable(mContext, R.drawable.down));
			// State 2 contains neither ":0" nor ":1", so the click handlers leave these rows
			// untouched.
			viewHolder._cb_download.setTag(position + ":2");
			viewHolder._sura.setTag(viewHolder._cb_download);
			viewHolder._view.setTag(viewHolder._cb_download);
		}
		
			

		viewHolder._sura.setGravity(Gravity.LEFT);
		
		
		// Leading spaces line up the numbers by digit count: 7 becomes "    7", 42 becomes "  42"
		// and 114 stays "114".
		if(suraNumber < 10){
			
			viewHolder._id.setText("    "+suraNumber);	
		}else{
			if(suraNumber<100){
				viewHolder._id.setText("  "+suraNumber);
			}else{
				viewHolder._id.setText(""+suraNumber);
			}
		}
		
		
		
		
		
		
		Lalithasaram.get_renderController().setArabicText(viewHolder._sura, sura,
				0);

		// The row index is parsed from the tag, not taken from the captured position, so the
		// handler acts on whichever sura the recycled view currently shows. Clicking "3:0" sets
		// dataList[3] true, swaps in the filled icon and retags it "3:1"; a second click reverses
		// all three.
		viewHolder._cb_download.setOnClickListener(new View.OnClickListener() {
			
		
			@Override
			public void onClick(View v) {
				
			if(v.getTag().toString().contains(":0")){
				dataList.set(Integer.parseInt(v.getTag().toString().split(":")[0]), true);
				((ImageView)v).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.downc));
				v.setTag((v.getTag().toString()).replace(":0", ":1"));
				System.out.println((v.getTag().toString()).replace(":0", ":1"));
			}else{
				if(v.getTag().toString().contains(":1")){
					dataList.set(Integer.parseInt(v.getTag().toString().split(":")[0]), false);
					((ImageView)v).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.unselect));
					System.out.println((v.getTag().toString()).replace(":1", ":0"));
					v.setTag((v.getTag().toString()).replace(":1", ":0"));
				}	}
						
				v.refreshDrawableState();
			}});
		viewHolder._sura.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				
			 // The name's tag was set to the icon during binding, so v is swapped to the icon and
			 // the same toggle runs on it, keeping the icon, the tag and dataList in step.
			 v = (View)v.getTag();
			if(v.getTag().toString().contains(":0")){
				dataList.set(Integer.parseInt(v.getTag().toString().split(":")[0]), true);
				((ImageView)v).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.downc));
				v.setTag((v.getTag().toString()).replace(":0", ":1"));
				System.out.println((v.getTag().toString()).replace(":0", ":1"));
			}else{
				if(v.getTag().toString().contains(":1")){
					dataList.set(Integer.parseInt(v.getTag().toString().split(":")[0]), false);
					((ImageView)v).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.unselect));
					System.out.println((v.getTag().toString()).replace(":1", ":0"));
					v.setTag((v.getTag().toString()).replace(":1", ":0"));
				}	}
						
				v.refreshDrawableState();
				
			}});
		
		viewHolder._view.setOnClickListener(new View.OnClickListener() {
			
					
			@Override
			public void onClick(View v) {
				
				
			 	// The same swap as for the name: the row layout's tag is the icon, so a tap
			 	// anywhere on the row toggles it.
			 	v = (View)v.getTag();
			
			if(v.getTag().toString().contains(":0")){
				dataList.set(Integer.parseInt(v.getTag().toString().split(":")[0]), true);
				((ImageView)v).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.downc));
				v.setTag((v.getTag().toString()).replace(":0", ":1"));
				System.out.println((v.getTag().toString()).replace(":0", ":1"));
			}else{
				if(v.getTag().toString().contains(":1")){
					dataList.set(Integer.parseInt(v.getTag().toString().split(":")[0]), false);
					((ImageView)v).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.unselect));
					System.out.println((v.getTag().toString()).replace(":1", ":0"));
					v.setTag((v.getTag().toString()).replace(":1", ":0"));
				}	}
				
				v.refreshDrawableState();
				
				
				
				}});
		
		

		convertView.setTag(viewHolder);

		return convertView;

	}

	private class ViewHolder {

		public TextView _id;
		public TextView _sura;
		public ImageView _cb_download;
		public RelativeLayout _view;
	}

}
