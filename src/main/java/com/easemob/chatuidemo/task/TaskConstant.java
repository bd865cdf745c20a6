/*
 * Holds one shared image size value, 240, for task code to read.
 */
package com.easemob.chatuidemo.task;

public class TaskConstant {
	public static final int IMAGE_SIZE = 240;

}
