/*
 * Turns a player snapshot into image share content. onCaptured builds it from the dialog's current
 * share URL, the logo and nickname in the room info's mmInfo, the bitmap and LiveRoomHelper's
 * share description. It then sends that content to the host's ShareHelper inside an
 * android.os.Message.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.graphics.Bitmap;
import android.os.Message;

import com.zaltatro.fanxing.core.common.share.ShareContentBuilder;
import com.zaltatro.fanxing.core.common.share.SharePlatform;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;

/**
 * 分享图片回调
 */
final class ShareBitmapCallback implements BitmapCallback {

	final ShareDialog owner;
	final SharePlatform shareItem;

	ShareBitmapCallback(ShareDialog owner, SharePlatform shareItem) {
		this.owner = owner;
		this.shareItem = shareItem;
	}

	@Override
	public void onCaptured(Bitmap bitmap) {
		Message msg = new Message();
		msg.obj =
				ShareContentBuilder.buildImageContent(this.owner.getShareUrl(),
						LiveRoomHelper.getRoomInfo().mmInfo.userLogo, bitmap,
						LiveRoomHelper.getRoomInfo().mmInfo.nickName, LiveRoomHelper.getShareDescription());
		this.owner.host.getShareHelper().sendMessage(msg);
	}
}
