/*
 * Base for the recharge protocols. Each subclass supplies a pay type and calls requestPayUrl with
 * its own extra parameters and a RechargeResponseHandler subclass. When there is no network,
 * requestPayUrl reports a no-network message through the handler's onError with a null status and
 * sends nothing. Otherwise it adds the fixed getMobilePayUrl fields to the extra parameters,
 * builds a query on the server URL and sends it asynchronously, so the reply reaches the handler.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

import android.content.Context;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.constant.ApiConstants;
import com.zaltatro.fanxing.core.common.http.AppHttpClient;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public abstract class BaseRechargeProtocol {

    protected static final String TAG = BaseRechargeProtocol.class.getSimpleName();

    protected final Context context;

    public BaseRechargeProtocol(final Context context) {
        this.context = context;
    }

    /**
     * 获取支付类型
     *
     * @return 支付类型的编号
     */
    protected abstract String getPayType();


    /**
     *
     * @param userId     用户Id
     * @param kugouId    kugouId
     * @param amount     充值的金额
     * @param params     额外的参数请求
     * @param handler    返回请求结果的回调
     */
    final void requestPayUrl(final String userId, final String kugouId, final String amount,
                             final Map<String, String> params, final RechargeResponseHandler handler) {
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            handler.onError(null, "当前没有网络,请检查网络设置");
        } else {
            // The caller's map seeds the parameters and the puts below run after it, so a caller
            // key such as amount or payType is replaced by the fixed value.
            RequestParams url = new RequestParams(params);
            url.put("action", "getMobilePayUrl");
            url.put("payType", getPayType());
            url.put("alipayBankId", "undefined");
            url.put("bankId", "undefined");
            url.put("agentUserId", "0");
            // n carries the current time in milliseconds, so successive requests get different
            // URLs.
            url.put("n", System.currentTimeMillis());
            url.put("userId", userId);
            url.put("kugouId", kugouId);
            url.put("amount", amount);
            url.put("pid", 1);

            int versionCode = AppNavigator.getAppVersionCode();
            if (versionCode != 0) {
                url.put("channelId", versionCode);
            }
            String absoluteUrl = ApiConstants.getServerUrl() + "?" + url.toString();
            AppHttpClient.getAsync(absoluteUrl, handler);
        }
    }
}
