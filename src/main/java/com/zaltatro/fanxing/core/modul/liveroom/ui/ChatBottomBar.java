/*
 * Runs a live-room chat bar that switches between a default bottom view and a text input view with
 * the soft keyboard. It shows an emoticon panel sized to the last measured keyboard height, and it
 * checks chat text before sending it on. Most methods use child views that only setView looks up,
 * so setView must run before them. Small helper listeners call back into the package-visible
 * fields emoticonMode, hideAnimating and showAnimating; the last two stop slide animations from
 * overlapping. Messages go out through handleMessage with codes 900 (public), 901 (public to a
 * user) and 902 (private), and the measured keyboard height is kept in default SharedPreferences.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.common.utils.Pair;
import com.zaltatro.fanxing.core.common.utils.RichLevelUtils;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.common.utils.ViewAnimHelper;
import com.zaltatro.fanxing.core.modul.liveroom.entity.ChatTargetEntity;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.modul.liveroom.event.ChatSendHelper;
import com.zaltatro.fanxing.core.modul.liveroom.event.LiveRoomMessageEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.SendPrivateMmsgEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.widget.EmoticonPanel;
import com.zaltatro.fx.ums.UmsFacade;

public final class ChatBottomBar extends LiveRoomBasePresenter implements View.OnClickListener {

	/**
	 * The target for everyone; the send checks compare currentTarget.userId with the same "ALL"
	 * literal to tell public chat apart.
	 */
	private ChatTargetEntity allTarget;
	/**
	 * Built on first use in setTargetToPerformer from the room's mmInfo; it stays null while room
	 * info is missing, and setChatTarget then only blanks the hint.
	 */
	private ChatTargetEntity performerTarget;
	/**
	 * Assigned only by setChatTarget when the id is non-empty, so a rejected target keeps the
	 * previous one; onClick refuses to send while this is null.
	 */
	private ChatTargetEntity currentTarget=null;

	private EditText chatEditText;
	private CheckBox talkTypeCheckBox;
	private TextView sendStarText;
	private TextView sendStarCountText;
	private View giftText;
	private ImageView emoticonButton;
	private Button sendButton;
	private EmoticonPanel emoticonPanel;

	/**
	 * When false, updateHint cuts names longer than three characters down to two characters plus
	 * "..".
	 */
	private boolean useFullName = true;

	private SharedPreferences preferences;

	private InputMethodManager inputMethodManager;
	private View rootView;
	/** 默认输入view*/
	private View defaultBottomView;
	/** 弹出系统键盘输入view*/
	private View inputBottomView;
	/** 说话view*/
	private View wantChatView;
	/** 底部布局*/
	View bottomLayout;
	public View getBottomLayout() {
		return bottomLayout;
	}
	/** 点歌入口*/
	private View demandSongView;

	/**
	 * emoticonMode true means the button shows the emoticon icon, so a tap on it opens the panel;
	 * false means it shows the keyboard icon.
	 */
	boolean emoticonMode = true, softInputShown = false;

	/**
	 * Soft-keyboard height in pixels, loaded from and saved to preferences; 0 means unknown, and
	 * then the emoticon button slides the panel in at its own layout height.
	 */
	private int keyboardHeight = 0;
	private final int minEmoticonHeight;

	/**
	 * Set when a slide animation starts and cleared by BottomViewAnimListener or
	 * EmoticonHideAnimListener when it ends; while set, a repeated request is ignored.
	 */
	boolean hideAnimating = false;
	boolean showAnimating = false;

	private View.OnClickListener rootClickListener = new RootClickListener(this);

	public ChatBottomBar(BaseActivity activity) {
		super(activity);

		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Views are not available yet; the constructor only reads resources, preferences and the
		// input method service.
		minEmoticonHeight = (int)activity.getResources().getDimension(R.dimen.fx_liveroom_emoticon_layout_min_height);
		keyboardHeight = preferences.getInt("com.zaltatro.fanxing.keyboard_height", 0);

		allTarget = new ChatTargetEntity("ALL", "所有人", "");
	}

	/**设置点击@用户提示语*/
	private void updateHint(String targetName) {
		// An empty name leaves the current hint as it is. Example with useFullName false:
		// "Alexander" (9 characters) becomes "@Al..", while "Bob" (3 characters) stays "@Bob".
		if(!TextUtils.isEmpty(targetName)) {
			if (useFullName) {
				chatEditText.setHint("@" + targetName);
			} else {
				String name= targetName;
				if (targetName.length() > 3) {
					name = targetName.substring(0, 2) + "..";
				}
				chatEditText.setHint("@" + name);
			}
		}
	}


	private void setRootClickable(boolean param) {
		// The root view takes taps only while the input view is shown, so a tap outside the bar
		// can close it; the host gets the opposite flag.
		rootView.setClickable(param);
		host.setBottomViewDefault(!param);
	}

    private void animateHideEmoticon(boolean toInput) {
		// Re-entry guard: a second back press or send during the 300 ms slide does nothing.
		if (hideAnimating )
			return;
		hideAnimating = true;
			
		ViewAnimHelper.stopAnimation(rootView);
		// Moves the bottom layout from its place down by 0.6923077 of its own height.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.6923077F);
		animation.setDuration(300);
		animation.setInterpolator(new DecelerateInterpolator());

		// The icon flips at once; the listener built with true calls setDefaultView(true) at the
		// end, which also hides the panel.
		showEmoticonIcon();
		animation.setAnimationListener(new BottomViewAnimListener(this, true));
		bottomLayout.startAnimation(animation);
		
    }
	
	private boolean isEmoticonShowing() {
		return emoticonPanel!= null && emoticonPanel.getVisibility()==View.VISIBLE;
	}
	
	private void showEmoticonPanel() {
		if (emoticonPanel != null) {
			// Binds the edit text again on each show, passing the current VIP state, so the panel
			// writes into the chat field.
			emoticonPanel.bindEditText(chatEditText, UserSession.isVip());
			emoticonPanel.setVisibility(View.VISIBLE);
		}
	}
	
	final void showEmoticonIcon() {
		emoticonMode = true;
		emoticonButton.setImageResource(R.drawable.fx_liveroom_chat_emotion);
	}

	private void showKeyboardIcon() {
		emoticonMode = false;
		emoticonButton.setImageResource(R.drawable.fx_liveroom_keyboard_icon);
    }
	
	private void adjustEmoticonHeight() {
		// Example: on a 1920 px tall screen the upper bound is 1280, so the stored keyboard height
		// is used only if it is above minEmoticonHeight and at most 1280; otherwise the panel
		// keeps its layout height.
		int maxHeight = activity.getResources().getDisplayMetrics().heightPixels*2/3;
		if (emoticonPanel != null && keyboardHeight > minEmoticonHeight && keyboardHeight <= maxHeight) { //高度合适, 直接使用
			ViewGroup.LayoutParams params = emoticonPanel.getLayoutParams();
			params.height = keyboardHeight;
			emoticonPanel.setLayoutParams(params);
		}
	}

	final void hideSoftKeyboard() {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //解决输入法顶上来问题
		// The panel is resized before the keyboard hides, so it can take the keyboard's place at
		// the same height.
		adjustEmoticonHeight();

		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
		}
	}

	/** 初始化view */
	@Override
    public final void setView(View mRootView) {
        // Looks up every child view, wires the listeners and sets the starting state; the other
        // methods here depend on these references.
        super.setView(mRootView);
        this.rootView = mRootView;
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        defaultBottomView = rootView.findViewById(R.id.room_default_bottom_view);
        inputBottomView = rootView.findViewById(R.id.room_input_bottom_view);
        wantChatView = rootView.findViewById(R.id.room_want_chat_view);
        chatEditText = (EditText) rootView.findViewById(R.id.liveroom_chat_edittext);
        talkTypeCheckBox = (CheckBox) rootView.findViewById(R.id.liveroom_talk_type);
		sendStarText = (TextView)rootView.findViewById(R.id.liveroom_send_star_text);
		sendStarCountText = (TextView)rootView.findViewById(R.id.liveroom_send_star_count_text);
        giftText = rootView.findViewById(R.id.liveroom_gift_text);
        emoticonButton = (ImageView) rootView.findViewById(R.id.liveroom_emoticon_btn);
        sendButton = (Button) rootView.findViewById(R.id.liveroom_chat_sendbtn);
		demandSongView = rootView.findViewById(R.id.liveroom_demond_song);
        emoticonPanel = (EmoticonPanel) rootView.findViewById(R.id.emoticon_layout);

		// Starts hidden, so isEmoticonShowing is false until the emoticon button is used.
		emoticonPanel.setVisibility(View.GONE);
		emoticonPanel.setOnTabSelectListener(new EmoticonPanelCallback(this));

        wantChatView.setOnClickListener(this);
		sendStarText.setOnClickListener(this);
        giftText.setOnClickListener(this);
        emoticonButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
		demandSongView.setOnClickListener(this);

		chatEditText.setOnClickListener(new ChatEditClickListener(this));
		talkTypeCheckBox.setOnCheckedChangeListener(new TalkTypeCheckListener(this));
		
		this.rootView.setOnClickListener(rootClickListener);
		// Root taps stay off until setDefaultView(false) opens the input view.
		setRootClickable(false);

		// Also sets the edit text's tag, which setDefaultView later reads with
		// getTag().toString().
		setTargetToAll();

		adjustEmoticonHeight();
    }

	/** 设置聊天对象*/
	public final void setChatTarget(ChatTargetEntity target) {
		// A null target or an empty id blanks the hint and returns, leaving currentTarget and the
		// tag unchanged.
		if(target == null || TextUtils.isEmpty(target.userId)) {
			chatEditText.setHint("");
			return;
		}
       	currentTarget=target;
		// The tag keeps the name so setDefaultView can rebuild the hint after switching views.
		chatEditText.setTag(target.userName);
		updateHint(target.userName);
	}

	/** 设置默认view*/
	public final void setDefaultView(boolean isShowDefaultView) {
		//如果显示表情则隐藏
		if(isEmoticonShowing() && emoticonPanel!= null) {
			// Hiding the panel first means every path back to the default view leaves it closed.
			emoticonPanel.setVisibility(View.GONE);
		}
		
		// Undoes the ADJUST_PAN set by hideSoftKeyboard and the emoticon button.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		if(isShowDefaultView) {
			// The views are swapped and the target is resynced only when the default view is not
			// already visible; a repeated call just resets root clickability.
			if(defaultBottomView.getVisibility()!=View.VISIBLE) {
				inputBottomView.setVisibility(View.INVISIBLE);
				defaultBottomView.setVisibility(View.VISIBLE);
				showEmoticonIcon();
				// The target is taken again from the checkbox, so private mode returns to the
				// performer.
				if(talkTypeCheckBox.isChecked()) {
					setTargetToPerformer();
				} else {
					setTargetToAll();
				}
				chatEditText.requestFocus();
				updateHint(chatEditText.getTag().toString());
				//收起系统输入法
				try {
					((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(chatEditText.getWindowToken(), 0);
				} catch (Exception e) {
				}
			}
			setRootClickable(false);
		} else {
			// Input mode: shows the input view, moves focus to the edit text and toggles the
			// keyboard open.
			defaultBottomView.setVisibility(View.INVISIBLE);
			inputBottomView.setVisibility(View.VISIBLE);
			rootView.requestFocus();
			chatEditText.setFocusable(true);
			chatEditText.requestFocus();
			//弹出系统输入法
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			setRootClickable(true);
		}
	}
	

	/** 键盘高度改变*/
	public final void onKeyboardHeightChanged(boolean show, int height) {
		if (show){
			// Only a positive height that differs from the stored one is saved and applied; a
			// height of 0 is ignored.
			if (height > 0 && keyboardHeight!= height) {
				preferences.edit().putInt("com.zaltatro.fanxing.keyboard_height", height).apply();
				keyboardHeight = height;
				adjustEmoticonHeight();
			}
		} else {
			if (!isEmoticonShowing()) { //显示表情版底下的弹起原因是因为切换获得焦点而已, 不算做是键盘的收起
				setDefaultView(true);
			}
		}
	}

	/** 设置私聊开关状态*/
	public final void setTalkTypeChecked(boolean isChecked){
		// The null check lets this run before setView.
		if(talkTypeCheckBox!=null)
			talkTypeCheckBox.setChecked(isChecked);
	}

    public final boolean onBackPressed(int keyCode) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Checks run in order: an open emoticon panel is hidden with the slide first, then an
			// open input view returns to default; true means the key was handled.
			if (isEmoticonShowing()) {
				animateHideEmoticon(true);
		        return true;
			}
			boolean	b1=inputBottomView!=null?(inputBottomView.getVisibility()==View.VISIBLE):false;
			if (b1){
				setDefaultView(true);
                return true;
			}
        }
        // False lets the caller handle any key that was not used here.
        return false;
    }

	/**
	 * 送出私密消息总条数
     */
	public final void setSendStarCount(int sendStarCount){
        // Examples: 5 shows "5" with bg_1 and a 2 dp margin; 42 uses bg_2; 150 uses bg_3; 1000 or
        // more shows "999+" with bg_3; 0 or below hides the badge.
        if(sendStarCount>0){
			String countShow=String.valueOf(sendStarCount);
			if(sendStarCount>=1000){
				countShow="999+";
			}
			sendStarCountText.setText(countShow);
			sendStarCountText.setVisibility(View.VISIBLE);
			ViewGroup.MarginLayoutParams clp= ((ViewGroup.MarginLayoutParams)sendStarCountText.getLayoutParams());
			if(sendStarCount<10) {
				clp.rightMargin= ScreenUtils.dip2px(activity,2);
				sendStarCountText.setBackgroundResource(R.drawable.fx_liveroom_private_count_bg_1);
			}else if(sendStarCount<100) {
				clp.rightMargin= ScreenUtils.dip2px(activity,0);
				sendStarCountText.setBackgroundResource(R.drawable.fx_liveroom_private_count_bg_2);
			}else{
				clp.rightMargin= ScreenUtils.dip2px(activity,0);
				sendStarCountText.setBackgroundResource(R.drawable.fx_liveroom_private_count_bg_3);
			}
			sendStarCountText.setLayoutParams(clp);
        }else {
			sendStarCountText.setVisibility(View.GONE);
		}
    }


	/** 设置聊天目标为全体*/
	public final void setTargetToAll() {
		// Unchecking fires TalkTypeCheckListener, which calls this method again; the box is
		// already unchecked by then, so the recursion stops after one level.
		setChatTarget(allTarget);
		if (talkTypeCheckBox.isChecked()) {
			talkTypeCheckBox.setChecked(false);
		}
	}

	/** 设置聊天目标为艺人*/
	public final void setTargetToPerformer() {
        // Checking the box fires the listener, which calls this method again, so setChatTarget
        // runs twice with the same target.
        if(performerTarget == null) {
			LiveRoomInfo roomInfo = LiveRoomHelper.getRoomInfo();
			if (roomInfo != null && roomInfo.mmInfo != null) {
				performerTarget = new ChatTargetEntity(String.valueOf(roomInfo.mmInfo.userId), "艺人", "");
			}
		}
		if (!talkTypeCheckBox.isChecked()) {
			talkTypeCheckBox.setChecked(true);
		}
		setChatTarget(performerTarget);
	}
	/** 按钮点击事件*/
	@Override
	public final void onClick(View v) {
		// Sorts clicks by view id: speak, emoticon, send, star, gift and song.
		int id = v.getId();
        if(id == R.id.room_want_chat_view){//说出你想说的
			// When chat is disabled the tap does nothing; a logged-out user gets the login dialog
			// instead of the input view.
			if (LiveRoomHelper.isChatDisabled()){
				return;
			}
			if (!UserSession.isLogin()) {
				host.showLoginDialog();
			} else {
				setDefaultView(false);
			}
        } else if(id == R.id.liveroom_emoticon_btn) {
			// Opens the panel when the button shows the emoticon icon or the panel is hidden;
			// otherwise it switches back to the keyboard.
			if (emoticonMode || !isEmoticonShowing()) { //显示表情
				showKeyboardIcon();
				// The bottom layout slides up from a 0.6923077 offset; showAnimating blocks a new
				// slide until EmoticonHideAnimListener clears it.
				if (keyboardHeight <= 0) { //无法获取键盘高度， 以默认的高度显示
					if (!isEmoticonShowing() && !showAnimating) {
						showAnimating = true;
						
						ViewAnimHelper.stopAnimation(rootView);
						TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.6923077F, Animation.RELATIVE_TO_SELF, 0);
						animation.setDuration(300);
						animation.setInterpolator(new DecelerateInterpolator());
						showKeyboardIcon();
						showEmoticonPanel();
						animation.setAnimationListener(new EmoticonHideAnimListener(this));
						bottomLayout.startAnimation(animation);
						
					}
				} else {
					// With a known height the panel, already sized to the keyboard, just appears
					// in its place without animation.
					showEmoticonPanel();
				}
				hideSoftKeyboard();
			} else {
				// Back to typing: the icon returns to emoticon and the keyboard opens in pan mode.
				showEmoticonIcon();
				activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //解决输入法顶上来问题
				inputMethodManager.showSoftInput(chatEditText, 0);
			}
        } else if(id == R.id.liveroom_chat_sendbtn) {
			// The checks run in order (chat disabled, network, login, target), and each failure
			// returns before the text is read further.
			if (LiveRoomHelper.isChatDisabled()){
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				ToastUtils.show(activity, R.string.no_network_tip_toast);
				return;
			}
			if (!UserSession.isLogin()) {
				//进入登录界面
				host.showLoginDialog();
				return;
			}
			String text = chatEditText.getText().toString().trim();
            if(currentTarget==null){
				ToastUtils.show(activity, R.string.fx_liveroom_chatmsg_no_target);
				return;
			}
			//富豪等级判断是否可以发布普通消息
			String target=currentTarget.userId;
			boolean isPrivate = talkTypeCheckBox.isChecked();
			// first stays false until every rule passes; second holds the message to show, if any.
			Pair<Boolean, String> errorResult = new Pair<>(Boolean.valueOf(false), null);
			String content = text == null ? "" : text;
			// Spaces are removed before the URL check. Example: "see abc. com" becomes
			// "seeabc.com", which matches the domain-suffix branch and is rejected.
			String compactContent = content.replace(" ", "");
			if (TextUtils.isEmpty(content)) {
				errorResult.setSecond(activity.getString(R.string.fx_liveroom_chatmsg_empty));
			} else if (compactContent.matches("^(.+://.+)|(.*(www\\.)?.+\\.(com|net|org|cn|me|edu|info|cc|jp|hk|gov|kr)+.*)$")) { //不允许发送网址
				errorResult.setSecond(activity.getString(R.string.fx_liveroom_chatmsg_no_webside));
			} else {
				// Rules: rich level 0 allows at most 7 characters, higher levels at most 50;
				// private chat needs level 3 or more and cannot target everyone. Example: level 0
				// sending "hello world" (11 characters) gets the length-limit message.
				int richLevel = UserSession.getUserInfo().getRichLevel();
				if (richLevel == 0 && content.length() > 7) {
					errorResult.setSecond(activity.getString(R.string.fx_liveroom_chatmsg_length_limit));
				} else if (richLevel > 0 && content.length() > 50) {
					errorResult.setSecond(activity.getString(R.string.fx_liveroom_chatmsg_length_max_limit));
				} else if (richLevel < 3 && isPrivate) {
					errorResult.setSecond(activity.getString(R.string.fx_liveroom_privatechat_limit));
				} else if ("ALL".equals(target) && isPrivate) {
					errorResult.setSecond(activity.getString(R.string.fx_liveroom_privatechat_to_public_error));
				} else {
					//房间公聊等级限制
					int limitType = LiveRoomHelper.getRoomInfo().limitType;
					int limitValue = LiveRoomHelper.getRoomInfo().limitValue;
					// Room limit type 2 needs at least limitValue rich level for public chat;
					// limitValue also indexes LEVEL_NAMES, so it must lie inside that array.
					if (!isPrivate && limitType == 2 && limitValue > richLevel) {
						String levelName = RichLevelUtils.LEVEL_NAMES[limitValue];
						errorResult.setSecond(activity.getString(R.string.fx_liveroom_publicchat_limit, levelName));
					} else {
						errorResult.setFirst(Boolean.valueOf(true));
					}
				}
			}
			// A rule failure with an empty message returns without a toast.
			if (!errorResult.getFirst()) { //有错误信息
				String errorReason = errorResult.getSecond();
				if (!TextUtils.isEmpty(errorReason))
					ToastUtils.show(activity, errorReason);
				return;
			}
			// Private only when the box is checked and the target is not everyone.
			if(!"ALL".equals(currentTarget.userId) && talkTypeCheckBox.isChecked()){ //私聊
				handleMessage(obtainMessageWithObject(902, new SendPrivateMmsgEvent(currentTarget,text)));
			} else{
				ChatTargetEntity chatTargetEntity=currentTarget;
				// Public to everyone uses 900; public text addressed to a chosen user uses 901 and
				// carries that user's rich level, parsed from its string.
				if("ALL".equals(currentTarget.userId)){
					//公聊
					String nickName= UserSession.getUserInfo().getNickName();
					int richLevel= UserSession.getUserInfo().getRichLevel();
					handleMessage(obtainMessageWithObject(900, new ChatSendHelper(nickName, richLevel, text)));
				}else if(chatTargetEntity!=null&&!TextUtils.isEmpty(text)){
					String nickName = UserSession.getUserInfo().getNickName();
					int richLevel = UserSession.getUserInfo().getRichLevel();
					int choiceRichLevel=NumberUtils.parseInt(chatTargetEntity.richLevel);
					handleMessage(obtainMessageWithObject(901,
							new ChatSendHelper(nickName, richLevel, chatTargetEntity.userId, chatTargetEntity.userName, choiceRichLevel, text)));
				}
			}
            // The field is cleared only after a send; the bar then closes with the slide if the
            // panel is open, or at once otherwise.
            chatEditText.setText("");

			if (isEmoticonShowing())
				animateHideEmoticon(true);
			else 
				setDefaultView(true);
        } else if(id == R.id.liveroom_send_star_text){//赠送
			// The star tap is sent with no click throttle; gift and song go through
			// ClickHelper.canClick, but their analytics events are reported either way.
			handleMessage(obtainMessage(800));
			UmsFacade.reportEventSimple(activity, "fx2_liveroom_send_star_click");
		}else if(id == R.id.liveroom_gift_text){
			if (ClickHelper.canClick()) {
				handleMessage(obtainMessage(801));
            }
			UmsFacade.reportEventSimple(activity, "fx2_liveroom_send_gift_click");
		}else if (id==R.id.liveroom_demond_song) { //点歌
			if (ClickHelper.canClick()) {
				handleMessage(obtainMessage(802));
			}
			UmsFacade.reportEventSimple(activity, "fx2_liveroom_select_song_click");
		}
	}
	/** 消息事件*/
	public void onEventMainThread(LiveRoomMessageEvent event){
		// Events are dropped while detached; type 257 carries the sent-star count in TypeData.
		if(event==null||!attached)
			return;
			switch (event.Type){
				case 257:
					setSendStarCount(event.TypeData);
					break;
			}
	}

}
