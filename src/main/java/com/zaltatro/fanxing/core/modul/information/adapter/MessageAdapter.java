/*
 * Shows messages as rows with avatar, nickname, timestamp and HTML content, and exposes item click
 * and long-click callbacks. The view does not dispatch those clicks itself. On every bind getView
 * attaches a fresh MessageClickListener and MessageLongClickListener, which hold this adapter and
 * the row's position and read the listener fields only when the row is tapped.
 */
package com.zaltatro.fanxing.core.modul.information.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseListAdapter;
import com.zaltatro.fanxing.core.common.imageloader.ImageLoader;
import com.zaltatro.fanxing.core.common.utils.TimeUtils;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;

import java.text.SimpleDateFormat;

public final class MessageAdapter extends BaseListAdapter<MessageInfo> {

	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	private Context context;
	/**
	 * Package-private so the per-row listener classes can read them at click time; a listener set
	 * after rows are bound still takes effect.
	 */
	AdapterView.OnItemClickListener itemClickListener;
	AdapterView.OnItemLongClickListener itemLongClickListener;

	public MessageAdapter(Context context, ImageLoader imageLoader) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.imageLoader = imageLoader;
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		itemClickListener = l;
	}

	public final void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
		itemLongClickListener = l;
	}

	public final View getView(int position, View view, ViewGroup contenter) {
		MessageViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.fx_photo_comment_list_item, null);
			holder = new MessageViewHolder();
			holder.avatarIcon = (ImageView)view.findViewById(R.id.head_img);
			holder.nickText = (TextView)view.findViewById(R.id.nick_text);
			holder.timeText = (TextView)view.findViewById(R.id.time_text);
			holder.contentText = (TextView)view.findViewById(R.id.content_text);
			view.setTag(holder);
		} else {
			holder = (MessageViewHolder) view.getTag();
		}
		MessageInfo info = getItem(position);
		imageLoader.displayImage(info.userLogo, holder.avatarIcon,
				R.drawable.fx_icon_user_default_100_square);
		holder.nickText.setText(info.nickName);
		// The timestamp is formatted with a new SimpleDateFormat on each bind, so no formatter is
		// shared between calls.
		holder.timeText.setText(TimeUtils.formatTime(new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss"), info.addTime));
		// The content is parsed as HTML, so markup in a message is rendered rather than shown as
		// raw text.
		holder.contentText.setText(Html.fromHtml(info.content));
		// The listeners are replaced on every bind, so a recycled row reports its current position
		// and not the one it was first built for.
		view.setOnClickListener(new MessageClickListener(this, position));
		view.setOnLongClickListener(new MessageLongClickListener(this, position));
		return view;
	}
}
