/*
 * Callback asked whether content can be inserted into an input field without going past its length
 * limit.
 */
package com.zaltatro.fanxing.core.widget;

import android.text.SpannableString;

/**
 * 插入内容前检查输入框的长度限制
 */
public interface InputLengthChecker {

	boolean isWithinLimit(SpannableString content);
}
