/*
 * Selects a tapped gift in the panel and restores the count last chosen for it.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo;

/*package*/ final class GiftItemClickListener implements View.OnClickListener {
	
	final GiftStorePanel panel;
	
	/*package*/ GiftItemClickListener(GiftStorePanel panel) {
		this.panel = panel;
	}

    @Override
    public final void onClick(View view) {
        // GiftItemHolder.bind attaches the gift under gridLayoutId; a view without it is ignored.
        GiftListInfo.GiftList gift = (GiftListInfo.GiftList) view.getTag(GiftStorePanel.gridLayoutId);
        if (gift != null) {
            // Storehouse and regular gifts keep separate selections: loadingView and
            // selectedStorehouseGift for the former, emptyView and selectedGift for the latter.
            // One cell of each kind can therefore be highlighted at once.
            if (gift.isFromStoreHouse) {
                if (panel.loadingView != null) {
                    panel.loadingView.setSelected(false);
                }
                panel.selectedStorehouseGift = gift;
                panel.loadingView = view;
                view.setSelected(true);
            } else {
                if (panel.emptyView != null) {
                    panel.emptyView.setSelected(false);
                }
                panel.selectedGift = gift;
                panel.emptyView = view;
                view.setSelected(true);
            }

            // 修改选中的数字
            Integer giftNumber = GiftStorePanel.giftNumbers.get(gift.id);
            if (giftNumber != null && giftNumber > 0) {
                panel.setGiftNumberText(giftNumber);
            } else {
                panel.setGiftNumberText(1);
            }
        }
    }

}
