package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.modul.liveroom.controller.GiftListManager;
import com.zaltatro.fanxing.core.modul.liveroom.event.ChatEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomStateEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.SendPrivateMmsgEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.liveroom.PrivateChatProtocol;
import com.zaltatro.fanxing.core.protocol.liveroom.RoomStarInfoProtocol;

import de.greenrobot.event.EventBus;

/**
 * 直播间：进入房间（取房间信息、连接聊天socket）、播放直播、公聊与私聊
 */
public class LiveRoomActivity extends BaseLiveRoomActivity {

	private View contentView;
	LiveRoomPlayer player;
	ChatBottomBar chatBottomBar;
	private final GiftListManager giftListManager = new GiftListManager();
	private int roomId;
	LuckBoxPanel luckBoxPanel;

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
		roomId = NumberUtils.parseInt(getIntent().getStringExtra("roomId"));
		player.showWelcome();
		enterRoom(roomId);
	}

	@Override
	public void initViews() {
		contentView = findViewById(R.id.liveroom_root);
		if (player == null) {
			player = new LiveRoomPlayer(this);
			player.setView(findViewById(R.id.player_layout));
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
			ChatListFragment publicChat = new ChatListFragment();
			publicChat.setArguments(ChatListFragment.createPublicChatArgs());
			ChatListFragment privateChat = new ChatListFragment();
			privateChat.setArguments(ChatListFragment.createPrivateChatArgs());
			getSupportFragmentManager().beginTransaction().add(R.id.liveroom_public_chat, publicChat)
					.add(R.id.liveroom_private_chat, privateChat).commitNow();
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
		disconnectSocket();
		super.onDestroy();
	}

	/**
	 * 房间信息到了：开始播放，连接聊天，再取艺人信息
	 */
	@Override
	public void onPrepare() {
		getLoadingHelper().hide();
		EventBus.getDefault().post(new RoomStateEvent());
		if (LiveRoomHelper.isRoomClosed()) {
			player.showLoadFail(true);
		} else {
			player.loadRoomStream();
		}
		connectSocket();
		new RoomStarInfoProtocol(this).requestStarInfo(roomId, new EnterRoomCallback(this, System.currentTimeMillis()));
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
			new PrivateChatProtocol(this).sendPrivateChat(UserSession.getUserId(), NumberUtils.parseLong(event.target.userId),
					event.message, roomId, UserSession.getUserInfo().getNickName(), event.target.userName,
					new SendPrivateChatCallback(this, roomId, event.target, event.message));
			break;
		}
		case 1101:
			finish();
			break;
		case 1102:
			if (player.isPlaying()) {
				player.pausePlayback();
			} else {
				player.reloadStream();
			}
			player.updatePauseImage();
			break;
		case 1103:
			player.setPlayMode(player.getPlayMode() == 0 ? 1 : 0);
			break;
		case 1206:
			if (luckBoxPanel == null) {
				luckBoxPanel = new LuckBoxPanel(this);
				getLifecycleTasks().addTask(luckBoxPanel);
			}
			luckBoxPanel.showPanel(getContentView().getWidth(), getContentHeight());
			break;
		default:
			break;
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
	}
}
