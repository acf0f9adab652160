/*
 * Shared base for the mount use, stop and delete calls: callMountAction builds a body holding only
 * mountId and posts it to the path the subclass returns from getPath.
 */
package com.zaltatro.fanxing.core.protocol.mount;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONObject;

/**
 * 我的坐骑
 * 使用、停用、删除
 */

public abstract class MountActionProtocol extends BaseProtocol {

    public MountActionProtocol(Context context) {
        super(context);
    }

    public final void callMountAction(int mountId, ResponseCallback callback) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("mountId", mountId);
        } catch (Exception e) {
        }
        super.post(this.getPath(), mJsonObject, callback);
    }

    /**
     * Read once per callMountAction call; each subclass shown here returns a constant path.
     */
    protected abstract String getPath();
}
