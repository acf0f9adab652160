/*
 * Shortens a share URL through a remote service and reuses earlier results. The request URL is
 * hashed into a cache key. A non-empty cached body is returned to the callback synchronously;
 * otherwise ShortUrlHandler fetches the short link and fills the cache.
 */
package com.zaltatro.fanxing.core.protocol.share;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.http.AppHttpClient;
import com.zaltatro.fanxing.core.common.utils.Md5Utils;
import com.zaltatro.fanxing.core.common.utils.UrlEncoder;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.CacheEntry;
import com.loopj.android.http.RequestParams;

/**
 * 对分享的url地址进行短链接处理
 */
public final class ShareUrlShortener {

    public static void shortenUrl(String url, ShareUrlCallback callback){
        // The md5 field is a salted double hash: the URL is hashed, a fixed string is prefixed to
        // the result, and the whole is hashed again.
        String tmp = Md5Utils.md5(url.getBytes());
        tmp="SHARE_SALT_PLACEHOLDER" + tmp;
        String key = Md5Utils.md5(tmp.getBytes());
        int cmid = 5;

        RequestParams param = new RequestParams();
        param.put("cmid", cmid);
        param.put("md5", key);
        param.put("url", UrlEncoder.encode(url.replaceAll(" " ,"")));

        String absoluteUrl = "http://www.share.example/clientshare/app/?"+param.toString();

        // The key hashes the whole request URL, so the same link and parameters give the same
        // cache entry.
        String cacheKey = Md5Utils.md5(absoluteUrl.getBytes());
        CacheEntry cache = BaseProtocol.getCache(cacheKey);
        if(cache != null && !TextUtils.isEmpty(cache.body)){
            new StringBuilder("短链接请求结果 from cache :").append(cache.body);
            callback.onSuccess(cache.body);
        }else{
            AppHttpClient.getAsync(absoluteUrl, new ShortUrlHandler(cacheKey, callback));
        }
    }
}
