/*
 * Base activity that connects each screen to its own ActivityPlugin, creating the plugin in
 * onCreate and passing lifecycle callbacks, fragment transactions, messages and progress display
 * to it. The plugin first hands activity results to fragments, and then this class turns them into
 * a 9002 update that reaches both the fragments and updateItemDetail. Foreground state is tracked
 * to gate toasts. A list of async tasks is kept and cancelled on destroy, and a screen whose login
 * check fails finishes itself right after creation.
 */
package com.norrirex.activity.common;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.norrirex.ECApplication;
import com.norrirex.R;
import com.lib.http.synctask.BaseTask;
import com.lib.service.common.MessageListener;
import com.lib.util.SharePrefUtils;
import com.lib.util.Toaster;
import com.lib.view.MyProgressBar;
import com.lib.view.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity implements View.OnClickListener,
		MessageListener {
	private boolean mChanged = false;
	protected ActivityPlugin mPlugin;
	public ECApplication mApp;
	protected ArrayList<String> mUploadFiles = new ArrayList<String>();
	private boolean mDestroyed = false;
	private boolean mForeground = false;
	private List<AsyncTask> asyncTasks = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Dropping the saved fragment state keeps the support library from restoring old fragments
		// when the activity is recreated; screens build their fragments again instead.
		if (savedInstanceState != null) {
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		// initScreen calls getBgId, which subclasses may override, so that override runs before
		// the rest of the subclass's own onCreate.
		initScreen();
		asyncTasks = new ArrayList<AsyncTask>();
		// mApp exists only once the plugin is built, so anything using it, checkExit included,
		// must come after this line.
		mPlugin = new ActivityPlugin(this);
		mApp = mPlugin.getApp();
		mPlugin.onCreate();
		checkExit();
	}

	/**
	 * When not logged in, finish is posted through the service manager with zero delay rather than
	 * called inline; returning true tells callers the screen is closing.
	 */
	protected boolean checkExit() {
		if (!SharePrefUtils.getInstance().isLogin()) {
			mApp.getServiceManager().post(new Runnable() {				
				@Override
				public void run() {
					BaseActivity.this.finish();
				}
			}, 0);
			return true;
		}
		return false;
	}
	
	/**
	 * Drawable used for the status bar tint; subclasses override it to change what shows behind
	 * the status bar.
	 */
	protected int getBgId() {
		return R.drawable.titlebar_bg;
	}

	protected void initScreen() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(getBgId());
	}

	/**
	 * Sets the translucent status bit with a bitwise or, or clears it with and-not, leaving other
	 * window flags intact; initScreen calls it only on KitKat and later.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	protected BaseActivity getBaseActivtiy() {
		return this;
	}

	private MyProgressBar getProcessbar() {
		return mPlugin.getProcessbar();
	}

	/**
	 * No-ops here; TopActivity overrides both to toggle its inline progress bar.
	 */
	public void showProcessView() {
	}

	public void hideProcessView() {
	}

	public void showProcessMsg(String msg) {
		getProcessbar().show(msg);
	}

	public void showProcessMsg(String msg, boolean cancelable) {
		getProcessbar().show(msg, cancelable);
	}

	public void showProcessMsg() {
		getProcessbar().show();
	}

	public void showProcessMsg(int msg) {
		getProcessbar().show(getString(msg));
	}

	/**
	 * The plugin creates the bar on demand, so these calls always get an instance.
	 */
	public boolean isShowing() {
		return getProcessbar() != null && getProcessbar().isShowing();
	}

	public void dismissProcess() {
		if (getProcessbar() != null && getProcessbar().isShowing()) {
			getProcessbar().dismiss();
		}
	}

	public int replaceFragment(int containerViewId, Fragment fragment,
			boolean back) {
		return mPlugin.replaceFragment(null, containerViewId, fragment, back);
	}

	public int replaceFragment(FragmentManager mgr, int containerViewId,
			Fragment fragment, boolean back) {
		return mPlugin.replaceFragment(mgr, containerViewId, fragment, back);
	}

	public int addFragment(int containerViewId, Fragment fragment) {

		return mPlugin.addFragment(containerViewId, fragment);
	}

	public int addFragment(int containerViewId, Fragment fragment,
			boolean back) {
		return mPlugin.addFragment(containerViewId, fragment, back);
	}

	public int removeFragment(Fragment fragment) {
		return mPlugin.removeFragment(fragment);
	}

	public void showFragmentTab(Fragment fragment) {
		mPlugin.showFragmentTab(fragment);
	}

	public void hideFragmentTab(Fragment fragment) {
		mPlugin.hideFragmentTab(fragment);
	}

	/*
	 * 完成Fragment回调
	 */
	public Object fragmentCallBack(Message msg) {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mForeground = true;
		mPlugin.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mForeground = false;
		mPlugin.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mPlugin.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mPlugin.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mDestroyed is set before the task list is cancelled and cleared, so putAsyncTask stops
		// recording new tasks from here on.
		mDestroyed = true;
		cancelAllAysncTasks();
		mPlugin.onDestory();
		mApp.getPageManager().removeActivity(this);
	}
	
	public void showMsg(String msg) {
		mPlugin.showMsg(msg);
	}

	public void showMsg(int msg) {
		mPlugin.showMsg(msg);
	}
	
	public boolean ismChanged() {
		return mChanged;
	}

	public void setmChanged(boolean mChanged) {
		this.mChanged = mChanged;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Fragments get the raw result first. Then code 9002 is sent with the result Intent,
		// whatever the request code, so the Intent cast in update holds.
		mPlugin.fragmentOnActivityResult(requestCode, resultCode, data);
		// 9002: update item detail
		update(9002,data);

	}
	
	/**
	 * Fragments are updated before this activity's own handling, and a 9002 message must carry an
	 * Intent or null as args because of the cast.
	 */
	@Override
	public void update(int msg, Object args) {
		mPlugin.update(msg, args);
		switch(msg){
		case 9002:
			updateItemDetail((Intent)args);
			break;
		}
	}

	protected void updateItemDetail(Intent data) {

	}

	@Override
	public void finish() {
		mPlugin.onDestory();
		super.finish();
	}

	@Override
	public void onClick(View v) {
	}

	public int getBackStackEntryCount() {
		return mPlugin.getBackStackEntryCount();
	}
	
	public void addFooterLine(ListView listView) {
	}
	
	/**
	 * Removing a task that is not in the list leaves the list unchanged; the task is returned
	 * either way.
	 */
	public AsyncTask removeAsyncTask(AsyncTask asyncTask) {
		asyncTasks.remove(asyncTask);
		return asyncTask;
	}
	
	/**
	 * Tasks are recorded only before destruction; one passed in after onDestroy is returned but
	 * never cancelled here.
	 */
	public AsyncTask putAsyncTask(AsyncTask asyncTask) {
		if (!mDestroyed) {
			asyncTasks.add(asyncTask);
		}
		return asyncTask;
	}
	
	/**
	 * BaseTask instances are stopped through killAsynctask, and other tasks are cancelled with
	 * interruption unless already cancelled. The list is emptied afterwards, so a second call does
	 * nothing.
	 */
	protected void cancelAllAysncTasks() {
		for (AsyncTask asyncTask : asyncTasks) {
			if (asyncTask != null) {
				if (asyncTask instanceof BaseTask) {
					((BaseTask) asyncTask).killAsynctask();
				} else if (!asyncTask.isCancelled()) {
					asyncTask.cancel(true);
				}
			}
		}
		asyncTasks.clear();
	}
	
	
	public boolean isForeground() {
		return mForeground;
	}
	
	/**
	 * Duration 1 is passed to Toaster, and every toast variant is dropped while the activity is
	 * outside onResume to onPause.
	 */
	public void toast(int resId) {
		toast(resId, 1);
	}

	public void toast(CharSequence message) {
		toast(message, 1);
	}

	public void toast(int resId, int duration) {
		if (isForeground()) {
			Toaster.show(resId, duration);
		}
	}

	public void toast(CharSequence message, int duration) {
		if (isForeground()) {
			Toaster.show(message, duration);
		}
	}
	
	public void toastInvalidate(CharSequence message) {
		if (isForeground()) {
			Toaster.showInvalidate(message, 1);
		}
	}
	
	public void toastInvalidate(int resId) {
		if (isForeground()) {
			Toaster.showInvalidate(resId, 1);
		}
	}
}
