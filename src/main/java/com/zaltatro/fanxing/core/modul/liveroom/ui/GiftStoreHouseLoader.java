/*
 * Loads the logged-in user's storehouse gifts through PersonalStorageProtocol and
 * StorehouseListCallback, and asks for a login when the page resumes without a session.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.ui.PageLoadDelegate;
import com.zaltatro.fanxing.core.protocol.liveroom.PersonalStorageProtocol;

/*package*/ final class GiftStoreHouseLoader extends PageLoadDelegate {
	
	final GiftStorePanel panel;
	
	public GiftStoreHouseLoader(GiftStorePanel panel, BaseActivity activity) {
		super(activity, true, false);
		this.panel = panel;
	}

	@Override
    protected final void loadData(boolean isRefresh) {
        // Without a login no request is made: the pending flag is cleared and the not-logged-in
        // message is shown as the error.
        if (!UserSession.isLogin()) {
            panel.storehouseLoadPending = false;
            showError(activity.getString(R.string.fx_liveroom_gift_storehouse_not_login));
        } else {
            new PersonalStorageProtocol(activity).requestPersonalStorage(isRefresh,
                    UserSession.getUserId(), new StorehouseListCallback(this));
        }
    }

    @Override
    protected final boolean isDataEmpty() {
        // Empty when the controller has no storehouse pages.
        return panel.giftController.getStoreHousePageCount() <= 0;
    }
    
    @Override
    public final void onResumePage() {
        super.onResumePage();

        // After the base resume handling, a logged-out user is asked to log in through the panel's
        // host.
        if (!UserSession.isLogin()) {
            panel.host.requestLogin();
        }
    }
}
