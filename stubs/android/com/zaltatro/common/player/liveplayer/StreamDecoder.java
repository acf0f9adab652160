// Stand-in for the live stream decoder (a native rtmp renderer that cannot be had here). It decodes
// and draws nothing: for the rtmp:// address it is given it asks the stand-in server for the same
// host, port and path over http, and reports as a decoder would: prepared when the stream is
// served, error 3 when the host can't be reached, error 4 when there is no such stream, and a
// failover when a stream that was playing stops being served. Callbacks come on the main thread.
package com.zaltatro.common.player.liveplayer;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public class StreamDecoder {

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnPreparedListener preparedListener;
	private OnErrorListener errorListener;
	private OnFailoverListener failoverListener;
	private volatile String source;
	private volatile boolean playing;

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnFailoverListener(OnFailoverListener listener) {
		failoverListener = listener;
	}

	public void setDataSource(final String url) {
		source = url;
		playing = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int status = probe(url);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (!url.equals(source)) {
							return;
						}
						if (status == 200) {
							if (preparedListener != null) {
								preparedListener.onPrepared();
							}
						} else if (errorListener != null) {
							errorListener.onError(status < 0 ? 3 : 4, status);
						}
					}
				});
			}
		}).start();
	}

	public void start() {
		if (source == null || playing) {
			return;
		}
		playing = true;
		final String url = source;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (playing && url.equals(source)) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					if (playing && url.equals(source) && probe(url) != 200) {
						playing = false;
						main.post(new Runnable() {
							@Override
							public void run() {
								if (url.equals(source) && failoverListener != null) {
									failoverListener.onFailover();
								}
							}
						});
					}
				}
			}
		}).start();
	}

	/** Buffer seconds and play mode change nothing here: the stand-in decodes nothing. */
	public void setBufferSize(int seconds) {
	}

	public void setMode(int mode) {
	}

	/** Drawing: the stand-in has no frames to draw. */
	public void initGL(javax.microedition.khronos.opengles.GL10 gl) {
	}

	public void setViewport(int x, int y, int width, int height) {
	}

	public void render() {
	}

	public void pause() {
		playing = false;
	}

	public void release() {
		playing = false;
		source = null;
	}

	public boolean isPlaying() {
		return playing;
	}

	/** The http status of the stream's address, -1 when it can't be reached. */
	static int probe(String rtmp) {
		try {
			URI uri = URI.create(rtmp);
			URL url = new URL("http", uri.getHost(), uri.getPort(), uri.getPath());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			try {
				return connection.getResponseCode();
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return -1;
		}
	}
}
