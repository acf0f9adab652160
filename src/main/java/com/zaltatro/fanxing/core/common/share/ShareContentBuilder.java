/*
 * Builds ACTION_SEND intents: plain text with a link, or the same text plus a screenshot saved to
 * the media store.
 */
package com.zaltatro.fanxing.core.common.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zaltatro.fanxing.core.common.base.AppNavigator;

/**
 * 分享内容：发给其他应用的 ACTION_SEND
 */
public final class ShareContentBuilder {

	/**
	 * 只分享链接
	 */
	public static Intent buildLinkContent(String url) {
		return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
	}

	/**
	 * 分享截图与说明；截不到图或存不下时只分享说明与链接
	 */
	public static Intent buildImageContent(String url, String userLogo, Bitmap bitmap, String nickName, String description) {
		// The text is the description, a space, then the URL, so "Live now" with url u gives "Live
		// now u"; the nickname goes in as the subject.
		Intent intent = buildLinkContent(description + " " + url).putExtra(Intent.EXTRA_SUBJECT, nickName);
		String image = bitmap == null ? null
				: MediaStore.Images.Media.insertImage(AppNavigator.getApplication().getContentResolver(), bitmap, nickName, description);
		// insertImage returns null when saving fails, and then the intent stays text/plain with no
		// stream.
		if (image != null) {
			intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
		}
		return intent;
	}
}
