/*
 * Routes taps on a VipEmoticonPagerAdapter emoticon grid to the pager's EmoticonListener. The
 * tapped cell's entity is read from the grid's adapter. The delete sentinel name triggers
 * onDelete, and any other cell is passed to onEmoticonClick.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaltatro.fanxing.core.modul.liveroom.entity.EmoticonEntity;

final class EmoticonGridItemClickListener
  implements AdapterView.OnItemClickListener
{
  final VipEmoticonPagerAdapter adapter;

  EmoticonGridItemClickListener(VipEmoticonPagerAdapter pagerAdapter)
  {
    this.adapter = pagerAdapter;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    // Assumes the grid's adapter returns EmoticonEntity items, built from the list
    // VipEmoticonPagerAdapter hands to EmoticonAdapter.
    EmoticonEntity emoticon = (EmoticonEntity)((GridView)adapterView).getAdapter().getItem(position);
    // the last cell of every page is the delete key
    if ("fanxing_m_delete".equals(emoticon.eRname))
    {
      if (this.adapter.listener != null)
        this.adapter.listener.onDelete();
      // Returning here keeps the delete key from also reaching onEmoticonClick; with no listener
      // set, taps are ignored.
      return;
    }
    if (this.adapter.listener != null)
      this.adapter.listener.onEmoticonClick(emoticon);
  }
}
