/*
 * Caches the avatar, nickname, time and content views of one message row.
 */
package com.zaltatro.fanxing.core.modul.information.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
	ImageView avatarIcon;
	TextView nickText;
	TextView timeText;
	TextView contentText;
}
