package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.WeekStarIntroEntity;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

final class WeekStarIntroCallback extends ObjectProtocol {
	final LiveRoomWeekStarIntroduceActivity activity;

    WeekStarIntroCallback(LiveRoomWeekStarIntroduceActivity activity) {
        this.activity = activity;
    }

    /**
     * With no network this acts as a failure with no message: no toast, and cached data triggers a
     * reload.
     */
    @Override
	public final Class getEntityClass() {
        return WeekStarIntroEntity.class;
    }

    @Override
	public final void onNoNetwork() {
        onFailure(null, null);
    }

	@Override
	public final void deliverItem(ProtocolEntity item) {
        WeekStarIntroEntity dataEntity = (WeekStarIntroEntity) item;
        if (dataEntity != null) {
            LiveRoomWeekStarIntroduceActivity.showIntro(activity, dataEntity);
        }
        // Stale cached data is still shown first, then replaced by the reload.
        long nowTime = System.currentTimeMillis();
        // cached data older than two hours is reloaded
        if (isFromCache() && nowTime - getTime() >= 7200000L) {
            LiveRoomWeekStarIntroduceActivity.reloadWeekStarInfo(activity, true);
        }
	}

    @Override
    public final void onFailure(Integer messageId, String errorMsg) {
        // A failure on cached data retries with loadWeekStarInfo(true) instead of showing a toast.
        if (isFromCache()) {
            LiveRoomWeekStarIntroduceActivity.reloadWeekStarInfo(activity, true);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.show(activity, errorMsg);
        }
    }
}
