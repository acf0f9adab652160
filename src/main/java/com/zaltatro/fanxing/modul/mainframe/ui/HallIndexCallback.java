/*
 * Receives the live hall index. On delivery it stores the entity on the fragment, fills in anchor
 * song names, feeds the adapter and the refresh page, and starts a live status check. On no
 * network or on failure it may show a toast and tells the refresh page. Network outcomes, but not
 * cached ones, are timed from the request start and reported to MonitorReporter.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallIndexEntity;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.livehall.LiveHallIndexResponse;

final class HallIndexCallback extends LiveHallIndexResponse {
   final MainLiveHallFragment owner;
   /**
    * Taken in requestHallIndex just before the request is sent.
    */
   final long startTime;

   HallIndexCallback(MainLiveHallFragment fragment, long requestStartTime) {
      this.owner = fragment;
      this.startTime = requestStartTime;
   }

   @Override
   public final void onNoNetwork() {
      this.owner.loadFlags &= -33;
      this.owner.loadFlags |= 512;
      if(!this.owner.isDetached()) {
         // Cancelling the previous toast keeps only one on screen.
         if(this.owner.toast != null) {
            this.owner.toast.cancel();
         }

         this.owner.toast = ToastUtils.show(this.owner.currentActivity, R.string.fx_common_no_network);
      }

      this.owner.refreshHelper.showNoNetwork();
   }

   @Override
   public final void deliverItem(LiveHallIndexEntity entity) {
      this.owner.loadFlags &= -33;
      this.owner.loadFlags |= 512;
      this.owner.loadFlags |= 2;
      if(this.isFromCache()) {
         this.owner.indexStale = true;
      } else {
         this.owner.hallFailCount = 0;
         this.owner.indexStale = false;
      }

      this.owner.indexLoadTime = this.getTime();
      this.owner.indexEntity = entity;
      // Song names are set on the entity's anchors before the adapter is given the entity and
      // rebuilt.
      this.owner.processIndexEntity(entity);
      this.owner.mainAdapter.setIndex(entity);
      this.owner.mainAdapter.rebuildItems();
      this.owner.refreshHelper.onLoadSuccess(this.isFromCache(), this.getTime());
      this.owner.checkAnchorStatus(this.owner.collectAnchors(entity));
      if(!this.isFromCache()) {
         // The second argument is 1 here and 0 in onFailure. The third is the number of
         // milliseconds elapsed since startTime.
         MonitorReporter.report(60010, 1, System.currentTimeMillis() - this.startTime, null, null);
      }

   }

   @Override
   public final void onFailure(Integer code, String message) {
      this.owner.loadFlags &= -33;
      this.owner.loadFlags |= 512;
      if(!this.isFromCache() && this.owner.getActivity() != null) {
         if(TextUtils.isEmpty(message)) {
            // An empty or null server message falls back to the generic load-failure text.
            message = this.owner.currentActivity.getString(R.string.fx_common_load_fail);
         }

         if(this.owner.toast != null) {
            this.owner.toast.cancel();
         }

         this.owner.toast = ToastUtils.show(this.owner.currentActivity, message);
         ++this.owner.hallFailCount;
      }

      this.owner.refreshHelper.onLoadFailure(this.isFromCache(), code, message);
      if(!this.isFromCache()) {
         MonitorReporter.report(60010, 0, System.currentTimeMillis() - this.startTime, code, message);
      }

   }
}
