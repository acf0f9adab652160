/*
 * Downloads the logo of each entry in AppConstant.RecommendAppSetting.recommendAppList, one after
 * another, and stores it as logo inside that app's id folder. downloadImage checks the network and
 * starts downloadLogoFile at index 0. Each finished logo starts the next index, and the first
 * failure ends the chain with onFailedToLoad. Passing the last index reports onLoaded. Logos
 * already on disk are counted as done without a network call.
 */
package com.lu.recommendapp.utils;

import android.content.Context;

import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.FileUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.recommendapp.AppConstant;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecommendAppDownUtils {

    public static void downloadImage(Context context, RecommendAppDownloadListener listener){

        // With no network the caller gets onFailedToLoad at once and no entry is touched.
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (listener != null) {
                listener.onFailedToLoad();
            }
            return;
        }
        
        downloadLogoFile(0, listener);
    }

    private static void downloadLogoFile(final int position, final RecommendAppDownloadListener listener) {

        // With three entries, indexes 0, 1 and 2 are fetched and the call with position 3 reports
        // onLoaded; an empty list reports onLoaded straight away.
        if(position >= AppConstant.RecommendAppSetting.recommendAppList.size()) {
            if (listener != null) {
                listener.onLoaded();
            }
            return;
        }

        RecommendAppEntity recommendAppEntity = AppConstant.RecommendAppSetting.recommendAppList.get(position);
        // The wrapping listener advances to position+1 only on success, so one failed logo skips
        // all the remaining ones.
        downloadFile(recommendAppEntity, new RecommendAppDownloadListener() {
            @Override
            public void onFailedToLoad() {
                if(listener != null){
                    listener.onFailedToLoad();
                }
            }

            @Override
            public void onLoaded() {
                // This recursion can run on the previous download's executor thread, so later
                // steps and the final callback need not run on the caller's thread.
                downloadLogoFile(position+1, listener);
            }
        });
    }

    private static void downloadFile(final RecommendAppEntity recommendAppEntity,
                                    final RecommendAppDownloadListener listener) {

        try {

            if (FileUtils.isSDcardExist()) {

                final String filePath = "fingerFly/app/downloads/"
                        + recommendAppEntity.getId() + "/";

                final String url = recommendAppEntity.getAppLogoDownloadUrl();

                // A logo already present reports onLoaded synchronously, on the calling thread.
                if (!FileUtils.isFileExist(filePath + "logo")) {

                    // Each logo gets its own single-thread pool; shutdown right after submit still
                    // lets the queued task run but accepts no further work.
                    ExecutorService singleExecutor = Executors.newFixedThreadPool(1);
                    singleExecutor.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                URL link = new URL(url);
                                HttpURLConnection conn = (HttpURLConnection) link
                                        .openConnection();
                                // Connect and read timeouts are each 30 * 1000 = 30000
                                // milliseconds.
                                conn.setConnectTimeout(30 * 1000);
                                conn.setReadTimeout(30 * 1000);
                                conn.setInstanceFollowRedirects(true);
                                InputStream inputStream = conn.getInputStream();

                                // The stream is written as filePath/logo; if writing fails, the
                                // partial file under SDPATH is deleted.
                                FileUtils.write2SD(filePath,
                                        "logo", inputStream,
                                        new IStreamWriteListener() {
                                            @Override
                                            public void onBeginWrite() {

                                            }

                                            @Override
                                            public void onProgressUpdate(int percent) {
                                            }

                                            @Override
                                            public void onEndWrite() {

                                            }

                                            @Override
                                            public void onFailureWrite() {
                                                //delete incomplete file.
                                                FileUtils.deleteFile(FileUtils.SDPATH + filePath
                                                        + "logo");
                                            }
                                        });

                                listener.onLoaded();

                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onFailedToLoad();
                            }
                        }
                    });
                    singleExecutor.shutdown();
                }else {
                    listener.onLoaded();
                }
            } else {
                // Missing external storage is reported as a failure, the same as a network error.
                listener.onFailedToLoad();
            }

        } catch (Exception e) {
            listener.onFailedToLoad();
            e.printStackTrace();
        }
    }

    /**
     * Used both for one logo step and for the whole chain: onLoaded on success, onFailedToLoad on
     * any failure.
     */
    public interface RecommendAppDownloadListener {

        public void onLoaded();

        public void onFailedToLoad();
    }
}
