/*
 * Adds a launcher shortcut for the current room. It broadcasts the install-shortcut action with a
 * LiveRoomActivity intent, the performer's nickname as the label and a default user icon.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.modul.liveroom.ui.LiveRoomActivity;

/**
 * 把当前直播间发送到桌面：桌面快捷方式打开这个房间
 */
public final class DesktopShortcutHelper {

	public static void createShortcut(Context context) {
		// Checked first because the label is read from mmInfo.nickName; with no room or no
		// performer data, nothing is broadcast.
		if (LiveRoomHelper.isRoomInfoEmpty()) {
			return;
		}
		Intent room = LiveRoomActivity.createIntent(context, String.valueOf(LiveRoomHelper.getRoomId()));
		room.setAction(Intent.ACTION_MAIN);
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, LiveRoomHelper.getRoomInfo().mmInfo.nickName);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.fx_icon_user_default_62));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, room);
		// Asks the launcher not to add a second icon for the same intent.
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
	}
}
