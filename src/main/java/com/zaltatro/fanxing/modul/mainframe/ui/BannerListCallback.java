/*
 * Receives the banner list for the fragment, clears its banner running bit, replaces the banner
 * list and refreshes the gallery and indicator.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.List;

final class BannerListCallback extends ListProtocol<BannerIndexEntity> {
   final MainLiveHallFragment owner;

   BannerListCallback(MainLiveHallFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public final void onNoNetwork() {
      // -17 is the complement of 0x10, so this clears the banner running bit, and 256 marks the
      // request finished. All three outcomes do both, so requestBanners can send again.
      this.owner.loadFlags &= -17;
      this.owner.loadFlags |= 256;
   }

   @Override
   public final void deliverList(List<BannerIndexEntity> list) {
      this.owner.loadFlags &= -17;
      this.owner.loadFlags |= 256;
      this.owner.loadFlags |= 1;
      if(this.isFromCache()) {
         // indexStale is also written by HallIndexCallback, so whichever of the two delivers last
         // decides it.
         this.owner.indexStale = true;
      } else {
         this.owner.bannerFailCount = 0;
         this.owner.indexStale = false;
      }

      this.owner.bannerLoadTime = this.getTime();
      this.owner.banners.clear();
      this.owner.banners.addAll(list);
      this.owner.bannerAdapter.notifyDataSetChanged();
      // A gallery still at position 0 jumps to size × 1000, for example 5000 for five banners,
      // which is a multiple of the banner count. An empty list gives 0.
      if(this.owner.bannerGallery.getSelectedItemPosition() == 0) {
         this.owner.bannerGallery.setSelection(this.owner.banners.size() * 1000);
      }

      this.owner.updateIndicator();
   }

   @Override
   public final void onFailure(Integer code, String message) {
      this.owner.loadFlags &= -17;
      this.owner.loadFlags |= 256;
      if(!this.isFromCache() && this.owner.getActivity() != null) {
         // Only network failures that arrive while the fragment is attached are counted.
         ++this.owner.bannerFailCount;
      }
   }
}
