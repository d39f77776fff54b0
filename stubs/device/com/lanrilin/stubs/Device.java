/*
 * Runs the app under Robolectric as a phone driven by typed commands or by tests. start restarts
 * the server that shop.port names and clears the app's static state before building the first
 * activity. A stack of activity controllers follows the activities the app starts or finishes.
 * settle idles the main looper until no worker thread runs. find and screen walk the shown popup,
 * dialogs and activity window, matching views by id name or text.
 */
package com.lanrilin.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanrilin.activity.WelcomeActivity;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.util.PreferenceUtils;
import com.lanrilin.viewutils.ToastUtils;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The device stand-in: runs the app in its host, Robolectric, against the shop server stand-in on
 * 127.0.0.1 (or the one that -Dshop.baseUrl names), and is driven by typed commands, one a line.
 * It starts the launcher activity with the manifest's permissions granted, follows the activities
 * that the app starts, lets the app's threads and handlers settle, and prints what the user sees.
 * The tests drive the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {

	static ShopServer server;

	final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	final Application app = RuntimeEnvironment.getApplication();
	String otherApp;
	int toastsSeen;

	public static void main(String[] args) throws Exception {
		if (System.getProperty("shop.baseUrl") == null) {
			try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				System.setProperty("shop.port", String.valueOf(socket.getLocalPort()));
			}
			System.setProperty("shop.baseUrl", "http://127.0.0.1:" + System.getProperty("shop.port"));
		}
		String arch = System.getProperty("os.arch");
		if (arch.equals("amd64") || arch.equals("x86_64")) {
			System.setProperty("robolectric.graphicsMode", "NATIVE");
		}
		Result result = new JUnitCore().run(Request.method(Device.class, "run"));
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Device device = start(WelcomeActivity.class);
		System.out.println(device.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			if (line.trim().isEmpty()) {
				continue;
			}
			try {
				System.out.print(device.command(line.trim()));
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
			System.out.println(device.screen());
			if (device.stack.isEmpty()) {
				break;
			}
		}
	}

	/**
	 * Starts the shop server stand-in on the port that shop.port names (the start and the tests pick
	 * a free one and point shop.baseUrl at it), anew with its data each time; without shop.port the
	 * server that shop.baseUrl names is used as it is.
	 */
	static synchronized void serve() {
		if (server != null) {
			server.stop();
		}
		if (System.getProperty("shop.port") != null) {
			server = ShopServer.start(Integer.parseInt(System.getProperty("shop.port")));
		}
	}

	/** Starts an activity of the app as the launcher would, and lets it settle. */
	public static Device start(Class<? extends Activity> activity) throws Exception {
		serve();
		freshProcess();
		Device device = new Device();
		String[] permissions = device.app.getPackageManager().getPackageInfo(device.app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(device.app).grantPermissions(permissions);
		device.stack.push(Robolectric.buildActivity(activity).setup());
		device.settle();
		return device;
	}

	/** A launch is a new process: the app's static state (cached preferences, the shared toast, live fragments) starts anew. */
	static void freshProcess() throws Exception {
		Field preferences = PreferenceUtils.class.getDeclaredField("preferences");
		Field toast = ToastUtils.class.getDeclaredField("toast");
		Field live = BaseFragment.class.getDeclaredField("liveFragments");
		for (Field field : new Field[] { preferences, toast, live }) {
			field.setAccessible(true);
		}
		preferences.set(null, null);
		toast.set(null, null);
		((List<?>) live.get(null)).clear();
	}

	/** The SMS code that the shop server stand-in last sent to this number and that is not yet used, or "" (the phone's inbox). */
	public static String smsCode(String phone) {
		return server.smsCodes.getOrDefault(phone, "");
	}

	public Activity activity() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/** Runs the main thread until the app's worker threads are done and nothing is due. */
	public void settle() {
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			follow();
			quiet = workersRunning() ? 0 : quiet + 1;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	static boolean workersRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			boolean worker = thread.getClass() == Thread.class && thread.getName().startsWith("Thread-");
			// the app's own Thread classes: the download works, the banner loops mostly sleep
			boolean working = thread.getClass().getName().startsWith("com.lanrilin.") && thread.getState() == Thread.State.RUNNABLE;
			if ((worker || working) && thread.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/** Opens the activities the app started, closes the finished ones, notes intents to other apps. */
	void follow() {
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			ComponentName component = intent.getComponent();
			if (component == null || !component.getPackageName().equals(app.getPackageName())) {
				otherApp = intent.getAction() + " " + intent.getData() + (intent.getType() == null ? "" : " " + intent.getType());
				continue;
			}
			try {
				if (!stack.isEmpty()) {
					stack.peek().pause().stop();
				}
				stack.push(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
			stack.pop().pause().stop().destroy();
			if (!stack.isEmpty()) {
				stack.peek().restart().start().resume();
			}
		}
	}

	/** Turns the phone: the activity on top is made anew with its saved state, as after a rotation. */
	public void rotate() {
		stack.peek().recreate();
		settle();
	}

	public String command(String line) throws Exception {
		String[] words = line.split("\\s+", 3);
		switch (words[0]) {
		case "tap":
			String[] target = line.substring(3).trim().split("\\s+(?=\\d+$)");
			tap(target[0], target.length > 1 ? Integer.parseInt(target[1]) : 0);
			break;
		case "type":
			type(words[1], words.length > 2 ? words[2] : "");
			break;
		case "row":
			row(words[1], Integer.parseInt(words[2]));
			break;
		case "pull":
			pull(words[1]);
			break;
		case "end":
			end(words[1]);
			break;
		case "back":
			Dialog top = null;
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				top = dialog.isShowing() ? dialog : top;
			}
			if (top != null) {
				top.onBackPressed();
			} else {
				activity().onBackPressed();
			}
			break;
		case "rotate":
			rotate();
			break;
		case "shot":
			return shot(words.length > 1 ? words[1] : "screen.png") + "\n";
		default:
			return "commands: tap ID|TEXT [N], type ID TEXT, row ID N, pull ID, end ID, back, rotate, shot FILE, quit\n";
		}
		settle();
		return "";
	}

	public void tap(String key) {
		tap(key, 0);
	}

	/** Taps the n-th (from 0) shown view with this id name or text (the innermost one that takes the tap). */
	public void tap(String key, int n) {
		View view = find(key, n);
		while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
		settle();
	}

	public void type(String key, String text) {
		((EditText) find(key)).setText(text);
	}

	/** The text of the shown view with this id name or text. */
	public String text(String key) {
		return ((TextView) find(key)).getText().toString();
	}

	/** Logs in on the login screen shown. */
	public void logIn(String phone, String password) {
		type("v2_login_username", phone);
		type("v2_login_password", password);
		tap("v2_login_confirm");
	}

	/** Taps the n-th row (from 0) of a list or grid, past the list's header rows. */
	public void row(String key, int n) {
		AdapterView<?> list = list(key);
		int position = n + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settle();
	}

	/** Pulls a pull-to-refresh view down and lets go, as a finger would. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void pull(String key) throws Exception {
		PullToRefreshBase view = (PullToRefreshBase) find(key);
		view.setRefreshing(false);
		Object listener = field(view, "mOnRefreshListener");
		if (listener != null) {
			((PullToRefreshBase.OnRefreshListener) listener).onRefresh(view);
		} else {
			((PullToRefreshBase.OnRefreshListener2) field(view, "mOnRefreshListener2")).onPullDownToRefresh(view);
		}
		settle();
	}

	/** Scrolls a list to its last row and stops there. */
	public void end(String key) throws Exception {
		AbsListView list = (AbsListView) list(key);
		AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) field(list, "mOnScrollListener");
		list.setSelection(list.getCount() - 1);
		listener.onScroll(list, Math.max(0, list.getCount() - 1), 1, list.getCount());
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	AdapterView<?> list(String key) {
		View view = find(key);
		return (AdapterView<?>) (view instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) view).getRefreshableView() : view);
	}

	static Object field(Object owner, String name) throws Exception {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	String shot(String file) throws Exception {
		if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
			return "no screenshot: Robolectric draws only with its native graphics, which it has for x86 alone";
		}
		View root = activity().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return "saved " + file;
	}

	public View find(String key) {
		return find(key, 0);
	}

	/** The n-th (from 0) shown view with this id name or text: in a popup first, then a dialog, then the activity. */
	public View find(String key, int n) {
		List<View> found = new ArrayList<>();
		for (View root : roots()) {
			find(root, key, found);
		}
		if (found.size() <= n) {
			throw new IllegalArgumentException("no view shows " + key + (n > 0 ? " " + n : ""));
		}
		return found.get(n);
	}

	void find(View view, String key, List<View> found) {
		if (!view.isShown()) {
			return;
		}
		if (key.equals(idName(view)) || view instanceof TextView && key.contentEquals(((TextView) view).getText())) {
			found.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			find(((ViewGroup) view).getChildAt(i), key, found);
		}
	}

	Deque<View> roots() {
		Deque<View> roots = new ArrayDeque<>();
		if (activity() != null) {
			roots.push(activity().getWindow().getDecorView());
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				roots.push(dialog.getWindow().getDecorView());
			}
		}
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			roots.push(popup.getContentView());
		}
		return roots;
	}

	String idName(View view) {
		try {
			return view.getId() == View.NO_ID || view.getId() == 0 ? null : app.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The text of the last toast shown, or null. */
	public String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : firstText(toast.getView());
	}

	static String firstText(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			return ((TextView) view).getText().toString();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = firstText(((ViewGroup) view).getChildAt(i));
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	/** What the user sees: the shown texts with their view ids, a dialog or popup, a new toast, an intent to another app. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		out.append("== ").append(activity() == null ? "the app has closed" : activity().getClass().getSimpleName()).append('\n');
		for (View root : roots()) {
			if (activity() == null || root != activity().getWindow().getDecorView()) {
				out.append("== on top:\n");
			}
			dump(root, out);
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			out.append("toast: ").append(toast()).append('\n');
		}
		if (otherApp != null) {
			out.append("intent to another app: ").append(otherApp).append('\n');
			otherApp = null;
		}
		return out.toString();
	}

	public String texts(View root) {
		StringBuilder out = new StringBuilder();
		dump(root, out);
		return out.toString();
	}

	void dump(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = idName(view);
		if (view instanceof TextView && (((TextView) view).getText().length() > 0 || view instanceof EditText)) {
			out.append(id == null ? "" : "[" + id + "] ").append(((TextView) view).getText()).append('\n');
		} else if (id != null && view.isClickable()) {
			out.append('[').append(id).append("]\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dump(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
