/*
 * Exercises search and bookmarking end to end from the index. start builds a fresh Device, opens
 * the index, copies the fonts of pages 1 and 604 and marks their zips downloaded. Tests then tap
 * through Act_Search, the bookmark chooser and form, the bookmark list and the index marks. Each
 * result is checked on screen through rows, hits and marked, and in the database through bookmarks
 * and count, which read t_bookmark and t_sura directly. Only start assigns device, so each test
 * calls it first; toIndex and the dialogs callbacks decide how the remember and delete dialogs get
 * answered.
 */
package com.bramerel.lalithasaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.bramerel.lalithasaram.activities.Act_BookMarkAya;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_Search;
import com.bramerel.lalithasaram.fragments.Mushaf;
import com.bramerel.lalithasaram.listadapters.ListViewSCA;
import com.bramerel.lalithasaram.utilities.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Issue 5: search, and bookmarks of ayas and pages (add, list, open, delete), driven as a user
 * from the index on the sample data. Pages 1 and 604 open in the Mushaf view with their page font
 * in place, as a finished download leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBookmarkTest {
	/**
	 * Assigned only by start, so a new device exists for each test.
	 */
	private Device device;

	@Test
	public void searchByArabicRootAndMeaningOpensHitHighlighted() {
		Activity search = menu(start(), R.id.action_search);
		Spinner mode = search.findViewById(R.id.s_search_mode);

		// Mode 2 is expected to find 1:1, 1:2, 112:1 and 112:2 for the query, each reduced by
		// places to its (sura:aya) text.
		mode.setSelection(2);
		device.rest();
		assertEquals(Arrays.asList("(1:1)", "(1:2)", "(112:1)", "(112:2)"), places(search("അല്ലാഹു", search), "\\(\\d+:\\d+\\)"));

		mode.setSelection(1);
		device.rest();
		AutoCompleteTextView root = search.findViewById(R.id.s_root);
		// The field takes focus before the text is typed, so its suggestion list can open.
		root.requestFocus();
		root.setText("رح");
		device.rest();
		root.showDropDown(); // the suggestions that the focused window shows
		device.rest();
		// performCompletion enters the suggestion at list position 0, the only one chosen here.
		root.setListSelection(0);
		root.performCompletion();
		device.rest();
		assertEquals("رحم", root.getText().toString());
		// The chosen root fills the word spinner with two entries; the hits show in the (sura name
		// : aya) form.
		assertEquals(2, ((Spinner) search.findViewById(R.id.s_word)).getCount());
		assertEquals(Arrays.asList("(الفاتحة : 1)", "(الفاتحة : 3)"), places(hits(search), "\\(\\S+ : \\d+\\)"));

		mode.setSelection(0);
		device.rest();
		List<String> hits = search("الرحمن", search);
		assertEquals(Arrays.asList("(الفاتحة : 1)", "(الفاتحة : 3)"), places(hits, "\\(\\S+ : \\d+\\)"));
		// The second hit starts with the Arabic of aya_id 3, which is 1:3 since sura 1 starts at
		// aya_id 1.
		assertTrue(hits.get(1).startsWith(ayaText(3)));
		ListView list = search.findViewById(R.id.s_list);
		// Tapping hit 1 (1:3) opens page 1, which is item 603 as items run backwards from page
		// 604.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Activity pages = device.rest();
		assertTrue(pages instanceof Act_Pages);
		assertEquals(604 - 1, Act_Pages.mPager.getCurrentItem());
		assertTrue(highlighted(pages, 3));
		assertFalse(highlighted(pages, 1));
	}

	/** In the list view (settings' view 1) a tapped hit opens its page with the hit's aya row highlighted. */
	@Test
	public void searchHitInTheListViewIsHighlighted() {
		Activity search = menu(start(), R.id.action_search);
		// The list view is set from the search screen itself, before the hit is tapped, so the
		// pages open in view 1.
		Utils.setPageView(search, 1);
		search("الرحمن", search);
		ListView list = search.findViewById(R.id.s_list);
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Activity pages = device.rest();
		assertTrue(pages instanceof Act_Pages);
		// Only the hit's row, 1:3, takes the tapped-row colour; the next row, 1:4, keeps its plain
		// background.
		assertTrue(listRowHighlighted(pages, 3));
		assertFalse(listRowHighlighted(pages, 4));
	}

	@Test
	public void ayaBookmarkIsSavedAndMarksSuraInIndex() {
		Activity pages = openSura(start(), 1);
		// Aya_id 4 is 1:4; chooser row 1 leads to the aya bookmark form.
		Activity form = choose(pages, 4, 1);
		assertTrue(form instanceof Act_BookMarkAya);
		// The form's tag is prefilled with the sura:aya place.
		assertEquals("1:4", text(form, R.id.b_et_tag));
		// The form's date is read back so the saved row can be compared whatever day the test
		// runs.
		String date = text(form, R.id.b_et_date);
		form.findViewById(R.id.b_b_save).performClick();
		assertTrue(device.rest() instanceof Act_Pages);
		// Row fields are type, sura, page, aya, c_aya, tag and date: sura 1, page 1, aya 4, aya_id
		// 4.
		assertEquals(Arrays.asList("aya 1 1 4 4 1:4 " + date), bookmarks());
		// Saving also sets bkd on the sura, which the index shows as the mark.
		assertEquals(1, count("select * from t_sura where s_id=1 and bkd=1"));

		Activity index = toIndex();
		assertTrue(index instanceof Act_Index);
		assertTrue(marked(index, 1));
		assertFalse(marked(index, 2));
	}

	@Test
	public void pageBookmarkComesFromTheChooser() {
		Activity pages = openSura(start(), 1);
		// Row 0 saves a page bookmark at once and returns to the pages with no form.
		assertTrue(choose(pages, 3, 0) instanceof Act_Pages);
		// The saved date is expected to be today's in the dd-MMM-yyyy pattern.
		String date = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
		// The page bookmark keeps the tapped aya (3 as aya and aya_id) and the tag Page:1.
		assertEquals(Arrays.asList("page 1 1 3 3 Page:1 " + date), bookmarks());
		assertEquals(1, count("select * from t_sura where s_id=1 and bkd=1"));
	}

	@Test
	public void bookmarksListedFromMoreOpenAndDelete() {
		Activity pages = openSura(start(), 1);
		saveAya(pages, 3);
		saveAya(pages, 4);
		pages.findViewById(R.id.OptionMore).performClick();
		device.rest().findViewById(R.id.textView11).performClick(); // Bookmark
		Activity list = device.rest();
		// Opened from More, the list gets the Sura extra -1, unlike the index mark, which lists a
		// single sura.
		assertEquals(-1, list.getIntent().getIntExtra("Sura", 0));
		assertEquals(Arrays.asList("1. 1:3 - (Sura:1 Aya:3)", "2. 1:4 - (Sura:1 Aya:4)"), rows(list));

		row(list, 0).findViewById(R.id.bl_tv_delete).performClick();
		device.rest();
		assertEquals(Arrays.asList("1. 1:4 - (Sura:1 Aya:4)"), rows(list));
		assertEquals(1, count("select * from t_bookmark"));
		// The sura mark stays while one bookmark of sura 1 is left.
		assertEquals(1, count("select * from t_sura where s_id=1 and bkd=1"));

		row(list, 0).findViewById(R.id.bl_tv_tag).performClick();
		Activity opened = device.rest();
		assertTrue(opened instanceof Act_Pages);
		// Opening a bookmark finishes both the old pages screen and the list.
		assertTrue(pages.isFinishing() && list.isFinishing());
		// Page 1 is item 603, and 1:4 is highlighted there.
		assertEquals(604 - 1, Act_Pages.mPager.getCurrentItem());
		assertTrue(highlighted(opened, 4));
	}

	/** add, add, delete the first, add: each bookmark keeps its row (the id is not a row count). */
	@Test
	public void bookmarkAddedAfterDeleteIsKept() {
		Activity pages = openSura(start(), 1);
		saveAya(pages, 3);
		saveAya(pages, 4);
		Activity list = menu(toIndex(), R.id.action_bookmarks);
		row(list, 0).findViewById(R.id.bl_tv_delete).performClick();
		device.rest();
		// Back from the list reaches the index, where sura 1 is opened again to add 1:5.
		saveAya(openSura(back(), 1), 5);
		// Five fields keep type, sura, page, aya and aya_id and drop the tag and date.
		assertEquals(Arrays.asList("aya 1 1 4 4", "aya 1 1 5 5"), trimmed(bookmarks(), 5));
	}

	/** The index mark lists one sura; "No" keeps the row; the last one's delete clears the mark. */
	@Test
	public void suraMarkListsItsBookmarksAndGoesWithTheLast() {
		// 6222 is 112:1 on page 604; the second save is 1:2, made after going back to the index.
		saveAya(openSura(start(), 112), 6222);
		saveAya(openSura(toIndex(), 1), 2);
		Activity index = toIndex();
		assertTrue(marked(index, 1) && marked(index, 112));

		// Tapping sura 1's mark lists only sura 1's bookmark, not 112:1's.
		mark(index, 1).performClick();
		Activity list = device.rest();
		assertEquals(Arrays.asList("1. 1:2 - (Sura:1 Aya:2)"), rows(list));
		// The delete dialog is answered No, and both rows must remain.
		device.dialogs = d -> Device.press(d, AlertDialog.BUTTON_NEGATIVE);
		row(list, 0).findViewById(R.id.bl_tv_delete).performClick();
		device.rest();
		assertEquals(2, count("select * from t_bookmark"));
		// Now the delete is confirmed; the last row's removal leaves only the empty text.
		device.dialogs = Device::pressPositive;
		row(list, 0).findViewById(R.id.bl_tv_delete).performClick();
		device.rest();
		assertEquals(Arrays.asList("No Bookmark Entry"), rows(list));
		assertEquals(Arrays.asList("aya 112 604 1 6222"), trimmed(bookmarks(), 5));

		// Back returns to the same index instance, whose marks must reflect the delete.
		assertTrue(back() == index);
		assertFalse(marked(index, 1));
		assertTrue(marked(index, 112));
	}

	/** Bookmark's own methods insert their rows and delete one by its t_id. */
	@Test
	public void bookmarkMethodsInsertAndDelete() {
		start();
		Bookmark bookmark = new Bookmark(device.app());
		bookmark.bookmarkAya(604, 6222, "aya");
		bookmark.bookmarkPage(1, 1, "page");
		// Giving the aya row t_id 7 makes deleteBookmark(7) target it alone.
		Lalithasaram.getDB().dbhlpr.getWritableDatabase().execSQL("update t_bookmark set t_id=7 where t_ayatext='aya'");
		bookmark.deleteBookmark(7);
		// Column 3 of the list cursor holds the third argument that the insert took; only "page"
		// is left.
		assertEquals(Arrays.asList("page"), column(bookmark.retriveBookmarkList(), 3));
	}

	/** An empty query changes nothing; a query without hits says so and empties the list. */
	@Test
	public void searchWithEmptyOrMissingText() {
		Activity search = menu(start(), R.id.action_search);
		// Two hits are shown for the query.
		assertEquals(2, search("الرحمن", search).size());
		// A blank query leaves the previous two hits and shows no toast.
		assertEquals(2, search("   ", search).size());
		assertEquals(0, ShadowToast.shownToastCount());
		// A query without hits empties the list, shows a toast and stays on the search screen.
		assertTrue(search("xyz", search).isEmpty());
		assertEquals("No Search Result.", ShadowToast.getTextOfLatestToast());
		assertTrue(device.top() == search);
	}

	/** The bookmark form saves nothing with an empty tag (it stays open) or on Cancel. */
	@Test
	public void bookmarkFormNeedsTagAndCancelSavesNothing() {
		Activity pages = openSura(start(), 1);
		Activity form = choose(pages, 3, 1);
		((TextView) form.findViewById(R.id.b_et_tag)).setText("");
		// With an empty tag the save leaves the form on top.
		form.findViewById(R.id.b_b_save).performClick();
		assertTrue(device.rest() == form);
		// Cancel returns to the pages, and neither t_bookmark nor any bkd flag changes.
		form.findViewById(R.id.b_b_cancel).performClick();
		assertTrue(device.rest() == pages);
		assertEquals(0, count("select * from t_bookmark"));
		assertEquals(0, count("select * from t_sura where bkd=1"));
	}

	// ---- helpers ----

	/** Starts the app to the index, with the fonts of pages 1 and 604 downloaded. */
	private Activity start() {
		device = new Device();
		Activity index = device.launch();
		// Data/ under the install location, where the page fonts are looked up by name.
		File data = new File(Lalithasaram.getInstallLocation(), "Lalithasaram/Data");
		ContentValues downloaded = new ContentValues();
		downloaded.put("fontstatus", 1);
		try {
			// Names are not padded here: QCF_P1.TTF and QCF_P604.TTF. Files.copy without
			// REPLACE_EXISTING throws if a target already exists.
			for (String page : new String[] { "1", "604" })
				Files.copy(new File(data, "QCF_BSML.TTF").toPath(), new File(data, "QCF_P" + page + ".TTF").toPath());
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		// Both zips are marked downloaded, though only the files for pages 1 and 604 are copied.
		Lalithasaram.getDB().dbhlpr.getWritableDatabase().update("t_linewise_page", downloaded,
				"fontzip in ('pages001002','pages603604')", null);
		return index;
	}

	private Activity menu(Activity activity, int item) {
		// A PopupMenu supplies an empty Menu. The activity fills it, and the item is selected
		// directly with no action bar involved.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(item));
		return device.rest();
	}

	private Activity back() {
		Activity top = device.top();
		// Down and up are both sent, as a real key press would.
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return device.rest();
	}

	/** Back from the pages, answering the remember dialog with "Goto Index". */
	private Activity toIndex() {
		// Back from the pages, answered with the negative button; later dialogs are answered yes.
		device.dialogs = d -> Device.press(d, AlertDialog.BUTTON_NEGATIVE);
		Activity index = back();
		device.dialogs = Device::pressPositive;
		return index;
	}

	private View indexRow(Activity index, int sura) {
		ListView list = index.findViewById(R.id.lv_index_sura);
		// Scrolls so the sura's row is laid out before it is looked up among the shown children.
		list.setSelection(sura - 1);
		device.rest();
		for (int i = 0; i < list.getChildCount(); i++)
			if (text(list.getChildAt(i), R.id.tv_row_id).equals("" + sura)) return list.getChildAt(i);
		throw new AssertionError("no index row " + sura);
	}

	private Activity openSura(Activity index, int sura) {
		indexRow(index, sura).findViewById(R.id.tv_sura).performClick();
		return device.rest();
	}

	private View mark(Activity index, int sura) {
		// tv_row_booked is the index row's bookmark mark; a visible mark means the sura has
		// bookmarks.
		return indexRow(index, sura).findViewById(R.id.tv_row_booked);
	}

	private boolean marked(Activity index, int sura) {
		return mark(index, sura).getVisibility() == View.VISIBLE;
	}

	/** Taps the aya, then Bookmark, then the chooser's row (0 page, 1 aya). */
	private Activity choose(Activity pages, int ayaId, int choice) {
		// The aya is tapped first so the options bar with OptionBookmark shows.
		ayaView(pages.getWindow().getDecorView(), ayaId).performClick();
		device.rest();
		pages.findViewById(R.id.OptionBookmark).performClick();
		// The chooser screen reuses the share list's ListView id.
		ListView chooser = device.rest().findViewById(R.id.lv_share_list);
		chooser.performItemClick(chooser.getChildAt(choice), choice, choice);
		return device.rest();
	}

	private void saveAya(Activity pages, int ayaId) {
		choose(pages, ayaId, 1).findViewById(R.id.b_b_save).performClick();
		device.rest();
	}

	private static TextView ayaView(View v, int ayaId) {
		// isShown skips views that are hidden or sit under a hidden parent, so a match must be
		// visible.
		if (v instanceof TextView && v.getTag() instanceof Mushaf.TagedAyaData
				&& ((Mushaf.TagedAyaData) v.getTag()).c_aya_id == ayaId && v.isShown())
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = ayaView(((ViewGroup) v).getChildAt(i), ayaId);
				if (found != null) return found;
			}
		return null;
	}

	private static boolean highlighted(Activity pages, int ayaId) {
		// Compares the aya's text colour with highlight_color; a missing aya throws a
		// NullPointerException here.
		return ayaView(pages.getWindow().getDecorView(), ayaId).getCurrentTextColor()
				== pages.getColor(R.color.highlight_color);
	}

	/** Whether the list view's shown row of the aya has the tapped-row colour (its meaning's background). */
	private static boolean listRowHighlighted(Activity pages, int ayaId) {
		ListViewSCA.ViewHolder row = listRow(pages.getWindow().getDecorView(), ayaId);
		if (row == null) throw new AssertionError("no list row of aya " + ayaId);
		// The meaning view's background is expected to be a plain ColorDrawable.
		return ((ColorDrawable) row._meaning.getBackground()).getColor() == pages.getColor(R.color.sleceted_list_item);
	}

	private static ListViewSCA.ViewHolder listRow(View v, int ayaId) {
		// List rows keep their ViewHolder in the view tag; the match is on the aya_id in
		// _continueId.
		if (v.getTag() instanceof ListViewSCA.ViewHolder && ((ListViewSCA.ViewHolder) v.getTag())._continueId == ayaId
				&& v.isShown())
			return (ListViewSCA.ViewHolder) v.getTag();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListViewSCA.ViewHolder found = listRow(((ViewGroup) v).getChildAt(i), ayaId);
				if (found != null) return found;
			}
		return null;
	}

	private List<String> search(String query, Activity search) {
		((TextView) search.findViewById(R.id.search_txt)).setText(query);
		// The search icon runs the query typed into search_txt.
		search.findViewById(R.id.searchIcon).performClick();
		device.rest();
		return hits(search);
	}

	private static List<String> hits(Activity search) {
		ListView list = search.findViewById(R.id.s_list);
		List<String> hits = new ArrayList<>();
		// With no adapter yet, the list counts as having no hits.
		for (int i = 0; list.getAdapter() != null && i < list.getChildCount(); i++)
			hits.add(text(list.getChildAt(i), R.id.sw_item_text).trim());
		return hits;
	}

	private static List<String> places(List<String> hits, String regex) {
		List<String> places = new ArrayList<>();
		for (String hit : hits) {
			// The first regex match stands for the hit; a hit without a match is kept whole.
			java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(hit);
			places.add(m.find() ? m.group() : hit);
		}
		return places;
	}

	private static View row(Activity list, int i) {
		return ((ListView) list.findViewById(R.id.b_list)).getChildAt(i);
	}

	/** The rows of the bookmark list: number and the tag's first line, or the empty text. */
	private static List<String> rows(Activity list) {
		ListView lv = list.findViewById(R.id.b_list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			View r = lv.getChildAt(i);
			// A row without bl_tv_tag is the list's empty text, taken as a plain TextView.
			rows.add(r.findViewById(R.id.bl_tv_tag) == null ? ((TextView) r).getText().toString()
					: text(r, R.id.bl_tv_id) + " " + text(r, R.id.bl_tv_tag).split("\n")[0]);
		}
		return rows;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** t_bookmark rows as "type sura page aya c_aya tag", in id order. */
	private static List<String> bookmarks() {
		List<String> rows = new ArrayList<>();
		Cursor c = Lalithasaram.getDB().dbhlpr.getReadableDatabase().rawQuery(
				"select b_type,b_sura,b_page,b_aya,b_c_aya,b_tag from t_bookmark order by b_id", null);
		while (c.moveToNext())
			rows.add(c.getString(0) + " " + c.getInt(1) + " " + c.getInt(2) + " " + c.getInt(3) + " " + c.getInt(4) + " " + c.getString(5));
		c.close();
		return rows;
	}

	private static List<String> trimmed(List<String> rows, int fields) {
		List<String> out = new ArrayList<>();
		// Arrays.copyOf pads a row with fewer fields with null, which joins as "null".
		for (String r : rows) out.add(String.join(" ", Arrays.copyOf(r.split(" "), fields)));
		return out;
	}

	private static String ayaText(int ayaId) {
		// Looked up by aya_id; in sura 1, aya n has aya_id n.
		Cursor c = Lalithasaram.getDB().dbhlpr.getReadableDatabase().rawQuery(
				"select aya from t_aya where aya_id=?", new String[] { "" + ayaId });
		c.moveToFirst();
		String aya = c.getString(0);
		c.close();
		return aya;
	}

	private static List<String> column(Cursor c, int i) {
		List<String> values = new ArrayList<>();
		while (c.moveToNext()) values.add(c.getString(i));
		// The cursor is closed once read, so callers pass a fresh one.
		c.close();
		return values;
	}

	private static int count(String sql) {
		Cursor c = Lalithasaram.getDB().dbhlpr.getReadableDatabase().rawQuery(sql, null);
		// Counts the rows that the query returns, whatever columns it selects.
		int n = c.getCount();
		c.close();
		return n;
	}
}
