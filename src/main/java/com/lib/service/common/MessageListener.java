/*
 * Callback that receives a numeric message type and an untyped payload.
 */
package com.lib.service.common;

public interface MessageListener {
	public void update(int type, Object args);
}
