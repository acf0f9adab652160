/*
 * Static helpers that size and fill one CategorySubView card. setItemHeight runs once when a card
 * is created. bindAnchorInfo runs on every bind and rewrites each child it handles, because a
 * recycled view still holds its previous anchor's state. It stores the anchor as the view tag for
 * AnchorClickHandler and loads the cover only when the URL differs from the one
 * AnchorImageCallback last recorded.
 */
package com.zaltatro.fanxing.core.modul.category.helper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.imageloader.ImageLoader;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.widget.CategorySubView;

public final class CategoryItemHelper {
    /**
     * Only the image child's height is set; the card keeps the WRAP_CONTENT height that layoutItem
     * gave it.
     */
    public static void setItemHeight(CategorySubView itemView, int itemHeight) {
        View imageView = itemView.getImageView();
        if (imageView != null) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.height = itemHeight;
            imageView.setLayoutParams(lp);
        }
    }

    public static void bindAnchorInfo(CategorySubView subView, CategoryAnchorInfo anchor, ImageLoader imageLoader) {
        // The tag is set before the null check, so a null anchor also clears the old tag and taps
        // on that card do nothing.
        subView.setTag(anchor);

        if (anchor == null) {
            // INVISIBLE rather than GONE keeps the empty card's space in the grid.
            subView.setVisibility(View.INVISIBLE);
        } else {
            subView.setVisibility(View.VISIBLE);

            // 检查是在直播
            if (anchor.getStatus() == CategoryAnchorInfo.STATUS_LIVING) {
                subView.getLivingView().setVisibility(View.VISIBLE);
            } else {
                subView.getLivingView().setVisibility(View.INVISIBLE);
            }

            TextView lastOnlineView = subView.getLastOnlineView();
            // 唱歌直播间显示歌曲名称
            String songName = anchor.getSongName();
            // A song name shows only for a live anchor, and it replaces the last-live line.
            if (!TextUtils.isEmpty(songName) && anchor.getStatus() == CategoryAnchorInfo.STATUS_LIVING) {
                if (lastOnlineView != null) {
                    lastOnlineView.setVisibility(View.GONE);
                }
                subView.getSongNameView().setVisibility(View.VISIBLE);
                subView.getSongNameView().setText(songName);
            } else {
                if (lastOnlineView != null) {
                    // 非唱歌直播间显示上次在线时长
                    long lastOnlineTime = anchor.getLastOnlineTime();
                    // A live anchor or a zero time hides the line.
                    if ((anchor.getStatus() == CategoryAnchorInfo.STATUS_LIVING) || lastOnlineTime == 0) {
                        subView.getLastOnlineView().setVisibility(View.GONE);
                    } else {
                        String desc;
                        long timeInMillions = lastOnlineTime * 1000;
                        if (timeInMillions == 0) {
                            desc = "未知";
                        } else {
                            // A future timestamp gives a negative diff, which lands in the first
                            // bucket as a negative minute count.
                            long diff = System.currentTimeMillis() - timeInMillions;
                            // Each count is truncated: a diff of 5,400,000 ms (90 minutes) is not
                            // under 3,600,000, so hours = 90 min / 60 = 1 and the text reads 1小时前.
                            if (diff < (60 * 60 * 1000)) { // 在1小时内
                                int minutes = (int) (diff / (60 * 1000));
                                desc = minutes + "分钟前";
                            } else if (diff < (24 * 60 * 60 * 1000)) { // 大于1小时，小于1天
                                int hours;
                                hours = (int) (diff / (60 * 60 * 1000));
                                desc = hours + "小时前";
                            } else if (diff < (30 * 24 * 60 * 60 * 1000L)) { // 大于1天，小于1个月
                                int days;
                                days = (int) (diff / (24 * 60 * 60 * 1000L));
                                desc = days + "天前";
                            } else if (diff < (12 * 30 * 24 * 60 * 60 * 1000L)) { // 大于1个月，小于1年
                                int months;
                                months = (int) (diff / (30 * 24 * 60 * 60 * 1000L));
                                desc = months + "个月前";
                            } else { // 大于1年
                                int years;
                                years = (int) (diff / (12 * 30 * 24 * 60 * 60 * 1000L));
                                desc = years + "年前";
                            }
                        }
                        subView.getLastOnlineView().setText("上次直播:" + desc);
                        subView.getLastOnlineView().setVisibility(View.VISIBLE);
                    }
                }
                // INVISIBLE keeps the song line's space whenever the last-live line is used
                // instead.
                subView.getSongNameView().setVisibility(View.INVISIBLE);
            }

            TextView cityNameView = subView.getCityView();
            if (cityNameView != null) {
                if (TextUtils.isEmpty(anchor.getCityName())) {
                    cityNameView.setVisibility(View.GONE);
                } else {
                    cityNameView.setVisibility(View.VISIBLE);
                    // Removes every 市 character in the name, not only a trailing one.
                    String cityName = anchor.getCityName().replace("市", "");
                    cityNameView.setText(cityName);
                }
            }

            // A null nickname still clears the text, so a recycled card does not keep the previous
            // name.
            if (anchor.getNickName() == null) {
                subView.getNickNameView().setText("");
            } else {
                subView.getNickNameView().setText(anchor.getNickName());
            }

            subView.getViewerNumView().setText(String.valueOf(anchor.getViewerNum()));

            String url = anchor.getPhotoPath();
            // 照片地址为空时改用 imgPath
            if (TextUtils.isEmpty(url)) {
                url = anchor.getImgPath();
            }

            // Without a loader, the image view keeps whatever it showed before.
            if (imageLoader != null) {
                ImageView imageView;

                imageView = subView.getImageView();
                String currUrl = (String) imageView.getTag(R.id.image);
                // The load is skipped only when both URLs are non-empty and equal. currUrl is
                // written only when a load completes, so a rebind while a load is still running
                // requests the image again.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(currUrl) || !url.equals(currUrl)) {
                    imageLoader.displayImage(url, imageView, R.drawable.fx_icon_user_default_160_square, new AnchorImageCallback(url));
                }
            }
        }
    }
}
