/*
 * Runs audio playback as an Android service that clients bind to and drive with Messenger
 * messages. onCreate builds the shared static MyPlayerControll only while its status is
 * _NOT_ACTIVE, registers a call state listener, then loads the static playlist pl and starts
 * playback, or closes the player activity and stops itself if loading fails. IncomingHandler maps
 * each message code to actions on the controller, the playlist and the activity's static selection
 * index. showNotification builds with the context field, which is assigned only in onStartCommand,
 * so the service must be started, not just bound, before a notification message arrives.
 */
package com.bramerel.lalithasaram.utilities.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.activities.Act_Player;
import com.bramerel.lalithasaram.datastructures.PlayList;
import com.bramerel.lalithasaram.new_player.MyPlayerControll;

import java.util.Random;

public class PlayerService extends Service {

	/**
	 * Values of Message.what understood by IncomingHandler; clients send them through the
	 * Messenger returned from onBind.
	 */
	public static final int MSG_CLOSE_NOTIFICATION = 55;
	public static final int MSG_PLAY_NEW_SURA = 22;
	public static final int MSG_NEW_PLAYLIST = 20;
	public static final int MSG_NOTIFICATION = 2;
	public static final int MSG_REMOVE_SURA = 65;
	public static final int MSG_REPEAT_ON = 4;
	public static final int MSG_REPEAT_OFF = 5;
	public static final int MSG_PLAY = 3;
	public static final int MSG_STOP = 1;

	private final Random mGenerator = new Random();
	public NotificationManager mNM;

	//***************************************************************
	public static MyPlayerControll myPlayerControll;
	/**
	 * Playlist shared with the activity; it must be set before the service is created, since
	 * onCreate loads it, and MSG_REMOVE_SURA removes entries from it in place.
	 */
	public static PlayList pl;
	//***************************************************************
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	public static final String PREFS_NAME = "LalithamPrefsFile";

	private Notification notification;

	/**
	 * Both hold this service: ps is set in onCreate, context only in onStartCommand.
	 */
	private PlayerService ps, context;

	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		ps = this;

		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		editor = settings.edit();// after getting value

		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// Initialization of MyPlayerControll for the current playlist and start of playback.
		if (MyPlayerControll.status == MyPlayerControll._NOT_ACTIVE) {
			myPlayerControll = new MyPlayerControll(context);

			try {
				this.callListener = new EndCallListener(MyPlayerControll.mp);
				TelephonyManager mgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
				mgr.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
			catch (Exception e)
			{
				// Call state listening is optional; playback continues without it.
			}

			// loadPlayList reports through its boolean whether the playlist could be loaded; on
			// false the activity, if one exists, and this service are both stopped.
			if (myPlayerControll.loadPlayList(pl))
			{
				myPlayerControll.startPlay();
			}
			else
			{
				if(Act_Player._act_context != null)Act_Player._act_context.stop();
				if(ps != null)ps.stopSelf();
			}
		}
	}

	/**
	 * Handler Class
	 * Method handleMessage .. handles all the communications from the activity.
	 */
	class IncomingHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

				case MSG_PLAY_NEW_SURA: {
					myPlayerControll.playSura();
					myPlayerControll.loadSuraName();
					myPlayerControll.loadList();
					myPlayerControll.setSeek();
					break;
				}

				case MSG_REPEAT_ON: {
					MyPlayerControll.RepeatOn = true;
					break;
				}

				case MSG_REPEAT_OFF: {
					MyPlayerControll.RepeatOn = false;
					break;
				}

				case MSG_REMOVE_SURA: {
					// Drops the selected entry. A selection of -2 means nothing is selected, and
					// nothing is dropped.
					if (Act_Player.list_selected_item != -2)
						PlayerService.pl.list.remove(Act_Player.list_selected_item);
					// After a removal, if the removed entry was the one playing, or nothing was
					// selected, the playlist is reloaded and restarted; otherwise playback
					// continues and the current index is shifted. Example: playing index 3, remove
					// index 1, later items move down one, so the current index becomes 2.
					if (Act_Player.list_selected_item == MyPlayerControll.playListItem_Id || Act_Player.list_selected_item == -2) {
						myPlayerControll.loadPlayList(PlayerService.pl);
						myPlayerControll.startPlay();
						Act_Player.list_selected_item = -2;
					}
					else
					{

						if (Act_Player.list_selected_item < MyPlayerControll.playListItem_Id)
						{
							MyPlayerControll.playListItem_Id--;
						}

						myPlayerControll.loadPlayList(PlayerService.pl);
						Act_Player.list_selected_item = -2;
					}
					break;
				}

				case MSG_NEW_PLAYLIST:
				{
					// Same choice as MSG_REMOVE_SURA without removing anything: restart when the
					// selection is the playing item or empty, otherwise reload quietly, and only
					// if pl and its list exist.
					if (Act_Player.list_selected_item == MyPlayerControll.playListItem_Id || Act_Player.list_selected_item == -2)
					{
						myPlayerControll.loadPlayList(PlayerService.pl);
						myPlayerControll.startPlay();
						Act_Player.list_selected_item = -2;
					}
					else
					{
						if (PlayerService.pl != null && PlayerService.pl.list != null)
						{
							myPlayerControll.loadPlayList(PlayerService.pl);
							Act_Player.list_selected_item = -2;
						}
					}

					break;
				}

				case MSG_CLOSE_NOTIFICATION:
				{
					mNM.cancel(MyPlayerControll.PLAYER_ONGING_NOTIFICATION_ID);
					break;
				}

				case MSG_NOTIFICATION: {
					// MSG_NOTIFICATION stores "playing" as true and MSG_PLAY stores false; commit
					// writes synchronously before the notification is posted.
					editor.putBoolean("playing", true);
					editor.commit();
					showNotification();
					break;
				}

				case MSG_PLAY: {
					editor.putBoolean("playing", false);
					editor.commit();
					showNotification();
					myPlayerControll.loadSuraName();
					myPlayerControll.loadList();
					myPlayerControll.setSeek();
					break;
				}

				case MSG_STOP:

					// Marking the controller inactive lets a later onCreate build a fresh one;
					// stopSelf leads to onDestroy.
					MyPlayerControll.status = MyPlayerControll._NOT_ACTIVE;
					if (ps != null)
						ps.stopSelf();

					break;
				default:

					super.handleMessage(msg);
			}
		}
	}

	final Messenger mMessenger = new Messenger(new IncomingHandler()); // Target we publish for clients to send messages to IncomingHandler.

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	private NotificationManager mNotificationManager;

	@Override
	public void onDestroy() {

		// Leaves foreground state and removes its notification before the player is stopped and
		// the call listener is unregistered.
		stopForeground(true);

		myPlayerControll.stop();

		mNM.cancel(MyPlayerControll.PLAYER_ONGING_NOTIFICATION_ID);
		TelephonyManager mgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		if(mgr != null) {
			// LISTEN_NONE unregisters the listener registered in onCreate.
			mgr.listen(callListener, PhoneStateListener.LISTEN_NONE);
		}

		super.onDestroy();
	}

	public void showNotification() {

		Intent notificationIntent = new Intent(context, Act_Player.class);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		String channelId = "";

		// From Android O a notification needs a registered channel, so createChannel registers
		// one; below O the builder ignores the channel id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			channelId = createChannel(mNotificationManager);
		}
		else
		{
			channelId = "Lalithasaram-Player";
		}

		// Set the info for the views that show in the notification panel.
		notification = new NotificationCompat.Builder(context, channelId)
				.setContentTitle("Quran Lalithasaram")
				.setContentIntent(contentIntent)
				.setContentText( "Player Running")
				.setSmallIcon(R.drawable.ic_launcher)
				.build();

		// Posts the notification under the same id that MSG_CLOSE_NOTIFICATION and onDestroy
		// cancel.
		startForeground(MyPlayerControll.PLAYER_ONGING_NOTIFICATION_ID, notification);
	}

    private EndCallListener callListener;

	@RequiresApi(api = Build.VERSION_CODES.O)
	private String createChannel(NotificationManager notificationManager) {
		String channelId;
		String channelName;
		channelId = "Lalithasaram-Player";
		channelName = "Lalithasaram-Player";
		NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

		notificationChannel.enableLights(true);
		notificationChannel.setLightColor(Color.BLUE);

		if (notificationManager != null) {
			notificationManager.createNotificationChannel(notificationChannel);
		}

		return channelId;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		context = this;
		// START_NOT_STICKY keeps the system from recreating the service after it is killed, unless
		// start requests are still pending.
		return START_NOT_STICKY;
	}
}
