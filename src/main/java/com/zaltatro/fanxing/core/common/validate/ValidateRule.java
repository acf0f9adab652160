/*
 * Describes one validation rule consumed by StringValidate.validate, carrying the check's name,
 * its arguments, the tip to show on failure and the result that means failure.
 */
package com.zaltatro.fanxing.core.common.validate;

/**
 * 一条校验规则：StringValidate中名为method的方法以param为参数，返回值等于invalidResult时规则不通过，提示为tip
 */
public final class ValidateRule<T, P> {

	public final boolean invalidResult;
	public final String method;
	public final T tip;
	public final P param;

	public ValidateRule(String method, T tip, P param) {
		// Defaults invalidResult to true, which suits checks like isEmpty where true means the
		// input is bad.
		this(true, method, tip, param);
	}

	public ValidateRule(boolean invalidResult, String method, T tip, P param) {
		this.invalidResult = invalidResult;
		this.method = method;
		this.tip = tip;
		this.param = param;
	}
}
