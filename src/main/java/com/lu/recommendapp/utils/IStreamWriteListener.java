/*
 * Callbacks for writing a stream to a file: start, percent progress, end, failure.
 */
package com.lu.recommendapp.utils;

/**
 * 写文件过程的回调
 */
public interface IStreamWriteListener {

	void onBeginWrite();

	void onProgressUpdate(int percent);

	void onEndWrite();

	void onFailureWrite();
}
