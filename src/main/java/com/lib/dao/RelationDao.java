/*
 * Base DAO for beans whose relations, such as friendship or blocking, live in the shared
 * RelationBean table. The constructor fetches the RelationToolDao from the application. The base
 * hooks succeed without doing anything, and the list form of searchRelation calls the single-bean
 * form once per element, so a subclass override applies to every item.
 */
package com.lib.dao;

import com.norrirex.ECApplication;
import com.lib.bean.common.JSONResponseData;
import com.lib.bean.data.RelationBean;

import java.util.List;

/**
 * 针对关系表的dao 例如好友关系，屏蔽关系
 */
public class RelationDao<T extends JSONResponseData> extends CommonDao<T> {
    protected RelationToolDao relationTool;

    protected RelationDao(Class<T> cls, ECApplication app) {
        super(cls, app);
        // Fetched at construction, so every subclass can read and write relations right after it
        // is created.
        relationTool = (RelationToolDao) mApp.getDao(RelationBean.class);
    }

    /**
     * 关系是好友朋友，是全局关注关系。或者是针对用的屏蔽操作
     */
    @Override
    public boolean updateRelation(T bean) {
        return true;
    }

    @Override
    public boolean deleteRelation(T bean) {
        return true;
    }

    /**
     * 针对对象的转态关系。属性被绑定在对象上面的。不是全局单表管理
     *
     * @param bean
     */
    @Override
    public void searchRelation(T bean) {

    }

    /**
     * 查找关系
     */
    @Override
    public void searchRelation(List<T> data) {
        for (T bean : data) {
            searchRelation(bean);
        }
    }
}
