/*
 * Downloads the payment plugin APK off the main thread, then on the main thread installs it if the
 * file proves to be the expected package. The body is written to a ".temp" sibling and only
 * renamed onto targetFile once the copy finishes, so a failed copy leaves targetFile untouched.
 * The background step signals failure with null, and onPostExecute turns that, or a file that
 * fails isUnionpayApk, into an error toast.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zaltatro.fanxing.core.common.utils.IoUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class PluginDownloadTask extends AsyncTask<Void, Void, File> {

    final UnionpayActivity activity;
    final String downloadUrl;
    final File targetFile;
    /**
     * Shown by the caller before execute; dismissed here only while the activity is still alive.
     */
    final ProgressDialog progressDialog;

    PluginDownloadTask(UnionpayActivity activity,
            String downloadUrl,
            File targetFile,
            ProgressDialog progressDialog) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.targetFile = targetFile;
        this.progressDialog = progressDialog;
    }

    /**
     * Returns the downloaded file, or null when the request, the copy or the final rename fails.
     */
    private File downloadFile() {
        HttpParams params;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        params = httpClient.getParams();
        // 3 s to connect and 15 s between reads; a stall past either throws an IOException, which
        // ends in null.
        HttpConnectionParams.setConnectionTimeout(params, 3000);
        HttpConnectionParams.setSoTimeout(params, 15 * 1000);
        HttpResponse response;
        HttpEntity entity = null;
        HttpGet request = new HttpGet(downloadUrl);
        File saveTempFile = new File(targetFile.getAbsolutePath() + ".temp");
        // A temp file left from an earlier try is removed so the new copy starts fresh.
        if (saveTempFile.exists()) {
            saveTempFile.delete();
        }
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            fos = new FileOutputStream(saveTempFile);
            response = httpClient.execute(request);
            entity = response.getEntity();
            is = entity.getContent();
            IoUtils.copy(is, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Streams are closed and the client's connections shut down on both the success and
            // the failure path.
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly((Closeable) is);
            httpClient.getConnectionManager().shutdown();
        }
        // The old target is deleted first so the rename does not meet an existing file.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        // If renameTo returns false, null is returned and the temp file stays behind.
        if (saveTempFile.renameTo(targetFile)) {
            return targetFile;
        }
        return null;
    }

    @Override
    protected final File doInBackground(Void... params) {
        return downloadFile();
    }

    @Override
    protected final void onPostExecute(File file) {
        // When the activity is finishing, nothing is shown and the progress dialog is left as it
        // is.
        if (activity.isFinishing()) {
            return;
        }
        progressDialog.dismiss();
        if (file != null && activity.isUnionpayApk(file.getPath())) {
            activity.installApk(file);
        } else {
            ToastUtils.showToast(activity, "下载银联支付插件失败,请重试");
        }
    }

}
