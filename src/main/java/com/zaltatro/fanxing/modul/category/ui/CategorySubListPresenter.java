/*
 * Builds a new list request from the launching intent each time the loader asks for a page. A
 * click enters the room without the tab event reporting the base class does.
 */
package com.zaltatro.fanxing.modul.category.ui;

import android.content.Intent;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.protocol.PageListener;
import com.zaltatro.fanxing.core.protocol.cate.AreaLiveListProtocol;
import com.zaltatro.fanxing.core.protocol.cate.CategoryProtocol;
import com.zaltatro.fanxing.core.protocol.cate.GroupLiveListProtocol;
import com.zaltatro.fanxing.core.protocol.cate.LevelLiveListProtocol;
import com.zaltatro.fanxing.core.protocol.cate.StyleLiveListProtocol;

final class CategorySubListPresenter extends CategoryListPresenter {
    final CategorySubListActivity activity;
    final Intent intent;


    /**
     * The base class gets currentActivity, and the sub-list activity is kept separately for
     * navigation and for building requests.
     */
    CategorySubListPresenter(CategorySubListActivity activity, BaseActivity currentActivity, Intent intent) {
        super(currentActivity);
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onAnchorClick(CategoryAnchorInfo anchor) {
        AppNavigator.enterRoom(activity, String.valueOf(anchor.getRoomId()));
    }


    @Override
    public final PageListener createRequest() {
        CategoryProtocol protocol = null;
        final Intent intent = this.intent;
        // Missing extras default to 0, so an intent without "type" gets a GroupLiveListProtocol
        // request.
        final int type = intent.getIntExtra("type", 0);
        final int id = intent.getIntExtra("id", 0);
        // Type 0 builds a GroupLiveListProtocol, 1 a LevelLiveListProtocol, 2 a
        // StyleLiveListProtocol and 3 an AreaLiveListProtocol; only type 3 also reads the "code"
        // extra.
        switch (type) {
            case 0:
                protocol = new GroupLiveListProtocol(activity.currentActivity,id);
                break;
            case 1:
                protocol = new LevelLiveListProtocol(activity.currentActivity,id);
                break;
            case 2:
                protocol = new StyleLiveListProtocol(activity.currentActivity,id);
                break;
            case 3:
                final int cid = intent.getIntExtra("code", 0);
                protocol = new AreaLiveListProtocol(activity.currentActivity,id, cid);
                break;
        }
        return protocol;
    }



}
