/*
 * Uses the update module's notification class unchanged; the constructor only passes the context
 * through.
 */
package com.lu.downloadapp.entity;

import android.content.Context;

/**
 * 状态栏下载显示，与升级下载共用
 */
public class NotificationEntity extends com.lu.autoupdate.notification.NotificationEntity {

	public NotificationEntity(Context context) {
		super(context);
	}
}
