/*
 * EmoticonPanel implements this interface and passes itself to both pager adapters as the
 * listener.
 */
package com.zaltatro.fanxing.core.widget;

import com.zaltatro.fanxing.core.modul.liveroom.entity.EmoticonEntity;

/**
 * 表情面板的点击：选了一个表情或删除键
 */
public interface EmoticonListener {

	void onEmoticonClick(EmoticonEntity emoticon);

	void onDelete();
}
