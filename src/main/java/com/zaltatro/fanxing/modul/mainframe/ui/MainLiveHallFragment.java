/*
 * Live hall tab. It builds a banner gallery header and a two-column grid list, then loads banners,
 * the hall index and the followed anchors through protocol requests. The callback classes write
 * their results back into its package-private fields, and loadFlags keeps at most one request of
 * each kind in flight. Lifecycle, tab, login and follow events either refresh at once or set
 * pendingReload, so the refresh happens on the next resume or tab change. onCreate has to run
 * before onCreateView, because onCreateView uses the refresh helper and adapter that onCreate
 * creates.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.helper.AnchorDataHelper;
import com.zaltatro.fanxing.core.common.helper.ListDataListener;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.modul.livehall.adapter.BannerAdapter;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallIndexEntity;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomFollowEvent;
import com.zaltatro.fanxing.core.protocol.livehall.BannerProtocol;
import com.zaltatro.fanxing.core.protocol.livehall.LiveHallIndexProtocol;
import com.zaltatro.fanxing.core.protocol.notice.NoticeFollowListProtocol;
import com.zaltatro.fanxing.core.widget.BannerGallery;
import com.zaltatro.fanxing.core.widget.CircleIndicator;
import com.zaltatro.fanxing.modul.category.ui.CategorySubListActivity;
import com.zaltatro.fanxing.modul.mainframe.adapter.LiveHallAdapter;
import com.zaltatro.fanxing.modul.mainframe.helper.LiveHallListener;
import com.zaltatro.fx.ums.UmsFacade;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MainLiveHallFragment extends BaseTabFragment implements ListDataListener, LiveHallListener {
   /**
    * A soft reference to the inflated page, so onCreateView can hand back the same view until
    * memory pressure clears it.
    */
   private SoftReference<View> cachedView;
   BannerAdapter bannerAdapter;
   private AnchorDataHelper statusHelper;
   LiveHallAdapter mainAdapter;
   HallRefreshHelper refreshHelper;
   private View bannerView;
   BannerGallery bannerGallery;
   private CircleIndicator indicator;
   LiveHallIndexEntity indexEntity;
   /**
    * BannerListCallback raises bannerFailCount and HallIndexCallback raises hallFailCount for
    * network failures while attached. All three counts are reset to 0 on a network delivery.
    */
   int bannerFailCount = 0;
   int hallFailCount = 0;
   int followFailCount = 0;
   private int pageIndex = 0;
   private boolean initialized = false;
   private int[] retryDelays = new int[]{500, 1500, 3000};
   private boolean autoRefreshEnabled = false;
   boolean indexStale = false;
   boolean followStale = false;
   boolean pendingRefresh = false;
   // Bits: 0x10/0x20/0x40 banner/index/follow request running,
   // 0x100/0x200/0x400 request finished, 1/2/4 data delivered.
   int loadFlags = 0;
   private boolean dataReady = false;
   List<BannerIndexEntity> banners = new ArrayList<>();
   List<CategoryAnchorInfo> followedAnchors = new ArrayList<>();
   private List<CategoryAnchorInfo> cachedAnchors = new ArrayList<>();
   /**
    * Set when a login, logout or follow event arrives while the fragment is paused or on another
    * tab. It is consumed by onResume or onTabSelectedChanged.
    */
   private boolean pendingReload = false;
   /**
    * Times taken from each callback's getTime(). They are compared with System.currentTimeMillis()
    * against a 300000 ms limit to decide whether to reload stale data.
    */
   long indexLoadTime = 0L;
   long bannerLoadTime = 0L;
   long followLoadTime = 0L;
   /**
    * Gates every stale reload in onResume and onTabSelectedChanged; while it is false, those paths
    * send nothing.
    */
   private boolean autoLoadEnabled = false;

   /**
    * Joins the index's seven section lists in a fixed order, skipping null or empty ones, so an
    * anchor listed in two sections appears twice. A null entity gives null, not an empty list.
    */
   List<CategoryAnchorInfo> collectAnchors(LiveHallIndexEntity entity) {
      if(entity == null) {
         return null;
      } else {
         ArrayList anchors = new ArrayList();
         addAllIfNotEmpty(anchors, entity.getRecommendList());
         addAllIfNotEmpty(anchors, entity.getGirlAndBoyList());
         addAllIfNotEmpty(anchors, entity.getGoodVoiceList());
         addAllIfNotEmpty(anchors, entity.getNewVoiceList());
         addAllIfNotEmpty(anchors, entity.getArtShowList());
         addAllIfNotEmpty(anchors, entity.getHeartSingList());
         addAllIfNotEmpty(anchors, entity.getPopList());
         return anchors;
      }
   }

   /**
    * Collects the user ids of anchors whose status is not 0 and passes them to
    * statusHelper.update, even when the id list is empty. For statuses 1, 0 and 2, the first and
    * third ids are sent. A null input sends nothing.
    */
   void checkAnchorStatus(List<CategoryAnchorInfo> anchors) {
      if(anchors != null) {
         ArrayList liveIds = new ArrayList();
         Iterator iterator = anchors.iterator();

         while(true) {
            CategoryAnchorInfo info;
            do {
               if(!iterator.hasNext()) {
                  this.statusHelper.update(liveIds, true);
                  return;
               }

               info = (CategoryAnchorInfo)iterator.next();
            } while(info.getStatus() == 0);

            liveIds.add(Long.valueOf(info.getUserId()));
         }
      }
   }

   private static void addAllIfNotEmpty(List<CategoryAnchorInfo> target, List<CategoryAnchorInfo> source) {
      if(source != null && !source.isEmpty()) {
         target.addAll(source);
      }

   }

   void processIndexEntity(LiveHallIndexEntity entity) {
      this.fillAnchorNames(this.collectAnchors(entity));
   }

   /**
    * Writes each anchor's song name into the entity itself, so any list that holds the same
    * objects sees the names.
    */
   void fillAnchorNames(List<CategoryAnchorInfo> anchors) {
      if(anchors != null) {
         Iterator iterator = anchors.iterator();

         while(iterator.hasNext()) {
            CategoryAnchorInfo info = (CategoryAnchorInfo)iterator.next();
            info.setSongName(AnchorDataHelper.getSongName(info.getUserId()));
         }
      }

   }

   /**
    * true starts the page timing and false ends it. Callers pair the two across resume and pause
    * and across tab changes.
    */
   private void reportMainPage(boolean visible) {
      if(visible) {
         UmsFacade.recordPageStart("fx2_main_page");
      } else {
         UmsFacade.reportPageEnd(this.currentActivity, "fx2_main_page");
      }

   }

   final void requestBanners(boolean force) {
      // The running bit is set before the request, so a second call is ignored until
      // BannerListCallback clears the bit, even if the callback runs during request.
      if((this.loadFlags & 16) == 0) {
         this.loadFlags |= 16;
         (new BannerProtocol(this.currentActivity)).request(force, new BannerListCallback(this));
      }

   }

   final void requestHallIndex(boolean force) {
      if((this.loadFlags & 32) == 0) {
         this.loadFlags |= 32;
         // The start time used for the latency report in HallIndexCallback.
         long startTime = System.currentTimeMillis();
         (new LiveHallIndexProtocol(this.currentActivity)).request(force, new HallIndexCallback(this, startTime));
      }

   }

   final void requestFollowList(boolean force) {
      // A detached fragment sends nothing. A logged-out user gets no request: the follow bits are
      // set as if the request had finished, and the followed section is cleared.
      if(this.getActivity() != null) {
         if(!UserSession.isLoggedIn()) {
            this.loadFlags &= -65;
            this.loadFlags |= 1024;
            this.mainAdapter.setAnchors((List)null);
            this.mainAdapter.rebuildItems();
         } else if((this.loadFlags & 64) == 0) {
            this.loadFlags |= 64;
            NoticeFollowListProtocol protocol = new NoticeFollowListProtocol(this.currentActivity);
            protocol.getFirstFollowPage(force, 1, 16, new FollowListCallback(this));
         }
      }

   }

   /**
    * Returns true only when it sent a request. Callers pass the negated result to
    * statusHelper.notifyVisibility, and an index load that was sent runs checkAnchorStatus itself
    * on delivery.
    */
   private boolean refreshHallIfStale() {
      if(this.autoLoadEnabled && (this.loadFlags & 32) == 0 && this.refreshHelper != null && System.currentTimeMillis() - this.indexLoadTime > 300000L) {
         this.requestHallIndex(true);
         return true;
      } else {
         return false;
      }
   }

   private void refreshBannersIfStale() {
      if(this.autoLoadEnabled && (this.loadFlags & 16) == 0 && this.refreshHelper != null && System.currentTimeMillis() - this.bannerLoadTime > 300000L) {
         this.requestBanners(true);
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // Auto scroll runs whenever the fragment is resumed, even while another tab is shown;
      // onPause stops it.
      if(this.bannerGallery != null) {
         this.bannerGallery.startAutoScroll();
      }

      if(this.isCurrentTab()) {
         this.refreshBannersIfStale();
         // Applies the same stale test as refreshBannersIfStale and refreshHallIfStale to the
         // follow list.
         if(this.autoLoadEnabled && (this.loadFlags & 64) == 0 && this.refreshHelper != null && System.currentTimeMillis() - this.followLoadTime > 300000L) {
            this.requestFollowList(true);
         }

         boolean hallRefreshed = this.refreshHallIfStale();
         if(this.statusHelper != null) {
            this.statusHelper.notifyVisibility(true, !hallRefreshed);
         }

         if(this.pendingReload) {
            this.requestFollowList(true);
            // Cleared after the request so the deferred reload runs once.
            this.pendingReload = false;
         }

         this.reportMainPage(true);
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      if(this.bannerGallery != null) {
         this.bannerGallery.stopAutoScroll();
      }

      if(this.isCurrentTab()) {
         if(this.statusHelper != null) {
            this.statusHelper.notifyVisibility(false, false);
         }

         this.reportMainPage(false);
      }

   }

   @Override
   public final void onTabSelectedChanged(boolean selected) {
      super.onTabSelectedChanged(selected);
      // On deselection no stale check runs, and visibility is reported as false with refreshStatus
      // false.
      boolean refreshStatus = false;
      if(selected) {
         this.refreshBannersIfStale();
         refreshStatus = !this.refreshHallIfStale();
      }

      if(this.statusHelper != null) {
         this.statusHelper.notifyVisibility(selected, refreshStatus);
      }

      // pendingReload is consumed on selection and deselection alike.
      if(this.pendingReload) {
         this.requestFollowList(true);
         this.pendingReload = false;
      }

      this.reportMainPage(selected);
   }

   @Override
   public final void onLogin() {
      super.onLogin();
      // Reloads now only when resumed and on the current tab; otherwise the reload is deferred
      // through pendingReload. onLogout and onEventMainThread follow the same rule.
      if(!this.isPaused && this.isCurrentTab()) {
         this.requestFollowList(true);
      } else {
         this.pendingReload = true;
      }

   }

   @Override
   public final void onLogout() {
      super.onLogout();
      if(!this.isPaused && this.isCurrentTab()) {
         this.requestFollowList(true);
      } else {
         this.pendingReload = true;
      }

   }

   /**
    * Gives the indicator the banner count and the list index of the gallery's selection. It does
    * nothing before onCreate has created bannerAdapter.
    */
   final void updateIndicator() {
      if(this.bannerAdapter != null) {
         int selectedPosition = this.bannerGallery.getSelectedItemPosition();
         int realPosition = this.bannerAdapter.getRealPosition(selectedPosition);
         if(this.bannerAdapter != null) {
            this.indicator.update(this.banners.size(), realPosition);
         }

      }
   }

   @Override
   public final void onDataChanged() {
      // Re-applies song names to the stored index anchors and refreshes the adapter items; a null
      // indexEntity only skips the name step.
      if(!this.isDetached()) {
         this.processIndexEntity(this.indexEntity);
         if(this.mainAdapter != null) {
            this.mainAdapter.refreshItems();
         }
      }

   }

   @Override
   public final void onRoomClick(int roomId) {
      AppNavigator.enterRoom(this.currentActivity, String.valueOf(roomId));
   }

   @Override
   public final void onCategoryClick(int index) {
      // Index 1 switches tabs. Other indexes take the title at index - 1 and the category type at
      // index, so the table's eight entries allow indexes up to 7.
      if(index == 1) {
         this.switchToCategoryTab();
      } else {
         String title = this.currentActivity.getResources().getStringArray(R.array.fx_main_livehall_homepage_titles)[index - 1];
         // maps the homepage section index to its category type
         CategorySubListActivity.start(this.currentActivity, title, 0, new int[]{0, 0, 6, 2, 1, 3, 4, 5}[index]);
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Each helper is built only when missing, so a repeated onCreate on this instance keeps the
      // existing adapters, helper and banner header.
      if(this.bannerAdapter == null || this.mainAdapter == null) {
         this.bannerAdapter = new BannerAdapter(this.currentActivity, this.banners);
         this.mainAdapter = new LiveHallAdapter(this.currentActivity, this);
      }

      if(this.statusHelper == null) {
         this.statusHelper = new AnchorDataHelper(this.currentActivity, this);
      }

      if(this.refreshHelper == null) {
         this.refreshHelper = new HallRefreshHelper(this, this.currentActivity);
         this.refreshHelper.setRefreshViewId(R.id.fx_common_pulltorefresh_layout);
         this.refreshHelper.setContentViewId(R.id.fx_common_pulltorefresh_layout);
         // setRefreshInterval is given 180000 ms here, while the stale reloads use their own
         // 300000 ms limit.
         this.refreshHelper.setRefreshInterval(180000L);
         this.refreshHelper.getEmptyHelper().setEmptyText(this.currentActivity.getString(R.string.fx_category_empty));
         this.refreshHelper.setLoadMoreEnabled(false);
      }

      if(this.bannerView == null) {
         // The banner header is inflated without a parent and is added to the list through
         // mainAdapter.setHeaderView below.
         this.bannerView = LayoutInflater.from(this.currentActivity).inflate(R.layout.fx_livehall_banner_indicator, (ViewGroup)null);
         this.bannerGallery = (BannerGallery)this.bannerView.findViewById(R.id.banner);
         // Needs the activity's ViewPager with id viewpager, so getActivity() must already be set
         // at this point.
         ViewPager viewPager = (ViewPager)this.getActivity().findViewById(R.id.viewpager);
         this.bannerGallery.setParentViewPager(viewPager);
         this.indicator = (CircleIndicator)this.bannerView.findViewById(R.id.circle_indicator);
         this.indicator.setNormalColor(Color.parseColor("#80ffffff"));
         this.indicator.setSelectedColor(Color.parseColor("#ffffffff"));
         this.bannerGallery.setLongClickable(false);
         this.bannerGallery.setAdapter(this.bannerAdapter);
         this.bannerGallery.setOnItemClickListener(new BannerItemClickListener(this));
         this.bannerGallery.setOnItemSelectedListener(new BannerItemSelectedListener(this));
         // On the first create this runs before any banner data has arrived.
         this.updateIndicator();
      }

      this.mainAdapter.setHeaderView(this.bannerView);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = null;
      if(this.cachedView != null) {
         view = (View)this.cachedView.get();
      }

      if(view == null) {
         view = inflater.inflate(R.layout.fx_tab_main_fragment, container, false);
         this.cachedView = new SoftReference<>(view);
         this.refreshHelper.attachView(view);
         RecyclerView recyclerView = (RecyclerView)this.refreshHelper.getListView();
         // Two spans, vertical orientation (1), not reversed; HallSpanSizeLookup lets the adapter
         // choose how many spans each item takes.
         GridLayoutManager layoutManager = new GridLayoutManager(this.currentActivity, 2, 1, false);
         layoutManager.setSpanSizeLookup(new HallSpanSizeLookup(this));
         recyclerView.setLayoutManager(layoutManager);
         recyclerView.setHasFixedSize(true);
         recyclerView.setAdapter(this.mainAdapter);
      } else {
         // A view can have only one parent. The cached view is removed from its old parent before
         // it is returned, because adding a view that still has a parent throws.
         ViewParent parent = view.getParent();
         if(parent != null) {
            ViewGroup parentGroup = (ViewGroup)parent;
            parentGroup.removeView(view);
         }
      }

      return view;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      View view = this.getView();
      if(view != null) {
         // Detaching the page here lets the same cached view be returned into a new container.
         if(view.getParent() instanceof ViewGroup) {
            ((ViewGroup)view.getParent()).removeView(view);
         }

      }
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      // Drops the cached page, so the next onCreateView after an attach inflates and wires up a
      // new one.
      if(this.cachedView != null) {
         this.cachedView.clear();
         this.cachedView = null;
      }

   }

   /**
    * A follow change in a room reloads the follow list now, or later through pendingReload.
    */
   public final void onEventMainThread(RoomFollowEvent event) {
      if(!this.isPaused && this.isCurrentTab()) {
         this.requestFollowList(true);
      } else {
         this.pendingReload = true;
      }

   }
}
