/*
 * Common base for fans list holders, letting FansListAdapter call bind without knowing the row
 * kind.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

abstract class FansViewHolder
{
  final FansListAdapter adapter;

  FansViewHolder(FansListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public abstract void bind(FansListItem row);
}
