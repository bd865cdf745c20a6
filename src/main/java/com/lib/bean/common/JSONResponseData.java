package com.lib.bean.common;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of every stored and parsed bean: the generated row id, the logged-in user the row belongs
 * to and its place in a cached list. A row is keyed by idgen unless a subclass names another key.
 */
public class JSONResponseData implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	protected Long idgen;
	@DatabaseField
	protected Long loginUserId;
	@DatabaseField
	protected long sortId;

	protected int notifyid;
	protected Integer status;

	private transient boolean changed;

	public Long getIdgen() {
		return idgen;
	}

	public void setIdgen(Long idgen) {
		this.idgen = idgen;
	}

	public Long getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(Long loginUserId) {
		this.loginUserId = loginUserId;
	}

	public long getSortId() {
		return sortId;
	}

	public void setSortId(long sortId) {
		this.sortId = sortId;
	}

	public int getNotifyid() {
		return notifyid;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * The key the DAO looks the row up by. A row not stored yet has no idgen and answers -1, so it
	 * is inserted; a stored one answers its idgen, so it is updated.
	 */
	public Long getPrimaryKey() {
		return idgen != null ? idgen : -1L;
	}

	public void setPrimaryKey() {
	}

	/**
	 * Copies every stored column that obj (of this same class) holds, other than the row id, onto
	 * this row. Returns whether anything changed.
	 */
	public boolean copyOtherData(Object obj) {
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		boolean isChange = false;
		for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.getAnnotation(DatabaseField.class) == null
						|| "idgen".equals(f.getName())) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object v = f.get(obj);
					if (v != null && !v.equals(f.get(this))) {
						f.set(this, v);
						isChange = true;
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return isChange;
	}

	protected void setChanged() {
		changed = true;
	}
}
