/*
 * Runs the live-room video player. setView binds the views and creates a LivePlayer with prepared,
 * failover and error listeners, so it must run before the other methods. loadRoomStream builds a
 * primary and an optional backup rtmp URL from the room's live data and loadUrl plays one; error
 * and failover callbacks retry with buffer sizes from retryDelays, switch to the backup, and
 * finally show a failure overlay. state tracks welcome, loading, playing and two error states,
 * each show method sets the matching overlays, and activate and deactivate save, override and
 * restore the play mode.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.player.LivePlayer;
import com.zaltatro.fanxing.core.player.PlayerSurfaceView;
import com.zaltatro.fanxing.core.view.BubblesLayout;
import com.zaltatro.fanxing.core.view.RoomLoadingLayout;

/**
 * 直播间播放管理
 */
public final class LiveRoomPlayer extends LiveRoomBasePresenter {




	/**
	 * 正常欢迎状态
	 */
	static final int STATE_WELCOME 			= 0;
	/**
	 * 开始加载播放状态
	 */
	static final int STATE_PLAYING 			= 1;
	/**
	 * 正常播放状态(可能是纯音频也可能是有画面，取决于当前播放模式)
	 */
	static final int STATE_PLAYING_VIDEO 	= 2;
	/**
	 * 网络出错状态
	 */
	static final int STATE_ERROR_NETEORK 	= 3;
	/**
	 * 播放过程出错状态
	 */
	static final int STATE_ERROR_PLAYING 	= 4;


	/**
	 * 控件状态
	 */
	int state = 0;

	/**
	 * 后台播放方式(视频/纯音频)
	 */
	int playMode = 1;

	/**
	 * 播放策略
	 */
	int streamMode = 3;

	/**
	 * 播放面板
	 */
	PlayerSurfaceView playerView;

	/**
	 * 播放器
	 */
	LivePlayer player = null;

	/**
	 * 渲染器
	 */
	private ScreenshotRenderer renderer = null;

	/**
	 * 是否正在抓拍
	 */
	boolean captureInProgress = false;

	/**
	 * 播放直播间画面，加载中的控件组
	 */
	private View loadingEnterLayout;

	private BubblesLayout bubblesLayout;

	private RoomLoadingLayout roomLoadingLayout;

	private TextView loadingText;


	/**
	 * 加载提示区，由于存在加载时，交互操作，故加载视图和加载提示分开
	 */
	private View loadingLayout;


	/**
	 * 纯音频模式
	 */
	private View audioModeLayout;

	/**
	 * 声音动画
	 */
	private ImageView audioModeImage;

	private AnimationDrawable audioAnimation;

	/**
	 * 暂停播放图标
	 */
	private View pauseImage;

	/**
	 * 截图回调
	 */
	BitmapCallback pendingCallback = null;

	/**
	 * 首次播放
	 */
	boolean firstLoad = true;

	/**
	 * 开始加载时刻
	 */
	long playStartTime = 0;


	/**
	 * 重试时依次使用的 buffer 大小
	 */
	private int[] retryDelays = new int[]{10, 6, 10};

	/**
	 * 当前播放的数据源
	 */
	private String currentUrl = "";

	/**
	 * 播放数据源1
	 */
	private String primaryUrl;

	/**
	 * 播放数据源2
	 */
	private String backupUrl;

	/**
	 * 当前重试连接的数据源顺位
	 */
	private int retryIndex;



	private com.zaltatro.common.player.liveplayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);

	private com.zaltatro.common.player.liveplayer.OnFailoverListener failoverListener = new PlayerFailoverListener(this);

	private com.zaltatro.common.player.liveplayer.OnErrorListener errorListener = new PlayerErrorListener(this);


	/**
	 * 初始化播放器
	 */
	private void loadUrl(String url) {
		// Only rtmp URLs are played; null, empty or other schemes go to the load-fail overlay, and
		// playStartTime is still reset below.
		if(!TextUtils.isEmpty(url) && url.startsWith("rtmp://")) {
			// The surface is resumed 500 ms later by ResumeSurfaceTask, which also makes the
			// background transparent if playback has started by then.
			playerView.postDelayed(new ResumeSurfaceTask(this), 500);
			if(player != null) {
				player.setDataSource(url);
			}

			currentUrl = url;
			// In the welcome state the welcome overlay stays up; otherwise the state becomes
			// loading and only the small loading view is shown.
			if(state != LiveRoomPlayer.STATE_WELCOME) {
				state = LiveRoomPlayer.STATE_PLAYING;
				hideLoading();
				loadingLayout.setVisibility(View.VISIBLE);
				audioModeLayout.setVisibility(View.GONE);
				audioAnimation.stop();
			}
		} else {
			showLoadFail(false);
		}

		/**
		 * 记录开始加载的时间，用于监控统计
		 */
		playStartTime = System.currentTimeMillis();

	}

	/**
	 * welcome adds the room-loading animation next to the bubbles; without it the room-loading
	 * view is hidden and stopped.
	 */
	private void showLoading(boolean welcome) {
		loadingEnterLayout.setVisibility(View.VISIBLE);
		bubblesLayout.startAnimation();
		if(welcome) {
			roomLoadingLayout.setVisibility(View.VISIBLE);
			roomLoadingLayout.startAnimation();
		} else {
			roomLoadingLayout.setVisibility(View.GONE);
			roomLoadingLayout.stopAnimation();
		}
	}





	private void applyBufferSize(int delay) {
		if(player != null) {
			player.setBufferSize(delay);
		}
	}

	private void pausePlayer() {
		if(playerView != null) {
			playerView.onPause();
		}
	}

	private void hideLoading() {
		loadingEnterLayout.setVisibility(View.GONE);
		bubblesLayout.stopAnimation();
		roomLoadingLayout.stopAnimation();
	}




	/**
	 * -1 means no mode is saved; activate and onBackground store playMode here, and deactivate
	 * restores it and resets this to -1.
	 */
	private int savedPlayMode = -1;

	/**
	 * paused is set only by pausePlayback and cleared by reloadStream; resumeOnForeground marks
	 * that a background pause should reload the stream in deactivate.
	 */
	private boolean paused = false;
	private boolean resumeOnForeground = false;



	public LiveRoomPlayer(BaseActivity activity) {
		super(activity);
	}

	@Override
	public void activate() {
		super.activate();
		// When not paused, pauses the surface, or in mode 0 only stops the audio animation, then
		// forces mode 0 until deactivate; the previous mode waits in savedPlayMode.
		savedPlayMode = playMode;
		if(!paused) {
			if(savedPlayMode != 0) {
				pausePlayer();
			} else {
				audioAnimation.stop();
			}
			switchToVideoMode();
		}
	}

	@Override
	public void setView(View view) {
		super.setView(view);

		playerView = (PlayerSurfaceView) view.findViewById(R.id.player_view);

		loadingEnterLayout = view.findViewById(R.id.player_state_enter_loading_layout);
		bubblesLayout = (BubblesLayout) loadingEnterLayout.findViewById(R.id.loading_bubbles_layout);
		roomLoadingLayout = (RoomLoadingLayout) loadingEnterLayout.findViewById(R.id.loading_room_layout);

		loadingText = (TextView) loadingEnterLayout.findViewById(R.id.loading_text);

		loadingLayout = view.findViewById(R.id.player_state_loading_layout);

		audioModeLayout = view.findViewById(R.id.player_state_audio_mode_layout);

		audioModeImage = (ImageView) view.findViewById(R.id.audio_mode_image);
		audioAnimation = (AnimationDrawable) audioModeImage.getDrawable();

		pauseImage = view.findViewById(R.id.player_state_pause_image);

		//点击事件
		view.setOnClickListener(new PlayerClickListener(this));

		//长按事件
		view.setOnLongClickListener(new PlayerLongClickListener(this));

		loadingEnterLayout.setOnClickListener(new LoadingClickListener(this));

		pauseImage.setOnClickListener(new PlayerPauseClickListener(this));

		//播放器
		setTransparentBackground(false);

		player = new LivePlayer(playerView);

		renderer = new ScreenshotRenderer(this, (byte) 0);

		playerView.setRenderer(renderer);

		player.setOnErrorListener(errorListener);

		player.setOnFailoverListener(failoverListener);

		player.setOnPreparedListener(preparedListener);
	}

	/**
	 * 请求播放器中的图像回调
	 * @param callback
	 */
	public void requestSnapshot(BitmapCallback callback) {

		// Outside STATE_PLAYING_VIDEO the callback gets null at once; otherwise the wrapper is
		// stored with captureInProgress set, a second request replaces the first, and the wrapper
		// clears both when it delivers.
		if(state != STATE_PLAYING_VIDEO) {
			callback.onCaptured(null);
			return;
		}

		pendingCallback = new BitmapCallbackWrapper(this, callback);
		captureInProgress = true;
	}

	/**
	 * 显示加载失败
	 */
	public void showLoadFail(boolean isClosed) {
		new StringBuilder("showStatusLoadFail->isRest:").append(isClosed);
		// isRest remembers whether the failure counts as a closed room; LoadingClickListener then
		// does not reload on tap.
		this.isRest = isClosed;

		// Without a network connection the network-error overlay is shown instead and state
		// becomes 3.
		if(NetworkUtils.isNetworkAvailable(activity)) {

			state = STATE_ERROR_PLAYING;

			showLoading(false);
			loadingLayout.setVisibility(View.GONE);
			audioModeLayout.setVisibility(View.GONE);
			audioAnimation.stop();

			if(isClosed) {

				// A closed room also sends message 1111 to the host before the closed text is set.
				handleMessage(obtainMessage(1111));

				loadingText.setText(R.string.fx_liveroom_player_closed);
			} else {
				loadingText.setText(R.string.fx_liveroom_player_load_fail);
			}

			setTransparentBackground(false);

		} else {
			showNetworkError();
		}
	}

	boolean isRest;


	@Override
	public void deactivate() {
		super.deactivate();
		// Acts only after activate or onBackground saved a mode. Unpaused: resume the surface or
		// audio animation and restore the mode. Paused from the background and not playing: reload
		// the stream once and restore the mode. The background becomes transparent only while
		// playing in a mode other than 0.
		if(savedPlayMode != -1) {
			if(!paused){

				if(savedPlayMode != 0) {
					resumePlayer();
				} else {
					audioAnimation.start();
				}

				setPlayMode(savedPlayMode);
			} else {
				if(!isPlaying() && resumeOnForeground) {
					reloadStream();
					setPlayMode(savedPlayMode);
					resumeOnForeground = false;
				}
			}

			setTransparentBackground(isPlaying() && playMode != 0);

			savedPlayMode = -1;
		}
	}


	/**
	 * 处理播放错误
	 * @param errocode
	 */
	final void handlePlayError(int errocode) {
		new StringBuilder("play video error , errocode = ").append(errocode);

		// Codes 2, 3 and 5 retry. Starting from retryIndex 0 on the primary, errors one to three
		// reload it with buffers 10, 6, 10; the fourth switches to the backup with buffer 10 and
		// index 0; the backup gets three reloads with 10, 6, 10 and the eighth error shows load
		// fail. A null backup reaches loadUrl(null), which also shows load fail, and if currentUrl
		// matches neither source nothing happens.
		if (errocode == 3 || errocode == 5  || errocode == 2) {
			if (currentUrl != null && currentUrl.equals(primaryUrl)) {
				if (retryIndex <= 2) {
					applyBufferSize(retryDelays[retryIndex]);
					retryIndex++;
					loadUrl(primaryUrl);
				} else {
					retryIndex = 0;
					applyBufferSize(retryDelays[retryIndex]);
					loadUrl(backupUrl);
				}
			} else if (currentUrl != null && currentUrl.equals(backupUrl)) {
				if (retryIndex <= 2) {
					applyBufferSize(retryDelays[retryIndex]);
					retryIndex++;
					loadUrl(backupUrl);
				} else {
					showLoadFail(false);
				}
			}
		}

		// Code 4 switches from the primary to a non-empty backup; on the backup, or with no
		// backup, it shows the closed-room failure.
		if (errocode == 4) {
			if(currentUrl != null && currentUrl.equals(primaryUrl) && !TextUtils.isEmpty(backupUrl)) {
				retryIndex = 0;
				applyBufferSize(retryDelays[retryIndex]);
				loadUrl(backupUrl);
			} else {
				showLoadFail(true);
			}
		}
	}

	public void setTransparentBackground(boolean transparent) {
		playerView.setBackgroundColor(transparent ? Color.TRANSPARENT : Color.BLACK);
	}

	@Override
	public void detach() {
		super.detach();
		if(player != null) {
			player.release();
		}
	}


	/**
	 * 设置播放模式或播放策略
	 * @param playmode
	 */
	public void setPlayMode(int playmode) {
		// 0 and 1 set playMode, 2 and 3 set streamMode, and both go to player.setMode; other
		// values and a missing player change nothing.
		if(player != null) {
			switch (playmode) {
				case 0:
				case 1:
					this.playMode = playmode;
					player.setMode(playmode);
					break;
				case 2:
				case 3:
					this.streamMode = playmode;
					player.setMode(playmode);
					break;
			}
		}
	}

	/**
	 * 恢复视频播放
	 */
	public void resumePlayer() {
		if(playerView != null) {
			playerView.onResume();
		}
	}

	/**
	 * 视频进入后台
	 */
	public void onBackground() {
		// When not already paused, records the mode and flags a reload for deactivate;
		// pausePlayback then pauses only if playing.
		if(!paused) {
			resumeOnForeground = true;
			savedPlayMode = playMode;
		}
		pausePlayback();
	}

	/**
	 * 播放器准备完成后显示画面，纯音频模式下显示音频状态
	 */
	final void restartPlayback() {
		retryIndex = 0;
		showVideoState();
		// The audio overlay is shown only for mode 0 while no mode is saved, so the mode forced by
		// activate does not show it.
		if(savedPlayMode == -1 && playMode == 0) {
			showAudioMode();
		}
	}

	/**
	 * 重试当前数据源，次数用完后按主播关闭处理
	 */
	final void retryNextUrl() {
		// Shares retryIndex with handlePlayError; from index 0, three calls reload currentUrl with
		// buffers 10, 6, 10 and the fourth shows the closed-room failure.
		if(retryIndex <= 2) {
			applyBufferSize(retryDelays[retryIndex]);
			retryIndex++;
			loadUrl(currentUrl);
		} else {
			showLoadFail(true);
		}
	}

	public void resetState() {
		/**
		 * 重置播放模式
		 */
		savedPlayMode = -1;
		// Only the modes and firstLoad are reset; state, paused and the retry index keep their
		// values.
		playMode = 1;
		streamMode = 3;
		firstLoad = true;
	}

	public void reloadStream() {
		paused = false;
		loadRoomStream();
	}

	/**
	 * 直播间画面，暂停图片
	 */
	public void updatePauseImage() {
		if(paused) {
			if(playMode == 0) {
				audioAnimation.stop();
			}
			pauseImage.setVisibility(View.VISIBLE);
		} else {
			pauseImage.setVisibility(View.GONE);
		}
	}


	/**
	 * 加载视频流
	 */
	public void loadRoomStream() {
		// Without room info or live data nothing happens, not even a failure overlay; URLs are
		// liveClient plus "/" plus liveName, and the backup exists only when liveClient2 is
		// non-empty.
		if (LiveRoomHelper.getRoomInfo() != null) {
			LiveRoomInfo.LiveData liveData = LiveRoomHelper.getRoomInfo().liveData;
			if (liveData != null) {
				retryIndex = 0;
				primaryUrl = liveData.liveClient + "/" + liveData.liveName;
				if (!TextUtils.isEmpty(liveData.liveClient2)) {
					backupUrl = liveData.liveClient2 + "/" + liveData.liveName;
				} else {
					backupUrl = null;
				}
				new StringBuilder("open video source0:").append(primaryUrl);
				new StringBuilder("open video source1:").append(backupUrl);

				loadUrl(primaryUrl);
			}
		}
	}


	/**
	 * 暂停播放
	 */
	public void pausePlayback() {
		// Only a playing player is paused, so paused stays false if nothing is playing.
		if(isPlaying()) {
			if(player != null) {
				player.pause();
			}
			pausePlayer();
			paused = true;
		}
	}

	/**
	 * 显示纯音频模式
	 */
	public void showAudioMode() {
		if(NetworkUtils.isNetworkAvailable(activity)) {
			hideLoading();
			loadingLayout.setVisibility(View.GONE);
			audioModeLayout.setVisibility(View.VISIBLE);
			audioAnimation.start();
		} else {
			showNetworkError();
		}
	}

	/**
	 * 切换成视频模式
	 */
	public void showVideoState() {
		state = STATE_PLAYING_VIDEO;
		hideLoading();
		loadingLayout.setVisibility(View.GONE);
		audioModeLayout.setVisibility(View.GONE);
		audioAnimation.stop();
		setTransparentBackground(true);
	}

	/**
	 * 欢迎状态
	 */
	public void showWelcome() {
		state = STATE_WELCOME;
		showLoading(true);
		loadingText.setText(R.string.fx_liveroom_player_welcome);
		loadingLayout.setVisibility(View.GONE);
		audioModeLayout.setVisibility(View.GONE);
		audioAnimation.stop();
	}

	/**
	 * 网络异常
	 */
	public void showNetworkError() {
		state = STATE_ERROR_NETEORK;
		showLoading(false);
		loadingLayout.setVisibility(View.GONE);
		audioModeLayout.setVisibility(View.GONE);
		audioAnimation.stop();
		loadingText.setText(R.string.fx_network_error_tips);
		setTransparentBackground(false);
	}

	/**
	 * 判断是否在播放中
	 * @return
	 */
	public boolean isPlaying() {
		return player != null ? player.isPlaying() : false;
	}


	/**
	 * 暂停画面并切换到播放模式 0
	 */
	public void switchToVideoMode() {
		pausePlayer();
		setPlayMode(0);
	}

	/**
	 * 获取播放模式
	 * @return
	 */
	public int getPlayMode() {
		return playMode;
	}

	/**
	 * 获取播放策略
	 * @return
	 */
	public int getStreamMode() {
		return streamMode;
	}

	/**
	 * 获取播放状态
	 * @return
	 */
	public int getPlayState() {
		return state;
	}


}
