/*
 * A MountActionProtocol whose only change is its request path, "/gift/renewMount".
 */
package com.zaltatro.fanxing.core.protocol.mount;

import android.content.Context;

/**
 * 续费【我的坐骑】
 */

public final class RenewMountProtocol extends MountActionProtocol {

    public RenewMountProtocol(Context context) {
        super(context);
    }

    @Override
    protected final String getPath() {
        // All request building is inherited. Only this path differs.
        return "/gift/renewMount";
    }

}
