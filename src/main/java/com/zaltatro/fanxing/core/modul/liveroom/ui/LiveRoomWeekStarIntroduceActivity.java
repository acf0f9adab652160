/*
 * Shows the week-star rules. onCreate binds the views, hides the super-star section and requests
 * the intro with fromCache false. showIntro formats both tip strings as HTML from a
 * WeekStarIntroEntity. It reveals the super-star section only when the entity lists at least one
 * super star. reloadWeekStarInfo issues a request with fromCache true.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.modul.liveroom.entity.WeekStarIntroEntity;
import com.zaltatro.fanxing.core.protocol.liveroom.WeekStarIntroProtocol;

public class LiveRoomWeekStarIntroduceActivity extends BaseUIActivity {

	ImageView giftImage;
	TextView giftName;
	TextView superTipsText;
	TextView weekStarTipsText;
	View superStarLayout;

	static void showIntro(LiveRoomWeekStarIntroduceActivity activity, WeekStarIntroEntity entity) {
		String superTips = activity.getString(R.string.fx_liveroom_weekstar_super_star_tips,
				entity.superStarAward);
		activity.superTipsText.setText(Html.fromHtml(superTips));
		String weekStarTips = activity.getString(R.string.fx_liveroom_weekstar_week_star_tips,
				entity.weekStarAward, entity.weekStarList);
		activity.weekStarTipsText.setText(Html.fromHtml(weekStarTips));
		// Null or empty hides the section. With three entries, only entry 0 provides the gift name
		// and icon.
		if (entity.superStarList != null && entity.superStarList.size() > 0) {
			activity.superStarLayout.setVisibility(View.VISIBLE);
			WeekStarIntroEntity.WeekSuperStarEntity superStar = entity.superStarList.get(0);
			activity.giftName.setText(activity.getString(R.string.fx_liveroom_weekstar_super_star_gift,
					superStar.giftName));
			BaseActivity.getImageLoader().displayImage(superStar.giftIcon, activity.giftImage, 0);
		} else {
			activity.superStarLayout.setVisibility(View.GONE);
		}
	}

	static void reloadWeekStarInfo(LiveRoomWeekStarIntroduceActivity activity, boolean fromCache) {
		activity.requestWeekStarInfo(true);
	}

	final void requestWeekStarInfo(boolean fromCache) {
		// A new protocol object and a new callback are made for each request.
		new WeekStarIntroProtocol(LiveRoomWeekStarIntroduceActivity.this).requestWeekStarIntro(fromCache, new WeekStarIntroCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showTopHomeAsUp(true);
		setContentView(R.layout.fx_liveroom_weekstar_introduce_activity);

		giftImage = (ImageView) findViewById(R.id.week_super_gift_image);
		giftName = (TextView) findViewById(R.id.week_super_gift_name);
		superTipsText = (TextView) findViewById(R.id.week_super_tips);
		weekStarTipsText = (TextView) findViewById(R.id.week_star_tips);
		superStarLayout = findViewById(R.id.week_super_star_layout);

		// Stays hidden until showIntro finds a super star.
		superStarLayout.setVisibility(View.GONE);
		requestWeekStarInfo(false);
	}
}
