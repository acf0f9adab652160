/*
 * Fills emoticon grid cells. Each entry's resource name is looked up as a drawable in the
 * resources EmoticonData supplies, under the app's package name, and the found drawable is set on
 * the cell's image view. A holder stored in the row's tag lets recycled cells skip the lookup of
 * their views.
 */
package com.zaltatro.fanxing.core.modul.liveroom.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseListAdapter;
import com.zaltatro.fanxing.core.modul.liveroom.entity.EmoticonEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.EmoticonData;

import java.util.ArrayList;

 public final class EmoticonAdapter extends BaseListAdapter<EmoticonEntity> {
   private Context context;
   private LayoutInflater inflater;
   private Resources resources;

   public EmoticonAdapter(Context context, ArrayList<EmoticonEntity> list)
   {
     super(list);
     this.inflater = null;
     this.context = context;
     this.inflater = LayoutInflater.from(this.context);
     // Names are resolved against these resources, not necessarily the context's own.
     this.resources = EmoticonData.getResources(this.context);
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
     EmoticonViewHolder emoticonViewHolder;
     // A new cell and holder are created only when no view is recycled.
     if (convertView == null) {
       emoticonViewHolder = new EmoticonViewHolder(this, (byte)0);
       convertView = this.inflater.inflate(R.layout.fx_emoticon_item, null);

       emoticonViewHolder.imageView = ((ImageView)convertView.findViewById(R.id.liveroom_emoticon_img));

       convertView.setTag(emoticonViewHolder);
     } else {
    	 emoticonViewHolder = (EmoticonViewHolder)convertView.getTag();
     }

     EmoticonEntity item = (EmoticonEntity)getItem(position);
     try {
       // getIdentifier returns 0 when no drawable has that name; the cell then keeps any drawable
       // from a previous binding.
       int identifier = this.resources.getIdentifier(item.eRname, "drawable", this.context.getPackageName());
       if (identifier != 0) {
         emoticonViewHolder.imageView.setImageDrawable(this.resources.getDrawable(identifier));
       }
       return convertView;
     }
     catch (Exception e) {
       // Lookup failures are only printed, and the cell is returned unchanged.
       e.printStackTrace();
     }
     return convertView;
   }
 }
