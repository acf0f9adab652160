/*
 * File helpers for the app cache directory and for checking that a path names an existing regular
 * file.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public final class FileUtils {

	/**
	 * 应用缓存目录下的子目录（不创建）
	 */
	public static File getCacheDir(Context context, String name) {
		return new File(context.getCacheDir(), name);
	}

	/**
	 * 文件判断
	 */
	public static boolean fileExists(String path) {
		// An empty or null path returns false. A directory also returns false, because isFile is
		// used.
		return !TextUtils.isEmpty(path) && new File(path).isFile();
	}
}
