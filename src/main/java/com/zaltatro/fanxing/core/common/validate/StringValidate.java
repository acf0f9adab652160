/*
 * Holds string checks and a reflective dispatcher that runs a ValidateRule by looking up one of
 * this class's public methods by name and argument count, then compares its result with the rule's
 * invalid result.
 */
package com.zaltatro.fanxing.core.common.validate;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public final class StringValidate {

	private static final Pattern CHINESE_LETTER_NUMBER = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");

	public static boolean isEmpty(String s) {
		// Whitespace-only strings count as empty, as does null.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 长度在min与max之间（含两端）
	 */
	public static boolean validateLength(String s, int min, int max) {
		return s != null && s.length() >= min && s.length() <= max;
	}

	/**
	 * 只含汉字、字母与数字
	 */
	public static boolean chineseAndLetterAndNumber(String s) {
		// Null never matches; the pattern also rejects an empty string because it needs at least
		// one character.
		return s != null && CHINESE_LETTER_NUMBER.matcher(s).matches();
	}

	/**
	 * 规则不通过时返回true；参数为Object[]时按各个参数传入
	 */
	public static boolean validate(ValidateRule<?, ?> rule) {
		// An Object[] param is spread into separate arguments, so new Object[]{s, 2, 10} reaches
		// validateLength(s, min, max); any other param is passed as a single argument.
		Object[] args = rule.param instanceof Object[] ? (Object[]) rule.param : new Object[] { rule.param };
		for (Method method : StringValidate.class.getMethods()) {
			// The first public method with a matching name and argument count is used, including
			// inherited ones from Object.
			if (method.getName().equals(rule.method) && method.getParameterTypes().length == args.length) {
				try {
					// For example, rule "isEmpty" with param "  " and the default invalidResult
					// true: isEmpty returns true, which equals true, so the rule fails.
					return Boolean.valueOf(rule.invalidResult).equals(method.invoke(null, args));
				} catch (Exception e) {
					// A failed invocation, such as wrong argument types, counts as a failing rule.
					return true;
				}
			}
		}
		// No method with that name and arity also counts as a failing rule.
		return true;
	}
}
