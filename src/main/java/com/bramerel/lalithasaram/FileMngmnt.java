/*
 * Gates download requests for sura audio, fonts and juz fonts before handing them to
 * IONDownloader. Each request first checks for a connected network and then checks that
 * DownloadService is not already running. When either check fails, a long Toast explains why and
 * nothing is started.
 */
package com.bramerel.lalithasaram;

import android.app.Notification;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.utilities.DownloadService;

public class FileMngmnt {
	private Notification notification;
	private Context _Context;
	private int NET_AVAILABLE = 1;
	private int NET_NOT_AVAILABLE = 0;
	IONDownloader _dwnldr;

	public FileMngmnt(Context context) {
		this._Context = context;
		_dwnldr = new IONDownloader(_Context);
	}

	public void fileCheck() {
	}

	public boolean downloadAllSura(int id) {
		return false;
	}

	/**
	 * A null active network counts as unavailable, so the connection check never runs on null.
	 */
	public boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();

	}

	public boolean removeSura(int id) {
		return false;
	}

	/**
	 * The single sura number gets a trailing comma, so 5 becomes "5,".
	 */
	public void downloadSura(int sNo) {
		if (isReadyToDownload()) {
			_dwnldr.getAudioFiles(sNo + ",");
		}
	}
	public void downloadSuras(String urls){
		if (isReadyToDownload()) {
			_dwnldr.getAudioFiles(urls);
		}
	}

	public void donloadFonts() {
		if(isReadyToDownload()){
			_dwnldr.downloadFonts();
		}

	}

	/**
	 * The network is checked before the running download, so an offline device always gets the
	 * connection message. Showing the Toast is a side effect of every refusal.
	 */
	private boolean isReadyToDownload(){
		if (isNetworkAvailable(_Context)) {
			if(!DownloadService.isAlive){
				return true;
			}
			else{
				Toast.makeText(_Context, "Another download in progress, " +
						"Please wait till that is completed", Toast.LENGTH_LONG).show();
				return false;
			}
		}else{
			Toast.makeText(_Context, "Connect To Internet & Try Again!!!", Toast.LENGTH_LONG).show();
			return false;
		}
	}

	/**
	 * Unlike the no-argument overload, this one also toggles the Act_Pages progress bar: it is
	 * shown when the download starts and hidden when the request is refused.
	 */
	public void donloadFonts(final String lang) {
		if(isReadyToDownload()){
			_dwnldr.downloadFonts(lang);
			Act_Pages.setProgreeBarVisibility(true);
		}else{
			Act_Pages.setProgreeBarVisibility(false);
		}
	}

	/**
	 * The juz fonts download goes through the same network and single-download checks.
	 */
	public void getJuzFonts(int sno) {
		if (isReadyToDownload()) {
			_dwnldr.getJuzFonts(sno);
		}
	}

	public boolean downloadAll() {
		return false;
	}
}
