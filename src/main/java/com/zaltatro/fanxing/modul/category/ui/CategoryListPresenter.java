/*
 * Backs one anchor grid screen. It owns the anchor list, the adapter that draws it, a PageLoader
 * that fetches pages through the request a subclass builds in createRequest, and an
 * AnchorDataHelper that supplies song names by user id. The loader's callback writes each result
 * into the list and sets loading and lastRefreshTime. The helper calls onDataChanged when its data
 * changes. createView must run before scrolling can load more pages, and release stops that by
 * dropping the layout manager.
 */
package com.zaltatro.fanxing.modul.category.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.helper.AnchorDataHelper;
import com.zaltatro.fanxing.core.common.helper.ListDataListener;
import com.zaltatro.fanxing.core.modul.category.adapter.AnchorClickListener;
import com.zaltatro.fanxing.core.modul.category.adapter.CategoryAnchorAdapter;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.protocol.PageListener;
import com.zaltatro.fx.ums.UmsFacade;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryListPresenter implements ListDataListener, AnchorClickListener {
    /**
     * Cleared and refilled in place, never reassigned, because the adapter was built with this
     * instance.
     */
    List<CategoryAnchorInfo> anchors = new ArrayList<>();
    GridLayoutManager layoutManager;
    CategoryAnchorAdapter adapter;
    AnchorDataHelper dataHelper;
    PageLoader loader;
    long lastRefreshTime;
    /**
     * Set when a page request is sent and cleared by refresh results; while it is true, visibility
     * never starts a refresh.
     */
    boolean loading = false;
    private boolean autoRefresh = false;

    private int tabType = -1;

    private final RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);
    private BaseActivity activity;

    public CategoryListPresenter(BaseActivity activity) {

        this.activity = activity;

        dataHelper = new AnchorDataHelper(activity, this);
        adapter = new CategoryAnchorAdapter(activity, anchors, this);

        loader = new PageLoader(this, activity);
        loader.setRefreshLayoutId(R.id.fx_common_pulltorefresh_layout);
        loader.setScrollViewId(R.id.fx_common_pulltorefresh_layout);
        // The same three-minute timeout in millis that PageLoader's constructor already sets.
        loader.setTimeout(3 * 60 * 1000);
        loader.getEmptyView().setEmptyText(activity.getString(R.string.fx_category_empty));
    }

    void fillSongNames(List<CategoryAnchorInfo> anchors) {

        for (CategoryAnchorInfo anchor : anchors) {
            // Overwrites each anchor's song name with the helper's current value for its user id.
            anchor.setSongName(AnchorDataHelper.getSongName(anchor.getUserId()));
        }
    }


    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fx_category_sub, null, false);
        // Binding happens after the constructor has set the loader's view ids.
        loader.bindView(root);

        // Two columns, vertical; the scroll listener reads this manager to find the last visible
        // item.
        layoutManager = new GridLayoutManager(activity, 2,
                GridLayoutManager.VERTICAL, false);

        RecyclerView rcv = (RecyclerView) root.findViewById(R.id.recyclerview);
        rcv.setLayoutManager(layoutManager);
        rcv.setOnScrollListener(scrollListener);
        rcv.setHasFixedSize(true);
        rcv.setAdapter(adapter);
        return root;
    }

    public final void setRefreshing(boolean show) {
        loader.setRefreshing(show);
    }

    public abstract PageListener createRequest();

    public final void release() {
        dataHelper.release();
        // Once the manager is null, the scroll listener returns early, so scrolling starts no more
        // page loads.
        layoutManager = null;
        anchors.clear();
    }

    @Override
    public void onAnchorClick(CategoryAnchorInfo anchor) {
        AppNavigator.enterRoom(activity, String.valueOf(anchor.getRoomId()));

        // Only tab types 1 to 6 report a click event; any other value just enters the room.
        if (tabType > 0) {
            switch (tabType) {
                case 1:
                    UmsFacade.reportEventSimple(activity, "fx2_livehall_good_voice_tab_liveroom_click");
                    break;
                case 2:
                    UmsFacade.reportEventSimple(activity, "fx2_livehall_goddess_tab_liveroom_click");
                    break;
                case 3:
                    UmsFacade.reportEventSimple(activity, "fx2_livehall_freshman_tab_liveroom_click");
                    break;
                case 4:
                    UmsFacade.reportEventSimple(activity, "fx2_livehall_talent_show_tab_liveroom_click");
                    break;
                case 5:
                    UmsFacade.reportEventSimple(activity, "fx2_livehall_mood_sing_tab_liveroom_click");
                    break;
                case 6:
                    UmsFacade.reportEventSimple(activity, "fx2_livehall_recommend_liveroom_click");
                    break;
            }
        }
    }

    public final void onVisibilityChanged(boolean visible) {
        boolean refreshHelper = true;
        try {
            // A refresh starts only when the screen is visible and idle, autoRefresh is on and the
            // last refresh is over five minutes old; then the helper is told not to refresh.
            if (visible && !loading) {
                if (autoRefresh && System.currentTimeMillis() - lastRefreshTime > 5 * 60 * 1000) {
                    refreshHelper = false;
                    setRefreshing(true);
                }
            }
        } finally {
            // Placed in finally so the helper always learns the new visibility, even if starting
            // the refresh throws.
            dataHelper.notifyVisibility(visible, refreshHelper);
        }
    }

    @Override
    public final void onDataChanged() {
        if (activity.isFinishing()) {
            return;
        }

        // Song names are refilled across the whole list, not just the last page.
        fillSongNames(anchors);
        adapter.notifyDataSetChanged();
    }

}
