/*
 * Bottom share panel for a live room. showShare builds the platform grid once, shows the panel,
 * fixes the long share URL on first use and asks ShareUrlShortener for a short one.
 * ShareUrlCallback later stores the short URL. getShareUrl gives the short URL when present and
 * the long one otherwise, so a share started before shortening completes uses the long form.
 * onEventMainThread turns a ShareEvent into a toast and closes the loading dialog that
 * ShareItemClickListener opens.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Dialog;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.constant.ApiConstants;
import com.zaltatro.fanxing.core.common.share.ShareEvent;
import com.zaltatro.fanxing.core.common.share.ShareHelper;
import com.zaltatro.fanxing.core.common.share.SharePlatform;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.share.ShareUrlShortener;

public final class ShareDialog extends BaseGiftDialog {
	private ShareHelper shareHelper;
	private String shareUrl = null;
	/**
	 * Written by ShareUrlCallback; it stays null until shortening succeeds, and getShareUrl falls
	 * back to shareUrl meanwhile.
	 */
	String shortUrl = null;
	boolean loadingShortUrl = false;
	/**
	 * Created or reused by ShareItemClickListener for screenshot shares; it stays null until the
	 * first such share.
	 */
	Dialog loadingDialog = null;
	private View shareView;
	private boolean useShowLink = false;

	public ShareDialog(BaseActivity context, boolean isSpecialRoom) {
		super(context);
		this.shareHelper = host.getShareHelper();
		this.useShowLink = isSpecialRoom;
	}
	
	/**
	 * Does nothing while no loading dialog exists. Both the delayed DismissLoadingRunnable and
	 * onEventMainThread call it.
	 */
	final void dismissLoadingDialog(){
		if(this.loadingDialog != null){
			this.loadingDialog.dismiss();
		}
	}
	
	final String getShareUrl(){
		return TextUtils.isEmpty(this.shortUrl) ? this.shareUrl : this.shortUrl;
	}
	
	/**
	 * @description 分享操作
	 */
	public final void showShare(int screenWidth, int screenHeight) {
		if (this.shareHelper != null && this.shareHelper.isAvailable() && !LiveRoomHelper.isLeavingRoom()) {
			// The view is inflated and filled only on the first call, so item widths keep the
			// first call's screenWidth.
			if (this.shareView == null) {
				shareView = activity.getLayoutInflater().inflate(R.layout.fx_liveroom_share_layout, null);

				shareView.findViewById(R.id.cancel_btn).setOnClickListener(new ShareCancelListener(this));

				GridLayout gridLayout = (GridLayout) shareView.findViewById(R.id.gridlayout);
				// Example: a 1080-pixel width and a grid of 4 columns give items 270 pixels wide,
				// with 5dp margins added on each side.
				int itemWidth = screenWidth / gridLayout.getColumnCount();
			
				if (this.shareHelper != null) {
					for (SharePlatform shareItem : this.shareHelper.getPlatforms()) {
						View shareItemView = this.activity.getLayoutInflater().inflate(
								R.layout.fx_common_share_item_layout, gridLayout, false);
						shareItemView.setOnClickListener(new ShareItemClickListener(this,shareItem));

						ImageView icon = (ImageView) shareItemView.findViewById(R.id.share_icon);
						TextView text = (TextView) shareItemView.findViewById(R.id.share_text);

						icon.setImageResource(shareItem.getIconRes());
						text.setText(shareItem.getName());

						int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
								this.activity.getResources().getDisplayMetrics());

						ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(itemWidth,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						params.leftMargin = margin;
						params.rightMargin = margin;
						gridLayout.addView(shareItemView, params);
					}
				}
			}

			showAtBottom(screenWidth, screenHeight, true).show();
			if (TextUtils.isEmpty(this.shareUrl)) {
				this.shareUrl = this.useShowLink
						? ApiConstants.getShowShareUrl()+"?roomId="+LiveRoomHelper.getRoomId()+"&showId="+LiveRoomHelper.getShowId()
						: ApiConstants.getRoomShareUrl() + "?roomId=" + LiveRoomHelper.getRoomId();
			}
			// A shortening request is sent on every showShare call until one succeeds.
			if (TextUtils.isEmpty(this.shortUrl)) {
				this.loadingShortUrl = true;
				ShareUrlShortener.shortenUrl(this.shareUrl, new ShareUrlCallback(this));
			}
		}
	}

	@Override
	protected View getContentView() {
		return this.shareView;
	}
	
	public void onEventMainThread(ShareEvent event) {
		
		if (event == null || this.shareHelper == null)
			return;

		dismissLoadingDialog();

		// The loading dialog is closed even while leaving the room, but no toast is shown then.
		if (LiveRoomHelper.isLeavingRoom())
			return;

		// Status 0 shows success, 1 shows the event message or a fallback failure text, and 2
		// shows cancel. Any other status only closes the loading dialog.
		if (event.status == 0)
			ToastUtils.show(activity, R.string.fx_share_success);
		else if (event.status == 1){
			if(TextUtils.isEmpty(event.msg)){
				ToastUtils.show(activity, R.string.fx_share_fail);
			}else{
				ToastUtils.show(activity, event.msg);
			}
		}else if (event.status == 2)
			ToastUtils.show(activity, R.string.fx_share_cancel);
	}

}
