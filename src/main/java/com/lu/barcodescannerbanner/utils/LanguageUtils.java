/*
 * Both checks compare the default locale's language and country exactly, so "zh" with no country,
 * or zh-HK, matches neither.
 */
package com.lu.barcodescannerbanner.utils;

import java.util.Locale;

/**
 * Tells the user's region from the system locale.
 */
public class LanguageUtils {

	public static boolean isChinaMainlandUser() {
		Locale loc = Locale.getDefault();
		return loc.getLanguage().equals("zh") && loc.getCountry().equals("CN");
	}

	public static boolean isChinaTWUser() {
		Locale loc = Locale.getDefault();
		return loc.getLanguage().equals("zh") && loc.getCountry().equals("TW");
	}
}
