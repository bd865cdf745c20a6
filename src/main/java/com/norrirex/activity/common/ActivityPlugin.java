/*
 * Shared helper that an activity creates and drives from its lifecycle callbacks. It runs fragment
 * transactions on the activity's support FragmentManager and passes activity results and update
 * messages down the fragment tree. It also shows the progress bar, which it builds on first use,
 * and toasts, and it hooks analytics, push start-up, message observation and the network receiver
 * into onResume/onPause and onStart/onStop. BaseActivity creates one instance per activity and
 * delegates to it. Fragment visibility is copied into TopFragment's selected flag, which controls
 * both lazy body inflation and which child fragments receive update.
 */
package com.norrirex.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.norrirex.ECApplication;
import com.norrirex.R;
import com.lib.service.common.MessageListener;
import com.lib.service.common.MessageObservable;
import com.lib.util.NetworkObservable;
import com.lib.util.ShareUtils;
import com.lib.util.ViewUtils;
import com.lib.view.MyProgressBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

public class ActivityPlugin {
	private FragmentManager mFragmentManager;
	/**
	 * Time of the last back release that showed the exit hint, in epoch milliseconds; starting at
	 * 0 makes the first release show the hint.
	 */
	private long mFirstTime =0L;
	private MyProgressBar mPb;
	private String className;
	private Activity mActivity;
	private IntentFilter mIntentFilter = new IntentFilter();
	private ECApplication mApp;
	
	/**
	 * The activity must be a FragmentActivity, because the support fragment manager is obtained by
	 * a cast; it is registered with the application and locked to portrait before the manager is
	 * fetched.
	 */
	public ActivityPlugin(Activity act){
		mActivity = act;
		mApp = ViewUtils.getApp(mActivity);
		mApp.initActivity(this.mActivity);
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mFragmentManager  = ((FragmentActivity) mActivity).getSupportFragmentManager();
		className = mActivity.getClass().getSimpleName();
		PushAgent mPushAgent = PushAgent.getInstance(mActivity);
		mPushAgent.onAppStart();

	}
	
	public ECApplication getApp() {
		return mApp;
	}
	
	public void onCreate() {		
	}
	
	/**
	 * Returns the commit identifier, or -1 when building or committing the transaction throws. A
	 * null manager means the activity's own manager, while a child manager replaces inside a
	 * fragment. A TopFragment is marked selected even when the commit failed. Because commit is
	 * asynchronous its view may not exist yet, and setSelected then only stores the flag.
	 */
	public int replaceFragment(FragmentManager mgr, int containerViewId,Fragment fragment, boolean back){		
		int reslut = -1;
		try{
			FragmentTransaction transaction;
			if(mgr == null)	transaction = mFragmentManager.beginTransaction();
			else transaction = mgr.beginTransaction();
			transaction.replace(containerViewId, fragment);
			if(back)
				transaction.addToBackStack(null);
			reslut = transaction.commit();
		}catch(Exception e) {
			e.printStackTrace();
		}
		if(fragment instanceof TopFragment)
			((TopFragment)fragment).setSelected(true);
		return reslut;
	}

	
	public int addFragment(int containerViewId,Fragment fragment){		 
		return addFragment(containerViewId, fragment,true);
	}
	
	/**
	 * Exceptions from add are swallowed but commit still runs and its identifier is returned.
	 */
	public int addFragment(int containerViewId,Fragment fragment, boolean back) {
		FragmentTransaction transaction=mFragmentManager.beginTransaction();
		try {
			transaction.add(containerViewId, fragment);
			if(back)
				transaction.addToBackStack(null);
		}catch(Exception e) {}
		return transaction.commit();
	}
	
	/**
	 * Clearing the selected flag means a TopFragment held as a child fragment is skipped by update
	 * from then on.
	 */
	public int removeFragment(Fragment fragment){
		FragmentTransaction transaction=mFragmentManager.beginTransaction();
		transaction.remove(fragment);
		int reslut = transaction.commit();
		if(fragment instanceof TopFragment)
			((TopFragment)fragment).setSelected(false);
		return reslut;
	}
	
	/**
	 * Showing marks a TopFragment selected, which inflates its body the first time; hiding leaves
	 * the flag unchanged.
	 */
	public void showFragmentTab(Fragment fragment) {
		FragmentTransaction trx = mFragmentManager.beginTransaction();
    	trx.show(fragment).commit();
    	if(fragment instanceof TopFragment)
			((TopFragment)fragment).setSelected(true);
	}

	public void hideFragmentTab(Fragment fragment) {
		FragmentTransaction trx = mFragmentManager.beginTransaction();
    	trx.hide(fragment).commit();
	}
	
	/**
	 * Order: first the social sign-on handler for this request code, then the mTencent client,
	 * then every fragment from last to first, each followed by its children. Every non-null
	 * fragment and child is cast to BaseFragment, so a fragment of any other type makes the cast
	 * throw.
	 */
	public void fragmentOnActivityResult(int requestCode, int resultCode, Intent data) {
		if(mActivity instanceof BaseActivity) {
		UMSsoHandler ssoHandler = ShareUtils.getInstance((BaseActivity)mActivity).getmController().getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		}
		if (ShareUtils.mTencent != null) {
			ShareUtils.mTencent.onActivityResult(requestCode, resultCode, data);
		}
		// Forward the result to all fragments and their child fragments
		List<Fragment> fragments = mFragmentManager.getFragments();
		if(fragments != null){
		for (int i = fragments.size()-1 ; i >= 0 ; i--) {
			Fragment fragment = fragments.get(i);
			if (fragment != null) {
				((BaseFragment)fragment).onActivityResult(requestCode, resultCode, data);
				List<Fragment> childFragments = fragment.getChildFragmentManager()
						.getFragments();
				if(childFragments != null){
				for (int j = childFragments.size()-1 ; j >= 0 ; j--) {
					Fragment childFragment = childFragments.get(j);
					if (childFragment != null) {
						((BaseFragment)childFragment).onActivityResult(requestCode, resultCode, data);
					}
				}
				}
			}
		}
		}
	}
	
	/**
	 * Page timing is keyed by the activity's simple class name, so onPageEnd here pairs with
	 * onPageStart in onResume.
	 */
	public void onPause(){
		MobclickAgent.onPause(mActivity);
    	MobclickAgent.onPageEnd(className);
	}
	
	public void onResume(){	
	   	MobclickAgent.onResume(mActivity);
    	MobclickAgent.onPageStart(className);
    	
	}
	public void addFilter(String action) {
		mIntentFilter.addAction(action);
	}

	/**
	 * Created on first use and reused afterwards; a missing message is filled with the loading
	 * string whenever the bar is requested.
	 */
	public MyProgressBar getProcessbar() {
		if (mPb == null)
			mPb = new MyProgressBar(mActivity);
		if (mPb.getMessage() == null)
			mPb.setMessage(mActivity.getString(R.string.msg_toast_loading));
		return mPb;
	}
	
	public void showMsg(String msg) {
		ViewUtils.showMessage(mActivity, msg);
	}

	public void showMsg(int msg) {
		ViewUtils.showMessage(mActivity, msg);
	}
	
    /**
     * Two back releases within 2000 ms exit. Example: a release at 10000 ms with mFirstTime 0
     * gives 10000 > 2000, so the hint shows, mFirstTime becomes 10000 and the key is consumed. A
     * release at 11500 gives 1500, so finishProgram runs and control falls into the default
     * branch, which returns false. Other keys return false at once.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
        	long secondTime = System.currentTimeMillis();
    		if (secondTime - mFirstTime > 2000) {
    			showMsg(mActivity.getString(R.string.msg_toast_press_2_exit));
    			mFirstTime = secondTime;
    			return true;
    		} else {
    			mApp.finishProgram();  
    		}
        default:
        	return false;
        }
	}
    
    /**
     * The activity must implement MessageListener for these casts; onStop undoes what onStart
     * registers.
     */
    public void onStart(){
    	MessageObservable.getInstance().addObserver((MessageListener) mActivity);
    	addNetworkInfoObserver(mActivity); 
    }
    
    public void onStop(){
    	MessageObservable.getInstance().deleteObserver((MessageListener) mActivity);
    	removeNetworkInfoObserver(mActivity);
    }
    
	public void onDestory(){
		
	}

	/**
	 * Every top-level fragment receives the message, last to first. Among child fragments, a
	 * TopFragment gets it only while selected, and any other child is cast to BaseFragment.
	 */
	public void update(int data,Object args) {
		if(mFragmentManager != null){
			List<Fragment> fragments = mFragmentManager.getFragments();
			if(fragments != null){
			for (int i = fragments.size()-1; i >= 0 ; i--) {
				Fragment fragment = fragments.get(i);
				if (fragment != null) {					 
					((BaseFragment) fragment).update(data,args);
					List<Fragment> childFragments = fragment
							.getChildFragmentManager().getFragments();
					if(childFragments != null){
					for (int j = childFragments.size()-1 ; j >= 0 ; j--) {
						Fragment childFragment = childFragments.get(j);
						if (childFragment != null) {
							if(childFragment instanceof TopFragment){
								TopFragment top = (TopFragment) childFragment;
								if(top.isSelectedFragment())
									top.update(data,args);
							}
							else
								((BaseFragment) childFragment).update(data,args);
						}						
					}
					}
				}
			}
			}
		}
	}

	/**
	 * Registers the shared network receiver for connectivity broadcasts on this activity; any
	 * registration failure is ignored.
	 */
	public void addNetworkInfoObserver(Object observer) {
		try{
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		mActivity.registerReceiver(NetworkObservable.getInstance().getNetEventReceiver(), filter);
		}catch(Exception e){}
	}

	/**
	 * Unregistering a receiver that is not registered throws, so the catch lets onStop finish even
	 * if the registration in onStart failed.
	 */
	public void removeNetworkInfoObserver(Object observer) {
		try{
			mActivity.unregisterReceiver(NetworkObservable.getInstance().getNetEventReceiver());
			}catch(Exception e){}
	}

	/**
	 * Reports 0 when no manager is held.
	 */
	public int getBackStackEntryCount() {
		return mFragmentManager == null ? 0 : mFragmentManager.getBackStackEntryCount();
	}

}
