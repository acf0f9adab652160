/*
 * Sends a login through a third-party platform. The optional access token goes into the request
 * parameters, and openid and partnerid go into the JSON body. The reply goes to a
 * LoginResponseHandler, which calls back the given listener.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.http.AppHttpClient;

import java.util.HashMap;
import java.util.Map;

public final class OpenPlatLoginProtocol extends UserBaseProtocol {
    private Context context = null;

    public OpenPlatLoginProtocol(Context context2) {
        super(context2);
        // Keeps only the application context, so the protocol does not hold on to the caller's
        // context.
        this.context = context2.getApplicationContext();
    }

    public final void loginByOpenPlat(int partnerid, String openid, String accessToken, final LoginListener listener) {
        Context context2 = this.context;
        Map<String, Object> questParams = new HashMap<>();
        // An empty or null token leaves access_token out of the parameters entirely.
        if (!TextUtils.isEmpty(accessToken)) {
            questParams.put("access_token", accessToken);
        }
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("openid", openid);
        jsonMap.put("partnerid", Integer.valueOf(partnerid));
        AppHttpClient.post(context2, "https://login.example/v1/login_by_openplat", buildEntity(questParams, jsonMap), "application/json", new LoginResponseHandler(listener));
    }
}
