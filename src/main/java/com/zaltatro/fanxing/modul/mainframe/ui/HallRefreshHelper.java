/*
 * Pull-to-refresh page for the hall. It treats the page as empty only while no hall index is
 * loaded, and each refresh sends the follow, banner and index requests.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.ui.AutoRefreshPage;

final class HallRefreshHelper extends AutoRefreshPage {
   final MainLiveHallFragment owner;

   public HallRefreshHelper(MainLiveHallFragment fragment, BaseActivity activity) {
      super(activity, true, true);
      this.owner = fragment;
   }

   @Override
   protected final boolean isDataEmpty() {
      return this.owner.indexEntity == null;
   }

   @Override
   protected final void requestData(boolean force) {
      this.owner.pendingRefresh = false;
      // Each request skips itself while its running bit is set, so repeated refreshes do not stack
      // requests.
      this.owner.requestFollowList(force);
      this.owner.requestBanners(force);
      this.owner.requestHallIndex(force);
   }
}
