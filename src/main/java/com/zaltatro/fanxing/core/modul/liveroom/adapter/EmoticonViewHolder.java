/*
 * Caches an emoticon cell's image view and its adapter; the byte argument only selects the
 * package-visible constructor.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.widget.ImageView;

 final class EmoticonViewHolder {

   private EmoticonViewHolder(EmoticonAdapter emoticonAdapter)
   {
     adapter = emoticonAdapter;
   }

   EmoticonViewHolder(EmoticonAdapter emoticonAdapter, byte ignored)
   {
     this(emoticonAdapter);
   }

   final EmoticonAdapter adapter;
   ImageView imageView;
 }
