/*
 * Holds one emoticon's image resource name and its chat text.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

/**
 * 一个表情：图片资源名与它在聊天文字中的写法
 */
public class EmoticonEntity {

	public String eRname;
	public String text;

	public EmoticonEntity(String eRname, String text) {
		this.eRname = eRname;
		this.text = text;
	}
}
