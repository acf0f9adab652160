/*
 * Opens the tapped banner. The gallery position is turned into an index into the fragment's banner
 * list, and that banner is passed to AppNavigator.handleBannerClick with the current activity.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;

final class BannerItemClickListener implements AdapterView.OnItemClickListener {
   final MainLiveHallFragment owner;

   BannerItemClickListener(MainLiveHallFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Taps are ignored while ClickHelper.isClickAllowed() returns false.
      if(ClickHelper.isClickAllowed()) {
         // Gallery positions are not list indexes, so getRealPosition maps each one back before it
         // is used with owner.banners.
         int realPosition = this.owner.bannerAdapter.getRealPosition(position);
         AppNavigator.handleBannerClick(this.owner.currentActivity, (BannerIndexEntity)this.owner.banners.get(realPosition));
      }
   }
}
