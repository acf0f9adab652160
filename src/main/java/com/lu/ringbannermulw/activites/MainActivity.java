/*
 * Hosts the main screen: a swipeable pager of tab fragments with a matching row of text tabs, an
 * ad banner, and top-bar shortcuts to search, more apps and a shopping page. onCreate starts
 * background fetches first. createMainActivity then counts launches, builds ads, registers
 * broadcast receivers, and wires the pager and its tabs. The default locale, read once into loc,
 * decides which tabs, buttons and promotions exist, so every later locale check must agree with
 * the fragment list built from it. Tab clicks move the pager and the page-change listener restyles
 * the tabs. Receivers stop playback on home or screen-off and reload ads when the network returns;
 * back or destruction unregisters them.
 */
package com.lu.ringbannermulw.activites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.lu.barcodescannerbanner.R;
import com.lu.barcodescannerbanner.utils.ParamUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.receiver.NetworkConnectReceiver;
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.figerflyads.utils.SameApkPkgListUtils;
import com.lu.promotion.Promotion;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.activity.RecommendAppActivity;
import com.lu.ringbannermulw.AppConstant.RecommendApp;
import com.lu.ringbannermulw.AppConstant.RingtoneList;
import com.lu.ringbannermulw.adpters.FixedSpeedScroller;
import com.lu.ringbannermulw.adpters.MyAdapter;
import com.lu.ringbannermulw.entities.TabRecommendAppEntity;
import com.lu.ringbannermulw.fragment.CategoriesFragment;
import com.lu.ringbannermulw.fragment.ColorRingToneFragment;
import com.lu.ringbannermulw.fragment.RecommendAppFragment;
import com.lu.ringbannermulw.fragment.RingtoneListFragment;
import com.lu.ringbannermulw.notification.PlayNotification;
import com.lu.ringbannermulw.receiver.BootReceiver;
import com.lu.ringbannermulw.receiver.NotifiBtnClickReceiver;
import com.lu.ringbannermulw.service.RingtonePlayService;
import com.lu.ringbannermulw.utils.FontUtils;
import com.lu.ringbannermulw.utils.GetRecommendAppThread;
import com.lu.ringbannermulw.utils.GetRingtoneListThread;
import com.lu.ringbannermulw.utils.RingtoneDownUtils;
import com.lu.taobao.ShowWeb;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnClickListener so all tab TextViews share the single onClick below, which maps view
 * ids to pager positions.
 */
public class MainActivity extends FragmentActivity implements OnClickListener {
	Context context = null;
	private ViewPager pager = null;
	/**
	 * Pages in pager order: 0 categories, 1 featured, 2 recent, 3 color tones or popular, and 4
	 * recommended apps for mainland China only, so its size is 5 or 4. The adapter and the tab
	 * indices in onClick and onPageSelected depend on this order.
	 */
	List<Fragment> fragmentList;
	RingtoneListFragment featuredFragment;
	RingtoneListFragment recentFragment;
	RingtoneListFragment popularFragment;
	ColorRingToneFragment colorRingToneFragment;
	CategoriesFragment categoriesFragment;
	RecommendAppFragment recommendAppFragment;
	/** 正在使用的tab */
	int currenttab = -1;
	/** 滚动区域 */
	HorizontalScrollView scrollview;

	TextView categoriesButton;
	TextView featuredButton;
	TextView popularButton;
	/**
	 * Looked up only for mainland China users, like recommendAppButton, and null otherwise.
	 * popularButton is the reverse, so every use sits behind the same locale check.
	 */
	TextView colorRingToneButton;
	public TextView recommendAppButton;
	TextView recentButton;
	/** 当前选中tab下方的线 */
	View line;
	/** 当前选中tab下方的线的参数 */
	private LayoutParams layoutParams;
	
	/**
	 * Captured once at the start of createMainActivity; the locale helpers read it and return
	 * false while it is still null.
	 */
	Locale loc;
	private NetConnectReceiver netConnectReceiver;
	private NetworkConnectReceiver networkConnectReceiver;
	/**
	 * Seeded at creation, then compared and updated by NetConnectReceiver on each connectivity
	 * broadcast.
	 */
	private boolean networkStateBefore;

	/**
	 * Fills adLayout with a banner; productAds runs once at creation and again on reconnect.
	 */
	private ProduceAdUtils produceAdUtils;
	
	LinearLayout adLayout;
	AdView baiduAdView;
	
	private NotifiBtnClickReceiver onClickReceiver;

	// 按HOME键时停止播放（大陆用户除外）
	private final BroadcastReceiver homePressReceiver = new BroadcastReceiver() {
		// Extra carried by ACTION_CLOSE_SYSTEM_DIALOGS; the value "homekey" separates a home press
		// from the other reasons the system sends.
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY) && !isChinaMainlandUser()) {
					// Stops the service, resets the list row that was playing and clears the
					// current ringtone's playing flag, so the list and the shared ringtone state
					// agree after the stop.
					RingtonePlayService.stop();
					MyAdapter.setHolderBeforePause();
					if (RingtoneDownUtils.myRingtone != null) {
						RingtoneDownUtils.myRingtone.setPlaying(false);
					}
				}
			}
		}
	};

	// 锁屏时停止播放（大陆用户除外）
	private final BroadcastReceiver powerKeyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Constant-first equals keeps this false rather than throwing when the action is null.
			if (Intent.ACTION_SCREEN_OFF.equals(action) && !isChinaMainlandUser()) {
				// Same stop sequence as the home-key receiver.
				RingtonePlayService.stop();
				MyAdapter.setHolderBeforePause();
				if (RingtoneDownUtils.myRingtone != null) {
					RingtoneDownUtils.myRingtone.setPlaying(false);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ringtone_main);
		// Starts the background fetches before any views are wired; their results are not awaited.
		getStartParams();
		createMainActivity(savedInstanceState);
	}
	
	private void createMainActivity(Bundle savedInstanceState) {
		// Must come first, because every locale helper called later in this method reads loc.
		loc = Locale.getDefault();
		// 注册开机广播
		BootReceiver.registerReceiver(this);
		
		// 统计的使用次数
		SharedPreferences sp = getSharedPreferences("pref", MODE_PRIVATE);
		// The default of 1 means the first launch reads 1 and stores 2. The third launch reads 3,
		// so the promotion shows on launches 3, 6, 9 and so on, provided no ringtone app is
		// installed. The count is written back whether or not it shows.
		int startedCount = sp.getInt("startedCount", 1);
		//每3次启动提示一次，且未安装铃声应用时
		if (startedCount%3 == 0 && !SameApkPkgListUtils.isRingtoneInstalled(this)){
			showCompleteVersion();
		}
		Editor edit = sp.edit();
		edit.putInt("startedCount", ++startedCount);
		edit.commit();
		
		adLayout = (LinearLayout) findViewById(R.id.adLayout);
		// adLayout must already be found, since productAds loads the banner into it; ad unit ids
		// come from local params.
		produceAdUtils = new ProduceAdUtils(this, adLayout, ParamUtils.getParamLocal(this, "ADID_BANNER_BAIDU"), 
				"YOUR_ADMOB_AD_ID", ParamUtils.getParamLocal(this, "ADID_BANNER_GDT_APPID"), 
				ParamUtils.getParamLocal(this, "ADID_BANNER_GDT_POSID"));
		produceAdUtils.productAds();

		networkConnectReceiver = new NetworkConnectReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkConnectReceiver, filter);
		// Seeded right after registration so the activity's connectivity receiver has a baseline
		// for its first broadcast.
		networkStateBefore = NetworkUtils.isNetworkConnected(MainActivity.this);

		//广播：网络变化、HOME键、锁屏
		netConnectReceiver = new NetConnectReceiver();
		// Fresh filter for the activity's own connectivity receiver, which triggers the ad
		// reloads.
		filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netConnectReceiver, filter);
		// Home presses arrive as a request to close system dialogs with a reason extra, checked in
		// homePressReceiver.
		IntentFilter s_intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homePressReceiver, s_intentFilter);
		
		s_intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		registerReceiver(powerKeyReceiver, s_intentFilter);
		
		// Listens for the custom NOTIFICATION_QR_CLICK action. It is one of the five receivers
		// released in onBackPressed or onDestroy.
		onClickReceiver = new NotifiBtnClickReceiver();
		filter = new IntentFilter();
		filter.addAction("NOTIFICATION_QR_CLICK");
		registerReceiver(onClickReceiver, filter);
		
		//搜索按钮
		LinearLayout searchLinearLayout = (LinearLayout) findViewById(R.id.searchLinearLayout);
		searchLinearLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, SearchRingtonesActivity.class);
				MainActivity.this.startActivity(intent);
				
			}
		});
		// Search is hidden for any language other than Chinese or English, for example a de_DE
		// locale.
		if(!isChinaOrEnglishUser())
			searchLinearLayout.setVisibility(View.GONE);
		
		//更多应用按钮
		LinearLayout moreApp = (LinearLayout) findViewById(R.id.moreApp);
		moreApp.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Swaps the button image to its clicked state before leaving; nothing in this
				// class restores it.
				ImageButton ibutton = (ImageButton) MainActivity.this.findViewById(R.id.moreAppImage);
				ibutton.setImageResource(R.drawable.moreapp_btn_bg_click);
				MobclickAgent.onEvent(MainActivity.this, "ClickMoreAppsBtn");
				// Sets a shared static placement label before opening the recommended-apps screen,
				// which receives the same ad ids as the banner.
				AppConstant.AdPlace.AD_INSTALL_SUCCESS_PLACE = "AdWallInstallSuccess";
				Intent intent = new Intent(MainActivity.this, RecommendAppActivity.class);
				intent.putExtra("adBaiduUnitId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_BAIDU"));
				intent.putExtra("adGoogleUnitId", "YOUR_ADMOB_AD_ID");
				intent.putExtra("adTengxunAppId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_GDT_APPID"));
				intent.putExtra("adTengxunPosId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_GDT_POSID"));
				MainActivity.this.startActivity(intent);
			}
		});
		
		//淘宝广告
		if (isChinaContainsTWUser()) {
			// Shown for any Chinese locale including zh_TW, unlike the mainland-only tabs below.
			LinearLayout aitaobao = (LinearLayout) findViewById(R.id.aitaobao);
			aitaobao.setVisibility(View.VISIBLE);
			aitaobao.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageButton ibutton = (ImageButton) MainActivity.this.findViewById(R.id.aitaobaoImage);
					ibutton.setImageResource(com.zaltatro.fanxing.emoticon.R.drawable.fanxing_m34);
					Intent intent = new Intent(MainActivity.this, ShowWeb.class);
					intent.putExtra("adBaiduUnitId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_BAIDU"));
					intent.putExtra("adGoogleUnitId", "YOUR_ADMOB_AD_ID");
					intent.putExtra("adTengxunAppId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_GDT_APPID"));
					intent.putExtra("adTengxunPosId", ParamUtils.getParamLocal(MainActivity.this, "ADID_BANNER_GDT_POSID"));
					MainActivity.this.startActivity(intent);
					
				}
			});
		}
		
		context = this;
		pager = (ViewPager) findViewById(R.id.viewpager);
		
		fragmentList = new ArrayList<Fragment>();
		//Recent/New Ringtones
		recentFragment = new RingtoneListFragment(1);
		//Featured Ringtones
		featuredFragment = new RingtoneListFragment(2);
		//categoriesFragment
		categoriesFragment = new CategoriesFragment();

		// The order of these adds fixes the pager positions used by onClick, onPageSelected and
		// the adapter's special handling of position 3.
		fragmentList.add(categoriesFragment);
		fragmentList.add(featuredFragment);
		fragmentList.add(recentFragment);
		
		//Color Tones
		if (isChinaMainlandUser()) {
			// Mainland China gets five pages; any other locale gets four, ending with popular.
			colorRingToneFragment = new ColorRingToneFragment();
			fragmentList.add(colorRingToneFragment);
			recommendAppFragment = new RecommendAppFragment();
			fragmentList.add(recommendAppFragment);
		}
		//Popular Ringtones
		else{
			popularFragment = new RingtoneListFragment(3);
			fragmentList.add(popularFragment);
		}

		// Keeps one page on each side of the current one alive; page 3 is also hidden rather than
		// destroyed by MyPageAdapter.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
		// 通过反射替换ViewPager的滚动器，使切换无动画
		try {
			// If the private field is absent or cannot be set, the exception is swallowed and the
			// stock scroller, with its animation, stays in place.
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Interpolator sInterpolator = new AccelerateInterpolator();
			FixedSpeedScroller scroller = new FixedSpeedScroller(pager.getContext(), sInterpolator);
			mScroller.set(pager, scroller);
			scroller.setmDuration(0);
		} catch (Exception e) {
		}

		// 找界面组件
		categoriesButton = (TextView) findViewById(R.id.categoriesButton);
		featuredButton = (TextView) findViewById(R.id.featuredButton);
		recentButton = (TextView) findViewById(R.id.recentButton);

		line = findViewById(R.id.lineView);
		scrollview = (HorizontalScrollView) findViewById(R.id.menuLayout);
		
		// 调整横线宽度
		layoutParams = (LayoutParams) line.getLayoutParams();
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		layoutParams.width = width / 4;

		categoriesButton.setOnClickListener(this);
		featuredButton.setOnClickListener(this);
		recentButton.setOnClickListener(this);

		// Exactly one branch runs, matching the fragments added above; the buttons from the other
		// branch stay null.
		if (isChinaMainlandUser()) {
			colorRingToneButton = (TextView) findViewById(R.id.colorRingToneButton);
			colorRingToneButton.setText(ParamUtils.getParamLocal(this, "FLASHLIGHT_REC_BTN_TEXT"));
			colorRingToneButton.setVisibility(View.VISIBLE);
			colorRingToneButton.setOnClickListener(this);
			
			recommendAppButton = (TextView) findViewById(R.id.recommendAppButton);
			recommendAppButton.setVisibility(View.VISIBLE);
			recommendAppButton.setOnClickListener(this);
			TabRecommendAppEntity recommendAppEntity = RecommendApp.tabRecommendAppEntity;
			// The entity is a shared static that may still be null here; the button then keeps its
			// layout text.
			if (recommendAppEntity != null) {
				recommendAppButton.setText(recommendAppEntity.getName());
			}
		} else {
			popularButton = (TextView) findViewById(R.id.popularButton);
			popularButton.setVisibility(View.VISIBLE);
			popularButton.setOnClickListener(this);
		}

		// Waits until the last tab is about to draw, so getWidth returns measured sizes instead of
		// 0.
		final View myView = isChinaMainlandUser() ? recommendAppButton : popularButton;
		ViewTreeObserver vto = myView.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onPreDraw() {
				// Removes itself first so the margins are computed once rather than before every
				// draw.
				myView.getViewTreeObserver().removeOnPreDrawListener(this);
				int width = MainActivity.this.getWindowManager().getDefaultDisplay().getWidth();
				MainActivity.this.setTopBarPadding();
				int buttonWidth = 0, margin;
				if (isChinaMainlandUser()) {
					// The last tab counts half its width, then the leftover space is divided by 9.
					// With width 1080 and tabs of 200, 200, 200, 150 and 200, 850 px are used, so
					// the margin is (1080-850)/9 = 25 px on each side of each tab.
					buttonWidth = categoriesButton.getWidth() + 
								featuredButton.getWidth() + 
								recentButton.getWidth() + 
								colorRingToneButton.getWidth() + 
								recommendAppButton.getWidth()/2;
					margin = (width - buttonWidth) / 9;
				}else if(isEnglishUser()){
					// English counts half of the popular tab and divides by 7. Other languages
					// count all four full widths and divide by 8.
					buttonWidth = categoriesButton.getWidth() + 
							featuredButton.getWidth() + 
							recentButton.getWidth() + 
							popularButton.getWidth()/2;
					margin = (width - buttonWidth) / 7;
				}else {
					buttonWidth = categoriesButton.getWidth() + 
							featuredButton.getWidth() + 
							recentButton.getWidth() + 
							popularButton.getWidth();
					margin = (width - buttonWidth) / 8;
				}
				// Each cast requires the tab's parent to be a LinearLayout; the margins are
				// written into the existing LayoutParams objects.
				LinearLayout.LayoutParams temp = (LinearLayout.LayoutParams) categoriesButton.getLayoutParams();
				temp.setMargins(margin, 0, margin, 0);
				
				temp = (LinearLayout.LayoutParams) featuredButton.getLayoutParams();
				temp.setMargins(margin, 0, margin, 0);
				
				temp = (LinearLayout.LayoutParams) recentButton.getLayoutParams();
				temp.setMargins(margin, 0, margin, 0);
				
				if (isChinaMainlandUser()) {
					temp = (LinearLayout.LayoutParams) colorRingToneButton.getLayoutParams();
					temp.setMargins(margin, 0, margin, 0);
					
					temp = (LinearLayout.LayoutParams) recommendAppButton.getLayoutParams();
					temp.setMargins(margin, 0, margin, 0);
				}else {
					temp = (LinearLayout.LayoutParams) popularButton.getLayoutParams();
					temp.setMargins(margin, 0, margin, 0);
				}
				
				// Returning true lets the current frame go ahead.
				return true;
			}
		});

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int scrollState) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Resets every existing tab to the unselected look, then highlights only the one at
			// idx.
			public void onPageSelected(int idx) {
				int unselectedTab = getResources().getColor(
						R.color.tab_text_color);
				categoriesButton.setTextColor(unselectedTab);
				featuredButton.setTextColor(unselectedTab);
				recentButton.setTextColor(unselectedTab);
				
				categoriesButton.setBackgroundResource(R.drawable.tabwidget_btn_bg);
				featuredButton.setBackgroundResource(R.drawable.tabwidget_btn_bg);
				recentButton.setBackgroundResource(R.drawable.tabwidget_btn_bg);

				if (isChinaMainlandUser()) {
					colorRingToneButton.setTextColor(unselectedTab);
					colorRingToneButton.setBackgroundResource(R.drawable.tabwidget_btn_bg);
					
					recommendAppButton.setTextColor(unselectedTab);
					recommendAppButton.setBackgroundResource(R.drawable.tabwidget_btn_bg);
				}else {
					popularButton.setTextColor(unselectedTab);
					popularButton.setBackgroundResource(R.drawable.tabwidget_btn_bg);
				}

				int selectedTab = getResources().getColor(
						R.color.tab_text_chk_color);
				// The strip scrolls fully left for tabs 0 and 1 and fully right for tabs 3 and 4;
				// tab 2 leaves the scroll position as it is.
				switch (idx) {
				case 0:
					categoriesButton.setTextColor(selectedTab);
					categoriesButton.setBackgroundResource(R.drawable.gold_selected);
					scrollview.fullScroll(ScrollView.FOCUS_LEFT);
					break;
				case 1:
					featuredButton.setTextColor(selectedTab);
					featuredButton.setBackgroundResource(R.drawable.gold_selected);
					scrollview.fullScroll(ScrollView.FOCUS_LEFT);
					break;
				case 2:
					recentButton.setTextColor(selectedTab);
					recentButton.setBackgroundResource(R.drawable.gold_selected);
					break;
				case 3://popular/color
					if (isChinaMainlandUser()) {
						colorRingToneButton.setTextColor(selectedTab);
						colorRingToneButton.setBackgroundResource(R.drawable.gold_selected);
					}else {
						popularButton.setTextColor(selectedTab);
						popularButton.setBackgroundResource(R.drawable.gold_selected);
					}
					scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
					break;
				case 4://recommendapp
					if (isChinaMainlandUser()) {
						recommendAppButton.setTextColor(selectedTab);
						recommendAppButton.setBackgroundResource(R.drawable.gold_selected);
					}
					scrollview.fullScroll(ScrollView.FOCUS_RIGHT);
					break;
				}

				// Reapplies the 15 dp padding after the background changes above, since setting a
				// background resource can replace a view's padding with the drawable's own.
				MainActivity.this.setTopBarPadding();
			}
		});
		
		// Opens on featured. The page listener is already registered, so the move away from page 0
		// highlights its tab.
		pager.setCurrentItem(1);
	}
	@Override
	public void onClick(View v) {
		// popularButton and colorRingToneButton both map to 3 because only one of them exists for
		// a given locale.
		if (v.getId() == R.id.categoriesButton)
			pager.setCurrentItem(0);
		else if (v.getId() == R.id.featuredButton)
			pager.setCurrentItem(1);
		else if (v.getId() == R.id.recentButton)
			pager.setCurrentItem(2);
		else if (v.getId() == R.id.popularButton)
			pager.setCurrentItem(3);
		else if (v.getId() == R.id.colorRingToneButton)
			pager.setCurrentItem(3);
		else if (v.getId() == R.id.recommendAppButton)
			pager.setCurrentItem(4);
	}
	
	/**
	 * Serves fragments from fragmentList. Page 3 is kept attached and toggled with show and hide
	 * rather than destroyed, so its fragment and view survive swipes away.
	 */
	private class MyPageAdapter extends FragmentPagerAdapter {

		private FragmentManager fm; 
		
		public MyPageAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm; 
		}
		@Override
		public Fragment getItem(int index) {
			Fragment fragment;
			// Page 3 gets an "id" argument of "3"; the other pages get no arguments.
			if (index == 3) {
				fragment = fragmentList.get(index);
				Bundle bundle = new Bundle(); 
				bundle.putString("id", index + ""); 
				fragment.setArguments(bundle);
			} 			
			else {
				fragment = fragmentList.get(index);
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
		
		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			// Records the current page after each adapter update; currenttab starts at -1, so the
			// first update always sets it.
			int position = pager.getCurrentItem();
			if (position != currenttab) {
				currenttab = pager.getCurrentItem();  
			}
		}
		
		@Override  
		public Fragment instantiateItem(ViewGroup container, int position) {  
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// The superclass reuses an attached fragment; the explicit show undoes the hide done
			// in destroyItem.
			if (position == 3) {
				fm.beginTransaction().show(fragment).commit();
			}
			return fragment;  
		} 
		
		@Override  
		public void destroyItem(ViewGroup container, int position, Object object) {  
			// Hiding instead of calling super keeps page 3 attached; every other position is
			// detached normally.
			if (position == 3) {
				Fragment fragment = fragmentList.get(position);
				fm.beginTransaction().hide(fragment).commit();
			} else {
				super.destroyItem(container, position, object);  
			}
			
		} 

	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Closes the analytics session that onResume opens; failures are only logged.
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			MobclickAgent.onResume(this);
			// categoryIndex of -1 means nothing is pending; a set index opens that category once.
			if (RingtoneList.categoryIndex != -1) {
				Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
				// Offsets the Inspiration string id by the index, so the category strings must
				// have consecutive resource ids in that order. Index 2 reads the third string, and
				// the 1-based categoryId becomes 3.
				intent.putExtra("categoryName", getString(R.string.category_name_Inspiration + RingtoneList.categoryIndex));
				intent.putExtra("categoryId", RingtoneList.categoryIndex + 1);
				// Reset before starting, so a later resume does not open the same category again.
				RingtoneList.categoryIndex = -1;
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
	    // Default back handling runs first, then the receivers and shared static state are
	    // released before finish.
	    super.onBackPressed(); 
		try { 
			// These receivers are registered in createMainActivity and released here or in onDestroy.
			// Unregistering one that is not registered throws, and the catch then skips the rest
			// of this cleanup.
			unregisterReceiver(networkConnectReceiver);
			unregisterReceiver(netConnectReceiver);
			unregisterReceiver(homePressReceiver);
			unregisterReceiver(powerKeyReceiver);
			unregisterReceiver(onClickReceiver);
			
			RingtonePlayService.stop();
			// Clears static state shared with the fragments and services, so nothing from this
			// session carries into a later launch in the same process.
			RecommendApp.tabRecommendAppEntity = null;
			RingtoneList.downloadRingtoneList = null;
			RingtoneList.categoryIndex = -1;
			RingtoneListFragment.clearRingList();
			BootReceiver.unRegisterReceiver(this);
			PlayNotification.cancelNotification();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if the cleanup above threw part-way.
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Each receiver gets its own call, so one that is already released does not stop the
		// others from being released.
		unregisterIfRegistered(networkConnectReceiver);
		unregisterIfRegistered(netConnectReceiver);
		unregisterIfRegistered(homePressReceiver);
		unregisterIfRegistered(powerKeyReceiver);
		unregisterIfRegistered(onClickReceiver);
		try {
			// Any exception from releasing the boot receiver is only logged, so super.onDestroy
			// still runs.
			BootReceiver.unRegisterReceiver(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Catches only IllegalArgumentException; any other exception still propagates out of
	 * onDestroy.
	 */
	private void unregisterIfRegistered(BroadcastReceiver receiver) {
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// Already released in onBackPressed.
		}
	}
	
	private boolean isChinaOrEnglishUser (){
		// Checks language only, so zh_TW and en_GB both pass.
		return loc != null && (loc.getLanguage().equals("zh") || loc.getLanguage().equals("en"));
	}
	private boolean isChinaMainlandUser (){
		// Needs both zh and country CN; zh_TW and zh_HK return false.
		return loc != null && (loc.getLanguage().equals("zh") && loc.getCountry().equals("CN"));
	}
	
	private boolean isChinaContainsTWUser (){
		// True for any Chinese locale, whatever the country.
		return loc != null && (loc.getLanguage().equals("zh"));
	}
	
	private boolean isEnglishUser (){
		return loc != null && (loc.getLanguage().equals("en"));
	}
	
	/**
	 * Registered for CONNECTIVITY_ACTION. It shares networkStateBefore with createMainActivity,
	 * which seeds it.
	 */
	private class NetConnectReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ads reload when the network goes from disconnected to connected.
			if (NetworkUtils.isNetworkConnected(context) && !networkStateBefore) {
				networkStateBefore = true;
				produceAdUtils.productAds();
			} else if (!NetworkUtils.isNetworkConnected(context)) {
				networkStateBefore = false;
			}
		}
	}
	
	private  void getStartParams(){
		final boolean onlyAppList = true;
		// onlyAppList is passed as true. Both threads start here and run in the background while
		// the UI is built.
		GetRingtoneListThread getRingtoneListThread = new GetRingtoneListThread(this, onlyAppList);
		getRingtoneListThread.start();
		
		new GetRecommendAppThread(this, null).start();
		
		FontUtils.setTypeface(this);
	}
	
	private void showCompleteVersion(){
		// The campaign loads asynchronously. onPromotionLoaded posts show through runOnUiThread,
		// and a failed load is ignored.
		final Promotion localPromotion = new Promotion(this);
		localPromotion.setListener(new Promotion.Listener() {
		      public void onPromotionFailedToLoad(Promotion paramAnonymousPromotion, int paramAnonymousInt) {}
		      
		      public void onPromotionLoaded(final Promotion paramAnonymousPromotion) {
			 runOnUiThread(new Runnable() {
			   public void run() {
			     paramAnonymousPromotion.setType(1);
			     paramAnonymousPromotion.show();
			   }
			 });
		      }
		});
		
		// zh_CN and zh_TW each get their own campaign, while every other or unknown locale gets
		// the English one. Each load passes a primary and a backup source.
		if (loc != null) {
			if (loc.getLanguage().equals("zh") && loc.getCountry().equals("CN"))
				localPromotion.loadCampaign("http://www.promo-primary.example/backgrounds/flashlight_ringtone_cn.xml", "http://www.promo-backup.example/flashlight_ringtone_cn.xml");
			else if(loc.getLanguage().equals("zh") && loc.getCountry().equals("TW"))
				localPromotion.loadCampaign("http://www.promo-primary.example/backgrounds/flashlight_ringtone_tw.xml", "http://www.promo-backup.example/flashlight_ringtone_tw.xml");
			else
				localPromotion.loadCampaign("http://www.promo-primary.example/backgrounds/flashlight_ringtone_en.xml", "http://www.promo-backup.example/flashlight_ringtone_en.xml");
		}else{
			localPromotion.loadCampaign("http://www.promo-primary.example/backgrounds/flashlight_ringtone_en.xml", "http://www.promo-backup.example/flashlight_ringtone_en.xml");
		}
	}
	private void setTopBarPadding(){
		// 15 dp, converted for the screen density, is applied left and right on every visible tab.
		int padding = dip2px(15);
		categoriesButton.setPadding(padding, 0, padding, 0);
		featuredButton.setPadding(padding, 0, padding, 0);
		recentButton.setPadding(padding, 0, padding, 0);
		if (isChinaMainlandUser()) {
			colorRingToneButton.setPadding(padding, 0, padding, 0);
			recommendAppButton.setPadding(padding, 0, padding, 0);
		}else {
			popularButton.setPadding(padding, 0, padding, 0);
		}
	}
	private  int dip2px(float dpValue) {  
		// Rounds to the nearest pixel. Density 1.5 gives 15*1.5+0.5 = 23, and density 2.0 gives
		// 30.5, which truncates to 30.
		final float scale = getResources().getDisplayMetrics().density;  
		return (int) (dpValue * scale + 0.5f);  
	} 
}
