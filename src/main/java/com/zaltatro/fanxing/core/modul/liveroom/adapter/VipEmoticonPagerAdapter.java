/*
 * Pages the shared emoticon set into grids of up to 27 emoticons plus a delete key. The
 * constructor builds every page view up front, giving each GridView an EmoticonAdapter and an
 * EmoticonGridItemClickListener that reports taps to the listener. instantiateItem and destroyItem
 * only attach and detach these prebuilt views.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.liveroom.entity.EmoticonEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.EmoticonData;
import com.zaltatro.fanxing.core.widget.EmoticonListener;

import java.util.ArrayList;

public final class VipEmoticonPagerAdapter extends PagerAdapter
{
  public static final String[] emoticonNames = EmoticonData.emoticonNames;
  public static final String[] emoticonTexts = EmoticonData.emoticonTexts;
  EmoticonListener listener;
  private Context context;
  private ArrayList<View> pageViews;

  public VipEmoticonPagerAdapter(Context context, EmoticonListener listener)
  {
    this.listener = listener;
    this.context = context;
    // Pages are inflated eagerly, so all of them live as long as the adapter.
    this.pageViews = new ArrayList<View>(getCount());
    for (int page = 0; page < getCount(); page++)
    {
      View pageView = LayoutInflater.from(this.context).inflate(R.layout.fx_emoticon_gridview, null);
      GridView gridView = (GridView)pageView.findViewById(R.id.liveroom_emoticon_gridview);
      ArrayList<EmoticonEntity> emoticons = new ArrayList<EmoticonEntity>();
      // up to 27 emoticons per page, followed by the delete key
      int slot = 0;
      while (slot < 27)
      {
        int index = page * 27 + slot;
        if (index >= emoticonNames.length)
          break;
        // emoticonTexts is read at the same index, so it must be at least as long as
        // emoticonNames.
        emoticons.add(new EmoticonEntity(emoticonNames[index], emoticonTexts[index]));
        slot++;
      }
      // Added after the loop, so the delete key is the last cell whether a page is full or not;
      // its name is what the click listener tests for.
      emoticons.add(new EmoticonEntity("fanxing_m_delete", "删除"));
      gridView.setAdapter(new EmoticonAdapter(this.context, emoticons));
      gridView.setOnItemClickListener(new EmoticonGridItemClickListener(this));
      this.pageViews.add(pageView);
    }
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    // Only detaches the view; it stays in pageViews so instantiateItem can add it again.
    container.removeView((View)this.pageViews.get(position));
  }

  @Override
  public final int getCount()
  {
    int extraPage = 0;
    // Ceiling division by 27: 60 names give 2 full pages plus 1 partial, so 3 pages, the last
    // holding 6 emoticons; an empty name array gives 0 pages.
    int fullPages = emoticonNames.length / 27;
    if (emoticonNames.length % 27 != 0)
      extraPage = 1;
    return extraPage + fullPages;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    View pageView = (View)this.pageViews.get(position);
    container.addView(pageView);
    return pageView;
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
