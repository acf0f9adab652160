/*
 * Turns a server avatar path into an absolute URL by prefixing the API base URL.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.constant.ApiConstants;

/**
 * 头像地址：服务器给出的相对路径补上服务地址
 */
public final class AvatarUrlUtils {

	public static String toFullUrl(Context context, String path) {
		if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		// Example: "a.jpg" and "/a.jpg" both become the base followed by "/a.jpg". Empty, null and
		// already absolute http or https paths are returned unchanged.
		return ApiConstants.getBaseUrl() + (path.startsWith("/") ? "" : "/") + path;
	}
}
