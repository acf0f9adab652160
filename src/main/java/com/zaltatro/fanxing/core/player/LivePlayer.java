/*
 * Wraps a StreamDecoder: every public method forwards straight to it. Listeners, data source,
 * buffer and mode configure the stream, and start, pause and release control playback. initGL,
 * setViewport and render carry the GL drawing calls, which must run on the thread that owns the GL
 * context.
 */
package com.zaltatro.fanxing.core.player;

import com.zaltatro.common.player.liveplayer.OnErrorListener;
import com.zaltatro.common.player.liveplayer.OnFailoverListener;
import com.zaltatro.common.player.liveplayer.OnPreparedListener;
import com.zaltatro.common.player.liveplayer.StreamDecoder;

import javax.microedition.khronos.opengles.GL10;

/**
 * 直播播放器：把直播流交给解码器，在播放面板上绘制
 */
public class LivePlayer {

	/**
	 * One decoder per player, created with the player and never replaced.
	 */
	private final StreamDecoder decoder = new StreamDecoder();

	/**
	 * 画面由渲染器在view上绘制
	 */
	public LivePlayer(PlayerSurfaceView view) {
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		decoder.setOnPreparedListener(listener);
	}

	public void setOnErrorListener(OnErrorListener listener) {
		decoder.setOnErrorListener(listener);
	}

	public void setOnFailoverListener(OnFailoverListener listener) {
		decoder.setOnFailoverListener(listener);
	}

	public void setDataSource(String url) {
		// Takes the stream URL as given.
		decoder.setDataSource(url);
	}

	/** 缓冲秒数 */
	public void setBufferSize(int size) {
		decoder.setBufferSize(size);
	}

	/** 0 纯音频，1 视频；2、3 为播放策略 */
	public void setMode(int mode) {
		decoder.setMode(mode);
	}

	public void startPlayback() {
		decoder.start();
	}

	public void pause() {
		decoder.pause();
	}

	public void release() {
		// Forwarded as is. This wrapper keeps no state of its own to reset.
		decoder.release();
	}

	public boolean isPlaying() {
		return decoder.isPlaying();
	}

	/**
	 * Receives the GL10 handle, so it must be called from the GL thread.
	 */
	public void initGL(GL10 gl) {
		decoder.initGL(gl);
	}

	public void setViewport(int x, int y, int width, int height) {
		decoder.setViewport(x, y, width, height);
	}

	/**
	 * Draws one frame, so it should follow initGL and setViewport on the same GL thread.
	 */
	public void render() {
		decoder.render();
	}
}
