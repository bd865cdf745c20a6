/*
 * Static helpers shared by the app's screens. They show toasts and notifications, hide or show the
 * keyboard, build views for guide pages, banners and article bodies, and handle emoticon input.
 * They start screens with "detail", "title" and "url" extras, and send praise, collect and follow
 * requests whose success handlers update the models and push page-manager messages. Shared static
 * state includes cached screen width, height and density, the application context, the emoticon
 * name list and the message item list. onApplicationCreated must run before any helper that reads
 * the stored context: showMessage(int), getResources, getDisplayMetrics and getScreenDensity.
 */
package com.lib.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.chatuidemo.widget.ExpandGridView;
import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.norrirex.R;
import com.norrirex.activity.BlockActivity;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.ImageDetailActivity;
import com.norrirex.activity.LoginActivity;
import com.norrirex.activity.MasterArticleActivity;
import com.norrirex.activity.MyDetailActivity;
import com.norrirex.activity.ProtocolActivity;
import com.norrirex.activity.UserDetailActivity;
import com.norrirex.activity.VideoActivity;
import com.norrirex.activity.WebActivity;
import com.norrirex.activity.common.BaseActivity;
import com.norrirex.activity.common.TopFragment;
import com.lib.adapter.AttentCallBack;
import com.lib.adapter.base.BaseAdapter;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.common.JSONResponseData;
import com.lib.bean.common.RelationType;
import com.lib.bean.data.Advert;
import com.lib.bean.data.Article;
import com.lib.bean.data.Block;
import com.lib.bean.data.HXMessageItem;
import com.lib.bean.data.RelationBean;
import com.lib.bean.data.Request;
import com.lib.bean.data.Room;
import com.lib.bean.data.RoomGroup;
import com.lib.bean.data.SystemConfig;
import com.lib.bean.data.UserConfig;
import com.lib.bean.data.UserInfo;
import com.lib.dao.CommonDao;
import com.lib.dao.ListCacheDao;
import com.lib.dao.RelationToolDao;
import com.lib.service.common.ApiAccessor;
import com.lib.service.common.MessageObservable;
import com.lib.service.http.HttpString;
import com.lib.view.DividerItemDecoration;
import com.lib.view.PageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import net.tsz.afinal.http.AjaxCallBack;

public class ViewUtils {
	/**
	 * Zero means the width has not been read yet; getScreenWidth reads it once and serves the
	 * cached value after that, so setting it back to 0 forces a new read.
	 */
	public static int DISPLAY_WIDTH = 0;

	public static int DISPLAY_HEIGHT = 0;
	/**
	 * Null until onApplicationCreated stores the first context it gets; helpers that read it throw
	 * a NullPointerException before that.
	 */
	private static Context applicationContex = null;

	/**
	 * Boxed so that null can mean "not read yet"; getScreenDensity fills it on first use.
	 */
	private static Float sScreenDensity = null;
	
	/**
	 * The cast assumes the process's Application object is an ECApplication; any other Application
	 * class gives a ClassCastException.
	 */
	public static ECApplication getApp(Context ctx) {
		return (ECApplication) (ctx.getApplicationContext());
	}

	public static void hideSoftKeyBoard(Activity act) {
		try {
			InputMethodManager imm = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus may return null when no view has focus; the NullPointerException is
			// swallowed below, so the call then does nothing.
			imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
					0);
		} catch (final Exception e) {
		}
	}

	public static void showSoftKeyBoard(Activity act, EditText et) {
		try {
			InputMethodManager imm = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard's current state, so if the keyboard is already
			// showing this hides it; focus is then moved to the field.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			et.setFocusable(true);
			et.setFocusableInTouchMode(true);
			et.requestFocus();
		} catch (Exception e) {
		}
	}

	public static void showMessage(Context ctx, String tag) {
		Toast.makeText(ctx, tag, Toast.LENGTH_SHORT).show();
	}
	public static void showLongMessage(Context ctx, String tag) {
		Toast.makeText(ctx, tag, Toast.LENGTH_LONG).show();
	}
	public static void showMessage(Context ctx, int tag) {
		Toast.makeText(ctx, ctx.getString(tag), Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Activity ctx, int tag) {
		Toast.makeText(ctx, ctx.getString(tag), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Uses the stored application context, so callers need no context, but onApplicationCreated
	 * must have run.
	 */
	public static void showMessage(int tag) {
		Toast.makeText(getApplicationContext(),
				getApplicationContext().getString(tag), Toast.LENGTH_SHORT)
				.show();
	}

	public static void showNetworkError(Context ctx) {
		showMessage(ctx, R.string.msg_toast_err_network);
	}

	public static void showErrorMessage(Context ctx) {
		// Resolves the resource first and goes through the String overload.
		showMessage(ctx, ctx.getString(R.string.msg_toast_devlope_ing));
	}

	public static List<PageView> createGuidsViews(final Activity context,
			List<Advert> data) {
		// Every advert is saved or updated through the Advert DAO before any view is built, even
		// if the list is empty.
		List<PageView> views = new ArrayList<PageView>();
		int size = data.size();
		CommonDao<Advert> mDao = getApp(context).getDao(Advert.class);
		mDao.saveOrUpdateAll(data);
		for (int i = 0; i < size; i++) {
			Advert bean = data.get(i);
			PageView pv = null;
			// Only the final page inflates the layout with the start button; each earlier page is
			// a plain full-size image.
			if (i == size - 1) {
				ViewGroup group = (ViewGroup) LayoutInflater.from(context)
						.inflate(R.layout.a_guid_last, null);
				ImageView img = (ImageView) group.findViewById(R.id.imgUserHead);
				ImageButton btnStart = (ImageButton) group
						.findViewById(R.id.btnStart);
				// The advert id is used directly as a drawable resource id; the long is narrowed
				// to int.
				img.setImageResource((int) bean.getId());
				btnStart.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clears the guide flag, opens the home screen and finishes the guide
						// activity, so back does not return to the guide.
						SharePrefUtils.getInstance().setShowGuide(false);
						Intent intent = new Intent(context, HomeActivity.class);
						context.startActivity(intent);
						context.finish();
					}
				});
				pv = new PageView(new ImageView(context), group);
			} else {
				ImageView content = new ImageView(context);
				content.setScaleType(ImageView.ScaleType.FIT_XY);
				content.setImageResource((int) bean.getId());
				pv = new PageView(new ImageView(context), content);
			}
			views.add(pv);

		}
		return views;

	}

	/**
	 * Builds one banner page per advert, each loading its remote image URL through
	 * ImageLoaderManager; an empty list gives an empty result.
	 */
	public static List<PageView> createHomeViews(Context context,
			List<Advert> data) {
		List<PageView> views = new ArrayList<PageView>();
		int size = data.size();
		for (int i = 0; i < size; i++) {
			Advert bean = data.get(i);
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoaderManager.displayImage(bean.getImageurl(), image);
			PageView pv = new PageView(new ImageView(context), image);
			views.add(pv);
		}
		return views;
	}

	public static void notifyLoginSuc(Object obj) {
		// Broadcasts the object under code 9004 through the MessageObservable singleton.
		MessageObservable.getInstance().notifyMessage(9004, obj);
	}

	/**
	 * The "title" extra holds comma-separated ids; for example "3, 7," splits into "3" and " 7",
	 * which are trimmed and parsed, so beans with id 3 or 7 become checked. Empty pieces are
	 * skipped, a non-numeric piece throws NumberFormatException, and no bean is ever unchecked.
	 */
	public static void initChecked(List<UserConfig> mData, Intent intent) {
		String args = intent.getStringExtra("title");
		if (args != null) {
			String[] data = args.split(",");
			for (UserConfig bean : mData) {
				for (String idText : data) {
					idText = idText.trim();
					if (idText.length() > 0) {
						int id = Integer.parseInt(idText);
						if (id == bean.getId()) {
							bean.setChecked(true);
						}
					}
				}

			}
		}
	}
	/**
	 * Reads the default display once; later calls return the cached DISPLAY_WIDTH regardless of
	 * the context passed.
	 */
	public static int getScreenWidth(Context context) {
		if (DISPLAY_WIDTH == 0) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DISPLAY_WIDTH = display.getWidth();
		}
		return DISPLAY_WIDTH;
	}
	
	/**
	 * Same one-time caching as getScreenWidth, for DISPLAY_HEIGHT.
	 */
	public static int getScreenHeight(Context context) {
		if (DISPLAY_HEIGHT == 0) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			DISPLAY_HEIGHT = display.getHeight();
		}
		return DISPLAY_HEIGHT;
	}
	
	
	
	public static Intent getChatActivityIntent(Context ctx, EMMessage message,
			boolean back) {
		Intent intent = new Intent(ctx, ChatActivity.class);
		EMMessage.ChatType chatType = message.getChatType();
		// back adds activity_action=1 to the intent; otherwise the extra is absent.
		if (back) {
			intent.putExtra("activity_action", 1);
		}
		// A single chat is keyed by the sender, so the chat opens with the person who sent the
		// message.
		if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
			intent.putExtra("userId", message.getFrom());
			intent.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
		} else { // 群聊信息
			// message.getTo()为群聊id
			intent.putExtra("groupId", message.getTo());
			intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
		}
		return intent;
	}
	
	/**
	 * 在通知栏显示消息提示
	 * 
	 * @param noticationFlag
	 * @param title
	 * @param content
	 */
	public static void showNoticationMessage(Context ctx, int noticationFlag,
			String title, String content, Intent intent, boolean custome) {
		// Builds one notification and posts it under noticationFlag. The custom branch draws its
		// own layout and replies through a broadcast, while the other branch opens the given
		// intent through the standard layout.
		NotificationManager manager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The sound URI is built from the package name and a fixed resource id; it is attached
		// only when the sound preference is on.
		Uri soundUri = Uri.parse("android.resource://" + ctx.getPackageName()
				+ "/2131034112");
		Notification notification = new Notification();

		// 当有自定义消息到来，使用该布局
		PendingIntent pintent;
		// In the custom branch the passed intent is not used; tapping lnContent sends a broadcast
		// with the reply receiver action instead.
		if (custome) {
			RemoteViews contentView = new RemoteViews(ctx.getPackageName(),
					R.layout.c_noti_layout2);
			contentView.setTextViewText(R.id.tvTitle, title);
			contentView.setTextViewText(R.id.tvContent,
					addSupportEmo(ctx, content));
			Intent replyIntent = new Intent("com.norrirex.pushreply.recevicer");
			// noticationFlag is used as the request code and the notification id. A second call
			// with the same flag replaces the earlier notification.
			pintent = PendingIntent.getBroadcast(ctx, noticationFlag, replyIntent,
					0);
			contentView.setOnClickPendingIntent(R.id.lnContent, pintent);
			notification.contentView = contentView;
		} else {
			// FLAG_UPDATE_CURRENT makes a pending intent with the same request code take this
			// intent's extras instead of keeping the older ones.
			pintent = PendingIntent.getActivity(ctx, noticationFlag, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		notification.defaults |= Notification.DEFAULT_VIBRATE;// 通知时震动
		// Pattern values are milliseconds alternating wait and vibrate: start at once, vibrate
		// 100, pause 200, vibrate 300.
		long[] vibrate = { 0, 100, 200, 300 };
		notification.vibrate = vibrate;
		if (SharePrefUtils.getInstance().getShowSound()) { // 有声音就添加声音
			notification.sound = soundUri;// 声音
		}
		// Plain assignment, so auto-cancel is the only flag set, whatever was there before.
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动清除
		notification.icon = R.drawable.icon;
		notification.tickerText = ctx.getString(R.string.msg_label_app_name)
				+ ctx.getString(R.string.msg_toast_new_msg);
		notification.when = System.currentTimeMillis();
		// The standard layout would replace the custom one.
		if (!custome) {
			notification.setLatestEventInfo(ctx, title, content, pintent);
		}
		// The badge number is always 1, not a running count.
		notification.number = 1;
		manager.notify(noticationFlag, notification);
	}

	public static void cancelAllMessage(Context ctx) {
		NotificationManager manager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}

	public static void cancelMessage(Context ctx, int notifyId) {
		NotificationManager manager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(notifyId);
	}

	/**
	 * Refreshes one list item from either an Intent whose "detail" extra replaces the equal item,
	 * or a JSONResponseData whose fields are copied into the equal item already in the list.
	 * Matching uses equals through indexOf. notifyDataSetChanged runs for any non-null data, even
	 * when nothing matched.
	 */
	public static void updateItemData(BaseAdapter adapter, Object data) {
		if (data != null) {
			List items = adapter.getData();
			if (data instanceof Intent) {
				Intent intent = (Intent) data;
				Serializable obj = intent.getSerializableExtra("detail");
				if (obj != null) {
					int index = items.indexOf(obj);
					if (index != -1) {
						items.set(index, obj);
					}
				}
			} else if (data instanceof JSONResponseData) {
				int index = items.indexOf(data);
				if (index != -1) {
					JSONResponseData newData = (JSONResponseData) data;
					JSONResponseData oldData = (JSONResponseData) items
							.get(index);
					// Copying into the old object keeps the list's reference, so other holders of
					// that object see the new values too.
					oldData.copyOtherData(newData);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The argument must be an Intent, or the cast throws; only the first item equal to its
	 * "detail" extra is removed, and the adapter is notified only when something was removed.
	 */
	public static void removeItemData(BaseAdapter adapter, Object intent) {
		if (intent != null) {
			Intent data = (Intent) intent;
			Serializable obj = data.getSerializableExtra("detail");
			if (obj != null) {
				List items = adapter.getData();
				int index = items.indexOf(obj);
				if (index != -1) {
					items.remove(index);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	public static short get16Id(int id) {
		// Keeps the low 16 bits: 0x12345 gives 0x2345, and 0x18000 gives 0x8000, which is negative
		// as a short.
		return (short) id;
	}

	public static void createImageAndTextViews(Activity ctx,
			LinearLayout layout, Article article) {
		// Delegates with text selection turned off.
		ViewUtils.createImageAndTextViews(ctx, layout, article,false);
	}
	
	/**
	 * The content uses "▓" as a placeholder, and each placeholder takes the next URL from images
	 * in order. For example, "A▓B▓C" with [u1, u2] gives text A, image u1, text B, image u2, text
	 * C. The images list must have at least one URL per placeholder, or ite.next() throws. When
	 * images is null no splitting happens, and the whole content, placeholders included, becomes
	 * one text view.
	 */
	public static void createImageAndTextViews(final Activity ctx,
			LinearLayout layout, final Article article,boolean isSelecteable) {
		
		// Old children are always cleared, so empty content leaves the layout empty.
		layout.removeAllViews();
		final List<String> images = article.getImages();
		String content = article.getContent();
		if (TextUtils.isEmpty(content)) {
		} else {
			// Both dimensions are MATCH_PARENT; this one params object with 5 px top and bottom
			// margins is shared by every child added.
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(-1, -1);
			para.topMargin = 5;
			para.bottomMargin = 5;
			Pattern p = Pattern.compile("▓");
			Matcher m = p.matcher(content);
			int last = 0;
			if (images != null) {
				Iterator<String> ite = images.iterator();
				while (m.find()) {
					int start = m.start();
					int end = m.end();
					String text = content.substring(last, start);

					if (TextUtils.isEmpty(text)) {

					} else {
						layout.addView(createTextView(ctx, text,isSelecteable), para);
					}
					// An empty URL still uses up its placeholder but adds no image.
					final String url = ite.next();
					if (TextUtils.isEmpty(url)) {

					} else {
						ImageView img = new ImageView(ctx);
						img.setAdjustViewBounds(true);
						img.setLayoutParams(para);
						img.setScaleType(ImageView.ScaleType.CENTER_CROP);
						layout.addView(img, para);
						img.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// indexOf returns the first occurrence, so when a URL is repeated
								// both images open at the first position.
								showImageDetail(ctx, article, images
										.indexOf(url));

							}
						});
						ImageLoaderManager.displayImageFill(url, img,ctx);
					}
					// The next text slice starts right after this placeholder.
					last = end;
				}
			}
			// Text after the last placeholder, or all of the content when there was none.
			String text = content.substring(last, content.length());
			if (TextUtils.isEmpty(text)) {

			} else {
				layout.addView(createTextView(ctx, text,isSelecteable), para);
			}
		}
	}

	public static void showImageDetail(Context ctx, Article article, int index) {
		Intent intent = new Intent();
		intent.setClass(ctx, ImageDetailActivity.class);
		// The detail screen gets the image index under "title" and the article under "detail".
		intent.putExtra("title", index);
		intent.putExtra("detail", article);
		ctx.startActivity(intent);
	}

	private static TextView createTextView(Activity ctx, String text,boolean isSelecteable) {
		// The c_content layout must have a TextView as its root, or this cast fails.
		TextView textView = (TextView) ctx.getLayoutInflater().inflate(
				R.layout.c_content, null);
		textView.setTextIsSelectable(isSelecteable);
		addSupportEmo(ctx, text, textView);
		return textView;
	}


	public static List<Advert> createData() {
		return new ArrayList<Advert>();
	}

	/**
	 * A code of -1 starts the screen normally; any other code calls startActivityForResult, which
	 * needs the context to be an Activity. A user without an id only gets the removed-user toast.
	 */
	public static void showUserDetail(UserInfo userinfo, Context activity,
			int code) {
		if (userinfo != null && userinfo.getUserId() != null) {
			Intent intent = new Intent();
			Class cls = UserDetailActivity.class;
			// The logged-in user's own profile opens MyDetailActivity instead of
			// UserDetailActivity.
			if (equalsLoginUser(userinfo, ViewUtils.getApp(activity))) {
				cls = MyDetailActivity.class;
			}
			intent.putExtra("detail", userinfo);
			intent.setClass(activity, cls);
			if (code == -1) {
				activity.startActivity(intent);
			} else {
				((Activity) activity).startActivityForResult(intent, code);
			}
		} else {
			showMessage(activity, R.string.msg_toast_user_was_remove);
		}

	}

	public static void showUserDetail(UserInfo userinfo, Context activity) {
		showUserDetail(userinfo, activity, -1);
	}
	public static void showUserDetailForResult(UserInfo userinfo, Context activity) {
		// Uses request code 9002.
		showUserDetail(userinfo, activity, 9002);
	}

	/**
	 * A displayType other than -1 adds activity_action=1, and a resultCode of -1 starts without
	 * waiting for a result. A null bean still opens the screen, just without "title" and "detail".
	 */
	public static void showArticleDetail(Activity mCtx, Article bean,
			int resultCode,int displayType) {
		Intent intent = new Intent(mCtx, MasterArticleActivity.class);
		if (bean != null) {
			intent.putExtra("title", bean.getArticleId());
			intent.putExtra("detail", bean);
		}
		if (displayType!=-1) {
			intent.putExtra("activity_action", 1);
		}
		if (resultCode != -1) {
			mCtx.startActivityForResult(intent, resultCode);
		} else {
			mCtx.startActivity(intent);
		}
	}

	public static void showArticleDetail(Activity mCtx, Article bean,
			int resultCode) {
		showArticleDetail(mCtx, bean, resultCode,-1);
	}

	public static void showArticleDetail(Activity mCtx, Article bean) {
		showArticleDetail(mCtx, bean, 9002,-1);
	}
	
	public static void showArticleDetailToReply(Activity mCtx, Article bean) {
		// Same as showArticleDetail, but displayType 1 adds activity_action=1.
		showArticleDetail(mCtx, bean, 9002,1);
	}

	/**
	 * Built once at class load from Constant.SIZE_MAX_EMO; getGridChildView slices it into pages.
	 */
	private static List<String> reslist = getExpressionRes(Constant.SIZE_MAX_EMO);

	/**
	 * 生成表情资源名列表
	 * 
	 * @param getSum
	 * @return
	 */
	public static List<String> getExpressionRes(int getSum) {
		// For getSum 3 the list is "ee_1", "ee_2", "ee_3"; a getSum of 0 or less gives an empty
		// list.
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {

			String filename = "ee_" + x;

			reslist.add(filename);

		}
		return reslist;

	}

	public static View getGridChildView(final Context ctx, int i,
			final EditText mEtContent) {
		View view = View.inflate(ctx, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		// Page 1 takes names 0 to 19 and page 2 takes the rest; any other page number gets only
		// the delete key. Page 1 needs at least 20 names, or subList throws.
		if (i == 1) {
			list.addAll(reslist.subList(0, 20));
		} else if (i == 2) {

			list.addAll(reslist.subList(20, reslist.size()));
		}
		// The delete key always goes last, so its position is the list size minus one.
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(ctx,
				1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position2, long id) {
				emoClick(ctx, mEtContent, expressionAdapter, position2);
			}
		});
		return view;
	}

	/**
	 * A normal item's name is looked up as a static field of SmileUtils by reflection; that
	 * field's string is turned into a Spannable and inserted at the cursor. Any exception is
	 * swallowed, so a name with no matching field inserts nothing.
	 */
	public static void emoClick(Context ctx, final EditText mEtContent,
			final ExpressionAdapter expressionAdapter, int position2) {
		try {
			String filename = expressionAdapter.getItem(position2);
			if (filename != "delete_expression") { // 不是删除键，显示表情
				// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
				Class<?> clz = Class
						.forName("com.easemob.chatuidemo.utils.SmileUtils");
				Spannable spann = SmileUtils.getSmiledText(ctx,
						(String) clz.getField(filename).get(null));
				// 拼接
				mEtContent.getText().insert(mEtContent.getSelectionStart(),
						spann);
			} else {
				// 删除文字或者表情
				if (!TextUtils.isEmpty(mEtContent.getText())) {
					int selectionStart = mEtContent.getSelectionStart();
					// For text "ab[x]" with the cursor at 5, "[" is found at 2; if "[x]" is a
					// known key, characters 2 to 5 go, otherwise only the one character before the
					// cursor is deleted. A cursor at 0 deletes nothing.
					if (selectionStart > 0) {
						String tempStr = mEtContent.getText().toString()
								.substring(0, selectionStart);
						int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
						if (i != -1) {
							CharSequence cs = tempStr.substring(i,
									selectionStart);
							if (SmileUtils.containsKey(cs.toString()))
								mEtContent.getEditableText().delete(i,
										selectionStart);
							else
								mEtContent.getEditableText().delete(
										selectionStart - 1, selectionStart);
						} else {
							mEtContent.getEditableText().delete(
									selectionStart - 1, selectionStart);
						}
					}
				}

			}
		} catch (Exception e) {
		}
	}

	public static void closeNationView(final TopFragment fragment, View view) {
		DrawerLayout mDrawerLayout = (DrawerLayout) view
				.findViewById(R.id.drawer);
		// Closes the drawer found inside the given view.
		mDrawerLayout.closeDrawer(5);
	}

	/**
	 * Sets up the area picker. Tapping the area field or the other-area button opens the drawer;
	 * choosing a row or tapping close refreshes the label and title, then closes it.
	 * btnOtherAreaLogin may be missing from the layout, but the drawer, area field, close view and
	 * list must all be present.
	 */
	public static void initNationView(final TopFragment fragment, View view) {
		final DrawerLayout mDrawerLayout = (DrawerLayout) view
				.findViewById(R.id.drawer);
		final TextView etAreaNum = (TextView) view.findViewById(R.id.etAreaNum);
		final TextView btnOtherAreaLogin = (TextView) view
				.findViewById(R.id.btnOtherAreaLogin);
		final TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
		final ListView mDrawer = (ListView) view.findViewById(R.id.mList);
		View.OnClickListener lis = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.etAreaNum:
				case R.id.btnOtherAreaLogin:
					mDrawerLayout.openDrawer(5);
					break;
				case R.id.tvClose:
					showItem(fragment, mDrawer, etAreaNum);
					mDrawerLayout.closeDrawer(5);
					break;
				default:
					break;
				}

			}
		};
		if (btnOtherAreaLogin != null) {
			btnOtherAreaLogin.setOnClickListener(lis);
		}
		etAreaNum.setOnClickListener(lis);
		tvClose.setOnClickListener(lis);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		// Rows come from the areaName array; row 0 is checked so that showItem always finds a
		// checked position on the first call.
		mDrawer.setAdapter(new ArrayAdapter<String>(view.getContext(),
				R.layout.c_checkedtextview, view.getResources().getStringArray(
						R.array.areaName)));
		mDrawer.setItemChecked(0, true);
		mDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showItem(fragment, mDrawer, etAreaNum);
				mDrawerLayout.closeDrawer(5);

			}
		});
		// Fills the label and title for the default row at once, before any tap.
		showItem(fragment, mDrawer, etAreaNum);

	}

	/**
	 * Reads the checked row and uses its index in both areaNo and areaName, so the two arrays must
	 * line up. For row 2 the label reads "name   (code)" with both values from index 2. Row 0 sets
	 * the register title; any other row uses the area name as title.
	 */
	public static void showItem(TopFragment fragment, final ListView mDrawer,
			final TextView etAreaNum) {
		int areaId = mDrawer.getCheckedItemPosition();
		Object obje = mDrawer.getItemAtPosition(areaId);
		String[] areaNO = mDrawer.getContext().getResources()
				.getStringArray(R.array.areaNo);
		String[] areaName = mDrawer.getContext().getResources()
				.getStringArray(R.array.areaName);
		etAreaNum.setText(obje + "   (" + areaNO[areaId] + ")");
		if (areaId == 0) {
			fragment.setTitle(R.string.msg_label_register);
		} else {
			fragment.setTitle(areaName[areaId]);
		}
	}

	/**
	 * The eye icon switches the password field between masked and plain text and swaps its image
	 * to match. getInstance returns the same shared object each time, so the identity test tells
	 * which mode is active.
	 */
	public static void initLoginRelativeView(View view) {
		final EditText editPass = (EditText) view.findViewById(R.id.etPass);
		View imgEye = view.findViewById(R.id.imgEye);
		View.OnClickListener lis = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.imgEye:
					ImageView eye = (ImageView) v;
					int cursorIndex = editPass.getSelectionStart();
					if (editPass.getTransformationMethod() == PasswordTransformationMethod
							.getInstance()) {
						editPass.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
						eye.setImageResource(R.drawable.icon_eye_show);
					} else {
						editPass.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
						eye.setImageResource(R.drawable.icon_eye_hide);
					}
					// The saved cursor is put back so the caret stays in place after the mode
					// change.
					editPass.setSelection(cursorIndex);
					break;
				default:
					break;
				}

			}
		};
		if (imgEye != null) {
			imgEye.setOnClickListener(lis);
		}
	}

	/**
	 * Returns the area code at the checked row's index in areaNo; a row must be checked.
	 */
	public static String getItemString(View view) {
		final ListView mDrawer = (ListView) view.findViewById(R.id.mList);
		int areaId = mDrawer.getCheckedItemPosition();
		String[] areaNO = mDrawer.getContext().getResources()
				.getStringArray(R.array.areaNo);
		return areaNO[areaId];
	}

	/**
	 * Null or empty content clears the view. Otherwise, when SmileUtils.indexHtmlTag returns true,
	 * "<br/>" tags are stripped and the text is parsed for emoticons as is; when it returns false,
	 * the text goes through Html.fromHtml before the emoticon parsing.
	 */
	public static void addSupportEmo(final Context ctx,
			final String content, TextView tv) {
		if (!TextUtils.isEmpty(content)) {
			Spannable span = null;
			if (SmileUtils.indexHtmlTag(content)) {
				span = SmileUtils.getSmiledText(ctx, content.replaceAll(
						"<br/>", ""));
			} else {
				span = SmileUtils.getSmiledText(ctx, Html.fromHtml(content));
			}
			tv.setText(span, TextView.BufferType.SPANNABLE);
		} else {
			tv.setText("");
		}

	}
	
	/**
	 * For short previews: null clears the view. Otherwise a cut-off emoticon at the end is
	 * dropped, every "▓" placeholder is removed, and the rest is rendered like full content; for
	 * example "hi▓[sm" becomes "hi".
	 */
	public static void addShortSupportText(final Context ctx,
			final String content, TextView tv) {
		if (content != null) {
			String newContent = content;
			newContent = createFullEmo(newContent);
			newContent = newContent.replace("▓", "");
			addSupportEmo(ctx, newContent, tv);
		} else {
			tv.setText("");
		}
	}
	
	/**
	 * Finds the last "["; if no "]" follows it, the text from that bracket on is cut. "a[b]c[d"
	 * becomes "a[b]c", while "a[b]" and text without "[" come back unchanged.
	 */
	private static String createFullEmo(String content){
		int lastIndex = content.lastIndexOf('[');
		String lastEmo = null;
		if(lastIndex!=-1){
			lastEmo = content.substring(lastIndex);
			if (!TextUtils.isEmpty(lastEmo)) {
				int lastIndexEnd = lastEmo.lastIndexOf(']');
				if(lastIndexEnd==-1){
					content = content.substring(0,lastIndex);
				}
			}
			
		}
		return content;
	}
	

	/**
	 * Unlike the TextView overload, this one always parses HTML first and has no empty check.
	 */
	public static Spannable addSupportEmo(Context ctx, String content) {
		return SmileUtils.getSmiledText(ctx, Html.fromHtml(content));
	}

	public static void updatePariseView(ImageView img, int status) {
		// Status 1 shows ic_nozan; any other value shows ic_zan.
		if(status==1){
			img.setImageResource(R.drawable.ic_nozan);
		}else{
			img.setImageResource(R.drawable.ic_zan);
		}
	}

	/**
	 * Sends forum3/addPraise. On success the new state is read from the count: a server count
	 * above the local one marks the bean as praised, anything else as not praised. For example
	 * local 5 and server 6 gives 1, while server 4 gives 0. The bean, icon, optional count text,
	 * stored relation and other pages are then updated, and any exception in this handler is
	 * swallowed.
	 */
	public static void addPrasie(final Article bean, final TextView cv,
			final ImageView img, final ECApplication mApp) {
		
		Request mReqest = new Request("forum3/addPraise", Constant.TYPE_ARTICLE);
		HttpString<Article> post = new HttpString<Article>() {

			@Override
			protected void success() {
				try {
					bean.setIsParise(result.getData().getPraise() > bean
							.getPraise() ? 1 : 0);
					bean.setPraise(result.getData().getPraise());
					updatePariseView(img, bean.getIsParise());
					if (cv != null) {
						cv.setText(bean.getPraise() + "");
					}
					RelationToolDao pariseDao = (RelationToolDao) mApp
							.getDao(RelationBean.class);
					pariseDao.saveRelation(pariseDao.getLoginUserId(), bean,
							bean.getIsParise() == 1,
							RelationType.RELATION_USER2PARISE);
					pariseDao.searchRelation(pariseDao.getLoginUserId(), bean,
							RelationType.RELATION_USER2PARISE);
					mApp.getPageManager().pushUpdateMessage(bean);
				} catch (Exception e) {
				}

			}

			@Override
			protected void fail() {
				showMessage(mApp, R.string.msg_toast_parise_fail);
			}
		};
		// The request body is a new Article carrying only the logged-in user id and the article
		// id, not the whole bean.
		Article b = new Article();
		b.setUserId(mApp.getUserManager().getUserId());
		b.setArticleId(bean.getArticleId());
		mReqest.addObject(b);
		post.startHttp(mApp, mReqest, mReqest.getType());

	}
	/**
	 * The ids arrive as a list's text form; for example "[1, 2]" is sent as "1, 2". Type 0 adds to
	 * favourites and 1 removes. On success the returned integer is passed to addFavCount, the
	 * optional callback gets the current user, and pushAllMessage runs with 9179 for add or 9009
	 * for remove.
	 */
	public static void addCollects(final BaseActivity act, String data,final Article bean,
			int size, final boolean add, final AttentCallBack callBack) {
		Request request = new Request("forum3/addCollects", Constant.TYPE_INTEGER);
		String value = data.toString().replace("[", "").replace("]", "");
		request.addArticleIdsParam(value);
		request.addUserIdParam(act.mApp.getUserManager().getUserId());
		request.addTypeParam(add ? 0 : 1);
		HttpString<Integer> http = new HttpString<Integer>() {

			@Override
			protected void success() {
				int msg = 0;
				if (add) {
					msg = R.string.msg_toast_add_fav_success;
				} else {
					msg = R.string.msg_toast_add_cancel_fav_success;
				}
				act.mApp.getUserManager().addFavCount(result.getData());
				if (callBack != null) {
					callBack.succes(act.mApp.getUserManager().getUserInfo());
				}
				act.mApp.getPageManager().pushAllMessage(add?9179:9009, bean);
				// The one-argument showMessage depends on the stored application context.
				showMessage(msg);
			}

			@Override
			protected void fail() {
				showMessage(add ? R.string.msg_toast_add_fav_fail
						: R.string.msg_toast_add_cancel_fav_fail);
			}
		};
		http.startHttp(act.mApp, request, request.getType());
	}
	
	
	/**
	 * Type 2 is sent when the user is already followed (unfollow) and 1 otherwise. An unfollow
	 * first shows a confirmation dialog that sends the request from its callback, while a follow
	 * is sent at once. A null friend does nothing; me and callBack must not be null.
	 */
	public static void addFocusFriend(final UserInfo me, final UserInfo friend,
			final BaseActivity act, final AttentCallBack callBack) {
		if (friend!=null) {
			final Request request = new Request("user3/attention",
					Constant.TYPE_INTEGER);
			request.addTypeParam(friend.isFriend() ? 2 : 1);
			request.addUserIdParam(me.getUserId());
			request.addFriendIdParam(friend.getUserId());
			final HttpString<Integer> http = new HttpString<Integer>() {

				@Override
				protected void success() {
					// The flag is flipped before callBack runs, so the callback and the push below
					// see the new state.
					friend.setFriend(!friend.isFriend());
					callBack.succes(friend);
					if (friend.isFriend()) {
						act.mApp.getPageManager().pushAddMessage(friend);
					} else {
						act.mApp.getPageManager().pushDeleteMessage(friend);
					}
				}

				@Override
				protected void fail() {
					callBack.fail(friend);
				}
			};
			DialogUtils.ReportCallback call = new DialogUtils.ReportCallback() {

				@Override
				public void callBack() {
					http.startHttp(act, request, request.getType());
				}
			};
			if (friend.isFriend()) {
				DialogUtils.showCancelUserDialog(act, call);
			} else {
				http.startHttp(act, request, request.getType());
			}
		}
	}

	public static void addFocusBlock(final UserInfo me, final Block block,
			final SimpleBaseAdapter<Block> adapter, final AttentCallBack callBack) {
		// The adapter's context must be a BaseActivity.
		addFocusBlock(me, block, adapter.getCtx(), adapter, callBack);
	}

	public static void addFocusBlock(final UserInfo me, final Block block,
			final BaseActivity act,
			final SimpleBaseAdapter<Block> adapter, final AttentCallBack callBack) {
		// The changed flag is set on every call, even when the user goes to login or block is
		// null.
		act.setmChanged(true);
		// Without a user the login screen opens with request code 9, and the tapped block's row
		// index is stored in the adapter.
		if (me == null) {
			Intent intent = new Intent(act, LoginActivity.class);
			if (adapter != null) {
				adapter.setmClickIndex(adapter.getData().indexOf(block));
			}
			act.startActivityForResult(intent, 9);
		} else if (block!=null) {
			final Request mRequestUpdateCollect = new Request("forum3/attentionBlock",
					Constant.TYPE_INTEGER);
			mRequestUpdateCollect.addTypeParam(block.isFriend() ? 2 : 1);
			mRequestUpdateCollect.addBlockIdParam(block.getBlockId());
			mRequestUpdateCollect.addUserIdParamNotLogin(me.getUserId());
			final HttpString<Integer> http = new HttpString<Integer>() {

				@Override
				protected void success() {
					// The old state is read before flipping; it picks the success message and
					// whether to delete or add.
					boolean isFriend = block.isFriend();
					act.showMsg(isFriend ? R.string.msg_toast_cancel_attent_success
							: R.string.msg_toast_add_attent_success);
					block.setFriend(!isFriend);
					if (adapter != null) {
						adapter.updateUi(block);
						adapter.notifyDataSetChanged();
					}
					act.mApp.getPageManager().pushAllMessage(7002, null);
					if (isFriend) {
						ListCacheDao dao = act.mApp.getBlockRelationDao();
						if (dao != null) {
							// A delete message is pushed only when the cache actually removed
							// rows.
							int result = dao.deleteCacheBean(block);
							if(result>0){
								act.mApp.getPageManager().pushDeleteMessage(block);
							}
						}
					} else {
						act.mApp.getPageManager().pushAddMessage(block);
					}
					if (callBack != null) {
						callBack.succes(null);
					}

				}

				@Override
				protected void fail() {
					// The flag was not flipped on failure, so it still names the action that
					// failed.
					act.showMsg(block.isFriend() ? R.string.msg_toast_cancel_attent_fail
							: R.string.msg_toast_add_attent_fail);
					if (callBack != null) {
						callBack.fail(null);
					}
				}
			};
			DialogUtils.ReportCallback call = new DialogUtils.ReportCallback() {

				@Override
				public void callBack() {
					http.startHttp(act.mApp, mRequestUpdateCollect,
							mRequestUpdateCollect.getType());
				}
			};
			if (block.isFriend()) {
				DialogUtils.showCancelBlockDialog(act, call);
			} else {
				http.startHttp(act.mApp, mRequestUpdateCollect,
						mRequestUpdateCollect.getType());
			}
		}
	}
	
	public static boolean equalsLoginUser(UserInfo userInfo, ECApplication app) {
		// True only when the preferences say someone is logged in and userInfo equals the current
		// user.
		return SharePrefUtils.getInstance().isLogin() && userInfo != null
				&& userInfo.equals(app.getUserManager().getUserInfo());
	}

	public static void initMessageItems() {
		// Every call appends again, so calling it twice puts the system item in the list twice.
		messageItems.add(Constant.SYSSTEM_MESSAGE);
	}

	/**
	 * Holds the fixed message entries; getMessageItems returns the first one with a matching key,
	 * or null.
	 */
	private static List<HXMessageItem> messageItems = new ArrayList<HXMessageItem>();

	public static HXMessageItem getMessageItems(int key) {
		HXMessageItem bean = null;
		for (HXMessageItem item : messageItems) {
			if (item.getKey() == key) {
				bean = item;
				break;
			}
		}
		return bean;

	}

	public static void initMyMessageItem(Hashtable<String, EMConversation> contacts,
			List<EMConversation> list) {
		for (HXMessageItem item : messageItems) {
			// One conversation per item, named by its key as text; the Hashtable keeps only the
			// last conversation per name.
			EMConversation userreply = new EMConversation(item.getKey()+"");
			list.add(userreply);
			contacts.put(userreply.getUserName(), userreply);
		}
	}

	/**
	 * Returns false only for a string that parses as a negative integer. "-3" gives false, while
	 * "12", "0", "abc", empty and null all give true.
	 */
	public static boolean isMessageItem(final String username) {
		boolean result = true;
		if (!TextUtils.isEmpty(username)) {
			try {
				int rs = Integer.parseInt(username);
				if (rs < 0) {
					result = false;
				}
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	
	
	public static void openBlockActivity(Activity act, Block block,int result) {
		Intent intent = new Intent(act, BlockActivity.class);
		intent.putExtra("detail", block);
		// A result of -1 starts the block screen without waiting for a result.
		if (result==-1) {
			act.startActivity(intent);
		}else{
			act.startActivityForResult(intent, result);
		}
		
	}
	
	public static void openBlockActivity(Activity act, Block block) {
		openBlockActivity(act, block,-1);
	}
	
	
	public static void openChatActivity(Activity act, UserInfo userinfo) {
		if (userinfo!=null) {
			// The user id is turned into text for the single-chat path; a null user gets the
			// removed-user toast.
			openChatActivity(act, userinfo.getUserId() + "", userinfo, false,
					false);
		}else{
			showMessage(R.string.msg_toast_user_was_remove);
		}
		
	}
	
	
	public static void openChatActivity(Context ctx, String userid,
			UserInfo userinfo, boolean isGroup,
			boolean showVideo) {
		Intent intent = new Intent(ctx, ChatActivity.class);
		// Group chat sets the chat type, the group id and an optional showvideo=1. Single chat
		// sets only "userId" and an optional "detail", with no chatType extra.
		if (isGroup) {
			// it is group chat
			intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
			intent.putExtra("groupId", userid);
			if (showVideo) {
				intent.putExtra("showvideo", 1);
			}
			ctx.startActivity(intent);
		} else {
			// Chatting with the logged-in user's own id is refused with a toast.
			if (!userid.equals(ViewUtils
					.getApp(ctx).getUserManager().getUserId() + "")) {
				// it is single chat
				if (userinfo != null) {
					intent.putExtra("detail", userinfo);
				}
				intent.putExtra("userId", userid);
				ctx.startActivity(intent);
			} else {
				showMessage(R.string.Cant_chat_with_yourself);
			}
		}

	}
	
	public static void openPhotoSelector(BaseActivity ctx,
			ArrayList<String> mSelectPath) {
		// Multi-select up to Constant.SIZE_MAX_UPLOAD images in mode 1; the single variant below
		// allows 1 image in mode 0.
		openPhotoSelector(ctx, mSelectPath, Constant.SIZE_MAX_UPLOAD, 1);
	}
	public static void openSignlePhotoSelector(BaseActivity ctx,
			ArrayList<String> mSelectPath) {
		openPhotoSelector(ctx, mSelectPath, 1, 0);
	}

	public static void openPhotoSelector(BaseActivity ctx,
			ArrayList<String> mSelectPath, int maxNum, int selectedMode) {
		boolean showCamera = true;
		Intent intent = new Intent(ctx, MultiImageSelectorActivity.class);
		// 是否显示照相
		intent.putExtra("show_camera", showCamera);
		// 最大可选择图片数量
		intent.putExtra("max_select_count", maxNum);
		// 选择模式
		intent.putExtra("select_count_mode", selectedMode);
		// 默认选择
		if (mSelectPath != null && mSelectPath.size() > 0) {
			intent.putExtra("default_list", mSelectPath);
		}
		ctx.startActivityForResult(intent, 20);
	}

	public static void saveConfigData(List<SystemConfig> data, ECApplication mApp) {
		for (SystemConfig cfg : data) {
			mApp.getConfigManager().putConfig(cfg.getConfigName(),
					cfg.getConfigValue());
		}
		// Runs after every config value has been stored.
		mApp.getConfigManager().addVideos();
	}

	/**
	 * Builds a user3/uploadImage request with the id and type, then hands it, the file paths and
	 * the callback to ApiAccessor.uploadFile.
	 */
	public static void uploadFile(long id, AjaxCallBack<?> callback,int type,List<String> fileUri, ECApplication app) {
		Request reqUploadJPG = new Request("user3/uploadImage");
		reqUploadJPG.addIdParam(id);
		reqUploadJPG.addTypeParam(type);
		ApiAccessor.uploadFile(reqUploadJPG,fileUri,callback, app);
	}

	public static List<UserConfig> createGroupData(ECApplication app) {
		return app.getUserConfigDao().getGroup();
	}
	public static List<UserConfig> createEducationData(ECApplication app) {
		return app.getUserConfigDao().getEdu();
	}
	public static List<UserConfig> createNationData(ECApplication app) {
		return app.getUserConfigDao().getNation();
	}

	public static void updateSystemMessage(Article article, Context mApp) {
		// Changes the shared Constant.SYSSTEM_MESSAGE in place; the title is set only when a
		// context is given and the content only when an article is given.
		if (mApp!=null) {
			Constant.SYSSTEM_MESSAGE.setTitle(mApp.getString(R.string.msg_label_sys_msg));
		}
		if (article!=null) {
			Constant.SYSSTEM_MESSAGE.setContent(article);
		}

	}

	public static void onApplicationCreated(Context context) {
		// The first context passed is kept; later calls change nothing.
		if (applicationContex == null) {
			applicationContex = context;
		}
	}

	public static Context getApplicationContext() {
		return applicationContex;
	}

	public static Resources getResources() {
		return applicationContex.getResources();
	}
	
	public static DisplayMetrics getDisplayMetrics() {
		return ViewUtils.getResources().getDisplayMetrics();
	}

	public static float getScreenDensity() {
		// Read once from the stored context's display metrics, then cached.
		if (sScreenDensity == null) {
			sScreenDensity = getDisplayMetrics().density;
		}

		return sScreenDensity.floatValue();
	}
	
	public static int softInputHeight(){
		// Scales the fixed 265 by density and truncates: 2.0 gives 530, and 1.5 gives 397.
		return (int) (265 * getScreenDensity());
	}
	
	public static void initListViewFadingMode(ListView listView){
		try{
		// On GINGERBREAD and later, hands setOverScrollMode, the list view, an int parameter type
		// and OVER_SCROLL_NEVER to RefInvoke.invokeMethod; any exception is only printed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {//设置无边缘着色模式
            Class<?>[] cls = {int.class};
            Object[] params = {View.OVER_SCROLL_NEVER};
            RefInvoke.invokeMethod(AbsListView.class.getName(), "setOverScrollMode",listView,cls,params);
        }}catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	
	/**
	 * Sets the table name to the simple class name that matches the request type, then takes the
	 * primary field from that table's DAO. An unmatched type keeps the table name already set. The
	 * same request object is changed and returned.
	 */
	public static Request createRequest(Request request,ECApplication mApp){
		if (Constant.TYPE_PHONE_ARTICLE.equals(request.getType())) {
			request.setTableName(Article.class.getSimpleName());
		}else if (Constant.TYPE_PHONE_BLOCK.equals(request.getType())) {
			request.setTableName(Block.class.getSimpleName());
		}else if (Constant.TYPE_PHONE_USER.equals(request.getType())||Constant.TYPE_PHONE_ATTENT.equals(request.getType())) {
			request.setTableName(UserInfo.class.getSimpleName());
		}else if (Constant.TYPE_PHONE_ROOM.equals(request.getType())) {
			request.setTableName(Room.class.getSimpleName());
		}else if (Constant.TYPE_PHONE_ROOMGROUP.equals(request.getType())) {
			request.setTableName(RoomGroup.class.getSimpleName());
		}
		CommonDao detailDao = mApp.getDao(request.getTableName());
		request.setPrimaryField(detailDao.getUniqueField());
		return request;
	}

	public static void showVideoView(BaseActivity act, Room bean) {
		// Does nothing unless the room has a non-empty id; the video screen gets an Article built
		// from the room plus a room URL from StringUtils.
		if (bean!=null&&!TextUtils.isEmpty(bean.getRoomId())) {
			Article article = new Article();
			article.setTitle(bean.getTitle());
			article.setContent(bean.getClassDescription());
			article.setArticleUrl("http://weixin.duobeiyun.com/state/"+bean.getRoomId());
			Intent intent = new Intent(act,VideoActivity.class);
			intent.putExtra("detail", article);
			intent.putExtra("url", StringUtils.getRoomUrl(bean.getRoomId(), act.mApp.getUserManager().getUserInfo(), bean.getcId()));
			intent.putExtra("title", act.getString(R.string.msg_label_cursor_title1));
			act.startActivity(intent);
		}
		
	}
	
	public static boolean checkIsFinish(Room room){
		// True once the start time is before the service time: start 100 and service 150 gives
		// -50, so true. A null room gives false.
		return room!=null&&room.getStartTime()-room.getServiceTime()<0;
	}
	
	public static boolean checkIsFinishEnd(Room room){
		// Same test against the end time.
		return room!=null&&room.getEndTime()-room.getServiceTime()<0;
	}
	
	
	public static boolean checkIsVideoIng(Room room){
		boolean result = false ;
		try{
		// True only strictly between start and end, so a service time equal to either one gives
		// false; a null room throws inside the try and gives false.
		if(room.getServiceTime()>room.getStartTime()&&room.getServiceTime()<room.getEndTime()){
			result = true;
		}
		}catch(Exception e){}
		return result;
	}
	
	
	/**
	* 动态设置ListView高度
	* @param listView
	*/
	public static void setListViewHeight(ListView listView) {
	    // 获取ListView对应的Adapter
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter != null) {
	        int totalHeight = 0;
	        for (int i = 0; i < listAdapter.getCount(); i++) {
	            View listItem = listAdapter.getView(i, null, listView);
	            // Passing 0 for both measure specs means unspecified, so each row reports its
	            // natural height.
	            listItem.measure(0, 0);      // 计算子项View的宽高
	            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
	        }
	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        // For 3 rows of 40 px with a 2 px divider, the height is 120 + 2 × 2 = 124.
	        params.height = totalHeight + (listView.getDividerHeight() *(listAdapter.getCount() - 1));
	        // listView.getDividerHeight()获取子项间分隔符占用的高度
	        // params.height最后得到整个ListView完整显示需要的高度
	        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10); 
	        listView.setLayoutParams(params);
	    }
	}

	
	
/**
	* 为RecyclerView设置纵向的LinearLayoutManager
	* @param recyclerView
	*/
	public static void setLinearyLayoutManager(RecyclerView recyclerView,
			Activity act) {
		// Vertical LinearLayoutManager; initRecylerAttr adds the divider on top of it.
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(act);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
	}
	
	public static void initRecylerAttr(RecyclerView recyclerView,Activity act){
		setLinearyLayoutManager(recyclerView,act);
		Drawable drawable = act.getResources().getDrawable(R.drawable.list_item_divider);
		// Passes the list_item_divider drawable to DividerItemDecoration.
		RecyclerView.ItemDecoration decor = new DividerItemDecoration(act,1, drawable);
		recyclerView.addItemDecoration(decor);
	}
	
	public static int getRoomGroupAdvert(RoomGroup bean) {
		int imageRes = -1;
		// Substring tests run in order and a later match overwrites an earlier one, so a URL
		// containing both "m.jpg" and "y.jpg" gives the y drawable; no match returns -1.
		if (bean.getAdvertUrl().indexOf("a.jpg") != -1) {
			imageRes = com.ant.liao.R.drawable.icon;
		}
		if (bean.getAdvertUrl().indexOf("m.jpg") != -1) {
			imageRes = R.drawable.m;
		}
		if (bean.getAdvertUrl().indexOf("q.jpg") != -1) {
			imageRes = R.drawable.q;
		}
		if (bean.getAdvertUrl().indexOf("r.jpg") != -1) {
			imageRes = R.drawable.r;
		}
		if (bean.getAdvertUrl().indexOf("y.jpg") != -1) {
			imageRes = R.drawable.y;
		}
		return imageRes;
	}

	public static void showAnswerBrotherWebView(BaseActivity act){
		// Only shows the "function not open" toast.
		showMessage(R.string.msg_toast_unopen_function);
	}
	
	public static void showWebView(BaseActivity act,String url ,String name){
		// Passes the URL and page title as "url" and "title" extras.
		Intent intent = new Intent(act,WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", name);
		act.startActivity(intent);
	}
	
	public static void showProtoctedWebView(BaseActivity act,String url ,String name){
		// Same extras as showWebView, but opens ProtocolActivity.
		Intent intent = new Intent(act,ProtocolActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", name);
		act.startActivity(intent);
	}
	
}
