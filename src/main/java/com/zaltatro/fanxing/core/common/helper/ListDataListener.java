/*
 * Implemented by list owners; AnchorDataHelper calls it after it has stored new song names.
 */
package com.zaltatro.fanxing.core.common.helper;

/**
 * 列表数据（歌名、直播状态）变化时回调
 */
public interface ListDataListener {

	void onDataChanged();
}
