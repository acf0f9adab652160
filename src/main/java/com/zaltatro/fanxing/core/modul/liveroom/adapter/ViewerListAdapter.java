/*
 * Shows the room's viewers as list rows. getView reuses a ViewerViewHolder from the recycled
 * view's tag or inflates a new row. On every call it then sets the avatar, nickname, rich level
 * icon and a flag for stars or admins.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.base.BaseListAdapter;
import com.zaltatro.fanxing.core.common.utils.LevelResourceUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.ViewerEntity;

public final class ViewerListAdapter extends BaseListAdapter<ViewerEntity>
{
  private BaseActivity activity;
  private LayoutInflater inflater;

  public ViewerListAdapter(BaseActivity activity)
  {
    this.activity = activity;
    this.inflater = activity.getLayoutInflater();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ViewerViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.fx_liveroom_viewer_list_item, null);
      holder = new ViewerViewHolder(this, convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewerViewHolder)convertView.getTag();
    }
    ViewerEntity viewer = getItem(position);
    // Passes the default square user icon as the placeholder resource for the avatar.
    BaseActivity.getImageLoader().displayImage(viewer.userLogo, holder.userImage, R.drawable.fx_icon_user_default_160_square);
    holder.nameText.setText(viewer.nickName);
    holder.richLevelImage.setImageResource(LevelResourceUtils.getRichLevelIcon(holder.adapter.activity, viewer.richLevel));
    // stars and room admins get a flag
    if ((viewer.star == 1) || (viewer.admin == 1))
    {
      // 0 is View.VISIBLE; when a viewer is both star and admin, the star icon wins.
      holder.flagImage.setVisibility(0);
      if (viewer.star == 1)
        holder.flagImage.setImageResource(R.drawable.fx_liveroom_viewer_staruser);
      else
        holder.flagImage.setImageResource(R.drawable.fx_liveroom_viewer_admin);
    }
    else
    {
      // 4 is View.INVISIBLE, so the flag keeps its space; it is reset here because a recycled row
      // may still show an earlier viewer's flag.
      holder.flagImage.setVisibility(4);
    }
    return convertView;
  }
}
