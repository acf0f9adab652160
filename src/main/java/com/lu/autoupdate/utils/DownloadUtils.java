/*
 * Downloads an app package on a background thread into a temporary file in the downloads folder,
 * then renames it to a final name built from the package name and version code. Progress reaches
 * DownLoadListener as whole percents, each sent only when it rises. Success or failure is reported
 * at the end, from the worker thread. On failure both streams are closed and the temporary file is
 * deleted.
 */
package com.lu.autoupdate.utils;

import com.lu.autoupdate.entity.AppInfoEntity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadUtils {

    public interface DownLoadListener {
        void onDownLoadSuccess();

        void onDownLoadFail();

        void onDownLoading(int progress);
    }

    /**
     * The temporary path has the form <package>_<versionCode>.apk.temp, and the worker later
     * renames it to the same name without ".temp".
     */
    public static void downloadApk(final AppInfoEntity appInfoEntity,final DownLoadListener listener) {
        final File fileTemp = new File(FileUtils.SDPATH
                + "fingerFly/app/downloads/" + appInfoEntity.getPackageName()
                + "_" + appInfoEntity.getVersionCode() + ".apk" + ".temp");
        download(fileTemp,appInfoEntity,listener);
    }

    private static void download(final File fileTemp,final AppInfoEntity appInfoEntity,final DownLoadListener listener) {
        try {
            // A new single-thread pool runs the one task. Calling shutdown right after submit lets
            // that task finish and then ends the thread. The outer catch only sees errors raised
            // while submitting, not errors from the download itself.
            ExecutorService exec = Executors.newFixedThreadPool(1);
            exec.submit(new Runnable() {
                @Override
                public void run() {
                    InputStream in = null;
                    FileOutputStream out = null;
                    try {
                        HttpURLConnection httpUrl = (HttpURLConnection) new URL(
                                appInfoEntity.getUrl()).openConnection();
                        httpUrl.setConnectTimeout(3000);
                        httpUrl.setInstanceFollowRedirects(true);
                        in = httpUrl.getInputStream();

                        // The folder is created before the output stream is opened, because
                        // FileOutputStream cannot create missing parent directories.
                        File fl = new File(FileUtils.SDPATH
                                + "fingerFly/app/downloads/");
                        if (!fl.exists()) {
                            fl.mkdirs();
                        }

                        out = new FileOutputStream(
                                fileTemp);
                        byte[] buffer = new byte[1024];
                        int len;
                        long readed = 0L;
                        int progressBak = 0;
                        // 下载的整个文件的长度
                        int lenghtOfFile = httpUrl.getContentLength();
                        while ((len = in.read(buffer)) > 0) {
                            readed += len;
                            // The product is computed in long before dividing, so it keeps its
                            // precision. For example, with a 2048000-byte file, after 1024000
                            // bytes 1024000*100/2048000 = 50. When no length is known,
                            // getContentLength gives -1 and progress stays 0.
                            int progress = lenghtOfFile > 0 ? (int) (readed * 100 / lenghtOfFile) : 0;
                            // Many 1024-byte reads fall within the same percent, so only a rise
                            // triggers a callback.
                            if ((progress - progressBak) > 0) {
                                progressBak = progress;
                                // 回调下载进度
                                listener.onDownLoading(progressBak);
                            }
                            out.write(buffer, 0, len);
                        }
                        in.close();
                        out.close();

                        // The file gets its final .apk name only after the copy has completed and
                        // both streams are closed.
                        File f2 = new File(FileUtils.SDPATH
                                + "fingerFly/app/downloads/"
                                + appInfoEntity.getPackageName() + "_"
                                + appInfoEntity.getVersionCode()
                                + ".apk");
                        fileTemp.renameTo(f2);
                        listener.onDownLoadSuccess();
                    } catch (Exception e) {
                        // Either stream may still be null if the failure came before it was
                        // opened; closeQuietly accepts null.
                        closeQuietly(in);
                        closeQuietly(out);
                        if (fileTemp != null && fileTemp.exists()) {
                            fileTemp.delete();
                        }
                        listener.onDownLoadFail();
                        e.printStackTrace();
                    }
                }
            });
            exec.shutdown();
        } catch (Exception e) {
            listener.onDownLoadFail();
            e.printStackTrace();
        }
    }

    /**
     * Closes a possibly null stream and swallows IOException, so cleanup in the failure path
     * cannot throw.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
