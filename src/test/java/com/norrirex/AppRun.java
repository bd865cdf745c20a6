package com.norrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.fragment.TabAllFragment;
import com.lib.fragment.TabGroupFragment;
import com.lib.fragment.TabVideoFragment;
import com.norrirex.activity.UserDetailActivity;
import com.norrirex.activity.MyDetailActivity;
import com.lib.fragment.TabMyFragment;
import com.lib.recevier.UmenPushIntentService;
import com.umeng.message.PushAgent;
import com.norrirex.activity.VideoListActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.norrirex.activity.BlockActivity;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.MasterArticleActivity;
import com.norrirex.activity.LoginActivity;
import com.norrirex.activity.SplashActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * Runs the app as a user would: the replacement server on this machine (once per JVM, its log in
 * target/backend.log), the launcher and each screen it opens, and waits that let the app's worker
 * threads and main looper finish.
 */
public final class AppRun {
	public static final String LOG = "target/backend.log";
	public static final String PASSWORD = "secret1";
	private static int phones;

	static {
		backend();
	}

	private AppRun() {
	}

	/** Starts the replacement server unless this JVM has one, and points the app at it. */
	public static synchronized String backend() {
		String url = System.getProperty("norrirex.baseUrl");
		if (url == null) {
			try {
				BackendServer server = new BackendServer(0, new File("stubs/backend/seed.json"),
						new PrintStream(new FileOutputStream(LOG, true), true, "UTF-8"));
				url = server.getBaseUrl();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("norrirex.baseUrl", url);
		}
		return url;
	}

	/** Runs the main looper and waits for the workers until the condition holds (10 s at most). */
	public static void waitUntil(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + what);
				}
				Thread.sleep(20);
			}
		} catch (RuntimeException | Error e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets pending work settle for a moment. */
	public static void settle() {
		final long until = System.currentTimeMillis() + 300;
		waitUntil("settle", () -> System.currentTimeMillis() > until);
	}

	/**
	 * Waits for the screen that `from` starts, checks its class and opens it; `from` goes through
	 * the rest of its life when it finished itself.
	 */
	public static <T extends Activity> T next(final Activity from, Class<T> cls) {
		final Intent[] started = new Intent[1];
		waitUntil(cls.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		if (from.isFinishing() && SCREENS.containsKey(from)) {
			SCREENS.remove(from).pause().stop().destroy();
		}
		System.out.println("screen: " + cls.getSimpleName());
		return open(cls, started[0]);
	}

	/** Opens a screen as the system would (external storage mounted): created, started and resumed. */
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		SCREENS.put(c.get(), c);
		return c.get();
	}

	private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<Activity, ActivityController<?>>();

	public static void type(View root, int id, String text) {
		EditText et = (EditText) root.findViewById(id);
		assertNotNull(et);
		et.setText(text);
	}

	public static void click(View root, int id) {
		View v = root.findViewById(id);
		assertNotNull(v);
		v.performClick();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The last toast's text. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A phone number no run has used yet. */
	public static synchronized String newPhone() {
		return "139" + String.format("%08d", (System.nanoTime() / 1000 + phones++) % 100000000L);
	}

	/** The last captcha the server logged for the phone. */
	public static String captcha(String phone) {
		Pattern p = Pattern.compile("captcha for " + phone + " type \\d+: (\\d+)");
		String code = null;
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(LOG), StandardCharsets.UTF_8));
			for (String line; (line = r.readLine()) != null;) {
				Matcher m = p.matcher(line);
				if (m.find()) {
					code = m.group(1);
				}
			}
			r.close();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return code;
	}

	/** The launcher: splash, then the login screen of a new install. */
	public static LoginActivity startToLogin() {
		System.out.println("screen: SplashActivity");
		SplashActivity splash = open(SplashActivity.class, null);
		return next(splash, LoginActivity.class);
	}

	/**
	 * Registers a new user through the login screen's register page (captcha from the server's
	 * log) and returns the home screen it leads to.
	 */
	public static HomeActivity register(final LoginActivity login, final String phone) {
		View root = login.getWindow().getDecorView();
		click(root, R.id.btnModify);
		settle();
		type(root, R.id.etPhoneNum, phone);
		click(root, R.id.btnGetCaptcha);
		waitUntil("captcha for " + phone, () -> captcha(phone) != null);
		waitUntil("captcha answer", () -> login.getString(R.string.msg_toast_captch_has_send).equals(toast()));
		type(root, R.id.etCapcha, captcha(phone));
		type(root, R.id.etPass, PASSWORD);
		click(root, R.id.btnRegister1);
		return next(login, HomeActivity.class);
	}

	/** Calls the replacement server as the app does: one POST of jsonParams; returns the answer. */
	public static JsonObject call(String cmd, String jsonParams) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(backend() + "api/" + cmd).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(("jsonParams=" + URLEncoder.encode(jsonParams, "UTF-8")).getBytes(StandardCharsets.UTF_8));
			InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8);
			JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
			r.close();
			return o;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A user made on the server (as another device would): returns its user id. */
	public static long serverUser(String phone) {
		call("user3/getCaptcha", "{\"phoneNum\":\"" + phone + "\",\"type\":1}");
		JsonObject u = call("user3/register", "{\"username\":\"" + phone + "\",\"password\":\"" + PASSWORD
				+ "\",\"captcha\":\"" + captcha(phone) + "\"}");
		return u.getAsJsonObject("data").get("userId").getAsLong();
	}

	/** A thread posted on the server by that user in group 197; returns its article id. */
	public static long serverPost(long userId, String title, int isActivity) {
		return call("forum3/addArticle", "{\"userId\":" + userId + ",\"articleId\":-1,\"blockId\":197,\"title\":\"" + title
				+ "\",\"content\":\"" + title + " body\",\"isActivity\":" + isActivity + "}").getAsJsonObject("data")
						.get("articleId").getAsLong();
	}

	/** The thread as the server holds it, seen by the viewer. */
	public static JsonObject article(long articleId, long viewer) {
		return call("forum3/getArticles", "{\"articleId\":" + articleId + ",\"userId\":" + viewer + "}")
				.getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
	}

	/** Opens the thread from the first row of the home feed. */
	public static MasterArticleActivity openFirstPost(HomeActivity home) {
		ListView feed = rows(fragment(home, TabAllFragment.class).getView(), R.id.lvResult, 1);
		View row = feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed);
		click(row, R.id.tvTitle);
		return next(home, MasterArticleActivity.class);
	}

	/** Taps cell i of a grid. */
	public static void tapCell(GridView gv, int i) {
		gv.performItemClick(gv.getAdapter().getView(i, null, gv), i, gv.getAdapter().getItemId(i));
	}

	/** Opens the first recommended group of the groups tab. */
	public static BlockActivity openRecommendedGroup(HomeActivity home) {
		ListView groups = rows(tab(home, R.id.tabGroup, TabGroupFragment.class).getView(), R.id.lvAllBlock, 1);
		tapRow(groups, 0);
		return next(home, BlockActivity.class);
	}

	/** Opens class group i of the video tab: its room list. */
	public static VideoListActivity openClassGroup(HomeActivity home, int i) {
		ListView groups = rows(tab(home, R.id.tabVideo, TabVideoFragment.class).getView(), R.id.lvVideoList, 2);
		groups.getAdapter().getView(groups.getHeaderViewsCount() + i, null, groups).performClick();
		return next(home, VideoListActivity.class);
	}

	/** The top row of a room list, with its buttons. */
	public static View topRoom(VideoListActivity rooms) {
		ListView list = rows(root(rooms), R.id.lvVideoList, 1);
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	/** A chat message from that user to the logged-in one arrives (as from the other's device). */
	public static EMMessage arrive(long from, String text) {
		EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		msg.setFrom(String.valueOf(from));
		msg.setReceipt(String.valueOf(me()));
		msg.addBody(new TextMessageBody(text));
		msg.setAttribute("nickName", "u" + from);
		EMChatManager.getInstance().receiveMessage(msg);
		return msg;
	}

	/** Opens the profile of the author of the feed's first post. */
	public static UserDetailActivity openFirstAuthor(HomeActivity home) {
		ListView feed = rows(fragment(home, TabAllFragment.class).getView(), R.id.lvResult, 1);
		click(feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed), R.id.imgUserHead);
		return next(home, UserDetailActivity.class);
	}

	/** Opens the user's own profile from the my tab's header. */
	public static MyDetailActivity openMyDetail(HomeActivity home) {
		click(tab(home, R.id.tabMy, TabMyFragment.class).getView(), R.id.rvHead);
		return next(home, MyDetailActivity.class);
	}

	/** Taps the picture of choice i of a grid of profile choices. */
	public static void choose(GridView grid, int i) {
		click(grid.getAdapter().getView(i, null, grid), R.id.imgHead);
	}

	/** The user as the server holds it. */
	public static JsonObject serverMe() {
		return call("user3/getUserDetail", "{\"userId\":" + me() + ",\"friendId\":" + me() + "}").getAsJsonObject("data");
	}

	/**
	 * The push server sends a message whose data is that JSON; the service it starts runs. The
	 * notifications shown before are cleared first (the shadow lists them in no set order), so
	 * notifications() then holds only this message's.
	 */
	public static void push(String data) {
		((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		JsonObject extra = new JsonObject();
		extra.addProperty("data", data);
		JsonObject body = new JsonObject();
		body.add("extra", extra);
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		PushAgent.getInstance(RuntimeEnvironment.getApplication()).onMessage(body.toString());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildIntentService(UmenPushIntentService.class, started).create().handleIntent();
		settle();
	}

	/** The notifications on screen. */
	public static List<Notification> notifications() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getAllNotifications();
	}

	/** The screen a notification opens. */
	public static Intent opens(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	/** The device loses both its mobile and its Wi-Fi network. */
	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			Shadows.shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	/** The logged-in user's id. */
	public static long me() {
		return ECApplication.getInstance().getUserManager().getUserId();
	}

	/** Taps row i of the popup menu on screen. */
	public static void popupRow(int id, int i) {
		View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView lv = (ListView) content.findViewById(id);
		if (lv.getOnItemClickListener() != null) {
			tapRow(lv, i);
		} else {
			lv.getAdapter().getView(i, null, lv).performClick();
		}
		settle();
	}

	/** The fragment of that class that the screen holds. */
	public static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return cls.cast(f);
			}
			for (Fragment c : f.getChildFragmentManager().getFragments()) {
				if (cls.isInstance(c)) {
					return cls.cast(c);
				}
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	/** Waits until the list shows at least n rows (headers and footers aside). */
	public static ListView rows(final View root, int id, final int n) {
		final ListView lv = (ListView) root.findViewById(id);
		waitUntil(n + " rows", () -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() >= n);
		return lv;
	}

	/** Taps row i (0 = the first below the headers). */
	public static void tapRow(ListView lv, int i) {
		int pos = i + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
	}

	/** The screen's whole view tree. */
	public static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** The dialog on screen now. */
	public static View dialog() {
		waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Taps a tab of the home screen and returns the fragment it shows. */
	public static <F extends Fragment> F tab(HomeActivity home, int tabId, Class<F> cls) {
		click(root(home), tabId);
		settle();
		return fragment(home, cls);
	}

	/** A new user, registered and logged in through the app's own screens. */
	public static HomeActivity newUser() {
		return register(startToLogin(), newPhone());
	}
}
