/*
 * Shows a dialog card for one live-room user, with avatar, nickname, rich and star levels with
 * progress bars, and a grid of action buttons. showCard inflates the layout once and reuses it.
 * Each time, it resets the views and starts a follow-state request and a user-info request; their
 * callbacks write into the shared userInfo entity and call refreshPanel. Replies are matched
 * against the current user id, so a card reopened for someone else ignores stale ones.
 * refreshPanel picks the actions to offer from login state, room manager status and follow state,
 * and PanelItemClickListener dispatches the taps.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Message;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.LevelResourceUtils;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.UserInfoCardEntity;
import com.zaltatro.fanxing.core.modul.liveroom.entity.UserInfoPanelItemEntity;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomFollowEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomCallback;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.user.entity.RichInfo;
import com.zaltatro.fanxing.core.modul.user.entity.StarInfo;
import com.zaltatro.fanxing.core.modul.user.event.UserEventMessage;
import com.zaltatro.fanxing.core.protocol.user.CdnUserInfoProtocol;
import com.zaltatro.fanxing.core.protocol.user.IsFollowProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 或直播人用户信息界面框
 */
public final class UserInfoCard extends BaseGiftDialog {

	/**
	 * Every action, in the same order as iconResIds and the label string array, because showCard
	 * pairs the three by index to build panelItems.
	 */
	static final String[] allActions = new String[] {
		"PUBLIC_CHAT",
		"PRIVATE_CHAT",
		"SEND_GIFT",
		"FOLOW",
		"UNFOLOW", 
		"BANNED", 
		"UNBANNED", 
		"KICKED_OUT", 
		"REPORT" };
	/**
	 * Actions offered in the ordinary case; five entries lay out as one row of five columns.
	 */
	static final String[] defaultActions = new String[] {
		"PUBLIC_CHAT",
		"PRIVATE_CHAT",
		"SEND_GIFT",
		"FOLOW",
		"REPORT" };
	
	/**
	 * Actions offered when the viewer is a room manager and isSelf is false; eight entries fill
	 * two rows of four.
	 */
	static final String[] bannedActions = new String[] {
		"PUBLIC_CHAT",
		"PRIVATE_CHAT",
		"SEND_GIFT",
		"FOLOW",
		"BANNED", 
		"UNBANNED", 
		"KICKED_OUT", 
		"REPORT" };
	
	/**
	 * Icon for the entry of allActions at the same index.
	 */
	static final int[] iconResIds = new int[] {
		R.drawable.fx_user_card_1,
		R.drawable.fx_user_card_2,
		R.drawable.fx_user_card_3,
		R.drawable.fx_user_card_4,
		R.drawable.fx_user_card_5,
		R.drawable.fx_user_card_6,
		R.drawable.fx_user_card_7,
		R.drawable.fx_user_card_8,
		R.drawable.fx_user_card_9
	};
	

	private ImageView logoView;
	private TextView nicknameView;
	private ImageView richLevelLogo;
	private ImageView nextRichLevelLogo;
	private ProgressBar richLevelProgress;
	private ImageView starLevelLogo;
	private ImageView nextStarLevelLogo;
	private ProgressBar starLevelProgress;
	
	private GridLayout panelGrid;
	private View cardView;
	private ProgressBar loadingBar = null;
	
	/**
	 * Entity for the user on the card; it is replaced whenever showCard gets a different id, and
	 * callbacks compare against its id to drop stale replies.
	 */
	UserInfoCardEntity userInfo;
	
	/**
	 * Both flags are reset to false when a new user is shown; infoLoaded lets showCard skip
	 * refetching info for the same user.
	 */
	boolean followLoaded = false;
	boolean infoLoaded = false;
	
	/**
	 * Panel item for each action string, filled on the first showCard; refreshPanel looks entries
	 * up here.
	 */
	private Map<String, UserInfoPanelItemEntity> panelItems = new HashMap<String, UserInfoPanelItemEntity>();
	/**
	 * Items placed in the grid by the latest refreshPanel call, in display order.
	 */
	private List<UserInfoPanelItemEntity> currentItems = new ArrayList<UserInfoPanelItemEntity>();
	private View.OnClickListener itemClickListener = new PanelItemClickListener(this);
	
	/** The room screen as a context; loginHandler is the same screen as the room host. */
	final BaseActivity host;
	final LiveRoomCallback loginHandler;

	public UserInfoCard(BaseActivity host) {
		super(host);
		this.host = host;
		this.loginHandler = super.host;
	}

	/**
	 * Lets the click listener route its chat and gift messages into the dialog's handleMessage.
	 */
	final void sendMessage(Message msg) {
		handleMessage(msg);
	}
	
	/**
	 * True only when room info exists, its mmInfo user id is non-zero and it equals the card's
	 * user id; a zero id never matches.
	 */
	final boolean isSelf() {
		long selfId = 0;
		if (!LiveRoomHelper.isRoomInfoEmpty())
			selfId = LiveRoomHelper.getRoomInfo().mmInfo.userId;
		return selfId != 0 && userInfo != null && selfId == userInfo.getUserId();
	}
	
	final void refreshPanel() {
		// The grid is rebuilt from scratch on every call, so the old buttons and item list are
		// cleared first.
		panelGrid.removeAllViews();
		currentItems.clear();
		// No action buttons are added when the logged-in user opens their own card; the profile
		// part below still updates.
		if (!UserSession.isLoggedIn() || userInfo.getUserId() != UserSession.getUserId()) {
			String[] availableActions = isSelf() || !LiveRoomHelper.isRoomManager() ? defaultActions : bannedActions;
			// For example, defaultActions has 5 entries and gets 5 columns, while bannedActions
			// has 8 and gets 4 columns in two rows.
			int colCount = availableActions.length > 5 ? 4 : 5;
			panelGrid.setColumnCount(colCount);
			for (String action : availableActions) {
				// A follow state of 1 swaps in the unfollow button; the swap happens only here, so
				// the action arrays keep FOLOW.
				if ("FOLOW".equals(action) && userInfo.getFolow() == 1) {
					action = "UNFOLOW";
				}
				// Each listed action must have been registered in panelItems by showCard, or the
				// item here is null.
				UserInfoPanelItemEntity item = panelItems.get(action);
				currentItems.add(item);
			}
			
			// Each button gets an equal share of the screen width; for example, 1080 pixels over 4
			// columns gives 270 each.
			int panelItemWidth = ScreenUtils.getScreenWidth(host) / panelGrid.getColumnCount();
			ViewGroup.MarginLayoutParams itemParams;
			for (final UserInfoPanelItemEntity itemInfo : currentItems) {
				View item = host.getLayoutInflater().inflate(R.layout.fx_liveroom_userinfo_panel_item, panelGrid, false);
				TextView labelText = (TextView) item.findViewById(R.id.fx_userinfo_item_text);
				ImageView iconView = (ImageView) item.findViewById(R.id.fx_userinfo_item_img);
				String label = itemInfo.label;
				int userSex = userInfo.getSex();
				// A sex value of 2 selects the first variant of these three labels and any other
				// value the second; other actions keep the label from resources.
				if ("PRIVATE_CHAT".equals(itemInfo.action)) {
					label = userSex == 2 ? "私聊她" : "私聊他";
				} else if ("PUBLIC_CHAT".equals(itemInfo.action)) {
					label = userSex == 2 ? "对她说" : "对他说";
				} else if ("SEND_GIFT".equals(itemInfo.action)) {
					label = userSex == 2 ? "对她送" : "对他送";
				}
				labelText.setText(label);
				iconView.setImageResource(itemInfo.iconResId);
				// The tag carries the item so PanelItemClickListener can read its action.
				item.setTag(itemInfo);
				item.setOnClickListener(itemClickListener);
				itemParams = new ViewGroup.MarginLayoutParams(panelItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				panelGrid.addView(item, itemParams);
			}
		}
		if (userInfo != null) {
			new StringBuilder("userInfoCardEntity ").append(userInfo.toString());
			StarInfo starInfo=userInfo.getStarInfo();
			int starProgressPercent = 0;
			if (starInfo != null) {
				new StringBuilder("userInfoCardEntity.starInfo ").append(userInfo.getStarInfo().toString());
				new StringBuilder("userInfoCardEntity ").append(userInfo.toString());
				// Progress within the current star level: with current 1000, next 2000 and value
				// 1500, this gives 500 * 100.0 / 1000 = 50; a negative result is clamped to 0.
				starProgressPercent = (int) ((starInfo.starValue - starInfo.starCurValue) * 100.0 / (starInfo.starNextValue - starInfo.starCurValue));
				new StringBuilder("starInfo.starValue ").append(starInfo.starValue).append("     starInfo.starValue").append(starInfo.starValue);
				if (starProgressPercent < 0) starProgressPercent = 0;
			}
			
			RichInfo richInfo=userInfo.getRichInfo();
			int richProgressPercent = 0;
			// Rich progress is computed only when the rich value is positive; otherwise the bar
			// stays at 0.
			if (richInfo != null && richInfo.getRichValue() > 0) {
				new StringBuilder("userInfoCardEntity.richInfo ").append(userInfo.getRichInfo().toString());
				richProgressPercent = (int) ((richInfo.getRichValue() - richInfo.getRichCurValue()) * 100.0
						/ (richInfo.getRichNextValue() - richInfo.getRichCurValue()));
				new StringBuilder("richInfo.getRichCurValue() ").append(richInfo.getRichCurValue()).append("     starInfo.starValue").append(richInfo.getRichValue());
				if (richProgressPercent < 0) richProgressPercent = 0;
			}
			
			BaseActivity.getImageLoader().displayImage(userInfo.getLogoUrl(), logoView, R.drawable.fx_icon_user_default_160);
			nicknameView.setText(userInfo.getNickName());
			richLevelProgress.setProgress(richProgressPercent < 0 ? 0 : richProgressPercent);
			starLevelProgress.setProgress(starProgressPercent < 0 ? 0 : starProgressPercent);
			richLevelLogo.setImageResource(LevelResourceUtils.getRichLevelIcon(host, userInfo.getRichLevel()));
			// The next-level icon is looked up with level + 1, shown beside the current level.
			nextRichLevelLogo.setImageResource(LevelResourceUtils.getRichLevelIcon(host, (userInfo.getRichLevel() + 1)));
			starLevelLogo.setImageResource(LevelResourceUtils.getStarLevelIcon(host, userInfo.getStarLevel()));
			nextStarLevelLogo.setImageResource(LevelResourceUtils.getStarLevelIcon(host, (userInfo.getStarLevel() + 1)));
		}
	}
	
	final void hideLoading() {
		// Requires showCard to have run first, because loadingBar is only assigned there.
		loadingBar.setVisibility(View.GONE);
	}
	
	private void loadFollowState() {
		long userId = userInfo.getUserId();
		IsFollowProtocol protocol = new IsFollowProtocol(host);
		// The user id is captured so the callback can tell whether its answer still belongs to the
		// card.
		protocol.checkFollowing(userId, new FollowStateCallback(this, userId));
	}
	
	private void loadUserInfo() {
		if (userInfo != null) {
			long userId = userInfo.getUserId();
			// The spinner stays visible until UserInfoCallback.onFinish hides it for the same id.
			loadingBar.setVisibility(View.VISIBLE);
			CdnUserInfoProtocol protocol = new CdnUserInfoProtocol(host);
			protocol.getUserInfoCdn(false, userId, new UserInfoCallback(this, userId));
		}
	}
	
	public final void showCard(long userId, int gravity) {
		// The first call builds the panel item map, inflates the layout and binds views and
		// listeners; later calls reuse them and only reset the displayed values to defaults.
		if (null == cardView) {
			String[] labels = host.getResources().getStringArray(R.array.fx_liveroom_usercard_label);
			for (int i = 0; i < labels.length; i++) {
				// Labels, iconResIds and allActions are paired by index, so the labels array must
				// not hold more than nine entries.
				UserInfoPanelItemEntity itemInfo = new UserInfoPanelItemEntity(iconResIds[i], labels[i], allActions[i]);
				panelItems.put(itemInfo.action, itemInfo);
			}
			cardView = host.getLayoutInflater().inflate(R.layout.fx_liveroom_userinfo_card_layout, null);
			logoView = (ImageView) cardView.findViewById(R.id.fx_userinfo_logo);
			nicknameView = (TextView) cardView.findViewById(R.id.fx_userinfo_nickname);
			richLevelLogo = (ImageView) cardView.findViewById(R.id.fx_userinfo_rich_level_logo);
			nextRichLevelLogo = (ImageView) cardView.findViewById(R.id.fx_userinfo_next_rich_level_logo);
			richLevelProgress = (ProgressBar) cardView.findViewById(R.id.fx_userinfo_rich_level_progress);
			starLevelLogo = (ImageView) cardView.findViewById(R.id.fx_userinfo_star_level_logo);
			nextStarLevelLogo = (ImageView) cardView.findViewById(R.id.fx_userinfo_next_star_level_logo);
			starLevelProgress = (ProgressBar) cardView.findViewById(R.id.fx_userinfo_star_level_progress);
			panelGrid = (GridLayout) cardView.findViewById(R.id.fx_userinfo_panel);
			loadingBar = (ProgressBar) cardView.findViewById(R.id.loading_progress_bar);
			loadingBar.setVisibility(View.GONE);
			nicknameView.setOnClickListener(new NicknameClickListener(this));
			logoView.setOnClickListener(new LogoClickListener(this));
			cardView.findViewById(R.id.close_btn).setOnClickListener(new CloseClickListener(this));
		} else {
			nicknameView.setText("");
			logoView.setImageResource(R.drawable.fx_icon_user_default_160);
			richLevelProgress.setProgress(0);
			richLevelLogo.setImageResource(R.drawable.fanxing_rich_0);
			nextRichLevelLogo.setImageResource(R.drawable.fanxing_rich_1);
			starLevelProgress.setProgress(0);
			starLevelLogo.setImageResource(R.drawable.fanxing_star_0);
			nextStarLevelLogo.setImageResource(R.drawable.fanxing_star_1);
			panelGrid.removeAllViews();
			hideLoading();
		}
		// A different user starts fresh with a new entity, cleared flags and both requests sent;
		// the panel is drawn when the replies arrive.
		if (userInfo == null || userInfo.getUserId() != userId) {
			userInfo = new UserInfoCardEntity();
			userInfo.setUserId(userId);
			infoLoaded = false;
			followLoaded = false;
			loadFollowState();
			loadUserInfo();
		} else {
			// The same user keeps the cached entity. Follow state is always rechecked, info is
			// refetched only if it never loaded, and the panel is drawn right away from the cache.
			loadFollowState();
			if (!infoLoaded)
			loadUserInfo();
			refreshPanel();
		}
		// Shown at the given gravity with wrap-content height; the dialog body comes from
		// getContentView.
		showDialog(gravity, ViewGroup.LayoutParams.WRAP_CONTENT, true, true).show();
	}
	
	@Override
	protected final View getContentView() {
		return cardView;
	}
	
	public final void onEventMainThread(RoomFollowEvent event) {
		// The event's roomId is compared with the card's user id; a match updates the follow
		// state, and the panel is redrawn only while the dialog is visible.
		if (event != null && userInfo != null && userInfo.getUserId() == event.roomId) {
			userInfo.setFolow(event.state);
			if (isDialogShowing()) refreshPanel();
		}
	}
	
	@Override
	public final void onEventMainThread(UserEventMessage event) {
		super.onEventMainThread(event);
		// While the card is open, both requests are sent again so the card reflects the changed
		// user state.
		if (userInfo != null && isDialogShowing()) {
			loadFollowState();
			loadUserInfo();
		}
	}
	
}
