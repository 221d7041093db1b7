/*
 * Robolectric tests launch the app through Device and check the screens each start passes on its
 * way to the sura index. The first start goes through the setup screens and writes the data files.
 * A later start goes straight to the index, to a remembered page or to the player. The tests also
 * click the index rows for pages, bookmarks, player and audio download. relaunch finishes every
 * activity on the stack, from the top down, and launches again, so the second start sees what the
 * first one stored.
 */
package com.bramerel.lalithasaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bramerel.lalithasaram.activities.Act_Bookmark;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_Player;
import com.bramerel.lalithasaram.utilities.DownloadService;
import com.bramerel.lalithasaram.utilities.MsgExtract;
import com.bramerel.lalithasaram.utilities.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/** Issue 3: first and later starts reach the sura index, and the index's own jobs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Device device = new Device();

	@Test
	public void firstStartSetsUpAndShowsTheIndexOf114Suras() {
		Activity top = device.launch();

		// The first start passes the permission, extraction and database screens in this order. A
		// later start passes only Act_Main and Act_DBInit.
		assertEquals(Arrays.asList("Act_Main", "DexterActivity", "MsgExtract", "Act_DBInit", "Act_Index"),
				device.screens);
		assertEquals(114, ((ListView) top.findViewById(R.id.lv_index_sura)).getAdapter().getCount());
		File data = new File(Lalithasaram.getInstallLocation(), FolderLocator.DIR_LALITHASARAM);
		assertTrue(new File(data, "v9.txt").exists());
		assertTrue(new File(data, "trans").isDirectory());
		assertTrue(new File(data, "Meera.ttf").isFile());
	}

	@Test
	public void laterStartGoesThroughUpdatingDataToTheIndex() {
		device.launch();
		device.screens.clear();
		relaunch();

		assertEquals(Arrays.asList("Act_Main", "Act_DBInit", "Act_Index"), device.screens);
	}

	@Test
	public void laterStartOpensTheRememberedPageOrThePlayingPlayer() {
		device.launch();
		// A remembered sura and page make a later start open Act_Pages at page 604 directly.
		device.app().getSharedPreferences("Lalithasaram", Context.MODE_PRIVATE).edit()
				.putInt("SuraNo", 112).putInt("PageNo", 604).commit();
		device.dialogs = dialog -> { };
		device.screens.clear();
		Activity top = relaunch();
		assertEquals(Arrays.asList("Act_Main", "Act_Pages"), device.screens);
		assertTrue(top instanceof Act_Pages);
		assertEquals(604, top.getIntent().getIntExtra("PageNo", 0));

		device.app().getSharedPreferences("Lalithasaram", Context.MODE_PRIVATE).edit().clear().commit();
		// With no remembered page and the playing flag set, the start goes to the player. Only the
		// first two screens are checked because later ones may follow.
		device.app().getSharedPreferences(Act_Main_PREFS, 0).edit().putBoolean("playing", true).commit();
		device.screens.clear();
		relaunch();
		assertEquals(Arrays.asList("Act_Main", "Act_Player"), device.screens.subList(0, 2));
	}

	@Test
	public void aSuraRowOpensItsPagesBookmarksAndPlayer() {
		Utils.setPageView(device.app(), 1);
		device.launch();
		// Sura 112 gets audio and a bookmark in the database. The relaunch makes the index read
		// the changed row, which sits at position 111 because positions start at 0.
		Lalithasaram.getDB().dbhlpr.getWritableDatabase()
				.execSQL("update t_sura set audio_present=100, bkd=1 where s_id=112");
		Act_Index index = (Act_Index) relaunch();
		ListView list = index.findViewById(R.id.lv_index_sura);

		row(list, 0).findViewById(R.id.tv_sura).performClick();
		// peek leaves the intent queued for device.rest, while getNextStartedActivity below
		// removes the bookmark and player intents.
		Intent pages = shadowOf(device.app()).peekNextStartedActivity();
		assertEquals(Act_Pages.class.getName(), pages.getComponent().getClassName());
		assertEquals("sura", pages.getStringExtra("Type"));
		assertEquals(1, pages.getIntExtra("SuraNo", 0));
		device.rest();
		// Back from a page asks to remember it; the user goes to the index instead.
		device.dialogs = dialog -> Device.press(dialog, android.app.AlertDialog.BUTTON_NEGATIVE);
		device.back();

		index = (Act_Index) device.top();
		list = index.findViewById(R.id.lv_index_sura);
		row(list, 111).findViewById(R.id.tv_row_booked).performClick();
		Intent marks = shadowOf(device.app()).getNextStartedActivity();
		assertEquals(Act_Bookmark.class.getName(), marks.getComponent().getClassName());
		assertEquals(112, marks.getIntExtra("Sura", 0));

		row(list, 111).findViewById(R.id.tvstatus).performClick();
		Intent player = shadowOf(device.app()).getNextStartedActivity();
		assertEquals(Act_Player.class.getName(), player.getComponent().getClassName());
		assertEquals(112, player.getIntExtra("s_no", 0));
		// Opening the player also finishes the index.
		assertTrue(index.isFinishing());
	}

	@Test
	public void aSuraWithoutAudioAsksForItsDownloadAndAMissingPageFontForTheFonts() {
		Act_Index index = (Act_Index) device.launch();
		ListView list = index.findViewById(R.id.lv_index_sura);

		// Position 112 is sura 113, which has no audio after a fresh start, so its status starts
		// DownloadService instead of the player.
		row(list, 112).findViewById(R.id.tvstatus).performClick();
		Intent download = shadowOf(device.app()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());

		row(list, 112).findViewById(R.id.tv_sura).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The sura click only shows a dialog, and no activity is queued.
		assertFalse(shadowOf(device.app()).peekNextStartedActivity() != null);
	}

	private static final String Act_Main_PREFS = com.bramerel.lalithasaram.activities.Act_Main.PREFS_NAME;

	/** Ends every screen, as a closed app, and starts again from the launcher. */
	private Activity relaunch() {
		// Finishing from the top down, then settling, leaves no screen for the next launch to
		// return to.
		for (int i = device.stack.size() - 1; i >= 0; i--) device.stack.get(i).get().finish();
		device.rest();
		return device.launch();
	}

	private static View row(ListView list, int position) {
		// A fresh view from the adapter, so any position can be clicked even when it is not on
		// screen.
		return list.getAdapter().getView(position, null, list);
	}
}
