/*
 * A plain holder for one app's entry in the update description: package, download url, newest
 * version code, change log, and which installed versions must update. Values are stored by the
 * setters and returned unchanged by the getters. A field that was never set stays at its default:
 * null, 0 or false.
 */
package com.lu.autoupdate.entity;

import java.util.List;

/**
 * 升级描述中一个应用的信息
 */
public class AppInfoEntity {
	private String packageName;
	private String url;
	private int versionCode;
	private String updateLog;
	private boolean forcedUpdate;// 是否有强制升级的版本
	/**
	 * May be null when the description lists no forced versions; callers must check before
	 * iterating.
	 */
	private List<Integer> forceVersionList;// 需要强制升级的版本号

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public boolean isForcedUpdate() {
		return forcedUpdate;
	}

	public void setForcedUpdate(boolean forcedUpdate) {
		this.forcedUpdate = forcedUpdate;
	}

	public List<Integer> getForceVersionList() {
		return forceVersionList;
	}

	public void setForceVersionList(List<Integer> forceVersionList) {
		this.forceVersionList = forceVersionList;
	}
}
