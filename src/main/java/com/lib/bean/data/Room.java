/*
 * Persistable room record, mapped column by column through ORMLite @DatabaseField annotations and
 * carried as a JSONResponseData response. Identity rests on cId alone: getPrimaryKey returns it
 * and equals compares it. When a DAO save finds an already-stored row, it calls copyOtherData on
 * that stored copy, which takes over only the sign-up flag and play count from the incoming
 * object. getServiceTime reads the device clock rather than the stored column.
 */
package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

public class Room extends JSONResponseData {
	public static final String ISNORMAL="100";
	
	public static final int FIRST_MAINARTICLE=1;
	
	
	@DatabaseField
	private Long cId;
	@DatabaseField
	private String roomId;
	@DatabaseField
	private String title;
	@DatabaseField
	private Long startTime;
	@DatabaseField
	private Long endTime;
	@DatabaseField
	private Long validEndTime;
	@DatabaseField
	private boolean video;
	@DatabaseField
	private String hostCode;
	@DatabaseField
	private int convertStatus;
	@DatabaseField
	private String advertUrl;
	@DatabaseField
	private String peopleName;
	@DatabaseField
	private Long signUpCount;
	@DatabaseField
	private String classDescription;
	@DatabaseField
	private Long totalCount;
	@DatabaseField
	private Long playTimes;
	@DatabaseField
	private boolean signUp;
	
	/**
	 * Persisted like the other columns, but only setServiceTime writes it and getServiceTime never
	 * reads it.
	 */
	@DatabaseField
	private Long serviceTime;

	
	@DatabaseField
	private Long hxGroupId;

	public Long getcId() {
		return cId;
	}

	public void setcId(Long cId) {
		this.cId = cId;
	}

	/**
	 * Current device time in seconds; the stored value is not used.
	 */
	public Long getServiceTime() {
		return System.currentTimeMillis()/1000;
	}
	
	public void setServiceTime(Long time){
		serviceTime=time;
	}

	public boolean isSignUp() {
		return signUp;
	}

	public void setSignUp(boolean signUp) {
		this.signUp = signUp;
	}

	public Long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Long totalCount) {
		this.totalCount = totalCount;
	}

	public Long getPlayTimes() {
		return playTimes;
	}

	public void setPlayTimes(Long playTimes) {
		this.playTimes = playTimes;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public Long getValidEndTime() {
		return validEndTime;
	}

	public void setValidEndTime(Long validEndTime) {
		this.validEndTime = validEndTime;
	}

	public boolean isVideo() {
		return video;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}

	public String getHostCode() {
		return hostCode;
	}

	public void setHostCode(String hostCode) {
		this.hostCode = hostCode;
	}

	public int getConvertStatus() {
		return convertStatus;
	}

	public void setConvertStatus(int convertStatus) {
		this.convertStatus = convertStatus;
	}

	public String getAdvertUrl() {
		return advertUrl;
	}

	public void setAdvertUrl(String advertUrl) {
		this.advertUrl = advertUrl;
	}

	public String getPeopleName() {
		return peopleName;
	}

	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}

	public Long getSignUpCount() {
		return signUpCount;
	}

	public void setSignUpCount(Long signUpCount) {
		this.signUpCount = signUpCount;
	}
	
	
	
	public Long getHxGroupId() {
		return hxGroupId;
	}

	public void setHxGroupId(Long hxGroupId) {
		this.hxGroupId = hxGroupId;
	}

	public interface ArticleType {
		int TYPE_NORMAL = 0;
		int TYPE_ACTIVITY = 1;
		int TYPE_ANSWER = 2;
		int TYPE_SYSMSG = 3;
	}


	/**
	 * Called on the already-stored copy with the incoming object as argument: only signUp and
	 * playTimes are taken from it and every other column keeps its stored value. The result is
	 * false on every path, and a null or non-Room argument changes nothing.
	 */
	@Override
	public boolean copyOtherData(Object obj) {
		boolean result=false;
		if (obj!=null&&obj instanceof  Room) {
			Room room=(Room)obj;
			this.signUp=room.isSignUp();
			this.playTimes=room.getPlayTimes();

		}
		return result;
	}


	public String getClassDescription() {
		return classDescription;
	}

	public void setClassDescription(String classDescription) {
		this.classDescription = classDescription;
	}


	/**
	 * CommonDao.saveOrUpdate returns -1 without writing when this is null, and otherwise looks up
	 * the stored row by it.
	 */
	@Override
	public Long getPrimaryKey() {
		return cId;
	}


	/**
	 * Two rooms are equal when they are the same class and their cId values match, with two null
	 * cIds counting as equal; no other field is compared.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result=true;
		if (this != obj) {
			if (obj == null)
				result=false;
			else if (getClass() != obj.getClass())
				result=false;
			else {
				Room other = (Room) obj;
				if (cId == null ? other.cId != null : !cId.equals(other.cId))
					result=false;
			}
		}
		return result;
	}


	/**
	 * Prints only the inherited sortId, so a sortId of 5 gives "5".
	 */
	@Override
	public String toString(){
		return ""+sortId;
	}

}
