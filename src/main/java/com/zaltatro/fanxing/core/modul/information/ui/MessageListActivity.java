/*
 * Runs a message board for the intent's userId, by default the signed-in user. onCreate builds the
 * MessageController presenter and a MessageListHandler that MessageController and MessageTipHelper
 * share, then hooks scroll-to-end paging and pull-to-refresh. The static methods are update points
 * that write results into the adapter, the loading view, the refresh indicator and the empty text.
 * Taps and long presses store selectedMessage, which the reply and delete actions work on, and a
 * successful post resets it.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.information.adapter.MessageAdapter;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.modul.information.helper.MessageController;
import com.zaltatro.fanxing.core.modul.information.helper.MessageMenuDialog;
import com.zaltatro.fanxing.core.modul.information.helper.MessageTipHelper;

import java.util.List;

/**
 * 留言板：intent的userId的留言（默认自己的），下拉刷新、滑到底加载更多；点击回复，长按出菜单（自己的可删除）
 */
public class MessageListActivity extends BaseUIActivity {

	MessageController presenter;
	/**
	 * Set by a tap or long press and cleared by setInputVisible(true); while null, input goes to
	 * the board rather than as a reply.
	 */
	MessageInfo selectedMessage;
	/**
	 * Shared with the reply flow, which focuses it and changes its hint.
	 */
	EditText replyInput;
	/**
	 * Compared with the signed-in user to decide whether messages may be deleted.
	 */
	private long userId;
	private MessageListHandler handler;
	private MessageTipHelper tipHelper;
	private MessageAdapter adapter;
	private SwipeRefreshLayout refreshLayout;
	private View loadingView;
	private TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setContentView(R.layout.fx_myinfo_message_list_activity);
		// Falls back to the signed-in user's id, so no extra means one's own board.
		userId = getIntent().getLongExtra("userId", UserSession.getUserId());
		handler = new MessageListHandler(this);
		// The handler must exist before the presenter, which is given it.
		presenter = new MessageController(this, handler, userId);
		adapter = new MessageAdapter(this, AppNavigator.getOrCreateImageLoader());
		adapter.setOnItemClickListener(new MessageItemClickListener(this));
		adapter.setOnItemLongClickListener(new MessageItemLongClickListener(this));
		ListView listView = (ListView) findViewById(R.id.fx_message_list);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// Fires whenever the last row is on screen, e.g. first 10 plus 10 visible with
				// total 20; an empty list, total 0, never triggers it.
				if (total > 0 && first + visible >= total) {
					// Can be called repeatedly while the end stays visible during scrolling.
					presenter.loadMore();
				}
			}
		});
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.fx_common_pulltorefresh_layout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				presenter.refresh();
			}
		});
		loadingView = findViewById(R.id.fx_common_loading_layout);
		emptyText = (TextView) findViewById(R.id.fx_common_empty_text);
		replyInput = (EditText) findViewById(R.id.fx_input_edit);
		// Gets the same handler, so its results go through the same update path as the
		// presenter's.
		tipHelper = new MessageTipHelper(this, findViewById(R.id.fx_input_layout), handler);
		if (AppNavigator.isLoggedIn()) {
			// When logged in, message 0 goes to the handler; otherwise the login page opens and
			// onUserLogin sends the same message once login succeeds.
			handler.sendEmptyMessage(0);
		} else {
			AppNavigator.openLoginPage(this);
		}
	}

	@Override
	public void onUserLogin() {
		super.onUserLogin();
		// Skips the message if login is reported before onCreate has created the handler.
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onDestroy() {
		// The presenter's dialog is closed before the activity is torn down.
		presenter.closeDialog();
		super.onDestroy();
	}

	final void loadMessages() {
		presenter.refresh();
	}

	/**
	 * reset：发出留言后回到给留言板留言；否则转到回复所选的留言
	 */
	final void setInputVisible(boolean reset) {
		if (reset) {
			// Clearing the selection and restoring the hint turns the input back into a board
			// post.
			selectedMessage = null;
			replyInput.setHint(R.string.fx_message_hint);
		} else {
			// Replying keeps the selected message and only focuses the input.
			replyInput.requestFocus();
		}
	}

	static void stopLoading(MessageListActivity activity) {
		// Same effect as hideLoadingIndicator; both only hide the loading view.
		activity.loadingView.setVisibility(View.GONE);
	}

	static void hideLoadingIndicator(MessageListActivity activity) {
		activity.loadingView.setVisibility(View.GONE);
	}

	static void stopRefreshing(MessageListActivity activity) {
		activity.refreshLayout.setRefreshing(false);
	}

	static void showMessages(MessageListActivity activity, List<MessageInfo> list) {
		activity.adapter.setItems(list);
		// Always sets the empty text, but showEmpty reveals it only when the new list has no
		// items.
		showEmpty(activity, activity.getString(R.string.fx_message_empty));
	}

	static void appendMessages(MessageListActivity activity, List<MessageInfo> list) {
		activity.adapter.appendItems(list);
		// Appending is followed by an explicit refresh of the list view.
		activity.adapter.notifyDataSetChanged();
	}

	static void showError(MessageListActivity activity, String text) {
		// With no rows the error takes the empty text's place; otherwise it is shown as a toast
		// kept in the inherited toast field.
		if (activity.adapter.getCount() == 0) {
			showEmpty(activity, text);
		} else {
			activity.toast = ToastUtils.show(activity, text);
		}
	}

	static void addMessage(MessageListActivity activity, MessageInfo message) {
		activity.adapter.prependItem(0, message);
		activity.adapter.notifyDataSetChanged();
		// After a prepend the count is above 0, so the empty text is hidden and its text cleared.
		showEmpty(activity, null);
	}

	/**
	 * 删除成功：去掉index处的留言
	 */
	static void updateMessage(MessageListActivity activity, int index, MessageInfo message) {
		// The item at index is removed; the message argument is not read.
		activity.adapter.removeItem(index);
		activity.adapter.notifyDataSetChanged();
		// Shows the empty text again if that was the last message.
		showEmpty(activity, activity.getString(R.string.fx_message_empty));
	}

	static void onMessageClick(MessageListActivity activity, int position) {
		// The tapped row becomes the reply target before the reply action runs.
		activity.selectedMessage = activity.adapter.getItem(position);
		new ReplyActionListener(activity, position).onReply();
	}

	/**
	 * 自己的留言板或自己发的留言可以删除
	 */
	static void onMessageLongClick(MessageListActivity activity, int position) {
		activity.selectedMessage = activity.adapter.getItem(position);
		long self = UserSession.getUserId();
		// The board owner may delete any message and a sender their own: with self 7, board 7 or
		// sender 7 gives true.
		boolean isMine = activity.userId == self || activity.selectedMessage.fromUserId == self;
		MessageMenuDialog.show(activity, isMine, new ReplyActionListener(activity, position));
	}

	private static void showEmpty(MessageListActivity activity, String text) {
		activity.emptyText.setText(text);
		// Visibility follows the adapter count at call time, so callers update the adapter first.
		activity.emptyText.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
