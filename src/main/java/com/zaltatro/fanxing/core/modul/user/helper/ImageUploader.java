/*
 * Compresses a bitmap to JPEG and sends it to PhotoUploadProtocol in slices. Each request's
 * response goes to an UploadCallback, which adds the slice length to uploadedBytes and calls
 * uploadChunk for the next slice, so both classes share imageData, uploadedBytes, progressDialog
 * and callback. The slice size is fixed at construction, and one random UUID tags every slice of
 * an upload.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.protocol.photo.PhotoUploadProtocol;
import com.zaltatro.fanxing.core.protocol.photo.PhotoUploadProtocol.ImageModel;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Uploads a bitmap as JPEG in chunks
 */
public final class ImageUploader {

    private Activity activity;
    Dialog progressDialog;
    byte[] imageData;
    private int chunkSize = 0;
    int uploadedBytes = 0;
    UploadListener callback;

    final void uploadChunk(String uploadId, ImageModel imageModel, int offset, byte[] bytes) {
        long startTime = System.currentTimeMillis();
        // The total JPEG length travels with every slice alongside its offset; startTime is taken
        // per request, so it times only this slice.
        new PhotoUploadProtocol(this.activity).upload(uploadId, imageModel, this.imageData.length, offset, bytes, new UploadCallback(this, imageModel, startTime, bytes, uploadId));
    }

    public ImageUploader(Activity activity) {
        this.activity = activity;
        this.chunkSize = 15360;
        Context context = this.activity;
        NetworkInfo networkInfo;
        boolean isWifi;
        // "connectivity" is Context.CONNECTIVITY_SERVICE and type 1 is
        // ConnectivityManager.TYPE_WIFI; a null context or no active network keeps the 15360-byte
        // size.
        if (context != null && (networkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                .getActiveNetworkInfo()) != null && networkInfo.getType() == 1) {
            isWifi = true;
        } else {
            isWifi = false;
        }

        // larger chunks on Wi-Fi
        if (isWifi) {
            this.chunkSize = 30720;
        }

    }

    private static byte[] compressToJpeg(Bitmap bitmap) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 75. Any exception yields an empty array, for which sliceChunk then returns
            // null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
            byte[] bytes = stream.toByteArray();
            return bytes;
        } catch (Exception e) {
            byte[] empty = new byte[0];
            return empty;
        }
    }

    public final void uploadImage(Bitmap bitmap, ImageModel imageModel, UploadListener callback) {
        this.callback = callback;
        // A null bitmap reports code -1 and sends nothing, so no dialog is shown.
        if (bitmap == null) {
            this.reportError(-1, "图片为空");
        } else {
            this.imageData = compressToJpeg(bitmap);
            new StringBuilder("upload file size: ").append(this.imageData.length);
            // Offset is the running uploadedBytes field, zero on a fresh instance.
            byte[] chunk = this.sliceChunk(this.imageData, (long) this.uploadedBytes);
            String uploadId = UUID.randomUUID().toString();
            this.uploadChunk(uploadId, imageModel, this.uploadedBytes, chunk);
            this.progressDialog = DialogUtils.showLoadingDialog(this.activity, R.string.fx_photo_upload_waiting);
        }

    }

    /**
     * Only the message reaches the listener; with no listener set the error is dropped.
     */
    void reportError(Integer code, String message) {
        UploadListener listener = this.callback;
        if (listener != null) {
            listener.onError(message);
        }

    }

    /**
     * Returns up to chunkSize bytes from offset. With a 40000-byte image and 15360-byte chunks,
     * offsets 0, 15360 and 30720 give 15360, 15360 and 9280 bytes.
     */
    byte[] sliceChunk(byte[] bytes, long offset) {
        byte[] chunk;
        try {
            int remaining = (int) (bytes.length - offset);
            if (remaining > 0) {
                remaining = Math.min(remaining, this.chunkSize);
                chunk = new byte[remaining];
                System.arraycopy(bytes, (int) offset, chunk, 0, remaining);
                return chunk;
            }
        } catch (Exception e) {
            byte[] empty = new byte[0];
            return empty;
        }

        // Reached when offset is at or past the end of the data.
        chunk = null;
        return chunk;
    }
}
