/*
 * Shows and edits the comments of one photo, driven by messages on a single Handler that is passed
 * to both PhotoCommentHelper and PhotoMessenger. Those messages carry loaded pages, sent and
 * deleted comments, errors, the text to send and the cleared-input signal. The selected field
 * links the list to the input: tapping a comment or choosing reply stores it and changes the hint,
 * message 5 passes it to sendReply, and message 6 resets it. Paging is driven by scrolling to the
 * end of the list, and onDestroy cancels the helper.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseListAdapter;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.TimeUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.information.helper.MessageMenuDialog;
import com.zaltatro.fanxing.core.modul.information.helper.MessageMenuListener;
import com.zaltatro.fanxing.core.modul.photo.entity.PhotoCommentInfo;
import com.zaltatro.fanxing.core.modul.photo.helper.PhotoCommentHelper;
import com.zaltatro.fanxing.core.modul.photo.helper.PhotoMessenger;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 一张相片的评论：分页加载，发评论，点评论回复，长按删除（自己的相片或自己的评论）
 */
public class PhotoCommentListActivity extends BaseUIActivity {

	private PhotoCommentHelper helper;
	private CommentAdapter adapter;
	/**
	 * Comment picked by a tap or by the reply menu; handed to sendReply and reset to null by
	 * message 6.
	 */
	private PhotoCommentInfo selected;
	private EditText input;
	private TextView emptyText;
	/**
	 * Taken from the intent; when true, every comment counts as the user's own in the long-press
	 * menu.
	 */
	private boolean isSelf;

	/**
	 * Opens the comment page for one photo; isSelf marks the photo as the current user's.
	 */
	static void start(Context context, int photoId, boolean isSelf) {
		Intent intent = new Intent(context, PhotoCommentListActivity.class);
		intent.putExtra("photoId", photoId);
		intent.putExtra("isSelf", isSelf);
		context.startActivity(intent);
	}

	/**
	 * PhotoCommentHelper与PhotoMessenger的消息：2第一页，3下一页，7已发出，8已删除，1出错，5发送输入的文字，6输入已清空
	 */
	private final Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Cases 2, 3, 7 and 8 change the list and break to the refresh below; cases 1, 5 and 6
			// return early because they leave the adapter untouched.
			switch (msg.what) {
			case 2:
				adapter.setItems((List<PhotoCommentInfo>) msg.obj);
				break;
			case 3:
				adapter.appendItems((List<PhotoCommentInfo>) msg.obj);
				break;
			case 7:
				// A just-sent comment goes in at index 0, so the newest one shows at the top.
				adapter.prependItem(0, (PhotoCommentInfo) msg.obj);
				break;
			case 8:
				adapter.removeItem(msg.arg1);
				break;
			case 1:
				toast = ToastUtils.show(PhotoCommentListActivity.this, (String) msg.obj);
				return;
			case 5:
				// selected is null unless a comment was tapped or chosen for reply since the last
				// message 6.
				helper.sendReply(selected, (String) msg.obj);
				return;
			case 6:
				// After this, the next message 5 passes null instead of the old comment, and the
				// hint goes back to the plain comment text.
				selected = null;
				input.setHint(R.string.fx_photo_comment_hint);
				return;
			default:
				return;
			}
			adapter.notifyDataSetChanged();
			// The empty text shows only when the adapter holds no rows after the change.
			emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setContentView(R.layout.fx_photo_comment_list_activity);
		isSelf = getIntent().getBooleanExtra("isSelf", false);
		// isSelf defaults to false, so a missing extra treats the photo as someone else's and
		// passes -1 as the owner.
		long owner = isSelf ? UserSession.getUserId() : -1;
		// A missing photoId extra reaches the helper as -1.
		helper = new PhotoCommentHelper(this, handler, owner, getIntent().getIntExtra("photoId", -1), -1);
		new PhotoMessenger(this, findViewById(R.id.fx_input_layout), handler);
		input = (EditText) findViewById(R.id.fx_input_edit);
		input.setHint(R.string.fx_photo_comment_hint);
		emptyText = (TextView) findViewById(R.id.fx_common_empty_text);
		emptyText.setText(R.string.fx_photo_comment_empty);
		adapter = new CommentAdapter();
		ListView list = (ListView) findViewById(R.id.fx_message_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A single tap only picks the reply target and sends nothing; the hint then names
				// that comment's author.
				selected = adapter.getItem(position);
				input.setHint(getString(R.string.fx_photo_reply_hint, selected.nickName));
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				final PhotoCommentInfo comment = adapter.getItem(position);
				// isMine is true for any comment on one's own photo, or for one's own comment
				// elsewhere, and it is passed to the menu dialog.
				boolean isMine = isSelf || comment.userId == UserSession.getUserId();
				MessageMenuDialog.show(PhotoCommentListActivity.this, isMine, new MessageMenuListener() {
					@Override
					public void onReply() {
						selected = comment;
						input.setHint(getString(R.string.fx_photo_reply_hint, comment.nickName));
					}

					@Override
					public void onDelete() {
						helper.deleteComment(position, comment);
					}
				});
				// Returning true consumes the long press, so the item click listener does not also
				// fire.
				return true;
			}
		});
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// Fires when the last row is in view: with first 10 and visible 8, the sum reaches
				// total 18. The total > 0 check keeps an empty list from asking for more before
				// the first page arrives.
				if (total > 0 && first + visible >= total) {
					helper.loadMoreOnScroll();
				}
			}
		});
		// The first page is requested only after the adapter and all the listeners are set.
		helper.refresh();
	}

	@Override
	protected void onDestroy() {
		helper.cancel();
		super.onDestroy();
	}

	private final class CommentAdapter extends BaseListAdapter<PhotoCommentInfo> {

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A new row is inflated only when the list has no view to reuse; reused views are
			// refilled below.
			if (view == null) {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_photo_comment_list_item, parent, false);
			}
			PhotoCommentInfo comment = getItem(position);
			// Uses a default square user icon as the fallback drawable for the author's logo.
			AppNavigator.getOrCreateImageLoader().displayImage(comment.userLogo, (android.widget.ImageView) view.findViewById(R.id.head_img),
					R.drawable.fx_icon_user_default_100_square);
			((TextView) view.findViewById(R.id.nick_text)).setText(comment.nickName);
			((TextView) view.findViewById(R.id.time_text)).setText(TimeUtils.formatTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), comment.addTime));
			((TextView) view.findViewById(R.id.content_text)).setText(Html.fromHtml(comment.content));
			return view;
		}
	}
}
