/*
 * Handles taps on an emoticon grid owned by an EmoticonPagerAdapter. It reads the tapped entity
 * and calls the pager listener's onDelete for the delete sentinel, or onEmoticonClick for any
 * other cell, and does nothing when no listener is set.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaltatro.fanxing.core.modul.liveroom.entity.EmoticonEntity;

final class EmoticonPanelItemClickListener
  implements AdapterView.OnItemClickListener
{
  final EmoticonPagerAdapter panel;

  EmoticonPanelItemClickListener(EmoticonPagerAdapter pagerAdapter)
  {
    this.panel = pagerAdapter;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    EmoticonEntity emoticon = (EmoticonEntity)((GridView)adapterView).getAdapter().getItem(position);
    // the last cell of every page is the delete key
    if ("fanxing_m_delete".equals(emoticon.eRname))
    {
      if (this.panel.listener != null)
        this.panel.listener.onDelete();
      // Return keeps the delete key from also being reported as an emoticon.
      return;
    }
    if (this.panel.listener != null)
      this.panel.listener.onEmoticonClick(emoticon);
  }
}
