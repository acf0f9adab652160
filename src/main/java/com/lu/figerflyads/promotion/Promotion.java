/*
 * Use: create the object with a context, set a listener, then call loadCampaign. It fetches the
 * XML on a new thread through Utils, fills title, message and url, and reports through the
 * listener on that same thread. show() reads those fields, so it belongs after onPromotionLoaded.
 */
package com.lu.figerflyads.promotion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lu.figerflyads.utils.Utils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.io.StringReader;

/**
 * 自家应用推广：从活动描述（campaign xml）读出要推广的应用，以对话框显示，确定后打开下载地址。
 * 描述的格式：&lt;campaign&gt;&lt;title/&gt;&lt;message/&gt;&lt;url/&gt;&lt;/campaign&gt;
 */
public class Promotion {

	public interface Listener {
		void onPromotionLoaded(Promotion promotion);

		void onPromotionFailedToLoad(Promotion promotion, int errorCode);
	}

	/** 主地址和备用地址都取不到 */
	public static final int ERROR_NETWORK = 1;
	/** 描述为空或无法解析 */
	public static final int ERROR_INVALID_CAMPAIGN = 2;

	private Context context;
	private Listener listener;
	private int type;// 显示方式，1 为对话框（调用者只用这一种）
	private String title;
	private String message;
	private String url;

	public Promotion(Context context) {
		this.context = context;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 在后台线程读取活动描述，结果由 Listener 通知（不在界面线程）
	 */
	public void loadCampaign(final String campaignUrl, final String campaignUrlBack) {
		new Thread() {
			@Override
			public void run() {
				String content;
				InputStream inputStream = null;
				try {
					// Any exception while fetching or reading ends the load with ERROR_NETWORK,
					// before parsing starts.
					inputStream = Utils.getHttpInputStream(campaignUrl, campaignUrlBack);
					content = Utils.getInputStreamContent(inputStream);
				} catch (Exception e) {
					e.printStackTrace();
					failed(ERROR_NETWORK);
					return;
				} finally {
					Utils.closeInputStream(inputStream);
				}
				try {
					// A parse error is only printed. Fields read before the error are kept, and
					// the check below decides the outcome.
					parseCampaign(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// title and url are required, while message may be missing. For example, a
				// campaign with only title and message fails with ERROR_INVALID_CAMPAIGN. The
				// fields are not cleared between loads, so values from an earlier load on the same
				// object count here too.
				if (title == null || url == null) {
					failed(ERROR_INVALID_CAMPAIGN);
				} else if (listener != null) {
					listener.onPromotionLoaded(Promotion.this);
				}
			}
		}.start();
	}

	private void failed(int errorCode) {
		if (listener != null) {
			listener.onPromotionFailedToLoad(this, errorCode);
		}
	}

	private void parseCampaign(String xml) throws Exception {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader(xml));
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("title".equals(name)) {
					// nextText returns the element's text and throws when the element holds nested
					// tags, which ends parsing. If a tag repeats, its last value wins.
					title = parser.nextText();
				} else if ("message".equals(name)) {
					message = parser.nextText();
				} else if ("url".equals(name)) {
					url = parser.nextText();
				}
			}
		}
	}

	/** 显示已读取的推广，在界面线程调用 */
	public void show() {
		// context must be able to host a dialog window, such as an activity.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no app that can open url, startActivity throws
						// ActivityNotFoundException from this click.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
