/*
 * Main live screen: two tab fragments held in an array are served by a FragmentPagerAdapter, a
 * page change listener tells each tab whether it is current, and the menu hands its one item to
 * the app delegate. The array is kept pointing at the fragments actually attached, so selectTab
 * and the selection flags reach the live instances.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.sdk.SDKInit;

/**
 * 直播模块的主框架：标签页放在ViewPager里，首页是直播大厅，第二页是关注的艺人；菜单打开我的信息
 */
public class FanxingActivity extends BaseUIActivity {

	private final BaseTabFragment[] tabs = new BaseTabFragment[] { new MainLiveHallFragment(), new MainFollowFragment() };
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// a shortcut opens this screen without FanxingManager.goMainUi
		new SDKInit().init(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_main_activity);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return tabs[position];
			}

			@Override
			public int getCount() {
				return tabs.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// After recreation the FragmentManager returns the restored fragment instead of
				// the one from getItem, so the array entry is swapped for it and, if it is on the
				// current page, marked selected.
				BaseTabFragment fragment = (BaseTabFragment) super.instantiateItem(container, position);
				if (fragment != tabs[position]) {
					tabs[position] = fragment;
					if (position == viewPager.getCurrentItem()) {
						fragment.onTabSelectedChanged(true);
					}
				}
				return fragment;
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < tabs.length; i++) {
					// Every tab is told, so exactly one has its selected flag set.
					tabs[i].onTabSelectedChanged(i == position);
				}
			}
		});
		// onPageSelected is not fired for the initial page, so the first tab is marked here.
		tabs[0].onTabSelectedChanged(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.fx_my_information).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 菜单只有“我的信息”：交给模块的onResume打开
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item goes to the delegate and is reported as handled.
		AppNavigator.getDelegate().onResume(this);
		return true;
	}

	/**
	 * 切到第index个标签，没有该标签时不动
	 */
	final void selectTab(int index) {
		// Indices at or past the tab count are ignored.
		if (index < tabs.length) {
			viewPager.setCurrentItem(index);
		}
	}
}
