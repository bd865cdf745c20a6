/*
 * Room DAO whose unique column is cId, with a raw delete that empties the Room table.
 */
package com.lib.dao;

import com.norrirex.ECApplication;
import com.lib.bean.data.Room;

public class RoomDao extends RelationDao<Room> {

    public RoomDao(ECApplication app) {
        super(Room.class, app);
    }

    @Override
    public String getUniqueField() {
        // Returned as the key column for lookups that use this DAO's unique field, such as
        // ListCacheDao's detail loading.
        return "cId";
    }

    public void deleteAllRoom() {
        String sql = "delete from " + Room.class.getSimpleName();
        execRawSql(sql);
    }

}
