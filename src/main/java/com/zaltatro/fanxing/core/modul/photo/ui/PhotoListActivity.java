/*
 * Shows one user's photo album in a three-column grid, filled through PhotoListPageLoader, with
 * scrolling watched by PhotoListScrollListener. The userId extra defaults to the current user, and
 * isSelf decides both the title and whether the upload button is shown. An upload goes from the
 * picker to onPicked, then to ImageUploader, then to onProgress, which registers the image with
 * AddPhotoProtocol; upload errors are shown as toasts. A PhotoEvent of type 257 removes the
 * matching photo from the adapter.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoEvent;
import com.zaltatro.fanxing.core.modul.photo.helper.PhotoPickerCallback;
import com.zaltatro.fanxing.core.modul.photo.helper.PhotoPickerDialog;
import com.zaltatro.fanxing.core.modul.user.helper.ImageUploader;
import com.zaltatro.fanxing.core.modul.user.helper.UploadListener;
import com.zaltatro.fanxing.core.protocol.photo.AddPhotoProtocol;
import com.zaltatro.fanxing.core.protocol.photo.PhotoUploadProtocol;

/**
 * 相册：intent的userId的相片（默认自己的），分页加载；自己的相册可上传，相片删除后从列表去掉
 */
public class PhotoListActivity extends BaseUIActivity implements PhotoPickerCallback, UploadListener {

	PhotoListAdapter adapter;
	PhotoListPageLoader pageLoader;
	GridLayoutManager layoutManager;
	long userId;
	/**
	 * Also read by PhotoListAdapter when it opens the full-screen page.
	 */
	boolean isSelf;
	private PhotoPickerDialog picker;

	public static void start(Context context, long userId) {
		Intent intent = new Intent(context, PhotoListActivity.class);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setContentView(R.layout.fx_photo_list_activity);
		// Without a userId extra, the album shown is the current user's own.
		userId = getIntent().getLongExtra("userId", UserSession.getUserId());
		isSelf = userId == UserSession.getUserId();
		setTitle(isSelf ? R.string.fx_myinfo_photos : R.string.fx_guest_photos);
		adapter = new PhotoListAdapter(this);
		layoutManager = new GridLayoutManager(this, 3);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new PhotoListScrollListener(this));
		pageLoader = new PhotoListPageLoader(this, this);
		pageLoader.setRefreshLayoutId(R.id.fx_common_pulltorefresh_layout);
		pageLoader.bindView(findViewById(R.id.root_layout));
		pageLoader.getEmptyView().setEmptyText(getString(R.string.fx_photo_empty));
		View upload = findViewById(R.id.fx_photo_upload);
		upload.setVisibility(isSelf ? View.VISIBLE : View.GONE);
		picker = new PhotoPickerDialog(this);
		picker.setCallback(this);
		upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picker.show();
			}
		});
		// Refreshing is switched on last, after the adapter, the grid and the empty view are set
		// up.
		pageLoader.setRefreshing(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the picker receives the activity results it depends on.
		picker.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPicked(Bitmap bitmap) {
		// The picked bitmap is uploaded with the user album image model, and this activity
		// receives the upload callbacks.
		new ImageUploader(this).uploadImage(bitmap, PhotoUploadProtocol.ImageModel.FxUserAlbum, this);
	}

	/**
	 * 上传完成：把图片地址加进相册
	 */
	@Override
	public void onProgress(String url, long size) {
		// The file name is the URL's last path segment, so a/b/c.jpg gives c.jpg; with no slash,
		// lastIndexOf returns -1 and the whole URL is used. size is narrowed to int.
		new AddPhotoProtocol(this).addPhoto(url.substring(url.lastIndexOf('/') + 1), url, (int) size, new PhotoUploadCallback(this));
	}

	@Override
	public void onError(String error) {
		// The toast is stored in the inherited toast field.
		toast = ToastUtils.show(this, error);
	}

	/**
	 * 257：相片已删除（data为photoId）
	 */
	public void onEventMainThread(PhotoEvent event) {
		if (event.type == 257) {
			// Only the first photo with a matching id is removed, because the loop stops after one
			// hit.
			for (int i = 0; i < adapter.getDataCount(); i++) {
				// event.data is cast to Integer, so a type 257 event must carry the photoId as an
				// Integer.
				if (adapter.getData().get(i).photoId == (Integer) event.data) {
					adapter.getData().remove(i);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
}
