/*
 * Turns an img source that holds a drawable resource id into a drawable sized to its intrinsic
 * bounds, for inline icons in chat text.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

 final class ResourceImageGetter
   implements Html.ImageGetter
 {
   ResourceImageGetter(ChatListAdapter chatAdapter) {
	   adapter = chatAdapter;
   }

   // The source string is a drawable resource id.
   @Override
   public final Drawable getDrawable(String source) {

     // Sources are decimal ids from createImageSpan; anything else makes parseInt throw.
     int resId = Integer.parseInt(source);
     Drawable drawable = adapter.context.getResources().getDrawable(resId);

     // Html image spans draw a drawable within its bounds, so intrinsic bounds are set here or the
     // icon would have no size.
     drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
     return drawable;
   }

   private final ChatListAdapter adapter;
 }
