/*
 * Shows a list of photos full-screen in a ViewPager, one PhotoPagerAdapter page per photo. Each
 * page has an index label and a comment-count button, and the user's own photos also get a delete
 * button. The list arrives as a Gson JSON string in the intent, so this page works on its own
 * parsed copy. access$1900 updates the labels for a position and requests the comment count when a
 * photo's discussCount is negative; onCreate and onRestart both call it. Deletion shows a loading
 * dialog and hands the current index and photo to PhotoDeleteCallback.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.modul.user.entity.PhotoInfo;
import com.zaltatro.fanxing.core.protocol.photo.DeletePhotoProtocol;
import com.zaltatro.fanxing.core.protocol.photo.PhotoCommentListProtocol;

import java.util.List;

/**
 * 全屏看相片：左右翻页，显示第几张与评论数，点评论数看评论；自己的相片可删除；点相片关闭
 */
public class PhotoFullScreenActivity extends BaseUIActivity implements View.OnClickListener {

	/**
	 * Parsed from the intent, and its indexes match the pager positions.
	 */
	List<PhotoInfo> photos;
	ViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	private boolean isSelf;
	private TextView indexText;
	private TextView commentsButton;
	private Dialog progressDialog;

	/**
	 * The photos are turned into a JSON string so the whole list fits in a single intent extra.
	 */
	static void start(Context context, List<PhotoInfo> photos, int position, boolean isSelf) {
		Intent intent = new Intent(context, PhotoFullScreenActivity.class);
		intent.putExtra("photos", new Gson().toJson(photos));
		intent.putExtra("position", position);
		intent.putExtra("isSelf", isSelf);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_photo_fullscreen_activity);
		// The TypeToken keeps the List<PhotoInfo> element type that Gson needs to rebuild the
		// list.
		photos = new Gson().fromJson(getIntent().getStringExtra("photos"), new TypeToken<List<PhotoInfo>>() {
		}.getType());
		isSelf = getIntent().getBooleanExtra("isSelf", false);
		indexText = (TextView) findViewById(R.id.fx_photo_index);
		commentsButton = (TextView) findClickView(R.id.fx_photo_comments, this);
		// The delete button is always wired to onClick but stays hidden unless isSelf is true.
		findClickView(R.id.fx_photo_delete, this).setVisibility(isSelf ? View.VISIBLE : View.GONE);
		viewPager = (ViewPager) findViewById(R.id.fx_photo_pager);
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setPhotos(photos);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
		int position = getIntent().getIntExtra("position", 0);
		// Passing false jumps straight to the starting page without a scroll animation.
		viewPager.setCurrentItem(position, false);
		// The labels for the starting page are set here directly.
		access$1900(this, position);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// back from the comment page: its comments may have changed, so the count is asked again
		photos.get(viewPager.getCurrentItem()).discussCount = -1;
		// With discussCount now -1, the button shows 0 until a new count is set.
		access$1900(this, viewPager.getCurrentItem());
	}

	@Override
	public void onClick(View v) {
		// Every button acts on the photo of the current page.
		PhotoInfo photo = photos.get(viewPager.getCurrentItem());
		if (v.getId() == R.id.fx_photo_delete) {
			progressDialog = DialogUtils.showLoadingDialog(this);
			// The callback receives both the current index and the photo being deleted.
			new DeletePhotoProtocol(this).deletePhoto(photo.photoId, new PhotoDeleteCallback(this, viewPager.getCurrentItem(), photo));
		} else if (v.getId() == R.id.fx_photo_comments) {
			PhotoCommentListActivity.start(this, photo.photoId, isSelf);
		} else {
			// Any other view whose click is routed here closes the page.
			finish();
		}
	}

	final void dismissProgressDialog() {
		// Does nothing when no dialog has been shown yet or it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 显示第position张：第几张，评论数（没有时向服务器取）
	 */
	static void access$1900(PhotoFullScreenActivity activity, int position) {
		// Stops a position past the end, such as 5 when only 5 photos remain, from reaching get().
		if (position >= activity.photos.size()) {
			return;
		}
		PhotoInfo photo = activity.photos.get(position);
		// Positions count from 0, so position 2 of 10 photos shows 3/10.
		activity.indexText.setText((position + 1) + "/" + activity.photos.size());
		access$5400(activity, photo.discussCount);
		if (photo.discussCount < 0) {
			// Only photos with a negative count start a request, and PhotoCommentCountCallback
			// receives that photo object.
			new PhotoCommentListProtocol(activity).getCommentList(photo.photoId, 1, 1, activity.isSelf,
					new PhotoCommentCountCallback(activity, photo));
		}
	}

	static void access$5400(PhotoFullScreenActivity activity, int count) {
		// Math.max turns -1 into 0, so the label never shows a negative count.
		activity.commentsButton.setText(activity.getString(R.string.fx_photo_comments, Math.max(count, 0)));
	}

	static void access$5600(PhotoFullScreenActivity activity, int position) {
		// Forwards to access$1900 for the given position.
		access$1900(activity, position);
	}
}
