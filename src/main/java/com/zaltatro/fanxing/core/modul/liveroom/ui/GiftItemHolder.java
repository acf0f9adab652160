/*
 * Binds one gift grid cell: price or owned count, name, star flag, image, dividers and the
 * selected state. Cells are pooled and rebound, so bind also keeps the panel's selected-view
 * references pointing at the cell now showing the selected gift. It tags each cell with its gift
 * for GiftItemClickListener.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo;

/*package*/ final class GiftItemHolder {
	
	private ImageView imageView;
    private TextView coinView;
    private TextView nameView;
    private TextView countView;
    private View root;
    private View leftDivider;
    private View rightDivider;
    private ImageView flagView;
	
	final /*package*/ GiftStorePanel panel;
	
	/**
	 * Looks up the child views once; view must be a gift cell layout that contains those ids.
	 */
	public GiftItemHolder(GiftStorePanel panel, View view) {
		this.panel = panel;
		
		this.root = view;
		this.leftDivider = view.findViewById(R.id.gift_left_divider);
        this.rightDivider = view.findViewById(R.id.gift_right_divider);
        this.imageView = (ImageView) view.findViewById(R.id.gift_image);
        this.nameView = (TextView) view.findViewById(R.id.gift_name);
        this.coinView = (TextView) view.findViewById(R.id.gift_coin);
        this.flagView = (ImageView) view.findViewById(R.id.gift_flag_icon);
        this.countView = (TextView) view.findViewById(R.id.storehouse_count);
	}
	
	public final void bind(GiftListInfo.GiftList gift, boolean hasLeftPadding, boolean lastColumn) {
		// Storehouse gifts show how many the user owns instead of the price.
		if (gift.isFromStoreHouse) {
			countView.setVisibility(View.VISIBLE);
			coinView.setVisibility(View.GONE);
            countView.setText(String.valueOf(gift.num));
        } else {
            countView.setVisibility(View.GONE);
            coinView.setVisibility(View.VISIBLE);
            coinView.setText(String.valueOf(gift.price));
        }
        nameView.setText(gift.name);
        // supe takes precedence: a gift with both supe and week equal to 1 shows the super star
        // icon.
        if (gift.supe == 1) {
            flagView.setVisibility(View.VISIBLE);
            flagView.setImageResource(R.drawable.fx_gift_icon_super_star);
        } else if (gift.week == 1) {
            flagView.setVisibility(View.VISIBLE);
            flagView.setImageResource(R.drawable.fx_gift_icon_week_star);
        } else {
            flagView.setVisibility(View.GONE);
        }
        // A transparent placeholder shows while the image loads.
        panel.activity.getImageLoader().displayImage(gift.imageTrans, imageView, R.color.fx_transparent);
        // Only the first column draws a left divider; every cell draws its right divider.
        leftDivider.setVisibility(hasLeftPadding ? View.VISIBLE : View.GONE);
        rightDivider.setVisibility(View.VISIBLE);
        // With nothing selected of either kind, both view references are cleared.
        if (panel.selectedGift == null && panel.selectedStorehouseGift == null) {
            panel.emptyView = null;
            panel.loadingView = null;
            root.setSelected(false);
        } else {
            if (gift.isFromStoreHouse) {
                // The matching cell re-registers itself as the selected view, since the earlier
                // reference may now be a pooled view showing another gift; equals decides the
                // match.
                if (gift.equals(panel.selectedStorehouseGift)) {
                    panel.loadingView = root;
                    root.setSelected(true);
                } else {
                    root.setSelected(false);
                }
            } else {
                if (gift.equals(panel.selectedGift)) {
                    panel.emptyView = root;
                    root.setSelected(true);
                } else {
                    root.setSelected(false);
                }
            }
        }
        // GiftItemClickListener reads this back when the cell is tapped.
        root.setTag(GiftStorePanel.gridLayoutId, gift);
	}

}
