/*
 * Runs the shared lifecycle of a live-room screen: it sets up the window, listens for call state,
 * and drives optional lifecycle tasks. It opens and closes the room socket, turns socket commands
 * and warnings into toasts or blocking dialogs, and walks the enter-room request through network,
 * login and duplicate checks. An entry starts at enterRoom, which may detour through login, then
 * goes to requestEnterRoom and a RoomInfoLoader whose RoomInfoCallback reports back. Every fatal
 * path ends in showErrorDialog, which shows at most one error dialog at a time.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BasePresenter;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.base.LifecycleTaskManager;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.event.ChatEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.TimerExitEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomCallback;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.RoomInfoLoader;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.SocketInfoProvider;
import com.zaltatro.fanxing.core.socket.SocketClient;
import com.zaltatro.fanxing.core.socket.SocketErrorMessages;
import com.zaltatro.fanxing.core.socket.SocketManager;
import com.zaltatro.fanxing.core.socket.entity.ChatMessageEntity;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomEntity;
import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import java.lang.ref.WeakReference;
import java.util.Collection;

import org.json.JSONObject;

/**
 * Subclasses supply their views, listeners and content view; the socket, dialogs and entry guard
 * kept here are shared by all of them.
 */
public abstract class BaseLiveRoomActivity
	extends BaseUIActivity implements LiveRoomCallback {

	/** 访问窗口所需要的socket连接 */
	protected SocketManager socketClient;

	/** 组件生命周期任务管理器 */
	private LifecycleTaskManager lifecycleTasks;
	
	/** 系统电话管理器 */
	protected TelephonyManager telephonyManager = null;
	
	/** 上次退出时间 **/
    private long lastBackPressTime = 0;
    
    
    /**
     * Holds the dialog returned by showLoading, so a second call while it is showing opens nothing
     * new.
     */
    private Dialog timerExitDialog = null;

    /** 错误弹出框 */
    private Dialog errorDialog = null;
    
    /** 当前加载房间信息的房间ID，阻止重复的请求 */
    Integer currentEnterRequest = null;

	/**
	 * 初始化视图
	 */
	public abstract void initViews();

	/**
	 * 初始化事件
	 */
	public abstract void initListeners();
	
	/**
	 * 得到内容框布局对象
	 * @return
	 */
	public abstract View getContentView();
	
	/**
	 * 得到实际内容的高度，至少为内容宽度的0.8倍
	 * @return
	 */
	public final int getContentHeight(){
		// The height is never below 0.8 of the width, e.g. width 1000 and measured height 600
		// gives max(600, 800) = 800.
		return Math.max(getContentView().getHeight(), (int)(getContentView().getWidth() * 0.8f));
	}
	
	/**
	 * 获取生命周期任务管理器
	 * @return
	 */
	public final LifecycleTaskManager getLifecycleTasks(){
		// Created lazily, so onPause, onResume, onDestroy and resumeTasks forward only after a
		// subclass has asked for the manager once.
		if(lifecycleTasks == null){
			lifecycleTasks = new LifecycleTaskManager();
		}
		return lifecycleTasks;
	}

	/**
	 * 子类可重写的钩子，默认不做任何事
	 */
	protected void onExtraSetup() {
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//MX3机型隐藏导航栏
		if("mx3".equals(Build.DEVICE)
			&& Build.VERSION.SDK_INT >= 19){
			this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		super.onCreate(savedInstanceState);
		// The extra defaults to true, so a caller must pass false to open the room with no
		// transition.
		boolean enterAnimal = getIntent().getBooleanExtra("enter_animal_key", true);//进入房间是否需要切换动画
		if(!enterAnimal){
			overridePendingTransition(0, 0);//关闭切换动画
		}
		
		//设置控制打开该Acitivity所在的Window不会锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The listener is registered on this service in onStart and unregistered in onDestroy.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(telephonyManager != null){
			// LISTEN_NONE drops the registration made in onStart, and clearing the field makes a
			// later onStart skip registering.
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			telephonyManager = null;
		}
		
		if(lifecycleTasks != null){
			lifecycleTasks.destroy();
		}
	}
	
	@Override
	protected boolean onCustomKeyDown(int keyCode, KeyEvent event) {
	   boolean handle = false;
	   if (keyCode == KeyEvent.KEYCODE_BACK) {
		   handle = true;
		   // The first press only shows the tip and records the time. A press 2000 ms later exits
		   // through onBackPressed, but one 3500 ms later shows the tip again and restarts the
		   // window.
		   if (System.currentTimeMillis() - lastBackPressTime > 3000) {
	            toast = Toast.makeText(this, R.string.fx_liveroom_double_back_click_tips, 3000);
	            toast.show();
	            lastBackPressTime = System.currentTimeMillis();
	        } else {
	            onBackPressed();
	        }
	    }
	   return handle;
	}
	
	public void onEventMainThread(TimerExitEvent event) {
		// The handler gets the dialog through a weak reference set after the dialog is built, so
		// it does not keep a closed dialog alive.
		final CountdownHandler dialogHandler = new CountdownHandler(this);
		
		Dialog exitDialog = DialogUtils.showConfirmDialog(this, 
				getString(R.string.fx_liveroom_timer_exit_message), 
				getString(R.string.fx_liveroom_timer_exit_confim),
				getString(R.string.fx_liveroom_timer_exit_cancel),
				new CountdownDialogListener(this, dialogHandler));
		dialogHandler.dialogRef = new WeakReference<Dialog>(exitDialog);
		
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = 10;
		// The first message has what 1 and arg1 10 and arrives after one second; CountdownHandler
		// receives it.
		dialogHandler.sendMessageDelayed(msg, 1000);
	}

	@Override
	public void showMessageDialog(String message) {
		// Any message routed here is treated as a room closure: the socket is dropped and the
		// blocking dialog is shown.
		onRoomClosed(message);
	}
	
	public void onEventMainThread(SocketMessage message) {
		// Once the activity is finishing, socket messages are dropped so no dialog or toast
		// appears.
		if (message == null || isFinishing()){
			return;
		}
		switch (message.cmd) {
		case 901:// 响应命令
			// Only failed responses produce feedback; see handleCmdResponse.
			handleCmdResponse(message.content);
			break;
		case 804:
			showErrorDialog(getString(R.string.fx_liveroom_room_ban_tips));
			break;
		case 1001: {// 警告
			String content = message.content;
			try {
				// The payload carries an inner "content" object. If it is missing or the JSON is
				// malformed, the exception is swallowed and nothing is shown.
				JSONObject jsonObject = new JSONObject(content);
				JSONObject contentObj = jsonObject.optJSONObject("content");
				int actionId = contentObj.optInt("actionId");
				String warningMessage = contentObj.optString("reason");
				if (actionId == 1) {
					if (!TextUtils.isEmpty(warningMessage)) {
						// A reason that already starts with the warning word is shown as is;
						// otherwise the prefix is added.
						if(!warningMessage.startsWith("警告"))
							warningMessage = "警告:" + warningMessage;//警告+服务器返回的消息
						toast = ToastUtils.showWarningToast(currentActivity, warningMessage);
					}
				} else if (actionId == 2) {
					// actionId 2 closes the room with the server's reason, or with the account-ban
					// tip when the reason is empty.
					onRoomClosed(warningMessage);
				}
			} catch (Exception e) {
			}
			break;
		}
		//被管理员踢出房间
		case 801: {
			String body = message.content;
			try {
				// Compared as strings, so the payload's userid must match the session user id
				// exactly for this client to show the kicked-out dialog.
				String userId = String.valueOf(UserSession.getUserId());
				JSONObject json = new JSONObject(body);
				JSONObject contentObj = json.optJSONObject("content");
				String userid = contentObj.optString("userid");
				if(!TextUtils.isEmpty(userid)
						&& userid.equals(userId)){
					showErrorDialog(getString(R.string.fx_liveroom_kicked_out_tips));
				}
			} catch (Exception e) {
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 处理命令响应，失败时按错误码提示或关闭房间
	 */
	private void handleCmdResponse(String body) {
		try {
			JSONObject jsonObject = new JSONObject(body);
			int status = jsonObject.optInt("status");
			int errorNo = jsonObject.optInt("errorno");
			// A status of 1 means success and nothing is shown. A missing status reads as 0
			// through optInt and counts as a failure.
			if (status != 1) {
				String errorMessage = SocketErrorMessages.getMessage(String.valueOf(errorNo));
				// Failures are routed three ways. A code outside the six listed only toasts its
				// message. A code matching "608", "609", "610" or "615" disconnects and shows the
				// blocking dialog. A code matching "613" or "614" goes through onRoomClosed, which
				// also clears the user session.
				if (errorNo != NumberUtils.parseInt("609")
						&& errorNo != NumberUtils.parseInt("610")
						&& errorNo != NumberUtils.parseInt("608")
						&& errorNo != NumberUtils.parseInt("613")
						&& errorNo != NumberUtils.parseInt("614")
						&& errorNo != NumberUtils.parseInt("615")) {
					if (!TextUtils.isEmpty(errorMessage)) {
						// Cancelling the previous toast keeps only the latest error on screen.
						if (toast != null) {
							toast.cancel();
						}
						toast = ToastUtils.showToast(this, errorMessage);
					}
				} else if (errorNo != NumberUtils.parseInt("613")
						&& errorNo != NumberUtils.parseInt("614")) {
					disconnectSocket();
					showErrorDialog(errorMessage);
				} else {
					onRoomClosed(errorMessage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showErrorDialog(String msg){
		// While an error dialog is showing, later errors are ignored, so only the first fatal
		// message is seen.
		if(errorDialog != null
				&& errorDialog.isShowing()){
			return;
		}
		// Every error dialog closes through ExitDialogListener.
		errorDialog = DialogUtils.showAlertDialog(this, null, msg, getString(R.string.fx_common_ok), false, new ExitDialogListener(this));
	}

	/**
	 * 房间人数已满时，未登录提示登录，非VIP提示开通VIP，否则显示错误信息
	 */
	void showEnterFullTips(String msg) {
		// The first matching branch wins: a login prompt if logged out, a VIP prompt if logged in
		// without VIP, and the plain error dialog otherwise.
		if (!UserSession.isLogin()) {
			DialogUtils.showConfirmDialog(this, null,
					getString(R.string.fx_liveroom_enter_full_tips_login),
					getString(R.string.fx_common_login_ok),
					getString(R.string.fx_common_cancel), false, new LoginTipsDialogListener(this));
		} else if (!UserSession.isVip()) {
			DialogUtils.showConfirmDialog(this, null,
					getString(R.string.fx_liveroom_enter_full_tips_vip),
					getString(R.string.fx_common_emoticon_vip_ok),
					getString(R.string.fx_common_cancel), false, new VipTipsDialogListener(this));
		} else {
			showErrorDialog(msg);
		}
	}

	/**
	 * Created together with the activity, so it already exists when onStart registers it.
	 */
	private PhoneStateListener phoneStateListener = new CallStateListener(this);

	protected void onPause() {
		super.onPause();
		
		if(lifecycleTasks != null){
			lifecycleTasks.pause();
		}
	}

	protected void onResume() {
		super.onResume();
		
		if(lifecycleTasks != null){
			lifecycleTasks.resume();
		}
	}

	protected void onStart() {
		super.onStart();
		if(telephonyManager != null){
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
	
	/**
	 * Dismisses the dialog of every registered task that is a BaseGiftDialog; other tasks are left
	 * alone.
	 */
	protected final void resumeTasks(){
		if(lifecycleTasks != null){
			Collection<BasePresenter> taskList = lifecycleTasks.getTasks();
			for(BasePresenter task : taskList){
				if(task instanceof BaseGiftDialog){
					((BaseGiftDialog)task).dismissDialog();
				}
			}
		}
	}
	
	protected final void connectSocket() {
		// A socket is created only when enter info is available; with none, socketClient stays
		// null and the send methods do nothing.
		EnterRoomEntity followEnterInfo = SocketInfoProvider.getEnterInfo();
		if (followEnterInfo != null) {
			socketClient = new  SocketManager(getApplicationContext(),followEnterInfo);
			SocketClient.start();
		}
	}

	protected final void disconnectSocket() {
		if (socketClient != null) {
			// Nulling after stop makes repeated calls harmless and makes the send methods skip
			// until the next connectSocket.
			socketClient.stop();
			socketClient = null;
		}
	}
	
	protected final void sendSocketMessage(ChatEvent event){
		// Public chat copies only content, type and extra; nothing is sent without a connected
		// socketClient.
		if(event != null && socketClient != null){
			ChatMessageEntity entity = new ChatMessageEntity();
			entity.chatMsg = event.content;
			entity.type = event.type;
			entity.extra = event.extra;
			SocketClient.sendPublicChatMessage(entity);
		}
	}
	
	protected final void sendSocketMessageExt(ChatEvent event){
		// Same as sendSocketMessage but also copies the receiver name, logo and id, and sends
		// through sendChatMessage.
		if(event != null && socketClient != null){
			ChatMessageEntity entity = new ChatMessageEntity();
			entity.chatMsg = event.content;
			entity.type = event.type;
			entity.receiverName = event.receiverName;
			entity.receiverLogo = event.receiverLogo;
			entity.receiverId = event.receiverId;
			entity.extra = event.extra;
			SocketClient.sendChatMessage(entity);
		}
	}

	/**
	 * 获取房间信息错误处理
	 */
	protected final void showEnterError(String msg) {
		// An empty or null message falls back to the generic enter-request failure text.
		if(TextUtils.isEmpty(msg)){
			msg = getString(R.string.fx_liveroom_enter_request_fail);
		}
		showErrorDialog(msg);
	}
	
	@Override
	public final void showLoading() {
		// Skips only while the previous loading dialog is still showing; a dismissed one is
		// replaced.
		if(timerExitDialog != null
				&& timerExitDialog.isShowing()){
			return;
		}
		
	    timerExitDialog = DialogUtils.showLoadingDialog(this);
	}
	
	/**
	 * 断开连接并显示关闭房间的提示
	 * @param errorMessage
	 */
	protected void onRoomClosed(String errorMessage) {
		// The socket is dropped and the user session cleared even when an error dialog is already
		// up; only the new dialog is skipped then.
		disconnectSocket();
		AppNavigator.clearUserSession(this);
		if (errorDialog == null || !errorDialog.isShowing()) {
			String tipsStr = getString(R.string.fx_liveroom_account_ban_tips);
			if (!TextUtils.isEmpty(errorMessage)) {
				// Removes each run of four tabs, then every space, e.g. "Room  closed" becomes
				// "Roomclosed".
				tipsStr = errorMessage.replaceAll("\t\t\t\t", "").replaceAll(" ", "");
			}
			showErrorDialog(tipsStr);
		}
	}
	
	int requestRetryCount = 0;
	
	private boolean checkNetwork(boolean showMsg){
		ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connect.getActiveNetworkInfo();
		// Available means an active network that reports isAvailable; with no active network the
		// result is false.
		boolean isNetworkAvaiable = networkInfo != null && networkInfo.isAvailable();
		if(isNetworkAvaiable){
			int networkType = networkInfo.getType();
			// Any mobile subtype triggers the traffic tip, but only when the caller asks;
			// enterRoom passes true and requestEnterRoom passes false, so the tip appears once per
			// entry.
			if((networkType == ConnectivityManager.TYPE_MOBILE
					|| networkType == ConnectivityManager.TYPE_MOBILE_DUN
					|| networkType == ConnectivityManager.TYPE_MOBILE_HIPRI
					|| networkType == ConnectivityManager.TYPE_MOBILE_MMS
					|| networkType == ConnectivityManager.TYPE_MOBILE_SUPL)
					&& showMsg){
				ToastUtils.showToast(this, R.string.fx_liveroom_mobile_network_tips);
			}
		}else{
			// Hides the loading view even if it was never shown, so a failed check never leaves a
			// spinner up.
			getLoadingHelper().hide();
		}
		return isNetworkAvaiable;
	}
	
	protected final void enterRoom(final int roomId) {
		// Integer and int compare by value here, so a second call for the room already being
		// loaded returns at once.
		if(currentEnterRequest != null
				&& currentEnterRequest == roomId){
			return;
		}
		
		if(!checkNetwork(true)){
			return;
		}
		
		getLoadingHelper().show();
		// The room is requested directly when the user is logged in or no cached user exists.
		// Otherwise login is ensured first and EnterRoomLoginCallback carries roomId forward.
		if (UserSession.isLogin()
				|| !AppNavigator.hasCachedUser(this)) {
			requestEnterRoom(roomId);
		}else{
			AppNavigator.ensureLoggedIn(currentActivity, new EnterRoomLoginCallback(this, roomId));
		}
	}
	
	protected final void requestEnterRoom(final int roomId){
		if(currentEnterRequest != null
				&& currentEnterRequest == roomId){
			return;
		}

		if(!checkNetwork(false)){
			return;
		}
		
		// The id is recorded before the request starts, so concurrent calls for the same room are
		// blocked while it is in flight.
		currentEnterRequest = roomId;
		RoomInfoLoader infoLoader = new RoomInfoLoader(this, new RoomInfoCallback(this, roomId));
		infoLoader.fetchGuest(roomId);
	}
}
