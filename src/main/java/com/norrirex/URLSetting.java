/*
 * Defines the server endpoints as string constants. The base address comes from the
 * norrirex.baseUrl system property, with a built-in fallback, and is read once when the class
 * loads, so the property must be set before the class is first used. Most endpoints are host-less
 * paths made of a module prefix and an action name, while a few, such as the WeChat OAuth calls,
 * share links and the protocol page, are complete URLs. URL_BLOCK_ATTENT_USERID also forms part of
 * the cache key that ECApplication builds for the attended-block list, so changing its value
 * changes that key.
 */
package com.norrirex;

/**
 * 设置全部URL路径
 *
 */
public class URLSetting {

	/**
	 * 基本URL
	 */
	public static final String URL_BASE = System.getProperty("norrirex.baseUrl", "https://www.app.example/app/circle/");

	/**
	 * API root, the base address plus api/; it is computed at class load, unlike the prefix-built
	 * constants, which are compile-time constants inlined into callers.
	 */
	public static final String URL_REQUEST = URL_BASE + "api/";

	/**
	 * Absolute prefix under URL_REQUEST ending in a slash, so a value appended to it becomes the
	 * last path segment.
	 */
	public static final String URL_SHAREVIDEO_PRE = URL_REQUEST + "Wwajax/wx/group/";

	/**
	 * Module prefixes end with a slash so each endpoint reads prefix + action, e.g. forum3/ +
	 * advert = forum3/advert.
	 */
	public static final String PRE_FORUM = "forum3/";

	public static final String PRE_USER = "user3/";

	public static final String PRE_WWAJAX = "Wwajax/";

	public static final String PRE_LOGIN = "login/";

	/**
	 * 广告
	 */
	public static final String URL_ADVERT = PRE_FORUM + "advert";

	/**
	 * 加载配置
	 */
	public static final String URL_CONFIG = PRE_LOGIN + "getConfig";

	/**
	 * wechat配置
	 */
	public static final String URL_WECHAT_OAUTH = "https://api.weixin.qq.com/sns/oauth2/access_token";
	/**
	 * A complete WeChat address, independent of the app server's base address.
	 */
	public static final String URL_WECHAT_OAUTH2 = "https://api.weixin.qq.com/sns/userinfo";

	/**
	 * 帖子部分
	 */
	// 主页
	public static final String URL_ARTICLE_BY_TYPE = PRE_WWAJAX + "getAllHotArticles1";
	// 热 标签
	public static final String URL_ARTICLE_BY_CHILD = PRE_FORUM + "getArticles";
	// 我的回复
	public static final String URL_ARTICLE_MYREPLY = PRE_FORUM + "getUserReply";
	/**
	 * Different action from URL_ARTICLE_MYREPLY (getMyReply versus getUserReply) despite the
	 * similar name.
	 */
	public static final String URL_ARTICLE_MYREPLYS = PRE_FORUM + "getMyReply";
	// 我的回答
	public static final String URL_ARTICLE_ANSWER = PRE_FORUM + "getMyAnswer";
	public static final String URL_ARTICLE_PUBLISH = PRE_FORUM + "addArticle";
	public static final String URL_ARTICLE_ADD_PRAISE = PRE_FORUM + "addPraise";
	public static final String URL_ARTICLE_BY_COLLECT = PRE_FORUM + "getArticleByCollect";

	// 加入多个小组
	public static final String URL_ATTENTGROUP_MANY = PRE_FORUM + "attentManyBlock";
	// 新增关注 - 取消关注 单个圈
	public static final String URL_ATTENTGROUP_UPDATE = PRE_FORUM + "attentionBlock";

	/**
	 * 圈子部分
	 */
	// 根据关注获取圈子
	public static final String URL_BLOCK_ATTENT_USERID = PRE_FORUM + "getUserBlocks";
	// 搜索(子区)
	public static final String URL_BLOCK_SEARCH = PRE_FORUM + "searchBlock";

	/**
	 * Parent-level block search uses getLeftBlock, a separate action from searchBlock.
	 */
	public static final String URL_BLOCK_SEARCH_PARENT = PRE_FORUM + "getLeftBlock";
	
	// 获取推荐小组
	public static final String URL_BLOCK_RECOMMEND = PRE_FORUM + "getRecommendBlocks";
	// 热 - 系统推荐
	public static final String URL_BLOCK_SYS_BLOCK = PRE_FORUM + "getSysRecommendBlocks";
	// 关注的圈
	public static final String URL_BLOCK_BY_IDS = PRE_FORUM + "getBlocks";

	// 举报内容
	public static final String URL_REPORT = PRE_FORUM + "reportArticle";

	/**
	 * 用户
	 */
	// 注册
	public static final String URL_USER_REGISTER = PRE_USER + "register";
	// 登陆
	public static final String URL_USER_LOGIN = PRE_USER + "login";
	// 查询用户信息,以请求用户的签名
	public static final String URL_USER_GETDETAIL = PRE_USER + "getUserDetail";
	/**
	 * Uses the login/ prefix, not user/, although it sits among the user endpoints.
	 */
	public static final String URL_BIND_WECHAT = PRE_LOGIN + "bind";
	// 修改用户信息
	public static final String URL_USER_UPDATEUSERINFO = PRE_USER + "updateUser";
	// 查询用户根据条件
	public static final String URL_USER_FIND = PRE_USER + "findUser";

	// 取回密码
	public static final String URL_USER_FINDPASS = PRE_USER + "findPass";

	// 获得关注人和粉丝
	public static final String URL_USER_BY_ATTENT = PRE_USER + "getUserinfoByAttent";

	// 关注与取消关注
	public static final String URL_ATTENT_UPDATE_COLLECT = PRE_USER + "attention";

	public static final String URL_UTILS_CAPCHA = PRE_USER + "getCaptcha";

	// 上传图标
	public static final String URL_UTILS_UPLOADIMAGE = PRE_USER + "uploadImage";
	// 我的收藏
	public static final String URL_COLLECT_BY_USER = PRE_USER + "getCollectInfo";
	// 收藏和删除收藏
	public static final String URL_COLLECT_UPDATES = PRE_FORUM + "addCollects";

	/**
	 * 户百度推送
	 */
	public static final String URL_BAIDU_SAVE = PRE_USER + "saveBaidu";

	public static final String URL_WEIBO = "http://weibo.com/u/0000000000?from=myfollow_all";

	/**
	 * Built from URL_BASE rather than URL_REQUEST, so the icon path sits outside api/.
	 */
	public static final String URL_SHARE_ICON = URL_BASE + "ic_shares.png";

	/**
	 * 哆贝的视频分组列表
	 */
	public static final String URL_DUOBEGROUPLIST = PRE_WWAJAX + "getDRoomGroup";
	// 获取视频列表
	public static final String URL_DUOBEVIEWDEOLIST = PRE_WWAJAX + "getDuobeRoomList";
	// 获取进入视频的URL
	public static final String URL_DUOBEI_URL = PRE_WWAJAX + "getRoomUrl";
	// 报名视频房间
	public static final String URL_DUOBESIGNUPROOM = PRE_WWAJAX + "signUpDRoom";

	public static final String URL_ANSWER_BOTHER = "http://www.app.example/kuaizhu";

	/**
	 * Uses the android_asset file scheme, so it resolves to the app's bundled assets rather than
	 * the network.
	 */
	public static final String URL_USE_PROTOCOL= "file:///android_asset/user_protocol.html";
	
	/**
	 * Ends with sn=, so a value appended directly becomes that query parameter's value.
	 */
	public static final String URL_VIDEO_PREF = "http://jia.360.cn/jia_player_autosize.html?autostart=true&sn=";

	/**
	 * Ends in a slash; an identifier appended to it becomes the final path segment of the share
	 * link.
	 */
	public static final String URL_VIDEO_DUOBEO_SHARE = "http://weixin.duobeiyun.com/state/";

}
