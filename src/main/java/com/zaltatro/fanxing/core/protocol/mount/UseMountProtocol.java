/*
 * Puts a mount into use by supplying the path to which callMountAction in MountActionProtocol
 * posts the mountId.
 */
package com.zaltatro.fanxing.core.protocol.mount;

import android.content.Context;

/**
 * 使用/佩戴 【我的坐骑】
 */

public final class UseMountProtocol extends MountActionProtocol {

    public UseMountProtocol(Context context) {
        super(context);
    }

    @Override
    protected final String getPath() {
        return "/gift/useMount";
    }

}
