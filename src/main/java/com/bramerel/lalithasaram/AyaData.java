/*
 * Builds display strings for one aya, such as its text, meaning, audio file paths and word
 * meanings, from the t_aya table. Each getter calls readDB, which opens a readable database and
 * leaves a cursor in the shared cr field. The getter then reads columns by index and closes the
 * cursor and database. Before querying, most getters check the static correction list in
 * Lalithasaram. If the sura has a list and a Node matches the id, a corrected variant runs that
 * cites a two-aya range instead of a single aya.
 */
package com.bramerel.lalithasaram;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bramerel.lalithasaram.datastructures.Node;
import com.bramerel.lalithasaram.fragments.WordMeaning;

import java.util.ArrayList;

public class AyaData {
	DBlalitham db;
	private Cursor cr;
	private SQLiteDatabase sqldb;
	Context _context;
	// Tail
	private static final boolean _TAIL = true;
	private static final boolean _NO_TAIL = false;
	private final WordMeaning wrd;

	public AyaData(Context context) {
		db = new DBlalitham(context);
		_context = context;
		wrd = new WordMeaning(context);
	}

	/**
	 * Column indexes used by callers: 0 s_no, 1 aya_no, 2 aya, 3 meaning, 4 qirat_url, 5 audiourl.
	 * The result replaces the shared cursor, so every read must happen before the next readDB
	 * call.
	 */
	private void readDB(int ayaid) {
		sqldb = db.dbhlpr.getReadableDatabase();
		String query = "select s_no,aya_no,aya,meaning,qirat_url,audiourl from t_aya where  aya_id="
				+ ayaid;
		cr = sqldb.rawQuery(query, null);
	}

	/**
	 * The correction list is built lazily on first use. A zero in suraArray means the sura has no
	 * correction list, and the code falls through to the plain query.
	 */
	public String getAya(int sNo, int ayaid) {
		if (Lalithasaram.suraArray == null) {
			Lalithasaram.initialize_AyaCurrectionList();
		}
		if (Lalithasaram.suraArray[sNo] != 0) {

			Node n = Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[sNo]].findNode(ayaid);

			if (n != null) {
				return getAya_Corrected(n, sNo, ayaid, _TAIL);
			}
		}

		readDB(ayaid);
		cr.moveToFirst();
		// The column 2 read must come before getAyaTail, because getAyaTail reuses the same cursor
		// row and then closes it.
		return cr.getString(2) + "\n " + getAyaTail(ayaid);
	}

	public String getAyaNoCurrection(int ayaid) {

		readDB(ayaid);
		cr.moveToFirst();
		return cr.getString(2);
	}

	/**
	 * Runs two queries: one for this row's text and aya number, and one for row ayaid + 1 to get
	 * the closing aya number. For example, sno 2 with aya_no values "5" and "6" appends " (ഖുർആൻ
	 * 2:5-6)". The caller must pass tail as true for the range to be added.
	 */
	private String getAya_Corrected(Node n, int sno, int ayaid, boolean tail) {
		readDB(ayaid);
		cr.moveToFirst();
		String intro = cr.getString(2);
		String firstaya = cr.getString(1);
		cr.close();
		db.close();
		readDB(ayaid + 1);
		cr.moveToFirst();
		String secondaya = cr.getString(1);
		cr.close();
		db.close();

		String strAya = "";

		if (tail) {
			strAya = " (ഖുർആൻ " + sno + ":" + firstaya + "-" + secondaya + ")";
			intro = intro + strAya;
		}

		return intro;
	}

	public String getBoth(int sNo, int ayaid) {
		if (Lalithasaram.suraArray == null) {
			Lalithasaram.initialize_AyaCurrectionList();
		}
		if (Lalithasaram.suraArray[sNo] != 0) {

			Node n = Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[sNo]].findNode(ayaid);

			if (n != null) {
				return getBoth_Corrected(n, sNo, ayaid, _TAIL);
			}
		}
		readDB(ayaid);
		cr.moveToFirst();
		return cr.getString(2) + " \n " + cr.getString(3) + "\t"
				+ getAyaTail(ayaid);
	}

	/**
	 * Here the closing aya number is computed as firstaya + 1 instead of being queried. aya_no
	 * must therefore parse as an int, or parseInt throws NumberFormatException. The replaceAll
	 * strips every digit from the meaning, so "ab12c" becomes "abc".
	 */
	private String getBoth_Corrected(Node n, int sno, int ayaid, boolean tail) {
		readDB(ayaid);
		cr.moveToFirst();
		String meaning = cr.getString(3).replaceAll("\\d", "");
		String intro = cr.getString(2);
		String firstaya = cr.getString(1);
		cr.close();
		db.close();
		if (tail) {
			String strAya = "\t" + "(ഖുർആൻ " + sno + ":" + firstaya + "-"
					+ (Integer.parseInt(firstaya) + 1) + ")";
			meaning = meaning + strAya;
		}

		return intro + "\n" + meaning;
	}

	// Tail for Aya Text
	private String getAyaTail(int ayaid) {
		// Reads whatever row the shared cursor holds, so the caller must have run readDB for this
		// aya first. It closes both the cursor and the database, so nothing may read cr after it.
		cr.moveToFirst();
		String result = "(ഖുർആൻ " + cr.getString(0) + ":" + cr.getString(1) + ")";
		cr.close();
		db.close();
		return result;
	}

	/**
	 * The path is the install location plus a fixed folder, the qirat_url column and ".mp3".
	 */
	public String getAyaAudioPath(int ayaid) {
		readDB(ayaid);
		cr.moveToFirst();
		String path = Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/qirath/"
				+ cr.getString(4) + ".mp3";
		cr.close();
		db.close();

		return path;
	}

	/**
	 * Same layout as the qirath path, but it uses the audiourl column under the trans folder.
	 */
	public String getTransAudioPath(int ayaid) {
		readDB(ayaid);
		cr.moveToFirst();
		String path = Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/trans/"
				+ cr.getString(5) + ".mp3";
		cr.close();
		db.close();

		return path;
	}

	/**
	 * Both branches return the meaning with no reference tail. The corrected branch passes
	 * _NO_TAIL, and the plain branch strips digits the same way as getAyaMeaning.
	 */
	public String getAyaMeaningWithOutTail(int ayaid, int sno, int ayano) {
		if (Lalithasaram.suraArray == null) {
			Lalithasaram.initialize_AyaCurrectionList();
		}
		if (Lalithasaram.suraArray[sno] != 0) {

			Node n = Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[sno]].findNode(ayaid);

			if (n != null) {

				return getAyaMeaning_Corrected(n, sno, ayaid, _NO_TAIL);
			}
		}
		readDB(ayaid);
		cr.moveToFirst();
		String strMeaning = cr.getString(3).replaceAll("\\d", "");

		cr.close();
		db.close();
		return strMeaning;

	}

	/**
	 * The plain branch leaves the cursor open for getAyaTail, which closes it after adding the
	 * single-aya reference.
	 */
	public String getAyaMeaning(int sNo, int ayaid) {
		if (Lalithasaram.suraArray == null) {
			Lalithasaram.initialize_AyaCurrectionList();
		}
		if (Lalithasaram.suraArray[sNo] != 0) {

			Node n = Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[sNo]].findNode(ayaid);

			if (n != null) {
				return getAyaMeaning_Corrected(n, sNo, ayaid, _TAIL);
			}
		}

		readDB(ayaid);
		cr.moveToFirst();
		String strMeaning = cr.getString(3).replaceAll("\\d", "");
		return strMeaning + "\t" + getAyaTail(ayaid);
	}

	/**
	 * The digits are stripped before the optional range tail is added, so the tail's own numbers
	 * stay intact.
	 */
	public String getAyaMeaning_Corrected(Node n, int sno, int ayaid,
			boolean tail) {
		readDB(ayaid);
		cr.moveToFirst();
		String intro = cr.getString(3).replaceAll("\\d", "");
		String firstaya = cr.getString(1);
		cr.close();
		db.close();
		if (tail) {
			String strAya = " " + "(ഖുർആൻ " + sno + ":" + firstaya + "-"
					+ (Integer.parseInt(firstaya) + 1) + ")";
			intro = intro + strAya;
		}
		return intro;
	}

	/**
	 * pos is the key used for the Node lookup. A match reports the range n.startayano to
	 * n.startayano + 1, for example "5-6"; otherwise the given aya is reported.
	 */
	public String get_aya_info(int sura, int aya, int pos) {
		if (Lalithasaram.suraArray == null) {
			Lalithasaram.initialize_AyaCurrectionList();
		}
		if (Lalithasaram.suraArray[sura] != 0) {

			Node n = Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[sura]].findNode(pos);

			if (n != null) {
				return " Sura : " + sura + " Aya  : " + n.startayano + "-"
						+ (n.startayano + 1);
			}
		}

		return " Sura : " + sura + " Aya  : " + aya;
	}

	/**
	 * Maps the position to sura and aya, then prints the uncorrected aya text, one "meaning :
	 * word" line per entry and a sura:aya reference.
	 */
	public String getAyaWordMeaning(int position) {
		WordMeaning w = new WordMeaning(_context);
		int[] chunk = db.getSuraAndAya(position);
		int sura = chunk[0];
		int aya = chunk[1];

		ArrayList<WordMeaning.Word> searchedElements = null;

		searchedElements = new ArrayList<WordMeaning.Word>();

		searchedElements = w.getWordMeaning(sura, aya, searchedElements);

		String strMeaning = getAyaNoCurrection(position) + "\n";

		for (int i = 0; i < searchedElements.size(); i++) {
			strMeaning = strMeaning + "" + searchedElements.get(i)._meaning
					+ "   :   " + searchedElements.get(i)._word + "\n";
		}
		strMeaning = strMeaning + "(ഖുർആൻ " + sura + ":" + aya + ")";

		return strMeaning;
	}

	/**
	 * The list is looked up with findNodeWithSura_aya(aya), and a match chooses the connected-ayas
	 * word list. The first entry prints as word, then meaning, then a blank line; later entries
	 * print as "meaning : word". If position + 1 is in combinedSecondAya, the tail names two ayas,
	 * so sura 2 aya 5 gives "(Sura : 2 - Aya : 5,6)". A null list yields an empty string.
	 */
	public String getWordMeaning(int position) {
		int[] chunk = Lalithasaram.getDB().getSuraAndAya(position);
		int sura = chunk[0];
		int aya = chunk[1];
		Lalithasaram.getDB().getSuraName(sura);
		ArrayList<WordMeaning.Word> searchedElements = null;
		if (Lalithasaram.suraArray[sura] != 0)
		{
			Node n = Lalithasaram.ayaCurrectionList[Lalithasaram.suraArray[sura]].findNodeWithSura_aya(aya);

			if (n != null) {
				searchedElements = wrd.getAyaAndMeaning(sura, aya);
				searchedElements = wrd.getWordMeaningForConnectedAyas(sura, aya,
						searchedElements);
			}
			else{
				searchedElements = wrd.getAyaAndMeaning(sura, aya);
				searchedElements = wrd.getWordMeaning(sura, aya, searchedElements);
			}
		}
		else{
			searchedElements = wrd.getAyaAndMeaning(sura, aya);
			searchedElements = wrd.getWordMeaning(sura, aya, searchedElements);
		}

		String strMeaning = "";
		if (searchedElements != null) {
			for (int i = 0; i < searchedElements.size(); i++) {
				if (i == 0) {
					strMeaning = strMeaning + ""
							+ searchedElements.get(i)._word + "\n"
							+ searchedElements.get(i)._meaning + "\n\n";
				} else {

					strMeaning = strMeaning
							+ ""
							+ searchedElements.get(i)._meaning
							+ "   :   "
							+ searchedElements.get(i)._word
							+ "\n";
				}
			}

			if (Lalithasaram.combinedSecondAya.containsKey(Integer.valueOf(position + 1))) {
				strMeaning = strMeaning + "(Sura : " + sura + " - Aya : " + aya  + "," + (aya+1) +  ")";
			}
			else{
				strMeaning = strMeaning + "(Sura : " + sura + " - Aya : " + aya  + ")";
			}
		}
		return strMeaning;
	}

}
