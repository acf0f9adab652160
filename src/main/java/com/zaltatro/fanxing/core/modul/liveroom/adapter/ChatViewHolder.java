/*
 * Caches a chat row's text view, the two name spans, and a builder that is cleared and reused on
 * every bind.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.zaltatro.fanxing.core.modul.liveroom.hepler.NameSpanBuilder;

 class ChatViewHolder {
   NameSpanBuilder receiverName;
   NameSpanBuilder senderName;
   SpannableStringBuilder builder = new SpannableStringBuilder();
   TextView textView;
 }
