/*
 * Backs an expandable list in which each group is a title string and its children are the
 * ArrayList<String> at the same index in childtems. Both headers and children draw their text
 * through the app's Malayalam renderer. setInflater must be called before the list is displayed,
 * because getGroupView and getChildView use the inflater and activity, and only that method sets
 * them. Three fixed titles are drawn as blank, one-pixel, invisible headers. getGroup and getChild
 * return null and every id is 0, so only positions identify items.
 */
package com.bramerel.lalithasaram.listadapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.utilities.CustomReshaper;
import com.bramerel.lalithasaram.utilities.Wrapper;

import java.util.ArrayList;

public class AnexListAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to resolve the header text color.
     */
    private Activity activity;
    private ArrayList<String> child;
    private ArrayList<String> parentItems;
    /**
     * Element i must be an ArrayList<String> for group i; getChildrenCount and getChildView cast
     * it.
     */
    private ArrayList<Object> childtems;
    private LayoutInflater inflater;
    private Typeface font;
    Wrapper wrapper;
    /**
     * Set to 1 while a header being bound is one of the hidden titles; reset at the start of every
     * getGroupView call.
     */
    private int flag;


    /**
     * The constructor leaves inflater and activity unset; see setInflater.
     */
    public AnexListAdapter(ArrayList<String> parentItems, ArrayList<Object> childtems) {
        this.parentItems = parentItems;
        this.childtems = childtems;
        wrapper = new Wrapper();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return ((ArrayList<?>) childtems.get(groupPosition)).size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        TextView textView;
        child = (ArrayList<String>) childtems.get(groupPosition);

        if (convertView == null) {
            // Each child row comes from group_x and must contain textView1.
            convertView = inflater.inflate(R.layout.group_x, null);
        }

        textView = convertView.findViewById(R.id.textView1);

        String str = child.get(childPosition);
        Lalithasaram.get_renderController().setMalayalamText(textView, str, 18);

        // Giving the row a listener with no body makes it clickable, so taps on children are taken
        // by the row and do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        return convertView;

    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return parentItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        flag = 0;
        // A row hidden for one of the groups below keeps its height and visibility, so it is not reused.
        if (convertView == null || convertView.getVisibility() != View.VISIBLE) {
            convertView = inflater.inflate(R.layout.row_x, null);
        }

        String str = parentItems.get(groupPosition);
        // A title matching one of these three fixed strings is marked for hiding and its text is
        // blanked.
        if (str.equals("\u0d16\u0d41\u0d30\u0d4d\u200d\u0d06\u0d28\u0d4d\u200d \u0d38\u0d28\u0d4d\u0d26\u0d47\u0d36\u0d02")
                || str.equals("\u0d1c\u0d3f\u0d39\u0d3e\u0d26\u0d4d")
                || str.equals("\u0d15\u0d3e\u0d2b\u0d3f\u0d30\u0d4d\u200d")) {
            flag = 1;
            str = "";
        }

        CustomReshaper reshaper = Lalithasaram.get_renderController();
        // The root of row_x must be a CheckedTextView for this cast.
        CheckedTextView ctv = (CheckedTextView) convertView;

        reshaper.setMalayalamText(ctv, str, 24);

        if (flag == 0) {
            ctv.setBackgroundResource(R.drawable.blue_button_shade_boarder);
            ctv.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
        } else {
            // A hidden header keeps its one-pixel height and INVISIBLE state on the view, which is
            // why such views are not recycled above.
            ctv.setHeight(1);
            ctv.setVisibility(View.INVISIBLE);
        }
        // The check mark mirrors whether the group is expanded, and the tag gives click code the
        // group index.
        ctv.setChecked(isExpanded);
        ctv.setTag(groupPosition);

        return convertView;

    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {


        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not stable, which matches getGroupId and getChildId always returning 0.
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return false;
    }


    /**
     * Must be called before the adapter is used; the inflater builds every row and the activity
     * supplies the header text color.
     */
    public void setInflater(LayoutInflater inflater, Activity activity) {
        this.inflater = inflater;
        this.activity = activity;
    }

}
