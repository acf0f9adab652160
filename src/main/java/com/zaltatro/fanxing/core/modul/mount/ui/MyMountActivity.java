/*
 * Lists the user's mounts and turns each list action into a mount protocol call. The adapter
 * reports renew and operate through MountActionListener. Each call gets a fresh
 * MountActionCallback, which reloads the whole list on success and shows a toast on failure. Load
 * failures write their message into the empty view, and the ListView shows that view only when it
 * has no rows.
 */
package com.zaltatro.fanxing.core.modul.mount.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.mount.adapter.MountActionListener;
import com.zaltatro.fanxing.core.modul.mount.adapter.MountListAdapter;
import com.zaltatro.fanxing.core.modul.mount.entity.MountInfo;
import com.zaltatro.fanxing.core.protocol.ListProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.mount.DeleteMountProtocol;
import com.zaltatro.fanxing.core.protocol.mount.MyMountProtocol;
import com.zaltatro.fanxing.core.protocol.mount.RenewMountProtocol;
import com.zaltatro.fanxing.core.protocol.mount.StopUseMountProtocol;
import com.zaltatro.fanxing.core.protocol.mount.UseMountProtocol;

import java.util.List;

/**
 * 我的坐骑：列表（剩余天数，使用中、新、过期的标记），使用、取消使用、删除过期的、续费；每次操作后重新取列表
 */
public class MyMountActivity extends BaseUIActivity implements MountActionListener {

	MountListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setTitle(R.string.fx_mount_title);
		setContentView(R.layout.fx_mount_activity);
		ListView listView = (ListView) findViewById(R.id.fx_mount_list);
		// The same empty view is later reused to show load error messages.
		listView.setEmptyView(findViewById(R.id.fx_common_empty_text));
		adapter = new MountListAdapter(this);
		adapter.setActionListener(this);
		listView.setAdapter(adapter);
		loadMounts();
	}

	void loadMounts() {
		// Each call starts a new request, and a successful reply replaces all of the adapter's
		// items.
		new MyMountProtocol(this).getMyMounts(new ListProtocol<MountInfo>() {
			@Override
			public void deliverList(List<MountInfo> list) {
				adapter.setItems(list);
			}

			@Override
			public void onFailure(Integer code, String message) {
				((TextView) findViewById(R.id.fx_common_empty_text)).setText(message);
			}

			@Override
			public void onNoNetwork() {
				// A missing network reuses onFailure with a null code, so the network tip text
				// ends up in the empty view.
				onFailure(null, getString(R.string.fx_network_error_tips));
			}
		});
	}

	@Override
	public void onRenew(MountInfo mountInfo) {
		new RenewMountProtocol(this).callMountAction(mountInfo.mountId, new MountActionCallback());
	}

	/**
	 * 过期的删除，使用中的取消使用，其他的使用
	 */
	@Override
	public void onOperate(MountInfo mountInfo) {
		// Remaining time is expireTime, or validTime when expireTime is 0, so the mount counts as
		// expired and is deleted only when both are 0. For example, expireTime 0 with validTime
		// 3600 is still valid and falls through to the checks below.
		if ((mountInfo.expireTime == 0 ? mountInfo.validTime : mountInfo.expireTime) == 0) {
			new DeleteMountProtocol(this).callMountAction(mountInfo.mountId, new MountActionCallback());
		} else if (mountInfo.usingMount == 1) {
			new StopUseMountProtocol(this).callMountAction(mountInfo.mountId, new MountActionCallback());
		} else {
			new UseMountProtocol(this).callMountAction(mountInfo.mountId, new MountActionCallback());
		}
	}

	private final class MountActionCallback extends ResponseCallback {
		@Override
		public void onSuccess(String response) {
			// The whole list is fetched again, so the flags and remaining times come fresh from
			// the server after each action.
			loadMounts();
		}

		@Override
		public void onFailure(Integer code, String message) {
			// Falls back to a generic failure string when the reply carries no message.
			ToastUtils.show(MyMountActivity.this, message == null ? getString(R.string.fx_mount_action_fail) : message);
		}

		@Override
		public void onNoNetwork() {
			ToastUtils.show(MyMountActivity.this, R.string.fx_network_error_tips);
		}
	}
}
