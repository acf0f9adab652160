/*
 * Keeps the banner dot indicator in step with the gallery by calling the fragment's
 * updateIndicator on every selection change.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.view.View;
import android.widget.AdapterView;

final class BannerItemSelectedListener implements AdapterView.OnItemSelectedListener {
   final MainLiveHallFragment owner;

   BannerItemSelectedListener(MainLiveHallFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      this.owner.updateIndicator();
   }

   /**
    * Left empty, so the indicator keeps its last state when nothing is selected.
    */
   @Override
   public final void onNothingSelected(AdapterView<?> parent) {
   }
}
