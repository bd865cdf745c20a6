/*
 * Keeps one user as both an ORMLite row and a gson object, keyed and compared by userId, and gives
 * list indexes a letter header. Only the annotated fields go into the table, so password,
 * deviceId, newArticle, openid and unionid live only on the object. RegisterFragment builds one
 * with the three-argument constructor and setAreaCode, then passes it to Request.addObject, which
 * merges its gson fields into the request parameters.
 */
package com.lib.bean.data;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.IIndexBean;
import com.lib.bean.common.JSONResponseData;

import java.util.Locale;

/** A user, keyed by userId. */
public class UserInfo extends JSONResponseData implements IIndexBean {

	private static final long serialVersionUID = 1L;

	@DatabaseField
	private Long userId;
	@DatabaseField
	private String username;
	private String password;
	private String deviceId;
	@DatabaseField
	private String areaCode;
	@DatabaseField
	private String nickName;
	@DatabaseField
	private String imageUrl;
	@DatabaseField
	private String education;
	@DatabaseField
	private String attentNation;
	@DatabaseField
	private String personGroup;
	@DatabaseField
	private Integer articleCount;
	@DatabaseField
	private int answerCount;
	@DatabaseField
	private int favCount;
	@DatabaseField
	private int isMask;
	@DatabaseField
	private boolean friend;
	private Article newArticle;
	private String openid;
	private String unionid;

	public UserInfo() {
	}

	/**
	 * Used for registration: the phone number goes in as username, together with the typed
	 * password and SystemUtils.getDeviceId().
	 */
	public UserInfo(String username, String password, String deviceId) {
		this.username = username;
		this.password = password;
		this.deviceId = deviceId;
	}

	/**
	 * Copies the WeChat profile (nickname, head image address, openid, unionid); userId stays null
	 * until the server assigns one.
	 */
	public UserInfo(WechatUserDetail detail) {
		this.nickName = detail.getNickname();
		this.imageUrl = detail.getHeadimgurl();
		this.openid = detail.getOpenid();
		this.unionid = detail.getUnionid();
	}

	@Override
	public Long getPrimaryKey() {
		return userId;
	}

	/** The upper-case first letter of the shown name, or "#". */
	@Override
	public String getIndexHeader() {
		// The nickname wins over username and only the first character counts: "alice" gives "A",
		// "7up" gives "#", and a null or empty name gives "#".
		String name = !TextUtils.isEmpty(nickName) ? nickName : username;
		if (TextUtils.isEmpty(name)) {
			return "#";
		}
		char c = Character.toUpperCase(name.charAt(0));
		return c >= 'A' && c <= 'Z' ? String.valueOf(c).toUpperCase(Locale.US) : "#";
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof UserInfo)) {
			return false;
		}
		Long other = ((UserInfo) obj).userId;
		// Same rule as Block: with a null userId, a user equals only itself, so unsaved users
		// never collide with one another.
		return userId == null ? other == null && this == obj : userId.equals(other);
	}

	@Override
	public int hashCode() {
		return userId == null ? 0 : userId.hashCode();
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getAttentNation() {
		return attentNation;
	}

	public void setAttentNation(String attentNation) {
		this.attentNation = attentNation;
	}

	public String getPersonGroup() {
		return personGroup;
	}

	public void setPersonGroup(String personGroup) {
		this.personGroup = personGroup;
	}

	public Integer getArticleCount() {
		return articleCount;
	}

	public void setArticleCount(Integer articleCount) {
		this.articleCount = articleCount;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	public int getFavCount() {
		return favCount;
	}

	public void setFavCount(int favCount) {
		this.favCount = favCount;
	}

	public int getIsMask() {
		return isMask;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public Article getNewArticle() {
		return newArticle;
	}
}
