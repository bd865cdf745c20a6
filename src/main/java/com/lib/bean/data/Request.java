package com.lib.bean.data;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lib.bean.common.PageRequest;
import com.lib.util.StringUtils;
import com.lib.util.SystemUtils;
import com.norrirex.Constant;
import com.norrirex.URLSetting;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the server: the command (a path under URLSetting.URL_REQUEST) or an absolute base
 * URL, the parameters that go out together as the one form field jsonParams, the gson Type of the
 * answer, and what the list cache needs (table, key column, name, pager).
 */
public class Request {

	private final String cmd;
	private int index;
	private Long id;
	private Type type;
	private Class cls;
	private String tableName;
	private String primaryField;
	private String baseUrl;
	private String query;
	private Long requestTime;
	private boolean withCache;
	private boolean withDeleteCache;
	private final PageRequest pager = new PageRequest(0, Constant.SIZE_PAGE);
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public Request(String cmd) {
		this(0, cmd, null);
	}

	public Request(String cmd, Type type) {
		this(0, cmd, type);
	}

	/**
	 * index tells apart the list caches of requests that share a command.
	 */
	public Request(int index, String cmd, Type type) {
		this.index = index;
		this.cmd = cmd;
		this.type = type;
	}

	public Request addParam(String key, Object value) {
		params.put(key, value);
		return this;
	}

	/** Merges the object's fields into the parameters. */
	public Request addObject(Object obj) {
		JsonElement tree = Constant.gson.toJsonTree(obj);
		if (tree.isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
				params.put(e.getKey(), e.getValue());
			}
		}
		return this;
	}

	public void addAreaCodeParam(String areaCode) {
		addParam("areaCode", areaCode);
	}

	public void addArticleIdParam(Long articleId) {
		addParam("articleId", articleId);
	}

	public void addArticleIdsParam(String articleIds) {
		addParam("articleIds", articleIds);
	}

	public void addAuthorIdParam(Object authorId) {
		addParam("authorId", authorId);
	}

	public void addBlockIdParam(Object blockId) {
		addParam("blockId", blockId);
	}

	public void addBlockIdParam(Block block) {
		addParam("blockId", block == null ? null : block.getBlockId());
	}

	public void addCaptchaParam(String captcha) {
		addParam("captcha", captcha);
	}

	public void addContentIdParam(Long contentId) {
		addParam("contentId", contentId);
	}

	public void addContentParam(String content) {
		addParam("content", content);
	}

	public void addTitleParam(String title) {
		addParam("title", title);
	}

	public void addDeviceIdParam() {
		addParam("deviceId", SystemUtils.getDeviceId());
	}

	public void addFriendIdParam(Long friendId) {
		addParam("friendId", friendId);
	}

	public void addFriendIdParamNotLogin(Object friendId) {
		addParam("friendId", friendId);
	}

	public void addIdParam(long id) {
		addParam("id", id);
	}

	public void addIdsParam(Object ids) {
		addParam("ids", ids);
	}

	public void addKeywordsParam(String keywords) {
		addParam("keywords", keywords);
	}

	public String getKeywordsParams() {
		Object k = params.get("keywords");
		return k == null ? null : k.toString();
	}

	public void addOrderParam(int order) {
		addParam("order", order);
	}

	public void addPageSizeParam(int pageSize) {
		addParam("pageSize", pageSize);
	}

	public void addStartIndexParam(int startIndex) {
		addParam("startIndex", startIndex);
	}

	public void addParentIdParam(Object parentId) {
		addParam("parentId", parentId);
	}

	public void addPersonIdParam(long personId) {
		addParam("personId", personId);
	}

	public void addPhoneNumParam(String phoneNum) {
		addParam("phoneNum", phoneNum);
	}

	public void addPictureCountParam(int count) {
		addParam("pictureCount", count);
	}

	public void addReplyUserIdParam(Long replyUserId) {
		addParam("replyUserId", replyUserId);
	}

	public void addRoomCidParam(Long cId) {
		addParam("roomCid", cId);
	}

	public void addRoomGroupIdParam(Long roomGroupId) {
		addParam("roomGroupId", roomGroupId);
	}

	public void addSearchArticleTypeParam() {
		addParam("searchType", Article.ArticleType.TYPE_NORMAL);
	}

	public void addSearchAnswerTypeParam() {
		addParam("searchType", Article.ArticleType.TYPE_ANSWER);
	}

	public void addSearchSystemTypeParam() {
		addParam("searchType", Article.ArticleType.TYPE_SYSMSG);
	}

	/** Every kind: -1, no type filter. */
	public void addSearchAllTypeParam() {
		addParam("searchType", -1);
	}

	public void addTypeParam(int type) {
		addParam("type", type);
	}

	public void addUserIdParam(long userId) {
		addParam("userId", userId);
	}

	public void addUserIdParam(Long userId) {
		addParam("userId", userId);
	}

	/** The viewer's id, -1 when nobody is logged in. */
	public void addUserIdParamNotLogin(long userId) {
		addParam("userId", userId);
	}

	public void addUserIdParamNotLogin(Long userId) {
		addParam("userId", userId);
	}

	public void removeUserIdParam() {
		params.remove("userId");
	}

	public void addVersionCodeParam(String versionCode) {
		addParam("versionCode", versionCode);
	}

	/** The first sign-in call: the app id and the code that WeChat's answer carries. */
	public void addWechatParam(Bundle bundle, Context ctx) {
		addParam("appid", StringUtils.getWechatMetaValue(ctx));
		addParam("code", bundle.getString("_wxapi_sendauth_resp_token"));
		addParam("grant_type", "authorization_code");
	}

	public void addWechatUserInfoParam(String accessToken, String openid) {
		addParam("access_token", accessToken);
		addParam("openid", openid);
	}

	/**
	 * Puts the parameters into the URL as a query string (the two WeChat calls take them so), and
	 * returns that query.
	 */
	public String getRowGetPara(boolean encode) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String v = e.getValue() == null ? "" : e.getValue().toString();
			if (encode) {
				try {
					v = URLEncoder.encode(v, "UTF-8");
				} catch (UnsupportedEncodingException ex) {
					throw new IllegalStateException(ex);
				}
			}
			sb.append(e.getKey()).append('=').append(v);
		}
		query = sb.toString();
		return query;
	}

	/** The paging into the parameters, from the first page. */
	public void updateRequestStart0() {
		pager.setStart(0);
		updatePager();
	}

	/** Writes the pager's current place into the parameters. */
	public void updatePager() {
		addStartIndexParam(pager.getStart());
		addPageSizeParam(pager.getPageSize());
	}

	public String getParams() {
		return Constant.gson.toJson(params);
	}

	public String getUrl() {
		if (baseUrl != null) {
			return query == null ? baseUrl : baseUrl + "?" + query;
		}
		return URLSetting.URL_REQUEST + cmd;
	}

	/** The URL with the parameters: the key of a cached answer. */
	public String getFullUrl() {
		return getUrl() + "?" + getParams();
	}

	/** The list cache's name: the command, the index, the id, and the type and author that pick the list. */
	public String getName() {
		return cmd + index + (id == null ? "" : id.toString()) + nameOf("searchType") + nameOf("authorId");
	}

	private String nameOf(String key) {
		Object value = params.get(key);
		return value == null ? "" : "," + value;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Class getCls() {
		return cls;
	}

	public void setCls(Class cls) {
		this.cls = cls;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getPrimaryField() {
		return primaryField;
	}

	public void setPrimaryField(String primaryField) {
		this.primaryField = primaryField;
	}

	public Long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public PageRequest getPager() {
		return pager;
	}

	public boolean isWithCache() {
		return withCache;
	}

	public void setWithCache(boolean withCache) {
		this.withCache = withCache;
	}

	public boolean isWithDeleteCache() {
		return withDeleteCache;
	}

	public void setWithDeleteCache(boolean withDeleteCache) {
		this.withDeleteCache = withDeleteCache;
	}
}
