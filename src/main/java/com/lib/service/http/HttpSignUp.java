/*
 * Signs up through Wwajax/signUpDRoom and saves the returned Room through its DAO.
 */
package com.lib.service.http;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.Room;

public class HttpSignUp extends HttpDBObject<Room> {

	public HttpSignUp(ECApplication app) {
		super(app, Constant.TYPE_ROOM, Room.class, "Wwajax/signUpDRoom");
	}

}
