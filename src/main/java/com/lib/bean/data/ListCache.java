/*
 * Persisted row holding an object id, a hasNext flag, a table name, a request name and a cache
 * time as ORMLite columns, with the object id used as its primary key.
 */
package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

public class ListCache extends JSONResponseData {
    @DatabaseField()
    private Long objectId;
    /**
     * Starts at 0 rather than null, so a row whose flag was never set reads as 0.
     */
    @DatabaseField()
    private Integer hasNext = 0;
    @DatabaseField()
    private String tableName;
    @DatabaseField
    private Long cacheTime;
    @DatabaseField
    private String requestName;

    @Override
    public Long getPrimaryKey() {
        // Returns objectId directly, so the key is null until setObjectId runs.
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(Long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public Integer getHasNext() {
        return hasNext;
    }

    public void setHasNext(Integer hasNext) {
        this.hasNext = hasNext;
    }

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public Long getObjectId() {
        return objectId;
    }

    @Override
    public String toString() {
        // Includes the inherited sortId but not the table name, request name or cache time.
        return "ListCache [sortId=" + sortId + ", objectId=" + objectId + ", hasNext=" + hasNext + "]";
    }


}
