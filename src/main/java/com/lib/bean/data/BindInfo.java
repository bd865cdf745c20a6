/*
 * Holds six string identifiers as ORMLite columns, with plain accessors. equals and hashCode look
 * only at baiduUserId, so hash sets and maps keep one entry per value of that field, whatever the
 * other five columns hold.
 */
package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

public class BindInfo extends JSONResponseData {

    @DatabaseField()
	private String userId;
	
    @DatabaseField()
    private String baiduId;
    
    @DatabaseField()
    private String channelId;
    
    @DatabaseField()
    private String deviceId;
    
    @DatabaseField()
    private String deviceToken;
    
    @DatabaseField()
    private String baiduUserId;

    public String getBaiduId() {
        return baiduId;
    }

    public void setBaiduId(String baiduId) {
        this.baiduId = baiduId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userid) {
        this.userId = userid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getBaiduUserId() {
        return baiduUserId;
    }

    public void setBaiduUserId(String baiduUserId) {
        this.baiduUserId = baiduUserId;
    }

    
    

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	/**
	 * Equality and the hash use only baiduUserId. Two records without one are equal.
	 */
	@Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses a getClass comparison rather than instanceof, so a subclass instance never equals a
        // plain BindInfo.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BindInfo r = (BindInfo) obj;
        // For example, two records both holding baiduUserId "u1" are equal even when their device
        // ids and tokens differ.
        return baiduUserId == null ? r.baiduUserId == null : baiduUserId.equals(r.baiduUserId);
    }

    /**
     * Consistent with equals: equal baiduUserId strings give equal hashes, and every record
     * without one hashes to 0.
     */
    @Override
    public int hashCode() {
        return baiduUserId == null ? 0 : baiduUserId.hashCode();
    }

    @Override
    public String toString() {
        // The text lists five fields; deviceToken is not included.
        return "Baidu{" +
                "userId='" + userId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", baiduUserId='" + baiduUserId + '\'' +
                ", baiduId='" + baiduId + '\'' +
                '}';
    }
}
