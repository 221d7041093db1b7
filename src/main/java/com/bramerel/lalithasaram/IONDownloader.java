package com.bramerel.lalithasaram;

import android.content.Context;
import android.content.Intent;

import com.bramerel.lalithasaram.utilities.DownloadService;

/**
 * Hands each download to DownloadService, which fetches the files with Ion. The service reads the
 * kind of download from "download_type" and its argument, if any, from "arg".
 */
public class IONDownloader {
	private Context _Context;

	public IONDownloader(Context context) {
		this._Context = context;
	}

	/**
	 * suras is a comma-separated list of sura numbers, for example "5," or "2,3,".
	 */
	public void getAudioFiles(String suras) {
		startDownload(DownloadService.DOWNLOAD_AUDIO, suras);
	}

	public void downloadFonts() {
		startDownload(DownloadService.DOWNLOAD_ALL_FONTS, null);
	}

	/**
	 * fontzip names one zip of mushaf pages (the fontzip column of t_linewise_page).
	 */
	public void downloadFonts(String fontzip) {
		startDownload(DownloadService.DOWNLOAD_TWO_PAGE_FONTS, fontzip);
	}

	public void getJuzFonts(int juz) {
		startDownload(DownloadService.DOWNLOAD_JUZ_FONTS, String.valueOf(juz));
	}

	private void startDownload(int downloadType, String arg) {
		Intent intent = new Intent(_Context, DownloadService.class);
		intent.putExtra("download_type", downloadType);
		intent.putExtra("arg", arg);
		_Context.startService(intent);
	}
}
