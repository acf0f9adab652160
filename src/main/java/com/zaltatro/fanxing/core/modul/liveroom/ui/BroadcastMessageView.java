package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.EmoticonData;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows cmd 100 (speaker) and cmd 602 (gift) socket notices one at a time as a sliding banner.
 * Items wait in two queues.
 */
public final class BroadcastMessageView extends LiveRoomBasePresenter {
    private ImageView backImage;
    private TextView broadcastText;
    boolean animating = false;
    Queue<NoticeItem> speakerQueue = new LinkedList();
    Queue<NoticeItem> giftQueue = new LinkedList();
    View broadcastAnimLayout;
    private View broadcastLayout;
    private View broadcastRoot;
    private ImageView frontImage;
    private final NoticeHandler handler = new NoticeHandler(this);
    private boolean inflated = false;
    boolean paused = false;
    private ViewStub viewStub;

    public BroadcastMessageView(BaseActivity activity) {
        super(activity);
    }

    /**
     * Returns null for empty content, invalid JSON, a cmd 100 message whose actionId is not 2, or
     * a cmd 602 message whose type is not GiftsHint.
     */
    private NoticeItem parseMessage(String content) {
        NoticeItem result = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                NoticeItem item = new NoticeItem(this);
                JSONObject message = new JSONObject(content);
                int cmd = message.optInt("cmd");
                JSONObject data = message.optJSONObject("content");
                String roomId = message.optString("roomid");
                if (cmd == 100) {
                    item.type = 0;
                    item.imageUrl = roomId;
                    if (data.optInt("actionId") != 2) {
                        return result;
                    }
                    JSONObject userData = data.optJSONObject("data");
                    item.text = String.format("%s(%s) : %s(来自%s直播间)", new Object[]{userData.optString("nickName"), userData.optString("userId"), userData.optString("content"), userData.optString("starNickName")});
                }
                else if (cmd == 602) {
                    item.type = 1;
                    item.imageUrl = roomId;
                    if (!"GiftsHint".equals(data.optString("type"))) {
                        return result;
                    }
                    String giftImg = data.optString("giftimg");
                    String giftName = data.optString("giftname");
                    int num = data.optInt("num");
                    String receiverName = data.optString("receivername");
                    item.text = String.format("<font color='#ff70a5'>%s</font><font color='#ffffff'>送给</font><font color='#ff70a5'>%s</font><font color='#ffffff'>%d个%s</font>", new Object[]{data.optString("sendername"), receiverName, Integer.valueOf(num), giftName});
                    // senderName carries the gift image address, which showMessage loads into
                    // backImage.
                    item.senderName = giftImg;
                }
                // Other cmd values get an item with only defaults. onEventMainThread accepts only
                // 100 and 602.
                result = item;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Nothing waits and nothing runs, so the banner should go away.
     */
    final boolean isHideRequested() {
        return !this.animating && isAllQueuesEmpty(this);
    }

    static boolean isQueueEmpty(Queue queue) {
        return queue == null || queue.isEmpty();
    }

    static boolean isAllQueuesEmpty(BroadcastMessageView view) {
        return isQueueEmpty(view.speakerQueue) && isQueueEmpty(view.giftQueue);
    }

    final void hideBroadcast() {
        if (this.broadcastLayout != null) {
            // INVISIBLE keeps the banner's space in the layout.
            this.broadcastLayout.setVisibility(4);
        }
    }

    private void showBroadcast() {
        if (this.broadcastLayout != null) {
            this.broadcastLayout.setVisibility(0);
        }
    }

    final void playNext() {
        this.handler.sendEmptyMessage(0);
    }

    @Override
    public final void setView(View view) {
        super.setView(view);
        this.viewStub = (ViewStub) view;
    }

    protected final void showMessage(NoticeItem item) {
        // A null item is skipped by moving on to the next one.
        if (item == null) {
            playNext();
        } else {
            this.animating = true;
            // A ViewStub can be inflated only once, so the inflated flag guards this block.
            if (!this.inflated) {
                this.broadcastRoot = this.viewStub.inflate();
                this.broadcastLayout = this.broadcastRoot.findViewById(R.id.broadcast_layout);
                this.broadcastAnimLayout = this.broadcastRoot.findViewById(R.id.broadcast_anim_layout);
                this.broadcastText = (TextView) this.broadcastRoot.findViewById(R.id.broadcast_text);
                this.frontImage = (ImageView) this.broadcastRoot.findViewById(R.id.broadcast_front_image);
                this.backImage = (ImageView) this.broadcastRoot.findViewById(R.id.broadcast_back_image);
                this.broadcastLayout.setVisibility(4);
                this.inflated = true;
            }
            if (item.type == 0) {
                this.frontImage.setImageResource(R.drawable.fx_icon_broadcast_speaker);
                EmoticonData.setEmoticonText(this.activity, item.showing, this.broadcastText, item.text);
            } else {
                this.frontImage.setImageResource(R.drawable.fx_icon_broadcast_gift);
                this.broadcastText.setText(Html.fromHtml(item.text));
            }
            // With no image address, the back image is removed from the layout.
            if (TextUtils.isEmpty(item.senderName)) {
                this.backImage.setVisibility(8);
            } else {
                this.backImage.setVisibility(0);
                BaseActivity.getImageLoader().displayImage(item.senderName, this.backImage, R.color.fx_transparent);
            }
            TextPaint paint = this.broadcastText.getPaint();
            CharSequence str = this.broadcastText.getText();
            // The banner width is the measured text width plus 54 dp. Zero-width text leaves the
            // layout width unchanged.
            int width = (int) paint.measureText(str, 0, str.length());
            if (width > 0) {
                width += ScreenUtils.dip2px(this.activity, 54.0f);
                ViewGroup.LayoutParams params = this.broadcastAnimLayout.getLayoutParams();
                params.width = width;
                this.broadcastAnimLayout.setLayoutParams(params);
            }
            // The base duration is 13000 ms. From 480 px up, integer division makes it a whole
            // multiple of 13000. For example, 1000 px at density 2.0 gives 1000 / 480 = 2, so
            // 26000 ms.
            long millis = 13000;
            if (width >= 480) {
                millis = Math.max(13000, (int) (width * 2 / this.broadcastText.getResources().getDisplayMetrics().density) / 480 * 13000);
            }
            this.broadcastAnimLayout.clearAnimation();
            // Moves from one parent width to the right (off the right edge) to minus its own width
            // (fully off the left). Y does not change.
            TranslateAnimation translateAnimation = new TranslateAnimation(2, 1.0f, 1, -1.0f, 2, 0.0f, 2, 0.0f);
            translateAnimation.setAnimationListener(new BroadcastAnimationListener(this));
            translateAnimation.setDuration(millis);
            // While paused, the animation still runs and only the banner is hidden.
            if (this.paused) {
                hideBroadcast();
            } else {
                showBroadcast();
            }
            this.broadcastAnimLayout.startAnimation(translateAnimation);
        }
    }

    /**
     * Before the first item inflates the layout, only the flag changes.
     */
    public final void pauseBroadcast() {
        this.paused = true;
        if (this.broadcastLayout != null) {
            hideBroadcast();
        }
    }

    public final void resumeBroadcast() {
        this.paused = false;
        if (this.broadcastLayout != null) {
            // An item in mid-animation is shown again. Otherwise playback restarts through
            // playNext.
            if (this.animating) {
                showBroadcast();
            } else {
                playNext();
            }
        }
    }

    public final void onEventMainThread(SocketMessage socketMessage) {
        // Ignored while not attached, and for any cmd other than 100 and 602.
        if (socketMessage == null || !this.attached || (100 != socketMessage.cmd && 602 != socketMessage.cmd)) {
            return;
        }
        NoticeItem item = parseMessage(socketMessage.content);
        if (item != null) {
            if (item.type == 0) {
                this.speakerQueue.add(item);
            } else {
                this.giftQueue.add(item);
            }
            playNext();
        }
    }
}
