/*
 * Runs AppHttpClient.send on an executor thread for postJson, which has already checked the
 * network and built and signed the parameters. The given ProtocolResponseHandler then deals with
 * the response and the callbacks.
 */
package com.zaltatro.fanxing.core.protocol;

import com.zaltatro.fanxing.core.common.http.AppHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 执行一个http请求的任务
 *
 */
final class ExecuteRequestTask implements Runnable {

    final BaseProtocol owner;
    final String url;
    final RequestParams params;
    final ProtocolResponseHandler callback;

    ExecuteRequestTask(BaseProtocol owner, String url,
                       RequestParams params, ProtocolResponseHandler callback) {

        this.owner = owner;
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppHttpClient.send(url, params, callback);
    }
}
