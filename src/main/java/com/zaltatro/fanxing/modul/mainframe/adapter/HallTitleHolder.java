/*
 * Looks up a hall section title's icon, name text and more link once, so binding needs no further
 * view searches. The more link carries the section tag that MoreClickListener reads.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

final class HallTitleHolder {
        
    public ImageView icon;
    public TextView name;
    public RelativeLayout moreText;
    public HallTitleHolder(View itemView)
    {
        icon = (ImageView)itemView.findViewById(R.id.live_item_left_icon);
        name = (TextView)itemView.findViewById(R.id.live_item_name_text);
        moreText = (RelativeLayout)itemView.findViewById(R.id.live_item_more_text);
    }
}
