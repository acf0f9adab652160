/*
 * Fetches an update-description XML and parses it to find the app entry whose package matches the
 * caller's. A Chinese file is chosen when the default locale is zh_CN. The parsed entry is kept in
 * the shared AppConstant.appInfoEntity, so once an entry with a URL exists, later calls answer
 * from it without any network access. Fetching and parsing run on the calling thread under the
 * class lock. The listener gets success with the matching entry, or failure when the shared entry
 * ends up null or without a URL.
 */
package com.lu.autoupdate.utils;

import com.lu.autoupdate.AppConstant;
import com.lu.autoupdate.entity.AppInfoEntity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlUtils {
    public interface XmlParseListener {
        void onXmlParseSuccess(AppInfoEntity appInfo);

        void onXmlParseFail();
    }

    /**
     * 判断是否位于中国，返回对应的升级包文件
     */
    public static void getXmlAppInfo(String packageName, XmlParseListener listener) {
        // The class lock lets only one call of this method at a time read and replace the shared
        // entity.
        synchronized (XmlUtils.class) {
            // Creating an empty entity here means the check below only tests the URL. An entity
            // without a URL, such as an empty one, triggers a fresh fetch.
            if (AppConstant.appInfoEntity == null) {
                AppConstant.appInfoEntity = new AppInfoEntity();
            }
            if (AppConstant.appInfoEntity != null
                    && AppConstant.appInfoEntity.getUrl() != null) {
                listener.onXmlParseSuccess(AppConstant.appInfoEntity);
            } else {
                String content = "";
                Locale loc = Locale.getDefault();
                // Only language "zh" with country "CN" selects the Chinese file; zh_TW and every
                // other locale use the default file.
                if (null != loc && loc.getLanguage().equals("zh")
                        && loc.getCountry().equals("CN")) {
                    // 中文的xml文件
                    content = getXmlContent(
                            "http://www.updates.example/backgrounds/update_zhcn.xml",
                            "http://backup.updates.example/update_zhcn.xml");
                } else {
                    content = getXmlContent(
                            "http://www.updates.example/backgrounds/update.xml",
                            "http://backup.updates.example/update.xml");
                }
                parseObject(content, packageName, listener);
            }
        }
    }

    /**
     * 获取Xml的内容
     */
    private static String getXmlContent(String xmlUrl, String xmlUrlBack) {
        HttpClient httpclient = null;
        try {
            BasicHttpParams l_params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(l_params, 3000);
            httpclient = new DefaultHttpClient(l_params);
            HttpGet httpGet = new HttpGet(xmlUrl);
            HttpResponse httpResponse = httpclient.execute(httpGet);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            if (responseCode != 200) {
                // The unread body is consumed before the same client sends the second request.
                httpResponse.getEntity().consumeContent();
                httpGet = new HttpGet(xmlUrlBack);
                httpResponse = httpclient.execute(httpGet);
            }
            InputStream inputStream = httpResponse.getEntity().getContent();
            try {
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream, "utf-8"), 8);
                StringBuilder str = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine strips line endings, so a "\n" is added back after each line.
                    str.append(line + "\n");
                }
                return str.toString();
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (httpclient != null) {
                httpclient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * 解析数据部分
     */
    private static void parseObject(String data, String packageName, XmlParseListener listener) {
        // Empty content skips parsing and falls through to the failure check at the end.
        if (data != null && data.length() > 0) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser xmlPullParser = factory.newPullParser();
                xmlPullParser.setInput(new ByteArrayInputStream(data.getBytes("UTF-8")), "UTF-8");
                // 判断开始
                int eventCode = xmlPullParser.getEventType();
                // After an error, nextOne is set to true, and events are then skipped until the
                // next "site" end tag.
                boolean nextOne = false;
                while (eventCode != XmlPullParser.END_DOCUMENT) {
                    try {
                        // 解析出错后跳过，直到遇到 site 结束标签
                        if (nextOne) {
                            if (eventCode == XmlPullParser.END_TAG) {
                                if (xmlPullParser.getName().equals("site")) {
                                    nextOne = false;
                                }
                            }
                            eventCode = xmlPullParser.next();
                            continue;
                        }
                        switch (eventCode) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                // Each <app> start tag puts a fresh entity into the shared field,
                                // so values from the previous entry do not carry over.
                                if (xmlPullParser.getName().equals("app")) {
                                    AppConstant.appInfoEntity = new AppInfoEntity();
                                } else if (xmlPullParser.getName().equals("version")) {
                                    // next() moves to the tag's text, which getText reads. A
                                    // version that is not a number makes parseInt throw, which
                                    // switches to skip mode.
                                    eventCode = xmlPullParser.next();
                                    String version = xmlPullParser.getText();
                                    AppConstant.appInfoEntity.setVersionCode(Integer.parseInt(version));
                                } else if (xmlPullParser.getName().equals("url")) {
                                    eventCode = xmlPullParser.next();
                                    String url = xmlPullParser.getText();
                                    AppConstant.appInfoEntity.setUrl(url);
                                } else if (xmlPullParser.getName().equals("package")) {
                                    eventCode = xmlPullParser.next();
                                    String name = xmlPullParser.getText();
                                    AppConstant.appInfoEntity.setPackageName(name);
                                } else if (xmlPullParser.getName().equals("updatelog")) {
                                    eventCode = xmlPullParser.next();
                                    String log = xmlPullParser.getText();
                                    AppConstant.appInfoEntity.setUpdateLog(log);
                                } else if (xmlPullParser.getName().equals("force_update_version")) {
                                    eventCode = xmlPullParser.next();
                                    String forceUpdateVersion = xmlPullParser.getText();
                                    // The forced flag is set before the list is parsed. The text
                                    // holds versions separated by '-', so "3-5-7" becomes [3, 5,
                                    // 7]; a part that is not a number throws and enters skip mode
                                    // with the flag already set.
                                    AppConstant.appInfoEntity.setForcedUpdate(true);
                                    List<Integer> list = new ArrayList<Integer>();
                                    for (String s : forceUpdateVersion.split("-")) {
                                        list.add(Integer.parseInt(s));
                                    }
                                    AppConstant.appInfoEntity.setForceVersionList(list);
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                if (xmlPullParser.getName().equals("app")) {
                                    // At </app>, the first entry whose package equals the caller's
                                    // is reported and parsing stops. A non-matching entry is
                                    // dropped by nulling the shared field, and equals returns
                                    // false when the entry has no package.
                                    if (packageName.equals(AppConstant.appInfoEntity.getPackageName())) {
                                        listener.onXmlParseSuccess(AppConstant.appInfoEntity);
                                        return;
                                    }
                                    AppConstant.appInfoEntity = null;
                                }
                                break;
                            default:
                                break;
                        }
                        eventCode = xmlPullParser.next();
                    } catch (Exception e) {
                        // The parser advances one event before skipping. If next() itself throws
                        // here, the exception leaves the loop and reaches the outer catch.
                        nextOne = true;
                        eventCode = xmlPullParser.next();
                    }
                }
            } catch (Exception e) {
                // A parse error that escapes the loop clears the shared entity, so the check below
                // reports failure.
                AppConstant.appInfoEntity = null;
                e.printStackTrace();
            }
        }
        // A matched entry has already returned above. Otherwise, failure is reported when the
        // shared entity is null or has no URL.
        if (AppConstant.appInfoEntity == null || AppConstant.appInfoEntity.getUrl() == null) {
            listener.onXmlParseFail();
        }
    }

}
