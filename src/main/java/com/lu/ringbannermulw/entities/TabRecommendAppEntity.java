/*
 * Holds one recommended-app entry as nine plain String fields, each with a getter and a setter
 * that store and return the value as given, with no checks or defaults, so a field stays null
 * until it is set.
 */
package com.lu.ringbannermulw.entities;

public class TabRecommendAppEntity {
	private String id;
	private String name;
	private String number;
	private String packagename;
	private String apkDownloadUrl;
	private String appDescriptionContent;
	private String appLogoDownloadUrl;
	/**
	 * The screenshot fields are fixed at two, so an entry carries at most two screenshot
	 * addresses.
	 */
	private String appScreenshot1DownloadUrl;
	private String appScreenshot2DownloadUrl;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getPackagename() {
		return packagename;
	}
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}
	public String getApkDownloadUrl() {
		return apkDownloadUrl;
	}
	public void setApkDownloadUrl(String apkDownloadUrl) {
		this.apkDownloadUrl = apkDownloadUrl;
	}
	public String getAppDescriptionContent() {
		return appDescriptionContent;
	}
	public void setAppDescriptionContent(String appDescriptionContent) {
		this.appDescriptionContent = appDescriptionContent;
	}
	public String getAppLogoDownloadUrl() {
		return appLogoDownloadUrl;
	}
	public void setAppLogoDownloadUrl(String appLogoDownloadUrl) {
		this.appLogoDownloadUrl = appLogoDownloadUrl;
	}
	public String getAppScreenshot1DownloadUrl() {
		return appScreenshot1DownloadUrl;
	}
	public void setAppScreenshot1DownloadUrl(String appScreenshot1DownloadUrl) {
		this.appScreenshot1DownloadUrl = appScreenshot1DownloadUrl;
	}
	public String getAppScreenshot2DownloadUrl() {
		return appScreenshot2DownloadUrl;
	}
	public void setAppScreenshot2DownloadUrl(String appScreenshot2DownloadUrl) {
		this.appScreenshot2DownloadUrl = appScreenshot2DownloadUrl;
	}
	
}
