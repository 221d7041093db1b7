package com.bramerel.lalithasaram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.IInterface;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.bramerel.lalithasaram.activities.Act_Index;
import com.bramerel.lalithasaram.activities.Act_Main;
import com.bramerel.lalithasaram.activities.Act_Pages;
import com.bramerel.lalithasaram.activities.Act_Player;
import com.bramerel.lalithasaram.activities.Act_Search;
import com.bramerel.lalithasaram.activities.Act_SettingsList;
import com.bramerel.lalithasaram.activities.Player_Act;
import com.bramerel.lalithasaram.cache.FontCache;
import com.bramerel.lalithasaram.fragments.Mushaf;
import com.bramerel.lalithasaram.new_player.MyPlayerControll;
import com.bramerel.lalithasaram.qirathplayer.QirathPlayerControll;
import com.bramerel.lalithasaram.utilities.DownloadService;
import com.bramerel.lalithasaram.utilities.player.ListPlayer;
import com.bramerel.lalithasaram.utilities.player.MushafPlayer;
import com.bramerel.lalithasaram.utilities.player.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Plays the part of the device under Robolectric: starts the launcher activity, follows every
 * activity the app starts as the system would (the one on top resumed, the ones below stopped,
 * results handed back), grants the permissions the app asks for as a user accepting them, and
 * hands each dialog that shows to a choice (by default its positive button), until the app rests.
 */
public class Device {
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	public final List<String> screens = new ArrayList<>();
	private final Set<Object> handled = new HashSet<>();
	/** What a user does with a dialog that shows; the default presses its positive button. */
	public Consumer<Dialog> dialogs = Device::pressPositive;

	public final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

	public Device() {
		newProcess();
		// Robolectric's MediaPlayer plays no sound: the host tells it each file's length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A bind to one of the app's services reaches the one instance of it, created on demand.
		try {
			for (ServiceInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(),
					PackageManager.GET_SERVICES).services) {
				Intent intent = new Intent().setClassName(app(), info.name);
				shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
						new Binder() {
							@Override
							public IInterface queryLocalInterface(String descriptor) {
								// As the system does, the start asked for before the bind is handled first.
								startPendingServices();
								return service(intent).onBind(intent).queryLocalInterface(descriptor);
							}
						});
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The app keeps state in statics, which Robolectric does not reset between tests: each test
	 * starts with them as a new process has them.
	 */
	private static void newProcess() {
		PlayerService.pl = null;
		PlayerService.myPlayerControll = null;
		MyPlayerControll.playlist = null;
		MyPlayerControll.status = MyPlayerControll._NOT_ACTIVE;
		MyPlayerControll.RepeatOn = false;
		Act_Player._act_context = null;
		Act_Player.list_selected_item = -2;
		Act_Player.player_mode = 0;
		Player_Act._act_context = null;
		Act_Index.player = null;
		Act_Index.mushafPlayer = null;
		Act_Index.listPlayer = null;
		Act_Index.oldviewHolder = null;
		MushafPlayer._PLAYING = false;
		ListPlayer._PLAYING = false;
		QirathPlayerControll._PLAYING = false;
		Mushaf.playinMode = 0;
		Mushaf.c_aya = 0;
		Act_Pages._pageView = -1;
		Act_Pages.loadingAya = -2;
		Act_Pages.loadingSura = -2;
		Act_Pages.NEW_PAGE_PLAY = false;
		Act_Pages._contextFlag = 0;
		Act_Search.act_context = null;
		Act_SettingsList.activity = null;
		DownloadService.isAlive = false;
		// Fonts are cached by name: a font of an earlier test's install would count as present.
		FontCache.clearHashTable();
	}

	/** The running instance of the service that the intent names, created when it is first asked for. */
	public Service service(Intent intent) {
		if (!services.containsKey(classOf(intent))) {
			services.put(classOf(intent), Robolectric.buildService(classOf(intent).asSubclass(Service.class), intent).create());
			listRunningServices();
		}
		return services.get(classOf(intent)).get();
	}

	/** The system lists the app's running services (Ion drops the requests of one that is not listed). */
	private void listRunningServices() {
		List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
		for (Class<?> cls : services.keySet()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(app(), cls);
			running.add(info);
		}
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app from its launcher, then follows it until it rests. */
	public Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app(), Act_Main.class);
		return start(main);
	}

	/** Starts one activity as the system does for an intent, then follows the app until it rests. */
	public Activity start(Intent intent) {
		open(intent);
		return rest();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper and waits for background work until nothing more happens. */
	public Activity rest() {
		int quiet = 0;
		while (quiet < 15) {
			shadowOf(Looper.getMainLooper()).idle();
			if (step() || backgroundBusy()) quiet = 0;
			else {
				quiet++;
				sleep(40);
			}
		}
		return top();
	}

	/**
	 * A timer task or an AsyncTask of the app's is running, or waits for something it asked for
	 * (a database call, say); a timer waiting for a task's time is idle.
	 */
	private static boolean backgroundBusy() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			String name = e.getKey().getName();
			if (!name.startsWith("Timer-") && !name.startsWith("AsyncTask")) continue;
			boolean idle = false;
			for (StackTraceElement frame : e.getValue()) {
				if (frame.getMethodName().equals("getTask")) idle = true;
				if (frame.getClassName().equals("java.lang.Object") || frame.getClassName().startsWith("jdk.internal.misc")
						|| frame.getClassName().startsWith("java.util.concurrent")) continue;
				idle |= frame.getClassName().equals("java.util.TimerThread");
				break;
			}
			if (!idle) return true;
		}
		return false;
	}

	/** Presses Back on the activity on top and follows the app until it rests. */
	public Activity back() {
		Activity top = top();
		if (top != null) {
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		return rest();
	}

	private boolean step() {
		boolean moved = false;
		Intent next;
		while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
			open(next);
			moved = true;
		}
		moved |= startPendingServices();
		Set<String> stopped = new HashSet<>();
		Intent stop;
		while ((stop = shadowOf(app()).getNextStoppedService()) != null) stopped.add(stop.getComponent().getClassName());
		for (Map.Entry<Class<?>, ServiceController<? extends Service>> e : new ArrayList<>(services.entrySet())) {
			if (shadowOf(e.getValue().get()).isStoppedBySelf() || stopped.contains(e.getKey().getName())) {
				services.remove(e.getKey());
				listRunningServices();
				e.getValue().destroy();
				moved = true;
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (c.get().isFinishing() || c.get().isDestroyed()) {
				finished(i);
				moved = true;
			}
		}
		Activity top = top();
		if (top != null) {
			ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
			if (asked != null && handled.add(asked)) {
				shadowOf(app()).grantPermissions(asked.requestedPermissions);
				int[] granted = new int[asked.requestedPermissions.length];
				java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
				top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
				moved = true;
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && handled.add(dialog)) {
			screens.add("dialog: " + dialogText(dialog));
			dialogs.accept(dialog);
			moved = true;
		}
		return moved;
	}

	private void open(Intent intent) {
		ComponentName cn = intent.getComponent();
		// The permission prompt: answered in step(), as a user accepting it.
		if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return;
		if (cn == null) {
			screens.add("(outside the app: " + intent.getAction() + ")");
			return;
		}
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
			if (!below.get().isFinishing()) below.pause();
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = stack.size() - 1; i >= 0; i--)
				if (stack.get(i).get().getClass() == cls) stack.get(i).get().finish();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		stack.add(c);
		c.setup();
		screens.add(cls.getSimpleName());
		for (int i = 0; i < stack.size() - 1; i++) {
			Activity a = stack.get(i).get();
			if (!a.isFinishing()) stack.get(i).stop();
		}
	}

	private void finished(int i) {
		ActivityController<? extends Activity> c = stack.remove(i);
		Activity done = c.get();
		if (i > 0 && i == stack.size()) {
			ActivityController<? extends Activity> under = stack.get(i - 1);
			// As Android does: restarted, then the result, then resumed.
			if (!under.get().isFinishing()) under.restart();
			Intent result = shadowOf(done).getResultIntent();
			try {
				shadowOf(under.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), result);
			} catch (RuntimeException notForResult) {
				// The activity was not started for a result.
			}
			if (!under.get().isFinishing()) under.resume();
		}
		if (!done.isDestroyed()) c.pause().stop().destroy();
	}

	private boolean startPendingServices() {
		boolean any = false;
		Intent service;
		while ((service = shadowOf(app()).getNextStartedService()) != null) {
			startService(service);
			any = true;
		}
		return any;
	}

	private void startService(Intent intent) {
		service(intent);
		services.get(classOf(intent)).withIntent(intent).startCommand(0, 1);
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void pressPositive(Dialog dialog) {
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	public static void press(Dialog dialog, int which) {
		View button = null;
		if (dialog instanceof AlertDialog) button = ((AlertDialog) dialog).getButton(which);
		else if (dialog instanceof androidx.appcompat.app.AlertDialog)
			button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
		if (button != null) button.performClick();
	}

	static String dialogText(Dialog dialog) {
		View title = dialog.findViewById(android.R.id.title);
		View message = dialog.findViewById(android.R.id.message);
		String t = title instanceof android.widget.TextView ? ((android.widget.TextView) title).getText().toString() : "";
		String m = message instanceof android.widget.TextView ? ((android.widget.TextView) message).getText().toString() : "";
		return (t + " " + m).trim();
	}

	/** Draws the window of the activity on top into a PNG file. */
	public static void screenshot(Activity activity, File png) throws Exception {
		Bitmap bitmap = drawn(activity.getWindow().getDecorView());
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The view as it draws itself. */
	static Bitmap drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
