/*
 * Receives the tn value that UnionPayHandler extracts, or an error message.
 */
package com.zaltatro.fanxing.core.protocol.recharge;

public interface UnionPayCallback {
    void onSuccess(String tn);

    void onError(String errorMsg);
}
