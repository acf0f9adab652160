/*
 * Handles a tap on one share platform, only when ClickHelper allows it, and then closes the share
 * panel. Type 10 shares the dialog's current URL as link content at once. Every other type shows a
 * loading dialog, schedules its dismissal after 5 seconds and requests a player snapshot.
 * ShareBitmapCallback turns that snapshot into image content.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.common.share.ShareContentBuilder;
import com.zaltatro.fanxing.core.common.share.SharePlatform;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;

final class ShareItemClickListener implements View.OnClickListener {

	final ShareDialog owner;
	final SharePlatform shareItem;

	ShareItemClickListener(ShareDialog owner, SharePlatform shareItem) {
		this.owner =owner;
		this.shareItem =shareItem;
	}

	@Override
	public void onClick(View v) {

		if (ClickHelper.isClickAllowed()) {
			Message msg = new Message();
			if (this.shareItem.getType() == 10) {
				msg.obj = ShareContentBuilder.buildLinkContent(this.owner.getShareUrl());
				this.owner.host.getShareHelper().sendMessage(msg);
			} else {
				// 截图方式
				if (this.owner.loadingDialog != null && !this.owner.loadingDialog.isShowing()) {
					this.owner.loadingDialog.show();
				} else {
					this.owner.loadingDialog = DialogUtils.showLoadingDialog(this.owner.activity, R.string.fx_liveroom_share_loading);
				}
				// 5秒后自动取消加载窗口
				new Handler().postDelayed(new DismissLoadingRunnable(this.owner), 5000L);

				this.owner.host.getPlayer().requestSnapshot(new ShareBitmapCallback(this.owner,this.shareItem));

			}
			this.owner.dismissDialog();
		}

	}
}
