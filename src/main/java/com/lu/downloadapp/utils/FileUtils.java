/*
 * Helpers for files under the external storage root, which SDPATH prefixes to relative paths.
 * write2SD copies a stream into a file and reports start, end or failure to a listener.
 * getDrawableReference keeps recommended app logos by app id behind soft references, so the system
 * can reclaim them under memory pressure and a later call reloads the logo from disk.
 */
package com.lu.downloadapp.utils;

import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.recommendapp.utils.IStreamWriteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class FileUtils {
	/** 存储根目录，后面直接接相对路径 */
	public static final String SDPATH = Environment.getExternalStorageDirectory() + "/";

	/**
	 * Maps app id to logo; an entry whose drawable was reclaimed is loaded again on its next
	 * lookup.
	 */
	private static Map<String, SoftReference<Drawable>> logoCache = new HashMap<String, SoftReference<Drawable>>();

	public static boolean isSDcardExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static boolean isFileExist(String fileName) {
		// fileName is relative to SDPATH, while deleteFile below takes a full path.
		return new File(SDPATH + fileName).exists();
	}

	public static void deleteFile(String fullPath) {
		new File(fullPath).delete();
	}

	/**
	 * path 以 "/" 结尾，相对存储根目录
	 */
	public static File write2SD(String path, String fileName, InputStream input, IStreamWriteListener listener) {
		// This file object is returned in every case, including after onFailureWrite.
		File file = new File(SDPATH + path + fileName);
		OutputStream output = null;
		try {
			new File(SDPATH + path).mkdirs();
			output = new FileOutputStream(file);
			// onBeginWrite fires only once the file is open; a failure to open goes straight to
			// onFailureWrite.
			listener.onBeginWrite();
			byte buffer[] = new byte[4 * 1024];
			int len;
			while ((len = input.read(buffer)) != -1)
				output.write(buffer, 0, len);
			output.close();
			listener.onEndWrite();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				if (output != null)
					output.close();
			} catch (IOException e1) {
			}
			listener.onFailureWrite();
		}
		return file;
	}

	/** 推荐应用的 logo（下载到 fingerFly/app/downloads/<id>/logo） */
	public static SoftReference<Drawable> getDrawableReference(RecommendAppEntity entity) {
		SoftReference<Drawable> ref = logoCache.get(entity.getId());
		if (ref == null || ref.get() == null) {
			// createFromPath returns null when the logo file is missing or cannot be decoded.
			// ref.get() is then null, so the next call reads the file again.
			ref = new SoftReference<Drawable>(Drawable.createFromPath(SDPATH + "fingerFly/app/downloads/"
					+ entity.getId() + "/logo"));
			logoCache.put(entity.getId(), ref);
		}
		return ref;
	}
}
