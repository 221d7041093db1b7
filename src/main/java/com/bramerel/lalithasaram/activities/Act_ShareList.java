/*
 * Shows four fixed share options in a list and returns the user's choice to the calling screen.
 * Tapping a row stores its index in `Act_Pages._shareItem_Selected` and returns index + 1 as the
 * result code. Back returns 0. A nested adapter inflates each row and hides the divider under the
 * last row.
 */
package com.bramerel.lalithasaram.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.lalithasaram.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the share options as a list and returns the selected option
 * as the activity result.
 */ 
public class Act_ShareList extends Activity{ 
	private Act_ShareList activity;
	
    /**
     * The array order fixes the result codes: the first entry returns 1 and the fourth returns 4.
     */
    String[] listItems={"Share Aya","Share Meaning","Share Aya & Meaning","Share with Word Meaning"};       		// ... List items

	/**
	 * onCreate.<br>
	 * This is the usual standard creation of an activity
	 * @param savedInstanceState
	 * 
	 */
	 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_share_list);
        
        this.activity=this;
        final ListView lv=findViewById(R.id.lv_share_list);
		
        ArrayList<String> MyStringList = new ArrayList<String>();
        // ... Populate my list     
        for (String toAdd : listItems) {
          MyStringList.add(toAdd);
        }
        
        ShareListAdapter myAdapter= new ShareListAdapter(this, MyStringList);
        lv.setAdapter(myAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        		// The zero-based index goes to a static field on Act_Pages as well as into the
        		// result code.
        		Act_Pages._shareItem_Selected= position;		
        		
        		// Adds 1 so that 0 stays reserved for back; for example, tapping the second option
        		// returns 2.
        		activity.setResult(position+1);
        		activity.finish();
        		}
        });
	 }
	 
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 0 and finishes, and the key event still passes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	activity.setResult(0);
        	activity.finish();
        }
        return super.onKeyDown(keyCode, event);
	 }

	 
	 /**
	  * Shows the menu entries title as an item list.
	  * Adapter to display the ListView that contains the Items to display
	  * in the List View.
	  */
	 
	 public class ShareListAdapter extends ArrayAdapter<String> {
	        private Context mContext;
private List<String> list = new ArrayList<String>();

	        
	        /**
	         * Resource id 0 is passed because getView inflates share_list_item itself.
	         */
	        public ShareListAdapter(Context context, ArrayList<String> list) {
	            super(context, 0, list);
	            mContext = context;
	            this.list = list;
	        }
	        
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            View listItem = convertView;
	            // Inflates a row only when no recycled view is offered.
	            if(listItem == null)
	                listItem = LayoutInflater.from(mContext).inflate(R.layout.share_list_item,parent,false);
	            
	            final String currentItem = list.get(position);
	            final TextView itemText =listItem.findViewById(R.id.text1);
	            final View view= listItem.findViewById(R.id.devider);
	            // Index 3 is the last of the four options, so its divider is hidden; every other
	            // row shows its divider.
	            if(position==3)
	            	view.setVisibility(View.GONE);
	            else
	            	view.setVisibility(View.VISIBLE);
	            itemText.setText(currentItem); 
	            
	            // Stores the row index as the view's tag.
	            listItem.setTag(position);
	            return(listItem);
	        }
	        
	 }
}
