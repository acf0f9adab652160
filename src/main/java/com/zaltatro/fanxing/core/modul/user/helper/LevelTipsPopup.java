/*
 * Shows a near-full-width popup just above an anchor view with two level hints taken from
 * UserInfo's RichInfo and StarInfo. Each hint gives the gap between the next-level value and the
 * current value, or the max-level text once the level reaches LevelResourceUtils' maximum. A null
 * userInfo leaves the layout's own texts.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.LevelResourceUtils;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.user.entity.RichInfo;
import com.zaltatro.fanxing.core.modul.user.entity.StarInfo;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

/**
 * 财富/明星等级提示
 */
public final class LevelTipsPopup {

    public static void showLevelTips(Activity activity, UserInfo userInfo, View anchor) {

        View view = activity.getLayoutInflater().inflate(R.layout.fx_user_rich_star_level_tips_layout, null);
        if(userInfo != null) {
            TextView tips2Exp = (TextView) view.findViewById(R.id.fx_level_tips1_exp);
            TextView tips2Coins = (TextView) view.findViewById(R.id.fx_level_tips2_coins);

            RichInfo richInfo = userInfo.getRichInfo();
            if(userInfo.getRichLevel() >= LevelResourceUtils.getMaxRichLevel()) {
                tips2Exp.setText(activity.getString(R.string.fx_user_max_level));
            }else {
                // The gap is truncated to int, e.g. a next value of 1500 and a current value of
                // 1200 give 300.
                tips2Exp.setText(activity
                        .getString(R.string.fx_user_update_level_exp, (int)(richInfo.richNextValue - richInfo.richValue)));
            }

            StarInfo star = userInfo.getStarInfo();
            if(userInfo.getStarLevel() >= LevelResourceUtils.getMaxStarLevel()) {
                tips2Coins.setText(activity.getString(R.string.fx_user_max_level));
            }else {
                tips2Coins.setText(activity
                        .getString(R.string.fx_user_update_level_coins, (int)(star.starNextValue - star.starValue)));
            }
        }

        int measuredHeight;
        try {
            // Height is measured up front so the popup can sit above the anchor; if measuring
            // throws, 60dp is assumed.
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            measuredHeight = view.getMeasuredHeight();
        } catch (Exception e) {
            measuredHeight = ScreenUtils.dip2px(activity, 60.0F);
        }

        int margin = ScreenUtils.dip2px(activity, 10.0F);
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // Width is the screen width minus a 10dp margin on each side. A background drawable plus
        // outside touch lets a tap outside close the popup.
        PopupWindow popupWindow = new PopupWindow(view, screenWidth-margin*2, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The top edge is the anchor's screen y minus the popup height plus the margin, e.g. y
        // 800, height 200 and margin 30 give 630, so the popup overlaps the anchor's top by the
        // margin.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x + margin, y - measuredHeight + margin);
    }
}
