/*
 * Live room screen: onCreate builds each component once, registers it with the lifecycle tasks,
 * then enters the room whose id comes from the intent. When the room data arrives, onPrepare
 * either starts the stream or shows the closed state, connects the chat socket, and starts the
 * follow reminder and the follow-up requests. Components call back through handleMessage, where
 * each integer code triggers one action, such as sending chat, toggling mute, or creating and
 * showing a panel on first use. Socket messages arrive on the main thread in onEventMainThread and
 * update the top bar.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.share.ShareHelper;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.liveroom.controller.AudienceRefresher;
import com.zaltatro.fanxing.core.modul.liveroom.controller.GiftListManager;
import com.zaltatro.fanxing.core.modul.liveroom.controller.LiveNotificationHelper;
import com.zaltatro.fanxing.core.modul.liveroom.entity.ChatTargetEntity;
import com.zaltatro.fanxing.core.modul.liveroom.entity.UserInfoCardEntity;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftTargetEntity;
import com.zaltatro.fanxing.core.modul.liveroom.event.ChatEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomStateEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.SendPrivateMmsgEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.StarFlipEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.liveroom.PrivateChatProtocol;
import com.zaltatro.fanxing.core.protocol.liveroom.RoomStarInfoProtocol;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 直播间：进入房间（取房间信息、连接聊天socket）、播放直播、公聊与私聊
 */
public class LiveRoomActivity extends BaseLiveRoomActivity {

	/**
	 * Root layout view; its height and width size the dialogs and panels opened from
	 * handleMessage.
	 */
	private View contentView;
	LiveRoomPlayer player;
	ChatBottomBar chatBottomBar;
	LiveRoomTopBar topBar;
	UserInfoCard userInfoCard;
	FollowRemindDelegate followRemind;
	/**
	 * Records whether this screen muted the music stream, so onDestroy restores sound only in that
	 * case.
	 */
	private boolean muted;
	private ViewerListDialog viewerListDialog;
	private FansListPanel fansListPanel;
	GiftStorePanel giftStorePanel;
	GiftDynamicDialog giftDynamicDialog;
	/**
	 * One gift list per activity, handed to components through getGiftListManager.
	 */
	private final GiftListManager giftListManager = new GiftListManager();
	/**
	 * Parsed once in onCreate and reused for re-entry after login, for private chat and for the
	 * star info request.
	 */
	private int roomId;
	private ShareHelper shareHelper;
	ShareDialog shareDialog;
	LuckBoxPanel luckBoxPanel;

	/**
	 * The room id travels as a string extra and is parsed back with NumberUtils in onCreate.
	 */
	public static Intent createIntent(Context context, String roomId) {
		Intent intent = new Intent(context, LiveRoomActivity.class);
		intent.putExtra("roomId", roomId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_liveroom_activity);
		initViews();
		initListeners();
		// Parsed after initViews, because showWelcome below needs the player that initViews
		// creates.
		roomId = NumberUtils.parseInt(getIntent().getStringExtra("roomId"));
		player.showWelcome();
		enterRoom(roomId);
	}

	@Override
	public void initViews() {
		contentView = findViewById(R.id.liveroom_root);
		// The player check keeps a second call from building and registering a second set of
		// components.
		if (player == null) {
			player = new LiveRoomPlayer(this);
			player.setView(findViewById(R.id.player_layout));
			// Each component is added to the lifecycle tasks right after it is created; panels
			// created later in handleMessage are registered the same way.
			getLifecycleTasks().addTask(player);
			FlyScreenController flyScreen = new FlyScreenController(this);
			flyScreen.setView(findViewById(R.id.liveroom_fly_screen_stub));
			getLifecycleTasks().addTask(flyScreen);
			BroadcastMessageView broadcast = new BroadcastMessageView(this);
			broadcast.setView(findViewById(R.id.liveroom_broadcast_stub));
			getLifecycleTasks().addTask(broadcast);
			SongWishTipsView songWishTips = new SongWishTipsView(this);
			songWishTips.setView(findViewById(R.id.play_tips_viewstub));
			getLifecycleTasks().addTask(songWishTips);
			chatBottomBar = new ChatBottomBar(this);
			chatBottomBar.setView(findViewById(R.id.liveroom_bottom_layout));
			getLifecycleTasks().addTask(chatBottomBar);
			ChatTabsController chatTabs = new ChatTabsController(this);
			chatTabs.setView(findViewById(R.id.liveroom_chat_tabs));
			getLifecycleTasks().addTask(chatTabs);
			viewerListDialog = new ViewerListDialog(this);
			getLifecycleTasks().addTask(viewerListDialog);
			fansListPanel = new FansListPanel(this);
			getLifecycleTasks().addTask(fansListPanel);
			topBar = new LiveRoomTopBar(this);
			topBar.setView(findViewById(R.id.liveroom_top_bar));
			getLifecycleTasks().addTask(topBar);
			userInfoCard = new UserInfoCard(this);
			getLifecycleTasks().addTask(userInfoCard);
			followRemind = new FollowRemindDelegate(this);
			// Shares the top bar's view and reports to topBar as its listener, so it has to be
			// created after topBar.
			followRemind.setView(findViewById(R.id.liveroom_top_bar));
			followRemind.setListener(topBar);
			getLifecycleTasks().addTask(followRemind);
			GiftAnimalController giftAnimal = new GiftAnimalController(this);
			giftAnimal.setView(findViewById(R.id.play_gift_anim_viewstub));
			getLifecycleTasks().addTask(giftAnimal);
		}
	}

	@Override
	public void initListeners() {
	}

	@Override
	public View getContentView() {
		return contentView;
	}

	@Override
	protected void onDestroy() {
		// Unmutes the stream only if this screen muted it, then disconnects the socket before the
		// base class tears down.
		if (muted) {
			((AudioManager) getSystemService(AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
		}
		disconnectSocket();
		super.onDestroy();
	}

	/**
	 * 房间信息到了：开始播放，连接聊天，再取艺人信息
	 */
	@Override
	public void onPrepare() {
		getLoadingHelper().hide();
		// Tells listeners about the room state now that the room info is set.
		EventBus.getDefault().post(new RoomStateEvent());
		// A closed room shows the failure view instead of loading a stream, but the socket below
		// still connects.
		if (LiveRoomHelper.isRoomClosed()) {
			player.showLoadFail(true);
		} else {
			player.loadRoomStream();
		}
		connectSocket();
		topBar.showBar(false);
		AudienceRefresher.refresh(this);
		// Skipped when the logged-in user is the performer; the reminder delay comes from the URL
		// config.
		if (!LiveRoomHelper.isSelfRoom()) {
			followRemind.startTimer(AppNavigator.getDelegate().getUrlConfig().getNoticeFollowTime());
		}
		new RoomStarInfoProtocol(this).requestStarInfo(roomId, new EnterRoomCallback(this, System.currentTimeMillis()));
		LiveNotificationHelper.requestSubscribeState(this);
		LiveNotificationHelper.requestSongName(this);
	}

	/**
	 * 在房间里登录后，以该会员的身份重新进入房间
	 */
	@Override
	public void onUserLogin() {
		// Drops the current socket first so the room is entered again with the same roomId under
		// the member's identity.
		disconnectSocket();
		enterRoom(roomId);
	}

	/**
	 * 进入房间的请求都完成了
	 */
	void onRoomEntered() {
		getLoadingHelper().hide();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 900:
			sendSocketMessage((ChatEvent) msg.obj);
			break;
		case 901:
			sendSocketMessageExt((ChatEvent) msg.obj);
			break;
		case 902: {
			SendPrivateMmsgEvent event = (SendPrivateMmsgEvent) msg.obj;
			// Uses the session's user id and nickname and parses the target id from its string
			// form; the callback receives the room, the target and the text.
			new PrivateChatProtocol(this).sendPrivateChat(UserSession.getUserId(), NumberUtils.parseLong(event.target.userId),
					event.message, roomId, UserSession.getUserInfo().getNickName(), event.target.userName,
					new SendPrivateChatCallback(this, roomId, event.target, event.message));
			break;
		}
		case 1101: {
			// the top bar's mute button
			muted = !muted;
			((AudioManager) getSystemService(AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_MUSIC,
					muted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
			// The top bar icon follows the flag that was just toggled.
			if (muted) {
				topBar.showMuteOn();
			} else {
				topBar.showMuteOff();
			}
			break;
		}
		case 1200:
			// Opens at half the content view's height; code 1201 below does the same for the fans
			// panel.
			viewerListDialog.show(-1, contentView.getHeight() / 2);
			break;
		case 1201:
			fansListPanel.showFansDialog(-1, contentView.getHeight() / 2);
			break;
		case 801:
			// Created on first use and registered with the lifecycle tasks at that point; later
			// opens reuse it.
			if (giftStorePanel == null) {
				giftStorePanel = new GiftStorePanel(this, false);
				getLifecycleTasks().addTask(giftStorePanel);
			}
			// Without a room or performer data the target is null; otherwise the performer's id
			// and nickname become the default recipient.
			giftStorePanel.showGiftPanel(LiveRoomHelper.notEnteredRoom() || LiveRoomHelper.getRoomInfo().mmInfo == null ? null : new GiftTargetEntity(LiveRoomHelper.getStarUserId(),
					LiveRoomHelper.getRoomInfo().mmInfo.nickName), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			giftStorePanel.refreshGiftList(false);
			break;
		case 1204:
			if (giftDynamicDialog == null) {
				giftDynamicDialog = new GiftDynamicDialog(this);
				getLifecycleTasks().addTask(giftDynamicDialog);
			}
			giftDynamicDialog.showGiftDynamic(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getHeight() / 2);
			break;
		case 1102:
			// Pauses a playing stream or reloads a stopped one. isPlaying is read again
			// afterwards, so the top bar shows the button for the resulting state.
			if (player.isPlaying()) {
				player.pausePlayback();
			} else {
				player.reloadStream();
			}
			player.updatePauseImage();
			if (player.isPlaying()) {
				topBar.showPauseButton();
			} else {
				topBar.showPlayButton();
			}
			break;
		case 1103:
			// Flips the play mode between 0 and 1; any other value becomes 1 only if it was 0, so
			// an unexpected value resets to 0.
			player.setPlayMode(player.getPlayMode() == 0 ? 1 : 0);
			break;
		case 1104:
			// Created once; unlike the gift panels, it is not added to the lifecycle tasks.
			if (shareDialog == null) {
				shareDialog = new ShareDialog(this, false);
			}
			shareDialog.showShare(ScreenUtils.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
			break;
		case 1100:
			// Works as a toggle on the top bar's info layout.
			if (topBar.isInfoLayoutShown()) {
				topBar.hideBar();
			} else {
				topBar.showBar(true);
			}
			break;
		case 600:
		case 601: {
			UserInfoCardEntity user = (UserInfoCardEntity) msg.obj;
			// Code 601 checks the talk-type option and 600 clears it. Both set the card's user as
			// the chat target, with the id and rich level converted to strings.
			chatBottomBar.setTalkTypeChecked(msg.what == 601);
			chatBottomBar.setChatTarget(new ChatTargetEntity(String.valueOf(user.getUserId()), user.getNickName(), String.valueOf(user.getRichLevel())));
			break;
		}
		case 1206:
			if (luckBoxPanel == null) {
				luckBoxPanel = new LuckBoxPanel(this);
				getLifecycleTasks().addTask(luckBoxPanel);
			}
			// Sized to the full content width and to the height from getContentHeight.
			luckBoxPanel.showPanel(getContentView().getWidth(), getContentHeight());
			break;
		default:
			break;
		}
	}

	/** 艺人收到星星：顶部栏的星星数加一并翻到星星面 */
	@Override
	public void onEventMainThread(SocketMessage message) {
		// The base class handles the message first; a null message skips both branches below.
		super.onEventMainThread(message);
		if (message != null && message.cmd == 401) {
			topBar.addTotalStar();
			EventBus.getDefault().post(new StarFlipEvent());
		} else if (message != null && message.cmd == 315) {
			// 艺人正在唱的歌：顶部栏的歌名条
			try {
				// Reads content.data.songName from the JSON in message.content. optString gives an
				// empty name when the key is missing, while a missing object level throws and is
				// only logged.
				topBar.showSongName(new JSONObject(message.content).getJSONObject("content").getJSONObject("data").optString("songName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public LiveRoomPlayer getPlayer() {
		return player;
	}

	@Override
	public GiftListManager getGiftListManager() {
		return giftListManager;
	}

	@Override
	public void showLoginDialog() {
		// requireLogin goes through this dialog, while requestLogin opens the login page directly.
		DialogUtils.showLoginDialog(this);
	}

	@Override
	public void requireLogin() {
		showLoginDialog();
	}

	@Override
	public void requestLogin() {
		AppNavigator.openLoginPage(this);
	}

	@Override
	public void setBottomViewDefault(boolean isDefault) {
	}

	@Override
	public void notifyUser(long userId) {
		// the card's second argument reaches BaseGiftDialog.showDialog as the window width
		userInfoCard.showCard(userId, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public ShareHelper getShareHelper() {
		// Built on first request and reused afterwards.
		if (shareHelper == null) {
			shareHelper = new ShareHelper(this);
		}
		return shareHelper;
	}
}
