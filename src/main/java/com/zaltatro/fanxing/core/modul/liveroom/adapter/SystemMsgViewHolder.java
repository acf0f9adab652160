/*
 * Caches a system row's title and message views; the title is shown or hidden by command.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.widget.TextView;

 class SystemMsgViewHolder {
   TextView titleView;
   TextView messageView;
 }
