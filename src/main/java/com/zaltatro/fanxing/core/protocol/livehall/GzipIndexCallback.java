/*
 * Receives live-hall index results, turns the payload into an entity and re-posts every event to
 * LiveHallIndexProtocol.mainHandler, so the wrapped response is called on that handler's thread.
 * Each forward is skipped when the wrapped response is null. Success decodes, gunzips and parses
 * the data; any failure along that path becomes onFailure with null code and message.
 */
package com.zaltatro.fanxing.core.protocol.livehall;

import com.google.gson.Gson;
import com.zaltatro.fanxing.core.common.utils.CodecUtils;
import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallIndexEntity;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

final class GzipIndexCallback extends ResponseCallback {
	final LiveHallIndexProtocol protocol;
	final LiveHallIndexResponse callback;

	GzipIndexCallback(LiveHallIndexProtocol protocol,
			LiveHallIndexResponse callback) {
		this.protocol = protocol;
		this.callback = callback;
	}

	private void notifyFailure(Integer code, String message) {
		if (this.callback != null) {
			LiveHallIndexProtocol.mainHandler.post(new NotifyFailureTask(this, code, message));
		}
	}

	@Override
	public final void onNoNetwork() {
		if (this.callback != null) {
			// NotifyStartTask relays this as onNoNetwork on the wrapped response.
			LiveHallIndexProtocol.mainHandler.post(new NotifyStartTask(this));
		}
	}

	@Override
	public final void onFailure(Integer code, String message) {
		notifyFailure(code, message);
	}

	@Override
	public final void onSuccess(String data) {
		try {
			// The payload is encoded, gzip-compressed JSON
			byte[] sendBuffer = CodecUtils.decode(data);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ByteArrayInputStream bais = new ByteArrayInputStream(sendBuffer);
			GZIPInputStream bis = new GZIPInputStream(bais);
			byte[] bytes = new byte[1024];
			int size = 0;
			// read returns -1 at end of stream; the loop copies chunks of up to 1024 bytes.
			while ((size = bis.read(bytes)) >= 0) {
				baos.write(bytes, 0, size);
			}
			// Decodes the bytes with the platform default charset.
			data = new String(baos.toByteArray());
			bis.close();
			baos.close();
			Gson gson = new Gson();
			LiveHallIndexEntity entity = gson.fromJson(data,
					LiveHallIndexEntity.class);
			// Gson returns null for empty JSON text, which is reported as failure.
			if (entity != null) {
				if (callback != null) {
					LiveHallIndexProtocol.mainHandler.post(new DeliverEntityTask(this, entity));
				}
			} else {
				notifyFailure(null, null);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			notifyFailure(null, null);
		}
	}

	@Override
	public final void onFinish() {
		// Handler posts run in order, so this finish call follows any delivery or failure already
		// posted.
		super.onFinish();
		if (this.callback != null) {
			LiveHallIndexProtocol.mainHandler.post(new NotifyFinishTask(this));
		}
	}
}
