/*
 * Finds a title row's icon and name views once, so FollowListAdapter can set the title text and
 * icon without searching the view tree again.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

final class LiveItemHolder {
        
    public ImageView icon;
    public TextView name;
    
    public LiveItemHolder(View itemView)
    {
        icon = (ImageView)itemView.findViewById(R.id.live_item_left_icon);
        name = (TextView)itemView.findViewById(R.id.live_item_name_text);
    }
}
