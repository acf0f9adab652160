/*
 * Caches views for gift and star rows, which both use it; the builder is reused for the sender and
 * detail text.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.core.modul.liveroom.hepler.NameSpanBuilder;

 class GiftViewHolder {
   ImageView giftImage;
   TextView giftNumView;
   ImageView starImage;
   TextView senderView;
   TextView detailView;
   SpannableStringBuilder builder = new SpannableStringBuilder();
   NameSpanBuilder receiverName;
   NameSpanBuilder senderName;
 }
