/*
 * Requests live rooms for one group type, sent as the "type" parameter next to the paging fields.
 */
package com.zaltatro.fanxing.core.protocol.cate;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupLiveListProtocol extends CategoryProtocol {

    private int type;

    public GroupLiveListProtocol(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public String getPath() {
        return "/cdn/room/live_list_by_group";
    }

    @Override
    public void buildParams(JSONObject params) throws JSONException {
        params.put("type", type);
    }


    /**
     * Exposes the group type this instance was created with.
     */
    public int getType() {
        return type;
    }


}
