/*
 * Stops using a mount by giving MountActionProtocol the path to which callMountAction posts the
 * mountId.
 */
package com.zaltatro.fanxing.core.protocol.mount;

import android.content.Context;

/**
 * 停用 【我的坐骑】
 */

public final class StopUseMountProtocol extends MountActionProtocol {

    public StopUseMountProtocol(Context context) {
        super(context);
    }

    @Override
    protected final String getPath() {
        return "/gift/stopUseMount";
    }

}
