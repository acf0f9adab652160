/*
 * Plain holder of a week star row's views; WeekStarGiftAdapter fills the fields after inflating
 * and reads them on every rebind.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class WeekStarGiftViewHolder
{
  final WeekStarGiftAdapter adapter;
  ImageView giftImage;
  TextView giftMessageText;
  TextView giftNameText;
  ImageView giftTypeIcon;
  TextView rankText;

  WeekStarGiftViewHolder(WeekStarGiftAdapter adapter)
  {
    this.adapter = adapter;
  }
}
