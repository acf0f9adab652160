/*
 * Receives the shortened share link, or null when shortening fails.
 */
package com.zaltatro.fanxing.core.protocol.share;

public interface ShareUrlCallback {
    void onSuccess(String shortUrl);
}
