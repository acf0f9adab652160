/*
 * Shows a bottom dialog with up to three treasure boxes, each priced in coins and dug by tapping
 * it. showPanel inflates the view once, asks for the box list while it is empty, and on first use
 * shows the intro dialog instead of the panel. The items list is read both by the slot holders
 * through refreshSlots and by the intro's box descriptions through refreshBoxes and bindBoxItem. A
 * tap runs exploreBox, which checks login and coin balance before sending the dig request;
 * showExploreResult then shows the box open and toasts the prize.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Dialog;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.preference.PreferenceHelper;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.luckbox.entity.ExploreResultEntity;
import com.zaltatro.fanxing.core.modul.luckbox.entity.LuckBoxItemEntity;
import com.zaltatro.fanxing.core.modul.user.event.UserEventMessage;
import com.zaltatro.fanxing.core.protocol.luckbox.BoxListProtocol;
import com.zaltatro.fanxing.core.protocol.luckbox.ExploreBoxProtocol;

import java.util.ArrayList;
import java.util.List;

public final class LuckBoxPanel extends BaseGiftDialog {
	private ProgressBar progressBar;
	private TextView balanceText;
	View rootView;
	/**
	 * These parallel arrays are indexed by slot position, 0 gold, 1 silver, 2 copper, in the same
	 * order as items; boxImageIds.length sets the slot count in showPanel.
	 */
	final int[] boxImageIds = {R.id.box_image_1, R.id.box_image_2, R.id.box_image_3};
	final int[] logoImageIds = {R.id.logo_image_1, R.id.logo_image_2, R.id.logo_image_3};
	final int[] logoCircleImageIds = {R.id.logo_circle_image_1, R.id.logo_circle_image_2, R.id.logo_circle_image_3};
	final int[] priceTextIds = {R.id.price_text_1, R.id.price_text_2, R.id.price_text_3};
	final int[] openBoxDrawables = {R.drawable.fx_game_box_gold_open, R.drawable.fx_game_box_silver_open, R.drawable.fx_game_box_copper_open};
	final int[] closeBoxDrawables = {R.drawable.fx_game_box_gold_close, R.drawable.fx_game_box_silver_close, R.drawable.fx_game_box_copper_close};
	/**
	 * Built once in showPanel and null until then, which refreshSlots checks before touching it.
	 */
	LuckBoxItemHolder[] slots;
	/**
	 * True while a box-list request is pending; it keeps showPanel from sending a second request
	 * and keeps the intro's spinner up while items is empty.
	 */
	boolean requesting = false;
	View.OnClickListener clickListener = new DigClickListener(this);
	/**
	 * Box entries by slot: entry i feeds slot i, and a slot with no entry is hidden.
	 */
	List<LuckBoxItemEntity> items = new ArrayList<LuckBoxItemEntity>();
	/**
	 * Last size given to showPanel, reused by the intro dismiss listener to reopen the panel and
	 * by showIntro to size the intro.
	 */
	int width;
	int height;
	/**
	 * Built lazily by showIntro and reused on later calls.
	 */
	Dialog introDialog;
	/**
	 * Only one result toast shows at a time: the previous one is cancelled before a new one is
	 * made.
	 */
	GameResultToast resultToast;

	public LuckBoxPanel(BaseActivity activity) {
		super(activity);
	}

	/**
	 * Fills one description block in the intro dialog from the entry at pos, and hides the block
	 * when pos is past the end of items. Without a nickname, the block takes its tier title as its
	 * name and the extra label is removed.
	 */
	private void bindBoxItem(View view, int pos) {
		LuckBoxItemEntity item = null;
		if (items.size() > pos) {
			item = items.get(pos);
		}
		if (item == null) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
			((ImageView) view.findViewById(R.id.desc_layout_box_image)).setImageResource(closeBoxDrawables[pos]);
			SpannableStringBuilder sb = new SpannableStringBuilder();
			String desc = item.desc;
			// A description with no newline leaves the top text unset; for "A\nB" only A is shown,
			// parsed as HTML and then turned into plain text by the string concatenation.
			if (desc.contains("\n")) {
				// only the first line of the description is shown at the top
				int index = desc.indexOf('\n');
				String desc2 = desc.substring(0, index);
				sb.append(Html.fromHtml(desc2));

				TextView tvTop = (TextView) view.findViewById(R.id.explore_box_desc_top);
				tvTop.setText("" + sb);
			}
			String desc2 = activity.getString(R.string.fx_liveroom_game_cost, item.costValue);

			((TextView) view.findViewById(R.id.explore_box_desc_cast_count)).setText(desc2);

			TextView nickNameView = (TextView) view.findViewById(R.id.explore_box_desc_nickname);
			TextView txView = (TextView) view.findViewById(R.id.explore_box_desc_tx);

			String nickName = item.nickName;
			// A non-empty nickname shows the extra label; otherwise the label collapses to GONE
			// and a tier title stands in for the name.
			if (!TextUtils.isEmpty(nickName)) {
				txView.setVisibility(View.VISIBLE);
				txView.setText(R.string.fx_liveroom_game_explore_box_desc_tx);
			} else {
				txView.setText("");
				txView.setVisibility(View.GONE);

				if (pos == 0) {
					nickName = activity.getResources().getString(R.string.fx_liveroom_game_explore_box_title_gold);
				} else if (pos == 1) {
					nickName = activity.getResources().getString(R.string.fx_liveroom_game_explore_box_title_silver);
				} else if (pos == 2) {
					nickName = activity.getResources().getString(R.string.fx_liveroom_game_explore_box_title_bronze);
				} else {
					nickName = "";
				}
			}
			nickNameView.setText(nickName);

		}
	}

	/**
	 * Starts a dig on slot index. It does nothing while luck boxes are disabled, asks a logged-out
	 * user to log in, and ignores an index past the list. A balance below the box cost, such as 50
	 * coins against a cost of 100, opens the recharge dialog. Otherwise it shows a loading dialog
	 * and sends the request, handing the index and that dialog to ExploreResultCallback.
	 */
	static void exploreBox(LuckBoxPanel panel, int index) {
		if (!LiveRoomHelper.isLuckBoxDisabled()) {
			if (!UserSession.isLoggedIn()) {
				panel.host.requestLogin();
			} else if (panel.items.size() > index) {
				LuckBoxItemEntity entity = panel.items.get(index);
				int costValue = entity.costValue;
				if (UserSession.getUserInfo().getCoin() < costValue) {
					DialogUtils.showRechargeDialog(panel.activity);
				} else {
					Dialog dialog = DialogUtils.showLoadingDialog(panel.activity, R.string.fx_liveroom_game_exploring_tips);
					new ExploreBoxProtocol(panel.activity).exploreBox(LiveRoomHelper.getRoomInfo().roomId, costValue, entity.userId, new ExploreResultCallback(panel, index, dialog));
				}
			}
		}
	}

	/**
	 * Shows the open-box image on the dug slot and schedules ItemImageRunnable for 3 seconds
	 * later; the prize toast appears only when a gift name came back.
	 */
	static void showExploreResult(LuckBoxPanel panel, int index, ExploreResultEntity result) {
		LuckBoxItemHolder slot = panel.slots[index];
		slot.boxImage.setImageResource(slot.owner.openBoxDrawables[slot.index]);
		panel.rootView.postDelayed(new ItemImageRunnable(panel, index), 3000L);
		if (!TextUtils.isEmpty(result.giftName)) {
			Spanned message = Html.fromHtml(panel.activity.getString(R.string.fx_liveroom_game_result,
					result.giftName, result.giftNum, result.sendCoin));
			if (panel.resultToast != null) {
				panel.resultToast.cancel();
			}
			panel.resultToast = new GameResultToast(panel.activity.getApplicationContext());
			// With CENTER gravity a negative y offset lifts the toast 50 dp above the middle of
			// the screen.
			int offsetY = -ScreenUtils.dip2px(panel.activity, 50.0f);
			panel.resultToast.setGravity(Gravity.CENTER, 0, offsetY);
			panel.resultToast.setText(message);
			panel.resultToast.show();
		}
	}

	static boolean setRequesting(LuckBoxPanel panel, boolean requesting) {
		panel.requesting = false;
		return false;
	}

	static void hideLoading(LuckBoxPanel panel, boolean visible) {
		panel.setLoadingVisible(false);
	}

	/**
	 * Toggles the panel's own spinner, and does nothing before showPanel has inflated the view.
	 */
	final void setLoadingVisible(boolean visible) {
		if (progressBar != null) {
			progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	static void openRecharge(LuckBoxPanel panel) {
		if (!UserSession.isLoggedIn()) {
			panel.host.requestLogin();
		} else {
			AppNavigator.openRechargePage(panel.activity);
		}
	}

	/**
	 * Does nothing until the intro dialog exists. Otherwise it rebinds the intro's three
	 * description blocks in slot order and shows the spinner only while items is empty and a
	 * request is pending.
	 */
	final void refreshBoxes() {
		if (introDialog != null) {
			View gold = introDialog.findViewById(R.id.explore_box_desc_gold);
			bindBoxItem(gold, 0);
			View silver = introDialog.findViewById(R.id.explore_box_desc_sliver);
			bindBoxItem(silver, 1);
			View copper = introDialog.findViewById(R.id.explore_box_desc_copper);
			bindBoxItem(copper, 2);

			// This local spinner comes from the intro dialog's layout; it is not the panel's
			// progressBar field.
			View progressBar = introDialog.findViewById(R.id.loading_progress_bar);
			if (items.isEmpty() && requesting) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Logged-out users see 0; it needs balanceText, so it runs only once the view exists.
	 */
	private void refreshBalance() {
		if (UserSession.isLoggedIn()) {
			balanceText.setText(NumberUtils.formatNumber(UserSession.getUserInfo().getCoin()));
		} else {
			balanceText.setText("0");
		}
	}

	/**
	 * Matches each slot holder with items by index. Slots with no entry hide all four views; the
	 * rest show the cost and load the user logo, with a default image as placeholder. Returns
	 * without work while slots is still null.
	 */
	static void refreshSlots(LuckBoxPanel panel) {
		if (panel.slots != null) {
			for (int i = 0; i < panel.slots.length; i++) {
				LuckBoxItemHolder slot = panel.slots[i];
				LuckBoxItemEntity entity = null;
				if (panel.items.size() > i) {
					entity = panel.items.get(i);
				}
				if (entity == null) {
					slot.logoImage.setVisibility(View.INVISIBLE);
					slot.logoCircleImage.setVisibility(View.INVISIBLE);
					slot.boxImage.setVisibility(View.INVISIBLE);
					slot.priceText.setVisibility(View.INVISIBLE);
				} else {
					slot.logoImage.setVisibility(View.VISIBLE);
					slot.logoCircleImage.setVisibility(View.VISIBLE);
					slot.boxImage.setVisibility(View.VISIBLE);
					slot.priceText.setVisibility(View.VISIBLE);
					slot.priceText.setText(slot.owner.activity.getString(R.string.fx_liveroom_game_cost, entity.costValue));
					BaseActivity.getImageLoader().displayImage(entity.userLogo, slot.logoImage, R.drawable.fx_icon_user_default_160);
				}
			}
		}
	}

	/**
	 * Stores the size for later reopening and builds the view once. It then requests the box list
	 * only if items is empty, luck boxes are enabled and no request is pending.
	 */
	public final void showPanel(int width, int height) {
		this.width = width;
		this.height = height;
		// Setup runs only on the first call; later calls reuse rootView, the listeners and the
		// slot holders.
		if (rootView == null) {
			rootView = activity.getLayoutInflater().inflate(R.layout.fx_liveroom_game_layout, null);
			balanceText = (TextView) rootView.findViewById(R.id.account_total_balance_text);
			progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress_bar);
			View rechargeButton = rootView.findViewById(R.id.rechare_text);
			rechargeButton.setOnClickListener(new RechargeClickListener(this));

			View introButton = rootView.findViewById(R.id.game_intro_btn);
			introButton.setOnClickListener(new IntroButtonListener(this));

			// One holder per box id, so the slot count follows boxImageIds, which has three.
			slots = new LuckBoxItemHolder[boxImageIds.length];
			for (int i = 0; i < slots.length; i++) {
				slots[i] = new LuckBoxItemHolder(this, rootView, i);
			}
			refreshBalance();
		}

		if (items.isEmpty() && !LiveRoomHelper.isLuckBoxDisabled() && !requesting) {
			if (items.isEmpty()) {
				setLoadingVisible(true);
			}
			requesting = true;
			new BoxListProtocol(activity).requestBoxList(LiveRoomHelper.getRoomInfo().roomId, new LuckBoxListCallback(this));
		}
		// the intro is shown once, before the panel is opened for the first time
		if (!PreferenceHelper.getBoolean("liveroom_luck_box_intro", false)) {
			PreferenceHelper.putBoolean("liveroom_luck_box_intro", true);
			// Passing true makes closing the intro call showPanel again, which then takes the else
			// branch because the flag is already stored.
			showIntro(true);
		} else {
			Dialog dialog = showAtBottom(width, height, true);
			dialog.show();
		}
	}

	/**
	 * Builds the intro dialog on the first call only, so the dismiss listener keeps the closePanel
	 * value of that call. Later calls just rebind the boxes and show the dialog again.
	 */
	public final void showIntro(boolean closePanel) {
		if (introDialog == null) {
			boolean enableAnim = true;
			View introView = activity.getLayoutInflater().inflate(R.layout.fx_liveroom_game_intro_layout, null);
			// The intro width is 90% of the panel width from the last showPanel; a width of 1080
			// gives 972 pixels.
			int w = (int)(this.width * 0.9f);
			introDialog = createDialog(introView, w, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, false);
			// window animations are turned off for unknown and Coolpad models
			String model = Build.MODEL;
			if (TextUtils.isEmpty(model)) {
				enableAnim = false;
			} else if (model.toLowerCase().contains("coolpad")) {
				enableAnim = false;
			}
			if (!enableAnim) {
				// An animation resource id of 0 turns off the window's open and close animations.
				introDialog.getWindow().setWindowAnimations(0);
			}

			View btnOk = introView.findViewById(R.id.explore_intro_ok);
			btnOk.setOnClickListener(new IntroOkClickListener(this));

			introDialog.setOnDismissListener(new IntroDismissListener(this, closePanel));
		}
		// Rebinding before show keeps the descriptions and the spinner in step with the current
		// items.
		refreshBoxes();
		introDialog.show();
	}

	/**
	 * Gives the base dialog rootView, which is null until showPanel has inflated it.
	 */
	@Override
	protected final View getContentView() {
		return rootView;
	}

	/**
	 * On each user event it refreshes the balance once the view exists, because balanceText is set
	 * only in showPanel.
	 */
	@Override
	public final void onEventMainThread(UserEventMessage message) {
		super.onEventMainThread(message);
		if (rootView != null) {
			refreshBalance();
		}
	}
}
