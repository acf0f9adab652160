/*
 * Lets the hall adapter decide how many of the grid's two spans each position takes; a span size
 * of 2 fills a whole row.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.support.v7.widget.GridLayoutManager;

final class HallSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
   final MainLiveHallFragment owner;

   HallSpanSizeLookup(MainLiveHallFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public final int getSpanSize(int position) {
      return this.owner.mainAdapter.getSpanSize(position);
   }
}
