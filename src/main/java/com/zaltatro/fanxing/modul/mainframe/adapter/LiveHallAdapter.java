/*
 * Builds the home live hall grid: a header row, then titled sections of anchor cells taken from
 * the followed anchors and from each list of a LiveHallIndexEntity. setIndex and setAnchors store
 * data, and setCounts stores the loaded and total counts. Only rebuildItems turns them into the
 * items list and notifies, so it must run after them. Room ids already used are shared across
 * sections, so a room repeated in a later section is usually dropped. Cells and more links use two
 * shared listener objects that call back through callback.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.modul.category.helper.CategoryItemHelper;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallIndexEntity;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.modul.mainframe.helper.LiveHallListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class LiveHallAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    /**
     * Package-private so RoomClickListener and MoreClickListener can reach it; it may be null,
     * which both of them check.
     */
    LiveHallListener callback;
    private LayoutInflater inflater;
    private LiveHallIndexEntity indexData;
    private List<CategoryAnchorInfo> anchors;

    /**
     * Flat row list behind every position-based method: the header at 0, then each section's title
     * and its cells.
     */
    private List<HallItem> items;
    /**
     * Indexed by section - 1, so sections 1 to 8 use entries 0 to 7; statusTitles must follow the
     * same order.
     */
    private int[] statusIcons = null;
    private String[] statusTitles = null;
    /**
     * Full screen width in pixels, used both for the header height and for cell sizing.
     */
    private int itemWidth = 0;
    /**
     * Shown only in section 1's title as loaded/total; setCounts alone does not redraw anything.
     */
    private int totalCount, loadedCount;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    private int titleMarginTop;
    /**
     * Single view reused as the header row's item; setHeaderView swaps its content.
     */
    private FrameLayout headerView;
    private View.OnClickListener itemClickListener = new RoomClickListener(this);
    private View.OnClickListener moreClickListener = new MoreClickListener(this);
    /**
     * False means the next rebuildItems seeds a fresh room-id set from the followed anchors; it is
     * set true after that seeding.
     */
    private boolean roomIdsBuilt;

    public LiveHallAdapter(BaseActivity activity, LiveHallListener callback) {
        this.activity = activity;
        this.callback = callback;
        this.inflater = activity.getLayoutInflater();
        this.itemWidth = ScreenUtils.getScreenWidth(activity);
        this.items = new ArrayList<HallItem>();
        this.statusIcons = new int[] {
                R.drawable.fx_main_page_icon_gz,
                R.drawable.fx_main_page_icon_tuijian,
                R.drawable.fx_main_page_icon_nvshen,
                R.drawable.fx_main_page_icon_tianlai,
                R.drawable.fx_main_page_icon_xinsheng,
                R.drawable.fx_main_page_icon_caiyi,
                R.drawable.fx_main_page_icon_xinqing,
                R.drawable.fx_main_page_remen };

        Resources res = activity.getResources();
        this.marginLeft = (int)res.getDimension(R.dimen.fx_main_livehall_list_margin_left);
        this.marginRight = (int)res.getDimension(R.dimen.fx_main_livehall_list_margin_right);
        this.marginTop = (int)res.getDimension(R.dimen.fx_main_livehall_list_margin_top);
        this.marginBottom = (int)res.getDimension(R.dimen.fx_main_livehall_list_margin_bottom);
        this.statusTitles = res.getStringArray(R.array.fx_main_livehall_homepage_titles);
        this.titleMarginTop = ScreenUtils.dpToPx(activity, 20.0F);

        // Header height is two fifths of the width, rounded: a width of 1080 gives 432.5, cast to
        // 432.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth,
                (int)(itemWidth / 5.0f * 2 + 0.5f));
        headerView = new FrameLayout(activity);
        headerView.setLayoutParams(params);
    }

    /**
     * Sections from the index are capped at six cells each.
     */
    private void addSection(HashSet<Integer> roomIds, List<CategoryAnchorInfo> items, int section) {
        addSectionLimited(roomIds, items, section, 6);
    }

    /**
     * Collects up to maxNum cells (no cap when maxNum is 0 or less), then appends a title followed
     * by the cells. A null list adds nothing, but an empty one still adds a title. A null roomIds
     * turns off the duplicate check.
     */
    private void addSectionLimited(HashSet<Integer> roomIds, List<CategoryAnchorInfo> anchors, int section,
            int maxNum) {
        if (anchors == null) {
            return;
        }

        List<HallItem> subItems = new ArrayList<HallItem>();
        for (int i = 0; i < anchors.size(); i++) {
            CategoryAnchorInfo anchor = anchors.get(i);
            if (roomIds != null) {
                // 已出现过的房间只在剩余数量足够填满时才跳过
                if (roomIds.contains(anchor.getRoomId())) {
                    if (maxNum <= 0) {
                        continue;
                    } else {
                        // Example with 8 anchors and maxNum 6: a repeat at i = 1 with 1 cell taken
                        // gives 8 - 1 + 1 = 8 > 6, so it is skipped. At i = 6 with 4 taken, 8 - 6
                        // + 4 = 6 keeps it, since the rest can no longer pass the cap.
                        if (anchors.size() - i + subItems.size() > maxNum) {
                            continue;
                        }
                    }
                }
                // Records each kept room so that later sections see it.
                roomIds.add(anchor.getRoomId());
            }

            // Cell type alternates by position within the section: an even count so far gives 2
            // (left column), an odd count gives 3 (right).
            HallItem item = new HallItem(this, subItems.size() % 2 == 0 ? 2 : 3, section);
            item.anchor = anchor;
            subItems.add(item);
            if (maxNum > 0 && subItems.size() >= maxNum) {
                break;
            }
        }

        // The title goes in before the cells so it heads them in items.
        HallItem title = new HallItem(this, 1, section);
        items.add(title);
        items.addAll(subItems);
    }

    /**
     * The header and titles span 2 columns, and cells span 1.
     */
    public final int getSpanSize(int position) {
        HallItem item = items.get(position);
        return item.viewType == 0 || item.viewType == 1 ? 2 : 1;
    }
    
    /**
     * Rebinds every row except the header at position 0, for example after setCounts has changed
     * section 1's title.
     */
    public final void refreshItems(){
        if(!items.isEmpty())
        {
            notifyItemRangeChanged(1, items.size() - 1);
        }
    }

    public final void setCounts(int totalCount, int loadedCount) {
        this.totalCount = totalCount;
        this.loadedCount = loadedCount;
    }

    /**
     * Replaces the header's only child; the given view must not already have a parent.
     */
    public final void setHeaderView(View view) {
        if (headerView != null) {
            headerView.removeAllViews();
            headerView.addView(view);
        }
    }
    
    /**
     * A null index keeps the previous data but still forces the room-id set to be seeded again.
     */
    public final void setIndex(LiveHallIndexEntity index) {
        if (index != null) {
            indexData = index;
        }
        roomIdsBuilt = false;
    }

    public final void setAnchors(List<CategoryAnchorInfo> anchors) {
        this.anchors = anchors;
        roomIdsBuilt = false;
    }

    /**
     * Needs indexData, and without it the current rows stay. Order: header; followed anchors as
     * section 1 with no cap and no duplicate check; six index lists capped at 6; then the pop list
     * capped at 50.
     */
    public final void rebuildItems() {
        if (indexData == null) {
            return;
        }
        // When roomIdsBuilt is already true, the set stays null, so this rebuild adds the index
        // sections with no duplicate check.
        HashSet<Integer> roomIds = null;
        if (!roomIdsBuilt) {
            roomIds = new HashSet<Integer>();
            if (anchors != null) {
                for (CategoryAnchorInfo anchor : anchors) {
                    roomIds.add(anchor.getRoomId());
                }
            }
            roomIdsBuilt = true;
        }
        items.clear();
        items.add(new HallItem(this, 0, 0));
        if (anchors != null && anchors.size() > 0) {
            addSectionLimited(null, anchors, 1, 0);
        }
        addSection(roomIds, indexData.getRecommendList(), 2);
        addSection(roomIds, indexData.getGirlAndBoyList(), 3);
        addSection(roomIds, indexData.getGoodVoiceList(), 4);
        addSection(roomIds, indexData.getNewVoiceList(), 5);
        addSection(roomIds, indexData.getArtShowList(), 6);
        addSection(roomIds, indexData.getHeartSingList(), 7);
        addSectionLimited(roomIds, indexData.getPopList(), 8, 50);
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
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HallViewHolder viewHolder = (HallViewHolder)holder;
        HallItem item = items.get(position);
        if (viewHolder.viewType == 0) {
            // 头部内容由 setHeaderView 填充
        } else if (viewHolder.viewType == 1) {
            // For loaded 3 and total 10, section 1's title reads T(3/10). The spans cover 0 to 2
            // for "T(", 2 to 3 for the count in green, and 3 to 7 for "/10)".
            int index = item.section - 1;
            if (item.section == 1) {
                // 第一个列表名
                String start = statusTitles[index] + "(";
                String count = String.valueOf(loadedCount);
                String end = "/" + totalCount + ")";
                SpannableStringBuilder builder = new SpannableStringBuilder(start
                        + count + end);
                ForegroundColorSpan startSpan = new ForegroundColorSpan(
                        activity.getResources().getColor(R.color.fx_default_theme_secondary_color));
                ForegroundColorSpan countSpan = new ForegroundColorSpan(
                        activity.getResources().getColor(R.color.fx_green));
                ForegroundColorSpan endSpan = new ForegroundColorSpan(
                        activity.getResources().getColor(R.color.fx_default_theme_secondary_color));
                builder.setSpan(startSpan, 0, start.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(countSpan, start.length(), start.length()
                        + count.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(endSpan, start.length() + count.length(),
                        start.length() + count.length() + end.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.titleHolder.name.setText(builder);
            } else {
                viewHolder.titleHolder.name.setText(statusTitles[index]);
            }
            // setCompoundDrawables expects bounds already set, so they are set to the drawable's
            // minimum size.
            Drawable left = activity.getResources().getDrawable(statusIcons[index]);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            viewHolder.titleHolder.name.setCompoundDrawables(left, null, null, null);

            // The last title gets no more link, and INVISIBLE keeps its space. Every other title
            // tags the link with its section for MoreClickListener.
            if (index == statusTitles.length - 1) {
                viewHolder.titleHolder.moreText.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.titleHolder.moreText.setVisibility(View.VISIBLE);
                viewHolder.titleHolder.moreText.setTag(item.section);
            }
        } else {
            // The section is stored under the fx_selected_view key; RoomClickListener reads only
            // the plain tag.
            CategoryItemHelper.bindAnchorInfo(viewHolder.subHolder.subView,
                    item.anchor, BaseActivity.getImageLoader());
            viewHolder.subHolder.subView.setTag(R.id.fx_selected_view,
                    item.section);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HallViewHolder holder;
        if (viewType == 0) {
            // A view can have only one parent, so the shared header is detached from any old
            // parent before it is reused.
            if (headerView.getParent() != null) {
                ((ViewGroup)headerView.getParent()).removeView(headerView);
            }
            holder = new HallViewHolder(headerView, viewType);
        } else if (viewType == 1) {
            View titleItem = inflater.inflate(R.layout.fx_livehall_homepage_item_title, parent, false);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2);
            params.topMargin = titleMarginTop;
            params.leftMargin = marginLeft;
            params.rightMargin = marginRight;
            titleItem.setLayoutParams(params);
            holder = new HallViewHolder(titleItem, viewType);
            // One shared listener serves all more links and tells them apart by their tag.
            holder.titleHolder.moreText.setOnClickListener(moreClickListener);
        } else {
            CategorySubView item = (CategorySubView)inflater.inflate(
                    R.layout.fx_cate_sub_list_item, parent, false);
            // Two cells per row: width minus parent padding and margins, halved, and the height is
            // three quarters of that, floored by integer math. Example: width 1080, no padding,
            // both margins 20: (1080 - 60) / 2 = 510, and 510 / 4 * 3 = 381.
            int blockWidth = (itemWidth - parent.getPaddingLeft() - parent
                    .getPaddingRight() - marginLeft * 2 - marginRight) / 2;
            CategoryItemHelper.setItemHeight(item, blockWidth / 4 * 3);
            int tmpMarginTop = marginTop;
            int tmpMarginBottom = marginBottom;
            int tmpMarginLeft;
            int tmpMarginRight;
            // Left cells (type 2) keep the full outer left margin and half of the inner right one;
            // right cells do the reverse. The gap between two cells is therefore half of each
            // margin.
            if (viewType == 2) {
                tmpMarginLeft = marginLeft;
                tmpMarginRight = marginRight / 2;
            } else {
                tmpMarginLeft = marginLeft / 2;
                tmpMarginRight = marginRight;
            }
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = tmpMarginLeft;
            params.rightMargin = tmpMarginRight;
            params.topMargin = tmpMarginTop;
            params.bottomMargin = tmpMarginBottom;
            item.setLayoutParams(params);
            // All cells share one click listener, which reads the room from the view's plain tag.
            item.setOnClickListener(itemClickListener);
            holder = new HallViewHolder(item, viewType);
        }
        return holder;
    }

}
