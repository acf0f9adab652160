/*
 * Caches the five views of a search recommendation row, so getView looks them up once per inflated
 * row rather than on every bind.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchRecommendHolder {

    public ImageView photo;
    public ImageView level;
    public TextView name;
    public TextView roomText;
    public TextView roomId;
    final SearchRecommendAdapter owner;

    SearchRecommendHolder(SearchRecommendAdapter owner) {
        this.owner = owner;
    }

}
