/*
 * Caches one gift row's views and fills them from a GiftDynamicEntity. It shows the count as "X"
 * plus the number, the sender's name, and the send time as hours and minutes. The gift image is
 * set only when the adapter has an image loader.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.TimeUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftDynamicEntity;

final class GiftDynamicViewHolder
{
  final GiftDynamicAdapter adapter;
  private TextView giftCountText;
  private ImageView giftImage;
  private TextView senderNameText;
  private TextView sendTimeText;

  public GiftDynamicViewHolder(GiftDynamicAdapter adapter, View view)
  {
    this.adapter = adapter;
    this.giftImage = ((ImageView)view.findViewById(R.id.gift_image));
    this.giftCountText = ((TextView)view.findViewById(R.id.gift_count));
    this.senderNameText = ((TextView)view.findViewById(R.id.gift_sender_name));
    this.sendTimeText = ((TextView)view.findViewById(R.id.gift_send_time));
  }

  public final void bind(GiftDynamicEntity gift)
  {
    // the entity holds seconds
    long timeMillis = gift.time * 1000L;
    this.giftCountText.setText("X" + gift.num);
    this.senderNameText.setText(gift.senderName);
    // Dividing by 1000 returns to the original seconds, e.g. 90 becomes 90000 and back to 90, so
    // formatTime receives seconds together with a fresh HH:mm format.
    String timeText = TimeUtils.formatTime(new java.text.SimpleDateFormat("HH:mm"), timeMillis / 1000);
    this.sendTimeText.setText(timeText);
    if (this.adapter.imageLoader != null)
      this.adapter.imageLoader.displayImage(gift.image, this.giftImage, 0);
  }
}
