/*
 * Bottom dialog listing the room's viewers under a title with the viewer count. The first show
 * builds the content, the adapter and a ViewerRefreshLayout that loads data through
 * ViewerListCallback; later shows reuse them and reload only when the list is stale.
 * ViewerCountChangedEvent keeps the title current while the dialog is showing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.modul.liveroom.adapter.ViewerListAdapter;
import com.zaltatro.fanxing.core.modul.liveroom.event.ViewerCountChangedEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;

public final class ViewerListDialog extends BaseGiftDialog {
    ViewerListAdapter adapter;
    /**
     * Set by ViewerListCallback on each delivered list; 0 until the first one arrives.
     */
    long lastLoadTime;
    private View contentView;
    private TextView titleText;
    private ViewerRefreshLayout refreshLayout;

    public ViewerListDialog(BaseActivity activity) {
        super(activity);
    }

    private void refreshViewerCount() {
        // Skipped while the viewer list is hidden, leaving the title text unchanged.
        if (this.titleText != null && !LiveRoomHelper.isViewerListHidden()) {
            this.titleText.setText(this.activity.getString(R.string.fx_liveroom_viewer_title, new Object[]{Integer.valueOf(LiveRoomHelper.getViewerCount())}));
        }
    }

    public final void show(int width, int height) {
        if (this.contentView == null) {
            this.contentView = this.activity.getLayoutInflater().inflate(R.layout.fx_liveroom_viewer_layout, null);
            this.titleText = (TextView) this.contentView.findViewById(R.id.living_audiences_text);
            this.refreshLayout = new ViewerRefreshLayout(this, this.activity);
            this.refreshLayout.setRefreshViewId(R.id.fx_common_pulltorefresh_layout);
            this.refreshLayout.setContentViewId(R.id.fx_common_pulltorefresh_layout);
            this.refreshLayout.attachView(this.contentView);
            // Created before refresh(true) because the load callback writes into the adapter and
            // isDataEmpty reads it.
            this.adapter = new ViewerListAdapter(this.activity);
            ListView listView;
            (listView = (ListView) this.refreshLayout.getListView()).setBackgroundColor(-1);
            listView.setAdapter(this.adapter);
            listView.setOnItemClickListener(new ViewerItemClickListener(this, listView));
            this.refreshLayout.refresh(true);
        } else if (System.currentTimeMillis() - this.lastLoadTime > 30000L) {
            // Reload when the list is older than 30 seconds
            this.refreshLayout.refresh(true);
        }

        // The title is refreshed before showing, so the dialog opens with the current count.
        Dialog dialog = this.showAtBottom(width, height, false);
        this.refreshViewerCount();
        dialog.show();
    }

    @Override
    protected final View getContentView() {
        return this.contentView;
    }

    public final void onEventMainThread(ViewerCountChangedEvent event) {
        // While the dialog is hidden the update is skipped; the next show refreshes the title
        // anyway.
        if (this.isDialogShowing()) {
            this.refreshViewerCount();
        }

    }
}
