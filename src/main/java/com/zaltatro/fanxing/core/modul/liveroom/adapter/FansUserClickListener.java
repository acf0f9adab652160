/*
 * Opens the guest information screen for the fan whose row was tapped, found through the
 * FansEntity that FansItemViewHolder stores in the row's tag.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.view.View;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.modul.liveroom.entity.FansListEntity;

final class FansUserClickListener
  implements View.OnClickListener
{
  final FansListAdapter adapter;

  FansUserClickListener(FansListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view)
  {
    // Nothing happens when ClickHelper.isClickAllowed returns false.
    if (ClickHelper.isClickAllowed())
    {
      FansListEntity.FansEntity fans = (FansListEntity.FansEntity)view.getTag(FansListAdapter.rankTextTagKey);
      AppNavigator.openGuestInformation(this.adapter.activity, fans.senderId);
    }
  }
}
