/*
 * Helpers for files under the external storage root, where every name passed in is taken relative
 * to SDPATH. write2SD creates the directory and file if needed and streams an InputStream into the
 * file. The other helpers test for existence, check that storage is mounted, or load a downloaded
 * image as a Drawable.
 */
package com.lu.ringbannermulw.utils;

import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.lu.ringbannermulw.AppConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	/**
	 * Built once when the class loads and ends with a slash, so names can be appended directly.
	 */
	public static final String SDPATH = Environment.getExternalStorageDirectory() + "/";

	public static File createSDfile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		// An existing file is kept as it is, and the File is returned whether or not creation
		// happened.
		if (!file.exists())
			file.createNewFile();
		return file;
	}

	public static File createSDdir(String dirName) throws IOException {
		File dir = new File(SDPATH + dirName);
		if (!dir.exists()){
			dir.mkdirs();
		}
		return dir;
	}

	public static File write2SD(String path, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			createSDdir(path);
			// path is joined straight to fileName, so it must end with a slash; for example,
			// "PhoneRing/cn/" plus "abc.temp".
			file = createSDfile(path + fileName);
			output = new FileOutputStream(file);
			// Copies in 4 KB chunks until read returns -1. Only the output stream is closed here;
			// the input is left to the caller.
			byte buffer[] = new byte[4 * 1024];
			int len = 0;
			while ((len = input.read(buffer)) != -1) 
				output.write(buffer, 0, len);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// After an IOException the result is null if the failure came before the file was made, or
		// a partly written file if it came later.
		return file;
	}

	public static Boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	public static Boolean isDirExist(String dirName) {
		File dir = new File(SDPATH + dirName);
		return dir.exists();
	}
	
	public static boolean isSDcardExist(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static Drawable getDrawable(String fileName){
		// The path depends on AppConstant.RecommendApp.tabRecommendAppEntity being set, because
		// its id names the folder under fingerFly/app/downloads/.
		return Drawable.createFromPath(SDPATH+"fingerFly/app/downloads/"+
		                                      AppConstant.RecommendApp.tabRecommendAppEntity.getId()+"/"+fileName);
	}
}
