/*
 * Base for paged live-list requests: request gathers parameters from the subclass, adds page and
 * pageSize, and posts the body to the subclass's path. Subclasses supply only getPath and
 * buildParams.
 */
package com.zaltatro.fanxing.core.protocol.cate;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.PageListener;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CategoryProtocol extends BaseProtocol implements
        PageListener {

    public CategoryProtocol(Context context) {
        super(context, true, false);
    }

    @Override
    public final void request(boolean isFirstPage, int page, int pageSize,
            ResponseCallback response) {
        JSONObject params = new JSONObject();
        try {
            buildParams(params);
            // Skipped if buildParams throws, and the request is still sent without paging.
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {

        }
        // The first page passes false and later pages pass true, the same flag BannerProtocol
        // passes as !useCache.
        executePost(!isFirstPage, getPath(), params, response);
    }

    public abstract String getPath();

    public abstract void buildParams(JSONObject params) throws JSONException;

}
