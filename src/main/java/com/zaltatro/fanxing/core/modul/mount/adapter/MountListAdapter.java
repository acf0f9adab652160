/*
 * List adapter for mount rows. Each row gets a MountViewHolder, and one renew listener and one
 * operation listener are shared by all rows. getView tags both buttons with the row's MountInfo so
 * the shared listeners can pass it to the MountActionListener. The remaining days, status badge
 * and operation label are derived from expireTime, validTime, usingMount and isUsing.
 */
package com.zaltatro.fanxing.core.modul.mount.adapter;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.base.BaseListAdapter;
import com.zaltatro.fanxing.core.modul.mount.entity.MountInfo;

public final class MountListAdapter extends BaseListAdapter<MountInfo>{
	
    /**
     * May stay null, in which case both click listeners do nothing.
     */
    MountActionListener actionListener;
	View.OnClickListener renewClickListener = new RenewClickListener(this);
	View.OnClickListener operationClickListener = new OperationClickListener(this);
	private BaseActivity activity;
	
	public MountListAdapter(BaseActivity activity){
		this.activity = activity;
	}
	
	public final void setActionListener(MountActionListener listener){
		actionListener = listener;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A view and holder are created only for new rows; recycled rows reuse the holder kept in
		// their tag.
		if(null==convertView){
			convertView =activity.getLayoutInflater().inflate(R.layout.fx_mount_list_item,parent,false);
			MountViewHolder holder = new MountViewHolder(this,convertView);
			convertView.setTag(holder);
		}
		MountViewHolder holder = (MountViewHolder) convertView.getTag();
		MountInfo mountInfo = getItem(position);
		// Set on every call, because a recycled button still carries the previous row's item.
		holder.renewButton.setTag(mountInfo);
		holder.operationButton.setTag(mountInfo);
		long validTime;
		
		int type = mountInfo.isUsing;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.nameView.getLayoutParams();
		params.gravity= Gravity.TOP;
		holder.nameView.setLayoutParams(params);
		holder.nameView.setText(mountInfo.mountName);
		BaseActivity.getImageLoader().displayImage(mountInfo.shopImage, holder.iconView, 0);
		// A nonzero expireTime wins; otherwise validTime is used, so a row with 0 in both ends up
		// with validTime 0.
		if(mountInfo.expireTime == 0){
			validTime = mountInfo.validTime;
		}else{
			validTime = mountInfo.expireTime;
		}
		// The long is cast to int before the division by 86400, and the result is truncated:
		// 200000 gives 2.
		int day = (int) validTime/86400;
		holder.timeView.setText(Html.fromHtml(String.format(holder.adapter.activity.getString(R.string.fx_mount_expire_time), "<font color='#56AC0C'>" + day + "</font>")));
		// Made visible first, because a recycled row may have hidden the badge.
		holder.statusIcon.setVisibility(View.VISIBLE);
		// Badge order is usingMount 1 first, then isUsing not 1, then validTime 0. Only a row
		// matching none of these hides the badge.
		if(mountInfo.usingMount==1){
			holder.statusIcon.setImageResource(R.drawable.fx_mount_use_tag);
		}else if(mountInfo.isUsing!=1){
			holder.statusIcon.setImageResource(R.drawable.fx_mount_new_tag);
		}else if(validTime==0){
			holder.statusIcon.setImageResource(R.drawable.fx_mount_out_time_tag);
		}else{
			holder.statusIcon.setVisibility(View.GONE);
		}
		// validTime 0 is checked first, so a mount that is in use but at 0 still shows delete.
		if(validTime == 0){
			holder.operationButton.setText(R.string.fx_mount_delete);
		}else if(mountInfo.usingMount==1){
			holder.operationButton.setText(R.string.fx_mount_cancel);
		}else{
			holder.operationButton.setText(R.string.fx_mount_use);
		}
		
		return convertView;
	}

}
