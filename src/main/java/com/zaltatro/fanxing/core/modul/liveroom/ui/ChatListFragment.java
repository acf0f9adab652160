/*
 * Shows a live room's chat feed in a ListView, in a public or a private mode chosen by the
 * chat_type argument. Socket messages arrive in onEventBackgroundThread, where they are filtered
 * by mode and secret flag and parsed with Gson into entity objects. They are then posted through a
 * main-looper Handler to addMessage, which appends them to a capped list and refreshes the
 * adapter. The autoScroll flag and resumeScrollTask are shared with the scroll and touch
 * listeners, so dragging the list pauses scrolling to the bottom. Room state events clear the feed
 * when the room closes or its state changes.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.liveroom.adapter.ChatListAdapter;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomStateEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.RoomExtraInfo;
import com.zaltatro.fanxing.core.socket.entity.ChatMsg;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.core.socket.entity.GiftSendMsg;
import com.zaltatro.fanxing.core.socket.entity.SocketEntity;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;
import com.zaltatro.fanxing.core.socket.entity.StarSendMsg;
import com.zaltatro.fanxing.core.socket.entity.SystemMsg;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatListFragment extends LiveRoomFragment{
	
	protected ListView listView;
	protected Gson gson = new Gson();
	protected ChatListAdapter chatAdapter;
	/**
	 * addMessage keeps this backing list at no more than 300 entries.
	 */
	protected LinkedList<Object> messages =new LinkedList<Object>();
	/**
	 * True when the chat_type argument is 1. A private fragment shows only secret messages and a
	 * public one shows only the others.
	 */
	private boolean privateMode=false;
	
	/**
	 * ChatScrollListener clears this when the user drags the list, and AutoScrollResumeTask sets
	 * it again; scrollToBottom does nothing while it is false.
	 */
	boolean autoScroll = true;
	/**
	 * Bound to the main looper, so posted tasks touch the adapter and the views on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	/**
	 * Room state seen at the last RoomStateEvent. It is null until the first event and again after
	 * the room closes, so the next state is recorded without clearing.
	 */
	private Integer lastRoomState = null;

	/**
	 * A single shared instance, so ChatScrollListener can cancel exactly the resume that
	 * ChatTouchListener scheduled.
	 */
	Runnable resumeScrollTask = new AutoScrollResumeTask(this);
	
	/**
	 * If json is not valid JSON the result is null. If it parses but lacks a content object, the
	 * outer object is returned, because obj keeps its first value when getJSONObject throws.
	 */
	private static JSONObject parseContent(String json) {
		JSONObject obj = null;
		try {
			obj = new JSONObject(json);
			obj = obj.getJSONObject("content");
		} catch (JSONException e) {}
		return obj;
	}

	/**
	 * Parsers can return null, and null results are dropped here, so callers can pass parser
	 * output straight through.
	 */
	private void handleEntity(SocketEntity e) {
		if(e == null)
			return;
		postToMainThread(e);
	}

	/**
	 * Only cmd 501 can be secret, and only when content.issecrect equals 1. Malformed JSON, or a
	 * missing content object that makes optInt throw, lands in the catch and counts as not secret.
	 */
	private static boolean isSecretMessage(int type, String json) {
		if (type == 501) {
			try {
				JSONObject obj = new JSONObject(json);
				JSONObject content = obj.optJSONObject("content");
				return content.optInt("issecrect") == 1;
			} catch (Exception ignored) {
			}
		}
		return false;
	}

	/**
	 * Each message becomes its own AppendMessageTask, and the handler runs posted tasks in order,
	 * so messages are appended in the order they were posted.
	 */
	private synchronized void postToMainThread(Object msg) {
		handler.post(new AppendMessageTask(this, msg) );
	}

	/**
	 * chat_type 0 leaves privateMode false in onCreate.
	 */
	public static Bundle createPublicChatArgs(){
		Bundle args = new Bundle();
		args.putInt("chat_type", 0);
		return args;
	}
	
	/**
	 * chat_type 1 makes onCreate set privateMode.
	 */
	public static Bundle createPrivateChatArgs(){
		Bundle args = new Bundle();
		args.putInt("chat_type", 1);
		return args;
	}
	/**
	 * 平滑转寸listview到最底部 
	 */
	final void scrollToBottom() {
		// Skipped after onDestroyView nulls listView, so late messages still update the adapter
		// without touching a destroyed view.
		if (autoScroll && null!=listView) {
			listView.smoothScrollToPosition(listView.getAdapter().getCount() - 1);
		}
	}
	
	/**
	 * 清空数据并刷新adapter
	 */
	private void clearMessages() {
		// Skipped when the adapter was never created or the list is already empty.
		if(chatAdapter!=null && messages.size()>0){
			messages.clear();
			chatAdapter.setItems(messages);
			chatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加数据并刷新adapter且平滑转寸到listview到最底部 
	 */
	protected final void addMessage(Object msg){
		// Entries are dropped from the front until there is room. With 300 entries one is removed,
		// leaving 299, and the new message brings the count back to 300.
		while (messages.size() >= 300) {//超过消息上限,丢弃老的消息
			messages.removeFirst();
		}
		messages.addLast(msg);
		chatAdapter.setItems(messages);
		chatAdapter.notifyDataSetChanged();
		scrollToBottom();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args =getArguments();
		if(args!=null){
			// If there are no arguments, or no chat_type in them, the fragment stays in public
			// mode.
			privateMode = args.getInt("chat_type",0)==1;
		}
		// The adapter is created once and kept through onDestroyView, and onViewCreated reattaches
		// it, so the feed survives a rebuilt view.
		if(chatAdapter==null){
			chatAdapter = new ChatListAdapter(getLiveRoomHost());
			chatAdapter.setCallback(new UserInfoChangeListener(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fx_liveroom_chat_listview_layout, container,false);
	}

   
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		listView =null;
		
		
	}
	
	/**
	 * 处理socket返回的消息
	 */
	public void onEventBackgroundThread(SocketMessage e) {
		// Events are ignored until isCreated is set.
		if (e == null||!isCreated)
			return;
		// Each message goes to exactly one mode: secret ones are handled only in private mode, and
		// all others only in public mode.
		if (isSecretMessage(e.cmd, e.content)) {
			if(!this.privateMode)
				return; //公开模式不处理私密消息
			int msgType = e.cmd;
			String json = e.content;
			if (!TextUtils.isEmpty(json)) {
				switch (msgType) {
					case 501:
						JSONObject obj = parseContent(json);
						// When actionId is 1, the chatmsg text is parsed into a SystemMsg of type
						// 99. Any other secret message is parsed as a ChatMsg.
						if(obj !=null && obj.optInt("actionId")==1) {
							//服务器返回的系统消息
							handleEntity( SystemMsg.parse(99, obj.optString("chatmsg")));
						} else {
							//其它普通消息
							ChatMsg msg = gson.fromJson(json, ChatMsg.class);
							// issecrect is checked again on the parsed object. The sender name is
							// replaced when the current user sent the message; otherwise the
							// receiver name is replaced when the current user received it. A
							// ChatMsg without secret content is discarded.
							if(msg!=null && msg.content!=null && msg.content.issecrect==1) {
								long userId = UserSession.getUserId();
								long sendId = msg.content.senderid;
								long recvId = msg.content.receiverid;
								if( sendId == userId) {
									msg.content.sendername = "我";
								} else if(recvId == userId) {
									msg.content.receivername = "你";
								}
							}else
								msg=null;
							if(msg!=null)
								handleEntity(msg);
						}
				}
			}
		}else{
			if(privateMode)
				return; //公开消息不在这里处理. 私密模式不处理
			int msgType = e.cmd;
			String json = e.content;
			if (!TextUtils.isEmpty(json)) {
				// cmd 501, 601, 401 and 201 map to ChatMsg, GiftSendMsg, StarSendMsg and
				// EnterRoomMsg and return. Any other cmd falls through to SystemMsg.parse.
				switch (msgType) {
					case 501:
						ChatMsg chatMsg = gson.fromJson(json, ChatMsg.class);
						chatMsg.extObject = RoomExtraInfo.parse(chatMsg.ext);//解析扩展信息
						handleEntity(chatMsg);
						return;
					case 601:
						handleEntity(gson.fromJson(json, GiftSendMsg.class));
						return;
					case 401:
						handleEntity(gson.fromJson(json, StarSendMsg.class));
						return;
					case 201:
						handleEntity(gson.fromJson(json, EnterRoomMsg.class));
						return;
				}
				// SystemMsg.parse receives the raw cmd. A result that is null or has empty content
				// is not shown.
				SystemMsg sysMsg= SystemMsg.parse(msgType, json);
				if(sysMsg!=null && !TextUtils.isEmpty(sysMsg.content))
					handleEntity(sysMsg);
			}
		}
	}
	
	/**
	 * 处理房间状态改变
	 */
	public void onEventMainThread(RoomStateEvent event) {
		// A detached fragment ignores room state changes.
		if(isDetached()) {
			return;
		}
		
		if(LiveRoomHelper.isRoomClosed()) {
			lastRoomState= null;
			clearMessages();
		}else{
			// The feed is cleared only on a change from a known earlier state. For example, states
			// 1 then 1 keep the feed, while 1 then 2 clear it.
			if(lastRoomState!=null && lastRoomState!= LiveRoomHelper.getRoomState()) {
				clearMessages();
			}
			lastRoomState = LiveRoomHelper.getRoomState();
		}
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The layout must contain R.id.list_view. The adapter from onCreate is attached here,
		// together with the listeners that drive autoScroll.
		listView = (ListView) view.findViewById(R.id.list_view);
		listView.setAdapter(chatAdapter);
		listView.setOnScrollListener(new ChatScrollListener(this));
		listView.setOnTouchListener(new ChatTouchListener(this));
	}

}
