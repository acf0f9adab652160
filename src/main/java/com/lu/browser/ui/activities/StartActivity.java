/*
 * The site list lives in the static CommonSiteConstant.commonSiteList, which the adapter, the item
 * clicks and the loader thread all share. onCreate fills it from the saved XML only while it is
 * still null, and then always calls loadSites. The loader tries each home list address in order
 * and stops at the first one that is fetched and parsed. It saves that text, then downloads the
 * icons as files numbered by list position. Only after that does it publish the new list and
 * refresh the grid on the UI thread.
 */
package com.lu.browser.ui.activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.browser.AppConstant.CommonSiteConstant;
import com.lu.browser.R;
import com.lu.browser.model.CommonSiteEntity;
import com.lu.downloadapp.utils.NetworkUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The browser's start screen: a grid of the common sites of the user's language. The list comes
 * from the home list of that language (the backup address when the first fails), is kept in
 * BROWSER_XML_NAME for the next start and its icons under ICON_PATH. A site opens in the WebView
 * below the grid.
 */
public class StartActivity extends Activity {
	private GridView gridView;
	private WebView mWebView;
	private RelativeLayout netInfoLayout;
	private SiteAdapter adapter;
	/**
	 * The main and backup home list addresses, tried in this order.
	 */
	private String[] homeUrls;
	/**
	 * The icon folder of the chosen language under the app's private files. Icon files in it are
	 * named by list position.
	 */
	private File iconDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.browser_start);

		// chooseLanguage also sets the static ICON_PATH, so it has to run before iconDir is built
		// on the next line.
		homeUrls = chooseLanguage(Locale.getDefault());
		iconDir = new File(getFilesDir(), CommonSiteConstant.ICON_PATH);

		mWebView = (WebView) findViewById(R.id.webkit);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView rather than handing them
		// to another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setVisibility(View.GONE);

		netInfoLayout = (RelativeLayout) findViewById(R.id.netInfoLayout);
		netInfoLayout.setVisibility(View.GONE);
		findViewById(R.id.noNetButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry: when connected, hide the panel and fetch again; otherwise take the user
				// to the network settings.
				if (NetworkUtils.isNetworkConnected(StartActivity.this)) {
					netInfoLayout.setVisibility(View.GONE);
					loadSites();
				} else {
					NetworkUtils.connectNetworkDirect(StartActivity.this);
				}
			}
		});

		gridView = (GridView) findViewById(R.id.gridView);
		adapter = new SiteAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				gridView.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				// position indexes the shared list directly, so it relies on the grid showing the
				// list the adapter counts.
				mWebView.loadUrl(CommonSiteConstant.commonSiteList.get(position).getUrl());
			}
		});

		// The list kept from the last start shows at once; a fresh one replaces it when it comes.
		File saved = getFileStreamPath(CommonSiteConstant.BROWSER_XML_NAME);
		// Skips the file when a list is already in memory, for example from an earlier start in
		// the same process. A damaged file is printed and ignored, which leaves the list null.
		if (CommonSiteConstant.commonSiteList == null && saved.exists()) {
			try {
				CommonSiteConstant.commonSiteList = parse(new String(read(new FileInputStream(saved)), "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		loadSites();
	}

	/** Picks the home list addresses and the icon folder of the locale's language. */
	private static String[] chooseLanguage(Locale loc) {
		// A null locale counts as an empty language and falls through to English. For example,
		// zh-CN takes the mainland branch; zh-TW, zh-HK or plain zh take the second branch; pt-BR
		// is Portuguese; an unlisted language such as nl gets English.
		String lang = loc == null ? "" : loc.getLanguage();
		if (lang.equals("zh") && "CN".equals(loc.getCountry())) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_ZHCN;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_ZHCN, CommonSiteConstant.BROWSER_XML_URL_ZHCN_BACK };
		} else if (lang.equals("zh")) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_ZHTW;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_ZHTW, CommonSiteConstant.BROWSER_XML_URL_ZHTW_BACK };
		} else if (lang.equals("ja")) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_JA;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_JA, CommonSiteConstant.BROWSER_XML_URL_JA_BACK };
		} else if (lang.equals("ko")) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_KO;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_KO, CommonSiteConstant.BROWSER_XML_URL_KO_BACK };
		} else if (lang.equals("es")) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_ES;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_ES, CommonSiteConstant.BROWSER_XML_URL_ES_BACK };
		} else if (lang.equals("pt")) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_PT;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_PT, CommonSiteConstant.BROWSER_XML_URL_PT_BACK };
		} else if (lang.equals("fr")) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_FR;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_FR, CommonSiteConstant.BROWSER_XML_URL_FR_BACK };
		} else if (lang.equals("de")) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_DE;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_DE, CommonSiteConstant.BROWSER_XML_URL_DE_BACK };
		} else if (lang.equals("it")) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_IT;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_IT, CommonSiteConstant.BROWSER_XML_URL_IT_BACK };
		} else if (lang.equals("ru")) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_RU;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_RU, CommonSiteConstant.BROWSER_XML_URL_RU_BACK };
		} else if (lang.equals("ar")) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_AR;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_AR, CommonSiteConstant.BROWSER_XML_URL_AR_BACK };
		} else if (lang.equals("tr")) {
			CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_TR;
			return new String[] { CommonSiteConstant.BROWSER_XML_URL_TR, CommonSiteConstant.BROWSER_XML_URL_TR_BACK };
		}
		CommonSiteConstant.ICON_PATH = CommonSiteConstant.ICON_PATH_EN;
		return new String[] { CommonSiteConstant.BROWSER_XML_URL_EN, CommonSiteConstant.BROWSER_XML_URL_EN_BACK };
	}

	/**
	 * Fetches the home list and its icons off the UI thread. When offline or neither address
	 * answers, and no list is kept, the offline panel shows.
	 */
	private void loadSites() {
		// Offline with a list already in memory, the grid keeps showing it. The panel appears only
		// when there is no list, and no thread is started.
		if (!NetworkUtils.isNetworkConnected(this)) {
			if (CommonSiteConstant.commonSiteList == null) {
				netInfoLayout.setVisibility(View.VISIBLE);
			}
			return;
		}
		new Thread() {
			public void run() {
				List<CommonSiteEntity> sites = null;
				// The main address is tried first. An exception at any step (connect, HTTP status,
				// parse or save) moves on to the backup, and a full success breaks out of the
				// loop.
				for (String url : homeUrls) {
					try {
						String xml = new String(read(open(url)), "UTF-8");
						sites = parse(xml);
						// The raw text is saved only after it has parsed, so a malformed reply
						// never replaces the kept file.
						FileOutputStream out = openFileOutput(CommonSiteConstant.BROWSER_XML_NAME, MODE_PRIVATE);
						try {
							out.write(xml.getBytes("UTF-8"));
						} finally {
							out.close();
						}
						break;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (sites != null) {
					// Counts the icons saved in this run; with 12 sites and 2 failed icons it ends
					// at 10.
					CommonSiteConstant.commonSiteIconDownNum = 0;
					iconDir.mkdirs();
					for (int i = 0; i < sites.size(); i++) {
						try {
							byte[] iconData = read(open(sites.get(i).getIconUrl()));
							// A failed icon download leaves any older file at that position, and
							// getView keeps showing it.
							FileOutputStream out = new FileOutputStream(iconFile(i));
							out.write(iconData);
							out.close();
							CommonSiteConstant.commonSiteIconDownNum++;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The list is published only after every icon has been tried, so the grid
					// switches to the new list with its icons already on disk.
					CommonSiteConstant.commonSiteList = sites;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						// onDestroy sets netInfoLayout to null to mark the activity as gone, and
						// the refresh is then skipped.
						if (netInfoLayout == null) {
							return;
						}
						adapter.notifyDataSetChanged();
						// The panel shows only when neither the saved file nor any address
						// produced a list.
						if (CommonSiteConstant.commonSiteList == null) {
							netInfoLayout.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}.start();
	}

	private File iconFile(int position) {
		return new File(iconDir, CommonSiteConstant.COMMON_ICON_NAME_HEAD + position
				+ CommonSiteConstant.COMMON_ICON_NAME_LAST);
	}

	private static InputStream open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Both limits are 10 seconds: one for connecting, and one for each stalled read, before
		// the caller moves on to the backup.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// Any status other than 200 becomes an exception, so the loop in loadSites tries the next
		// address.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + conn.getResponseCode() + " for " + url);
		}
		return conn.getInputStream();
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies in 4 KB chunks until read returns -1. The stream is closed afterwards, so each
		// call needs a fresh stream.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** Reads the home list: one site element with name, url and icon attributes a site. */
	private static List<CommonSiteEntity> parse(String xml) throws Exception {
		List<CommonSiteEntity> sites = new ArrayList<CommonSiteEntity>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		// site elements are taken at any depth and all other elements are skipped. A missing
		// attribute leaves that field null.
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG && "site".equals(parser.getName())) {
				CommonSiteEntity site = new CommonSiteEntity();
				site.setName(parser.getAttributeValue(null, "name"));
				site.setUrl(parser.getAttributeValue(null, "url"));
				site.setIconUrl(parser.getAttributeValue(null, "icon"));
				sites.add(site);
			}
		}
		return sites;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page's history, then returns from the page to the grid.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.getVisibility() == View.VISIBLE) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				mWebView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
			}
			// Consuming Back here keeps the activity open while a page is showing.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks the activity as destroyed for the loader's UI callback.
		netInfoLayout = null;
	}

	private class SiteAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns zero while no list is loaded, so the grid shows empty instead of failing.
			return CommonSiteConstant.commonSiteList == null ? 0 : CommonSiteConstant.commonSiteList.size();
		}

		@Override
		public Object getItem(int position) {
			return CommonSiteConstant.commonSiteList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.common_site_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.name)).setText(CommonSiteConstant.commonSiteList.get(position).getName());
			ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
			File file = iconFile(position);
			// Falls back to the bundled image when no icon was ever saved for this position.
			if (file.exists()) {
				icon.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
			} else {
				icon.setImageResource(R.drawable.browser);
			}
			return convertView;
		}
	}
}
