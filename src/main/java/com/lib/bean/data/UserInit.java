/*
 * Data bean for a user's init state that arrives as JSON and is persisted by ORMLite through its
 * annotated fields. copyObject overwrites every stored field from another instance. Two setters,
 * for the channel id and the init location, also call the inherited setChanged after assigning.
 */
package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.norrirex.ECApplication;
import com.lib.bean.common.JSONResponseData;

public class UserInit extends JSONResponseData {

	@DatabaseField
	private String mobileNum;
	@DatabaseField
	private String equipCode;
	@DatabaseField
	private Integer userState;
	@DatabaseField
	private String channelId;
	@DatabaseField
	private String baiduUserId;
	@DatabaseField
	private String sessionId;
	@DatabaseField
	private String initLocal;
	@DatabaseField
	private Integer loginCount;
	@DatabaseField
	private String  lastTime;
	@DatabaseField
	private String  initTime;
	@DatabaseField
	private String   refuseMsg;

	/**
	 * Copies all eleven persisted fields from obj. It reads userState directly so that a null
	 * value is copied as null instead of being unboxed by getUserState.
	 */
	public void copyObject(ECApplication app, UserInit obj) {
		mobileNum = obj.getMobileNum();
		equipCode = obj.getEquipCode();
		userState = obj.userState;
		channelId = obj.getChannelId();
		baiduUserId = obj.getBaiduUserId();
		sessionId = obj.getSessionId();
		initLocal = obj.getInitLocal();
		loginCount = obj.getLoginCount();
		lastTime = obj.getLastTime();
		initTime = obj.getInitTime();
		refuseMsg = obj.getRefuseMsg();
	}

	public String getBaiduUserId() {
		return baiduUserId;
	}

	public void setBaiduUserId(String baiduUserId) {
		this.baiduUserId = baiduUserId;
	}

	public String getRefuseMsg() {
		return refuseMsg;
	}

	public void setRefuseMsg(String refuseMsg) {
		this.refuseMsg = refuseMsg;
	}

	/**
	 * Boxed and primitive overloads exist for this setter and for setLoginCount. Java picks one by
	 * the argument's static type, and both forms assign the same field.
	 */
	public void setUserState(Integer userState) {
		this.userState = userState;
	}

	public void setLoginCount(Integer loginCount) {
		this.loginCount = loginCount;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getEquipCode() {
		return equipCode;
	}

	public void setEquipCode(String equipCode) {
		this.equipCode = equipCode;
	}

	/**
	 * Unboxes the stored Integer, so call it only after userState has been set; getLoginCount, by
	 * contrast, returns the boxed value.
	 */
	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public String getChannelId() {
		return channelId;
	}

	/**
	 * Only this setter and setInitLocal mark the object as changed through the inherited
	 * setChanged.
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
		setChanged();
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getInitLocal() {
		return initLocal;
	}

	public void setInitLocal(String initLocal) {
		this.initLocal = initLocal;
		setChanged();
	}

	public Integer getLoginCount() {
		return loginCount;
	}

	public void setLoginCount(int loginCount) {
		this.loginCount = loginCount;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getInitTime() {
		return initTime;
	}

	public void setInitTime(String initTime) {
		this.initTime = initTime;
	}

}
