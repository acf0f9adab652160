/*
 * Binds a section header row of the fans list, choosing its title string from the row's fans type.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

final class FansHeaderViewHolder extends FansViewHolder
{
  final FansListAdapter adapter3;
  private TextView titleText;

  public FansHeaderViewHolder(FansListAdapter adapter, View view)
  {
    super(adapter);
    this.adapter3 = adapter;
    this.titleText = ((TextView)view.findViewById(R.id.title_text));
  }

  @Override
  public final void bind(FansListItem row)
  {
    // Types 1 to 3 map to fixed titles; any other type clears the text so a recycled header never
    // keeps a previous section's title.
    if (row.fansType == 1)
      this.titleText.setText(R.string.fx_liveroom_fans_type_1);
    else if (row.fansType == 2)
      this.titleText.setText(R.string.fx_liveroom_fans_type_2);
    else if (row.fansType == 3)
      this.titleText.setText(R.string.fx_liveroom_fans_type_3);
    else
      this.titleText.setText("");
  }
}
