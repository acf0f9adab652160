/*
 * Handles push-service callbacks but acts only on text messages. Each message's content is scanned
 * for four command markers that add or remove a home-screen shortcut to one of two activities in
 * this app. Before adding, the code queries the launcher's favorites provider for an entry with
 * the same title. It finds that provider through getAuthorityFromPermission and broadcasts the
 * install intent only when no such entry exists. Removals broadcast the uninstall intent without
 * any check. Registration, tag and notification callbacks are left empty.
 */
package com.lu.barcodescannerbanner.receiver;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.modul.mainframe.ui.FanxingActivity;
import com.lu.barcodescannerbanner.R;
import com.lu.browser.ui.activities.StartActivity;
import com.lu.figerflyads.utils.SameApkPkgListUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.List;

public class MyXGPushBaseReceiver extends XGPushBaseReceiver {

    /**
     * Markers are matched by substring, so one message may carry several of them. Each add marker
     * differs from its delete marker in prefix, so neither string contains the other.
     */
    private static final String ADD_ASHIONBROWSER_SHORTCUT = "ADD_ASHIONBROWSER_SHORTCUT";
    private static final String DEL_ASHIONBROWSER_SHORTCUT = "DEL_ASHIONBROWSER_SHORTCUT";
    private static final String ADD_BEAUTIFULGIRLLIVE_SHORTCUT = "ADD_BEAUTIFULGIRLLIVE_SHORTCUT";
    private static final String DEL_BEAUTIFULGIRLLIVE_SHORTCUT = "DEL_BEAUTIFULGIRLLIVE_SHORTCUT";

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Each of the four checks repeats the emptiness test, so empty or null content skips them
        // all. The checks run in a fixed order: add then delete for the browser shortcut, then the
        // same for the second one. A message carrying both markers for one shortcut therefore ends
        // with a delete.
        String customContent = message.getContent();
        // The browser add is also skipped when SameApkPkgListUtils.isBrowserInstalled reports
        // true. The BeautifulGirlLive add has no such check.
        if (!TextUtils.isEmpty(customContent) && customContent.contains(ADD_ASHIONBROWSER_SHORTCUT) && !SameApkPkgListUtils.isBrowserInstalled(context)) {
            if (!hasAshionBrowserShortcut(context)) {
                addAshionBrowserShortcut(context);
            }
        }
        // Deletion runs whether or not a shortcut exists.
        if (!TextUtils.isEmpty(customContent) && customContent.contains(DEL_ASHIONBROWSER_SHORTCUT)) {
            deleteAshionBrowserShortcut(context);
        }
        if (!TextUtils.isEmpty(customContent) && customContent.contains(ADD_BEAUTIFULGIRLLIVE_SHORTCUT)) {
            if (!hasBeautifulGirlLiveShortcut(context)) {
                addBeautifulGirlLiveShortcut(context);
            }
        }
        if (!TextUtils.isEmpty(customContent) && customContent.contains(DEL_BEAUTIFULGIRLLIVE_SHORTCUT)) {
            deleteBeautifulGirlLiveShortcut(context);
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
    }

    private void addAshionBrowserShortcut(Context context) {
        try {
            // Uses the launcher's install-shortcut broadcast. The "duplicate" extra set to false
            // asks the launcher not to place a second copy. The title used here is the same string
            // that hasAshionBrowserShortcut looks up.
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.ApplicationName)); //获取快捷键的名称
            shortcut.putExtra("duplicate", false); //设置是否重复

            // 点击快捷键需要打开的页面
            Intent intent = new Intent("intent.action.BrowserActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setClass makes the intent explicit, so StartActivity opens even though the custom
            // action string matches nothing. FLAG_ACTIVITY_NEW_TASK is needed because the launcher
            // starts the activity from outside any task of this app.
            intent.setClass(context, StartActivity.class);

            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            // 快捷键图标
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context,
                    R.drawable.logo_browser);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so onTextMessage continues with the
            // remaining markers.
            e.printStackTrace();
        }
    }

    /**
     * The uninstall broadcast carries the same name and an equivalent target intent as the add, so
     * the launcher can match the entry. The two methods must be changed together.
     */
    private void deleteAshionBrowserShortcut(Context context) {
        try {
            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.ApplicationName));

            Intent intent = new Intent("intent.action.BrowserActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, StartActivity.class);

            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

            // 发送广播
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the favorites table yields at least one row whose title equals the
     * trimmed app name. A null cursor, such as when the provider cannot be queried, gives false,
     * so the add goes ahead.
     */
    private boolean hasAshionBrowserShortcut(Context context) {
        boolean result = false;

        String AUTHORITY = getAuthorityFromPermission("com.android.launcher" +
                ".permission.READ_SETTINGS", context);
        Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        ContentResolver resolver = context.getContentResolver();
        // 按标题查询桌面上是否已有该快捷方式
        Cursor c = resolver.query(CONTENT_URI, null, "title=?", new String[]{context.getString(R.string.ApplicationName).trim()}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                result = true;
            }
            c.close();
        }

        return result;
    }

    /**
     * Mirrors addAshionBrowserShortcut, but targets FanxingActivity with the beautiful_girl_live
     * title and its own icon.
     */
    private void addBeautifulGirlLiveShortcut(Context context) {
        try {
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.beautiful_girl_live)); //获取快捷键的名称
            shortcut.putExtra("duplicate", false); //设置是否重复

            // 点击快捷键需要打开的页面
            Intent intent = new Intent("intent.action.FanxingActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, FanxingActivity.class);

            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            // 快捷键图标
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context,
                    R.drawable.ic_beautiful_girl_live);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must use the same title string and target class as addBeautifulGirlLiveShortcut for the
     * launcher to find the entry.
     */
    private void deleteBeautifulGirlLiveShortcut(Context context) {
        try {
            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.beautiful_girl_live));

            Intent intent = new Intent("intent.action.FanxingActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, FanxingActivity.class);

            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

            // 发送广播
            context.sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup as hasAshionBrowserShortcut, keyed on the trimmed beautiful_girl_live title
     * instead of the app name.
     */
    private boolean hasBeautifulGirlLiveShortcut(Context context) {
        boolean result = false;

        String AUTHORITY = getAuthorityFromPermission("com.android.launcher" +
                ".permission.READ_SETTINGS", context);
        Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        ContentResolver resolver = context.getContentResolver();
        // 按标题查询桌面上是否已有该快捷方式
        Cursor c = resolver.query(CONTENT_URI, null, "title=?", new String[]{context.getString(R.string.beautiful_girl_live).trim()}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                result = true;
            }
            c.close();
        }

        return result;
    }



    private String getAuthorityFromPermission(String permission, Context context) {
        if (permission == null) return null;
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos == null) {
            return null;
        }
        for (PackageInfo info : packInfos) {
            if (info.providers == null) {
                continue;
            }
            for (ProviderInfo providerInfo : info.providers) {
                if (permission.equals(providerInfo.readPermission)) {
                    return providerInfo.authority;
                }
                if (permission.equals(providerInfo.writePermission)) {
                    return providerInfo.authority;
                }
            }

        }
        return null;
    }

}
