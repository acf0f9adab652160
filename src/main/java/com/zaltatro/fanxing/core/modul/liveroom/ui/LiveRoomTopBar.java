/*
 * Presents the live room's top bar: the streamer's name and level, a counter that flips between
 * total stars and audience count, a follow image, a song strip, mute and pause controls, and a
 * "more" popup that is built on first use. setView must run before most methods, since they touch
 * the views it binds; only activate, deactivate, addTotalStar, isInfoLayoutShown and
 * getStarInfoHeight check for unbound views. showBar slides the info layout in and fades the side
 * controls in, then schedules barHideRunnable to call hideBar three seconds later. The
 * onEventMainThread handlers react to follow, notice, flip and refresh events and update the
 * shared fields followState, liveMode, isStarMode2 and lastStarTime, while small listener and
 * runnable classes call back into this class.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.LevelResourceUtils;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.liveroom.animation.Rotate3dAnimation;
import com.zaltatro.fanxing.core.modul.liveroom.controller.AudienceRefresher;
import com.zaltatro.fanxing.core.modul.liveroom.controller.LiveRoomFollowHelper;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomFollowEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomNoticeEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.StarFlipEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.StarRefreshEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.DesktopShortcutHelper;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.widget.MarqueeTextView;
import com.zaltatro.fx.ums.UmsFacade;

public final class LiveRoomTopBar extends LiveRoomBasePresenter {
	/**
	 * Mode that setView and the StarRefreshEvent handler pass to setStarMode; isStarMode2 holds
	 * the mode actually on screen.
	 */
	private boolean isStarMode;
	private TextView starNameText;
	private ImageView starLevelImage;
	View starInfoLayout;
	private View backBtn,rightBtn;

	private View starTopLayout;
	View totalStarLayout;
	private TextView totalStarText;
	private ImageView totalStarIcon;
	ImageView followImage;
	private View songLayout;
	private MarqueeTextView songTitle;
	private AnimationDrawable songAnimation;
	ImageView muteImage,pauseButton;
	PopupWindow morePopup;
	View morePopView,desktopEntrance,userLayout,taPhotos;
	ImageView userImage;
	TextView playNoticeText,audioOnlyText,starInfoText;

	/**
	 * showMorePopup sets this to 1 and hideBar resets it to 0; isMorePopupShown reads it.
	 */
	int barState = 0;
	boolean isInfoAnimating = false;
	/**
	 * True while showBar's slide-in or hideBar's slide-out runs. ShowAnimationListener and
	 * StarInfoHideListener clear it, and isBarShowing returns it.
	 */
	boolean isFollowAnimating = false;
	/**
	 * 1 means the current room is followed; every other value is treated as not followed.
	 */
	int followState;
	/**
	 * 1 means live-start notifications are on for this room. It is set from RoomNoticeEvent and
	 * reset to 0 when the room is unfollowed.
	 */
	int liveMode = 0;
	private long totalStar = 0;
	/**
	 * True while the counter shows the total star count, false while it shows the audience count.
	 */
	boolean isStarMode2 = false;
	/**
	 * Set by a user tap on the counter; once it is true, the automatic flip steps stop scheduling
	 * themselves again.
	 */
	boolean isFlipping = false;
	/**
	 * Set by hideMuteImage and cleared by restoreMuteImage; while it is true, showBar and hideBar
	 * leave the mute image alone.
	 */
	boolean isMuteHidden = false;

	public LiveRoomTopBar(BaseActivity activity) {
		super(activity);
	}

	/**
	 * Goes through the host's handleMessage with message 1103, then logs the audio-mode click.
	 */
	void switchPlayMode(){
		host.handleMessage(obtainMessage(1103));
		UmsFacade.reportEventSimple(activity, "fx2_liveroom_audio_mode_click");
	}

	void openDesktopEntrance(){
		DesktopShortcutHelper.createShortcut(activity);
		UmsFacade.reportEventSimple(activity, "fx2_liveroom_desktop_entrance_click");
	}

	void toggleLiveNotify(){
		// A logged-out user is asked to log in. Otherwise a liveMode of 0 requests a subscription
		// (1), and any other value requests unsubscribing (0) for the current room.
		if(!UserSession.isLoggedIn()){
			host.requireLogin();
		}else{
			long roomId = LiveRoomHelper.getRoomId();
			// liveMode is not changed here; it only follows RoomNoticeEvent and RoomFollowEvent.
			if(liveMode == 0){
				LiveRoomFollowHelper.setSubscribe(activity, roomId, 1);
			}else{
				LiveRoomFollowHelper.setSubscribe(activity, roomId, 0);
			}
			UmsFacade.reportEventSimple(activity, "fx2_liveroom_live_start_notify_click");
		}
	}

	/**
	 * The popup view and window are built on first use and reused after that, so later calls only
	 * recompute the position. Every call sets barState to 1.
	 */
	void showMorePopup(View anchor){
		if(morePopup == null || morePopView == null){
			if(morePopView == null){
				View popView = View.inflate(activity, R.layout.fx_liveroom_more_popwindow, null);
				morePopView = popView;
				starInfoText = (TextView) popView.findViewById(R.id.star_info);
				userImage = (ImageView) popView.findViewById(R.id.user_image);
				// The streamer's name and avatar are filled in only outside the user's own room.
				// The other rows get click listeners that call back into this presenter.
				if(!LiveRoomHelper.isSelfRoom()){
					starInfoText.setText(LiveRoomHelper.getRoomInfo().mmInfo.nickName);
					String userLogo = LiveRoomHelper.getRoomInfo().mmInfo.userLogo;
					BaseActivity.getImageLoader().displayImage(userLogo, userImage, R.drawable.fx_icon_user_default_62);
				}
				userLayout = popView.findViewById(R.id.user_layout);
				userLayout.setOnClickListener(new UserLayoutClickListener(this));
				taPhotos = popView.findViewById(R.id.ta_photos);
				taPhotos.setOnClickListener(new TaPhotosClickListener(this));
				audioOnlyText = (TextView) popView.findViewById(R.id.audio_only);
				audioOnlyText.setOnClickListener(new AudioOnlyClickListener(this));
				desktopEntrance = popView.findViewById(R.id.desktop_entrance);
				desktopEntrance.setOnClickListener(new DesktopEntranceClickListener(this));
				playNoticeText = (TextView) popView.findViewById(R.id.play_notification);
				playNoticeText.setOnClickListener(new PlayNoticeClickListener(this));
				// Outside host mode, the entrance row and its divider are removed. In host mode,
				// the notification and desktop rows go instead, and the entrance row gets a
				// listener.
				if(!AppNavigator.isHostMode()){
					popView.findViewById(R.id.fanxing_entrance_divider).setVisibility(View.GONE);
					popView.findViewById(R.id.fanxing_entrance).setVisibility(View.GONE);
				}else{
					playNoticeText.setVisibility(View.GONE);
					popView.findViewById(R.id.play_notification_divider).setVisibility(View.GONE);
					desktopEntrance.setVisibility(View.GONE);
					popView.findViewById(R.id.desktop_entrance_divider).setVisibility(View.GONE);
					popView.findViewById(R.id.fanxing_entrance).setOnClickListener(new FanxingEntranceClickListener(this));
				}
				// Both updates are called here because audioOnlyText and playNoticeText exist only
				// after the popup view is inflated; the two update methods skip their work while
				// those fields are null.
				updateModeText();
				updateNoticeText();
			}
			int popupWidth = activity.getResources().getDimensionPixelOffset(R.dimen.fx_popupWindow_width);
			morePopup = new PopupWindow(morePopView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The window is focusable and outside-touchable with a transparent background
			// drawable, so a touch outside it can dismiss it.
			morePopup.setFocusable(true);
			morePopup.setOutsideTouchable(true);
			morePopup.setBackgroundDrawable(new ColorDrawable(0));
			morePopup.setOnDismissListener(new MorePopupDismissListener(this));
		}
		barState = 1;
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// 弹窗靠屏幕右侧显示在按钮下方
		int x = (int) (ScreenUtils.getScreenWidth(activity) - morePopup.getWidth()
				- activity.getResources().getDimension(R.dimen.fx_popupWindow_margin));
		// Example: a 1080 px screen, a 400 px popup and a 20 px margin give x = 660. The y value
		// places the popup at the anchor's bottom edge, raised by 5 px.
		morePopup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, location[1] + anchor.getHeight() - 5);
	}

	private void showMuteImage(boolean isAnimated){
		// Cancelling the pending muteHideRunnable first keeps a scheduled task from undoing this
		// show. An already visible image returns early, and the animated path only starts the
		// fade-in and does not set visibility here.
		muteImage.removeCallbacks(muteHideRunnable);
		if(muteImage.getVisibility() == View.VISIBLE){
			return ;
		}
		if(!isAnimated){
			muteImage.setVisibility(View.VISIBLE);
			return;
		}
		Animation fadeinAnim = AnimationUtils.loadAnimation(activity,R.anim.fx_fade_in);
		fadeinAnim.setDuration(500);
		fadeinAnim.setAnimationListener(new ShowPrimaryAnimationListener(this));
		muteImage.clearAnimation();
		muteImage.startAnimation(fadeinAnim);
	}
	private Runnable muteHideRunnable = new HideControlsTask(this);
	private Runnable followHideRunnable = new FollowHideRunnable(this);

	@Override
	public void setView(View view) {
		super.setView(view);	
		// Binds every view and click listener of the bar; the other view-touching methods depend
		// on this having run.
		starNameText = (TextView) view.findViewById(R.id.starname_text);
		starLevelImage = (ImageView) view.findViewById(R.id.starlevel_imageview);
		starInfoLayout = view.findViewById(R.id.liveroom_star_info_layout);

		backBtn = view.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new BackClickListener(this));
		rightBtn = view.findViewById(R.id.right);
		rightBtn.setOnClickListener(new RightButtonClickListener(this));

		starTopLayout = view.findViewById(R.id.star_top_layout);
		totalStarLayout = view.findViewById(R.id.total_star_layout);
		totalStarIcon = (ImageView) view.findViewById(R.id.total_star_icon);
		totalStarText = (TextView) view.findViewById(R.id.total_star_text);
		followImage = (ImageView) view.findViewById(R.id.follow_image);

		totalStarLayout.setOnClickListener(starLayoutListener);
		followImage.setOnClickListener(followListener);

		songLayout = view.findViewById(R.id.video_bottom_song_layout);
		songTitle = (MarqueeTextView) view.findViewById(R.id.song_title);
		muteImage = (ImageView) view.findViewById(R.id.mute_image);
		pauseButton = (ImageView) view.findViewById(R.id.pause_btn);
		// The image's drawable must be an AnimationDrawable, or this cast throws.
		songAnimation = (AnimationDrawable)((ImageView)view.findViewById(R.id.song_title_imageview)).getDrawable();
		muteImage.setOnClickListener(new MuteClickListener(this));
		pauseButton.setOnClickListener(new PauseClickListener(this));
		// Both branches pass the isStarMode field to setStarMode; in audience mode the bar is also
		// shown at once, without animation.
		if(isStarMode){
			setStarMode(true);
		}else{
			setStarMode(false);
		}
		if(!isStarMode){
			showBar(false);
		}
		// The song strip starts hidden and stays hidden until showSongName gets a non-empty title.
		resetSongBar();
	}

	public void showSongName(String songTitle) {
		// A null or empty title hides the strip through resetSongBar.
		if(!TextUtils.isEmpty(songTitle)){
			songLayout.setVisibility(View.VISIBLE);
			// Stopping before starting restarts the frame animation, because
			// AnimationDrawable.start does nothing while the animation is already running.
			songAnimation.stop();
			songAnimation.start();
			// 只显示“-”之后的部分
			if (songTitle.contains("-")) {
				// Example: "Singer-Song" shows "Song". For "a-b-c" the first dash is used, which
				// gives "b-c".
				this.songTitle.setText(songTitle.substring(songTitle.indexOf("-") + 1));
			} else {
				this.songTitle.setText(songTitle);
			}
			this.songTitle.setMarqueeEnabled(true);
		}else{
			resetSongBar();
		}
	}
	
	/**
	 * Stops the animation and the marquee, clears the title, and takes the strip out of layout
	 * with GONE.
	 */
	private void resetSongBar(){
		songAnimation.stop();
        songTitle.setText("");
        songLayout.setVisibility(View.GONE);
        songTitle.setMarqueeEnabled(false);
	}

	/**
	 * One hide task shared by starInfoLayout and pauseButton, posted on both views.
	 */
	final Runnable barHideRunnable = new BarHideRunnable(this);

	/**
	 * Refreshes the streamer info, shows the layout and restarts the three-second auto-hide. The
	 * slide and the fades run only when isAnimated is true.
	 */
	public void showBar(boolean isAnimated){
		updateStarInfo();
		starInfoLayout.setVisibility(View.VISIBLE);
		if(isAnimated){
			isFollowAnimating = true;
			Animation animation = AnimationUtils.loadAnimation(activity,R.anim.fx_show_from_top);
			animation.setDuration(500);
			animation.setAnimationListener(new ShowAnimationListener(this));
			starInfoLayout.clearAnimation();
			starTopLayout.clearAnimation();
			// The same Animation instance drives both layouts, so they move together.
			starInfoLayout.startAnimation(animation);
			starTopLayout.startAnimation(animation);
		}
		// Removing before posting restarts the countdown on this view instead of queuing a second
		// hide on it.
		starInfoLayout.removeCallbacks(barHideRunnable);
		starInfoLayout.postDelayed(barHideRunnable, 3000);

		if(isAnimated){
			Animation fadeinAnim = AnimationUtils.loadAnimation(activity, R.anim.fx_fade_in);
			fadeinAnim.setDuration(500);
			fadeinAnim.setAnimationListener(new ShowSecondaryAnimationListener(this));
			pauseButton.clearAnimation();
			pauseButton.startAnimation(fadeinAnim);
		}else{
			pauseButton.setVisibility(View.VISIBLE);
		}
		pauseButton.removeCallbacks(barHideRunnable);
		pauseButton.postDelayed(barHideRunnable, 3000);
		// In a followed room the image fades in with the bar; in an unfollowed room it is shown at
		// once.
		if(followState == 1){
			showFollowImage(isAnimated);
		}else{
			showFollowImage(false);
		}
		if(!isMuteHidden){
			showMuteImage(isAnimated);
		}
	}

	private void showFollowImage(boolean isAnimated) {
		// Cancels a fade-out scheduled by setFollowState. An image that is already visible returns
		// early, so the fade-in does not replay.
		followImage.removeCallbacks(followHideRunnable);
		if(followImage.getVisibility() == View.VISIBLE){
			return;
		}
		followImage.setVisibility(View.VISIBLE);
		if(isAnimated){
			AlphaAnimation followAlphaAnimation = new AlphaAnimation(0,1);  
			followAlphaAnimation.setDuration(500);//设置动画持续时间
			followImage.startAnimation(followAlphaAnimation);
		}
	}

	void hideFollowAnimated(){
		// Only a visible image fades. FollowFadeOutListener makes it INVISIBLE at the end, and
		// until then the view stays VISIBLE.
		if(followImage.getVisibility() == View.VISIBLE){
			AlphaAnimation followAlphaAnimation = new AlphaAnimation(1,0);  
			followAlphaAnimation.setDuration(500);//设置动画持续时间
			followAlphaAnimation.setAnimationListener(new FollowFadeOutListener(this));
			followImage.startAnimation(followAlphaAnimation);
		}
	}

	boolean isMorePopupShown(){
		return barState == 1;
	}

	void openStarSpace(){
		if(!LiveRoomHelper.isSelfRoom()){
			AppNavigator.startStarSpace(activity, LiveRoomHelper.getRoomId());
			UmsFacade.reportEventSimple(activity, "fx2_liveroom_anchor_space_click");
		}
	}

	public void hideBar(){
		// Does nothing unless the info layout is visible. StarInfoHideListener sets the layout
		// GONE only when the 500 ms slide ends, so isInfoLayoutShown stays true during the slide.
		if(!isInfoLayoutShown()){
			return;
		}
		isFollowAnimating = true;
		barState = 0;
		starInfoLayout.removeCallbacks(barHideRunnable);
		Animation animation = AnimationUtils.loadAnimation(activity,R.anim.fx_hide_to_top);
		animation.setDuration(500);
		animation.setAnimationListener(new StarInfoHideListener(this));
		starInfoLayout.clearAnimation();
		starTopLayout.clearAnimation();
		starInfoLayout.startAnimation(animation);
		starTopLayout.startAnimation(animation);
		// The pause button fades only if it is visible, and its pending auto-hide is cancelled
		// first.
		if(pauseButton.getVisibility() == View.VISIBLE){
			pauseButton.removeCallbacks(barHideRunnable);
			Animation fadeoutAnim = AnimationUtils.loadAnimation(activity, R.anim.fx_fade_out);
			fadeoutAnim.setDuration(500);
			fadeoutAnim.setAnimationListener(new HideSecondaryAnimationListener(this));
			pauseButton.clearAnimation();
			pauseButton.startAnimation(fadeoutAnim);
		}
		// A followed image fades out with the bar, while an unfollowed one is kept visible.
		if(followState == 1){
			hideFollowAnimated();
		}else{
			showFollowImage(false);
		}
		if(!isMuteHidden){
			hideMuteAnimated();
		}
	}

	void hideMuteAnimated(){
		if(muteImage.getVisibility() == View.VISIBLE){
			Animation fadeoutAnim = AnimationUtils.loadAnimation(activity, R.anim.fx_fade_out);
			fadeoutAnim.setDuration(500);
			fadeoutAnim.setAnimationListener(new HidePrimaryAnimationListener(this));
			muteImage.clearAnimation();
			muteImage.startAnimation(fadeoutAnim);
		}
	}

	void updateNoticeText(){
		// playNoticeText is null until the popup is built. A liveMode of 1 selects the
		// close-notice text, and any other value selects the notice text.
		if(playNoticeText != null){
			if(liveMode == 1){
				playNoticeText.setText(R.string.fx_liveroom_live_close_notice);
			}else{
				playNoticeText.setText(R.string.fx_liveroom_live_notice);
			}
		}
	}

	void dismissMorePopup(){
		if(morePopup != null && morePopup.isShowing()){
			morePopup.dismiss();
		}
	}

	void openStarAlbum(){
		if(!LiveRoomHelper.isSelfRoom()){
			AppNavigator.startStarAlbum(activity, LiveRoomHelper.getRoomId());
			UmsFacade.reportEventSimple(activity, "fx2_liveroom_anchor_album_click");
		}
	}

	public void setFollowState(int state){
		// Updates the icon. If the room is followed while the bar is hidden, the image fades one
		// second later; in every other case it is kept visible, and showFollowImage cancels any
		// pending fade.
		this.followState = state;
		followImage.setImageResource(followState == 1?R.drawable.fx_liveroom_followed:R.drawable.fx_liveroom_followed_normal);
		if(state == 1 && !isInfoLayoutShown()){
			followImage.postDelayed(followHideRunnable, 1000);
		}else{
			showFollowImage(false);
		}
	}

	@Override
	public void activate() {
		super.activate();
		// activate stops the song animation and marquee when the strip is visible, and deactivate
		// restarts them. The null checks cover calls made before setView.
		if(songAnimation != null && songLayout != null && songLayout.getVisibility() == View.VISIBLE){
			songAnimation.stop();
			songTitle.setMarqueeEnabled(false);
		}
	}

	@Override
	public void deactivate() {
		super.deactivate();
		if(songAnimation != null && songLayout != null && songLayout.getVisibility() == View.VISIBLE){
			songAnimation.start();
			songTitle.setMarqueeEnabled(true);
		}
	}

	private View.OnClickListener starLayoutListener = new StarLayoutClickListener(this);
	private View.OnClickListener followListener = new FollowClickListener(this);
	
	public void addTotalStar() {
		// The count grows even before the views are bound, and setTotalStar shows it only in star
		// mode.
		totalStar ++;
		if(totalStarLayout != null){
			setTotalStar(totalStar);
		}
	}

	public void updateStarInfo() {
		// Skipped in the user's own room. Missing room info is caught and logged so that showBar
		// can go on, and the mode text is refreshed afterwards.
		if(!LiveRoomHelper.isSelfRoom()){
			try {
				String nickName = LiveRoomHelper.getRoomInfo().mmInfo.nickName;
				starNameText.setText(nickName);
				starLevelImage.setImageResource(LevelResourceUtils.getStarLevelIcon(activity, LiveRoomHelper.getRoomInfo().mmInfo.starLevel));
			} catch (Exception e) {
				e.printStackTrace();
			}
			updateModeText();
		}
	}
	
	public void updateModeText(){
		// Needs both the popup text and a player from the host. Play mode 0 shows the video-mode
		// text and 1 the audio-mode text; any other value leaves the text unchanged.
		if(audioOnlyText != null){
			LiveRoomPlayer player = host.getPlayer();
			if(player == null){
				return;
			}
			int mode = player.getPlayMode();
			if(mode == 0){
				audioOnlyText.setText(R.string.fx_liveroom_video_mode);
			}else if(mode == 1){
				audioOnlyText.setText(R.string.fx_liveroom_audio_mode);
			}
		}
	}

	public void showMuteOn() {
		muteImage.setImageResource(R.drawable.fx_liveroom_mute_on);
	}

	public void showMuteOff() {
		muteImage.setImageResource(R.drawable.fx_liveroom_mute_off);
	}

	public void showPlayButton() {
		pauseButton.setImageResource(R.drawable.fx_liveroom_bottom_play);
	}

	public void showPauseButton() {
		pauseButton.setImageResource(R.drawable.fx_liveroom_bottom_pause);
	}
	public void hideMuteImage(){
		// Hides the mute image at once and cancels its pending task; isMuteHidden then keeps
		// showBar and hideBar from touching it.
		isMuteHidden = true;
		muteImage.removeCallbacks(muteHideRunnable);
		muteImage.setVisibility(View.GONE);
	}
	public void restoreMuteImage(){
		isMuteHidden = false;
		// While the bar is visible the image reappears at once; otherwise muteHideRunnable is
		// posted after one second.
		if(isInfoLayoutShown()){
			showMuteImage(false);
		}else{
			muteImage.postDelayed(muteHideRunnable, 1000);
		}
	}
	public boolean isBarShowing(){
		// Returns isFollowAnimating, which is true only while the bar's show or hide animation
		// runs.
		return isFollowAnimating;
	}

	public void showInfoLayout() {
		starInfoLayout.setVisibility(View.VISIBLE);
		followImage.setVisibility(View.VISIBLE);
	}

	public void hideInfoLayout() {
		starInfoLayout.setVisibility(View.GONE);
		followImage.setVisibility(View.VISIBLE);
	}

	public void setTotalStar(long g) {
		// Stores the count, but the text changes only in star mode; in audience mode the new count
		// appears on the next switch to stars.
		this.totalStar = g;
		if(isStarMode2){
			totalStarText.setText(String.valueOf(totalStar));
		}
	}
	/**
	 * Star mode shows totalStar with the star icon. Audience mode shows LiveRoomHelper's audience
	 * count and asks AudienceRefresher for new data at most once per 10 s: with lastStarTime at 0
	 * the first call refreshes, a call 4 s later does not, and one 11 s after that refresh does.
	 */
	void setStarMode(boolean isStarMode){
		this.isStarMode2 = isStarMode;
		if(isStarMode2){
			totalStarText.setText(String.valueOf(totalStar));
			totalStarIcon.setImageResource(R.drawable.fx_liveroom_star_icon);
		}else{
			totalStarText.setText(String.valueOf(LiveRoomHelper.getAudienceCount()));
			totalStarIcon.setImageResource(R.drawable.fx_liveroom_audience_icon);
			long now = System.currentTimeMillis();
			if(now-lastStarTime>10000){
				lastStarTime = now;
				AudienceRefresher.refresh(activity);
			}
		}
	}
	
	public void onEventMainThread(RoomFollowEvent event) {
		if (event != null) {
			// Acts only on events for the current room, and never in the user's own room.
			if (LiveRoomHelper.isSelfRoom() == false && LiveRoomHelper.getRoomId() == event.roomId) {
				setFollowState(event.state);
				if (event.state == 0) {
					//取消关注，改为普通正在表演状态
					liveMode = 0;
					updateNoticeText();
				}
			}
		}
	}
	public void onEventMainThread(StarFlipEvent event){
		// Cancels a queued flipRetryRunnable. In audience mode it then schedules a new
		// FlipRetryRunnable after 2 s; in star mode it queues flipRetryRunnable after 5 s unless a
		// user tap has started flipping.
		totalStarLayout.removeCallbacks(flipRetryRunnable);
		if(!isStarMode2){
			totalStarLayout.removeCallbacks(flipRetryRunnable);
			totalStarLayout.postDelayed(new FlipRetryRunnable(this), 2000);
		}else{
			if(!isFlipping){
				totalStarLayout.postDelayed(flipRetryRunnable, 5000);
			}
		}
	}	
	/**
	 * Type 0 sets liveMode, and
	 * liveMode 1 forces follow state 1. Type 1 with mode 0 clears liveMode 1. Other types are
	 * ignored.
	 */
	public void onEventMainThread(RoomNoticeEvent event){
		if(event != null){
			switch (event.type) {
			case 0:
				liveMode = event.state;
				if(liveMode == 1){
					setFollowState(1);
				}
				updateNoticeText();
				break;
			case 1:
				int mode = event.state;
				if(mode == 0 && liveMode == 1){
					liveMode = 0;
					updateNoticeText();
				}
				break;
			}
		}
	}
	/**
	 * Automatic flip task, which StarFlipEvent and FlipRetryRunnable post on totalStarLayout.
	 */
	Runnable flipRetryRunnable = new StarFlipRunnable(this);
	/**
	 * Time of the last audience refresh request or StarRefreshEvent. Its starting value of 0 lets
	 * the first switch to audience mode refresh at once.
	 */
	private long lastStarTime = 0;
	public void onEventMainThread(StarRefreshEvent event){
		if(LiveRoomHelper.isSelfRoom()){
			return;
		}
		// Stamping the time before redisplaying makes the setStarMode call below show the new
		// audience count without asking for another refresh.
		lastStarTime = System.currentTimeMillis();
		if(!isStarMode2){
			setStarMode(isStarMode);
		}
	}
	protected void onGoBack(){
		// Goes through this presenter's own handleMessage with message 1101, and onGoForward does
		// the same with 1102, while switchPlayMode goes through the host.
		handleMessage(obtainMessage(1101));
	};
	protected void onGoForward(){
		handleMessage(obtainMessage(1102));
	};
	
	public void flipStarMode(){
		// Rotates the counter around its centre; for example, a 200 x 80 px layout pivots at (100,
		// 40). The boolean follows the current mode, FlipFinishListener switches the mode halfway
		// through, and fillAfter keeps the final transform.
		float centerY = totalStarLayout.getHeight()/2f;
		Rotate3dAnimation rotation ;
		float centerX = totalStarLayout.getWidth()/2f;
		if(isStarMode2){
			rotation = new Rotate3dAnimation(centerX, centerY, true);
		}else{
			rotation = new Rotate3dAnimation(centerX, centerY, false);
		}
		rotation.setListener(new FlipFinishListener(this, rotation));
		rotation.setFillAfter(true);
		totalStarLayout.startAnimation(rotation);
	}
	public boolean isInfoLayoutShown(){
		// False before setView, and still true during hideBar's slide, because GONE is set only
		// when the slide ends.
		return starInfoLayout != null && starInfoLayout.getVisibility() == View.VISIBLE;
	}
	public int getStarInfoHeight(){
		// Returns 0 before setView, or before layout has measured the view.
		if(starInfoLayout == null) return 0;
		return starInfoLayout.getHeight();
	}
}
