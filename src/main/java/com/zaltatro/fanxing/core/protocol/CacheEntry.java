/*
 * A cache record holding a response body and the time it was written.
 */
package com.zaltatro.fanxing.core.protocol;

/**
 * 磁盘缓存中的一条：内容和写入时间
 */
public final class CacheEntry {

	public String body;
	/**
	 * Write time, with no unit fixed here.
	 */
	public long time;
}
