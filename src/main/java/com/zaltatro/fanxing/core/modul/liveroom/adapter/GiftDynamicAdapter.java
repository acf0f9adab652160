/*
 * Renders gift records from a BaseListAdapter as list rows. A row and a GiftDynamicViewHolder are
 * inflated only when no recycled view is supplied; otherwise the holder kept in the view's tag is
 * reused.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseListAdapter;
import com.zaltatro.fanxing.core.common.imageloader.ImageLoader;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftDynamicEntity;

public final class GiftDynamicAdapter extends BaseListAdapter<GiftDynamicEntity>
{
  private Context context;
  /**
   * Package-visible so GiftDynamicViewHolder can use it; when it is null, holders skip setting the
   * gift image.
   */
  ImageLoader imageLoader;
  private LayoutInflater inflater;

  public GiftDynamicAdapter(Context context, ImageLoader imageLoader)
  {
    this.context = context;
    this.imageLoader = imageLoader;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    GiftDynamicViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.fx_liveroom_gift_dynamic_item, null);
      holder = new GiftDynamicViewHolder(this, convertView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (GiftDynamicViewHolder)convertView.getTag();
    }
    // Every row is rebound, whether recycled or new.
    holder.bind(getItem(position));
    return convertView;
  }
}
