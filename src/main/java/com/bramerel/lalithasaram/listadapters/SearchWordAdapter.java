/*
 * Binds plain string items into rows of the given layout, both in the closed view and in the
 * drop-down list. The adapter is built with no items, so rows appear only for items added through
 * the ArrayAdapter methods. Both view methods inflate, set the me_quran.ttf typeface once on a new
 * row, then set the item's text.
 */
package com.bramerel.lalithasaram.listadapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.cache.FontCache;

public class SearchWordAdapter extends ArrayAdapter {
	private LayoutInflater inflater; 
	private Typeface myTypeFace;
	
	private String[] suraList;
	/**
	 * One holder field is shared by getView and getDropDownView. Each call overwrites it with the
	 * holder of the row being bound.
	 */
	private ViewHolder viewHolder;
	   private int rowLayout;
	      private Context context; 
	
	private int malOrArab;

	public SearchWordAdapter(Context context, int rowLayout,int malOrArb) {
		super(context, rowLayout);
      this.context = context; 
      
      inflater=LayoutInflater.from(context);
      this.rowLayout= rowLayout ; 
      this.malOrArab= malOrArb ; 
		
	}	

public View getView(int position, View convertView, ViewGroup parent) {
    
    if (convertView == null)	
    {
    	this.viewHolder = new ViewHolder();
    	convertView =inflater.inflate(rowLayout, parent,false);
        this.viewHolder.word=convertView.findViewById(R.id.sw_item_text);
         // The typeface is set only when a row is inflated, and a recycled row keeps it.
         myTypeFace = FontCache.get("Lalithasaram/Data/me_quran.ttf",this.context);
         
         this.viewHolder.word.setTypeface(myTypeFace);
    } 
    else
    	{
    	this.viewHolder = (ViewHolder) convertView.getTag();
     }

    
    // Row text is the item's toString().
    this.viewHolder.word.setText(this.getItem(position).toString());
    convertView.setTag(this.viewHolder);



    return convertView;

}

/**
 * Caches the row's text view, stored as the view tag so recycled rows skip the lookup.
 */
class ViewHolder
{
	TextView word;
}



/**
 * This method overrides the ArrayAdapter getDropDownView method and allows you to use 
 * your custom spinner.
 */
@Override
public View getDropDownView(int position, View convertView, ViewGroup parent)
 {

    // Uses the same inflate-or-reuse steps as getView, so drop-down rows match the closed view.
    if (convertView == null)	
    {
    	
    	this.viewHolder = new ViewHolder();
    	
        
        convertView = inflater.inflate(rowLayout, parent,  false);
        this.viewHolder.word=convertView.findViewById(R.id.sw_item_text);

         myTypeFace = FontCache.get("Lalithasaram/Data/me_quran.ttf",this.context);
        
        this.viewHolder.word.setTypeface(myTypeFace);
    } 
    else
    	{
    	this.viewHolder = (ViewHolder) convertView.getTag();
     }

    this.viewHolder.word.setText(this.getItem(position).toString());
    convertView.setTag(this.viewHolder);
   
    
    
    return convertView;
}

		

}
