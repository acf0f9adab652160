/*
 * Forwards a row tap to the adapter's item click listener, if any, passing the row's stored
 * position and the adapter's id for it.
 */
package com.zaltatro.fanxing.core.modul.information.adapter;

import android.view.View;

final class MessageClickListener implements View.OnClickListener{
	final MessageAdapter adapter;
	final int position;
	
	MessageClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.itemClickListener != null) {
			// Listeners must not use the AdapterView or View arguments here; both are always null.
			adapter.itemClickListener.onItemClick(null, null, position, adapter.getItemId(position));
		}
	}
}
