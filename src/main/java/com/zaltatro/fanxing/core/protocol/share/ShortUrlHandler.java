/*
 * Finishes a short-link request for ShareUrlShortener. Every outcome ends in notifyResult.
 * notifyResult caches a non-empty link under the shortener's key and then calls the callback's
 * onSuccess, with null meaning failure.
 */
package com.zaltatro.fanxing.core.protocol.share;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ShortUrlHandler extends TextHttpResponseHandler {

    final String cacheKey;
    final ShareUrlCallback callback;

    ShortUrlHandler(final String cacheKey, final ShareUrlCallback callback) {
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        notifyResult(null);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        new StringBuilder("短链接请求结果 from net :").append(responseString);
        try {
            JSONObject res = new JSONObject(responseString);
            // getInt and getString throw when status or data is missing. Such replies therefore go
            // to the catch and report null, the same as a status other than 1.
            int status = res.getInt("status");
            String data = res.getString("data");
            if (status == 1) {
                notifyResult(data);
            } else {
                notifyResult(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyResult(null);
        }
    }

    private void notifyResult(final String url) {
        // Only non-empty links are cached, so a failed shortening is requested again from the
        // network on the next shortenUrl call.
        if (!TextUtils.isEmpty(url)) {
            BaseProtocol.putCache(cacheKey, url);
        }
        if (callback != null) {
            callback.onSuccess(url);
        }
    }
}
