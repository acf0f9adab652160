/*
 * Feeds a list view of recommended anchors on the search page, each row showing a photo, level
 * icon, nickname and room id. setAnchors replaces the adapter's own list and refreshes it. getView
 * recycles rows through a SearchRecommendHolder kept in the row's tag, and sets text sizes from a
 * base size chosen once by screen density.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.utils.LevelResourceUtils;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页推荐阵容适配器
 * 
 */
public final class SearchRecommendAdapter extends BaseAdapter {

    private List<CategoryAnchorInfo> anchors;
    private BaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Base text size in dip, not a density: 8 for low and medium screens, 9 for high, and 11 for
     * all others.
     */
    private float density;

    public SearchRecommendAdapter(BaseActivity activity) {
        this.anchors = new ArrayList<CategoryAnchorInfo>();
        float density = 11f;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        DisplayMetrics dm = new DisplayMetrics();
        dm = activity.getResources().getDisplayMetrics();
        switch (dm.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                density = 8f;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                density = 9f;
                break;
            default:
                break;
        }
        this.density = density;
    }

    public final CategoryAnchorInfo getAnchor(int index) {
        return anchors.get(index);
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * don't show until the next call.
     */
    public final void setAnchors(List<CategoryAnchorInfo> newAnchors) {
        anchors.clear();
        anchors.addAll(newAnchors);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return anchors.size();
    }

    @Override
    public Object getItem(int position) {
        return getAnchor(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchRecommendHolder holder;
        View itemView = convertView;
        // A new row is inflated once and its views cached in a holder on the tag; a recycled
        // convertView reuses that holder.
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.fx_search_recommend_item, parent, false);
            holder = new SearchRecommendHolder(this);
            holder.photo = (ImageView)itemView.findViewById(R.id.fx_id_search_recommend_photo);
            holder.level = (ImageView)itemView.findViewById(R.id.fx_id_search_recommend_level);
            holder.name = (TextView)itemView.findViewById(R.id.fx_id_search_recommend_name);
            holder.roomText = (TextView)itemView.findViewById(R.id.fx_id_search_recommend_room_txt);
            holder.roomId = (TextView)itemView.findViewById(R.id.fx_id_search_recommend_room_id);
            itemView.setTag(holder);
        } else {
            holder = (SearchRecommendHolder)itemView.getTag();
        }
        CategoryAnchorInfo anchor = anchors.get(position);
        float textSize = density;
        // The name and room label are one dip larger than the room id; on a high-density screen
        // that is 10 and 9.
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize + 1f);
        holder.roomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize + 1f);
        holder.roomId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        holder.roomId.setText(String.valueOf(anchor.getRoomId()));
        holder.name.setText(anchor.getNickName());
        holder.level.setImageResource(LevelResourceUtils.getLevelIcon(activity, anchor.getStarLevel()));
        String imagePath = anchor.getPhotoPath();
        // Falls back to getImgPath when getPhotoPath is null or empty.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = anchor.getImgPath();
        }
        BaseActivity.getImageLoader().displayImage(imagePath, holder.photo, R.drawable.fx_icon_user_default_160_square);
        return itemView;
    }
}
