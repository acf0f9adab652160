/*
 * Handles the gift list response for GiftListLoader. Each outcome clears the panel's
 * giftLoadPending flag and ends the loader's load. A delivered list is loaded into the gift
 * controller, and then the gift pager is refreshed.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

final class GiftListCallback extends ObjectProtocol {
	
	final GiftListLoader loader;
	
	/*package*/ GiftListCallback(GiftListLoader loader) {
		this.loader = loader;
	}

    @Override
    public final Class getEntityClass() {
        // Tells the protocol to parse the response as GiftListInfo.
        return GiftListInfo.class;
    }

    @Override
    public final void onNoNetwork() {
        loader.panel.giftLoadPending = false;
        loader.finishLoad();
    }

    @Override
    public final void deliverItem(ProtocolEntity item) {
        GiftListInfo result = (GiftListInfo) item;

        loader.panel.giftLoadPending = false;

        // Stored before the adapter is notified, because the adapter reads its pages from the
        // controller.
        loader.panel.giftController.loadGiftListInfo(result);

        if (loader.panel.giftAdapter != null) {
            loader.panel.giftAdapter.notifyDataSetChanged();
        }

        loader.finishLoad(isFromCache(), getTime());
    }

    @Override
    public final void onFailure(Integer errorCode, String errorMessage) {
        loader.panel.giftLoadPending = false;
        loader.finishLoad(isFromCache(), errorCode, errorMessage);
        // A toast appears only for a live, non-cached response whose error code passes
        // isTokenInvalid and that carries a message.
        if (loader.attached && !isFromCache()) {
            if (isTokenInvalid(errorCode)) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showToast(loader.activity, errorMessage);
                }
            }
        }
    }

}
