package com.bramerel.lalithasaram.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;

import java.util.ArrayList;

/**
 * Rows of Act_WordMeaning. Row 0 holds the aya and its meaning (word_list_row_aya); the others
 * hold one word and its meaning in the given row layout. Sizes are in sp.
 */
public class WordListAdapter extends ArrayAdapter<WordMeaning.Word> {

	private LayoutInflater inflater;
	private int resource;
	private int arabSize, malSize;

	public WordListAdapter(Context context, int resource, ArrayList<WordMeaning.Word> objects,
			int arabSize, int malSize) {
		super(context, resource, objects);
		this.resource = resource;
		this.arabSize = arabSize;
		this.malSize = malSize;
		inflater = LayoutInflater.from(context);
	}

	public static class ViewHolder {
		public TextView word;
		public TextView meaning;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(position == 0 ? R.layout.word_list_row_aya : resource,
					parent, false);
			holder = new ViewHolder();
			holder.word = convertView.findViewById(R.id.wrd_lst_word);
			holder.meaning = convertView.findViewById(R.id.wrd_lst_meaning);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		WordMeaning.Word item = getItem(position);
		Lalithasaram.get_renderController().setArabicText(holder.word, item._word, arabSize);
		Lalithasaram.get_renderController().setMalayalamText(holder.meaning, item._meaning, malSize);
		return convertView;
	}
}
