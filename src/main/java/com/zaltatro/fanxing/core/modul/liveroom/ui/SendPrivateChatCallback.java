/*
 * Handles the server's reply to a private chat send from LiveRoomActivity. On success it builds
 * the chat JSON from the stored chat type, target and message, plus the session user's id and VIP
 * value. It wraps that JSON in a SocketMessage with cmd 501 and posts it on the default EventBus.
 * Failure and no network show a fixed failure toast. Neither outcome does anything once the
 * activity is finishing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.ChatTargetEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.ChatJsonBuilder;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class SendPrivateChatCallback extends ResponseCallback{
	final LiveRoomActivity activity;
	final int chatType;
	final ChatTargetEntity target;
	final String message;
	 SendPrivateChatCallback(LiveRoomActivity activity,int chatType,ChatTargetEntity target,String message){
		this.activity = activity;
		this.chatType = chatType;
		this.target = target;
		this.message = message;
    }
	@Override
	public void onNoNetwork() {
		onFailure((Integer)null, null);
	}
	
	@Override
	public void onFailure(Integer code, String errorMessage) {
		if(!activity.isFinishing())
			ToastUtils.show(activity, R.string.fx_liveroom_privatechat_send_fail);
	}
	
	@Override
	public void onSuccess(String response) {
		
		if(!activity.isFinishing()){
			String userId = String.valueOf(UserSession.getUserId());
			JSONObject jsonObject = ChatJsonBuilder.buildChatJson(chatType, target.userId , target.userName, message, userId, UserSession.getUserInfo().getVip());
			// A null result from ChatJsonBuilder means nothing is posted and no error is shown.
			if(jsonObject != null){
				SocketMessage socketMessage = new SocketMessage();
				socketMessage.cmd = 501;
				socketMessage.content = jsonObject.toString();
				EventBus.getDefault().post(socketMessage);
			}
		
		}
	
		
	}
}
