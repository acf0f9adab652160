/*
 * Caches the four child views of a viewer row so ViewerListAdapter can fill them without repeating
 * findViewById on each rebind.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

final class ViewerViewHolder
{
  /**
   * Owning adapter, used by getView to reach its activity for level icons.
   */
  final ViewerListAdapter adapter;
  ImageView flagImage;
  TextView nameText;
  ImageView richLevelImage;
  ImageView userImage;

  public ViewerViewHolder(ViewerListAdapter adapter, View view)
  {
    this.adapter = adapter;
    this.userImage = ((ImageView)view.findViewById(R.id.user_image));
    this.nameText = ((TextView)view.findViewById(R.id.user_name_text));
    this.richLevelImage = ((ImageView)view.findViewById(R.id.user_rich_level_logo));
    this.flagImage = ((ImageView)view.findViewById(R.id.user_flag_image));
  }
}
