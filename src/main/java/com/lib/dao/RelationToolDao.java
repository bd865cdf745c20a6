/*
 * Stores and reads relation rows. Each row is identified by owner id, object id and relation type
 * and holds a boolean friend flag. Both methods look up a row by the same three columns, so writes
 * update an existing row rather than duplicating it.
 */
package com.lib.dao;

import com.norrirex.ECApplication;
import com.lib.bean.common.JSONResponseData;
import com.lib.bean.data.RelationBean;

import java.sql.SQLException;

public class RelationToolDao extends CommonDao<RelationBean> {

    /**
     * Column order must match the value arrays passed to getItems below: owner id, object id,
     * type.
     */
    private String[] fields = {"userId", "objectId", "relationType"};

    public RelationToolDao(ECApplication app) {
        super(RelationBean.class, app);
    }

    /**
     * 针对对象的关注关系。
     *
     * @param objectId
     * @param object
     * @param relation
     * @param type
     */
    public void saveRelation(Long objectId, JSONResponseData object, boolean relation, String type) {
        RelationBean relationBean = new RelationBean();
        // The owner goes into userId, and the lookup below finds the owner's existing row.
        relationBean.setUserId(objectId);
        relationBean.setObjectId(object.getPrimaryKey());
        relationBean.setFriend(relation);


        relationBean.setRelationType(type);
        // Objects without a primary key are skipped, since no row could be matched or linked to
        // them.
        if (object.getPrimaryKey() != null) {
            try {
                RelationBean data = getItems(fields, new Object[]{objectId, object.getPrimaryKey(), type});

                if (data == null) {
                    // addUserId runs only for new rows; updated rows keep whatever the copied
                    // idgen row implies.
                    mApp.getUserManager().addUserId(relationBean);
                    mDao.createOrUpdate(relationBean);
                } else {
                    // Copying idgen makes update overwrite the existing row for this owner, object
                    // and type.
                    relationBean.setIdgen(data.getIdgen());
                    mDao.update(relationBean);
                }


            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查找对象的关系
     *
     * @param objectId
     * @param object
     * @param type
     * @return
     */
    public boolean searchRelation(Long objectId, JSONResponseData object, String type) {
        boolean result = false;

        RelationBean blockRelation = getItems(fields, new Object[]{objectId, object.getPrimaryKey(), type});

        if (blockRelation != null) {

            // When no row matches, the result stays false.
            result = blockRelation.isFriend();
        }
        return result;
    }

}
