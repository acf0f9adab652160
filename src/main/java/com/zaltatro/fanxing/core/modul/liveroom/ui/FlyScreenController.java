/*
 * Shows fly-screen banners for socket messages with cmd 603, one at a time. onEventMainThread
 * parses such a message into a FlyScreenMessage, queues it and calls scheduleNext, which posts an
 * empty message to FlyScreenHandler. The handler polls the queue only while busy is false and
 * hands the entry to showMessage. showMessage sets busy, inflates the stub on first use, fills the
 * text and logo and starts an animation of about seven seconds; FlyScreenAnimationListener clears
 * busy at its end and schedules again. setView must have been given a ViewStub before the first
 * message is shown.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.FlyScreenTextHelper;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.RoomExtraInfo;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;
import com.zaltatro.fanxing.core.widget.FlyScreenTextView;

import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONObject;

public final class FlyScreenController extends LiveRoomBasePresenter {
	
	/**
	 * Static, so the pink/purple alternation carries over between controller instances.
	 */
	private static boolean useAltColor = false;
	private ViewStub stub;
	private boolean inflated = false;
	
	View flyScreenView;
	View flyScreenLayout;
	private ImageView logoView;
	FlyScreenTextView textView;
	
	private int pinkColor = Color.parseColor("#ff70a5");
	private int purpleColor = Color.parseColor("#a570ff");
	private int whiteColor = Color.parseColor("#ffffff");

	/**
	 * FIFO of parsed entries waiting to be shown; onEventMainThread fills it and FlyScreenHandler
	 * drains it.
	 */
	Queue<FlyScreenMessage> messageQueue = new LinkedList<FlyScreenMessage>();
	/**
	 * True from showMessage until the animation ends; FlyScreenHandler never polls while it is
	 * set.
	 */
	boolean busy = false;
	
	/**
	 * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
	 * constructs this controller.
	 */
	private Handler handler = new FlyScreenHandler(this);

	public FlyScreenController(BaseActivity activity) {
		super(activity);
	}
	
	public final void onEventMainThread(SocketMessage event) {
		// Socket messages are dropped while attached is false.
		if (event == null || !attached)
			return;
		
		switch (event.cmd) {
		case 603:
			FlyScreenMessage message = parseMessage(event.content);
			// Entries with no text are not queued. This covers failed parses and JSON whose inner
			// cmd is not 603.
			if (message != null && !TextUtils.isEmpty(message.text)) {
				messageQueue.add(message);
				scheduleNext();
			}
			break;
		}
	}

	/**
	 * Builds the entry from the JSON's content object. Text is sendername, a full-width colon,
	 * then content: sendername abc with content hi gives abc：hi. Missing string fields become
	 * empty through optString. A missing content object throws on access and, like malformed JSON,
	 * yields null. hasBadge is true only when ext parses and its VIP level is above zero.
	 */
	private FlyScreenMessage parseMessage(String text) {
		FlyScreenMessage message = null;
		
		if (!TextUtils.isEmpty(text)) {
			try {
				// Created before the cmd check, so an inner cmd other than 603 returns an entry
				// with null text.
				message = new FlyScreenMessage(this);
				String senderName, content, userLogo;
				JSONObject json = new JSONObject(text);
				switch (json.optInt("cmd")) {
				case 603:
					JSONObject _603Content = json.optJSONObject("content");
					content = _603Content.optString("content");
					senderName = _603Content.optString("sendername");
					userLogo = _603Content.optString("userLogo");
					RoomExtraInfo ext = RoomExtraInfo.parse(json.optString("ext"));
					message.text = senderName + "：" + content;
					message.logoUrl = userLogo;
					message.hasBadge = (ext != null && ext.getVipLevel() > 0);
					break;
				}
			} catch (Exception e) {
				message = null;
			}
		}
		
		return message;
	}
	
	final void scheduleNext() {
		// Posting defers the dequeue to a later loop pass. Extra posts do no harm, because the
		// handler does nothing while busy or when the queue is empty.
		handler.sendEmptyMessage(0);
	}

	@Override
	public final void setView(View view) {
		super.setView(view);
		
		// The view passed in must be a ViewStub; it is inflated lazily when the first message is
		// shown.
		stub = (ViewStub) view;
	}
	
	protected final void showMessage(FlyScreenMessage message) {
		if (message != null && !TextUtils.isEmpty(message.text)) {
			// Stays true for the whole animation, so handler messages posted meanwhile by new
			// arrivals do nothing.
			busy = true;
			
			if (!inflated) {
				flyScreenView = stub.inflate();
				flyScreenLayout = flyScreenView.findViewById(R.id.fly_screen_layout);
				logoView = (ImageView) flyScreenView.findViewById(R.id.fly_screen_logo);
				textView = (FlyScreenTextView) flyScreenView.findViewById(R.id.single_fly_screen_text);
				
				// The layout is made as wide as the screen, with a right margin of minus that
				// width.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flyScreenLayout.getLayoutParams();
				layoutParams.width = ScreenUtils.getScreenWidth(activity);
				layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				layoutParams.setMargins(0, 0, -layoutParams.width, 0);
				flyScreenLayout.setLayoutParams(layoutParams);
				
				// Kept hidden until an animation actually starts.
				flyScreenView.setVisibility(View.GONE);
				inflated = true;
			}
			
			FlyScreenTextHelper.setText(activity, message.hasBadge, textView, message.text);
			// alternate the text colour between consecutive messages
			useAltColor = !useAltColor;
			// The first message after class load flips the flag from false to true and gets pink;
			// the next gets purple, and so on.
			textView.applyStyle(useAltColor ? pinkColor : purpleColor, whiteColor, 4.0F);
			
			if (!TextUtils.isEmpty(message.logoUrl)) {
				logoView.setVisibility(View.VISIBLE);
				BaseActivity.getImageLoader().displayImage(message.logoUrl, logoView, R.drawable.fx_icon_user_default_62);
			} else {
				// Hidden when there is no logo URL, so the previous message's logo does not stay
				// visible on the reused view.
				logoView.setVisibility(View.GONE);
			}
			
			// With false, each part keeps its own interpolator. From the offsets and durations,
			// show1 runs from 0 to 1500 ms, show2 from 1500 to 2500 ms and hide from 5500 to 7000
			// ms. The banner therefore rests about 3 s before hiding, and the listener fires at
			// about 7000 ms.
			AnimationSet set = new AnimationSet(false);
			Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fx_liveroom_fly_screen_show1);
			anim.setStartOffset(0);
			anim.setDuration(1500);
			set.addAnimation(anim);
			anim = AnimationUtils.loadAnimation(activity, R.anim.fx_liveroom_fly_screen_show2);
			anim.setStartOffset(1500);
			anim.setDuration(1000);
			set.addAnimation(anim);
			anim = AnimationUtils.loadAnimation(activity, R.anim.fx_liveroom_fly_screen_hide);
			anim.setStartOffset(1500 + 4000);
			anim.setDuration(1500);
			set.addAnimation(anim);
			set.setAnimationListener(new FlyScreenAnimationListener(this));
			
            flyScreenView.setVisibility(View.VISIBLE);
			flyScreenLayout.startAnimation(set);
		} else {
			// An empty or null entry is skipped. busy stays false, so the new post moves on to the
			// next queued entry.
			scheduleNext();
		}
	}
}
