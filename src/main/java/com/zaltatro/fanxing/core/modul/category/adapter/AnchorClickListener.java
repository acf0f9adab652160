/*
 * Callback the adapter calls with the tapped card's anchor.
 */
package com.zaltatro.fanxing.core.modul.category.adapter;

import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;

public interface AnchorClickListener {
	void onAnchorClick(CategoryAnchorInfo anchors);
}
