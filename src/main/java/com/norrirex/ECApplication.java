/*
 * Application entry point that sets up the app's managers, database access and third-party
 * services, but only in the process named com.norrirex. Other processes of the same app skip setup
 * and leave the singleton unset. onCreate runs init, which builds the page, user, config, service
 * and new-message managers and installs the crash handler. startProgram then sets up preferences
 * plus the image, chat, analytics and push libraries before the service manager is started. Other
 * classes reach this state through getInstance() and the getters, and DAOs are created on demand
 * from one lazily obtained database helper.
 */
package com.norrirex;

import android.app.Activity;

import com.baidu.frontia.FrontiaApplication;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoApplication;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.lib.bean.common.JSONResponseData;
import com.lib.bean.data.Article;
import com.lib.bean.data.Block;
import com.lib.bean.data.ChatMessage;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserConfig;
import com.lib.bean.data.UserInfo;
import com.lib.dao.ArticleDao;
import com.lib.dao.CommonDao;
import com.lib.dao.DBHelper;
import com.lib.dao.ListCacheDao;
import com.lib.dao.UserConfigDao;
import com.lib.dao.UserDao;
import com.lib.recevier.UmenPushIntentService;
import com.lib.service.manager.ConfigManager;
import com.lib.service.manager.CrashHandler;
import com.lib.service.manager.NewMessageManager;
import com.lib.service.manager.PageManager;
import com.lib.service.manager.ServiceManager;
import com.lib.service.manager.UserManager;
import com.lib.util.FileUtils;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.SystemUtils;
import com.lib.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ECApplication extends FrontiaApplication {

	/**
	 * Set only in the main process and only after init() returns, so getInstance() returns null
	 * before that and in every other process.
	 */
	private static ECApplication ins;
	private ConfigManager configManager;
	private UserManager userManager;
	private PageManager pageManager;
	private ServiceManager serviceManager;

	private NewMessageManager newMsgManager;
	private CrashHandler exceptionManager;
	private DBHelper mDBHelper;

	public static ECApplication getInstance() {
		return ins;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 只在主进程中初始化
		String processName = SystemUtils.getProcessName(this, android.os.Process.myPid());
		// A null process name means nothing is initialised and ins stays null.
		if (processName != null) {
			boolean defaultProcess = processName.equals("com.norrirex");
			if (defaultProcess) {
				init();
				ins = this;
			}
		}

	}

	/**
	 * 初始化管理器
	 */
	private void init() {

		ViewUtils.onApplicationCreated(this);

		ECKit.onApplicationCreate(getApplicationContext());

		// Managers are built before startProgram because initThirdParty calls
		// userManager.initUser.
		pageManager = new PageManager(this);
		userManager = new UserManager(this);
		configManager = new ConfigManager(this);
		serviceManager = new ServiceManager(this);
		newMsgManager = new NewMessageManager(this);

		
		exceptionManager = CrashHandler.getInstance(this);
		exceptionManager.init();
		
		startProgram();
		
		// Runs after startProgram, so the service manager starts once user, database and push
		// setup have been attempted.
		serviceManager.onStarted();
	}

	/**
	 * Requires init() to have run, since pageManager is only assigned there.
	 */
	public void initActivity(Activity act) {
		pageManager.initActivity(act);
	}
	
	

	/* 初始化应用参数 */
	public void startProgram() {
		ViewUtils.initMessageItems();
		// Creates the preferences helper with this context before third-party setup;
		// notifyNewMessage later uses the no-argument getInstance().
		SharePrefUtils.getInstance(this);

		initThirdParty();

	}

	private void initThirdParty() {
		// One try covers every step, so the first exception skips all later ones (for example,
		// push setup is skipped if image loader setup throws), and the exception is only printed.
		try {
			userManager.initUser(getDbHelper());
			ImageLoaderManager.initImageLoader(this);
			// 环信的初始化
			DemoApplication.onCreate(this);
			MobclickAgent.setDebugMode(true);
			MobclickAgent.openActivityDurationTrack(false);
			MobclickAgent.updateOnlineConfig(this);
			// 初始化推送
			PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.enable();
			// 替换成自定义的IntentService
			mPushAgent.setPushIntentServiceClass(UmenPushIntentService.class);

			// If createDao returns another CommonDao type, the cast throws ClassCastException,
			// which the surrounding catch absorbs.
			ArticleDao dao = (ArticleDao) getDao(Article.class);
			dao.initLastSystemMessage();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public DBHelper getDbHelper() {
		// Fetched from OpenHelperManager on first use and then cached, so every DAO below shares
		// one helper.
		if (mDBHelper == null)
			mDBHelper = OpenHelperManager.getHelper(this, DBHelper.class);

		return mDBHelper;
	}

	public ConfigManager getConfigManager() {
		return this.configManager;
	}

	public UserManager getUserManager() {
		return this.userManager;
	}

	public PageManager getPageManager() {
		return this.pageManager;
	}

	public ServiceManager getServiceManager() {
		return this.serviceManager;
	}

	public NewMessageManager getNewMsgManager() {
		return newMsgManager;
	}

	public UserDao getUserDao() {
		return (UserDao) getDbHelper().createDao(UserInfo.class);
	}

	public UserConfigDao getUserConfigDao() {
		return (UserConfigDao) getDbHelper().createDao(UserConfig.class);
	}

	public <T extends JSONResponseData> CommonDao<T> getDao(Class<T> cls) {
		return getDbHelper().createDao(cls);
	}

	public CommonDao createNewDao(Class cla) {
		// Keys the DAO by simple class name, so classes in different packages that share a simple
		// name map to the same DAO name.
		return getDbHelper().createANewDao(cla.getSimpleName());
	}

	public ListCacheDao getListCacheDao(Request request) {
		ListCacheDao dao = getDbHelper().getListCacheDao(request);
		addFilterLoginid(request, dao);
		return dao;
	}

	private void addFilterLoginid(Request request, ListCacheDao dao) {

		// Key is table name followed by request name; the attended-block list matches when it
		// equals Block + forum3/getUserBlocks + 0 = Blockforum3/getUserBlocks0.
		String requestName = request.getTableName() + request.getName();

		// 已经关注的圈 - 用于获取登陆用户的关注列表
		String hadAttentGroup = Block.class.getSimpleName() + URLSetting.URL_BLOCK_ATTENT_USERID + "0";

		if (hadAttentGroup.equals(requestName)) {
			// Marks this cache as filtered by the logged-in user's id, and only for that exact
			// key.
			dao.setUserLoginId(true);
		}

	}

	public ListCacheDao getBlockRelationDao() {
		// Builds the same key as addFilterLoginid, but looks the DAO up by name and does not call
		// setUserLoginId.
		String tableName = Block.class.getSimpleName() + URLSetting.URL_BLOCK_ATTENT_USERID + "0";
		return getDbHelper().getListCacheDao(tableName);
	}

	public <T extends JSONResponseData> CommonDao<T> getDao(String clsName) {
		return getDbHelper().createDao(clsName);
	}

	public double getCacheSize() {// 获取缓存大小
		// Reports only the image cache size, as computed by FileUtils.
		return FileUtils.getImageCacheSize();
	}

	public void finishProgram() {
		// Any exception while clearing the activity list is swallowed, so callers never see a
		// failure.
		try {
			this.pageManager.clearActivityList();
		} catch (Exception ex) {

		}

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ECKit.onApplicationTerminate();
	}

	public void notifyNewMessage(EMMessage message) {

		// The preference is checked for each message; when it is off, the message is dropped here
		// without being wrapped.
		if (SharePrefUtils.getInstance().getShowNotification()) {
			ChatMessage msg = new ChatMessage(message);
			getNewMsgManager().notifyActivity(msg);
		}

	}
}
