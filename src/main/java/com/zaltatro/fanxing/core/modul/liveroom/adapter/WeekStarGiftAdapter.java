/*
 * Lists week star gift entries, each row showing the gift image and name, a type icon, a rank line
 * and a count message. The first time, getView inflates the row and fills a
 * WeekStarGiftViewHolder's fields directly. Later calls reuse that holder from the view's tag.
 * Every field is rewritten on each call, so recycled rows carry no stale content.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.base.BaseListAdapter;
import com.zaltatro.fanxing.core.modul.liveroom.entity.WeekStarGiftListEntity;

public final class WeekStarGiftAdapter extends BaseListAdapter<WeekStarGiftListEntity.WeekStarGiftEntity>
{
  private BaseActivity activity;

  public WeekStarGiftAdapter(BaseActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    WeekStarGiftViewHolder holder;
    if (convertView == null)
    {
      holder = new WeekStarGiftViewHolder(this);
      // Inflating against parent without attaching keeps the layout params the row layout
      // declares.
      convertView = this.activity.getLayoutInflater().inflate(R.layout.fx_liveroom_weekstar_item, parent, false);
      holder.giftImage = ((ImageView)convertView.findViewById(R.id.gift_image));
      holder.giftTypeIcon = ((ImageView)convertView.findViewById(R.id.gift_type_icon));
      holder.giftNameText = ((TextView)convertView.findViewById(R.id.gift_name));
      holder.giftMessageText = ((TextView)convertView.findViewById(R.id.gift_message));
      holder.rankText = ((TextView)convertView.findViewById(R.id.gift_rank));
      convertView.setTag(holder);
    }
    else
    {
      holder = (WeekStarGiftViewHolder)convertView.getTag();
    }
    WeekStarGiftListEntity.WeekStarGiftEntity gift = getItem(position);
    // Super star takes precedence when both flags are 1; visibility 0 shows the icon, and 8 (GONE)
    // removes its space for plain gifts.
    if (gift.isSuperStarGift == 1)
    {
      holder.giftTypeIcon.setVisibility(0);
      holder.giftTypeIcon.setImageResource(R.drawable.fx_gift_icon_super_star);
    }
    else if (gift.isWeekStarGift == 1)
    {
      holder.giftTypeIcon.setVisibility(0);
      holder.giftTypeIcon.setImageResource(R.drawable.fx_gift_icon_week_star);
    }
    else
    {
      holder.giftTypeIcon.setVisibility(8);
    }
    // Rank 1 picks the first message and any other rank the second; both are formatted with
    // giftCount, then gapnum.
    int messageRes = gift.rank == 1 ? R.string.fx_liveroom_weekstar_message_1 : R.string.fx_liveroom_weekstar_message_2;
    holder.giftMessageText.setText(this.activity.getString(messageRes, new Object[] { Integer.valueOf(gift.giftCount), Integer.valueOf(gift.gapnum) }));
    holder.rankText.setText(this.activity.getString(R.string.fx_liveroom_weekstar_rank, new Object[] { Integer.valueOf(gift.rank) }));
    // this gift id stands for the star itself and uses a local icon
    if (gift.giftId == 100000000)
    {
      holder.giftImage.setImageResource(R.drawable.fx_star_icon_53);
      String giftName = gift.giftName;
      String nameText = giftName;
      // An empty or null name falls back to a default star label.
      if (TextUtils.isEmpty(giftName))
        nameText = this.activity.getString(R.string.fx_liveroom_weekstar_gift_star);
      holder.giftNameText.setText(nameText);
    }
    else
    {
      // 0 is passed as the placeholder resource for the network icon.
      BaseActivity.getImageLoader().displayImage(gift.giftIcon, holder.giftImage, 0);
      holder.giftNameText.setText(gift.giftName);
    }
    return convertView;
  }
}
