/*
 * Receives the first page of followed anchors, keeps up to 17 live ones, and fills the followed
 * section of the hall adapter, or clears it when none remain. Each outcome clears the follow
 * running bit 0x40 and sets the finished bit 0x400, and a delivery also sets 4.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;

import java.util.ArrayList;
import java.util.List;

final class FollowListCallback extends ObjectProtocol<FollowInfoList> {
   final MainLiveHallFragment owner;

   FollowListCallback(MainLiveHallFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public final void onNoNetwork() {
      // -65 is the complement of 0x40.
      this.owner.loadFlags &= -65;
      this.owner.loadFlags |= 1024;
   }

   @Override
   public final void deliverItem(FollowInfoList followList) {
      this.owner.loadFlags &= -65;
      this.owner.loadFlags |= 1024;
      this.owner.loadFlags |= 4;
      if(this.isFromCache()) {
         this.owner.followStale = true;
      } else {
         this.owner.followFailCount = 0;
         this.owner.followStale = false;
      }

      this.owner.followLoadTime = this.getTime();
      if(this.owner.followedAnchors != null) {
         // Empties the previous list, which is then replaced by a new one below.
         this.owner.followedAnchors.removeAll(this.owner.followedAnchors);
      }

      // keep only anchors that are live, replacing the contents of roomInfo
      List roomInfo = followList.roomInfo;
      List liveAnchors = new ArrayList();
      if(roomInfo != null) {
         int size = roomInfo.size();
         for(int index = 0; index < size; ++index) {
            CategoryAnchorInfo info = (CategoryAnchorInfo)roomInfo.get(index);
            // Only status 1 counts here. The size check runs before the add, so up to 17 anchors
            // are kept: at size 16, one more is still added.
            if(info.getStatus() == 1 && liveAnchors.size() <= 16) {
               liveAnchors.add(info);
            }
         }

         roomInfo.removeAll(roomInfo);
         roomInfo.addAll(liveAnchors);
      } else {
         liveAnchors = null;
      }

      this.owner.followedAnchors = liveAnchors;
      // roomInfo now holds the same anchors as followedAnchors, so the song names, the adapter and
      // the status check all see the filtered list.
      if(this.owner.followedAnchors != null && this.owner.followedAnchors.size() > 0) {
         this.owner.fillAnchorNames(followList.roomInfo);
         this.owner.mainAdapter.setAnchors(followList.roomInfo);
         this.owner.mainAdapter.setCounts(followList.total, followList.liveCount);
         this.owner.checkAnchorStatus(followList.roomInfo);
      } else {
         // A null roomInfo or no live anchor clears the followed section.
         this.owner.mainAdapter.setAnchors((List)null);
      }

      this.owner.mainAdapter.rebuildItems();
   }

   @Override
   public final void onFailure(Integer code, String message) {
      // Failures leave followFailCount alone; it is only reset on a network delivery.
      this.owner.loadFlags &= -65;
      this.owner.loadFlags |= 1024;
   }
}
