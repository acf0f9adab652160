package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.protocol.share.ShortUrlCallback;

// 分享链接转换短链接回调
final class ShareUrlCallback implements ShortUrlCallback {

	final ShareDialog owner;

	ShareUrlCallback(ShareDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String url) {
		// Only success is handled; once stored, the short URL replaces the long one in
		// getShareUrl.
		owner.loadingShortUrl = false;
		owner.shortUrl = url;
	}

}
