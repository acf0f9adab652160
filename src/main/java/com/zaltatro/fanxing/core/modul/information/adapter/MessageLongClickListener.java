/*
 * Forwards a row long press to the adapter's long-click listener and consumes the event only when
 * such a listener is set.
 */
package com.zaltatro.fanxing.core.modul.information.adapter;

import android.view.View;

 final class MessageLongClickListener implements View.OnLongClickListener {
	 final MessageAdapter adapter;
	 final int position;

	 MessageLongClickListener(MessageAdapter adapter, int position) {
		 this.adapter = adapter;
		 this.position = position;
	 }

	 public final boolean onLongClick(View v) {
		 boolean b = false;
		 if (adapter.itemLongClickListener != null) {
			 // The AdapterView and View arguments are always null, and the listener's return value
			 // is ignored.
			 adapter.itemLongClickListener.onItemLongClick(null, null, position, adapter.getItemId(position));
			 b = true;
		 }
		 // Returning false when no listener is set leaves the long press unconsumed.
		 return b;
	 }
 }
