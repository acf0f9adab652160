/*
 * Caches a welcome row's greeting text and its optional mount badge.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class WelcomeViewHolder {
   ImageView logoView;
   TextView titleView;
 }
