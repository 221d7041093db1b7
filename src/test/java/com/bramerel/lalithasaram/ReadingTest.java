/*
 * Drives the reader screens through Robolectric as a user would. Most tests launch the app on the
 * test's Device and set the page view. They then copy page fonts into Data/ as a finished download
 * leaves them and tap a sura in the index to reach Act_Pages. Expected texts are not typed in:
 * value, aya and meaningOf read them straight from the app database, and the tests compare them
 * with the shown views. Mushaf pages are searched depth first for TextViews tagged with
 * TagedAyaData. The static Act_Pages.mPager and its current fragment are read back only after
 * device.rest() has been called following each action.
 */
package com.bramerel.lalithasaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_SettingsList;
import com.bramerel.lalithasaram.activities.Act_ShareList;
import com.bramerel.lalithasaram.activities.Act_WordMeaning;
import com.bramerel.lalithasaram.activities.JumpActivity;
import com.bramerel.lalithasaram.activities.OptionActivity;
import com.bramerel.lalithasaram.cache.FontCache;
import com.bramerel.lalithasaram.dimension.ScreenDimension;
import com.bramerel.lalithasaram.fragments.ListViewFragment;
import com.bramerel.lalithasaram.fragments.Mushaf;
import com.bramerel.lalithasaram.helpers.FlowLayout;
import com.bramerel.lalithasaram.listadapters.ListViewSCA;
import com.bramerel.lalithasaram.utilities.MalayalamReshaper;
import com.bramerel.lalithasaram.utilities.Share;
import com.bramerel.lalithasaram.utilities.Utils;
import com.bramerel.lalithasaram.utilities.player.ListPlayer;
import com.bramerel.lalithasaram.utilities.player.MushafPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Issue 4, reading: the Mushaf, list and word views of a page, aya actions, word meaning, share,
 * jump and remember. Native graphics, so that a page font missing from Data/ is missing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingTest {
	/**
	 * Text colour a tapped aya takes on a Mushaf page; the other ayas of the page keep black.
	 */
	private static final int DARK_RED = Color.rgb(153, 0, 0);
	/**
	 * One emulated device per test; tests replace its dialogs callback to record dialogs, leave
	 * them open or answer them.
	 */
	private final Device device = new Device();
	/**
	 * Chooser intents caught by recordChoosers; sharedText and the share test read the first one.
	 */
	private final List<Intent> choosers = new ArrayList<>();

	@Test
	public void mushafViewDrawsThePageInItsFontAndSwipesTurnPagesBackwards() {
		// Page view 0 opens sura 112 in the Mushaf, with the page fonts of the zip holding pages
		// 603 and 604 in place.
		Activity pages = openSura(0, 112, "pages603604", 603, 604);

		assertTrue(pages instanceof Act_Pages);
		View page = currentFragment().getView();
		// Tags: 0 the sura title line, 1 the bismillah, else the aya_id (112:1 is 6222).
		assertEquals("سورة الإخلاص", tagged(page, 0, 112).getText().toString());
		// The bismillah line is expected to hold aya 1:1 less the suffix that the replace strips.
		assertEquals(aya(1, 1).replace(" ۝١", ""), tagged(page, 1, 112).getText().toString());
		// The odd-page head shows the juz name that t_juz holds for juz 30.
		assertEquals(value("select j_name from t_juz where j_no=?", 30), ((TextView) page.findViewById(R.id.mf_oddjuz)).getText().toString());
		assertEquals("الإخلاص", ((TextView) page.findViewById(R.id.mf_oddsura)).getText().toString());
		assertEquals("604", ((TextView) page.findViewById(R.id.mf_pagenoodd)).getText().toString());
		TextView aya = tagged(page, 6222, 112);
		assertTrue(aya.getText().toString().startsWith(aya(112, 1)));
		// assertSame asks for the very Typeface instance FontCache hands out for page 604's file,
		// not an equal one.
		assertSame(FontCache.get("Lalithasaram/Data/QCF_P604.TTF", pages), aya.getTypeface());
		// Three sura title lines (tag 0) are expected, one each for suras 112, 113 and 114, which
		// the jump and remember tests also find on page 604.
		assertEquals(3, count(page, 0));
		assertLinesFit(page);

		// Page 604 is the pager's first item: a swipe to the next item shows page 603.
		List<String> dialogs = recordDialogs();
		swipeToNextItem(pages);
		// Pager items run backwards from page 604: item = 604 - page, so page 603 is item 1.
		assertEquals(1, Act_Pages.mPager.getCurrentItem());
		assertEquals("603", ((TextView) currentFragment().getView().findViewById(R.id.mf_pagenoodd)).getText().toString());
		// No dialog shows for 603, whose font file was copied.
		assertTrue(dialogs.isEmpty());

		// Page 602's font is not downloaded: the page-font download dialog shows.
		swipeToNextItem(pages);
		// notPresent is expected true for page 602, whose QCF_P602.TTF was never copied.
		assertTrue(((Mushaf) currentFragment()).notPresent);
		assertEquals(List.of("Download Mushaf pages?"), dialogs);
	}

	@Test
	public void listAndWordViewsShowAyasWithMeaningsAndSwitchButtonsCycleTheViews() {
		// Page view 1 opens the same sura in the list view.
		Activity pages = openSura(1, 112, "pages603604", 603, 604);

		ListView list = currentList();
		ListViewSCA.ViewHolder first = (ListViewSCA.ViewHolder) list.getChildAt(0).getTag();
		// _continueId holds the row's aya_id; 6222 is 112:1.
		assertEquals(6222, first._continueId);
		assertEquals("الإخلاص", first._hSuraName.getText().toString());
		assertEquals(aya(112, 1), first._aya.getText().toString());
		assertEquals("(1)- " + meaningOf(112, 1), first._meaning.getText().toString());
		// In view 1 the word layout stays empty; words fill it only in view 2.
		assertEquals(0, first._wordFlowLayout.getChildCount());

		// The right switch steps the view from 1 to 2, the word view.
		pages.findViewById(R.id.switch_right_view).performClick();
		device.rest();
		assertEquals(2, Act_Pages._pageView);
		FlowLayout words = ((ListViewSCA.ViewHolder) currentList().getChildAt(0).getTag())._wordFlowLayout;
		assertEquals(View.LAYOUT_DIRECTION_RTL, words.getLayoutDirection());
		// Four word cells are expected for 112:1, each a group with the word in child 0 and its
		// meaning in child 1, both as t_wordlist holds them.
		assertEquals(4, words.getChildCount());
		ViewGroup word = (ViewGroup) words.getChildAt(0);
		assertEquals(value("select word from t_wordlist where sura=? and aya=? and word_no=?", 112, 1, 1), ((TextView) word.getChildAt(0)).getText().toString());
		assertEquals(value("select meaning from t_wordlist where sura=? and aya=? and word_no=?", 112, 1, 1), ((TextView) word.getChildAt(1)).getText().toString());

		// From view 2 the right switch wraps round to 0, the Mushaf, and the preference pageView
		// then reads "0".
		pages.findViewById(R.id.switch_right_view).performClick();
		device.rest();
		assertTrue(currentFragment() instanceof Mushaf);
		assertEquals("0", Utils.getSharedPref(pages, "pageView", ""));
		// A third press completes the cycle and brings back view 1.
		pages.findViewById(R.id.switch_right_view).performClick();
		device.rest();
		assertEquals(1, Act_Pages._pageView);
		assertTrue(currentFragment() instanceof ListViewFragment);
		// The left button runs the cycle the other way: list, Mushaf.
		pages.findViewById(R.id.switch_left_view).performClick();
		device.rest();
		assertTrue(currentFragment() instanceof Mushaf);
	}

	@Test
	public void tapOnAnAyaHighlightsItAndShowsTheOptionsBarWhichHidesItself() {
		Activity pages = openSura(0, 112, "pages603604", 603, 604);
		View page = currentFragment().getView();
		TextView aya2 = tagged(page, 6223, 112);
		TextView aya1 = tagged(page, 6222, 112);

		// 6223 is 112:2, the aya after 6222.
		aya2.performClick();
		device.rest();
		assertEquals(DARK_RED, aya2.getCurrentTextColor());
		// Only the tapped aya turns dark red; 112:1 stays black.
		assertEquals(Color.BLACK, aya1.getCurrentTextColor());
		View options = pages.findViewById(R.id.Options);
		assertEquals(View.VISIBLE, options.getVisibility());
		assertEquals(View.VISIBLE, pages.findViewById(R.id.OptionPlay).getVisibility());

		// After 5.5 seconds and a rest, the options bar is expected hidden again without any
		// further tap.
		Device.sleep(5500);
		device.rest();
		assertEquals(View.GONE, options.getVisibility());
	}

	@Test
	public void longPressMenusShowMeaningCopyAndPlayFromTheAya() {
		Activity pages = openSura(0, 112, "pages603604", 603, 604);
		// Dialogs are left open and unanswered, so the meaning dialog can be read and its buttons
		// pressed by hand.
		device.dialogs = dialog -> { };
		TextView aya = tagged(currentFragment().getView(), 6222, 112);

		AlertDialog meaning = (AlertDialog) chooseFromContextMenu(pages, aya, R.id.cm_m_show_meaning);
		assertEquals(" Sura : 112 Aya  : 1", shadowOf(meaning).getTitle().toString());
		assertEquals(meaningOf(112, 1), Device.dialogText(meaning));
		assertEquals("Word Wise", meaning.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		assertEquals("ReadMore", meaning.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		meaning.dismiss();

		chooseFromContextMenu(pages, aya, R.id.cm_m_copy_aya);
		// Each copy item puts its own layout on the clipboard; clip reads the first item of the
		// primary clip.
		assertEquals(aya(112, 1) + "\n (ഖുർആൻ 112:1)", clip(pages));
		chooseFromContextMenu(pages, aya, R.id.cm_m_copy_meaning);
		assertEquals(meaningOf(112, 1) + "\t(ഖുർആൻ 112:1)", clip(pages));
		chooseFromContextMenu(pages, aya, R.id.cm_m_copy_ayanmeaning);
		assertEquals(aya(112, 1) + " \n " + meaningOf(112, 1) + "\t(ഖുർആൻ 112:1)", clip(pages));
		// The word copy holds aya, meaning and a blank line, then one "meaning   :   word" line
		// per word; word 4's line is checked as a sample.
		chooseFromContextMenu(pages, aya, R.id.cm_m_copy_word_meaning);
		assertTrue(clip(pages).startsWith(aya(112, 1) + "\n" + meaningOf(112, 1) + "\n\n"));
		assertTrue(clip(pages).contains(value("select meaning||'   :   '||word from t_wordlist where sura=? and aya=? and word_no=?", 112, 1, 4) + "\n"));
		assertTrue(clip(pages).endsWith("(Sura : 112 - Aya : 1)"));

		// Play from aya switches Mushaf to continuous aya play and shows the player bar.
		chooseFromContextMenu(pages, aya, R.id.cm_m_l_play_from_aya);
		assertEquals(Mushaf._CONTINUES_AYA_PLAY, Mushaf.playinMode);
		assertEquals(View.VISIBLE, pages.findViewById(R.id.action_bar_player).getVisibility());
		// Stop is pressed so playback does not run on under the steps that follow.
		pages.findViewById(R.id.ab_pb_stop).performClick();
		device.rest();

		// Read More turns the page into its list; there a long press on a row has the list menu.
		chooseFromContextMenu(pages, aya, R.id.cm_m_show_meaning);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		device.rest();
		// The list starts at 112:1, so child 2 is the row of 112:3.
		ListView list = currentList();
		chooseFromContextMenu(pages, list.getChildAt(2), R.id.cm_m_copy_aya);
		assertEquals(aya(112, 3) + "\n (ഖുർആൻ 112:3)", clip(pages));
		// Word meaning from a list row opens Act_WordMeaning at that row's aya.
		chooseFromContextMenu(pages, list.getChildAt(2), R.id.cm_m_word_meaning);
		Activity words = device.rest();
		assertTrue(words instanceof Act_WordMeaning);
		assertEquals("- (112:3)", ((TextView) words.findViewById(R.id.w_tv_aya)).getText().toString());
	}

	@Test
	public void wordWiseShowsTheWordsOfAnAyaStepsThroughAyasAndShares() {
		Activity pages = openSura(0, 112, "pages603604", 603, 604);
		device.dialogs = dialog -> { };
		// The meaning dialog's neutral button, "Word Wise", opens the word screen.
		chooseFromContextMenu(pages, tagged(currentFragment().getView(), 6222, 112), R.id.cm_m_show_meaning);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Activity words = device.rest();

		assertTrue(words instanceof Act_WordMeaning);
		assertEquals("الإخلاص", ((TextView) words.findViewById(R.id.w_tv_sura)).getText().toString());
		assertEquals("- (112:1)", ((TextView) words.findViewById(R.id.w_tv_aya)).getText().toString());
		ListView list = words.findViewById(R.id.list_word_meaning);
		// Five rows: row 0 is the whole aya, then one for each of 112:1's four words.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(aya(112, 1), wordRow(list, 0, R.id.wrd_lst_word));
		assertEquals(value("select word from t_wordlist where sura=? and aya=? and word_no=?", 112, 1, 1), wordRow(list, 1, R.id.wrd_lst_word));
		assertEquals(value("select meaning from t_wordlist where sura=? and aya=? and word_no=?", 112, 1, 1), wordRow(list, 1, R.id.wrd_lst_meaning));

		// Next and previous step one aya at a time and refill the same list.
		words.findViewById(R.id.b_nxt).performClick();
		device.rest();
		assertEquals("- (112:2)", ((TextView) words.findViewById(R.id.w_tv_aya)).getText().toString());
		assertEquals(aya(112, 2), wordRow(list, 0, R.id.wrd_lst_word));
		words.findViewById(R.id.b_prev).performClick();
		device.rest();
		assertEquals("- (112:1)", ((TextView) words.findViewById(R.id.w_tv_aya)).getText().toString());

		// Recording starts before the share tap so that the chooser the Share screen starts is
		// caught.
		recordChoosers();
		words.findViewById(R.id.wt_ibutton___).performClick();
		device.rest();
		String shared = sharedText();
		assertTrue(shared.startsWith(aya(112, 1) + "\n" + meaningOf(112, 1) + "\n\n"));
		assertTrue(shared.endsWith("(Sura : 112 - Aya : 1)"));
	}

	@Test
	public void shareOfAnAyaHandsAyaAndMeaningToTheShareChooser() {
		Activity pages = openSura(0, 113, "pages603604", 603, 604);
		// 6227 is 113:2, since sura 112 takes aya_ids 6222 to 6225 and 113 starts at 6226.
		tagged(currentFragment().getView(), 6227, 113).performClick();
		device.rest();
		recordChoosers();

		pages.findViewById(R.id.OptionShare).performClick();
		Activity shareList = device.rest();
		assertTrue(shareList instanceof Act_ShareList);
		ListView items = shareList.findViewById(R.id.lv_share_list);
		// Row 2 of the share list is expected to share the aya-and-meaning layout.
		items.performItemClick(items.getChildAt(2), 2, 2);
		// The pages screen is back on top once the share list is done.
		assertSame(pages, device.rest());

		assertTrue(device.screens.contains("Share"));
		// The last screen device records is a chooser handed outside the app.
		assertEquals("(outside the app: " + Intent.ACTION_CHOOSER + ")", device.screens.get(device.screens.size() - 1));
		Intent send = choosers.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals(aya(113, 2) + " \n " + meaningOf(113, 2) + "\t(ഖുർആൻ 113:2)", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void jumpOpensAPageOrTheAyaOfASura() {
		Activity pages = openSura(0, 112, "pages603604", 603, 604);

		Activity jump = openJump(pages);
		((TextView) jump.findViewById(R.id.j_et_page)).setText("603");
		jump.findViewById(R.id.j_b_jump).performClick();
		Activity moved = device.rest();
		assertTrue(moved instanceof Act_Pages);
		// A jump finishes the old pages screen and starts a new one.
		assertTrue(pages.isFinishing());
		// Page 603 is item 1 (604 - 603).
		assertEquals(1, Act_Pages.mPager.getCurrentItem());

		jump = openJump(moved);
		((Spinner) jump.findViewById(R.id.j_spinner_sura)).setSelection(113);
		device.rest();
		Spinner ayas = jump.findViewById(R.id.j_spinner_aya);
		// Position 113 of the sura spinner is sura 114, as positions start at 0. Its six ayas fill
		// the aya spinner, and position 2 below is aya 3.
		assertEquals(6, ayas.getAdapter().getCount());
		ayas.setSelection(2);
		device.rest();
		jump.findViewById(R.id.j_b_jump).performClick();
		Activity opened = device.rest();
		// Sura 114 is on page 604, item 0.
		assertEquals(0, Act_Pages.mPager.getCurrentItem());
		// 114:3 is aya_id 6233.
		assertEquals(opened.getColor(R.color.highlight_color), tagged(currentFragment().getView(), 6233, 114).getCurrentTextColor());
		// 6232 (114:2), the aya before, stays black, so only the jumped-to aya is highlighted.
		assertEquals(Color.BLACK, tagged(currentFragment().getView(), 6232, 114).getCurrentTextColor());
	}

	@Test
	public void jumpKeepsToPagesOneTo604AndAsksForTheFontOfAPageNotDownloaded() {
		Activity pages = openSura(0, 112, "pages603604", 603, 604);
		List<String> dialogs = recordDialogs();

		Activity jump = openJump(pages);
		((TextView) jump.findViewById(R.id.j_et_page)).setText("605");
		jump.findViewById(R.id.j_b_jump).performClick();
		// 605 is out of range: the jump screen stays on top and a toast gives the 1-604 limit.
		assertSame(jump, device.rest());
		assertEquals("Page limit is 1-604 ", ShadowToast.getTextOfLatestToast());

		((TextView) jump.findViewById(R.id.j_et_page)).setText("1");
		jump.findViewById(R.id.j_b_jump).performClick();
		// Page 1 passes the range check, but its zip is not marked downloaded. The jump returns to
		// the pages with a dialog, and the pager stays on item 0.
		assertSame(pages, device.rest());
		assertEquals(List.of("Sura pages are not yet dowloaded!!!"), dialogs);
		assertEquals(0, Act_Pages.mPager.getCurrentItem());
	}

	@Test
	public void rememberAndExitStoresThePageThatTheNextStartOpens() {
		Activity pages = openSura(0, 113, "pages603604", 603, 604);
		// With remember set to 1, back is expected to ask to remember the page and exit.
		Utils.setRemember(pages, 1);
		List<String> dialogs = new ArrayList<>();
		// The dialog is recorded and answered yes, which leads to the exit checked below.
		device.dialogs = dialog -> {
			dialogs.add(Device.dialogText(dialog));
			Device.pressPositive(dialog);
		};

		SecurityManager before = System.getSecurityManager();
		// System.exit would end the test JVM, so checkExit turns it into a SecurityException whose
		// message carries the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// Left empty so that every other permission check passes, including restoring the
			// previous manager in finally.
			@Override
			public void checkPermission(Permission perm) {
			}
		});
		boolean exited = false;
		try {
			pressBackKey(pages);
			device.rest();
		} catch (SecurityException e) {
			// Only exit status 0 counts as the expected exit.
			exited = e.getMessage().equals("exit 0");
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(exited);
		assertEquals(List.of("Remember the page and Exit?"), dialogs);
		// The page stored on exit is 604, the page shown when back was pressed.
		assertEquals(604, Lalithasaram.getLoadLastPage(pages));

		// A second device starts the app anew. It is expected to pass from Act_Main straight to
		// Act_Pages at item 0 (page 604), where 113:1, aya_id 6226, sits.
		Device next = new Device();
		Activity first = next.launch();
		assertEquals(List.of("Act_Main", "Act_Pages"), next.screens);
		assertTrue(first instanceof Act_Pages);
		assertEquals(0, Act_Pages.mPager.getCurrentItem());
		assertNotNull(tagged(currentFragment().getView(), 6226, 113));
	}

	@Test
	public void aPageWithoutItsFontIsRefusedByTheIndexAndBackOnItTurnsToTheList() {
		// No fonts are copied yet, so every page's font is missing.
		Activity index = launch(0);
		List<String> dialogs = recordDialogs();
		// Sura 1's zip is not downloaded, so the index answers with a dialog and stays on top.
		clickSura(index, 1);
		assertSame(index, device.rest());
		assertEquals(List.of("Dowload Sura Pages !"), dialogs);

		downloaded("pages603604", 603, 604);
		clickSura(index, 112);
		Activity pages = device.rest();
		Utils.setRemember(pages, 1);
		// Two swipes from page 604 reach page 602, whose font is missing; its download dialog is
		// then cancelled.
		swipeToNextItem(pages);
		swipeToNextItem(pages);
		ShadowDialog.getLatestDialog().cancel();
		device.rest();
		// Back on a page without its font turns the fragment into the list and keeps the pages
		// screen; item 2 is page 602.
		pressBackKey(pages);
		assertSame(pages, device.rest());
		assertEquals(List.of("Dowload Sura Pages !", "Download Mushaf pages?"), dialogs);
		assertTrue(currentFragment() instanceof ListViewFragment);
		assertEquals(2, Act_Pages.mPager.getCurrentItem());
	}

	@Test
	public void theViewSetAfterAPageWasReadDecidesTheNextSuraOpened() {
		Activity pages = openSura(0, 112, "pages603604", 603, 604);
		// With remember 0, back is expected to go straight to the index with no dialog.
		Utils.setRemember(pages, 0);
		pressBackKey(pages);
		Activity index = device.rest();
		assertTrue(index instanceof Act_Index);

		// The view set on the index now, not the one the pages were read in, decides how the next
		// sura opens.
		Utils.setPageView(index, 1);
		clickSura(index, 112);
		device.rest();
		assertTrue(currentFragment() instanceof ListViewFragment);
		assertEquals(6222, ((ListViewSCA.ViewHolder) currentList().getChildAt(0).getTag())._continueId);
	}

	/** Previous from the first of two joined ayas (40:73-74) lands on the first of the pair before (40:71-72). */
	@Test
	public void wordWisePreviousGoesToTheFirstAyaOfAJoinedPair() {
		launch(2);
		// The word screen is started directly at aya_id 4206 with the size extras it reads.
		Activity words = device.start(new Intent(device.app(), Act_WordMeaning.class)
				.putExtra("c_aya", 4206).putExtra("MalSize", 12).putExtra("ArabSize", 15));
		assertEquals("- (40:73,74)", ((TextView) words.findViewById(R.id.w_tv_aya)).getText().toString());
		words.findViewById(R.id.b_prev).performClick();
		device.rest();
		assertEquals("- (40:71,72)", ((TextView) words.findViewById(R.id.w_tv_aya)).getText().toString());
	}

	/** A joined aya's meaning ends with its range; the reshaper keeps the text's last letters. */
	@Test
	public void joinedAyaRangeAndMalayalamTextEnds() {
		launch(0);
		// getAyaMeaning_Corrected for 112:1 (6222) is expected to end with the range 112:1-2, the
		// form a joined aya's meaning takes.
		assertTrue(new AyaData(device.app()).getAyaMeaning_Corrected(null, 112, 6222, true).endsWith("(ഖുർആൻ 112:1-2)"));
		MalayalamReshaper reshaper = new MalayalamReshaper();
		// The first two inputs come back unchanged; the third is expected to come back as the two
		// characters in the expected value.
		assertEquals("അത", reshaper.show("അത"));
		assertEquals("അത്", reshaper.show("അത്"));
		assertEquals("അ\u0d89", reshaper.show("അത്ത"));
	}

	/** At 420 dpi, sizes scale by 10.5 (420 / 40), not by a truncated 10. */
	@Test
	@Config(qualifiers = "420dpi")
	public void sizesFollowADensityBetweenBuckets() {
		// A plain Activity is enough to read the display density the qualifier sets.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The expected 105 is 10 × 10.5, where a truncated scale of 10 would give 100.
		assertEquals(105, new ScreenDimension(activity).getDisplayDipndntDimnsion(40, 4));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-land")
	public void settingsOpenedOnTwoPagesComeBackToTheSamePages() {
		// The landscape qualifier gives a wide screen; pages 1 and 2 come from the zip
		// pages001002.
		Activity pages = openSura(0, 1, "pages001002", 1, 2);
		// Pages 1 and 2 are expected together at item 301, which is (604 - 1) / 2 in integer
		// division.
		assertEquals(301, Act_Pages.mPager.getCurrentItem());
		pages.findViewById(R.id.OptionMore).performClick();
		// In the options screen, textView31 is the entry that opens the settings list.
		device.rest().findViewById(R.id.textView31).performClick();
		assertTrue(device.rest() instanceof Act_SettingsList);

		// Back from settings must return to the pages at the same item, not reset to another page.
		assertTrue(device.back() instanceof Act_Pages);
		assertEquals(301, Act_Pages.mPager.getCurrentItem());
	}

	// ---------------------------------------------------------------- helpers

	/** Starts the app with the given page view (0 Mushaf, 1 list, 2 word) and rests on the index. */
	private Activity launch(int pageView) {
		Activity index = device.launch();
		// The page view is stored before any sura opens, so the first pages screen already uses
		// it.
		Utils.setPageView(index, pageView);
		return index;
	}

	/** Launches with the page view, leaves the fonts of one font zip and opens the sura. */
	private Activity openSura(int pageView, int sura, String zip, int... fontPages) {
		Activity index = launch(pageView);
		downloaded(zip, fontPages);
		clickSura(index, sura);
		return device.rest();
	}

	/**
	 * Leaves the page fonts of one font zip in Data/ as its download would: QCF_P<page>.TTF, the
	 * name that Mushaf reads (copies of the head font, the font that the stand-in's zips hold), and
	 * fontstatus 1 on the zip's pages.
	 */
	private void downloaded(String zip, int... fontPages) {
		// Data/ under the install location, where the app looks up page fonts by file name.
		File data = new File(Lalithasaram.getInstallLocation(), "Lalithasaram/Data");
		try {
			// Pages above 2 are zero-padded to three digits: 603 gives QCF_P603.TTF, 45 gives
			// QCF_P045.TTF, and 1 gives QCF_P1.TTF.
			for (int page : fontPages)
				Files.copy(new File(data, "QCF_BSML.TTF").toPath(),
						new File(data, String.format(page > 2 ? "QCF_P%03d.TTF" : "QCF_P%d.TTF", page)).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		// fontstatus 1 marks every t_linewise_page row of the zip as downloaded, which the index
		// and jump checks read.
		ContentValues done = new ContentValues();
		done.put("fontstatus", 1);
		Lalithasaram.getDB().dbhlpr.getWritableDatabase().update("t_linewise_page", done, "fontzip=?",
				new String[] { zip });
	}

	/** Scrolls the index to the sura and taps its name. */
	private void clickSura(Activity index, int sura) {
		ListView list = index.findViewById(R.id.lv_index_sura);
		// Scrolling first lays out the sura's row; a ListView only has child views for shown
		// positions.
		list.setSelection(sura - 1);
		device.rest();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Rows are matched by the number in tv_row_id, not by child index, as the first shown
			// child varies.
			if (((TextView) row.findViewById(R.id.tv_row_id)).getText().toString().equals("" + sura)) {
				row.findViewById(R.id.tv_sura).performClick();
				return;
			}
		}
		// Reached only when no shown row carries the sura number.
		throw new AssertionError("sura " + sura + " not in the index");
	}

	/** A finger drawn across most of the page, right to left, then the page settling. */
	private void swipeToNextItem(Activity pages) {
		ViewPager pager = Act_Pages.mPager;
		// beginFakeDrag returns false while the pager is already dragging or has no adapter; the
		// assert catches that.
		assertTrue(pager.beginFakeDrag());
		// A negative drag moves toward the next item. 0.7 of the width with no fling speed is
		// expected to settle there rather than snap back.
		pager.fakeDragBy(-pager.getWidth() * 0.7f);
		pager.endFakeDrag();
		Bitmap screen = Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// ViewPager advances its settle scroll in computeScroll, which runs while the view
			// tree draws. Each idle second is therefore followed by a full draw into an off-screen
			// bitmap.
			pages.getWindow().getDecorView().draw(new Canvas(screen));
		}
		device.rest();
	}

	private void pressBackKey(Activity activity) {
		// Only ACTION_DOWN is sent; the tests that use it expect the back handling to run on that
		// event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private Fragment currentFragment() {
		// MyAdapter's getCurrentFragment gives the fragment of the page the tests are on.
		return ((Act_Pages.MyAdapter) Act_Pages.mPager.getAdapter()).getCurrentFragment();
	}

	private ListView currentList() {
		// lvflistodd is the ListView that the list and word views show in their fragment.
		return currentFragment().getView().findViewById(R.id.lvflistodd);
	}

	/** A long press on the view, then the menu item with the id; returns the dialog shown last. */
	private Dialog chooseFromContextMenu(Activity activity, View view, int itemId) {
		// The context menu shows as an AlertDialog whose list adapter items are the MenuItems.
		activity.openContextMenu(view);
		device.rest();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = menu.getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
				// getChildAt(i) is the row for position i only while the menu list shows from its
				// first item.
				items.performItemClick(items.getChildAt(i), i, i);
				device.rest();
				// Returns whatever dialog the chosen item left showing last, such as the meaning
				// dialog.
				return ShadowDialog.getLatestDialog();
			}
		}
		throw new AssertionError("no such menu item");
	}

	private Activity openJump(Activity pages) {
		// OptionMore opens OptionActivity, where textView21 opens the jump screen.
		pages.findViewById(R.id.OptionMore).performClick();
		Activity options = device.rest();
		assertTrue(options instanceof OptionActivity);
		options.findViewById(R.id.textView21).performClick();
		Activity jump = device.rest();
		assertTrue(jump instanceof JumpActivity);
		return jump;
	}

	private List<String> recordDialogs() {
		List<String> dialogs = new ArrayList<>();
		// The callback adds each shown dialog's text; the list returned is the one it fills, so
		// callers read it later.
		device.dialogs = dialog -> dialogs.add(Device.dialogText(dialog));
		return dialogs;
	}

	/** Keeps each chooser that the share screen hands to the system. */
	private void recordChoosers() {
		((Application) device.app()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPostCreated(Activity activity, Bundle saved) {
				// onActivityPostCreated runs after Share's onCreate, so the intent Share started
				// there is already queued to peek.
				if (activity instanceof Share) choosers.add(shadowOf(activity).peekNextStartedActivity());
			}

			// The interface's core callbacks have no default bodies, so each is written out empty.
			@Override public void onActivityCreated(Activity a, Bundle b) { }
			@Override public void onActivityStarted(Activity a) { }
			@Override public void onActivityResumed(Activity a) { }
			@Override public void onActivityPaused(Activity a) { }
			@Override public void onActivityStopped(Activity a) { }
			@Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
			@Override public void onActivityDestroyed(Activity a) { }
		});
	}

	private String sharedText() {
		// Exactly one chooser must have been started since recordChoosers.
		assertEquals(1, choosers.size());
		assertEquals(Intent.ACTION_CHOOSER, choosers.get(0).getAction());
		Intent send = choosers.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	private static String clip(Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy items are expected to leave their text in item 0 of the primary clip.
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	private static String meaningOf(int sura, int aya) {
		// Meaning of an aya picked by sura number and aya number within the sura.
		return value("select meaning from t_aya where s_no=? and aya_no=?", sura, aya);
	}

	private static String wordRow(ListView list, int position, int id) {
		// Like the menu lookup, position equals child index only while the list shows from its
		// first row.
		return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
	}

	/** The first TextView of a Mushaf page tagged with the aya (or head line) and sura. */
	private static TextView tagged(View v, int cAya, int sura) {
		// Depth-first search: the first TextView whose tag matches both ids wins, and null comes
		// back when none does.
		if (v instanceof TextView && v.getTag() instanceof Mushaf.TagedAyaData) {
			Mushaf.TagedAyaData tag = (Mushaf.TagedAyaData) v.getTag();
			if (tag.c_aya_id == cAya && tag.s_id == sura) return (TextView) v;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = tagged(((ViewGroup) v).getChildAt(i), cAya, sura);
				if (t != null) return t;
			}
		return null;
	}

	/** Each line of a Mushaf page (sura title, bismillah, aya) holds its font's line height, so its letters show whole. */
	private static void assertLinesFit(View v) {
		if (v instanceof TextView && v.getTag() instanceof Mushaf.TagedAyaData)
			assertTrue(((TextView) v).getText().toString(), ((TextView) v).getLineHeight() <= v.getHeight());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) assertLinesFit(((ViewGroup) v).getChildAt(i));
	}

	/** How many TextViews of a Mushaf page carry the head line tag (0: sura title). */
	private static int count(View v, int cAya) {
		// Counts each tagged TextView whose c_aya_id matches, summed over the whole subtree.
		int n = v instanceof TextView && v.getTag() instanceof Mushaf.TagedAyaData
				&& ((Mushaf.TagedAyaData) v.getTag()).c_aya_id == cAya ? 1 : 0;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), cAya);
		return n;
	}

	private static String aya(int sura, int aya) {
		// Arabic text of an aya picked by sura number and aya number within the sura.
		return value("select aya from t_aya where s_no=? and aya_no=?", sura, aya);
	}

	private static String value(String query, Object... args) {
		String[] values = new String[args.length];
		// rawQuery binds string arguments only, so every number is turned into its decimal text.
		for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
		android.database.Cursor cr = Lalithasaram.getDB().dbhlpr.getReadableDatabase().rawQuery(query, values);
		// A query with no rows leaves the cursor past the end, and getString then throws
		// CursorIndexOutOfBoundsException.
		cr.moveToFirst();
		String value = cr.getString(0);
		cr.close();
		return value;
	}
}
