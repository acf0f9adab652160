/*
 * Requests live rooms filtered by position id and area code, on top of the paging parameters that
 * CategoryProtocol adds.
 */
package com.zaltatro.fanxing.core.protocol.cate;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AreaLiveListProtocol extends CategoryProtocol {

    private int positionId;

    private int areaCode;

    public AreaLiveListProtocol(Context context, int positionId, int areaCode) {
        super(context);
        this.positionId = positionId;
        this.areaCode = areaCode;
    }

    @Override
    public String getPath() {
        return "/cdn/room/liveListByArea";
    }

    @Override
    public void buildParams(JSONObject params) throws JSONException {
        // Both keys go into the same body that later receives page and pageSize.
        params.put("positionId", positionId);
        params.put("areaCode", areaCode);
    }

}
