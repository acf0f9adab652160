/*
 * Requests live rooms for one level category, sent as the "category" parameter next to the paging
 * fields.
 */
package com.zaltatro.fanxing.core.protocol.cate;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class LevelLiveListProtocol extends CategoryProtocol {

    private int category;

    public LevelLiveListProtocol(Context context, int category) {
        super(context);
        this.category = category;
    }

    @Override
    public String getPath() {
        return "/cdn/room/liveListByLevel";
    }

    @Override
    public void buildParams(JSONObject params) throws JSONException {
        // Added before page and pageSize by CategoryProtocol.request.
        params.put("category", category);
    }


}
