/*
 * Stores the shortened URL in ShareDialog.shortUrl and clears loadingShortUrl, so later
 * getShareUrl calls return the short form.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

// 分享链接转换短链接回调
final class ShareUrlCallback implements com.zaltatro.fanxing.core.protocol.share.ShareUrlCallback {

	final ShareDialog owner;

	ShareUrlCallback(ShareDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String url) {
		owner.loadingShortUrl = false;
		owner.shortUrl = url;
	}

}
