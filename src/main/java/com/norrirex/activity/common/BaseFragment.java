/*
 * Base fragment that finds its hosting BaseActivity and sends messages, progress display and
 * fragment transactions to it. The host and application are looked up in onCreate, so the
 * delegating methods need a BaseActivity host and must not run before onCreate. Activity results
 * and update messages arrive from ActivityPlugin; here results go to updateItemDetail and updates
 * are ignored.
 */
package com.norrirex.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norrirex.ECApplication;
import com.lib.service.common.MessageListener;

public class BaseFragment extends Fragment implements MessageListener{
	protected ECApplication mApp;
	private BaseActivity context;
	protected String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createBaseHandler();
	}
	
	/**
	 * Leaves context and mApp unset when the host is not a BaseActivity.
	 */
	public void createBaseHandler(){
		if(getActivity() instanceof BaseActivity){
			context = (BaseActivity)getActivity();
			mApp = context.mApp;
		}
	}
	
	/**
	 * Resolves the host when first needed, so it also works before onCreate once the fragment is
	 * attached.
	 */
	protected BaseActivity getBaseActivity(){
		if(context == null){
			if(getActivity() instanceof BaseActivity){
			context = (BaseActivity)getActivity();
			mApp = context.mApp;
			}
		}
		return context;
	}

	/**
	 * Only this overload checks for a missing activity; the others use context directly.
	 */
	public void showMsg(String msg){
		if(getActivity() != null)
			context.showMsg(msg);
	}

	public void showMsg(int msg){
		context.showMsg(msg);
	}

	public void showProcessMsg(String msg){
		context.showProcessMsg(msg);
	}


	public void showProcessMsg(){
		context.showProcessMsg();
	}

	public void showProcessMsg(int msg){
		context.showProcessMsg(getString(msg));
	}

	public void showProcessMsg(int msg,boolean cancelable){
		context.showProcessMsg(getString(msg),cancelable);
	}

	public void dismissProcess(){
		context.dismissProcess();
	}

	public boolean isShowing(){
		return context.isShowing();
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String ti) {
		this.title = ti;
	}

	public void setTitle(int ti) {
		this.title  = getString(ti);
	}
	
	@Override
	public void update(int data, Object args) {
		
	}

	public int replaceFragment(FragmentManager mgr, int containerViewId,Fragment fragment, boolean back){
		return context.replaceFragment(mgr, containerViewId, fragment, back);
	}

	public int replaceFragment(int containerViewId, Fragment fragment,boolean back){
		return context.replaceFragment(null,containerViewId, fragment, back);
	}

	public int addFragment(int containerViewId,Fragment fragment){
		return context.addFragment(containerViewId,fragment);
	}

	public int addFragment(int containerViewId,Fragment fragment, boolean back){
		return context.addFragment(containerViewId,fragment, back);
	}

	public void callBack(Object obj) {
	}

	/**
	 * Every forwarded result, whatever its codes, goes to updateItemDetail with the result Intent.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		updateItemDetail(data);
	}
	
	protected void updateItemDetail(Intent data) {
		
	}

}
