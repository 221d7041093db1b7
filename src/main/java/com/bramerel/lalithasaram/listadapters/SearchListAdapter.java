/*
 * Shows search results as single text rows. Each row holds the matched aya part and a reference,
 * drawn as Arabic when the search type is 1 and as Malayalam otherwise. Every row view is tagged
 * with its sura and aya ids.
 */
package com.bramerel.lalithasaram.listadapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.datastructures.SearchListItem;

import java.util.ArrayList;

public class SearchListAdapter extends  ArrayAdapter<SearchListItem>
{

	private LayoutInflater inflater; 
    private Typeface myTypeFace;
    /**
     * A value of 1 means Arabic results with the sura name. Any other value means Malayalam
     * results with the sura id.
     */
    private int malOrArbSearch;

  
       int resource; 
      Context context;
      
	ArrayList<SearchListItem> data=null;

		


	public SearchListAdapter(Context context, int resource,int malOrArb,
			ArrayList<SearchListItem> objects) {
		super(context, resource, objects);
        this.context = context; 
        this.data = objects;
        this.resource= resource ; 
	    inflater=LayoutInflater.from(context);
	    
	    this.malOrArbSearch=malOrArb;
	}	
	
	public static class ViewHolder
	{
		public TextView word;
		
	}
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		SearchListItem item;
	    ViewHolder wordHolder=null;
	    item = data.get(position);
	    if(convertView==null){
	    	wordHolder = new ViewHolder();
	    	convertView =inflater.inflate(resource, parent,false);
	    	wordHolder.word=convertView.findViewById(R.id.sw_item_text);

	    } 
	    else
	    {
	    	// Recycled views always carry a holder, because every row is tagged below before it is
	    	// returned.
	    	wordHolder = (ViewHolder) convertView.getTag();
	     }

	    if(malOrArbSearch==1)
	    {
              // "..." is added only when the untrimmed part is exactly 65 characters long, or 70
              // for Malayalam. The length is checked before trimming.
              Lalithasaram.get_renderController().setArabicText(wordHolder.word, item._ayaPart.trim()+(item._ayaPart.length()==65?"...":"")+" (" + item._sName+" : "+item._ayaId+") ", 0);

        }
	    else
	    {
            Lalithasaram.get_renderController().setMalayalamText(wordHolder.word, item._ayaPart.trim() + (item._ayaPart.length()==70?"...":"")+"(" + item._sId+":"+item._ayaId+") ", 0);

	    }
	    // Sets "suraId:ayaId" on the text view, e.g. "2:255", so a click handler can read the
	    // reference from the view.
	    wordHolder.word.setTag(item._sId+":"+item._ayaId);	   
	    convertView.setTag(wordHolder);

	    return convertView;

	}

}
