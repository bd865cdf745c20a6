/*
 * DAO for RoomGroup beans that uses roomGroupId as the unique column.
 */
package com.lib.dao;

import com.norrirex.ECApplication;
import com.lib.bean.data.RoomGroup;

public class RoomGroupDao extends RelationDao<RoomGroup> {
    public RoomGroupDao(ECApplication app) {
        super(RoomGroup.class, app);
    }

    @Override
    public String getUniqueField() {
        return "roomGroupId";
    }


}
