package com.zaltatro.fanxing.core.common.base;

/**
 * 标记可由Activity转交返回键的Fragment
 */
public interface FragmentBackListener {
}
