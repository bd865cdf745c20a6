/*
 * Keeps app settings and the logged-in user's name in one shared preferences file behind a lazily
 * created singleton. Getters read the file on each call, and setters write and commit at once, so
 * values survive restarts. getAutoId hands out increasing numbers kept in the same file.
 */
package com.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norrirex.ECApplication;

/**
 * Wraps the "jiemo" preferences file in private mode. Every setter commits synchronously
 * through the one editor created in the constructor.
 */
public class SharePrefUtils {

	private SharePrefUtils(ECApplication app)
	{
		super();
		this.share = app.getSharedPreferences("jiemo", Context.MODE_PRIVATE);
		this.editor = this.share.edit();
	}
	
	/**
	 * Only the first getInstance call creates the object; every later call returns it and ignores
	 * the application passed in.
	 */
	private static SharePrefUtils instance = null;
	public static SharePrefUtils getInstance(){
		if(instance == null){
			instance = new SharePrefUtils(null);
		}
		return instance;
	}
	public static SharePrefUtils getInstance(ECApplication app){
		if(instance == null){
			instance = new SharePrefUtils(app);
		}
		return instance;
	}
	
	private SharedPreferences share;
	private SharedPreferences.Editor editor;
	/**
	 * These three fields only cache the last value read or written, and every getter rereads the
	 * file.
	 */
	private long autoId = 0;
	private String userName = "";
	private String lastLoginUserName = "";
	
	/**
	 * 
	 * 获取是否要显示引导
	 * @return
	 */
	public boolean isShowGuide(){
		return share.getBoolean("showguide", true);
	}
	/**
	 * 设置是否显示引导
	 * @param f
	 */
	public void setShowGuide(boolean f){
		editor.putBoolean("showguide", f);
		editor.commit();
	}
	
	/**
	 * 获取登录用户的名字
	 * @return
	 */
	public String getLoginUserName(){
		userName = share.getString("username", "");
		return userName;
	}
	
	public String getLasLoginUserName(){
		lastLoginUserName = share.getString("lastloginusername", "");
		return lastLoginUserName;
	}
	/**
	 * 设置登录用户的名字
	 * @param username
	 */
	public void setLoginUserName(String username){
		userName = username;
		editor.putString("username", userName);
		editor.commit();
	}
	
	public void setLastLoginUserName(String username){
		lastLoginUserName = username;
		editor.putString("lastloginusername", lastLoginUserName);
		editor.commit();
	}
	
	public long getAutoId(){
		// Reads, increments and writes the counter: a fresh file yields 1, and a stored 5 returns
		// and stores 6.
		autoId = share.getLong("autoid", 0);
		++autoId;
		editor.putLong("autoid", autoId);
		editor.commit();
		return autoId;
	}
	
	public void setShowSound(boolean f){
		editor.putBoolean("showsound", f);
		editor.commit();
	}
	
	public boolean getShowSound(){
		return share.getBoolean("showsound", true);
	}
	
	public void setShowNotification(boolean f){
		// The key is spelled "showNotifaction", and renaming it would orphan values already
		// stored.
		editor.putBoolean("showNotifaction", f);
		editor.commit();
	}
	
	public boolean getShowNotification(){
		return share.getBoolean("showNotifaction", true);
	}
	
	public boolean isLogin(){
		// The user counts as logged in only when the stored username is non-empty, so saving an
		// empty name counts as logging out.
		return !TextUtils.isEmpty(getLoginUserName());
	}
	
	public void clear(){
	}
	
	/**
	 * 获取软键盘默认高度
	 * @return
	 */
	public int getDefKeyBoardHeight(){
		// Falls back to ViewUtils.softInputHeight() until a height has been saved.
		return share.getInt("default_keyboard_height",ViewUtils.softInputHeight());
	}
	
	/**
	 * 设置软键盘默认高度
	 * @param height
	 */
	public void setDefKeyBoardHeight(int height){
		editor.putInt("default_keyboard_height", height);
		editor.commit();
	}
	
	public void setUserPN(String pn){
		editor.putString("pn", pn);
		editor.commit();
	}
	
	public String getUserPN(){
		return share.getString("pn", "");
	}
	
	public void setReplaceNew(boolean replace){
		editor.putBoolean("new", replace);
		editor.commit();
	}
	
	public boolean isReplaceNew(){
		return share.getBoolean("new", false);
	}
	
}
