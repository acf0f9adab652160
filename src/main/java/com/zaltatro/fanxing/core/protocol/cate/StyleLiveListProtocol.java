/*
 * Requests live rooms for one style, sent as the "style" parameter next to the page and pageSize
 * fields.
 */
package com.zaltatro.fanxing.core.protocol.cate;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class StyleLiveListProtocol extends CategoryProtocol {

    private int style;

    public StyleLiveListProtocol(Context context, int style) {
        super(context);
        this.style = style;
    }

    @Override
    public String getPath() {
        return "/cdn/room/liveListByStyle";
    }

    @Override
    public void buildParams(JSONObject params) throws JSONException {
        params.put("style", style);
    }
}
