/*
 * Binds one ranked fan row. The constructor looks up the row's child views once and wires the row
 * to the adapter's shared click listener. bind then fills them from a FansListItem, styling the
 * rank and storing the fan on the row view so the listener can tell which fan was tapped.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.utils.LevelResourceUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.FansListEntity;

final class FansItemViewHolder extends FansViewHolder
{
  final FansListAdapter adapter2;
  TextView coinText;
  View itemView;
  TextView nameText;
  TextView rankText;
  ImageView richLevelImage;
  ImageView userImage;

  public FansItemViewHolder(FansListAdapter adapter, View itemView)
  {
    super(adapter);
    this.adapter2 = adapter;
    this.itemView = itemView;
    this.rankText = ((TextView)this.itemView.findViewById(R.id.rank_text));
    this.userImage = ((ImageView)this.itemView.findViewById(R.id.user_image));
    this.nameText = ((TextView)this.itemView.findViewById(R.id.user_name_text));
    this.richLevelImage = ((ImageView)this.itemView.findViewById(R.id.user_rich_level_logo));
    this.coinText = ((TextView)this.itemView.findViewById(R.id.user_coin_text));
    // One listener instance serves every row; it identifies the fan through the tag set in bind
    // rather than through the position.
    this.itemView.setOnClickListener(adapter.clickListener);
  }

  @Override
  public final void bind(FansListItem row)
  {
    FansListEntity.FansEntity fans = row.item;
    // Written on each bind so a recycled row always carries the fan it currently shows;
    // FansUserClickListener reads it back with the same key.
    this.itemView.setTag(FansListAdapter.rankTextTagKey, fans);
    this.rankText.setText(String.valueOf(row.rank));
    // the first three ranks get a numbered badge
    if (row.rank == 1)
    {
      this.rankText.setBackgroundResource(R.drawable.fx_circle_number_1);
      this.rankText.setTextColor(this.adapter2.whiteColor);
    }
    else if (row.rank == 2)
    {
      this.rankText.setBackgroundResource(R.drawable.fx_circle_number_2);
      this.rankText.setTextColor(this.adapter2.whiteColor);
    }
    else if (row.rank == 3)
    {
      this.rankText.setBackgroundResource(R.drawable.fx_circle_number_3);
      this.rankText.setTextColor(this.adapter2.whiteColor);
    }
    else
    {
      // Ranks 4 and up clear the badge to a transparent background and use the secondary colour.
      // This undoes any top-three styling left on a recycled row, for example a view reused from
      // rank 2 for rank 7.
      this.rankText.setBackgroundColor(0);
      this.rankText.setTextColor(this.adapter2.secondaryColor);
    }
    this.nameText.setText(fans.nickName);
    this.coinText.setText(String.valueOf(fans.total));
    this.richLevelImage.setImageResource(LevelResourceUtils.getRichLevelIcon(this.adapter2.activity, fans.richLevel));
    BaseActivity.getImageLoader().displayImage(fans.userLogo, this.userImage, R.drawable.fx_icon_user_default_160_square);
  }
}
