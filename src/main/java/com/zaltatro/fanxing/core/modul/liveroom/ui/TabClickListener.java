package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fx.ums.UmsFacade;

final class TabClickListener implements View.OnClickListener {
    final ChatTabsController owner;

    TabClickListener(ChatTabsController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Ids map to tab indices in adapter order. Clicking the current tab changes nothing but
        // still reports the event.
        int id = v.getId();
        if (id == R.id.tab_public_chat_layout) {
            this.owner.selectTab(0, true);
            UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_public_chart_tab_click");
        } else if (id == R.id.tab_private_chat_layout) {
            this.owner.selectTab(1, true);
            UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_private_chart_tab_click");
        } else if (id == R.id.tab_guests_layout) {
            this.owner.selectTab(2, true);
            UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_distinguished_guest_tab_click");
        } else if (id == R.id.tab_more_layout) {
            this.owner.selectTab(3, true);
            UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_more_tab_click");
        }
    }
}
