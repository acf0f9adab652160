/*
 * Lists the user's mounts with a post to /gift/myMount that passes null as the body, and delivers
 * MountInfo items through a list callback.
 */
package com.zaltatro.fanxing.core.protocol.mount;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.mount.entity.MountInfo;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

/**
 * 我的坐骑 列表
 */

public final class MyMountProtocol extends BaseProtocol {

    public MyMountProtocol(Context context) {
        super(context);
    }

    public final void getMyMounts(ListProtocol<MountInfo> callback) {
        super.post("/gift/myMount", null, callback);
    }

}
