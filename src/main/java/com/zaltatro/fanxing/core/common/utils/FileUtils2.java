package com.zaltatro.fanxing.core.common.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件判断
 */
public final class FileUtils2 {

	public static boolean fileExists(String path) {
		return !TextUtils.isEmpty(path) && new File(path).isFile();
	}
}
