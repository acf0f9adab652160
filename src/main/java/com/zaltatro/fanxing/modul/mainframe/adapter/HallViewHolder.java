/*
 * RecyclerView holder for LiveHallAdapter rows. Types 2 and 3 get a cell holder and type 1 a title
 * holder. The header, type 0, gets neither, so both stay null.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HallViewHolder extends RecyclerView.ViewHolder {

    public int viewType;
    public HallSubHolder subHolder;
    public HallTitleHolder titleHolder;

    public HallViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        if (viewType == 2||viewType == 3) {
            subHolder = new HallSubHolder(itemView);
        } else if (viewType == 1) {
            titleHolder = new HallTitleHolder(itemView);
        }
    }

}
