/*
 * Answers whether any of a few fixed package names is installed, using a set of names read from
 * the PackageManager. isAppInstalled rebuilds that set on every call, so each answer reflects the
 * current install state. Each group check returns true at the first listed package it finds.
 */
package com.lu.figerflyads.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * 已安装应用的包名列表，判断自家应用（浏览器、铃声、新闻）是否已安装
 */
public class SameApkPkgListUtils {

	private static final String[] BROWSER_PACKAGES = { "com.lu.browserlu", "com.lu.browser" };
	private static final String[] RINGTONE_PACKAGES = { "com.lu.ringbannermulw" };
	private static final String[] NEWS_PACKAGES = { "com.lu.news" };

	/**
	 * Filled by init; it stays null until init or isAppInstalled has run once.
	 */
	private static Set<String> installedPackages;

	/** 读取已安装应用的包名 */
	public static void init(Context context) {
		Set<String> packages = new HashSet<String>();
		// Flag 0 asks for no extra package details, and only packageName is used.
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			packages.add(info.packageName);
		}
		// The set is built in full before it replaces the old one.
		installedPackages = packages;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		// 每次询问包管理器，启动后安装的应用也算
		init(context);
		return installedPackages.contains(packageName);
	}

	public static boolean isBrowserInstalled(Context context) {
		return isAnyInstalled(context, BROWSER_PACKAGES);
	}

	public static boolean isRingtoneInstalled(Context context) {
		return isAnyInstalled(context, RINGTONE_PACKAGES);
	}

	public static boolean isNewsInstalled(Context context) {
		return isAnyInstalled(context, NEWS_PACKAGES);
	}

	private static boolean isAnyInstalled(Context context, String[] packageNames) {
		for (String packageName : packageNames) {
			if (isAppInstalled(context, packageName)) {
				return true;
			}
		}
		return false;
	}
}
