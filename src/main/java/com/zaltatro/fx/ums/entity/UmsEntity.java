/*
 * Plain mutable holder of five int fields, each starting at zero.
 */
package com.zaltatro.fx.ums.entity;

public final class UmsEntity {
	public int sequence;

	public int flags;
	public int priority;
	public int statusCode;
	public int retryCount;
}
