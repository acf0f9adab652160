/*
 * Common reply handling for the recharge protocols: it parses the text reply as JSON and narrows
 * every outcome into two hooks. A reply with status 1 goes to onResult with the whole object. Any
 * other status goes to onError with that status and the error field; a missing status counts as 0
 * because optInt reads it as 0. Empty bodies, unparsable JSON and transport failures reach onError
 * with a null status, so subclasses can tell server rejections from local failures.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RechargeResponseHandler extends TextHttpResponseHandler {

    protected RechargeResponseHandler() {}

    protected abstract void onError(final Integer status, final String errorMsg);

    protected abstract void onResult(final JSONObject res);


    @Override
    public final void onFailure(final int statusCode, final Header[] headers,
                                final String responseString, final Throwable throwable) {
        // A missing throwable, or one that is not a timeout, host or response exception, keeps the
        // empty message.
        String errorMsg = "";
        if (throwable != null) {
            if (throwable instanceof ConnectTimeoutException || throwable instanceof SocketTimeoutException) {
                errorMsg = "请求超时";
            } else if (throwable instanceof HttpResponseException) {
                errorMsg = "连接服务器失败,请稍候再试";
            } else if (throwable instanceof HttpHostConnectException) {
                errorMsg = "连接服务器失败,请稍候再试";
            } else if (throwable instanceof UnknownHostException) {
                errorMsg = "连接服务器失败,请稍候再试";
            }
        }
        onError(null, errorMsg);
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            onError(null, "数据异常");
        } else {
            try {
                JSONObject res = new JSONObject(responseString);
                int status = res.optInt("status");
                if (status == 1) {
                    onResult(res);
                } else {
                    String errorMsg = res.optString("error");
                    onError(status, errorMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onError(null, "数据异常");
            }
        }
    }
}
