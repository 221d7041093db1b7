package com.bramerel.lalithasaram.fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bramerel.lalithasaram.Lalithasaram;

import java.util.ArrayList;

/**
 * Reads an aya's text and meaning from t_aya and its words with their meanings from t_wordlist.
 * Ayas are given by sura number and aya number within the sura.
 */
public class WordMeaning {

	/**
	 * One row of a word list: an Arabic word and its meaning, or, as the first row from
	 * getAyaAndMeaning, the whole aya and the aya's meaning.
	 */
	public static class Word {
		public String _word;
		public String _meaning;
	}

	/**
	 * The database is the app's shared one (Lalithasaram.getDB()), so the context is not kept.
	 */
	public WordMeaning(Context context) {
	}

	/**
	 * A new list holding the aya text and its meaning as its one row, or null when the aya is
	 * not in t_aya.
	 */
	public ArrayList<Word> getAyaAndMeaning(int sura, int aya) {
		ArrayList<Word> list = addWords("select aya,meaning from t_aya where s_no=? and aya_no=?",
				new String[] { String.valueOf(sura), String.valueOf(aya) }, new ArrayList<Word>());
		return list.isEmpty() ? null : list;
	}

	/**
	 * Adds the words of the aya to list, in word order, and returns list.
	 */
	public ArrayList<Word> getWordMeaning(int sura, int aya, ArrayList<Word> list) {
		return addWords("select word,meaning from t_wordlist where sura=? and aya=? order by word_no",
				new String[] { String.valueOf(sura), String.valueOf(aya) }, list);
	}

	/**
	 * Adds the words of the aya and of the next aya, which is shown together with it, to list and
	 * returns list.
	 */
	public ArrayList<Word> getWordMeaningForConnectedAyas(int sura, int aya, ArrayList<Word> list) {
		return addWords("select word,meaning from t_wordlist where sura=? and (aya=? or aya=?) "
				+ "order by aya,word_no",
				new String[] { String.valueOf(sura), String.valueOf(aya), String.valueOf(aya + 1) }, list);
	}

	private ArrayList<Word> addWords(String query, String[] args, ArrayList<Word> list) {
		SQLiteDatabase sqldb = Lalithasaram.getDB().dbhlpr.getReadableDatabase();
		Cursor cr = sqldb.rawQuery(query, args);
		while (cr.moveToNext()) {
			Word word = new Word();
			word._word = cr.getString(0);
			word._meaning = cr.getString(1);
			list.add(word);
		}
		cr.close();
		return list;
	}
}
