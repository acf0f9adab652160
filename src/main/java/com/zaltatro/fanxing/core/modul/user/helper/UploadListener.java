/*
 * Receives the uploader's final message and byte total, or an error text.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

/**
 * Image Upload Callback
 */
public interface UploadListener {

    void onProgress(String uploadId, long uploadedByte);

    void onError(String error);
}
