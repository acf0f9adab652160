/*
 * A screen for writing either a fly-screen message or a broadcast message. onCreate picks the mode
 * from the intent action and sets the length limit, titles and hint to match. A send tap goes
 * through onSendClicked, which checks the room, the login and the text. It then hides the
 * keyboard, shows a loading dialog, and either sends at once or fetches the user first when the
 * coins look too few. Package-level fields and static helpers let the listener classes reach this
 * state. finish tidies up the keyboard and the dialog.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.protocol.liveroom.BroadcastProtocol;
import com.zaltatro.fanxing.core.protocol.liveroom.FlyScreenProtocol;
import com.zaltatro.fanxing.core.widget.EmoticonPanel;
import com.zaltatro.fanxing.core.widget.ResizeLayout;

public class LiveRoomFlyScreenActivity extends BaseUIActivity {

	/**
	 * Cleared in broadcast mode; decides which emoticon pages and VIP extras are offered.
	 */
	private boolean isFlyScreen = true;

	private View inputLayout;
	EditText editText;
	private TextView countText;

	// 表情
	private EmoticonPanel emoticonPanel;
	private ImageView emotionIcon;

	/**
	 * Read when the emoticon panel is toggled, shown or hidden, to set input clickability.
	 */
	boolean keyboardMode = false;

	/**
	 * Overwritten in onCreate on both branches; compared with the fly-screen action string to
	 * choose the protocol, the messages and the coin threshold.
	 */
	String action = "com.zaltatro.fanxing.ACTION_SEND_BROADCAST";

	/**
	 * Limit on message length: 40 in fly-screen mode, 50 in broadcast mode. It feeds the input
	 * filter, the remaining-count text and the send check.
	 */
	int maxLength = 50;
	private InputMethodManager inputMethodManager;
	/**
	 * Assigned on each send attempt and dismissed through dismissWaitingDialog, which also runs
	 * from finish.
	 */
	Dialog waitingDialog;

	// 校验输入后发送，金币不足时先刷新用户信息再发送
	static void onSendClicked(LiveRoomFlyScreenActivity activity) {
		// The checks run in order: room, then login, then text. Only the first failure is
		// reported.
		if (LiveRoomHelper.notEnteredRoom()) {
			ToastUtils.showWarningToast(activity, "您还没进入房间!");
		} else if (!UserSession.isLogin()) {
			DialogUtils.showLoginDialog(activity);
		} else {
			// Trimmed, so text made only of spaces counts as empty.
			String content = activity.editText.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.show(activity,
						"com.zaltatro.fanxing.ACTION_SEND_FLYSCREEN".equals(activity.action)
								? R.string.fx_liveroom_flyscreen_empty
								: R.string.fx_liveroom_broadcast_empty);
			} else if (content.length() > activity.maxLength) {
				ToastUtils.show(activity,
						"com.zaltatro.fanxing.ACTION_SEND_FLYSCREEN".equals(activity.action)
								? R.string.fx_liveroom_flyscreen_maxlen
								: R.string.fx_liveroom_broadcast_maxlen);
			} else {
				activity.hideKeyboard();
				// Shown before the coin check, so it covers both the direct send and the user
				// refresh.
				activity.waitingDialog = DialogUtils.showLoadingDialog(activity);
				// Example: a broadcast with 499 coins fails the 500 threshold, so the user is
				// fetched before any send.
				if (activity.hasEnoughCoin()) {
					activity.sendMessage(content);
				} else {
					// The trimmed content is passed to the callback.
					UserHelper.fetchCurrentUser(activity, new FlyScreenUserInfoCallback(activity, content));
				}
			}
		}
	}

	/**
	 * Lets classes in the package reach the private sendMessage.
	 */
	static void doSendMessage(LiveRoomFlyScreenActivity activity, String msg) {
		activity.sendMessage(msg);
	}

	static void disableInput(LiveRoomFlyScreenActivity activity, boolean enable) {
		activity.setInputEnabled(false);
	}

	/**
	 * The keyboard is hidden first, so the keyboard and the emoticon panel are not shown together.
	 */
	static void toggleEmoticonPanel(LiveRoomFlyScreenActivity activity) {
		if (activity.keyboardMode) {
			activity.hideKeyboard();
		}
		if (activity.isEmoticonShowing()) {
			activity.hideEmoticonPanel();
		} else {
			activity.showEmoticonPanel();
		}
	}

	static void checkEmoticonPermission(LiveRoomFlyScreenActivity activity) {
		// VIP users get no dialog here.
		if (!UserSession.isVip()) {
			DialogUtils.showVipTipDialog(activity);
		}
	}

	/**
	 * Clickability of the input layout and sliding are always set to opposite values.
	 */
	final void setInputEnabled(boolean enable) {
		inputLayout.setClickable(enable);
		setSlidingEnabled(!enable);
	}

	/**
	 * Input clickability follows keyboardMode, the same as in showEmoticonPanel.
	 */
	final void hideEmoticonPanel() {
		if (keyboardMode) {
			setInputEnabled(true);
		} else {
			setInputEnabled(false);
		}
		emotionIcon.setImageResource(R.drawable.fx_liveroom_chat_emotion);
		emoticonPanel.setVisibility(View.GONE);
		// Undoes the addSlidingIgnoredView made in showEmoticonPanel.
		removeIgnoredView(emoticonPanel);
	}

	final void showEmoticonPanel() {
		if (keyboardMode) {
			setInputEnabled(true);
		} else {
			setInputEnabled(false);
		}
		emotionIcon.setImageResource(R.drawable.fx_liveroom_keyboard_icon);
		// VIP extras are bound only in fly-screen mode and only for a VIP user.
		emoticonPanel.bindEditText(editText, isFlyScreen && UserSession.isVip());
		if (!isFlyScreen) {
			emoticonPanel.hideExtraPages();
		}
		emoticonPanel.setVisibility(View.VISIBLE);
		addSlidingIgnoredView(emoticonPanel);
	}

	final boolean isEmoticonShowing() {
		return emoticonPanel.getVisibility() == View.VISIBLE;
	}

	final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// Also forces the window's soft input to stay hidden, with resize, so it does not pop back
		// up.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	final boolean hasEnoughCoin() {
		if ("com.zaltatro.fanxing.ACTION_SEND_FLYSCREEN".equals(action)) {
			// Fly-screen needs at least 1000 coins and broadcast at least 500. A count exactly at
			// the threshold passes.
			return !(UserSession.getUserInfo().getCoin() < 1000);
		} else {
			return !(UserSession.getUserInfo().getCoin() < 500);
		}
	}

	final void dismissWaitingDialog() {
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
	}

	@Override
	public final void onUserInfoChanged() {
		super.onUserInfoChanged();
		finish();
	}

	@Override
	public final void onUserLogout() {
		super.onUserLogout();
		// Runs showEmoticonPanel again on a visible panel so bindEditText picks up the VIP state
		// after logout.
		if (emoticonPanel != null && emoticonPanel.getVisibility() == View.VISIBLE) {
			showEmoticonPanel();
		}
	};

	@Override
	public void finish() {
		// Cleans up before super.finish while the window and the dialog still exist.
		hideKeyboard();
		dismissWaitingDialog();
		super.finish();
	}

	/**
	 * 更新剩余字符
	 */
	protected final void updateCountText() {
		String content = editText.getText().toString().trim();
		// Example: a limit of 40 and the text "hello " trim to 5 characters, giving a count of 35,
		// which is formatted as HTML.
		int count = maxLength - content.length();
		String text = getString(R.string.fx_liveroom_send_limit, count);
		countText.setText(Html.fromHtml(text));
	}

	private void sendMessage(String msg) {
		// Both branches read the same room id and star id and differ only in protocol and
		// callback.
		if ("com.zaltatro.fanxing.ACTION_SEND_FLYSCREEN".equals(action)) {
			int roomId = LiveRoomHelper.getRoomInfo().roomId;
			long starKugouId = LiveRoomHelper.getStarKugouId();
			new FlyScreenProtocol(this).flyScreen(roomId, starKugouId, msg, new FlyScreenCallback(this));
		} else {
			int roomId = LiveRoomHelper.getRoomInfo().roomId;
			long starKugouId = LiveRoomHelper.getStarKugouId();
			new BroadcastProtocol(this).sendBroadcast(roomId, starKugouId, msg, new BroadcastCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setContentView(R.layout.fx_liveroom_flyscreen_activity);

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		Button sendButton = (Button) findClickView(R.id.send_btn, new FlyScreenClickListener(this));
		editText = (EditText) findViewById(R.id.edittext);
		// Any other action, including null, leads to broadcast mode.
		if ("com.zaltatro.fanxing.ACTION_SEND_FLYSCREEN".equals(getIntent().getAction())) {
			action = "com.zaltatro.fanxing.ACTION_SEND_FLYSCREEN";
			maxLength = 40;
			setTitle(R.string.fx_liveroom_flyscreen_title);
			sendButton.setText(R.string.fx_liveroom_flyscreen_send);
			editText.setHint(R.string.fx_liveroom_flyscreen_hint);
		} else {
			action = "com.zaltatro.fanxing.ACTION_SEND_BROADCAST";
			maxLength = 50;
			setTitle(R.string.fx_liveroom_broadcast_title);
			sendButton.setText(R.string.fx_liveroom_broadcast_send);
			editText.setHint(R.string.fx_liveroom_broadcast_hint);
			isFlyScreen = false;
		}

		ResizeLayout resizeLayout = (ResizeLayout) findViewById(R.id.resizelayout);
		resizeLayout.setOnResizeListener(new FlyScreenKeyboardListener(this));

		inputLayout = findViewById(R.id.input_layout);
		inputLayout.setOnClickListener(new FlyScreenButtonListener(this));

		countText = (TextView) findViewById(R.id.count_text);

		// Must come after maxLength is chosen above, or the filter would keep the default of 50.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		editText.addTextChangedListener(new FlyScreenTextWatcher(this));
		editText.setOnClickListener(new FlyScreenToggleListener(this));

		// Needs countText and maxLength already set.
		updateCountText();

		emotionIcon = (ImageView) findClickView(R.id.emotcion_icon, new FlyScreenCloseListener(this));
		// 表情
		emoticonPanel = (EmoticonPanel) findViewById(R.id.emoticon_layout);
		emoticonPanel.setPageListener(new FlyScreenPageListener(this));
		emoticonPanel.setLengthFilter(new FlyScreenLengthFilter(this));
	}

}
