/*
 * Shows a follow reminder for the current room after a delay and handles the follow it leads to.
 * startTimer posts FollowRemindTimerTask on a Handler; the task opens the reminder dialog once.
 * Its follow button sends a follow request whose FollowCallback plays the heart animation, and
 * FollowRemindAnimationListener posts the resulting event. The followed flag is shared with the
 * timer task and stops any further reminder. A RoomFollowEvent or detach also sets it. The static
 * pendingFollowIds remembers reminded rooms, so a reminder cut short by login becomes a direct
 * follow on the next startTimer.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.liveroom.controller.LiveRoomFollowHelper;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomFollowEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.user.FollowUserProtocol;
import com.zaltatro.fx.ums.UmsFacade;

import java.util.HashSet;

/**
 * 关注提醒检查器
 *
 */
public final class FollowRemindDelegate extends LiveRoomBasePresenter implements View.OnClickListener {

	private static String TAG = "FollowRemindDelegate";
	
	/** 显示关注提醒的任务  */
	private Runnable timerTask = new FollowRemindTimerTask(this);
	
	/** 关注提醒对话框，因为要不断显示和隐藏，所以成为一个常驻变量  */
	Dialog remindDialog;
	
	/** 关注提醒对话框里面的关注按钮，点击直接关注 */
	ImageButton followButton;
	
	/** 关注提醒对话框里面的取消按钮，点击取消本次提醒 */
	ImageButton closeButton;
	
	/** 用于延时执行显示提醒的Handler */
	private Handler handler;
	
	/** 一个标志，是否定时任务已经启动，是的话就不再启动了 */
	private boolean timerStarted;
	
	/** 开始执行定时任务的时间 */
	private long timerStartTime;
	
	/** 执行定时任务的延迟 */
	private long showDelay;
	
	/** 一个标志，是否已经关注（或者显示过关注提醒） */
	boolean followed;
	
	/** 关注行为所作用的主播ID */
	long followUserId;
	
	/** 执行关注的事件所用到的弹跳心形动画效果 */
	ImageView heartImage;
	/**
	 * Built once by showHeartAnimation and reused; its listener is replaced on each run, so
	 * isAlert applies to the current run only.
	 */
	AnimationSet heartAnimationSet;
	
	/** 直播间顶部栏，显示提醒前隐藏其信息栏 */
	LiveRoomTopBar listener;

	/**
	 * 构造
	 * @param activity
	 */
	public FollowRemindDelegate(BaseActivity activity) {
		super(activity);
	}

	public void onEventMainThread(RoomFollowEvent e){
		// Any follow event for an open room stops a reminder that has not yet been shown.
		if (e != null && !LiveRoomHelper.isRoomClosed()) {
			cancelTimer();
		}
	}

	/**
	 * 执行关注提醒的任务
	 */
	void showRemindDialog(){
		if(LiveRoomHelper.isRoomClosed()){
			return;
		}
		
		if(listener != null)
			listener.hideInfoLayout();
		
		// The dialog and its buttons are built only once and then reused on every later show.
		if(remindDialog == null){
			
			remindDialog = new Dialog(activity);
			remindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			remindDialog.getWindow().setWindowAnimations(R.style.fx_liveroom_followremind_dialog_scale_in);
			View view = LayoutInflater.from(activity).inflate(R.layout.fx_liveroom_followremind_dialog_view, null);
			
			followButton = (ImageButton) view.findViewById(R.id.fx_id_liveroom_followremind_follow);
			followButton.setOnClickListener(this);
			closeButton = (ImageButton) view.findViewById(R.id.fx_id_liveroom_followremind_close);
			closeButton.setOnClickListener(this);
			
			remindDialog.setContentView(view);// 设置你的布局  
			remindDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			remindDialog.setCancelable(false);  
			WindowManager.LayoutParams wl = remindDialog.getWindow().getAttributes();
			wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			// Positioned at the top, one presenter-view height plus 5 dp down and 5 dp in, so it
			// sits just below the top bar.
			wl.y = this.view.getHeight() + ScreenUtils.dpToPx(activity, 5);// 新位置Y坐标
			wl.x = ScreenUtils.dpToPx(activity, 5);
			remindDialog.getWindow().setAttributes(wl);
		}
		
		// The dialog is not shown on a finishing activity, but the room is still recorded below.
		if(!activity.isFinishing()){
			remindDialog.show();
		}
		
		// The (long) cast keeps the boxed key a Long, so the contains check in startTimer matches.
		FollowRemindDelegate.pendingFollowIds.add((long) LiveRoomHelper.getRoomId());
	}
	
	/** 一个标志，标志是否某个房间由于未登录而等待，当前后已经登录时再执行关注操作 **/
	private boolean followPending;
	
	/** 已显示过关注提醒的房间ID */
	static HashSet<Long> pendingFollowIds = new HashSet<Long>();
	
	
	@Override
	public final void onClick(View v) {
		int viewId = v.getId();
		if(viewId == R.id.fx_id_liveroom_followremind_close){//用户点取消关注
			remindDialog.cancel();
			UmsFacade.reportEventSimple(activity, "fx2_liveroom_follow_remind_cancel_click");
			
		}else if(viewId == R.id.fx_id_liveroom_followremind_follow){//用户点关注
			
			if(LiveRoomHelper.isRoomClosed()){
				return;
			}
			// When logged out, followPending marks the follow to be done after login, which
			// startTimer carries out for a room already in pendingFollowIds.
			if(!UserSession.isLogin()){
				followPending = true;
				remindDialog.cancel();
				host.requireLogin();
				return;
			}
			UmsFacade.reportEventSimple(activity, "fx2_liveroom_follow_remind_follow_click");
			
			BaseActivity context = activity;
			// The room id is used as the followed user id and kept in followUserId for the
			// RoomFollowEvent posted after the animation.
			long roomId = followUserId = LiveRoomHelper.getRoomId();
			int follow = 1;
			long startTime = System.currentTimeMillis();
			new FollowUserProtocol(context).followUser(roomId, follow, new FollowCallback(this, context, startTime));

			//取消提醒对话框
			remindDialog.cancel();
		}
	}
	
	/**
	 * 显示上半部放一个柔软的关注的动画标记
	 * @param isAlert 动画结束后发送RoomNoticeEvent，否则发送RoomFollowEvent
	 */
	void showHeartAnimation(final boolean isAlert){
		
		if(heartAnimationSet == null){

			View view = this.view.findViewById(R.id.follow_image);
			int[] xy = new int[2];
			view.getLocationOnScreen(xy);
			// Target y is the follow icon's screen top plus 20 px.
			int centY = xy[1] + 20;
			
			//初始化关注图片
			heartImage = new ImageView(activity);
			heartImage.setImageResource(R.drawable.fx_liveroom_followremind_heart);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// The heart starts 42 px above the bottom of this view and 24 px left of the screen
			// centre.
			params.topMargin = this.view.getHeight() - 42;
			params.leftMargin = ScreenUtils.getScreenWidth(activity) / 2 - 24;
			activity.getWindow().addContentView(heartImage, params);

			//初始化动画序列
			//纵向移动到关注图标处
			TranslateAnimation animationX = new TranslateAnimation(0, 0, 0, centY - this.view.getHeight());
			animationX.setInterpolator(new AccelerateInterpolator(0.2F));
			animationX.setDuration(500);
			//横向移动到关注图标处
			TranslateAnimation animationY = new TranslateAnimation(0, xy[0] - ScreenUtils.getScreenWidth(activity) / 2 + 36, 0, 0);
			animationY.setInterpolator(new LinearInterpolator());
			animationY.setDuration(500);
			//放大浮现
			ScaleAnimation animationScale = new ScaleAnimation(1, 1.5f, 1, 1.5f);
			animationScale.setDuration(250);
			// One reverse repeat grows the heart to 1.5x and back in 500 ms, matching both 500 ms
			// translations.
			animationScale.setRepeatCount(1);
			animationScale.setRepeatMode(Animation.REVERSE);

			// false keeps each child animation's own interpolator.
			heartAnimationSet = new AnimationSet(false);
			heartAnimationSet.addAnimation(animationScale);
			heartAnimationSet.addAnimation(animationX);
			heartAnimationSet.addAnimation(animationY);
			heartAnimationSet.setFillAfter(true);
			
		}
		
		//添加动画事件打关注提示
		heartAnimationSet.setAnimationListener(new FollowRemindAnimationListener(this, isAlert));
		//开始动画
		heartImage.startAnimation(heartAnimationSet);
	}

	/**
	 * 取消提示的定时器
	 */
	private void cancelTimer() {
		// Runs only once: it removes a pending reminder and sets followed, which stops the timer
		// task and makes getRemainTime return -2.
		if(!followed){
			if(handler != null){
				handler.removeCallbacks(timerTask);
			}
			followed = true;
		}
	}
	
	/**
	 * 启动关注提醒定时器；已提醒过的房间在登录后补做关注
	 * @param delay
	 */
	public final void startTimer(long delay){
		showDelay = delay;
		
		// A room already reminded never gets a second reminder; it only completes a follow left
		// pending by login.
		if(pendingFollowIds.contains((long) LiveRoomHelper.getRoomId())){
			if(UserSession.isLogin() && followPending){
				followPending = false;
				LiveRoomFollowHelper.setFollow(activity, LiveRoomHelper.getRoomId(), true, 1);
			}
		}else{
			if(handler == null){
				// Created on the calling thread, so the reminder runs on that thread's looper.
				handler = new Handler();
			}
			// timerStarted makes repeat calls keep the first schedule, though showDelay is still
			// overwritten.
			if(!timerStarted){
				handler.postDelayed(timerTask, delay);
				timerStarted = true;
				timerStartTime = System.currentTimeMillis();
			}
		}
	}
	
	/** 
	 * 设置直播间顶部栏
	 * @param listener
	 */
	public final void setListener(LiveRoomTopBar listener) {
		this.listener = listener;
	}
	
	@Override
	public final void detach() {
		super.detach();
		cancelTimer();
		// The dialog is dismissed and a running heart animation is cancelled and its view removed,
		// so nothing outlives the presenter.
		if (remindDialog != null && remindDialog.isShowing()) {
			remindDialog.dismiss();
		}
		if (heartAnimationSet != null 
				&& !heartAnimationSet.hasEnded()) {
			heartAnimationSet.cancel();
			heartImage.clearAnimation();
			ViewGroup parent = (ViewGroup) heartImage.getParent();
			if (parent != null) {
				parent.removeView(heartImage);
			}
		}
	}
	
	public final long getRemainTime(){
		if(handler != null && !followed){
			long deltaTime  = System.currentTimeMillis() - timerStartTime;
			// For example, a 60000 ms delay started 15000 ms ago gives 45000.
			return showDelay - deltaTime;
		}
		// -2 is returned when no timer was started or the reminder is done or cancelled.
		return -2;
	}
}
