/*
 * Draws playlist rows from the static MyPlayerControll.playlist, not from the adapter's own items.
 * getCount and getView both read that list, so it must be loaded before the adapter is shown. Each
 * row shows the sura number and its name from Lalithasaram.suraList, rendered as Arabic text.
 */
package com.bramerel.lalithasaram.new_player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;

public class PlayListAdapter extends ArrayAdapter<String>{

	private Context context;
	private LayoutInflater mLayoutInflater;
	private int row_resource;
	/**
	 * Scratch slot that every getView call overwrites.
	 */
	private ViewHolder viewHolder;
	private Integer suraNo;
	private String sura;
public PlayListAdapter(Context context, int row_resource){
	super(context, row_resource);
	this.context = context;
	this.row_resource = row_resource;
	this.mLayoutInflater = LayoutInflater.from(this.context);
}
public class ViewHolder{
	public TextView _id;
	public TextView _sura;
}
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null ) {
			// Inflated without a parent, so layout parameters on the row's root element are not
			// applied.
			convertView = mLayoutInflater.inflate (this.row_resource, null);
			viewHolder = new ViewHolder ();
			viewHolder._id = convertView.findViewById(R.id.pl_tv_id);
			viewHolder._sura = convertView.findViewById(R.id.pl_tv_sura);
		}
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Sura numbers start at 1 while suraList is indexed from 0, so sura 2 reads suraList[1].
		sura = Lalithasaram.suraList[MyPlayerControll.playlist.list.get (position)-1];
		suraNo = MyPlayerControll.playlist.list.get  (position);
		Lalithasaram.get_renderController ().setArabicText(viewHolder._sura, sura, 0);
		viewHolder._id.setText (""+suraNo);
		// Padding is in pixels: 5 on the left and 10 on top.
		viewHolder._id.setPadding(5, 10, 0, 0);
		convertView.setTag (viewHolder);
		return convertView;
	}
	
	public int getCount() {
			return MyPlayerControll.playlist.list.size();
	}
}
