/*
 * Runs the app's home screen. On launch it either hands off to a finished silent update or builds
 * the menu UI. While building the menu it applies values from a push-notification payload and
 * counts launches in the "pref" preferences to decide when to show an interstitial or house-ad
 * promotion. It also registers push, banner ads and connectivity listeners. The buttons open the
 * barcode scanner, a locale-dependent live or store link, a recommended-apps wall and the ringtone
 * screen. The locale captured in loc steers most branches, and a push-set ringtone category makes
 * onResume jump to the ringtone screen.
 */
package com.lu.barcodescannerbanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zaltatro.fanxing.core.FanxingManager;
import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;
import com.lu.autoupdate.manager.UpdateManager;
import com.lu.autoupdate.utils.UpdateUtils;
import com.lu.barcodescannerbanner.receiver.BootReceiver;
import com.lu.barcodescannerbanner.utils.Give5StarUtils;
import com.lu.barcodescannerbanner.utils.LanguageUtils;
import com.lu.barcodescannerbanner.utils.ParamUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.receiver.NetworkConnectReceiver;
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.figerflyads.utils.SameApkPkgListUtils;
import com.lu.promotion.Promotion;
import com.lu.recommendapp.activity.RecommendAppActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MainActivity extends Activity {
	/**
	 * Default locale captured once in onCreate; the promotion, push-key and button-label choices
	 * all read it, so a locale change only takes effect on the next onCreate.
	 */
	Locale loc;
	private NetworkConnectReceiver networkConnectReceiver;
	ImageView more_app_red;
	RelativeLayout layout;
	/**
	 * Mirrors the launch counters stored under the same keys in "pref"; onCreate reads them, bases
	 * the ad decision on the old value, then writes back the incremented one.
	 */
	int recCount = 0, updateCheckCount = 0;

	private NetConnectReceiver netConnectReceiver;
	/**
	 * Last known connectivity state; NetConnectReceiver compares against it so ads reload only on
	 * an offline-to-online transition.
	 */
	private boolean networkStateBefore;
	private ProduceAdUtils produceAdUtils;

	Promotion exitPromotion;
	private Button recBtn;
	private Button Scan;
	private Button MyApps;
	private Button MoreApps;
	private UpdateManager updateManager;

	ImageView recBtnNew;

	/**
	 * Kept as a field so the ad listener can reach the instance that finished loading and show it.
	 */
	private InterstitialAd mInterstitialAd;

	/**
	 * Asks the launcher, through the legacy INSTALL_SHORTCUT broadcast, to place a home-screen
	 * icon that opens this activity; onCreate calls it at most once per stored "shortcut" flag.
	 */
	private void addShortcut() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		// 快捷方式的名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		shortcut.putExtra("duplicate", false); // 不允许重复创建

		Intent intent2 = new Intent(Intent.ACTION_MAIN);
		intent2.addCategory(Intent.CATEGORY_LAUNCHER);
		// Same flags a launcher icon uses, so tapping the shortcut brings an existing task forward
		// instead of stacking a new copy.
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent2.setClass(this, getClass());
		// 点击快捷方式的操作
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent2);

		// 快捷方式的图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.
				fromContext(this, R.drawable.logo);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		sendBroadcast(shortcut);// 发送广播
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A failure at any step stops the rest of the setup but is only printed, so the activity
		// stays open with whatever was built so far.
		try {
			super.onCreate(savedInstanceState);
			Intent intent = getIntent();
			// Update hand-off path: when started with the isUpdateManger extra and a silent
			// download has finished, the update is applied and the activity closes without
			// building any UI.
			if (intent != null && intent.getBooleanExtra("isUpdateManger", false) && UpdateManager.isSilienceDownOver()) {
				// This local instance shadows the updateManager field, which stays null.
				UpdateManager updateManager = new UpdateManager(this, getPackageName(), getString(R.string.app_name), R.drawable.logo, null);
				updateManager.update();
				finish();
			} else {
				UpdateUtils.update(this, AppConstant.StaticVairable.urlRecommendUpdate, null, getString(R.string.app_name), R.drawable.logo);
				SameApkPkgListUtils.init(this);

				loc = Locale.getDefault();

				int height;
				Display localDisplay = getWindowManager().getDefaultDisplay();
				height = localDisplay.getHeight();
				// Screens 480 pixels tall or less get the compact layout; both layouts must define
				// the view ids looked up below.
				if (height <= 480) {
					setContentView(R.layout.main_480);
				} else {
					setContentView(R.layout.main);
				}

				BootReceiver.registerReceiver(this);

				SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);

				// Reads the custom JSON of a tapped push notification. Any exception in this
				// block, such as invalid JSON or a non-numeric CATEGORY_INDEX thrown by
				// Integer.parseInt, is caught so startup continues.
				XGPushClickedResult xgPushClickedResult = XGPushManager.onActivityStarted(this);
				try {
					String customContent = xgPushClickedResult.getCustomContent();
					if (!TextUtils.isEmpty(customContent)) {
						JSONObject jobj = new JSONObject(customContent);
						String categoryIndex = jobj.optString("CATEGORY_INDEX");
						String urlRecommendUpdate = jobj.optString("URL_REC_UPD");
						if (!TextUtils.isEmpty(categoryIndex)) {
							// A value other than -1 here makes onResume open the ringtone screen,
							// so a push with CATEGORY_INDEX sends the user straight there.
							com.lu.ringbannermulw.AppConstant.RingtoneList.categoryIndex = Integer.parseInt(categoryIndex);
						}
						if (!TextUtils.isEmpty(urlRecommendUpdate)) {
							// Overrides the update URL for this process, but UpdateUtils.update
							// above has already run with the previous value.
							AppConstant.StaticVairable.urlRecommendUpdate = urlRecommendUpdate;
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				ParamUtils.getParamFromWeb(this);

				// The flag is stored right after the broadcast, so the shortcut is requested only
				// once even if the launcher ignored it.
				if (!sp.getBoolean("shortcut", false)) {
					addShortcut();

					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean("shortcut", true);
					editor.commit();
				}

				Give5StarUtils.showGive5Dialog(this);

				recCount = sp.getInt("recCount", 0);
				updateCheckCount = sp.getInt("updateCheckCount", 0);
				// Uses the count from before this launch. First launch: recCount 0, (0-1)%3 is -1
				// in Java, no ad. Second launch: 1, 0%3 is 0, ad shown. Ads then follow on the
				// fifth, eighth and every third launch after.
				if ((recCount - 1) % 3 == 0) {
					if (loc != null) {
						if (((loc.getLanguage().equals("zh")) && (loc.getCountry().equals("CN")))) {
							// Mainland China users get the house-ad promotion instead of an
							// interstitial.
							ShowLaunchPromotion();
						} else {
							//加载插页式广告
							mInterstitialAd = new InterstitialAd(this);
							mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
							AdRequest.Builder adRequestBuilder_ins = new AdRequest.Builder();

							// The ad is shown as soon as it finishes loading, so it may appear
							// some time after the UI is up.
							mInterstitialAd.setAdListener(new AdListener() {
								@Override
								public void onAdLoaded() {
									if (mInterstitialAd != null) {
										mInterstitialAd.show();
									}
								}

								@Override
								public void onAdClosed() {

								}
							});

							mInterstitialAd.loadAd(adRequestBuilder_ins.build());
						}
					} else {
						//加载插页式广告
						mInterstitialAd = new InterstitialAd(this);
						mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
						AdRequest.Builder adRequestBuilder_ins = new AdRequest.Builder();

						mInterstitialAd.setAdListener(new AdListener() {
							@Override
							public void onAdLoaded() {
								if (mInterstitialAd != null) {
									mInterstitialAd.show();
								}
							}

							@Override
							public void onAdClosed() {

							}
						});

						mInterstitialAd.loadAd(adRequestBuilder_ins.build());
					}
				}

				// The counters are incremented only after the ad decision above, which is what
				// makes the offset in the modulo check necessary.
				SharedPreferences.Editor editor = sp.edit();

				// 获取用户进入主界面的次数
				recCount++;
				updateCheckCount++;
				editor.putInt("recCount", recCount);
				editor.putInt("updateCheckCount", updateCheckCount);

				editor.commit();

				Scan = (Button) findViewById(R.id.barcode_scanner);
				MyApps = (Button) findViewById(R.id.my_app);
				MoreApps = (Button) findViewById(R.id.more_app);

				Scan.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this,
								CaptureActivity.class);
						startActivity(intent);
					}
				});

				/**
				 * 显示女神秀
				 */
				if (isChinaContainsTWUser()) {
					MyApps.setText(R.string.beautiful_girl_live);
				}

				MyApps.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// Re-checked at click time against the same loc, so the label and the
						// action stay consistent.
						if (isChinaContainsTWUser()) {
							// 显示女神秀
							showCompleteVersion();

							FanxingManager.goMainUi(MainActivity.this);
						} else {
							// A remote parameter selects the store: "off" opens the Samsung store
							// page for the recommended package, any other value opens the default
							// market.
							if (ParamUtils.getParamLocal(MainActivity.this, "MARKET_SWITCH").equals("off"))
								CommonUtil.LinkToSamsungAppsProductPage(MainActivity.this, ParamUtils.getParamLocal(MainActivity.this, "REC_APP_PACKAGE_NAME"));
							else
								CommonUtil.LinkToMarket(MainActivity.this, ParamUtils.getParamLocal(MainActivity.this, "REC_APP_PACKAGE_NAME"));
						}
					}
				});

				recBtn = (Button) findViewById(R.id.ringtones);
				recBtnNew = (ImageView) findViewById(R.id.adfree_new);

				if ((loc != null && loc.getLanguage().equals("zh") && loc.getCountry().equals("CN") ||
						loc.getLanguage().equals("ja") || loc.getLanguage().equals("en"))) {

				}

				boolean isLoadNews = false;

				if (isLoadNews && "news".equals(ParamUtils.getParamLocal(this, "THIRD_TAB_SWITCH"))) {
					recBtn.setText(R.string.news_name);
					recBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							recBtnNew.setVisibility(View.GONE);
							MobclickAgent.onEvent(MainActivity.this, "ClickNewsBtn");
							Intent intent = new Intent(MainActivity.this, com.lu.news.MainActivity.class);
							intent.putExtra("adBaiduUnitId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_BAIDU"));
							intent.putExtra("adGoogleUnitId", "YOUR_ADMOB_BANNER_UNIT_ID");
							intent.putExtra("adTengxunAppId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_GDT_APPID"));
							intent.putExtra("adTengxunPosId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_GDT_POSID"));
							intent.putExtra("news_packagename", ParamUtils.getParamLocal(MainActivity.this, "NEWS_PACKAGENAME"));
							intent.putExtra("news_apk_download_url", ParamUtils.getParamLocal(MainActivity.this, "NEWS_APK_DOWNLOAD_URL"));
							intent.putExtra("news_url", ParamUtils.getParamLocal(MainActivity.this, "NEWS_URL"));
							startActivity(intent);
						}
					});
				} else {
					// Guarded because the view id may be absent from the layout chosen by screen
					// height.
					if (recBtn != null) {
						recBtn.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Hides the "new" badge once the user has opened the section.
								recBtnNew.setVisibility(View.GONE);
								MobclickAgent.onEvent(MainActivity.this, "ClickRingtoneBtn");
								Intent intent = new Intent(MainActivity.this, com.lu.ringbannermulw.activites.MainActivity.class);
								startActivity(intent);
							}
						});
					}
				}

				MoreApps.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Looked up at click time; the red dot stays hidden only until the next
						// onCreate rebuilds the layout.
						more_app_red = (ImageView) findViewById(R.id.more_app_red);
						more_app_red.setVisibility(View.GONE);
						MobclickAgent.onEvent(MainActivity.this, "ClickMoreAppsBtn");

						// Static placement name read by the recommend-app module, so it must be
						// set before the activity starts.
						com.lu.recommendapp.AppConstant.AdPlace.AD_INSTALL_SUCCESS_PLACE = "AdWallInstallSuccess";

						Intent intent = new Intent(MainActivity.this, RecommendAppActivity.class);
						intent.putExtra("adBaiduUnitId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_BAIDU"));
						intent.putExtra("adGoogleUnitId", "YOUR_ADMOB_BANNER_UNIT_ID");
						intent.putExtra("adTengxunAppId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_GDT_APPID"));
						intent.putExtra("adTengxunPosId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_GDT_POSID"));
						startActivity(intent);
					}
				});

				layout = (RelativeLayout) findViewById(R.id.mainlayout);
				// Applied after all buttons are configured so every text view under the root
				// layout gets the custom font.
				FontManager.changeFonts(layout, this);

				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

				// Push registration uses a separate access key for mainland China; failures are
				// printed and do not block the ad setup that follows.
				try {
					// 1.获取ApplicationContext
					Context context = getApplicationContext();

					// 2.通过Access ID和Access Key设置信息接入
					if (loc != null && loc.getLanguage().equals("zh") && loc.getCountry().equals("CN")) {
						XGPushConfig.setAccessId(context, 0L);
						XGPushConfig.setAccessKey(context, "YOUR_XG_ACCESS_KEY_CN");
					} else {
						XGPushConfig.setAccessId(context, 0L);
						XGPushConfig.setAccessKey(context, "YOUR_XG_ACCESS_KEY");
					}

					XGPushManager.registerPush(getApplicationContext());
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// 注册网络状态变化广播
				networkConnectReceiver = new NetworkConnectReceiver();
				IntentFilter filter1 = new IntentFilter();
				filter1.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				registerReceiver(networkConnectReceiver, filter1);

				// Seeded before registration so a broadcast reporting the already connected state
				// does not trigger a second ad load.
				networkStateBefore = NetworkUtils.isNetworkConnected(this);

				netConnectReceiver = new NetConnectReceiver();
				// 创建过滤器
				IntentFilter filter2 = new IntentFilter();
				// 过滤器中增加监听类型
				filter2.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				// 动态注册网络变化广播
				registerReceiver(netConnectReceiver, filter2);

				LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout);
				produceAdUtils = new ProduceAdUtils(this, adLayout,
						ParamUtils.getParamLocal(this, "ADID_BANNER_BAIDU"), "YOUR_ADMOB_BANNER_UNIT_ID",
						ParamUtils.getParamLocal(this, "ADID_BANNER_GDT_APPID"),
						ParamUtils.getParamLocal(this, "ADID_BANNER_GDT_POSID")
				);
				// Initial banner load; NetConnectReceiver calls this again after the network comes
				// back.
				produceAdUtils.productAds();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			//umeng analytics
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Runs after every onCreate and each return to this screen, so the ringtone redirect
		// repeats as long as categoryIndex is not -1.
		super.onResume();
		try {
			//umeng analytics
			MobclickAgent.onResume(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			if (com.lu.ringbannermulw.AppConstant.RingtoneList.categoryIndex != -1) {
				Intent intent = new Intent(MainActivity.this, com.lu.ringbannermulw.activites.MainActivity.class);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Receivers already released by the exit dialog were nulled there, so these checks prevent
		// a second unregister, which would throw IllegalArgumentException.
		try {
			if (networkConnectReceiver != null) {
				unregisterReceiver(networkConnectReceiver);
				networkConnectReceiver = null;
			}
			if (netConnectReceiver != null) {
				unregisterReceiver(netConnectReceiver);
				netConnectReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Loads a locale-specific house-ad campaign and shows it when ready; failures are ignored. zh
	 * needs the country to tell CN from TW, the other languages match on language alone, and
	 * anything unmatched or a null loc falls back to the generic feed.
	 */
	void ShowLaunchPromotion() {
		Promotion localPromotion = new Promotion(this);
		localPromotion.setListener(new Promotion.Listener() {
			public void onPromotionFailedToLoad(Promotion paramAnonymousPromotion, int paramAnonymousInt) {
			}

			public void onPromotionLoaded(Promotion paramAnonymousPromotion) {
				// The show call is posted to the UI thread so it works no matter which thread
				// delivers the loaded callback.
				runOnUiThread(new Runnable() {
					public void run() {
						paramAnonymousPromotion.setType(1);
						paramAnonymousPromotion.show();
					}
				});
			}
		});

		if (loc != null) {
			if (((loc.getLanguage().equals("zh")) && (loc.getCountry().equals("CN")))) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_zhcn.xml", "http://www.promo-mirror.example/housead_zhcn.xml");
			} else if (((loc.getLanguage().equals("zh")) && (loc.getCountry().equals("TW")))) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_zhtw.xml", "http://www.promo-mirror.example/housead_zhtw.xml");
			} else if (loc.getLanguage().equals("de")) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_de.xml", "http://www.promo-mirror.example/housead_de.xml");
			} else if (loc.getLanguage().equals("ar")) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_ar.xml", "http://www.promo-mirror.example/housead_ar.xml");
			} else if (loc.getLanguage().equals("es")) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_es.xml", "http://www.promo-mirror.example/housead_es.xml");
			} else if (loc.getLanguage().equals("fr")) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_fr.xml", "http://www.promo-mirror.example/housead_fr.xml");
			} else if (loc.getLanguage().equals("it")) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_it.xml", "http://www.promo-mirror.example/housead_it.xml");
			} else if (loc.getLanguage().equals("ja")) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_ja.xml", "http://www.promo-mirror.example/housead_ja.xml");
			} else if (loc.getLanguage().equals("ko")) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_ko.xml", "http://www.promo-mirror.example/housead_ko.xml");
			} else if (loc.getLanguage().equals("tr")) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_tr.xml", "http://www.promo-mirror.example/housead_tr.xml");
			} else if (loc.getLanguage().equals("pt")) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_pt.xml", "http://www.promo-mirror.example/housead_pt.xml");
			} else if (loc.getLanguage().equals("ru")) {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_ru.xml", "http://www.promo-mirror.example/housead_ru.xml");
			} else {
				localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead.xml", "http://www.promo-mirror.example/housead.xml");
			}
		} else {
			localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead.xml", "http://www.promo-mirror.example/housead.xml");
		}
	}

	/**
	 * Same locale mapping as ShowLaunchPromotion but with the exit feeds. No listener is set, so
	 * the loaded promotion is only stored in exitPromotion.
	 */
	void LoadExitPromotion() {
		exitPromotion = new Promotion(this);

		if (loc != null) {
			if (((loc.getLanguage().equals("zh")) && (loc.getCountry().equals("CN")))) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_zhcn.xml", "http://www.promo-mirror.example/housead_exit_zhcn.xml");
			} else if (((loc.getLanguage().equals("zh")) && (loc.getCountry().equals("TW")))) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_zhtw.xml", "http://www.promo-mirror.example/housead_exit_zhtw.xml");
			} else if (loc.getLanguage().equals("de")) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_de.xml", "http://www.promo-mirror.example/housead_exit_de.xml");
			} else if (loc.getLanguage().equals("ar")) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_ar.xml", "http://www.promo-mirror.example/housead_exit_ar.xml");
			} else if (loc.getLanguage().equals("es")) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_es.xml", "http://www.promo-mirror.example/housead_exit_es.xml");
			} else if (loc.getLanguage().equals("fr")) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_fr.xml", "http://www.promo-mirror.example/housead_exit_fr.xml");
			} else if (loc.getLanguage().equals("it")) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_it.xml", "http://www.promo-mirror.example/housead_exit_it.xml");
			} else if (loc.getLanguage().equals("ja")) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_ja.xml", "http://www.promo-mirror.example/housead_exit_ja.xml");
			} else if (loc.getLanguage().equals("ko")) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_ko.xml", "http://www.promo-mirror.example/housead_exit_ko.xml");
			} else if (loc.getLanguage().equals("tr")) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_tr.xml", "http://www.promo-mirror.example/housead_exit_tr.xml");
			} else if (loc.getLanguage().equals("pt")) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_pt.xml", "http://www.promo-mirror.example/housead_exit_pt.xml");
			} else if (loc.getLanguage().equals("ru")) {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit_ru.xml", "http://www.promo-mirror.example/housead_exit_ru.xml");
			} else {
				exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit.xml", "http://www.promo-mirror.example/housead_exit.xml");
			}
		} else {
			exitPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/housead_exit.xml", "http://www.promo-mirror.example/housead_exit.xml");
		}
	}

	@Override
	public void onBackPressed() {
		// Back never exits directly; the user must confirm, and cancel just dismisses the dialog.
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(
				R.string.confirm_exit).setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							UpdateUtils.createNotification();
							// Cleared so the static update URL, possibly set by a push, does not
							// carry over if the process survives.
							AppConstant.StaticVairable.urlRecommendUpdate = null;

							// 销毁receiver
							unregisterReceiver(networkConnectReceiver);
							// Nulled so onDestroy skips these receivers instead of unregistering
							// them twice.
							networkConnectReceiver = null;
							unregisterReceiver(netConnectReceiver);
							netConnectReceiver = null;

							BootReceiver.unRegisterReceiver(MainActivity.this);

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Outside the try so the activity closes even if a cleanup step threw.
						finish();
					}
				}).setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();

		dialog.show();
	}

	/**
	 * Reloads the banner only when connectivity goes from down to up; repeated "connected"
	 * broadcasts are ignored until a disconnect resets networkStateBefore.
	 */
	private class NetConnectReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 仅在网络从不可用变为可用时重新加载广告
			if (NetworkUtils.isNetworkConnected(context) && (!networkStateBefore)) {
				networkStateBefore = true;
				produceAdUtils.productAds();
			} else if (!NetworkUtils.isNetworkConnected(context)) {
				networkStateBefore = false;
			}
		}
	}

	/**
	 * Counts visits to the live feature under its own preference key. From the second visit on, if
	 * that app package is not installed, it loads a promotion for mainland or Taiwan users; other
	 * Chinese locales load nothing.
	 */
	private void showCompleteVersion() {
		SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
		int openBeautifulCount = sp.getInt("showCompleteVersionCount", 0);

		SharedPreferences.Editor editor = sp.edit();
		openBeautifulCount++;
		editor.putInt("showCompleteVersionCount", openBeautifulCount);
		editor.commit();

		// The counter is incremented and saved first, so the first visit (count 1) never shows a
		// promotion.
		if (openBeautifulCount > 1) {
			if (SameApkPkgListUtils.isAppInstalled(this, "com.zaltatro.fanxing") == false) {
				Promotion localPromotion = new Promotion(this);
				localPromotion.setListener(new Promotion.Listener() {
					public void onPromotionFailedToLoad(Promotion paramAnonymousPromotion, int paramAnonymousInt) {
					}

					public void onPromotionLoaded(Promotion paramAnonymousPromotion) {
						runOnUiThread(new Runnable() {
							public void run() {
								paramAnonymousPromotion.setType(1);
								paramAnonymousPromotion.show();
							}
						});
					}
				});

				if (LanguageUtils.isChinaMainlandUser()) {
					localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/meinvxiu_cn.xml", "http://www.promo-mirror.example/meinvxiu_cn.xml");
				} else if (LanguageUtils.isChinaTWUser()) {
					localPromotion.loadCampaign("http://www.promo-cdn.example/backgrounds/meinvxiu_tw.xml", "http://www.promo-mirror.example/meinvxiu_tw.xml");
				}
			}
		}
	}

	private boolean isChinaMainlandUser() {
		return ((loc != null) && (loc.getLanguage().equals("zh")) && (loc.getCountry().equals("CN")));
	}

	/**
	 * True for every zh locale, including countries other than CN and TW; a null loc yields false.
	 */
	private boolean isChinaContainsTWUser() {
		return (loc != null) && (loc.getLanguage().equals("zh"));
	}

	/**
	 * Offers a live-feature shortcut on every third call (counts 3, 6, 9 after incrementing), and
	 * only when no launcher entry with that title is found.
	 */
	private void showShortCutDialog() {
		SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
		int openBeautifulCount = sp.getInt("openBeautifulCount", 0);

		SharedPreferences.Editor editor = sp.edit();
		openBeautifulCount++;
		editor.putInt("openBeautifulCount", openBeautifulCount);
		editor.commit();

		if (hasShortcut() == false && openBeautifulCount % 3 == 0) {
			// Not cancelable, so the user must choose yes or no.
			new AlertDialog.Builder(this).setMessage(R.string.create_beautiful_shortcut)
					.setCancelable(false)
					.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							addBeautifulGirlLiveShortcut();
						}
					}).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			}).show();
		}
	}

	private void addBeautifulGirlLiveShortcut() {
		try {
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

			// 快捷方式的名称
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.beautiful_girl_live));
			shortcut.putExtra("duplicate", false); // 不允许重复创建

			// The shortcut targets FanxingActivity explicitly via setClass, so the custom action
			// string is not used to resolve it.
			Intent intent2 = new Intent("intent.action.FanxingActivity");
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent2.setClass(this, FanxingActivity.class);
			// 点击快捷方式的操作
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent2);

			// 快捷方式的图标
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this,
					R.drawable.ic_beautiful_girl_live);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

			sendBroadcast(shortcut);// 发送广播
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries the launcher's favorites for a shortcut titled with the beautiful girl live name.
	 */
	private boolean hasShortcut() {
		// Stays false on any exception or empty result, so a failed lookup counts as no shortcut
		// and the dialog may still appear.
		boolean hasShortCut = false;

		try {
			// The launcher's favorites provider authority differs between launchers, so it is
			// found by the permission that guards it.
			String AUTHORITY = getAuthorityFromPermission("com.android.launcher.permission.READ_SETTINGS");

			ContentResolver resolver = getContentResolver();
			Cursor cursor = resolver
					.query(Uri.parse("content://" + AUTHORITY + "/favorites?notify=true"),
							null, "title=?", new String[]{getString(R.string.beautiful_girl_live).trim()}, null);
			if (cursor != null && cursor.moveToFirst()) {
				hasShortCut = true;
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hasShortCut;
	}

	/**
	 * Scans the providers of every installed package and returns the authority of the first one
	 * whose read or write permission equals the given one. It returns null for a null argument,
	 * when no provider matches, or when the scan throws.
	 */
	private String getAuthorityFromPermission(String permission) {
		try {
			if (permission == null)
				return null;
			List<PackageInfo> packInfos = getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
			if (packInfos != null) {
				for (PackageInfo info : packInfos) {
					ProviderInfo[] providers = info.providers;
					if (providers != null) {
						for (ProviderInfo provider : info.providers) {

							// The read permission is tested before the write permission for each
							// provider, and the scan stops at the first hit of either, so package
							// order decides which authority wins.
							if (permission.equals(provider.readPermission)) {
								return provider.authority;
							}

							if (permission.equals(provider.writePermission)) {
								return provider.authority;
							}

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
