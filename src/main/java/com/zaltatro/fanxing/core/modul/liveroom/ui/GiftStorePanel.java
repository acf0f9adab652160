/*
 * Runs the bottom gift panel, which has a gift catalog tab (1) and a storehouse tab (2); the
 * storehouse views and the tab strip exist only when isStarInterview is false. The first
 * showGiftPanel inflates and wires the layout, and later calls only re-show the dialog with a new
 * target and balance. obtainPageView and obtainItemView hand out page and grid views, reusing
 * those saved by recyclePage and recycleGridItems. sendGift takes the selection for the current
 * tab and sends it either from the storehouse or for coins. The callbacks then re-enable the send
 * button and close the panel on success. The two loaders refresh on separate intervals, each
 * guarded by a pending flag.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.support.v4.view.PagerSlidingTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.controller.GiftListManager;
import com.zaltatro.fanxing.core.modul.liveroom.controller.GiftPagePosition;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftTargetEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.user.event.UserEventMessage;
import com.zaltatro.fanxing.core.protocol.liveroom.SendGiftProtocol;
import com.zaltatro.fanxing.core.protocol.liveroom.SendStorageGiftProtocol;
import com.zaltatro.fanxing.core.widget.CircleIndicator;

import java.lang.ref.WeakReference;
import java.util.Stack;

public final class GiftStorePanel extends BaseGiftDialog {

    static final int gridLayoutId = R.id.gridlayout;

    /**
     * The map is static, so the quantity remembered for each gift id is shared by every panel
     * instance for the life of the process.
     */
    static final SparseArray<Integer> giftNumbers = new SparseArray<Integer>();

    GiftCategoryPagerAdapter giftAdapter;
    GiftStoreHousePagerAdapter storehouseAdapter;
    private ViewPager giftViewPager;
    private ViewPager storehouseViewPager;
    PagerSlidingTabStrip tabStrip;
    private TextView storehouseTab;
    TextView giftNumberText;
    private CircleIndicator pageIndicator;
    private TextView balanceText;
    private TextView toNameText;
    private Button sendGiftButton;

    View contentView;
    /**
     * These stacks hold weak references, so a popped entry may already be collected; the obtain
     * methods then inflate a new view.
     */
    Stack<WeakReference<View>> recycledPages;
    Stack<WeakReference<View>> recycledItems;
    GiftListManager giftController;
    /**
     * Each tab keeps its own selection, so switching tabs does not lose the other tab's choice.
     */
    GiftListInfo.GiftList selectedGift = null;
    GiftListInfo.GiftList selectedStorehouseGift = null;
    GiftNumberDialog numberPopup = null;
    View emptyView = null;
    View loadingView = null;
    View giftViewPagerLayout;
    View storehouseViewPagerLayout;
    View giftTabLayout;
    /**
     * Set on every showGiftPanel call and used as the dialog's width and height and as the number
     * picker's size.
     */
    int anchorX, anchorY;
    LayoutInflater inflater;
    GiftTargetEntity giftTarget;
    /**
     * 0 until showGiftTab first runs, then 1 for gifts or 2 for the storehouse; sendGift uses the
     * storehouse selection only when the value is 2.
     */
    int currentTab = 0;
    ViewPager.OnPageChangeListener pageChangeListener = new GiftPageChangeListener(this);
    View.OnClickListener giftItemClickListener = new GiftItemClickListener(this);
    private GiftListLoader giftPageRefresher;
    private GiftStoreHouseLoader storehousePageRefresher;
    /**
     * Set before a refresh starts so that repeat refresh calls are ignored until the flag is
     * cleared again.
     */
    boolean giftLoadPending = false;
    boolean storehouseLoadPending = false;
    final boolean isStarInterview;

    public GiftStorePanel(BaseActivity activity, boolean isStarInterview) {
        super(activity);
        this.isStarInterview = isStarInterview;
        giftController = host.getGiftListManager();
        giftPageRefresher = new GiftListLoader(this, this.activity);
        giftPageRefresher.setPagerId(R.id.gift_viewpager);
        // The gift list refreshes every 10 minutes (600000 ms) and the storehouse every minute
        // (60000 ms).
        giftPageRefresher.setRefreshInterval(10 * 60 * 1000L);
        storehousePageRefresher = new GiftStoreHouseLoader(this, this.activity);
        storehousePageRefresher.setPagerId(R.id.storehouse_viewpager);
        storehousePageRefresher.setRefreshInterval(1 * 60 * 1000L);
        inflater = LayoutInflater.from(this.activity);
    }

    void setGiftNumberText(int number) {
        // Zero or negative numbers are ignored, so the field keeps its previous value.
        if (giftNumberText != null && number > 0) {
            giftNumberText.setText(String.valueOf(number));
        }
    }

    void recycleGridItems(GridLayout layout) {
        if (recycledItems == null) {
            recycledItems = new Stack<WeakReference<View>>();
        }
        // Every child is stacked before removeAllViews, so the views carry no parent when they are
        // reused; the last child ends up on top.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            recycledItems.push(new WeakReference<View>(child));
        }
        layout.removeAllViews();
    }

    void recyclePage(View view) {
        if (recycledPages == null) {
            recycledPages = new Stack<WeakReference<View>>();
        }
        recycledPages.push(new WeakReference<View>(view));
    }

    /**
     * 赠送当前选中的礼物
     */
    void sendGift() {
        // The checks run in a fixed order: target, selection, quantity above zero, the single-unit
        // rule, login, then stock or coins. Each failed check ends the method without any request.
        final GiftTargetEntity target = giftTarget;
        if (target == null) {
            return;
        }
        GiftListInfo.GiftList gift = currentTab == 2 ? selectedStorehouseGift : selectedGift;
        if (gift == null) {
            ToastUtils.showToast(activity, R.string.fx_liveroom_gift_send_gift_tips);
            return;
        }
        final int number = getGiftNumber();
        if (number <= 0) {
            return;
        }
        // A gift with specialType 3 may only be sent one at a time; a quantity of 2 or more shows
        // a toast and stops.
        if (3 == gift.specialType && number > 1) {
            ToastUtils.showToast(activity, R.string.fx_liveroom_gift_send_gift_only_one);
            return;
        }
        // The quantity is stored before the login check, so it is kept even when the user is sent
        // to log in.
        giftNumbers.put(gift.id, number);
        if (!UserSession.isLoggedIn()) {
            host.requireLogin();
            return;
        }
        // This flag reaches the callbacks, which open a lucky box after a successful send of a
        // specialType 2 gift.
        final boolean isSpecial = 2 == gift.specialType;
        if (gift.isFromStoreHouse) {
            // The controller's entry for the same itemId is used when found, so the stock check
            // uses the latest count; otherwise the selected copy is used.
            GiftListInfo.GiftList latestGift = giftController.findGiftByItemId(gift.itemId);
            if (latestGift != null) {
                gift = latestGift;
            }
            // For example, with 2 owned and 5 requested, only a toast is shown and nothing is
            // sent.
            if (gift.num < number) {
                ToastUtils.showToast(activity, R.string.fx_liveroom_gift_send_gift_not_enough);
            } else {
                long userId = target.getUserId();
                int itemId = gift.itemId;
                // The button stays disabled and the loading dialog stays open until the callback's
                // onFinish; startTime is used to report how long the request took.
                setSendButtonEnabled(false);
                Dialog waitingDialog = DialogUtils.showLoadingDialog(activity, R.string.fx_waiting);
                long startTime = System.currentTimeMillis();
                new SendStorageGiftProtocol(activity).sendStorageGift(UserSession.getUserId(), userId, itemId, number,
                        LiveRoomHelper.getRoomInfo().roomId,
                        new SendGiftStorehouseCallback(this, startTime, isSpecial, waitingDialog));
            }
        } else {
            // For example, a price of 10 times a quantity of 99 gives 990, which is compared with
            // the user's coins.
            double totalPrice = gift.price * number;
            if (UserSession.getCurrentUser().getCoin() < totalPrice) {
                DialogUtils.showRechargeDialog(activity);
            } else {
                long userId = target.getUserId();
                int giftId = gift.id;
                setSendButtonEnabled(false);
                Dialog waitingDialog = DialogUtils.showLoadingDialog(activity, R.string.fx_waiting);
                SendGiftProtocol protocol = new SendGiftProtocol(activity);
                long startTime = System.currentTimeMillis();
                protocol.sendGift(UserSession.getUserId(), userId, giftId, number,
                        LiveRoomHelper.getRoomInfo().roomId,
                        new SendGiftCoinCallback(this, isSpecial, startTime, waitingDialog));
            }
        }
    }

    @TargetApi(11)
    void applyStorehouseTabStyle(boolean selected) {
        int tabColor;
        float scale;
        int textSize;
        // Colour, scale and size come from the tab strip for either state; scale is the float
        // ratio of b() to a(), because b() is cast before the division.
        if (selected) {
            tabColor = tabStrip.d();
            scale = 1.0f;
            textSize = tabStrip.a();
        } else {
            tabColor = tabStrip.c();
            scale = (float) tabStrip.b() / tabStrip.a();
            textSize = tabStrip.b();
        }
        storehouseTab.setTextColor(tabColor);
        // Large screens scale the view and leave the text size alone; other screens set the text
        // size in pixels. setScaleX needs API 11, hence @TargetApi.
        if (ScreenUtils.isLargeScreen()) {
            storehouseTab.setScaleX(scale);
            storehouseTab.setScaleY(scale);
        } else {
            storehouseTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    void setSendButtonEnabled(boolean enabled) {
        if (sendGiftButton != null) {
            sendGiftButton.setEnabled(enabled);
        }
    }

    void showGiftTab() {
        // This returns early when the tab is already shown, so repeat calls do not redo the layout
        // work; in star interview mode only the gift layout is touched.
        if (currentTab == 1)
            return;
        currentTab = 1;
        giftViewPagerLayout.setVisibility(View.VISIBLE);
        if (!isStarInterview) {
            storehouseViewPagerLayout.setVisibility(View.INVISIBLE);
            tabStrip.f();
            applyStorehouseTabStyle(false);
        }
        updateIndicator();
    }

    private void refreshBalance() {
        if (balanceText != null) {
            if (UserSession.isLoggedIn()) {
                balanceText.setText(NumberUtils.formatNumber(UserSession.getCurrentUser()
                        .getCoin()));
            } else {
                balanceText.setText("0");
            }
        }
    }

    void showStorehouseTab() {
        if (currentTab == 2)
            return;
        currentTab = 2;
        storehouseViewPagerLayout.setVisibility(View.VISIBLE);
        giftViewPagerLayout.setVisibility(View.INVISIBLE);
        tabStrip.e();
        applyStorehouseTabStyle(true);
        updateIndicator();
        // The login prompt appears only when the user is logged out and
        // ClickHelper.isClickAllowed() returns true; the tab still switches either way.
        if (!UserSession.isLoggedIn() && ClickHelper.isClickAllowed()) {
            host.requireLogin();
        }
    }

    /**
     * 根据礼物列表数量，调整底部圆点指示器的显示
     */
    void updateIndicator() {
        int categoryPageCount = 0;
        int pageIndex = 0;
        // On the gift tab the pager position is mapped through getPageItem to a page count and
        // index, which the dots show instead of the raw position; if there are no category pages,
        // the dots get 0 and 0. On the storehouse tab the raw count and position are used.
        if (giftViewPagerLayout.getVisibility() == View.VISIBLE) {
            if (giftController.getCategoryPageCount() > 0) {
                int pageItem = giftViewPager.getCurrentItem();
                final GiftPagePosition pageItemPosition = giftController
                        .getPageItem(pageItem);
                categoryPageCount = pageItemPosition.pageCount;
                pageIndex = pageItemPosition.pageIndex;
            }
        } else {
            categoryPageCount = giftController.getStoreHousePageCount();
            pageIndex = storehouseViewPager.getCurrentItem();
        }
        pageIndicator.update(categoryPageCount, pageIndex);
    }

    int getGiftNumber() {
        // Returns 0 before the layout is inflated, which sendGift treats as nothing to send.
        return giftNumberText == null ? 0 : NumberUtils.parseInt(giftNumberText.getText()
                .toString().trim());
    }

    View obtainPageView() {
        View view;
        if (recycledPages != null && !recycledPages.isEmpty()) {
            view = recycledPages.pop().get();
        } else {
            view = null;
        }
        // A new view is inflated when the stack is empty or the weak reference was cleared; a
        // recycled view keeps the holder tag it already has.
        if (view == null) {
            view = inflater.inflate(R.layout.fx_liveroom_giftstore_page_layout, null);
            view.setTag(new GiftGridPageHolder(this, view));
        }
        return view;
    }

    View obtainItemView() {
        View view;
        if (recycledItems != null && !recycledItems.isEmpty()) {
            view = recycledItems.pop().get();
        } else {
            view = null;
        }
        if (view == null) {
            view = inflater.inflate(R.layout.fx_liveroom_giftstore_page_item, null);
            view.setTag(new GiftItemHolder(this, view));
            // The click listener is set only on new views; recycled views keep theirs.
            view.setOnClickListener(giftItemClickListener);
        }
        return view;
    }

    /**
     * 展示送礼面板
     *
     * @param giftTarget {@link GiftTargetEntity}
     */
    public void showGiftPanel(GiftTargetEntity giftTarget, final int anchorX, final int anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        // Inflation and wiring happen only on the first call; later calls reuse contentView and
        // the current tab.
        if (contentView == null) {
            final int layoutId = isStarInterview ? R.layout.fx_star_interview_liveroom_giftstore_layout : R.layout.fx_liveroom_giftstore_layout;
            contentView = LayoutInflater.from(activity).inflate(layoutId, null);
            balanceText = (TextView) contentView
                    .findViewById(R.id.account_total_balance_text);
            giftTabLayout = contentView.findViewById(R.id.gift_tab_layout);
            contentView.findViewById(R.id.account_recharge_text)
                    .setOnClickListener(new GiftStoreRechargeClickListener(this));
            giftNumberText = (TextView) contentView.findViewById(R.id.gift_number_text);
            giftNumberText.setOnClickListener(new GiftNumberClickListener(this));
            sendGiftButton = (Button) contentView.findViewById(R.id.send_gift_btn);
            sendGiftButton.setOnClickListener(new GiftPanelClickListener(this));
            toNameText = (TextView) contentView.findViewById(R.id.gift_to_name_text);
            pageIndicator = (CircleIndicator) contentView
                    .findViewById(R.id.circle_indicator);

            giftViewPager = (ViewPager) contentView
                    .findViewById(R.id.gift_viewpager);
            giftAdapter = new GiftCategoryPagerAdapter(this);
            giftViewPager.setAdapter(giftAdapter);
            giftViewPager.setOnPageChangeListener(pageChangeListener);
            if (!isStarInterview) {
                tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.pager_title_strip);
                tabStrip.a(new GiftPanelUpdateListener(this));
                tabStrip.a(giftViewPager);
            }
            giftViewPagerLayout = contentView
                    .findViewById(R.id.gift_viewpager_layout);
            giftPageRefresher.setContainerView(giftViewPagerLayout);

            contentView.getViewTreeObserver().addOnPreDrawListener(new GiftPanelPreDrawListener(this));

            if (!isStarInterview) {
                storehouseTab = (TextView) contentView.findViewById(R.id.gift_storehouse);
                storehouseTab.setOnClickListener(new GiftPanelRefreshListener(this));
                storehouseViewPager = (ViewPager) contentView
                        .findViewById(R.id.storehouse_viewpager);
                storehouseAdapter = new GiftStoreHousePagerAdapter(this);
                storehouseViewPager.setAdapter(storehouseAdapter);
                storehouseViewPager.setOnPageChangeListener(pageChangeListener);
                storehouseViewPagerLayout = contentView
                        .findViewById(R.id.storehouse_viewpager_layout);
                storehousePageRefresher.setContainerView(storehouseViewPagerLayout);
                storehousePageRefresher.getEmptyState().setEmptyText(
                        activity.getString(R.string.fx_liveroom_gift_storehouse_empty));
                //假如礼物分页数量为0，隐藏tab
                if (giftController.getCategoryCount() <= 0) {
                    giftTabLayout.setVisibility(View.INVISIBLE);
                }
            }
            // currentTab starts at 0, so this call always sets up tab 1; it must come after the
            // pagers and indicator are found, because updateIndicator reads them.
            showGiftTab();
        }

        // Builds the dialog with a dimmed background; the target and balance are set before the
        // explicit show() below.
        final Dialog dialog = showAtBottom(anchorX, anchorY, true);
        this.giftTarget = giftTarget;
        refreshBalance();
        if (toNameText != null && this.giftTarget != null) {
            toNameText.setText(this.giftTarget.getUserName());
        }
        dialog.show();
    }

    public void refreshGiftList(boolean forceRefresh) {
        // The pending flag drops repeat calls while a load is running, even forced ones.
        if (!giftLoadPending) {
            giftLoadPending = true;
            giftPageRefresher.refresh(forceRefresh);
        }
    }

    public void refreshStorehouseList(boolean forceRefresh) {
        if (!storehouseLoadPending) {
            storehouseLoadPending = true;
            storehousePageRefresher.refresh(forceRefresh);
        }
    }

    @Override
    protected View getContentView() {
        return contentView;
    }

    @Override
    public void onEventMainThread(UserEventMessage ev) {
        // Any user event refreshes the balance and forces a storehouse reload, which is skipped if
        // one is already pending.
        super.onEventMainThread(ev);
        refreshBalance();
        refreshStorehouseList(true);
    }

}
