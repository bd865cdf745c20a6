/*
 * ORMLite-mapped name/value configuration entry identified by an int systemConfigId, which alone
 * decides equality.
 */
package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

public class SystemConfig extends JSONResponseData {

	@DatabaseField
	private String configName;
	@DatabaseField
	private String configValue;
	@DatabaseField
	private int systemConfigId;

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String key) {
		this.configName = key;
	}

	public String getConfigValue() {
		return configValue;
	}

	public void setConfigValue(String value) {
		this.configValue = value;
	}

	public int getSystemConfigId() {
		return systemConfigId;
	}

	public void setSystemConfigId(int systemConfigId) {
		this.systemConfigId = systemConfigId;
	}

	/**
	 * With id 3, name "a" and value "b" this renders Config [systemConfigId=3, configName=a,
	 * configValue=b].
	 */
	@Override
	public String toString() {
		return "Config [systemConfigId=" + systemConfigId + ", configName="
				+ configName + ", configValue=" + configValue + "]";
	}

	/**
	 * After the class check only systemConfigId is compared by value. Because it is a primitive
	 * int, an unset id reads as 0, so two unset entries are equal.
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
				SystemConfig other = (SystemConfig) obj;
				if (systemConfigId != other.systemConfigId)
					result=false;
			}
		}
		return result;
	}

	
	
}
