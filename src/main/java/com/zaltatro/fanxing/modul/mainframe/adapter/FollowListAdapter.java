/*
 * Flattens followed anchors into FollowItem rows for a grid. updateAnchors splits anchors by
 * status, sorts the second group by last online time, and lays out each non-empty group as a title
 * row followed by anchor cells. getItemCount, getItemViewType and getSpanSize all read that items
 * list, so rows appear only after updateAnchors has run. Holders are made by row type: title rows
 * are bound here, and anchor cells are handed to the superclass's bindAnchor.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.category.adapter.AnchorClickListener;
import com.zaltatro.fanxing.core.modul.category.adapter.CategoryAnchorAdapter;
import com.zaltatro.fanxing.core.modul.category.adapter.CategoryViewHolder;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.widget.CategorySubView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 关注主播列表适配器，按在线 / 休息分组
 * 
 */
public final class FollowListAdapter extends CategoryAnchorAdapter {

    /**
     * Puts the most recent last online time first, and holds no state, so one instance serves
     * every adapter.
     */
    private static final Comparator<CategoryAnchorInfo> ONLINE_TIME_COMPARATOR = new LastOnlineTimeComparator();

    /**
     * Indexed by section, 0 for the status-1 group and 1 for the rest; statusTitles must follow
     * the same order.
     */
    private int[] statusIcons;
    private String[] statusTitles = null;
    /**
     * Flat row list behind every position-based method; it stays empty until updateAnchors fills
     * it.
     */
    private List<FollowItem> items;
    private int titleTopMargin;

    public FollowListAdapter(BaseActivity activity, List<CategoryAnchorInfo> anchors, AnchorClickListener listener) {
        super(activity, anchors, listener);
        this.statusIcons = new int[] {
                R.drawable.fx_live_hall_follow_status_online,
                R.drawable.fx_live_hall_follow_status_rest };
        this.statusTitles = activity.getResources().getStringArray(R.array.fx_live_hall_follow_arts_status_title);
        this.items = new ArrayList<FollowItem>();
        // Gap of 20 dp above each title row, converted to pixels once.
        this.titleTopMargin = ScreenUtils.dpToPx(activity, 20.0F);
    }

    /**
     * An empty group adds nothing, so no title stands alone. Otherwise it adds a title row, then
     * one cell per anchor whose type alternates by index in the group; three anchors give types 0,
     * 1, 0.
     */
    private void addGroup(List<CategoryAnchorInfo> anchors, int section) {
        if (!anchors.isEmpty()) {
            FollowItem title = new FollowItem(this, 2);
            title.section = section;
            items.add(title);
            int index = 0;
            for (CategoryAnchorInfo anchor : anchors) {
                FollowItem item = new FollowItem(this, (index++) % 2 == 0 ? 0 : 1);
                item.anchor = anchor;
                item.section = section;
                items.add(item);
            }
        }
    }

    private FollowViewHolder createHolder(ViewGroup parent, int viewType) {
        FollowViewHolder holder;
        // Title rows use their own layout with a 20 dp top margin and the superclass's side
        // margins. Every other type gets a sub-list cell laid out by layoutItem.
        if (viewType == 2) {
            View titleItem = inflater.inflate(R.layout.fx_follow_list_item_title, parent, false);
            // -2 is WRAP_CONTENT for both width and height.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2);
            params.topMargin = titleTopMargin;
            params.leftMargin = marginLeft;
            params.rightMargin = marginRight;
            titleItem.setLayoutParams(params);
            holder = new FollowViewHolder(titleItem, viewType);
        } else {
            CategorySubView item = (CategorySubView)inflater.inflate(R.layout.fx_cate_sub_list_item, parent, false);
            layoutItem(parent, viewType, item);
            holder = new FollowViewHolder(item, viewType);
        }
        return holder;
    }

    /**
     * Titles span 2 columns and anchor cells 1, so a title takes a whole row when the grid has two
     * columns.
     */
    public final int getSpanSize(int position) {
        return items.get(position).viewType == 2 ? 2 : 1;
    }

    @Override
    public final CategoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public final void bindItemViewHolder(CategoryViewHolder holder, int position) {
        // Binds nothing once the activity is gone, because the title branch reads resources
        // through it.
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        FollowItem item = items.get(position);
        FollowViewHolder follow = (FollowViewHolder)holder;
        // The section indexes both the title text and the icon. Bounds are set to the drawable's
        // minimum size because setCompoundDrawables expects them already set.
        if (follow.type == 2) {
            int index = item.section;
            follow.titleHolder.name.setText(statusTitles[index]);
            Drawable left = activityRef.get().getResources().getDrawable(statusIcons[index]);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            follow.titleHolder.name.setCompoundDrawables(left, null, null, null);
        } else {
            super.bindAnchor(holder, items.get(position).anchor);
        }
    }

    @Override
    protected final void notifyAnchorClicked(CategoryAnchorInfo anchor) {
        // Drops the click when ClickHelper.canClick refuses it; a null listener also ends it
        // without effect.
        if (!ClickHelper.canClick()) {
            return;
        }
        if (listener != null) {
            listener.onAnchorClick(anchor);
        }
    }

    /**
     * Rebuilds the rows from scratch. Status 1 goes to the first group in input order, and any
     * other status to the second, which is sorted by ONLINE_TIME_COMPARATOR; Collections.sort is
     * stable, so ties keep input order. Example: statuses [1, 0, 1] give a title, two cells, a
     * title, one cell.
     */
    public final void updateAnchors(List<CategoryAnchorInfo> anchors) {
        items.clear();
        List<CategoryAnchorInfo> online = new ArrayList<CategoryAnchorInfo>();
        List<CategoryAnchorInfo> offline = new ArrayList<CategoryAnchorInfo>();
        int size = anchors.size();
        for (int i = 0; i < size; i++) {
            CategoryAnchorInfo anchor = anchors.get(i);
            if (anchor.getStatus() == 1) {
                online.add(anchor);
            } else {
                offline.add(anchor);
            }
        }
        Collections.sort(offline, ONLINE_TIME_COMPARATOR);
        addGroup(online, 0);
        addGroup(offline, 1);
        // Full refresh, since the row count and types can all change.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same factory as createItemViewHolder, so both creation paths build identical holders.
        return createHolder(parent, viewType);
    }
}
