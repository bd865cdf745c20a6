/*
 * Holds a group row that ORMLite stores through the annotated fields and that gson fills from the
 * server, with blockId as its primary key and identity. The checked flag and topArticles carry no
 * @DatabaseField, so ORMLite keeps them out of the table and they live only on the object.
 */
package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

import java.util.List;

/** A group ("block"), keyed by blockId. */
public class Block extends JSONResponseData {

	private static final long serialVersionUID = 1L;

	@DatabaseField
	private Long blockId;
	@DatabaseField
	private String title;
	@DatabaseField
	private String headUrl;
	@DatabaseField
	private String attentHeadUrl;
	@DatabaseField
	private Long count;
	@DatabaseField
	private boolean friend;
	private boolean checked;
	private List<Article> topArticles;

	@Override
	public Long getPrimaryKey() {
		return blockId;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Block)) {
			return false;
		}
		Long other = ((Block) obj).blockId;
		// Two blocks with blockId 5 are equal even as separate objects; when blockId is null, a
		// block equals only itself, so unsaved blocks never merge in sets or lists.
		return blockId == null ? other == null && this == obj : blockId.equals(other);
	}

	@Override
	public int hashCode() {
		// Stays consistent with equals: equal ids give the same hash, and every null-id block
		// hashes to 0.
		return blockId == null ? 0 : blockId.hashCode();
	}

	public Long getBlockId() {
		return blockId;
	}

	public String getTitle() {
		return title;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getAttentHeadUrl() {
		return attentHeadUrl;
	}

	public Long getCount() {
		return count;
	}

	public List<Article> getTopArticles() {
		return topArticles;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
