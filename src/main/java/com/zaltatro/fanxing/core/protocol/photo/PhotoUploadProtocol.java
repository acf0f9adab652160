/*
 * Sends one chunk of an image upload as JSON to "/upload/image". The chunk carries the upload id,
 * the purpose, the total length, this chunk's offset and its bytes as Base64. Callers drive the
 * loop: they send the next chunk while the reply's status is 1.
 */
package com.zaltatro.fanxing.core.protocol.photo;

import android.content.Context;
import android.util.Base64;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.JsonObjectCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分块上传图片：每块带上传id、总长与偏移，应答status 1要下一块，-1完成（msg为图片地址），0出错
 */
public final class PhotoUploadProtocol extends BaseProtocol {

	/**
	 * 图片用途
	 */
	public enum ImageModel {
		/**
		 * Sent by name(), so renaming a constant changes the value the server receives.
		 */
		FxUserlogo, FxUserAlbum
	}

	public PhotoUploadProtocol(Context context) {
		super(context);
	}

	public final void upload(String uploadId, ImageModel model, int total, int offset, byte[] data, JsonObjectCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uploadId", uploadId);
			jsonObject.put("model", model.name());
			jsonObject.put("total", total);
			jsonObject.put("offset", offset);
			// Null data is sent as an empty string. NO_WRAP keeps the Base64 on one line without
			// line breaks.
			jsonObject.put("data", data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP));
		} catch (JSONException e) {
			// The request is still posted, carrying whichever fields were put before the
			// exception.
			e.printStackTrace();
		}
		post("/upload/image", jsonObject, callback);
	}
}
