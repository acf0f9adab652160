/*
 * Shows a list of anchors in a RecyclerView as equal-width cards, sized so that two fit across the
 * screen. onCreateViewHolder inflates a CategorySubView, and layoutItem sizes it and gives it
 * margins. onBindViewHolder hands the anchor at that position to CategoryItemHelper. Every card
 * shares one AnchorClickHandler, which reads the bound anchor back from the view tag and calls
 * notifyAnchorClicked. Screen width and margins are read once in the constructor, so card sizes
 * stay fixed for the adapter's lifetime.
 */
package com.zaltatro.fanxing.core.modul.category.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.modul.category.helper.CategoryItemHelper;
import com.zaltatro.fanxing.core.widget.CategorySubView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CategoryAnchorAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    /**
     * The caller's list is stored as given, not copied; getItemCount and binding read it directly,
     * so the adapter must be notified after the list changes.
     */
    protected final List<CategoryAnchorInfo> anchors;
    protected AnchorClickListener listener;
    protected LayoutInflater inflater;
    /**
     * bindAnchor checks this reference and binds nothing once it no longer returns the activity.
     */
    protected WeakReference<BaseActivity> activityRef;

    private int screenWidth = 0;
    /**
     * One handler serves every card; it finds the anchor through the view's tag, not the card's
     * position.
     */
    private View.OnClickListener clickListener = new AnchorClickHandler(this);

    public int marginLeft;
    public int marginRight;
    private int marginTop;
    private int marginBottom;
    private Activity activity;

    public CategoryAnchorAdapter(BaseActivity activity, List<CategoryAnchorInfo> anchors, AnchorClickListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.inflater = activity.getLayoutInflater();
        this.anchors = anchors;
        this.listener = listener;

        this.screenWidth = ScreenUtils.getScreenWidth(activity);

        this.activity = activity;

        Resources resources = activity.getResources();

        marginLeft = (int) resources.getDimension(R.dimen.fx_main_livehall_list_margin_left);
        marginRight = (int) resources.getDimension(R.dimen.fx_main_livehall_list_margin_right);
        marginTop = (int) resources.getDimension(R.dimen.fx_main_livehall_list_margin_top);
        marginBottom = (int) resources.getDimension(R.dimen.fx_main_livehall_list_margin_bottom);
    }

    public CategoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CategorySubView subView = (CategorySubView) inflater.inflate(R.layout.fx_cate_sub_list_item, parent, false);
        layoutItem(parent, viewType, subView);
        return new CategoryViewHolder(subView);
    }

    protected final void layoutItem(ViewGroup parent, int viewType, CategorySubView itemView) {
        int totalHorizontalMargin = marginLeft * 2;
        // Example: screen 1080, no parent padding, marginLeft 10 and marginRight 10 give (1080 -
        // 20 - 10) / 2 = 525.
        int itemWidth = (screenWidth - parent.getPaddingLeft() - parent.getPaddingRight() - totalHorizontalMargin - marginRight) / 2;
        // The division happens before the multiply, so a width of 525 gives 525 / 4 * 3 = 393 for
        // the image height, a 3:4 ratio.
        CategoryItemHelper.setItemHeight(itemView, itemWidth / 4 * 3); // 按3比4比例来

        int leftMargin;
        int rightMargin;
        int topMargin = marginTop;
        int bottomMargin = marginBottom;
        // Even positions (type 0) get no right margin and odd positions add marginRight, so a pair
        // takes 2 * itemWidth + 2 * marginLeft + marginRight, exactly the amount subtracted above.
        if (viewType == 0) {
            leftMargin = marginLeft;
            rightMargin = 0;
        } else {
            leftMargin = marginLeft;
            rightMargin = marginRight;
        }
        ViewGroup.MarginLayoutParams itemLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLp.width = itemWidth;
        itemLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemLp.leftMargin = leftMargin;
        itemLp.rightMargin = rightMargin;
        itemLp.topMargin = topMargin;
        itemLp.bottomMargin = bottomMargin;
        itemView.setLayoutParams(itemLp);

        // Views are recycled across positions, so the listener is set once here and the current
        // anchor is found through the tag at tap time.
        itemView.setOnClickListener(clickListener);
    }

    public void bindItemViewHolder(CategoryViewHolder holder, int position) {
        bindAnchor(holder, anchors.get(position));
    }

    protected final void bindAnchor(CategoryViewHolder holder, CategoryAnchorInfo anchor) {
        // If the activity is gone, the holder keeps whatever it showed before.
        if (activityRef != null && activityRef.get() != null) {
            CategoryItemHelper.bindAnchorInfo(holder.subView, anchor, BaseActivity.getImageLoader());
        }
    }

    protected void notifyAnchorClicked(CategoryAnchorInfo anchor) {
        // A tap is dropped when ClickHelper.isClickAllowed() returns false or when no listener was
        // given.
        if (ClickHelper.isClickAllowed() && listener != null) {
            listener.onAnchorClick(anchor);
        }
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Alternates 0, 1, 0, 1 by position; layoutItem uses the type only to pick the margins.
        int type = position % 2 == 0 ? 0 : 1;
        return type;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
