/*
 * Base for server API clients. Subclasses call get, post, postAsync, postJson or route, which
 * queue a GetRequestTask, PostRequestTask or ExecuteRequestTask on a shared thread pool. Those
 * tasks check connectivity, add common fields and a signature through buildParams or
 * buildUrlParams, and send through AppHttpClient with a ProtocolResponseHandler, which may store
 * the data in the shared disk cache. Depending on the synchronous flag, results reach the
 * ResponseCallback on the working thread or through mainHandler on the main thread. The executor,
 * handler, disk cache and ConnectivityManager are static and shared by every instance.
 */
package com.zaltatro.fanxing.core.protocol;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.constant.ApiConstants;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.http.AppHttpClient;
import com.zaltatro.fanxing.core.common.utils.FileUtils;
import com.zaltatro.fanxing.core.common.utils.Md5Utils;
import com.zaltatro.fanxing.core.common.utils.ParamUtils;
import com.zaltatro.fx.ums.util.DeviceInfo;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器交互的协议的基类
 * 
 *
 */
public abstract class BaseProtocol {

    /**
     * Shared by all instances; a cached pool creates threads as needed, so concurrent requests do
     * not wait on each other.
     */
    protected static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main Looper, so a task posted here runs on the UI thread whichever thread posts
     * it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null if opening fails; getCache then returns null, putCache does nothing, and the next
     * constructor call tries to open it again.
     */
    private static DiskCache cache = null;
    private static ConnectivityManager connectivityManager;
    String baseUrl;
    /**
     * Tasks read this flag: when true, callbacks run on the request thread instead of being posted
     * to mainHandler.
     */
    boolean synchronous = false;// 同步
    /**
     * When true, successful network responses are written to the disk cache under the key from
     * buildCacheKey.
     */
    private boolean useCache = false;
    private String deviceId;
    private int version;

    public BaseProtocol(Context context) {
        this(context, false, false);
    }

    public BaseProtocol(Context context, boolean useCache, boolean synchronous) {
        // Only the application context is kept, because the ConnectivityManager and cache
        // directory it sets up are static and outlive this instance.
        context = context.getApplicationContext();
        baseUrl = ApiConstants.getBaseUrl();
        this.useCache = useCache;
        this.synchronous = synchronous;
        version = AppNavigator.getDeviceType();
        deviceId = DeviceInfo.getDeviceId(context);
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // The class lock lets only one thread open the disk cache when several protocols are
        // created at the same time.
        synchronized (BaseProtocol.class) {
            if (cache == null) {
                File dir = FileUtils.getCacheDir(context, "protocol");
                if (!dir.exists()) {
                    dir.mkdirs();
                } else if (dir.isFile()) {
                    dir.delete();
                    dir.mkdirs();
                }
                try {
                    cache = DiskCache.open(dir, 1, 15 * 1024 * 1024);// 缓存15M
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static String buildCacheKey(String cmd, JSONObject params) {
        // The key text is cmd, then '@', then the params' JSON text. A null cmd becomes "null",
        // and null params leave just "cmd@".
        StringBuilder sb = new StringBuilder(String.valueOf(cmd));
        sb.append('@');
        if (params != null) {
            sb.append(params.toString());
        }
        // getCache and putCache both use this hashed key, so reader and writer must build it from
        // the same cmd and params, before any common fields are added.
        return Md5Utils.md5(sb.toString().getBytes());
    }

    // 这个方法要在后台线程调用
    public static CacheEntry getCache(String cacheKey) {
        return cache == null ? null : cache.read(cacheKey);
    }

    /**
     * 填充公共参数并签名
     *
     * @param params
     * @return
     */
    RequestParams buildParams(JSONObject params) {
        // The caller's JSONObject is changed in place and keeps the common fields after this call.
        params = params == null ? new JSONObject() : params;
        try {
            // putOpt skips null values, so a missing token or user id is left out of both the
            // request and the signature.
            params.putOpt("appid", 1131);
            params.putOpt("token", UserSession.getToken());
            params.putOpt("pid", UserSession.getUserId());
            params.putOpt("version", version);
            // 系统版本
            params.putOpt("sysVersion", String.valueOf(Build.VERSION.SDK_INT));
            // 平台
            params.putOpt("platform", 5);
            // 设备
            params.putOpt("device", deviceId);
            // 时间
            params.putOpt("times", Calendar.getInstance(Locale.CHINA).getTimeInMillis());
            // 渠道号
            params.putOpt("channel", String.valueOf(AppNavigator.getAppVersionCode()));
        } catch (JSONException e) {
            // A JSONException only stops the remaining fields from being added; the request is
            // still signed and built from whatever was added.
            e.printStackTrace();
        }

        // The signature covers every field now in params, common ones included; "sign" is added
        // afterwards, so it is not signed itself.
        String sign = sign(false, params.toString());

        RequestParams requestParams = new RequestParams();

        Iterator<String> iterable = params.keys();
        while (iterable.hasNext()) {
            String key = iterable.next();
            requestParams.put(key, params.opt(key));
        }
        requestParams.put("sign", sign);
        return requestParams;
    }

    /**
     * 对参数进行签名的方法
     *
     * @param isUseAmp
     * @param params
     * @return
     */
    private static String sign(boolean isUseAmp, String params) {
        try {
            // The JSON text is parsed again so that every value can be turned into text with
            // String.valueOf; the number 5, for example, becomes "5".
            JSONObject jsonObject = new JSONObject(params);
            // TreeMap keeps the keys sorted, so the joined text does not depend on the order in
            // which the fields were added.
            Map<String, String> paramMap = new TreeMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                paramMap.put(key, String.valueOf(jsonObject.get(key)));
            }
            String sign;
            String joinParams = ParamUtils.joinParams(false, paramMap);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(joinParams).append("YOUR_SIGN_SALT");
            sign = Md5Utils.md5(stringBuilder.toString().getBytes());
            // The 16 characters from index 8 up to 24 are kept and lowercased. A digest shorter
            // than 24 characters throws, and the method then falls through to return an empty
            // string.
            if (!TextUtils.isEmpty(sign)) {// 取第8到24位的字符串
                return sign.substring(8, 24).toLowerCase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure, such as params that cannot be parsed, the signature is empty and callers
        // still attach it to the request.
        return "";
    }

    // 这个方法要在后台线程调用
    public static void putCache(String cacheKey, String data) {
        // Empty data is not cached, and nothing is written when the disk cache failed to open.
        if (cache != null && !TextUtils.isEmpty(data)) {
            cache.write(cacheKey, data);
        }
    }

    /**
     * 检查网络链接
     *
     * @param response
     * @param sync
     * @return
     */
    boolean checkNetwork(ResponseCallback response, boolean sync) {
        // With no usable network the callback gets onNoNetwork and onFinish, and false tells the
        // caller not to send. With sync they run on the current thread; otherwise they are posted
        // to the main thread.
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        if (ni == null || !ni.isAvailable()) {
            if (response != null) {
                Runnable runnable = new NoNetworkCallbackTask(this, response);
                if (sync) {
                    runnable.run();
                } else {
                    postToMain(runnable);
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 添加参数并签名，生成查询串
     *
     * @param params
     * @return
     */
    String buildUrlParams(JSONObject params) {
        // Unlike buildParams, only version and platform are added here, again changing the
        // caller's JSONObject in place.
        params = params == null ? new JSONObject() : params;
        try {
            params.putOpt("version", version);
            params.putOpt("platform", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The signature uses the raw values, while the query carries URL-encoded values taken from
        // optString.
        String sign = sign(false, params.toString());
        RequestParams requestParams = new RequestParams();
        Iterator<String> iterable = params.keys();
        while (iterable.hasNext()) {
            String key = iterable.next();
            requestParams.put(key, URLEncoder.encode(params.optString(key)));
        }
        requestParams.put("sign", sign);

        return requestParams.toString();
    }

    static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    protected final int getVersion() {
        return version;
    }

    /**
     * 获取网络数据
     *
     * @param cmd
     * @param params
     * @param response
     */
    protected final void get(String cmd, JSONObject params,
                             ResponseCallback response) {
        // get never reads the cache first; a network result is still cached when useCache is set.
        route(false, cmd, params, response);
    }

    /**
     * 以表单参数的方式 post 数据
     *
     * @param params
     * @param response
     */
    protected final void postJson(JSONObject params, ResponseCallback response) {
        // Passing true runs the no-network callbacks on the calling thread, whatever the
        // synchronous setting.
        boolean connect = checkNetwork(response, true);
        if (connect) {
            String url = ApiConstants.getPostUrl();
            // A null cache key means this response is never cached, and synchronous false posts
            // the results to the main thread.
            ProtocolResponseHandler httpResponse = new ProtocolResponseHandler(null, false, url, response);
            // The parameters are built and signed on the calling thread; only the send runs on the
            // executor.
            RequestParams requestParams = buildParams(params);
            executor.execute(new ExecuteRequestTask(this, url,
                requestParams, httpResponse));
        }
    }

    /**
     * 设置是否同步回调
     *
     * @param sync
     */
    public void setSynchronous(boolean sync) {
        // Takes effect for tasks queued later. A task already queued keeps the value it was
        // created with for its network branch.
        this.synchronous = sync;
    }

    protected final void route(boolean tryGetCache, String cmd,
                               JSONObject params, ResponseCallback response) {
        boolean useGet = true;
        // Example: cmd "/cdn/list" goes to executePost, while "/user/info", an empty cmd or null
        // goes to executeGet.
        if (!TextUtils.isEmpty(cmd) && cmd.startsWith("/cdn/")) {
            useGet = false;
        }
        if (useGet) {
            executeGet(tryGetCache, cmd, params, response);
        } else {
            executePost(tryGetCache, cmd, params, response);
        }
    }

    protected final String getDeviceId() {
        return deviceId;
    }

    protected final void post(String cmd, JSONObject params,
                              ResponseCallback response) {
        // post takes the same GetRequestTask path as executeGet, without a cache read.
        executeGet(false, cmd, params, response);
    }

    protected final void postAsync(String cmd, JSONObject params,
                                   ResponseCallback response) {
        // postAsync uses PostRequestTask, which sends the signed query string through
        // AppHttpClient.getWithQuery.
        executePost(false, cmd, params, response);
    }

    protected final void executeGet(boolean tryGetCache, String cmd,
                                    JSONObject params, ResponseCallback response) {
        // tryGetCache chooses a cache read instead of a network call; useCache decides whether a
        // network result is stored.
        executor.execute(new GetRequestTask(this, tryGetCache, useCache, synchronous, cmd, params, response));
    }

    protected final void executePost(boolean tryGetCache, String cmd,
                                     JSONObject params, ResponseCallback response) {
        executor.execute(new PostRequestTask(this, tryGetCache, useCache, synchronous, cmd, params, response));
    }
}
