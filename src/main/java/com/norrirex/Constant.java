/*
 * Central store of app-wide constants: paging and upload limits, indicator drawables, a shared
 * Gson instance, and precomputed reflective Types that tell Gson which generic wrapper to build
 * when parsing server responses. Most response types wrap a payload in Result, and paged ones add
 * PhonePageList. The config-version type uses Upgrade instead, and the video, quick-menu and block
 * list types are bare lists. All members are static, so they are created when the class first
 * loads and are shared by every caller.
 */
package com.norrirex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrirex.activity.SysMessageListActivity;
import com.lib.bean.common.PhonePageList;
import com.lib.bean.common.Result;
import com.lib.bean.data.Advert;
import com.lib.bean.data.Article;
import com.lib.bean.data.Block;
import com.lib.bean.data.HXMessageItem;
import com.lib.bean.data.QuickMenu;
import com.lib.bean.data.Report;
import com.lib.bean.data.Room;
import com.lib.bean.data.RoomGroup;
import com.lib.bean.data.SystemConfig;
import com.lib.bean.data.Upgrade;
import com.lib.bean.data.UserInfo;
import com.lib.bean.data.Version;
import com.lib.bean.data.Video;

import java.lang.reflect.Type;
import java.util.List;

public class Constant {
	/**
	 * Compile-time constant, so javac drops code in a branch guarded by it while it is false.
	 */
	public static final boolean S_ISDEBUG = false;

	public static final int[] VIEWPAGER_STYLE = { R.drawable.danpin_dot2, R.drawable.danpin_dot1 };

	/**
	 * Entry order follows the resource names: the selected drawable is at index 0 and the
	 * unselected one at index 1.
	 */
	public static final int[] VIEWPAGER_STYLE_GREEN = { R.drawable.ic_ind_selected, R.drawable.ic_ind_unselected };
	
	public static final int SIZE_MAX_PAGE = 100;
	public static final int SIZE_MAX_UPLOAD = 9;
	public static final int SIZE_PAGE = 20;
	/**
	 * Half of SIZE_PAGE (20 / 2 = 10) but not derived from it, so changing one leaves the other
	 * unchanged.
	 */
	public static final int SIZE_HALF_PAGE = 10;
	public static final int SIZE_RECOMMED_PAGE = 3;
	public static final int SIZE_MAX_EMO = 35;
	public static final int SIZE_MAX_UPLOAD_FILE = 200;

	public static final int CONNECTION_TIMEOUT = 8000;

	/**
	 * Shared, non-final Gson instance; reassigning it changes parsing for every caller that reads
	 * this field.
	 */
	public static Gson gson = new Gson();

	/**
	 * The anonymous TypeToken subclass keeps the full generic type that erasure would otherwise
	 * lose, so Gson builds a Result holding a PhonePageList of Article objects rather than raw
	 * maps.
	 */
	public static final Type TYPE_PHONE_ARTICLE = new TypeToken<Result<PhonePageList<Article>>>() {
	}.getType();

	/**
	 * Same generic type as TYPE_PHONE_USER, so the two parse identically.
	 */
	public static final Type TYPE_PHONE_ATTENT = new TypeToken<Result<PhonePageList<UserInfo>>>() {
	}.getType();

	public static final Type TYPE_PHONE_BLOCK = new TypeToken<Result<PhonePageList<Block>>>() {
	}.getType();

	public static final Type TYPE_PHONE_USER = new TypeToken<Result<PhonePageList<UserInfo>>>() {
	}.getType();

	public static final Type TYPE_PHONE_ROOM = new TypeToken<Result<PhonePageList<Room>>>() {
	}.getType();

	public static final Type TYPE_PHONE_ROOMGROUP = new TypeToken<Result<PhonePageList<RoomGroup>>>() {
	}.getType();

	public static final Type TYPE_LIST_ADVERT = new TypeToken<Result<List<Advert>>>() {
	}.getType();

	public static final Type TYPE_CONFIG = new TypeToken<Result<List<SystemConfig>>>() {
	}.getType();

	public static final Type TYPE_STRING = new TypeToken<Result<String>>() {
	}.getType();

	public static final Type TYPE_REPORT = new TypeToken<Result<Report>>() {
	}.getType();

	public static final Type TYPE_ARTICLE = new TypeToken<Result<Article>>() {
	}.getType();

	public static final Type TYPE_LIST_ARTICLE = new TypeToken<Result<List<Article>>>() {
	}.getType();

	public static final Type TYPE_LIST_USERINFO = new TypeToken<Result<List<UserInfo>>>() {
	}.getType();

	public static final Type TYPE_INTEGER = new TypeToken<Result<Integer>>() {
	}.getType();

	public static final Type TYPE_USERINFO = new TypeToken<Result<UserInfo>>() {
	}.getType();

	public static final Type TYPE_BOOLEAN = new TypeToken<Result<Boolean>>() {
	}.getType();

	// 配置版本
	public static final Type TYPE_CONFIG_VERSION = new TypeToken<Upgrade<Version>>() {
	}.getType();

	// 应用版本
	public static final Type TYPE_VERSION = new TypeToken<Result<Version>>() {
	}.getType();

	public static final Type TYPE_ROOM = new TypeToken<Result<Room>>() {
	}.getType();

	/**
	 * Unlike the Result-wrapped types, this and the next two describe a bare JSON array with no
	 * result wrapper.
	 */
	public static final Type TYPE_CONFIG_VIDEOS = new TypeToken<List<Video>>() {
	}.getType();

	public static final Type TYPE_CONFIG_QUICK_MENUS = new TypeToken<List<QuickMenu>>() {
	}.getType();

	public static final Type TYPE_LIST_BLOCK = new TypeToken<List<Block>>() {
	}.getType();

	public static final String UPLOAD_PARAM = "upload.jpg";
	/**
	 * Uses single quotes, which Gson's fromJson accepts because it parses leniently; it has the
	 * result/data shape with an empty data list.
	 */
	public static final String HXMESSAGETEXT = "{'result':8004,'data':[]}";

	/**
	 * Not final, so any caller can replace it; it is built once at class load and pairs a drawable
	 * with SysMessageListActivity as its target class.
	 */
	public static HXMessageItem SYSSTEM_MESSAGE = new HXMessageItem(-5, R.drawable.icon_hxmessage_sys, "",
			SysMessageListActivity.class);

	public static final String patter = "\u2593";

	public static final int NOTIFICATION_FLAG = 1;

}
