package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.base.stub.PageSelectable;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.widget.CustomViewPager;

/**
 * Four chat tabs: public chat, private chat, guests and more. The adapter order, the tabViews
 * indices and the indices in TabClickListener must agree.
 */
public final class ChatTabsController extends LiveRoomBasePresenter {
    private TextView privateRedPoint = null;
    private TextView titleView = null;
    private CustomViewPager viewPager = null;
    private TabPagerAdapter pagerAdapter;
    private View[] tabViews = new View[4];
    /**
     * Starts at -1 so that the first selectTab(0, false) from setView is not skipped.
     */
    private int currentTab = -1;
    private int privateCount = 0;
    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    public ChatTabsController(BaseActivity activity) {
        super(activity);
        this.pagerAdapter = new TabPagerAdapter(activity, activity.getSupportFragmentManager());
        this.pagerAdapter.addTab(ChatListFragment.class, ChatListFragment.createPublicChatArgs());
        this.pagerAdapter.addTab(ChatListFragment.class, ChatListFragment.createPrivateChatArgs());
        this.pagerAdapter.addTab(VipSeatFragment.class, null);
        this.pagerAdapter.addTab(LiveRoomMoreFragment.class, null);
    }

    /**
     * Needs setView to have run first, because privateRedPoint is null until then.
     */
    private void updatePrivateCountView() {
        if (this.privateCount == 0) {
            this.privateRedPoint.setVisibility(8);
        } else {
            // Counts of 1000 or more show as 999+, so 1234 becomes 999+.
            String text = this.privateCount >= 1000 ? "999+" : String.valueOf(this.privateCount);
            this.privateRedPoint.setText(text);
            this.privateRedPoint.setVisibility(0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.privateRedPoint.getLayoutParams();
            // The badge background and its negative right margin grow with the digit count: one
            // digit uses 15 dp, two use 18 dp, and three or more (including 999+) use 22 dp.
            if (this.privateCount < 10) {
                params.rightMargin = -ScreenUtils.dip2px(this.activity, 15.0F);
                this.privateRedPoint.setBackgroundResource(R.drawable.fx_liveroom_private_count_bg_1);
            } else if (this.privateCount < 100) {
                params.rightMargin = -ScreenUtils.dip2px(this.activity, 18.0F);
                this.privateRedPoint.setBackgroundResource(R.drawable.fx_liveroom_private_count_bg_2);
            } else {
                params.rightMargin = -ScreenUtils.dip2px(this.activity, 22.0F);
                this.privateRedPoint.setBackgroundResource(R.drawable.fx_liveroom_private_count_bg_3);
            }
            this.privateRedPoint.setLayoutParams(params);
        }
    }

    /**
     * Does nothing when index is already current, so a repeated click neither resets state nor
     * resends message 700.
     */
    public final void selectTab(int index, boolean isSelected) {
        if (this.currentTab != index) {
            // Set before setCurrentItem. The pager reports the change to TabPageChangeListener,
            // which calls back here and stops at the index check.
            this.currentTab = index;
            this.viewPager.setCurrentItem(index, false);
            for (int i = 0; i < this.tabViews.length; i++) {
                this.tabViews[i].setSelected(i == index);
            }
            // Opening the private tab clears its unread badge.
            if (this.currentTab == 1) {
                this.privateCount = 0;
                updatePrivateCountView();
            }
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            int i = 0;
            while (i < this.pagerAdapter.getCount()) {
                // This is FragmentPagerAdapter's own tag for the fragment at position i. Pages not
                // yet created return null and are skipped.
                String tag = "android:switcher:" + this.viewPager.getId() + ":" + i;
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null && !fragment.isDetached() && (fragment instanceof PageSelectable)) {
                    boolean b = i == index;
                    ((PageSelectable) fragment).onTabSelectedChanged(b);
                }
                i++;
            }
            // Only user-driven changes post message 700 with the new tab index. The initial
            // selection in setView passes false.
            if (isSelected) {
                handleMessage(obtainMessageWithObject(700, Integer.valueOf(this.currentTab)));
            }
        }
    }

    @Override
    public final void setView(View view) {
        super.setView(view);
        View tab1 = view.findViewById(R.id.tab_public_chat_layout);
        View tab2 = view.findViewById(R.id.tab_private_chat_layout);
        View tab3 = view.findViewById(R.id.tab_guests_layout);
        View tab4 = view.findViewById(R.id.tab_more_layout);
        this.viewPager = (CustomViewPager) view.findViewById(R.id.middle_pager);
        this.privateRedPoint = (TextView) view.findViewById(R.id.tab_private_red_point);
        this.tabViews[0] = tab1;
        this.tabViews[1] = tab2;
        this.tabViews[2] = tab3;
        this.tabViews[3] = tab4;
        this.viewPager.setScrollEnabled(false);
        this.viewPager.setAdapter(this.pagerAdapter);
        // A limit of 4 covers all four pages, so every fragment stays alive and is found by tag on
        // each switch.
        this.viewPager.setOffscreenPageLimit(4);
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);
        tab1.setOnClickListener(this.tabClickListener);
        tab2.setOnClickListener(this.tabClickListener);
        tab3.setOnClickListener(this.tabClickListener);
        tab4.setOnClickListener(this.tabClickListener);
        selectTab(0, false);
    }

    public final void resetPrivateCount() {
        this.privateCount = 0;
        updatePrivateCountView();
    }

    public final void increasePrivateCount() {
        this.privateCount++;
        // While the private tab is showing, the counter stays at 0.
        if (this.currentTab == 1) {
            this.privateCount = 0;
        }
        updatePrivateCountView();
    }
}
