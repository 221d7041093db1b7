/*
 * Drives the audio features under Robolectric. Each test opens a screen from the index as a user
 * would, taps its controls, and advances the main looper so the shadowed media players finish
 * their files. setUp makes every data source last 1000 ms and records it in played. names() turns
 * those sources back into paths under the Data folder, so the assertions compare the order of
 * files played. downloaded() must run for a sura before it plays, because it creates each aya's
 * files and sets the statuses the screens read. Player state is checked through the app's static
 * fields, its preferences and the PlayerService controller held by device.
 */
package com.bramerel.lalithasaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_Player;
import com.bramerel.lalithasaram.activities.Player_Act;
import com.bramerel.lalithasaram.fragments.Mushaf;
import com.bramerel.lalithasaram.listadapters.ListViewSCA;
import com.bramerel.lalithasaram.new_player.MyPlayerControll;
import com.bramerel.lalithasaram.qirathplayer.QirathPlayerControll;
import com.bramerel.lalithasaram.utilities.DownloadComplete;
import com.bramerel.lalithasaram.utilities.Utils;
import com.bramerel.lalithasaram.utilities.player.ListPlayer;
import com.bramerel.lalithasaram.utilities.player.MushafPlayer;
import com.bramerel.lalithasaram.utilities.player.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issue 6: audio. The player screen and its service, playing inside the pages (Mushaf and list
 * views, the qirath player in play mode 1), phone calls, and the older player; each started as a
 * user starts it, on sample suras whose audio is left as a finished download leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
	/**
	 * Each test gets its own Device, which gives it the activities, dialogs and services the app
	 * starts. rest() returns the activity left on top, or null when none is.
	 */
	private final Device device = new Device();
	/** The files handed to the app's media players, in order. */
	private final List<DataSource> played = new ArrayList<>();

	/**
	 * The provider is called with each source the app's players are given. MediaInfo(1000, 0)
	 * gives every file a 1000 ms duration and no preparation delay, so one second of looper time
	 * ends exactly one file.
	 */
	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	@Test
	public void playerScreenPlaysASuraAyaByAyaWithItsControls() throws Exception {
		Act_Player player = openPlayer(112);
		assertPlayed("trans/112_000.mp3");
		assertEquals("الإخلاص", Act_Player._tvSuraName.getText().toString().trim());

		// In both mode, after aya 0 the sample file at the Data root plays, then qirath and
		// translation alternate. Counting from the first file that makes five files, and the seek
		// text reads aya 2 of 4.
		click(player, R.id.r_both);
		advance(4);
		assertPlayed("trans/112_000.mp3", "QA001_001.mp3", "qirath/QA112_001.mp3", "trans/112_001.mp3",
				"qirath/QA112_002.mp3");
		assertEquals("2/4 ", Act_Player.seekValue.getText().toString());

		// Pausing must hold the count at 5 over two seconds. After resuming, one more second
		// brings the translation of aya 2, so the paused qirath file is not started again.
		click(player, R.id.pplay);
		advance(2);
		assertEquals(5, played.size());
		click(player, R.id.pplay);
		advance(1);
		assertEquals("trans/112_002.mp3", last());

		click(player, R.id.r_qirath);
		click(player, R.id.pnext);
		assertEquals("qirath/QA112_003.mp3", last());
		assertEquals("3/4 ", Act_Player.seekValue.getText().toString());
		click(player, R.id.pprev);
		assertEquals("qirath/QA112_002.mp3", last());
		// The listener is called directly, as a drag to position 4 would call it, and the player
		// jumps to aya 4 at once.
		shadowOf(Act_Player.seek).getOnSeekBarChangeListener().onProgressChanged(Act_Player.seek, 4, true);
		assertEquals("qirath/QA112_004.mp3", last());
		assertEquals("4/4 ", Act_Player.seekValue.getText().toString());

		// Repeat is switched on before stop so the check below can show that stop leaves the
		// repeat button in its no_repeat state.
		click(player, R.id.prepeat);
		click(player, R.id.pstop);
		assertEquals(R.drawable.no_repeat, shadowOf(player.findViewById(R.id.prepeat).getBackground()).getCreatedFromResId());
		assertTrue(device.rest() instanceof Act_Index);
		assertNull(service());
		int count = played.size();
		// Nothing may play after stop, even with looper time passing: the count stays where stop
		// left it.
		advance(2);
		assertEquals(count, played.size());
	}

	@Test
	public void minimizedPlayerPlaysOnAndComesBackFromItsNotificationAndANewStart() throws Exception {
		Act_Player player = openPlayer(112);
		// Minimizing leaves no activity on top, sets the playing flag in the service's
		// preferences, and playback goes on in the service.
		click(player, R.id.wt_ibutton___);
		assertNull(device.rest());
		assertTrue(prefs().getBoolean("playing", false));
		advance(1);
		assertEquals("QA001_001.mp3", last());

		// Sending the foreground notification's content intent brings the player back with its
		// single sura and clears the flag.
		shadowOf(service()).getLastForegroundNotification().contentIntent.send();
		player = (Act_Player) device.rest();
		assertEquals(1, Act_Player.play_list.getAdapter().getCount());
		assertFalse(prefs().getBoolean("playing", true));
		advance(1);
		assertEquals("trans/112_001.mp3", last());
		assertEquals("1/4 ", Act_Player.seekValue.getText().toString());

		click(player, R.id.wt_ibutton___);
		device.rest();
		// After a second minimize, a fresh launch from Act_Main goes straight to the player, which
		// carries on at aya 2.
		device.screens.clear();
		assertTrue(device.launch() instanceof Act_Player);
		assertEquals(Arrays.asList("Act_Main", "Act_Player"), device.screens);
		advance(1);
		assertEquals("trans/112_002.mp3", last());
		assertEquals("2/4 ", Act_Player.seekValue.getText().toString());
	}

	@Test
	public void addSuraAndRemoveChangeWhatThePlayerPlays() throws Exception {
		// Only sura 112 is put in the play list by the player; 113 is downloaded so that it can be
		// added later.
		click(openPlayer(112, 113), R.id.wt_ibutton___);
		shadowOf(service()).getLastForegroundNotification().contentIntent.send();
		Act_Player player = (Act_Player) device.rest();
		click(player, R.id.bp_add_sura);
		Activity add = device.rest();
		ListView suras = add.findViewById(R.id.lv_index_sura);
		// Adapter position 113 is sura 114, whose checkbox tag reads "113:2". Position 112, sura
		// 113, is the one ticked below.
		assertEquals("113:2", suras.getAdapter().getView(113, null, suras).findViewById(R.id.dr_cb_download).getTag());
		suras.getAdapter().getView(112, null, suras).findViewById(R.id.dr_cb_download).performClick();
		click(add, R.id.d_s_dwnld);
		assertSame(player, device.rest());
		assertEquals(2, Act_Player.play_list.getAdapter().getCount());
		advance(6);
		// Six seconds after returning, the list runs out of sura 112 and goes on into 113. The
		// played files at indices 5 and 6 are the last translation of 112 and aya 0 of 113.
		assertEquals(Arrays.asList("trans/112_004.mp3", "trans/113_000.mp3"), names().subList(5, 7));

		Act_Player.play_list.performItemClick(null, 0, 0);
		// Tapped twice before the service answers: the second finds nothing selected.
		player.findViewById(R.id.bp_remove_sura).performClick();
		click(player, R.id.bp_remove_sura);
		device.rest();
		assertEquals(1, Act_Player.play_list.getAdapter().getCount());
		// Once sura 112 is removed, sura 113 plays to its end, aya 5, and the finished list brings
		// back the index.
		advance(7);
		assertEquals("trans/113_005.mp3", last());
		assertTrue(device.rest() instanceof Act_Index);
	}

	@Test
	public void pagesPlayAnAyaOrOnThroughThePageWithThePlayingAyaHighlighted() throws Exception {
		Act_Pages pages = openPages(1, 0);
		// The tap selects aya 3; ab_pb_play then plays that aya alone, so three seconds give only
		// its two files.
		ayaView(pages, 3).performClick();
		click(pages, R.id.ab_pb_play);
		assertEquals(Arrays.asList(3), highlighted(pages));
		advance(3);
		assertPlayed("qirath/QA001_003.mp3", "trans/001_003.mp3");
		assertEquals(View.INVISIBLE, pages.ab_tv_sura_audio_download.getVisibility());

		// device.dialogs is set to a no-op so that the context menu stays open and item 1 can be
		// picked from it.
		device.dialogs = dialog -> { };
		pages.openContextMenu(ayaView(pages, 6));
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		items.performItemClick(null, 1, items.getAdapter().getItemId(1));
		device.rest();
		assertEquals("qirath/QA001_006.mp3", last());
		assertEquals(Arrays.asList(6), highlighted(pages));
		advance(2);
		assertEquals("qirath/QA001_007.mp3", last());
		// Aya 7 is shown in three TextViews, each in the playing colour, so its id appears three
		// times.
		assertEquals(Arrays.asList(7, 7, 7), highlighted(pages));
		advance(1);
		assertEquals("trans/001_007.mp3", last());
		advance(1);
		// When the page ends, play moves to aya 8 and the pager to item 602, which the later check
		// after the turn shows as page 2.
		assertEquals(8, Mushaf.c_aya);
		assertEquals(602, Act_Pages.mPager.getCurrentItem());
	}

	@Test
	public void listViewPlaysOnFromATappedRowWithItsRowHighlighted() throws Exception {
		Act_Pages pages = openPages(112, 1);
		// Aya ids are the database aya_id: 6223 plays the files of 112:2, and ids 3 and 7 of sura
		// 1 play 1:3 and 1:7.
		tapRow(6223);
		click(pages, R.id.OptionPlay);
		advance(1);
		assertPlayed("qirath/QA112_002.mp3", "trans/112_002.mp3");
		// oldviewHolder follows the playing row: 6223 while aya 2 plays, 6224 once aya 3 starts.
		assertEquals(6223, Act_Index.oldviewHolder._continueId);
		advance(2);
		assertEquals("trans/112_003.mp3", last());
		assertEquals(6224, Act_Index.oldviewHolder._continueId);
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void listViewOfTwoPagesHighlightsThePlayingRowInItsPagesList() throws Exception {
		Act_Pages pages = openPages(112, 1);
		tapRow(6223);
		click(pages, R.id.OptionPlay);
		advance(3);
		assertEquals("trans/112_003.mp3", last());
		assertEquals(6224, Act_Index.oldviewHolder._continueId);
		assertEquals(R.id.lf_listeven, Act_Pages.selectedList.getId());
	}

	@Test
	public void listViewInPlayMode1PlaysThroughTheQirathPlayerOnToTheNextPage() throws Exception {
		Act_Pages pages = openPages(1, 1);
		// Sura 2 is downloaded because the page turned to plays it. Its files are not among
		// names()'s candidates, so they read as "?".
		downloaded(2);
		click(pages, R.id.s_rb_pm_2);
		tapRow(3);
		click(pages, R.id.OptionPlay);
		assertTrue(QirathPlayerControll._PLAYING);
		assertPlayed("qirath/QA001_003.mp3");
		advance(4);
		assertEquals("qirath/QA001_007.mp3", last());
		assertEquals(7, Act_Index.oldviewHolder._continueId);
		// The page ends: the pager turns to the next page, which plays once the turn has settled.
		advance(1);
		settle(pages);
		advance(1);
		// After the turn, index 5 is the sample file at the Data root and index 6 is the first
		// file from sura 2.
		assertEquals(Arrays.asList("QA001_001.mp3", "?"), names().subList(5, 7));
		assertEquals(602, Act_Pages.mPager.getCurrentItem());
		assertEquals(8, Act_Index.oldviewHolder._continueId);
		assertTrue(QirathPlayerControll._PLAYING);
	}

	@Test
	public void qirathPlayerPlaysThePageInPlayMode1AndHandsOnToTheNextPage() throws Exception {
		Act_Pages pages = openPages(1, 0);
		click(pages, R.id.s_rb_pm_2);
		// The radio button s_rb_pm_2 puts play mode 1 on before playing, so aya 4 goes to the
		// qirath player and only qirath files play.
		playFrom(pages, 4);
		assertTrue(QirathPlayerControll._PLAYING);
		assertPlayed("qirath/QA001_004.mp3");
		assertEquals(Arrays.asList(4), highlighted(pages));
		click(pages, R.id.ab_pb_next);
		assertEquals("qirath/QA001_005.mp3", last());
		assertEquals(5, Mushaf.c_aya);
		click(pages, R.id.ab_pb_previous);
		assertEquals("qirath/QA001_004.mp3", last());
		click(pages, R.id.ab_pb_play);
		advance(2);
		// Three files: aya 4, then next gives 5, then previous gives 4 again. Pausing holds that
		// count over two seconds.
		assertEquals(3, played.size());
		click(pages, R.id.ab_pb_play);
		advance(3);
		assertEquals(Arrays.asList("qirath/QA001_005.mp3", "qirath/QA001_006.mp3", "qirath/QA001_007.mp3"),
				names().subList(3, 6));
		assertEquals(Arrays.asList(7, 7, 7), highlighted(pages));
		advance(1);
		assertTrue(Mushaf.c_aya > 7);
		assertEquals(602, Act_Pages.mPager.getCurrentItem());
		// It plays on in the page on screen once the page has turned, its player bar showing.
		assertEquals(View.VISIBLE, pages.rl_ActionBarPlayer.getVisibility());
		settle(pages);
		// The page number view reads "2" only once the turn has been drawn through to its end.
		assertEquals("2", ((TextView) Act_Pages.CurrentPageView.findViewById(R.id.mf_pagenoodd)).getText().toString());

		click(pages, R.id.ab_pb_stop);
		assertFalse(QirathPlayerControll._PLAYING);
		int count = played.size();
		advance(2);
		assertEquals(count, played.size());
	}

	@Test
	public void qirathPlayerPlaysFromATappedAyaOfTheLastPage() throws Exception {
		Act_Pages pages = openPages(112, 0);
		click(pages, R.id.s_rb_pm_2);
		// Aya 6223 is on the last page of the Mushaf: playing from it must still go on to 112:3.
		playFrom(pages, 6223);
		advance(1);
		assertPlayed("qirath/QA112_002.mp3", "qirath/QA112_003.mp3");
	}

	@Test
	public void aPhoneCallPausesWhatPlaysAndItsEndResumesIt() throws Exception {
		openPlayer(112);
		// While the call rings nothing new plays. When it ends the paused file resumes, and one
		// second later the next file starts.
		call(TelephonyManager.CALL_STATE_RINGING);
		advance(2);
		assertPlayed("trans/112_000.mp3");
		call(TelephonyManager.CALL_STATE_IDLE);
		advance(1);
		assertPlayed("trans/112_000.mp3", "QA001_001.mp3");

		click(device.top(), R.id.pstop);
		Act_Pages pages = openPages(112, 0);
		playFrom(pages, 6223);
		call(TelephonyManager.CALL_STATE_RINGING);
		advance(2);
		assertEquals("qirath/QA112_002.mp3", last());
		call(TelephonyManager.CALL_STATE_IDLE);
		advance(1);
		assertEquals("trans/112_002.mp3", last());

		// A pause made by the user must stay paused through a whole call: ringing and idle bring
		// no new file.
		click(pages, R.id.ab_pb_play);
		call(TelephonyManager.CALL_STATE_RINGING);
		call(TelephonyManager.CALL_STATE_IDLE);
		int count = played.size();
		advance(2);
		assertEquals(count, played.size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void playerControlsShowTheWordOfTheirState() throws Exception {
		Act_Player player = openPlayer(112);
		for (int id : new int[] { R.id.pprev, R.id.pplay, R.id.pstop, R.id.pnext, R.id.prepeat })
			assertTrue(hasWord(Device.drawn(player.findViewById(id))));
		Bitmap pause = Device.drawn(player.findViewById(R.id.pplay));
		click(player, R.id.pplay);
		// Pressing play or pause must change what the button shows, so the two drawings differ.
		assertFalse(pause.sameAs(Device.drawn(player.findViewById(R.id.pplay))));
	}

	@Test
	public void olderPlayerOpensAndPlaysItsList() throws Exception {
		index();
		downloaded(1);
		// Started with no s_no extra, the older player plays sura 1. Three seconds bring three
		// more files, and the seek text reads 3 of 7.
		Player_Act player = (Player_Act) device.start(new Intent(device.app(), Player_Act.class));
		assertPlayed("trans/001_000.mp3");
		assertEquals("الفاتحة", ((TextView) player.findViewById(R.id.tv_sura_name)).getText().toString().trim());
		advance(3);
		assertPlayed("trans/001_000.mp3", "trans/001_001.mp3", "trans/001_002.mp3", "trans/001_003.mp3");
		assertEquals("3/7 ", Player_Act.seekValue.getText().toString());
		click(player, R.id.pplay);
		advance(2);
		assertEquals(4, played.size());

		click(player, R.id.pstop);
		downloaded(112);
		// A second start with s_no 112 must play that sura from aya 0.
		device.start(new Intent(device.app(), Player_Act.class).putExtra("s_no", 112));
		assertEquals("trans/112_000.mp3", last());
	}

	@Test
	public void stoppedPagePlayLeavesNoPlayerToAnswerTheNextFile() throws Exception {
		Act_Pages pages = openPages(1, 0);
		playFrom(pages, 2);
		click(pages, R.id.ab_pb_stop);

		click(pages, R.id.s_rb_pm_2);
		playFrom(pages, 5);
		// Had the stopped player answered, a translation file would play next; the last file being
		// the qirath of aya 6 shows only the qirath player went on.
		advance(1);
		assertEquals("qirath/QA001_006.mp3", last());
		assertEquals(View.INVISIBLE, pages.ab_tv_sura_audio_download.getVisibility());
		assertEquals(1, pages.ab_play.getTag());
	}

	@Test
	public void playerRepeatsItsListOrEndsAndStopsItsService() throws Exception {
		Act_Player player = openPlayer(112);
		click(player, R.id.prepeat);
		advance(6);
		// Seven files in all: aya 0, the Data root sample, then ayas 1 to 4, then aya 0 again.
		// Index 5 is 112_004 and index 6 is 112_000.
		assertEquals(Arrays.asList("trans/112_004.mp3", "trans/112_000.mp3"), names().subList(5, 7));
		click(player, R.id.prepeat);
		advance(6);
		assertTrue(device.rest() instanceof Act_Index);
		assertNull(service());
	}

	@Test
	public void removingTheOnlySuraWithRepeatOnEndsThePlayerAndItsService() throws Exception {
		Act_Player player = openPlayer(112);
		click(player, R.id.prepeat);
		Act_Player.play_list.performItemClick(null, 0, 0);
		click(player, R.id.bp_remove_sura);
		assertTrue(device.rest() instanceof Act_Index);
		assertNull(service());
	}

	@Test
	public void ayasSharingOneFilePlayItOnceOnThePlayerScreenAndInTheListView() throws Exception {
		// As a combined pair does: aya 112:3 shares the translation file of 112:2.
		index();
		// With aya 6224 (112:3) pointed at 112_002, that file must play once, so the list goes
		// from 112_002 straight to 112_004.
		Lalithasaram.getDB().dbhlpr.getWritableDatabase().execSQL("update t_aya set audiourl='112_002' where aya_id=6224");
		Act_Player player = openPlayer(112);
		click(player, R.id.r_trans);
		advance(5);
		assertPlayed("trans/112_000.mp3", "QA001_001.mp3", "trans/112_001.mp3", "trans/112_002.mp3", "trans/112_004.mp3");
		assertTrue(device.rest() instanceof Act_Index);

		played.clear();
		Act_Pages pages = openPages(112, 1);
		click(pages, R.id.s_rb_pm_1);
		tapRow(6223);
		click(pages, R.id.OptionPlay);
		advance(2);
		// In the list view the shared file also plays once, and play then goes on into sura 113.
		assertPlayed("trans/112_002.mp3", "trans/112_004.mp3", "trans/113_000.mp3");
	}

	@Test
	public void previousOnThePageInTranslationModeReplaysTheAyaBeforeAndPlaysOnFromIt() throws Exception {
		Act_Pages pages = openPages(1, 0);
		click(pages, R.id.s_rb_pm_1);
		playFrom(pages, 3);
		click(pages, R.id.ab_pb_next);
		click(pages, R.id.ab_pb_next);
		click(pages, R.id.ab_pb_previous);
		advance(1);
		// Next, next moves from 3 to 5; previous replays 4; one second later 5 plays again.
		assertPlayed("trans/001_003.mp3", "trans/001_004.mp3", "trans/001_005.mp3", "trans/001_004.mp3", "trans/001_005.mp3");
	}

	@Test
	public void previousInTheListViewInTranslationModeReplaysTheRowBeforeAndPlaysOnFromIt() throws Exception {
		Act_Pages pages = openPages(112, 1);
		click(pages, R.id.s_rb_pm_1);
		tapRow(6223);
		click(pages, R.id.OptionPlay);
		click(pages, R.id.ab_pb_next);
		click(pages, R.id.ab_pb_previous);
		advance(1);
		assertPlayed("trans/112_002.mp3", "trans/112_003.mp3", "trans/112_002.mp3", "trans/112_003.mp3");
	}

	@Test
	public void aNewStartWithThePlayingFlagButNoListEndsThePlayerAndItsService() throws Exception {
		// The flag a minimized player leaves, found by a new process that has no list to play.
		index();
		// commit() rather than apply() writes the flag before the launch that reads it.
		prefs().edit().putBoolean("playing", true).commit();
		device.screens.clear();
		assertTrue(device.launch() instanceof Act_Index);
		// Act_Main opens the player because of the flag; the player, finding no list, ends and
		// hands back to the index.
		assertEquals(Arrays.asList("Act_Main", "Act_Player", "Act_Index"), device.screens);
		assertNull(service());
	}

	/** The phone's call state changes, as the system tells the app's listeners. */
	private void call(int state) {
		// The shadow's setCallState tells the app's registered call-state listeners of the change,
		// as the system would.
		shadowOf(device.app().getSystemService(TelephonyManager.class)).setCallState(state);
		device.rest();
	}

	/** Taps an aya of the page, then Play in its options bar. */
	private void playFrom(Act_Pages pages, int ayaId) {
		ayaView(pages, ayaId).performClick();
		device.rest();
		click(pages, R.id.OptionPlay);
	}

	/** Taps the row of the list view that shows an aya. */
	private void tapRow(int ayaId) {
		// Only rows laid out as list children are searched, so an aya scrolled out of view is not
		// found and the error below is thrown.
		List<ListView> lists = new ArrayList<>();
		findLists(Act_Pages.mPager, lists);
		for (ListView list : lists)
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				// Rows are matched by the ViewHolder tag, since the row's position does not give
				// the aya id.
				if (row.getTag() instanceof ListViewSCA.ViewHolder && ((ListViewSCA.ViewHolder) row.getTag())._continueId == ayaId) {
					int position = list.getPositionForView(row);
					list.performItemClick(row, position, list.getItemIdAtPosition(position));
					device.rest();
					return;
				}
			}
		throw new AssertionError("no row for aya " + ayaId);
	}

	private static void findLists(View v, List<ListView> found) {
		if (v instanceof ListView) found.add((ListView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findLists(((ViewGroup) v).getChildAt(i), found);
	}

	/** The first TextView of an aya on the page on screen. */
	private static TextView ayaView(Act_Pages pages, int ayaId) {
		List<TextView> found = new ArrayList<>();
		// Before any page is current, the whole window is searched. found.get(0) throws when the
		// aya is not shown.
		find(Act_Pages.CurrentPageView != null ? Act_Pages.CurrentPageView : pages.getWindow().getDecorView(), ayaId, found);
		return found.get(0);
	}

	private static void find(View v, int ayaId, List<TextView> found) {
		if (v instanceof TextView && v.getTag() instanceof Mushaf.TagedAyaData && ((Mushaf.TagedAyaData) v.getTag()).c_aya_id == ayaId)
			found.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), ayaId, found);
	}

	/** The aya ids shown in the playing colour on the page on screen. */
	private static List<Integer> highlighted(Act_Pages pages) {
		List<Integer> ids = new ArrayList<>();
		collect(pages.getWindow().getDecorView(), ids);
		return ids;
	}

	private static void collect(View v, List<Integer> ids) {
		// Color.rgb(153, 0, 0) is the colour of the playing aya. Each TextView of one aya adds its
		// id once, so ids can repeat.
		if (v instanceof TextView && v.getTag() instanceof Mushaf.TagedAyaData
				&& ((TextView) v).getCurrentTextColor() == Color.rgb(153, 0, 0))
			ids.add(((Mushaf.TagedAyaData) v.getTag()).c_aya_id);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), ids);
	}

	/** Opens a sura's pages from the index, in the Mushaf view (0, its page fonts there as a download leaves them) or the list view (1). */
	private Act_Pages openPages(int sura, int view) throws Exception {
		Activity top = index();
		downloaded(sura);
		File data = data();
		for (int page : new int[] { 1, 2, 603, 604 })
			copy(new File(data, "QCF_BSML.TTF"), new File(data, "QCF_P" + page + ".TTF"));
		Lalithasaram.getDB().dbhlpr.getWritableDatabase().execSQL("update t_linewise_page set fontstatus=1 where p_id in (1, 2, 603, 604)");
		Utils.setPageView(top, view);
		ListView list = top.findViewById(R.id.lv_index_sura);
		// Adapter positions start at 0, so sura n is row n - 1. A row built with a null
		// convertView still has working click listeners.
		list.getAdapter().getView(sura - 1, null, list).findViewById(R.id.tv_sura).performClick();
		return (Act_Pages) device.rest();
	}

	/** Taps a view of the screen, then follows the app until it rests. */
	private void click(Activity a, int id) {
		a.findViewById(id).performClick();
		device.rest();
	}

	private SharedPreferences prefs() {
		return device.app().getSharedPreferences(PlayerService.PREFS_NAME, 0);
	}

	private String last() {
		List<String> names = names();
		// Null when nothing has played yet, so a comparison with a file name then fails instead of
		// throwing.
		return names.isEmpty() ? null : names.get(names.size() - 1);
	}

	private void assertPlayed(String... names) {
		assertEquals(Arrays.asList(names), names());
	}

	/** The index on screen, the app started when it is not. */
	private Act_Index index() {
		Activity top = device.top();
		if (!(top instanceof Act_Index)) top = device.launch();
		return (Act_Index) top;
	}

	/** Opens the player from the index's status button of the first sura, the audio of all downloaded. */
	private Act_Player openPlayer(int... suras) throws Exception {
		Activity top = index();
		for (int sura : suras) downloaded(sura);
		ListView list = top.findViewById(R.id.lv_index_sura);
		// Only the first sura's row is tapped; the other suras are downloaded but not added to the
		// play list.
		list.getAdapter().getView(suras[0] - 1, null, list).findViewById(R.id.tvstatus).performClick();
		return (Act_Player) device.rest();
	}

	/** Letters in another colour than the shape's, in its middle (a plain shape has none). */
	private static boolean hasWord(Bitmap b) {
		// The reference pixel sits at the middle of the width and an eighth of the height, inside
		// the shape but above its label. On a 100x100 bitmap it is (50, 12), and the 2500 pixels
		// from 25 to 74 on each side are scanned.
		int shape = b.getPixel(b.getWidth() / 2, b.getHeight() / 8), other = 0;
		for (int y = b.getHeight() / 4; y < b.getHeight() * 3 / 4; y++)
			for (int x = b.getWidth() / 4; x < b.getWidth() * 3 / 4; x++)
				if (Math.abs(Color.luminance(b.getPixel(x, y)) - Color.luminance(shape)) > 0.3f) other++;
		// More than 10 pixels whose luminance differs from the shape's by over 0.3 count as
		// letters, so a few edge pixels do not.
		return other > 10;
	}

	/** Lets the players play for the given number of seconds (each file lasts one). */
	private void advance(int seconds) {
		for (int i = 0; i < seconds; i++) {
			// One second per step means each step ends the file playing. The rest that follows
			// lets the app's completion handlers start the next file before the next step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			device.rest();
		}
	}

	/** Frames drawn while a page turn that the app started settles, as a device draws them. */
	private void settle(Activity a) {
		// Ten frames of 60 ms each, with the decor drawn after each, let a page turn that moves as
		// it is drawn reach its end.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
			Device.drawn(a.getWindow().getDecorView());
		}
		device.rest();
	}

	private PlayerService service() {
		ServiceController<? extends Service> s = device.services.get(PlayerService.class);
		// Null when device holds no controller for PlayerService; the tests read that as the
		// service being stopped.
		return s == null ? null : (PlayerService) s.get();
	}

	private static File data() {
		return new File(Lalithasaram.getInstallLocation(), "Lalithasaram/Data");
	}

	private List<String> names() {
		List<String> names = new ArrayList<>();
		for (DataSource source : played) {
			String name = "?";
			// Every candidate name is tried, suras 1, 112, 113 and 114 and ayas 0 to 7, in the
			// trans and qirath folders and at the Data root. For example Data/qirath/QA112_003.mp3
			// names as "qirath/QA112_003.mp3"; a file that matches none stays "?".
			for (int s : new int[] { 1, 112, 113, 114 })
				for (int a = 0; a <= 7; a++) {
					String sss = String.format("%03d_%03d.mp3", s, a);
					for (String n : new String[] { "trans/" + sss, "qirath/QA" + sss, "QA" + sss })
						if (DataSource.toDataSource(new File(data(), n).getPath()).equals(source)) name = n;
				}
			names.add(name);
		}
		return names;
	}

	/** Leaves a sura's audio as a finished download does: its files in Data/trans and Data/qirath, the statuses set. */
	private void downloaded(int sura) throws Exception {
		SQLiteDatabase db = Lalithasaram.getDB().dbhlpr.getWritableDatabase();
		Cursor cr = db.rawQuery("select audiourl, qirat_url from t_aya where s_no=?", new String[] { "" + sura });
		while (cr.moveToNext()) {
			// audiourl and qirat_url give each aya's file names; both files are copies of the Data
			// root sample.
			copy(new File(data(), "QA001_001.mp3"), new File(data(), "trans/" + cr.getString(0) + ".mp3"));
			copy(new File(data(), "QA001_001.mp3"), new File(data(), "qirath/" + cr.getString(1) + ".mp3"));
		}
		cr.close();
		// dwnld_status 3 for each aya and presence 100 for the sura are the values a finished
		// download leaves. The DownloadComplete post makes screens that list audio status refresh.
		db.execSQL("update t_aya set dwnld_status=3 where s_no=?", new Object[] { sura });
		db.execSQL("update t_sura set audio_present=100, qirat_present=100 where s_id=?", new Object[] { sura });
		Lalithasaram.bus.post(new DownloadComplete());
	}

	private static void copy(File from, File to) throws Exception {
		to.getParentFile().mkdirs();
		// REPLACE_EXISTING lets a sura be downloaded again in one test without Files.copy failing
		// on the existing file.
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
