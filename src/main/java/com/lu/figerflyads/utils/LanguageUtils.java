/*
 * Tells whether the default locale's language is Chinese, in any region.
 */
package com.lu.figerflyads.utils;

import java.util.Locale;

public class LanguageUtils {

	/** 中文用户（含台湾） */
	public static boolean isChinaContainsTWUser() {
		return Locale.getDefault().getLanguage().equals("zh");
	}
}
