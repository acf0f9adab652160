/*
 * Gives typed access to the child views of an anchor tile by id. The layout holding those ids must
 * be inflated into this view before the getters are used.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

/**
 * 列表中一个主播的格子（布局fx_cate_sub_list_item）
 */
public class CategorySubView extends RelativeLayout {

	public CategorySubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageView getImageView() {
		// Each getter looks the view up again on every call and returns null if the id is missing.
		// A view of another type causes a ClassCastException.
		return (ImageView) findViewById(R.id.image);
	}

	public View getLivingView() {
		return findViewById(R.id.fx_cate_living);
	}

	public TextView getLastOnlineView() {
		return (TextView) findViewById(R.id.fx_cate_last_online);
	}

	public TextView getSongNameView() {
		return (TextView) findViewById(R.id.fx_cate_song_name);
	}

	public TextView getCityView() {
		return (TextView) findViewById(R.id.fx_cate_city);
	}

	public TextView getNickNameView() {
		return (TextView) findViewById(R.id.fx_cate_nickname);
	}

	public TextView getViewerNumView() {
		return (TextView) findViewById(R.id.fx_cate_viewer_num);
	}
}
