/*
 * Drives the app's download, deletion and offline-load screens through Device, which follows each
 * started activity and service, grants permission prompts and presses the positive button of each
 * dialog, then checks the results in the app's database tables and its Lalithasaram/Data folder.
 * Most tests open a list from the index or settings, click a row built by the list's adapter, then
 * poll with until, which lets the device rest again until a table column reports the work done.
 * The helpers at the end read one integer from an SQL query and resolve paths under the install
 * location.
 */
package com.bramerel.lalithasaram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;


import com.bramerel.lalithasaram.activities.Act_DeleteQirat;
import com.bramerel.lalithasaram.activities.Act_DeleteSura;
import com.bramerel.lalithasaram.activities.Act_DownloadMushaf;
import com.bramerel.lalithasaram.activities.Act_DownloadQirat;
import com.bramerel.lalithasaram.activities.Act_DownloadSura;
import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_SettingsList;
import com.bramerel.lalithasaram.cache.FontCache;
import com.bramerel.lalithasaram.stubs.FileServer;
import com.bramerel.lalithasaram.utilities.DownloadComplete;
import com.bramerel.lalithasaram.utilities.DownloadService;
import com.bramerel.lalithasaram.utilities.Downloader;
import com.bramerel.lalithasaram.utilities.ExtractActivityMsg;
import com.bramerel.lalithasaram.zip.Zipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Issue 7: downloads of page fonts and sura audio from the stand-in server (stubs/server,
 * stubs/files), deletion of audio and qira't, and the offline data of DVD_DATA.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * A field initialiser: JUnit makes a new instance for each test method, so each test gets a
	 * new Device, whose constructor resets the app's statics and routes binds to the app's
	 * services.
	 */
	private final Device device = new Device();

	@Before
	public void setUp() throws Exception {
		// Runs before every test method, so it has been started before any screen is launched.
		FileServer.start();
	}

	@Test
	public void downloadsTheFontsOfAJuzFromSettings() {
		openSettings().findViewById(R.id.s_rl_dwnld_mushaf).performClick();
		// rest follows the activity the click started and returns the one on top.
		Activity mushaf = device.rest();
		assertTrue(mushaf instanceof Act_DownloadMushaf);

		// Juz 30, the last row: its pages end with the sample pages 603 and 604.
		row(mushaf.findViewById(R.id.lv_index_sura), 29).findViewById(R.id.dr_tv_delete).performClick();
		// A font status of 1 marks a page whose font is in place, 0 one without it, as the asserts
		// below check for pages 603 and 1.
		until(() -> fontStatus(604) == 1);

		assertEquals(1, fontStatus(603));
		assertEquals(0, fontStatus(1));
		assertTrue(data("QCF_P603.TTF").isFile() && data("QCF_P604.TTF").isFile());
		// The archive is removed once its fonts are extracted.
		assertFalse(data("pages603604.zip").exists());
		assertTrue(device.top() instanceof Act_DownloadMushaf);
	}

	@Test
	public void downloadsAllPagesFromTheDialogOfASuraWithoutItsPages() {
		ListView list = launchIndex().findViewById(R.id.lv_index_sura);
		// Positions are zero-based, so row 111 is sura 112; Device accepts the dialog that offers
		// the pages, which starts the download of every page.
		row(list, 111).findViewById(R.id.tv_sura).performClick();
		until(() -> fontStatus(1) == 1 && fontStatus(604) == 1);

		assertTrue(device.screens.toString(), device.screens.contains("dialog: Dowload Sura Pages !"));
		assertTrue(data("QCF_P1.TTF").isFile() && data("QCF_P2.TTF").isFile() && data("QCF_P604.TTF").isFile());
		list = device.top().findViewById(R.id.lv_index_sura);
		// With the fonts in place, the same click now opens the pages without a dialog.
		row(list, 111).findViewById(R.id.tv_sura).performClick();
		assertTrue(device.rest() instanceof Act_Pages);
	}

	@Test
	public void downloadsTheTwoPagesOfThePageOnScreenAndOpensIt() {
		launchIndex();
		Intent open = new Intent(device.app(), Act_Pages.class).putExtra("Type", "sura").putExtra("PageNo", 604)
				.putExtra("SuraNo", 112).putExtra("Aya", -1);
		device.start(open);
		// The user turns to the next page, 603, which has no font either.
		Act_Pages.mPager.setCurrentItem(Act_Pages.mPager.getCurrentItem() + 1);
		// The condition calls device.rest() itself, so each poll lets the app run again and reads
		// the PageNo of the Act_Pages that is now on top.
		until(() -> fontStatus(603) == 1 && device.rest().getIntent().getIntExtra("PageNo", 0) == 603);

		assertTrue(device.screens.toString(), device.screens.contains("dialog: Download Mushaf pages?"));
		assertEquals(603, device.top().getIntent().getIntExtra("PageNo", 0));
		assertEquals(1, fontStatus(604));
		// Only the pair 603 and 604 is downloaded; page 602 keeps status 0.
		assertEquals(0, fontStatus(602));
		assertTrue(device.top() instanceof Act_Pages);
		assertTrue(data("QCF_P603.TTF").isFile() && data("QCF_P604.TTF").isFile());
	}

	@Test
	public void downloadsSeveralSurasFromSettingsWithProgressInTheNotification() {
		openSettings().findViewById(R.id.s_rl_dwnld_sura_audio).performClick();
		Activity suras = device.rest();
		ListView list = suras.findViewById(R.id.lv_index_sura);
		row(list, 111).findViewById(R.id.dr_cb_download).performClick();
		row(list, 112).findViewById(R.id.dr_cb_download).performClick();
		suras.findViewById(R.id.d_s_dwnld).performClick();
		// A one-element array, so the lambda can keep the notification text; each poll overwrites
		// it, leaving the last text seen.
		String[] progress = { null };
		until(() -> {
			Notification shown = shadowOf((NotificationManager) device.app().getSystemService(Context.NOTIFICATION_SERVICE))
					.getNotification(R.string.app_name);
			if (shown != null) progress[0] = shown.extras.getString(Notification.EXTRA_TEXT);
			return audioPresent(113) == 100 && audioPresent(112) == 100;
		});

		assertTrue(data("trans/112_001.mp3").isFile() && data("qirath/QA112_004.mp3").isFile());
		assertTrue(data("trans/113_005.mp3").isFile() && data("qirath/QA113_005.mp3").isFile());
		// Suras 112 and 113 have 4 and 5 ayas, as the files asserted above end at 004 and 005, so
		// 4 + 5 = 9 rows.
		assertEquals(9, count("select count(*) from t_aya where s_no in (112,113) and dwnld_status=3"));
		assertEquals(0, audioPresent(1));
		// 18 is two files, translation and qira't, for each of those 9 ayas.
		assertTrue(progress[0], progress[0].matches("Downloading Audio \\d+/18"));
		// The list comes again without the downloaded suras.
		device.rest();
		assertTrue(device.top() instanceof Act_DownloadSura);
		// The rebuilt list has two rows fewer than before, the two downloaded suras left out.
		assertEquals(112, ((ListView) device.top().findViewById(R.id.lv_index_sura)).getAdapter().getCount());
	}

	@Test
	public void eachCompletedDownloadRefreshesItsListOnce() {
		openSettings().findViewById(R.id.s_rl_dwnld_sura_audio).performClick();
		Activity list = device.rest();
		for (int i = 0; i < 2; i++) {
			// A completion posted on the app's bus relaunches the list; looping twice checks that
			// a second completion is handled as well.
			Lalithasaram.bus.post(new DownloadComplete());
			assertTrue(device.rest() instanceof Act_DownloadSura && device.top() != list);
			list = device.top();
		}
		// While an older list is still registered, a completion starts one new list.
		device.start(new Intent(device.app(), Act_DownloadSura.class));
		// The count before the completion, so the check below is relative to the screens shown so
		// far.
		int lists = Collections.frequency(device.screens, "Act_DownloadSura");
		Lalithasaram.bus.post(new DownloadComplete());
		device.rest();
		// Exactly one more list, not one for each instance still registered.
		assertEquals(lists + 1, Collections.frequency(device.screens, "Act_DownloadSura"));

		list = device.start(new Intent(device.app(), Act_DownloadMushaf.class));
		for (int i = 0; i < 2; i++) {
			// The static update() call plays the same part for the mushaf list.
			Act_DownloadMushaf.update();
			assertTrue(device.rest() instanceof Act_DownloadMushaf && device.top() != list);
			list = device.top();
		}
	}

	@Test
	public void aDownloadThatKeepsFailingStopsAndSaysSo() throws Exception {
		launchIndex();
		// The audio cannot be written where a file stands in place of its folder.
		assertTrue(data("trans").delete() && data("trans").createNewFile());
		new FileMngmnt(device.app()).downloadSura(112);
		device.rest();
		// until returns quietly after 100 rounds, so the assertion below is what fails if the
		// service never ends.
		until(() -> !DownloadService.isAlive);
		assertFalse(DownloadService.isAlive);
		Notification shown = shadowOf((NotificationManager) device.app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(R.string.app_name);
		assertEquals("Download Failed. Try again later", shown.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void cancelInTheNotificationStopsTheDownload() {
		launchIndex();
		new com.bramerel.lalithasaram.FileMngmnt(device.app()).downloadSura(112);
		// The start is taken from the queue by hand, so the service gets one start command before
		// the cancel broadcast and before rest lets the download run.
		Intent start = shadowOf(device.app()).getNextStartedService();
		device.service(start);
		device.services.get(DownloadService.class).withIntent(start).startCommand(0, 1);
		device.app().sendBroadcast(new Intent("Download_Cancelled"));
		device.rest();

		assertFalse(DownloadService.isAlive);
		// An empty map means the service was stopped or stopped itself and Device destroyed it.
		assertTrue(device.services.isEmpty());
		// Below 100 shows the sura was not finished.
		assertTrue(audioPresent(112) < 100);
	}

	@Test
	public void downloadsOneSuraFromTheIndexWhichThenShowsItReady() {
		Act_Index index = launchIndex();
		View status = row(index.findViewById(R.id.lv_index_sura), 0).findViewById(R.id.tvstatus);
		// Tag 0 marks a sura without audio; after the download the rebuilt row carries 1.
		assertEquals(0, status.getTag());
		status.performClick();
		until(() -> audioPresent(1) == 100);

		assertTrue(data("trans/001_007.mp3").isFile() && data("qirath/QA001_007.mp3").isFile());
		device.rest();
		// The list is read again from the top activity, since the one on screen before may have
		// been replaced.
		ListView list = device.top().findViewById(R.id.lv_index_sura);
		assertEquals(1, row(list, 0).findViewById(R.id.tvstatus).getTag());
	}

	@Test
	public void noDownloadStartsOfflineOrWhileAnotherRuns() {
		Act_Index index = launchIndex();
		ConnectivityManager cm = (ConnectivityManager) device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored for the second half of the test.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		row(index.findViewById(R.id.lv_index_sura), 0).findViewById(R.id.tvstatus).performClick();
		assertEquals("Connect To Internet & Try Again!!!", ShadowToast.getTextOfLatestToast());
		// No service start was queued, so the click started no download.
		assertNull(shadowOf(device.app()).peekNextStartedService());

		shadowOf(cm).setActiveNetworkInfo(online);
		// Set by hand as if a download were already running.
		DownloadService.isAlive = true;
		row(index.findViewById(R.id.lv_index_sura), 0).findViewById(R.id.tvstatus).performClick();
		assertEquals("Another download in progress, Please wait till that is completed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(device.app()).peekNextStartedService());
	}

	@Test
	public void deselectingASuraKeepsTheOthersChosen() {
		openSettings().findViewById(R.id.s_rl_dwnld_sura_audio).performClick();
		Activity suras = device.rest();
		ListView list = suras.findViewById(R.id.lv_index_sura);
		View first = row(list, 0).findViewById(R.id.dr_cb_download);
		first.performClick();
		row(list, 110).findViewById(R.id.dr_cb_download).performClick();
		// Clicking row 0 again deselects it, so only the second choice, sura 111, must remain.
		first.performClick();
		suras.findViewById(R.id.d_s_dwnld).performClick();

		// The chosen suras travel as one string with a comma on both sides of each number.
		assertEquals(",111,", shadowOf(device.app()).peekNextStartedService().getStringExtra("arg"));
	}

	@Test
	public void downloadsTheChosenSurasOfTheQiratList() {
		launchIndex();
		Activity qirat = device.start(new Intent(device.app(), Act_DownloadQirat.class));
		row(qirat.findViewById(R.id.lv_index_sura), 111).findViewById(R.id.dr_cb_download).performClick();
		qirat.findViewById(R.id.d_s_dwnld).performClick();
		// A qirat_present of 100 marks the sura's qira't as complete.
		until(() -> count("select qirat_present from t_sura where s_id=112") == 100);

		assertTrue(data("qirath/QA112_001.mp3").isFile());
	}

	@Test
	public void deletesTheAudioOfASuraFromSettings() throws Exception {
		Activity settings = openSettings();
		// Put in place before the delete list opens, so sura 112 is its only row, at position 0.
		putAudio(112);
		settings.findViewById(R.id.s_rl_delete).performClick();
		Activity delete = device.rest();
		assertTrue(delete instanceof Act_DeleteSura);
		row(delete.findViewById(R.id.lv_index_sura), 0).findViewById(R.id.dr_tv_delete).performClick();
		device.rest();

		// Device presses the positive button, which confirms the deletion.
		assertTrue(device.screens.toString(), device.screens.contains("dialog: Delete Sura?"));
		assertFalse(data("trans/112_001.mp3").exists() || data("qirath/QA112_004.mp3").exists());
		assertEquals(0, audioPresent(112));
		assertEquals(0, count("select count(*) from t_aya where s_no=112 and dwnld_status>0"));
		// With nothing left, the list reports there is no audio to delete.
		assertEquals("No Sura audio present to delete!", ShadowToast.getTextOfLatestToast());
		assertTrue(device.top() instanceof Act_SettingsList);
	}

	@Test
	public void deletesTheQiratOfASuraFromSettings() throws Exception {
		Activity settings = openSettings();
		putAudio(112);
		// An older download's qira't row, and a Resource.txt with no line.
		Lalithasaram.getDB().dbhlpr.getWritableDatabase().execSQL("insert into t_download (type, path, suraid, status) values ('gamidi', 'QG112', 112, 1)");
		// An empty Resource.txt, so the deletion must cope with a file that has no line.
		assertTrue(data("Resource.txt").createNewFile());
		settings.getWindow().getDecorView().findViewWithTag("DeleteQirat").performClick();
		Activity delete = device.rest();
		assertTrue(delete instanceof Act_DeleteQirat);
		row(delete.findViewById(R.id.lv_index_sura), 0).findViewById(R.id.dr_tv_delete).performClick();
		device.rest();

		assertFalse(data("qirath/QA112_001.mp3").exists() || data("qirath/QA112_004.mp3").exists());
		// Deleting the qira't leaves the translation audio in place.
		assertTrue(data("trans/112_001.mp3").exists());
		assertEquals(0, count("select qirat_present from t_sura where s_id=112"));
		// The older t_download row inserted above is set back from 1 to 0.
		assertEquals(0, count("select status from t_download where suraid=112"));
		assertTrue(device.top() instanceof Act_SettingsList);

		// The qira't list offers the sura again, and its download brings the files back.
		Activity qirat = device.start(new Intent(device.app(), Act_DownloadQirat.class));
		row(qirat.findViewById(R.id.lv_index_sura), 111).findViewById(R.id.dr_cb_download).performClick();
		qirat.findViewById(R.id.d_s_dwnld).performClick();
		until(() -> count("select qirat_present from t_sura where s_id=112") == 100);

		assertEquals(100, count("select qirat_present from t_sura where s_id=112"));
		assertTrue(data("qirath/QA112_001.mp3").isFile() && data("qirath/QA112_004.mp3").isFile());
	}

	@Test
	public void loadsTheOfflineDataOfDvdDataFromSettings() throws Exception {
		Activity settings = openSettings();
		settings.getWindow().getDecorView().findViewWithTag("Extract").performClick();
		// DVD_DATA does not exist yet, so the button opens ExtractActivityMsg; back returns to
		// settings.
		assertTrue(device.rest() instanceof ExtractActivityMsg);
		device.back();

		File dvd = new File(Lalithasaram.getInstallLocation() + "/Lalithasaram/DVD_DATA");
		dvd.mkdirs();
		Files.copy(new File("stubs/files/downloads/qfonts/pages603604.zip").toPath(), new File(dvd, "pages603604.zip").toPath());
		// An archive with a folder in it, and one that is no archive.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dvd, "extra.zip")))) {
			zip.putNextEntry(new ZipEntry("extra/"));
			zip.putNextEntry(new ZipEntry("extra/notes.txt"));
			zip.write("notes".getBytes());
		}
		Files.write(new File(dvd, "broken.zip").toPath(), "not an archive".getBytes());
		device.top().getWindow().getDecorView().findViewWithTag("Extract").performClick();
		// Waits until settings is on top again and the loaded archive is gone from DVD_DATA.
		until(() -> device.top() instanceof Act_SettingsList && !new File(dvd, "pages603604.zip").exists());

		assertTrue(data("QCF_P603.TTF").isFile() && data("QCF_P604.TTF").isFile());
		assertEquals(1, fontStatus(604));
		// The loaded archive's name is recorded in Resource.txt, followed by a comma.
		assertTrue(new String(Files.readAllBytes(data("Resource.txt").toPath())).contains("pages603604,"));
		assertTrue(data("extra/notes.txt").isFile());
		// The unreadable archive is kept, and a toast names it.
		assertTrue(new File(dvd, "broken.zip").exists());
		assertEquals("Could not load broken.zip", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theOlderDownloaderTakesASuraListWithoutAComma() {
		launchIndex();
		// A single sura number, with no comma around it.
		new Downloader(device.app()).getSuraAudio("5");
		assertEquals("Download started", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void zipsTheFilesOfAFolderAndTellsWhenItCannot() throws Exception {
		File folder = Files.createTempDirectory("notes").toFile();
		assertTrue(new File(folder, "sub").mkdir());
		Files.write(new File(folder, "a.txt").toPath(), "a".getBytes());
		// Zipper.zip writes the archive beside the folder as its path plus .zip.
		assertTrue(Zipper.zip(folder.getPath()));
		try (ZipFile zip = new ZipFile(folder.getPath() + ".zip")) {
			// Only the regular file is an entry; the subfolder sub is left out.
			assertEquals("[a.txt]", Collections.list(zip.entries()).toString());
		}
		// A folder that does not exist makes zip return false.
		assertFalse(Zipper.zip(new File(folder, "missing").getPath()));
	}

	/** Puts a sura's audio in place as a finished download leaves it. */
	private static void putAudio(int sura) throws Exception {
		// Each aya's audiourl and qirat_url name its files, copied from stubs/files into trans and
		// qirath.
		Cursor c = Lalithasaram.getDB().dbhlpr.getReadableDatabase()
				.rawQuery("select audiourl, qirat_url from t_aya where s_no=?", new String[] { String.valueOf(sura) });
		while (c.moveToNext()) {
			Files.copy(new File("stubs/files/audio/qtaud/transl/" + c.getString(0) + ".mp3").toPath(), data("trans/" + c.getString(0) + ".mp3").toPath());
			Files.copy(new File("stubs/files/audio/qtaud/qirath/" + c.getString(1) + ".mp3").toPath(), data("qirath/" + c.getString(1) + ".mp3").toPath());
		}
		c.close();
		// Status 3 for each aya and 100 for the sura are the values the finished download test
		// reads back.
		Lalithasaram.getDB().dbhlpr.getWritableDatabase().execSQL("update t_aya set dwnld_status=3 where s_no=?", new Object[] { sura });
		Lalithasaram.getDB().dbhlpr.getWritableDatabase().execSQL("update t_sura set audio_present=100, qirat_present=100 where s_id=?", new Object[] { sura });
	}

	private Act_Index launchIndex() {
		device.launch();
		// The launcher opens Act_Main first; the index comes after it.
		until(() -> device.top() instanceof Act_Index);
		return (Act_Index) device.top();
	}

	private Activity openSettings() {
		// clickMenuItem calls the index's menu handler for the settings item; rest then follows
		// the activity it starts.
		shadowOf(launchIndex()).clickMenuItem(R.id.action_settings);
		return device.rest();
	}

	/** Lets the app run (its background work and the server's answers) until the condition holds. */
	private void until(BooleanSupplier done) {
		// At most 100 rests; it does not fail on its own when the condition never holds, so
		// callers assert afterwards.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) device.rest();
	}

	private static int fontStatus(int page) {
		// The page number is an int, joined into the SQL as digits.
		return count("select fontstatus from t_linewise_page where p_id=" + page);
	}

	private static int audioPresent(int sura) {
		return count("select audio_present from t_sura where s_id=" + sura);
	}

	private static int count(String sql) {
		Cursor c = Lalithasaram.getDB().dbhlpr.getReadableDatabase().rawQuery(sql, null);
		// Reads the first column of the first row; the query must return at least one row.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	private static File data(String name) {
		// Every file the app downloads or deletes is checked through this folder under the install
		// location.
		return new File(Lalithasaram.getInstallLocation() + "/Lalithasaram/Data/" + name);
	}

	private static View row(ListView list, int position) {
		// getView with no view to reuse builds a new row for the position, so a click on it runs
		// that position's listeners though the row is not the one on screen.
		return list.getAdapter().getView(position, null, list);
	}
}
