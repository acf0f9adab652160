/*
 * Lets a tab container tell each page whether it has become the current tab.
 */
package com.zaltatro.fanxing.core.common.base.stub;

/**
 * 标签页：切换标签时告诉它是否为当前页
 */
public interface PageSelectable {

	void onTabSelectedChanged(boolean selected);
}
