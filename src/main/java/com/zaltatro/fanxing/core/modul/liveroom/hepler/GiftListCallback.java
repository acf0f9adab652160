/*
 * Receives the gift resource list requested by GiftResCache and rebuilds the cache's id map and
 * list from it. Only gifts with a non-empty adtEffect are kept, and onFinish clears the cache's
 * loading flag. Data served from a cache triggers a network reload after a failure or when it is
 * too old.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftResInfoEntity;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.ArrayList;
import java.util.List;

final class GiftListCallback extends ListProtocol<GiftResInfoEntity> {
	final GiftResCache owner;
	GiftListCallback(final GiftResCache owner) {
		this.owner = owner;
	}

	@Override
	public final void onNoNetwork() {
	}

	@Override
	public final void onFailure(final Integer code, final String message) {
		if (isFromCache()) owner.requestGifts(true);
	}

	@Override
	public final void deliverList(final List<GiftResInfoEntity> list) {
		// Fresh containers replace the old ones, so code still holding the earlier map or list
		// keeps seeing its old contents.
		owner.giftsById = new SparseArray<GiftResInfoEntity>();
		owner.giftList = new ArrayList<GiftResInfoEntity>();

		for (final GiftResInfoEntity gift : list) {
			if (!TextUtils.isEmpty(gift.adtEffect)) {
				owner.giftsById.put(gift.id, gift);
				owner.giftList.add(gift);
			}
		}

		// 86400000 ms is 24 hours; e.g. a cached copy 25 hours old triggers requestGifts(true).
		if (isFromCache() && System.currentTimeMillis() - getTime() > 86400000) owner.requestGifts(true);
	}

    @Override
    public final void onFinish() {
        owner.loading = false;
    }
}
