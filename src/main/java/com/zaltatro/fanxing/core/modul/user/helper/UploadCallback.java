/*
 * Handles the server response to one slice request made by ImageUploader.uploadChunk, holding that
 * slice's bytes, the upload id shared by all slices and the request's start time. Status 1
 * advances the uploader's offset and sends the next slice; status -1 closes the dialog and passes
 * the server message to the listener; status 0, failures and no network close the dialog and
 * report an error. Any other status does nothing.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.JsonObjectCallback;
import com.zaltatro.fanxing.core.protocol.photo.PhotoUploadProtocol.ImageModel;

import org.json.JSONObject;

/**
 * 图片上传回调
 */
final class UploadCallback extends JsonObjectCallback {
    final /* synthetic */ ImageUploader uploader;
    final /* synthetic */ ImageModel model;
    final /* synthetic */ byte[] data;
    final /* synthetic */ long startTime;
    final /* synthetic */ String uploadId;

    UploadCallback(ImageUploader uploader, ImageModel model, long startTime, byte[] data, String uploadId) {
        this.uploader = uploader;
        this.model = model;
        this.startTime = startTime;
        this.data = data;
        this.uploadId = uploadId;
    }

    @Override
    public final void onNoNetwork() {
        if (this.uploader.progressDialog != null && this.uploader.progressDialog.isShowing()) {
            this.uploader.progressDialog.dismiss();
        }
        // No monitor report is made here, only the error text.
        this.uploader.reportError(-1, "Network Error");
    }

    @Override
    public final void onFailure(Integer errCode, String errMsg) {
        if (this.uploader.progressDialog != null && this.uploader.progressDialog.isShowing()) {
            this.uploader.progressDialog.dismiss();
        }
        this.uploader.reportError(errCode, errMsg);
        // Album uploads are also reported to MonitorReporter with result 0 and the error code and
        // message; cost covers only this slice's request.
        if (this.model == ImageModel.FxUserAlbum) {
            long cost = System.currentTimeMillis() - this.startTime;
            MonitorReporter.report(60008, 0, cost, errCode, errMsg);
        }
    }

    @Override
    public final void onObject(JSONObject object) {
        // optInt gives 0 when status is absent, which takes the status 0 branch.
        int status = object.optInt("status");
        if (-1 == status) {
            String msg = object.optString("msg");
            if (this.uploader.progressDialog != null && this.uploader.progressDialog.isShowing()) {
                this.uploader.progressDialog.dismiss();
            }
            if (this.uploader.callback != null) {
                // Passes the server msg and the full JPEG length.
                this.uploader.callback.onProgress(msg, this.uploader.imageData.length);
            }
            if (this.model == ImageModel.FxUserAlbum) {
                long cost = System.currentTimeMillis() - this.startTime;
                MonitorReporter.report(60008, 1, cost, null, null);
            }
        } else if (1 == status) {
            ImageUploader imageUploader = this.uploader;
            // Advancing by this slice's own length keeps offsets exact: with 15360-byte slices of
            // a 40000-byte image, offsets go 15360 and then 30720, where a 9280-byte slice is cut.
            imageUploader.uploadedBytes = imageUploader.uploadedBytes + this.data.length;
            byte[] chunk = this.uploader.sliceChunk(this.uploader.imageData, this.uploader.uploadedBytes);
            this.uploader.uploadChunk(this.uploadId, this.model, this.uploader.uploadedBytes, chunk);
        } else if (status == 0) {
            if (this.uploader.progressDialog != null && this.uploader.progressDialog.isShowing()) {
                this.uploader.progressDialog.dismiss();
            }
            // Album uploads log status 0 with result 0 before the error reaches the listener.
            if (this.model == ImageModel.FxUserAlbum) {
                MonitorReporter.report(60008, 0, System.currentTimeMillis() - this.startTime, status, object.optString("msg"));
            }
            this.uploader.reportError(0, object.optString("msg"));
        }
    }
}
