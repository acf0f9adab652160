/*
 * Builds every emoticon page up front in the constructor, each a grid with its own
 * EmoticonAdapter. It slices the shared name and description arrays into pages of 28 and appends a
 * delete entry to each page. instantiateItem and destroyItem only add and remove these prebuilt
 * views, and isViewFromObject matches a view by identity because the view itself is the page key.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.liveroom.entity.EmoticonEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.EmoticonData;
import com.zaltatro.fanxing.core.widget.EmoticonListener;

import java.util.ArrayList;

 public final class EmoticonPagerAdapter extends PagerAdapter {
   /**
    * Both fields refer to the same arrays as EmoticonData, and their indices pair each name with
    * its description.
    */
   public static final String[] emoticonDescs = EmoticonData.DESCRIPTIONS;
   public static final String[] emoticonNames = EmoticonData.NAMES;
   EmoticonListener listener;
   private Context context;
   private ArrayList<View> pages;

   // Each page holds up to 28 emoticons followed by a delete key.
   public EmoticonPagerAdapter(Context context, EmoticonListener listener)
   {
     this.context = context;
     this.listener = listener;
     // Pages are created for every index from 0 up to getCount() - 1 and kept for the adapter's
     // lifetime.
     this.pages = new ArrayList<View>(getCount());
     int page = 0;
     while (page < getCount()) {
       View pageView = LayoutInflater.from(this.context).inflate(R.layout.fx_emoticon_gridview, null);
       GridView gridView = (GridView)pageView.findViewById(R.id.liveroom_emoticon_gridview);
       ArrayList<EmoticonEntity> entities = new ArrayList<EmoticonEntity>();
       // Entry i on page p comes from index p * 28 + i; the bound check stops the last page early,
       // so 60 names leave 4 on page 2.
       for (int i = 0; (i < 28)&&(page*28+i<emoticonNames.length); i++) {
           entities.add(new EmoticonEntity(emoticonNames[(page*28+i)], emoticonDescs[(page*28+i)]));
       }
       // The delete entry always comes last, after the page's emoticons.
       entities.add(new EmoticonEntity("fanxing_m_delete", "删除"));
       gridView.setAdapter(new EmoticonAdapter(this.context, entities));
       // One click listener per page, built with this adapter so it can reach the shared listener.
       gridView.setOnItemClickListener(new EmoticonPanelItemClickListener(this));
       this.pages.add(pageView);

       ++page;
     }
   }

   @Override
   public final void destroyItem(ViewGroup container, int position, Object object) {
     // Only detaches the view; the page stays in the list and is added again by instantiateItem.
     container.removeView((View)this.pages.get(position));
   }

   @Override
   public final int getCount() {
     // Page count rounds up: 60 names give 60 / 28 = 2 full pages plus one for the remaining 4, so
     // 3.
     int length = emoticonNames.length;
     int pageCount = length / 28;
     return length % 28 != 0 ? pageCount + 1 : pageCount;
   }

   @Override
   public final Object instantiateItem(ViewGroup container, int position) {
     // Returns the prebuilt view as the page key.
     View view = (View)this.pages.get(position);
     container.addView(view);
     return view;
   }

   @Override
   public final boolean isViewFromObject(View view, Object object)
   {
     // Identity works because instantiateItem returns the page view itself.
     return view == object;
   }
 }
