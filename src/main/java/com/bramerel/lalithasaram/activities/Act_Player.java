/*
 * Runs the audio player screen: it starts PlayerService, binds to it while the activity is in the
 * foreground, and sends it commands as Messenger messages. Play, pause, seek, next, previous and
 * stop go straight to PlayerService.myPlayerControll instead. A command sent while unbound is
 * dropped, except play, new sura and new playlist, which set a flag that onServiceConnected acts
 * on once the binding is back. Playlist editing goes from the add button to Act_Dialog_Add_Sura,
 * then through onActivityResult and createNewPlaylist, which rebuilds PlayerService.pl and tells
 * the service about the new playlist.
 */
package com.bramerel.lalithasaram.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bramerel.lalithasaram.DBlalitham;
import com.bramerel.lalithasaram.Lalithasaram;
import com.bramerel.lalithasaram.R;
import com.bramerel.lalithasaram.cache.FontCache;
import com.bramerel.lalithasaram.datastructures.PlayList;
import com.bramerel.lalithasaram.dimension.PlayerDimension;
import com.bramerel.lalithasaram.fragments.CustomWindow;
import com.bramerel.lalithasaram.new_player.MyPlayerControll;
import com.bramerel.lalithasaram.utilities.player.Act_Dialog_Add_Sura;
import com.bramerel.lalithasaram.utilities.player.MushafPlayer;
import com.bramerel.lalithasaram.utilities.player.PlayerService;

import java.util.ArrayList;

public class Act_Player extends CustomWindow implements View.OnClickListener
{
	/**
	 * Values stored in the play button's tag: _PAUSE means audio is running and the pause icon is
	 * shown, _PLAY means audio is paused and the play icon is shown.
	 */
	private static final int _PLAY = 2, _PAUSE = 1;

	TextView stop, play;
	/**
	 * Static, so the value outlives any single activity instance; onCreate copies it from
	 * MyPlayerControll.RepeatOn, and onDestroy reads it.
	 */
	private static boolean _REPEAT_ON = false;
	private TextView icon;
	private RadioButton r_qirath, r_trans, r_both;
	private DBlalitham DB;
	ImageButton minimize;
	TextView repeat;
	/**
	 * These views are public static, so code outside this class can reach them without an
	 * instance.
	 */
	public static TextView seekValue, nxt, prev;
	public static SeekBar seek;
	public static Act_Player _act_context = null;
	private RelativeLayout.LayoutParams ll_lp;
	/**
	 * Set only by playModeCheck from the radio buttons; stays PLAYER_MODE_BISMI while none is
	 * checked.
	 */
	public static int player_mode = 0;
	public static final int PLAYER_MODE_BISMI = 0,
			PLAYER_MODE_QIRATH = 1, PLAYER_MODE_TRANS = 2, PLAYER_MODE_BOTH = 3;
	private String sound, old, selected;
	/**
	 * Holds -2 before any tap, -3 right after a playlist rebuild, and a row index once a row is
	 * tapped; removing a sura only goes ahead when the value is 0 or more.
	 */
	public static int list_selected_item = -2;
	public static ListView play_list;
	private Cursor cr;
	public static int _ADD_SURA = 20;
	private Button b_Add_Sura,b_Remove_Sura;
	public static TextView _tvSuraName;
	/**
	 * Set when a play request comes in while unbound; onServiceConnected sends MSG_PLAY and clears
	 * it.
	 */
	private boolean _NEEDPLAY;
	private Lalithasaram _OBJ;
	PlayerDimension dimension;
	private MushafPlayer player;
	private Intent serv = null;
	/**
	 * True only between onServiceConnected and onPause or a disconnect; every say* method checks
	 * it before using mService.
	 */
	boolean mBound;
	private static int s_no;
	/**
	 * Marks a playlist change made while unbound, so onServiceConnected can send MSG_NEW_PLAYLIST
	 * later.
	 */
	private boolean needToSayNewPLayList=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		_act_context = this;
		_OBJ = ((Lalithasaram) getApplication());
		// Settings are reloaded only when the activity is being restored and the static settings
		// have been lost.
		if(savedInstanceState != null){
			if(Lalithasaram.appSettings == null){
				_OBJ.loadSettings();
			}
		}

		// The service is started as well as bound, so it keeps running after onPause unbinds;
		// onResume's bindService has no BIND_AUTO_CREATE and depends on this start.
		serv = new Intent(getApplicationContext(), PlayerService.class);
		startService(serv);
		dimension = new PlayerDimension(_act_context);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_player_new);

		// set screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		_title_ivCenter.setVisibility(View.INVISIBLE);
		_title_ivRihtMost.setVisibility(View.VISIBLE);
		_title_ivLeftMost.setVisibility(View.INVISIBLE);

		_title_ivRihtMost.setImageDrawable(ContextCompat.getDrawable(this,
				R.drawable.minimize));
		_title_ivRihtMost.setBackgroundResource(R.drawable.switch_bg);
		ImageView menu = findViewById(R.id.LeftOption);
		menu.setVisibility(View.GONE);

		DB = new DBlalitham(_act_context);
		play = findViewById(R.id.pplay);
		stop = findViewById(R.id.pstop);
		prev = findViewById(R.id.pprev);
		nxt = findViewById(R.id.pnext);

		icon = findViewById(R.id.p_icon);
		repeat = findViewById(R.id.prepeat);
		r_qirath = findViewById(R.id.r_qirath);
		r_trans = findViewById(R.id.r_trans);
		r_both = findViewById(R.id.r_both);
		minimize = _title_ivRihtMost;
		seekValue = findViewById(R.id.seekvalue);
		_tvSuraName = findViewById(R.id.tv_sura_name);
		seek = findViewById(R.id.player_seek);
		play_list = findViewById(R.id.l_playlist);
		b_Add_Sura = findViewById(R.id.bp_add_sura);
		b_Remove_Sura = findViewById(R.id.bp_remove_sura);

		sound = "Mishary Al Afasy  &  Samir Haddad";

		// The assignment in the condition copies the controller's repeat state into _REPEAT_ON and
		// also picks the matching icon.
		if ((_REPEAT_ON = MyPlayerControll.RepeatOn)) {
			repeat.setBackgroundResource(R.drawable.repeat);
		} else {
			repeat.setBackgroundResource(R.drawable.no_repeat);
		}

		// The button starts in the "playing" state, so the first tap pauses.
		play.setTag(_PAUSE);

		play_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int selectedItem, long id) {
						// A short tap only records the row for the remove button; a long press is
						// what plays it.
						list_selected_item = selectedItem;
					}
				});

		play_list
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
				{
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int selectedItem, long id) {
						// The controller gets the row index before the service is told to play the
						// new sura.
						MyPlayerControll.playListItem_Id = selectedItem;
						sayNewSura();
						return false;
					}
				});

		_tvSuraName.setTypeface(FontCache.get("Lalithasaram/Data/QCF_BSML.TTF", this));

		play.setOnClickListener(this);
		prev.setOnClickListener(this);
		nxt.setOnClickListener(this);
		stop.setOnClickListener(this);
		repeat.setOnClickListener(this);
		minimize.setOnClickListener(this);
		b_Add_Sura.setOnClickListener(this);
		b_Remove_Sura.setOnClickListener(this);

		r_both.setOnClickListener(this);
		r_qirath.setOnClickListener(this);
		r_trans.setOnClickListener(this);

		setLayoutSize();
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{

			@Override
			public void onStopTrackingTouch(SeekBar seekbar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekbar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean changed_by_user) {
				// Reacts only to user drags, so progress set from code does not cause a seek; a
				// seek also switches the button to the playing state.
				if (changed_by_user) {
					play.setTag(_PAUSE);
					play.setBackgroundResource(R.drawable.pause);
					PlayerService.myPlayerControll.seek(progress);
				}
			}
		});
		playModeCheck();
	}

	private void playModeCheck() {
		// PLAYER_MODE_BISMI is the mode used when no radio button is checked.
		player_mode = PLAYER_MODE_BISMI;
		if (r_qirath.isChecked())
			player_mode = PLAYER_MODE_QIRATH;
		else if (r_trans.isChecked())
			player_mode = PLAYER_MODE_TRANS;
		else if (r_both.isChecked())
			player_mode = PLAYER_MODE_BOTH;
	}

	private void setDesign() {
		
		RelativeLayout rlRoot = findViewById(R.id.player_rl_root);
		RelativeLayout.LayoutParams rl_lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, dimension.playerDmnsn.h100);
		rl_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlRoot.setLayoutParams(rl_lp);
		rlRoot.setPadding(dimension.playerDmnsn.w10, dimension.playerDmnsn.h5, dimension.playerDmnsn.w10, dimension.playerDmnsn.h5);
		
		LinearLayout llPlayOptions = findViewById(R.id.ll_plyr_options);
		RelativeLayout.LayoutParams rlPlayOpt = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rlPlayOpt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlPlayOpt.setMargins(0, 0, 0, (int)dimension.playerDmnsn.h5/2);
		llPlayOptions.setLayoutParams(rlPlayOpt);
		

		LinearLayout pcontrol_box = findViewById(R.id.pcontrol_box);
		ll_lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, dimension.playerDmnsn.h30);
		ll_lp.setMargins(dimension.playerDmnsn.w35, 0, dimension.playerDmnsn.w35, 0);
		ll_lp.addRule(RelativeLayout.ABOVE, R.id.ll_plyr_options);
		pcontrol_box.setLayoutParams(ll_lp);

		LinearLayout.LayoutParams _LP_controlBox = new LinearLayout.LayoutParams(
				dimension.playerDmnsn.w15, dimension.playerDmnsn.h15);

		LinearLayout.LayoutParams _LP_controlBox2 = new LinearLayout.LayoutParams(
				dimension.playerDmnsn.w15, dimension.playerDmnsn.h15);
		
		_LP_controlBox.setMargins(0, 0, dimension.playerDmnsn.w10, 0);
		

		play.setLayoutParams(_LP_controlBox);
		stop.setLayoutParams(_LP_controlBox);
		prev.setLayoutParams(_LP_controlBox);
		nxt.setLayoutParams(_LP_controlBox);
		repeat.setLayoutParams(_LP_controlBox2);

		seekValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension.playerDmnsn.t12);
		_tvSuraName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension.playerDmnsn.t17);
		_tvSuraName.setPadding(0, dimension.playerDmnsn.h5, 0, 0);
		
		if (dimension.screenSize > 5 && dimension.density >= 6)
		{
			RelativeLayout.LayoutParams _lp = new RelativeLayout.LayoutParams(
					dimension.playerDmnsn.h40, dimension.playerDmnsn.h40);
			_lp.addRule(RelativeLayout.ABOVE, R.id.player_seek);
			_lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.player_seek);
			_lp.setMargins(0, 0, dimension.playerDmnsn.w10, dimension.playerDmnsn.h5);
			icon.setLayoutParams(_lp);
			icon.refreshDrawableState();
			sound = "Mishary Al Afasy & Samir Haddad";
		}

		if (dimension.screenSize <= 5 && dimension._dencityRatio <= 6)
		{
			int seekHeight = dimension.playerDmnsn.h11;

			if(dimension._dencityRatio < 6)
			{
				seekHeight=(int)(seekHeight*1.3);

				if(dimension.screenSize<4){
					dimension.playerDmnsn.t17 = (int) (dimension.playerDmnsn.t17 * 0.9);
					dimension.playerDmnsn.h5 = (int) (dimension.playerDmnsn.h5 * 0.9);
					dimension.playerDmnsn.t15 = (int)(dimension.playerDmnsn.t15*0.9);
					dimension.playerDmnsn.h15 = (int)(dimension.playerDmnsn.h15*0.9);
				}
			}

			else if(dimension.screenSize >= 4)
			{
				if(dimension.screenSize > 4)
					seekHeight = (int) (seekHeight*1.5);

				else {
					dimension.playerDmnsn.t17 = (int) (dimension.playerDmnsn.t17 * 1.2);
					dimension.playerDmnsn.h5 = (int) (dimension.playerDmnsn.h5 * 1.2);
					dimension.playerDmnsn.t15 = (int)(dimension.playerDmnsn.t15*1.2);
					dimension.playerDmnsn.h15 = (int)(dimension.playerDmnsn.h15*1.2);
				}
			}

			RelativeLayout.LayoutParams _lp = new RelativeLayout.LayoutParams(dimension.playerDmnsn.w350, seekHeight);
			_lp.addRule(RelativeLayout.ABOVE, R.id.pcontrol_box);
			seek.setLayoutParams(_lp);
			_tvSuraName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension.playerDmnsn.t17);
			_tvSuraName.setPadding(0, dimension.playerDmnsn.h5, 0, 0);
		}
	}

	private void setLayoutSize() {

	}

	@Override
	public void onClick(View v)
	{
		if (v == play)
		{
			// The tag is read as an Integer; it is always one of the two constants set in this
			// class.
			if ((Integer) play.getTag() == _PLAY)
			{
				play.setTag(_PAUSE);
				play.setBackgroundResource(R.drawable.pause);
				PlayerService.myPlayerControll.resume();
			} else
			{
				play.setTag(_PLAY);
				play.setBackgroundResource(R.drawable.p_play);
				PlayerService.myPlayerControll.pause();
			}
		}

		else if (v == repeat) {
			if (_REPEAT_ON) {
				_REPEAT_ON = false;
				sayRepeatoff();
				repeat.setBackgroundResource(R.drawable.no_repeat);
			} 
			else {
				_REPEAT_ON = true;
				sayRepeaton();
				repeat.setBackgroundResource(R.drawable.repeat);
			}
		} 
		else if (v == stop) {
			// Stop also switches repeat off, both in the service and in the icon, before stopping
			// the controller.
			sayRepeatoff();
			_REPEAT_ON = false;
			repeat.setBackgroundResource(R.drawable.no_repeat);
			stop();
		} 
		else if (v == prev)
		{
			PlayerService.myPlayerControll.previous();
			play.setTag(_PAUSE);
			play.setBackgroundResource(R.drawable.pause);
		}
		else if (v == nxt)
		{
			PlayerService.myPlayerControll.next();
			play.setTag(_PAUSE);
			play.setBackgroundResource(R.drawable.pause);
		}
		
		else if (v == r_both) {
			playModeCheck();
		} else if (v == r_trans) {
			playModeCheck();
		} else if (v == r_qirath) {
			playModeCheck();
		}

		else if (v == minimize)
		{
			// The notification request is sent before finish() while the binding is still live;
			// after onPause unbinds, sayNotification would do nothing.
			sayNotification();
			finish();
		} 
		else if(v == b_Add_Sura)
		{
			Intent download = new Intent(_act_context,
					Act_Dialog_Add_Sura.class);
			startActivityForResult(download, _ADD_SURA);
		}
		
		else if(v == b_Remove_Sura)
		{
			// Rejects -2 (no row tapped) and -3 (selection cleared by a playlist rebuild).
			if (list_selected_item >= 0) {
				SayRemoveSuraFromList();
			}else{
				Toast.makeText(getApplicationContext(), "Select Sura", Toast.LENGTH_SHORT).show();
			}
		}
	}



	private void sayRepeaton() {
		// Unlike sayPLay, the repeat request is dropped when unbound, so the service is not told
		// while the activity is between onPause and reconnection.
		if (!mBound)
			return;
		// repeat on
		Message msg = Message.obtain(null, PlayerService.MSG_REPEAT_ON, 0, 0);
		try
		{
			mService.send(msg);
		}

		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	private void sayRepeatoff() {
		if (!mBound)
			return;
		// repeat off
		Message msg = Message.obtain(null, PlayerService.MSG_REPEAT_OFF, 0, 0);
		try
		{
			mService.send(msg);
		}

		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}



	public void stop() {
		stopController();
	}

	public void stopActivity() {
		// Opens Act_Index, asks the service to stop, then closes this screen.
		Intent mushaf1 = new Intent(_act_context, Act_Index.class);
		startActivity(mushaf1);
		sayStop();
		finish();
	}

	private void stopController() {
		PlayerService.myPlayerControll.stop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home both stop playback and clear repeat; super.onKeyDown still runs, so back
		// closes the activity as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			sayRepeatoff();
			stop();
			_REPEAT_ON = false;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		// The static list reference is kept only while repeat is on.
		if (!_REPEAT_ON) {
			play_list = null;
		}
		_act_context = null;

		super.onDestroy();
	}

	public static void close()
	{

	}

	public static void finishMe() {
	}

	public void sayStop() {
		if (!mBound)
			return;
		// stopService runs only when bound; when unbound the call has no effect.
		stopService(serv);
	}

	public void sayNotification() {
		if (!mBound)
			return;

		// show notification
		Message msg = Message.obtain(null, PlayerService.MSG_NOTIFICATION, 0, 0);
		try
		{
			mService.send(msg);
		}

		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void sayPLay() {
		// When unbound the request is kept in _NEEDPLAY. For example, onStart runs before onResume
		// binds, so a play from onStart is sent only once onServiceConnected runs.
		if (!mBound) {
			_NEEDPLAY = true;
			return;
		}
		// play
		Message msg = Message.obtain(null, PlayerService.MSG_PLAY, 0, 0);
		try
		{
			mService.send(msg);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public static void replay() {

	}



	public void sayNewSura() {
		// When unbound, only _NEEDPLAY is set, so after reconnection the service gets MSG_PLAY and
		// not MSG_PLAY_NEW_SURA.
		if (!mBound) {
			_NEEDPLAY = true;
			return;
		}
		// play the selected playlist item
		Message msg = Message.obtain(null, PlayerService.MSG_PLAY_NEW_SURA, 0, 0);
		try
		{
			mService.send(msg);
		} catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
	/** Messenger for communicating with service. */
	Messenger mService = null;

	/** Class for interacting with the main interface of the service. */
	private ServiceConnection mConnection = new ServiceConnection()
	{
		public void onServiceConnected(ComponentName className, IBinder service)
		{
			// This is called when the connection with the service has been
			// established, giving us the object we can use to
			// interact with the service. We are communicating with the
			// service using a Messenger, so here we get a client-side
			// representation of that from the raw IBinder object.
			mService = new Messenger(service);
			mBound = true;
			// The order is: close the notification, then send any pending playlist, then any
			// pending play, so the service has the new list before it is asked to play.
			sayCloseNotification();
			if(needToSayNewPLayList)
			{
				SayNewPlayList();
			}
			if (_NEEDPLAY)
			{
				sayPLay();
				_NEEDPLAY = false;
			}
		}

		public void onServiceDisconnected(ComponentName className)
		{
			// This is called when the connection with the service has been
			// unexpectedly disconnected.
			mService = null;
			mBound = false;
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		_act_context = this;
		// An "s_no" extra sets up a one-sura playlist in the service's static field without
		// sending any message; without the extra (-1), playback is asked to resume through
		// sayPLay.
		s_no = getIntent().getIntExtra("s_no", -1);
		if (s_no != -1) {
			PlayerService.pl = new PlayList(s_no);
		} else {
			sayPLay();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unbinding here pairs with the bind in onResume; clearing mBound makes later say* calls
		// return early or defer.
		if (mBound)
		{
			// Detach our existing connection.
			unbindService(mConnection);
			mBound = false;
		}
	}

	private void sayCloseNotification() {
		if (!mBound)
			return;

		// close notification
		Message msg = Message.obtain(null, PlayerService.MSG_CLOSE_NOTIFICATION, 0, 0);
		try
		{
			mService.send(msg);
		}

		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// BIND_ABOVE_CLIENT tells the system this activity ranks below the service when it must
		// free memory.
		bindService(serv, mConnection, BIND_ABOVE_CLIENT);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 from the add-sura dialog is handled, and the comma-separated ids
		// arrive in the "Selected" string extra.
		if (requestCode == _ADD_SURA && resultCode == 10) {
			selected = data.getStringExtra("Selected");
			System.out.println("Download:: " + selected);
			createNewPlaylist();
		}

	}

	private void createNewPlaylist() {
		// Builds the current list as ",a,b,..." and removes each existing id from selected by
		// replacing ",id," with ",". This matches only ids with a comma on both sides, so selected
		// is expected to look like ",2,5,".
		old = "";
		for (int i = 0; i < MyPlayerControll.playlist.list.size(); i++) {
			old = old + "," + MyPlayerControll.playlist.list.get(i);
			selected = selected.replace(","
					+ MyPlayerControll.playlist.list.get(i) + ",", ",");
		}
		// Worked example: list [1,2] and selected ",2,5," give old ",1,2" and selected ",5,", so
		// old becomes ",1,2,5,".
		old = old + selected;
		System.out.println("Download:: " + selected);
		System.out.println("Download:: " + old);
		// split drops the trailing empty string but keeps the leading one; ",1,2,5," becomes ["",
		// "1", "2", "5"], which is why j == 0 is skipped and the capacity is arr.length - 1.
		String[] arr = old.split(",");
		PlayerService.pl.list.clear();
		PlayerService.pl.list = new ArrayList<Integer>(arr.length - 1);
		for (int j = 0; j < arr.length; j++) {
			if (j != 0) {
				System.out.println("sura:: " + arr[j]);
				// Integer.parseInt throws NumberFormatException if a piece is empty or not a
				// number.
				PlayerService.pl.list.add(Integer.parseInt(arr[j]));
			}
		}
		// Clears the row choice, because row indexes from the old list would not match the rebuilt
		// one.
		list_selected_item = -3;
		SayNewPlayList();
	}

	public void SayNewPlayList() {
		// The change is remembered rather than lost, and onServiceConnected sends it once the
		// binding is back.
		if (!mBound)
		{
			needToSayNewPLayList = true;
			return;
		}
		needToSayNewPLayList=false;
		// playlist changed
		Message msg = Message.obtain(null, PlayerService.MSG_NEW_PLAYLIST, 0, 0);
		try
		{
			mService.send(msg);
		} 
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	public void SayRemoveSuraFromList() {
		if (!mBound)
			return;
		
		// remove selected sura
		Message msg = Message.obtain(null, PlayerService.MSG_REMOVE_SURA, 0, 0);
		try
		{
			mService.send(msg);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
}
