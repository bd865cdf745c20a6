/*
 * Reads system configuration values by key, first from an in-memory map and otherwise from the
 * SystemConfigDao, caching each value found there. Typed getters parse JSON-valued entries with
 * the shared Gson into videos, blocks, quick menus, a version or an article. Two id getters
 * substitute fixed defaults when the stored value is empty. addVideos fills a second map keyed by
 * group id, so getVideo returns null until addVideos has run with the video config present.
 */
package com.lib.service.manager;

import android.text.TextUtils;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.Article;
import com.lib.bean.data.Block;
import com.lib.bean.data.QuickMenu;
import com.lib.bean.data.SystemConfig;
import com.lib.bean.data.Version;
import com.lib.bean.data.Video;
import com.lib.dao.SystemConfigDao;
import com.lib.util.SystemUtils;

import java.util.HashMap;
import java.util.List;

public class ConfigManager {
	/**
	 * Cache of values read from the DAO or put directly; a key the database lacks is never stored
	 * here, so each later lookup queries the database again.
	 */
	private HashMap<String, String> mConfigs=new HashMap<>();
	private HashMap<String, Video> hashVideo=new HashMap<>();
	private ECApplication mApp;

	public ConfigManager(ECApplication mApp) {
		this.mApp = mApp;
	}
	
	public void addVideos(){
		List<Video> videos=getVideos();
		if (videos == null) {
			return;
		}
		for (Video v : videos) {
			// A later video with the same group id replaces an earlier one in the map.
			hashVideo.put(v.getHxGroupId(), v);
		}
	}
	
	public List<Video> getVideos(){
		String videoStr = getConfig("video");
		// When the key is absent, videoStr is null and Gson returns null, which addVideos checks
		// for.
		return Constant.gson.fromJson(videoStr, Constant.TYPE_CONFIG_VIDEOS);
	}
	
	public List<Block> getNationGroup(){
		String blockStr = getConfig("nationGroup");
		return Constant.gson.fromJson(blockStr, Constant.TYPE_LIST_BLOCK);
	}
	
	public List<Block> getPubliceGroup(){
		String blocksStr = getConfig("publicArticleGroup");
		return Constant.gson.fromJson(blocksStr, Constant.TYPE_LIST_BLOCK);
	}
	
	public String getSystemMessageBlockId(){
		return getConfig("systemMessageBlockId");
	}
	
	public String getDefaultPublisBlockId(){
		String blockId = getConfig("defaultGroupId");
		// TextUtils.isEmpty covers both a missing key (null) and an empty stored value.
		if (TextUtils.isEmpty(blockId))
			blockId = "197";
		return blockId;
	}
	
	public String getDefaultQuestionBlockId(){
		String blockId = getConfig("defaultQuestionGroup");
		if (TextUtils.isEmpty(blockId))
			blockId = "211";
		return blockId;
	}
	
	public List<QuickMenu> getQuickMenus(){
		String quickMenusStr = getConfig("quickMenus");
		return Constant.gson.fromJson(quickMenusStr, Constant.TYPE_CONFIG_QUICK_MENUS);
	}
	
	public Video getVideo(String groupId){
		return hashVideo.get(groupId);
	}
	
	public Version getVersion(){
		String versionStr=getConfig("version");
		return Constant.gson.fromJson(versionStr, Version.class);
	}
	
	public Article getSystemMessage(){
		String versionStr=getConfig("newSystemMessage");
		return Constant.gson.fromJson(versionStr, Article.class);
	}
	
	public boolean hasNewVersion(){
		Version version=getVersion();
		boolean result = false;
		if(version!=null){
			int curVersuon = SystemUtils.getAppVersionCode(mApp);
			int newVersion = version.getVersionCode();
			// Example: installed code 12 and stored code 13 give true; equal codes give false;
			// with no version config the result stays false.
			result=curVersuon<newVersion;
		}
		return result;
	}
	
	public String getVersionCode(){
		return SystemUtils.getAppVersionCode(mApp)+"";
	}
	
	/**获取系统配置
	 * @param key
	 * @return
	 */
	public String getConfig(String key){
		String value=mConfigs.get(key);
		//如果缓存里面没有，搜索数据库
		if(value==null){
			SystemConfigDao dao=(SystemConfigDao) mApp.getDao(SystemConfig.class);
			SystemConfig config=dao.getConfig(key);
			if(config!=null){
				value=config.getConfigValue();
				//存入到临时内存中
				putConfig(key, value);
			}
		}
		return value;
	}
	
	/**
	 * 放入临时内存
	 * @param key
	 * @param value
	 */
	public String putConfig(String key,String value){
		// Writes only the in-memory map, not the database, and returns the value previously held
		// for the key or null.
		return mConfigs.put(key, value);
	}
	
	public HashMap<String, String> getConfig(){
		// Returns the live map itself, so changes made by callers affect later getConfig lookups.
		return mConfigs;
	}
}
