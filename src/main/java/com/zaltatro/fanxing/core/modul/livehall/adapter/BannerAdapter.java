/*
 * Feeds a banner carousel from a list of banner entries. It reports a fixed large count, and
 * getRealPosition folds each virtual position back onto the real list. getView reuses or inflates
 * the banner row, loads the entry's image over a default background, and tags the row with the
 * entry and its virtual position.
 */
package com.zaltatro.fanxing.core.modul.livehall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;

import java.util.List;

 public final class BannerAdapter extends BaseAdapter {
   private BaseActivity activity;
   private List<BannerIndexEntity> bannerList;

   public BannerAdapter(BaseActivity activity, List<BannerIndexEntity> bannerList) {
     this.activity = activity;
     this.bannerList = bannerList;
   }

   /**
    * Maps a virtual position onto the list by remainder: with 3 banners, position 7 gives 7 % 3 =
    * 1. An empty list returns 0, which is harmless because getCount then reports 0 rows.
    */
   public final int getRealPosition(int i) {
     return this.bannerList.size() == 0 ? 0 : i % this.bannerList.size();
   }

   // A large virtual count lets the banner scroll endlessly.
   @Override
   public final int getCount() {
     return this.bannerList.size() == 0 ? 0 : 100000;
   }

   @Override
   public final Object getItem(int position) {
     // Looks up the entry through the folded position, so virtual positions 1, 4 and 7 all return
     // the same banner when there are 3.
     return this.bannerList.get(this.getRealPosition(position));
   }

   @Override
   public final long getItemId(int position) {
     // The id is the virtual position, so repeated appearances of one banner get different ids.
     return position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
     if (convertView == null) {
       convertView = this.activity.getLayoutInflater().inflate(R.layout.fx_livehall_banner_layout, parent, false);
     }

     ImageView imageView = (ImageView)convertView.findViewById(R.id.banner_imageview);
     BannerIndexEntity entity = (BannerIndexEntity)this.bannerList.get(this.getRealPosition(position));

     // The entry goes in the default tag and the virtual position under a keyed tag, so code that
     // holds the row view can read both back.
     convertView.setTag(entity);
     convertView.setTag(R.id.fx_selected_view, Integer.valueOf(position));

     // A null entry still gets a row but no image request, so a recycled view keeps its previous
     // picture.
     if (entity != null) {
     BaseActivity.getImageLoader().displayImage(entity.getImage(), imageView, R.drawable.fx_banner_default_bg);
     }

     return convertView;
   }
 }
