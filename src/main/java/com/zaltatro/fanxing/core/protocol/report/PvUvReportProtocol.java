/*
 * Sends a usage report with no callback. The static reportPvUv creates a protocol instance itself,
 * because the constructor is private. It then calls get on /report/pvuv with the device IMEI and
 * the app channel as fromType.
 */
package com.zaltatro.fanxing.core.protocol.report;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用上报协议
 */
public final class PvUvReportProtocol extends BaseProtocol {

    private PvUvReportProtocol(final Context context) {
        super(context);
    }

    public static void reportPvUv(final Context context){
        String imei = ScreenUtils.getImei(context);
        // An empty or null IMEI is sent as "0", so the imei field is never blank.
        if(TextUtils.isEmpty(imei)){
            imei = "0";
        }
        String fromType = String.valueOf(AppNavigator.getAppChannel());

        PvUvReportProtocol protocol = new PvUvReportProtocol(context);

        JSONObject params = new JSONObject();
        try {
            params.put("imei", imei);
            params.put("fromType", fromType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        protocol.get("/report/pvuv", params, null);
    }
}
