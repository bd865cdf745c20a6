/*
 * ORMLite-mapped room group holding an id, a name, an advert URL and a chat group id, plus an
 * optional attached Room that is kept only in memory. roomGroupId is both the primary key reported
 * to DAOs and the only basis of equals.
 */
package com.lib.bean.data;

import com.j256.ormlite.field.DatabaseField;
import com.lib.bean.common.JSONResponseData;

public class RoomGroup extends JSONResponseData {

    @DatabaseField
	private Long roomGroupId;
    @DatabaseField
	private String name;
    @DatabaseField
	private String advertUrl;
    @DatabaseField
    private String hxGroupId;

    private Room room;


    public String getHxGroupId() {
        return hxGroupId;
    }

    public void setHxGroupId(String hxGroupId) {
        this.hxGroupId = hxGroupId;
    }

    public Long getRoomGroupId() {
        return roomGroupId;
    }

    @Override
    public Long getPrimaryKey() {
        return roomGroupId;
    }

    public void setRoomGroupId(Long roomGroupId) {
        this.roomGroupId = roomGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    /**
     * Equality is decided by the class check and roomGroupId alone, with two null ids counting as
     * equal.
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
                RoomGroup other = (RoomGroup) obj;
                if (roomGroupId == null ? other.roomGroupId != null : !roomGroupId.equals(other.roomGroupId))
                    result=false;
            }
        }
        return result;
    }
}
