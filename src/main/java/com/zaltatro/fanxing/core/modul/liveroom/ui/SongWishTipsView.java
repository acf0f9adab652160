/*
 * Shows a scrolling banner for song-wish socket messages. The first matching message inflates the
 * ViewStub given to setView, and each message's JSON becomes styled text. A hidden banner slides
 * in first and TipsInAnimationListener then starts the scroll; a visible one has its animations
 * stopped and scrolls the new text at once. TipsOutAnimationListener hides the banner when the
 * scroll ends.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.utils.ViewAnimHelper;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import org.json.JSONObject;

public final class SongWishTipsView extends LiveRoomBasePresenter {
    View tipsAnimLayout;
    View tipsLayout;
    TextView tipsText;
    private boolean inflated = false;
    private ViewStub tipsStub;
    private View tipsRoot;

    public SongWishTipsView(BaseActivity activity) {
        super(activity);
    }

    /**
     * Needs the inflated views. Widens the scroll container to the measured text plus 10 dp and
     * moves it from +width to -width along the x axis.
     */
    final void showMessage(CharSequence message) {
        this.tipsText.setText(message);
        int width;
        if ((width = (int) this.tipsText.getPaint().measureText(message, 0, message.length())) > 0) {
            width += ScreenUtils.dip2px(this.activity, 10.0F);
            ViewGroup.LayoutParams params;
            (params = this.tipsAnimLayout.getLayoutParams()).width = width;
            this.tipsAnimLayout.setLayoutParams(params);
        }

        // Scroll speed scales with how wide the text is relative to the screen
        float ratio;
        long duration;
        // e.g. 540 px of text on a 1080 px screen gives 3000 ms and 2160 px gives 12000 ms; empty
        // text measures 0, keeps the old container width and uses the 6000 ms default.
        if ((ratio = (float) width / (float) ScreenUtils.getScreenWidth(this.activity)) > 0.0F) {
            duration = (long) (6000.0F * ratio);
        } else {
            duration = 6000L;
        }

        TranslateAnimation animation;
        (animation = new TranslateAnimation((float) width, (float) (-width), 0.0F, 0.0F)).setAnimationListener(new TipsOutAnimationListener(this));
        animation.setFillAfter(true);
        animation.setDuration(duration);
        this.tipsAnimLayout.startAnimation(animation);
    }

    @Override
    public final void setView(View view) {
        super.setView(view);
        // The given view must be a ViewStub, or this cast throws.
        this.tipsStub = (ViewStub) view;
    }

    public final void onEventMainThread(SocketMessage message) {
        // Ignores null messages, other command codes and anything that arrives while detached.
        if (message != null && this.attached && 702 == message.cmd) {
            // A ViewStub can be inflated only once, so this flag guards the inflate call.
            if (!this.inflated) {
                this.tipsRoot = this.tipsStub.inflate();
                this.tipsLayout = this.tipsRoot.findViewById(R.id.tips_layout);
                this.tipsAnimLayout = this.tipsRoot.findViewById(R.id.tips_anim_layout);
                this.tipsText = (TextView) this.tipsRoot.findViewById(R.id.tips_text);
                this.tipsLayout.setVisibility(View.GONE);
                this.inflated = true;
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();

            try {
                JSONObject json;
                // Fields sit in a nested content object; optString yields an empty string for a
                // missing key, while a missing content object makes this line throw, which the
                // catch below logs.
                String nickname = (json = (new JSONObject(message.content)).optJSONObject("content")).optString("nickname");
                String songName = json.optString("songname");
                String wish = json.optString("wish");
                // Only the nickname goes through Html.fromHtml, so only it is HTML-encoded; song
                // name and wish are appended as plain text.
                builder.append("歌手同意了").append(Html.fromHtml("<font color=\"#f9ff59\">" + TextUtils.htmlEncode(nickname) + "</font>")).append("点的歌 " + songName + " ").append(wish);
                if (this.tipsLayout != null) {
                    if (this.tipsLayout.getVisibility() == View.VISIBLE) {
                        ViewAnimHelper.stopAnimation(this.tipsLayout);
                        ViewAnimHelper.stopAnimation(this.tipsAnimLayout);
                        this.showMessage(builder);
                    } else {
                        // Cleared so the old message isn't shown during the slide-in; showMessage
                        // sets the new text when it ends.
                        this.tipsText.setText("");
                        Animation inAnimation;
                        (inAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.fx_liveroom_tips_in)).setAnimationListener(new TipsInAnimationListener(this, builder));
                        this.tipsLayout.setAnimation(inAnimation);
                        this.tipsLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
