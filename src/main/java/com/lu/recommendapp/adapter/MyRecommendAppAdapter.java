/*
 * Fills a list of recommended apps, one row per RecommendAppEntity, and turns a tap on a row or
 * its button into an install, a store link or an HTTP download. getView binds each row and gives
 * the row and its button one shared MyOnClickListener. onClick first looks for an APK already
 * saved under the app's id folder. Otherwise downloadApkHttp hands the download to
 * AppDownloadUtils and tracks it with a notification. Every path uses the Context passed to the
 * constructor, which must be an Activity when a download can fail.
 */
package com.lu.recommendapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lu.downloadapp.CommonUtil;
import com.lu.downloadapp.entity.NotificationEntity;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.AppDownloadUtils;
import com.lu.downloadapp.utils.FileUtils;
import com.lu.recommendapp.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MyRecommendAppAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Used to inflate rows, log analytics events and start install intents; the failure callback
     * casts it to Activity.
     */
    private Context context;

    /**
     * Kept as passed, not copied, so getCount and getView read the caller's current list.
     */
    private List<RecommendAppEntity> mData;

    public MyRecommendAppAdapter(Context context,
            List<RecommendAppEntity> data) {
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is offered; the holder stored
        // as the tag lets recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listviewelementapp, null);

            holder.listViewElement = (RelativeLayout) convertView.findViewById(R.id.listViewElement);
            holder.AppLogo = (ImageView) convertView
                    .findViewById(R.id.AppLogo);
            holder.AppName = (TextView) convertView
                    .findViewById(R.id.AppName);
            holder.AppDescriptionContent = (TextView) convertView
                    .findViewById(R.id.AppDescriptionContent);
            holder.AppDownload = (Button) convertView
                    .findViewById(R.id.AppDownload);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecommendAppEntity recommendAppEntity = mData.get(position);

        // Every field and listener is set again on each call, because a recycled row still carries
        // the entity it showed before.
        MyOnClickListener myOnClickListener = new MyOnClickListener(
                recommendAppEntity);
        holder.listViewElement.setOnClickListener(myOnClickListener);
        holder.AppLogo.setImageDrawable((Drawable) FileUtils
                .getDrawableReference(recommendAppEntity).get());
        holder.AppName.setText(recommendAppEntity.getName());
        holder.AppDescriptionContent.setText(recommendAppEntity
                .getAppDescriptionContent());
        holder.AppDownload.setOnClickListener(myOnClickListener);
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout listViewElement;
        public ImageView AppLogo;
        public TextView AppName;
        public TextView AppDescriptionContent;
        public Button AppDownload;
    }

    /**
     * Holds the entity captured when the row was bound, so a tap acts on the app that row was last
     * bound to.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private RecommendAppEntity recommendAppEntity;

        public MyOnClickListener(RecommendAppEntity recommendAppEntity) {
            this.recommendAppEntity = recommendAppEntity;
        }

        @Override
        public void onClick(View v) {

            // umeng analytic
            HashMap<String, String> map = new HashMap<String, String>();
            // The tap is logged as AdWallClick with the package name before any branch is chosen.
            map.put("包名", recommendAppEntity.getPackagename());
            MobclickAgent.onEvent(context, "AdWallClick", map);

            // The path is SDPATH plus fingerFly/app/downloads/<id>/<id>.apk; for id 42 that gives
            // fingerFly/app/downloads/42/42.apk under SDPATH, and the same File is reused later
            // for the notification title and the install.
            String fileFullPath = FileUtils.SDPATH + "fingerFly/app/downloads/" + recommendAppEntity.getId() + "/"
                    + recommendAppEntity.getId() + ".apk";

            File file = new File(fileFullPath);
            String url = recommendAppEntity.getApkDownloadUrl();
            // An APK that exists and parses wins over every other route; isApkCanInstall deletes
            // one that does not parse, so the next tap downloads it again.
            if (file.exists() && isApkCanInstall(fileFullPath)) {
                installApk(file);
            } else if (url.startsWith("samsungapps")) {
                try {
                    CommonUtil.LinkToSamsungAppsProductPage(context, url);
                } catch (Exception e) {
                    downloadApkHttp(file);
                }
            } else if (url.startsWith("market")) {
                try {
                    CommonUtil.LinkToMarket(context, url);
                } catch (Exception e) {
                    downloadApkHttp(file);
                }
            } else {
                downloadApkHttp(file);
            }
        }

        /**
         * Opens a notification titled with the APK file name, then lets AppDownloadUtils fetch the
         * entity's APK; both outcomes end the notification.
         */
        private void downloadApkHttp(final File file) {
            final NotificationEntity notificationEntity = new NotificationEntity(
                    context);
            notificationEntity.createNotification(file.getName());
            AppDownloadUtils.downloadApk(recommendAppEntity, notificationEntity,
                    new AppDownloadUtils.DownLoadListener() {
                        // The toast goes through runOnUiThread so it is shown on the main thread
                        // whichever thread reports the failure.
                        @Override
                        public void onDownLoadFail() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(
                                            context,
                                            context.getString(R.string.download_failed),
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            notificationEntity.updateNotificationOnEnd();
                        }

                        @Override
                        public void onDownLoadSuccess() {

                            // A success is logged as AdWallDownloadSuccess with the package name,
                            // then the downloaded file goes to the installer.
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("包名", recommendAppEntity.getPackagename());
                            MobclickAgent.onEvent(context,
                                    "AdWallDownloadSuccess", map);

                            installApk(file);
                            notificationEntity.updateNotificationOnEnd();
                        }
                    });
        }
    }

    private void installApk(File file) {
        if (file.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }

    /**
     * The APK counts as installable when PackageManager can read its package info; a null result
     * or any exception deletes the file and returns false.
     */
    private boolean isApkCanInstall(String apkFullPath) {
        boolean isCanInstall = true;

        try {
            PackageManager pManager = context.getPackageManager();
            PackageInfo pInfo = pManager.getPackageArchiveInfo(apkFullPath,
                    PackageManager.GET_ACTIVITIES);
            if (pInfo == null) {
                new File(apkFullPath).delete();
                isCanInstall = false;
            }
        } catch (Exception e) {
            new File(apkFullPath).delete();
            isCanInstall = false;
        }

        return isCanInstall;
    }
}
