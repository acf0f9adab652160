/*
 * Holds one row of the fans list as built by FansListAdapter.setFansList. A section header has
 * rowType 0 and only fansType set. A ranked fan has rowType 1, its rank within the group and its
 * FansEntity.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import com.zaltatro.fanxing.core.modul.liveroom.entity.FansListEntity;

final class FansListItem
{
  final FansListAdapter adapter;
  int fansType;
  FansListEntity.FansEntity item;
  int rank;
  int rowType;

  // header row
  public FansListItem(FansListAdapter adapter, int fansType)
  {
    this.adapter = adapter;
    this.fansType = fansType;
    this.rowType = 0;
  }

  public FansListItem(FansListAdapter adapter, int rank, int fansType, FansListEntity.FansEntity item)
  {
    this.adapter = adapter;
    this.rank = rank;
    this.rowType = 1;
    this.fansType = fansType;
    this.item = item;
  }
}
