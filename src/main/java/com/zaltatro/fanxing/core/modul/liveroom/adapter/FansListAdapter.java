/*
 * Flattens FansListEntity groups into one list of header and fan rows and renders them with two
 * recycled holder types. setFansList builds FansListItem rows, and getItemViewType exposes each
 * row's rowType so the list only hands back a convertView of the same kind. getView creates a
 * FansHeaderViewHolder or FansItemViewHolder, keeps it in the view's tag and calls bind. Colours
 * and the click listener live here for the holders to share.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.modul.liveroom.entity.FansListEntity;

import java.util.ArrayList;
import java.util.List;

public final class FansListAdapter extends BaseAdapter
{
  /**
   * Tag key under which item rows store their FansEntity, separate from the plain tag that holds
   * the view holder.
   */
  static final int rankTextTagKey = R.id.rank_text;
  BaseActivity activity;
  View.OnClickListener clickListener = new FansUserClickListener(this);
  private List<FansListItem> items = new ArrayList<FansListItem>();
  int secondaryColor;
  int whiteColor;

  public FansListAdapter(BaseActivity activity)
  {
    this.activity = activity;
    Resources resources = this.activity.getResources();
    this.whiteColor = resources.getColor(R.color.fx_white);
    this.secondaryColor = resources.getColor(R.color.fx_default_theme_secondary_color);
  }

  private FansListItem getRow(int position)
  {
    return (FansListItem)this.items.get(position);
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return getRow(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final int getItemViewType(int position)
  {
    // Header rows yield 0 and fan rows 1, which keeps recycled views matched to the holder class
    // that getView casts the tag to.
    return ((FansListItem)this.items.get(position)).rowType;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    FansListItem row = getRow(position);
    View view;
    FansViewHolder holder;
    if (convertView == null)
    {
      if (row.rowType == 0)
      {
        view = this.activity.getLayoutInflater().inflate(R.layout.fx_liveroom_fans_header_layout, null);
        holder = new FansHeaderViewHolder(this, view);
      }
      else
      {
        view = this.activity.getLayoutInflater().inflate(R.layout.fx_liveroom_fans_item_layout, null);
        holder = new FansItemViewHolder(this, view);
      }
      view.setTag(holder);
    }
    else
    {
      holder = (FansViewHolder)convertView.getTag();
      view = convertView;
    }
    holder.bind(row);
    return view;
  }

  @Override
  public final int getViewTypeCount()
  {
    // Every rowType value, 0 or 1, must stay below this count.
    return 2;
  }

  public final void setFansList(List<FansListEntity> fansLists)
  {
    this.items.clear();
    for (FansListEntity fansList : fansLists)
    {
      // Groups with no fans are skipped entirely, so no header ever appears without rows under it.
      if ((fansList.roomFansList == null) || (fansList.roomFansList.isEmpty()))
        continue;
      int fansType = fansList.fansType;
      // Rank restarts at 1 for each group: a type 1 group with 3 fans followed by a type 2 group
      // with 2 fans gives header, 1, 2, 3, header, 1, 2.
      int rank = 1;
      // one header row per fans type, followed by its ranked fans
      this.items.add(new FansListItem(this, fansType));
      for (FansListEntity.FansEntity fans : fansList.roomFansList)
      {
        this.items.add(new FansListItem(this, rank, fansType, fans));
        rank++;
      }
    }
    notifyDataSetChanged();
  }
}
