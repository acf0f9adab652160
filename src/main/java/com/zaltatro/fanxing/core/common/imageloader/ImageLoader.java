/*
 * Loads images by URL on a pool of three threads and keeps them in an in-memory cache of 32
 * entries. displayImage shows the default resource, tags the view with the URL's hash, and sets
 * the bitmap only if the tag still matches when the bitmap arrives; loadImage fetches without a
 * view and reports success or failure to a listener. Downloaded results are posted to the main
 * thread, but cache hits are delivered at once on the caller's thread.
 */
package com.zaltatro.fanxing.core.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：先显示默认图，后台下载解码后放到ImageView上（已换成别的地址的视图不再设置），内存中缓存
 */
public final class ImageLoader {

	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * An LruCache with no sizeOf override counts entries, so 32 bitmaps fit whatever their size.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<>(32);

	/**
	 * 创建后即可加载
	 */
	public boolean isReady() {
		return true;
	}

	public void displayImage(String url, ImageView imageView, int defaultRes) {
		displayImage(url, imageView, defaultRes, null);
	}

	public void displayImage(final String url, final ImageView imageView, int defaultRes,
			final BitmapLoadCallback callback) {
		if (defaultRes != 0) {
			imageView.setImageResource(defaultRes);
		}
		// the url rides on a keyed tag: the view's own tag stays its owner's
		imageView.setTag(R.id.fx_image_loader_url, TextUtils.isEmpty(url) ? null : url.hashCode());
		// The tag has already been cleared above, so a download still pending for an earlier URL
		// will not overwrite this view's default image.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Bitmap cached = cache.get(url);
		if (cached != null) {
			show(url, imageView, cached, callback);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				// A failed download is silent: the default image stays and the callback never
				// runs.
				if (bitmap != null) {
					cache.put(url, bitmap);
					handler.post(new Runnable() {
						@Override
						public void run() {
							show(url, imageView, bitmap, callback);
						}
					});
				}
			}
		});
	}

	/**
	 * 只加载图片，结果交给listener（没有视图）
	 */
	public void loadImage(final String url, final ImageLoadListener listener) {
		// Unlike displayImage, an empty URL still reaches the listener, as onLoadFailed posted to
		// the main thread.
		Bitmap cached = TextUtils.isEmpty(url) ? null : cache.get(url);
		if (cached != null) {
			listener.onLoadComplete(null, cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = TextUtils.isEmpty(url) ? null : load(url);
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							listener.onLoadComplete(null, bitmap);
						} else {
							listener.onLoadFailed();
						}
					}
				});
			}
		});
	}

	private static void show(String url, ImageView imageView, Bitmap bitmap, BitmapLoadCallback callback) {
		// Boxing the hash lets equals compare it with the Integer tag; a null tag or another URL's
		// hash fails the check, so a reused view keeps its newer image.
		if (Integer.valueOf(url.hashCode()).equals(imageView.getTag(R.id.fx_image_loader_url))) {
			imageView.setImageBitmap(bitmap);
			if (callback != null) {
				callback.onLoadComplete(imageView, bitmap);
			}
		}
	}

	private static Bitmap load(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// An HTTP error status makes getInputStream throw and undecodable data makes
			// decodeStream return null; both give a null result, and the connection is
			// disconnected in every case.
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
