/*
 * Forwards a tap on a hall cell to the adapter's callback as a room id. This happens only when
 * ClickHelper allows the click, a callback exists and the view's plain tag is a
 * CategoryAnchorInfo; otherwise the tap is ignored.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.view.View;

import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;

final class RoomClickListener implements View.OnClickListener {

    final LiveHallAdapter owner;

    RoomClickListener(LiveHallAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!ClickHelper.canClick()) {
            return;
        }
        
        Object obj = v.getTag();
        if (owner.callback != null && obj != null) {
            if (obj instanceof CategoryAnchorInfo) {
                CategoryAnchorInfo anchor = (CategoryAnchorInfo)obj;
                owner.callback.onRoomClick(anchor.getRoomId());
            }
        }
    }
}
