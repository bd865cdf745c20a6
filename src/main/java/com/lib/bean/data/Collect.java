/*
 * Stores a user id and an article id as two string ORMLite columns, with plain accessors and no
 * key or equality logic of its own.
 */
package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

public class Collect extends JSONResponseData {
    @DatabaseField()
    private String userId;

    @DatabaseField()
    private String articleId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userid) {
        this.userId = userid;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleid) {
        this.articleId = articleid;
    }

}
