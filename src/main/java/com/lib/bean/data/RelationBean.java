/*
 * Persisted relation row whose objectId, relationType and userId form an ORMLite unique
 * combination, so the table holds one row per triple; objectId also serves as the primary key.
 */
package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

public class RelationBean extends JSONResponseData {

	@DatabaseField(uniqueCombo = true)
	private Long objectId;

	@DatabaseField()
	private boolean friend;


	@DatabaseField(uniqueCombo = true)
	private String relationType;


	@DatabaseField(uniqueCombo = true)
	private Long userId;


	public String getRelationType() {
		return relationType;
	}


	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
	@Override
	public Long getPrimaryKey() {
		return objectId;
	}

	public void setObjectId(Long objectId) {
		this.objectId = objectId;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares userId and objectId only, ignoring relationType and friend. The argument must
		// be a non-null RelationBean, and both of this bean's ids must be set.
		RelationBean b = (RelationBean) obj;
		return userId.equals(b.getUserId())
				&& objectId.equals(b.getPrimaryKey());
	}

}
