/*
 * Deletes a mount by supplying the path to which MountActionProtocol.callMountAction posts the
 * mountId.
 */
package com.zaltatro.fanxing.core.protocol.mount;

import android.content.Context;

/**
 * 删除【我的坐骑】
 */

public final class DeleteMountProtocol extends MountActionProtocol {

    public DeleteMountProtocol(Context context) {
        super(context);
    }

    @Override
    protected final String getPath() {
        return "/gift/deleteMount";
    }

}
