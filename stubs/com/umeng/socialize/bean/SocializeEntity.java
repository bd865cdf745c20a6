package com.umeng.socialize.bean;

/** Stand-in for the share SDK's entity: what was shared. */
public class SocializeEntity {
	public final String content;

	public SocializeEntity(String content) {
		this.content = content;
	}
}
