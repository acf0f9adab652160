/*
 * Holds the app's fixed configuration as nested classes of static fields, used like namespaces
 * with no instances. One group gives remote addresses for a settings document and for start and
 * exit promo XML in thirteen languages, each paired with a fallback on a mirror host. Another
 * gives ad switches, and a third gives string keys for remote settings. A last group gives the
 * default value for each of those keys. Nested classes inside an interface are implicitly public
 * and static, so callers write AppConstant.Constants.SETTING_XML directly. StaticVairable is the
 * only holder whose field is not final, so it can be assigned at run time.
 */
package com.lu.barcodescannerbanner;

/**
 * Declares no methods; it exists only to group the nested holder classes below under one name.
 */
public interface AppConstant {

    /**
     * Every primary address here has a twin with the _BACK suffix. The twin keeps the same file
     * name but drops the backgrounds path segment and uses the mirror host. A new language or file
     * therefore needs both fields, or the pair's fallback lookup has nothing to use.
     */
    class Constants {

        /**
         * The settings address is the only one in this class without a .xml file extension; its
         * mirror twin omits it too.
         */
        public static final String SETTING_XML = "http://www.app-config.example/backgrounds/config";
        public static final String SETTING_XML_BACK = "http://www.app-mirror.example/config";

        /**
         * Start promo files are named housead_<lang>.xml. English is the exception, with no
         * language suffix, so it serves as the plain housead.xml.
         */
        public static final String START_AD_URI_EN = "http://www.app-config.example/backgrounds/housead.xml";
        public static final String START_AD_URI_EN_BACK = "http://www.app-mirror.example/housead.xml";

        public static final String START_AD_URI_DE = "http://www.app-config.example/backgrounds/housead_de.xml";
        public static final String START_AD_URI_DE_BACK = "http://www.app-mirror.example/housead_de.xml";

        public static final String START_AD_URI_ES = "http://www.app-config.example/backgrounds/housead_es.xml";
        public static final String START_AD_URI_ES_BACK = "http://www.app-mirror.example/housead_es.xml";

        public static final String START_AD_URI_FR = "http://www.app-config.example/backgrounds/housead_fr.xml";
        public static final String START_AD_URI_FR_BACK = "http://www.app-mirror.example/housead_fr.xml";

        public static final String START_AD_URI_IT = "http://www.app-config.example/backgrounds/housead_it.xml";
        public static final String START_AD_URI_IT_BACK = "http://www.app-mirror.example/housead_it.xml";

        public static final String START_AD_URI_JA = "http://www.app-config.example/backgrounds/housead_ja.xml";
        public static final String START_AD_URI_JA_BACK = "http://www.app-mirror.example/housead_ja.xml";

        public static final String START_AD_URI_KO = "http://www.app-config.example/backgrounds/housead_ko.xml";
        public static final String START_AD_URI_KO_BACK = "http://www.app-mirror.example/housead_ko.xml";

        public static final String START_AD_URI_PT = "http://www.app-config.example/backgrounds/housead_pt.xml";
        public static final String START_AD_URI_PT_BACK = "http://www.app-mirror.example/housead_pt.xml";

        /**
         * Chinese is split into two variants, zhcn and zhtw, so a caller must tell them apart
         * instead of matching on the language alone.
         */
        public static final String START_AD_URI_ZHCN = "http://www.app-config.example/backgrounds/housead_zhcn.xml";
        public static final String START_AD_URI_ZHCN_BACK = "http://www.app-mirror.example/housead_zhcn.xml";

        public static final String START_AD_URI_ZHTW = "http://www.app-config.example/backgrounds/housead_zhtw.xml";
        public static final String START_AD_URI_ZHTW_BACK = "http://www.app-mirror.example/housead_zhtw.xml";

        public static final String START_AD_URI_RU = "http://www.app-config.example/backgrounds/housead_ru.xml";
        public static final String START_AD_URI_RU_BACK = "http://www.app-mirror.example/housead_ru.xml";

        public static final String START_AD_URI_AR = "http://www.app-config.example/backgrounds/housead_ar.xml";
        public static final String START_AD_URI_AR_BACK = "http://www.app-mirror.example/housead_ar.xml";

        public static final String START_AD_URI_TR = "http://www.app-config.example/backgrounds/housead_tr.xml";
        public static final String START_AD_URI_TR_BACK = "http://www.app-mirror.example/housead_tr.xml";


        /**
         * Exit promo files follow the pattern housead_exit_<lang>.xml. They cover the same
         * thirteen languages as the start list, with English again unsuffixed.
         */
        public static final String EXIT_AD_URI_EN = "http://www.app-config.example/backgrounds/housead_exit.xml";
        public static final String EXIT_AD_URI_EN_BACK = "http://www.app-mirror.example/housead_exit.xml";

        public static final String EXIT_AD_URI_DE = "http://www.app-config.example/backgrounds/housead_exit_de.xml";
        public static final String EXIT_AD_URI_DE_BACK = "http://www.app-mirror.example/housead_exit_de.xml";

        public static final String EXIT_AD_URI_ES = "http://www.app-config.example/backgrounds/housead_exit_es.xml";
        public static final String EXIT_AD_URI_ES_BACK = "http://www.app-mirror.example/housead_exit_es.xml";

        public static final String EXIT_AD_URI_FR = "http://www.app-config.example/backgrounds/housead_exit_fr.xml";
        public static final String EXIT_AD_URI_FR_BACK = "http://www.app-mirror.example/housead_exit_fr.xml";

        public static final String EXIT_AD_URI_IT = "http://www.app-config.example/backgrounds/housead_exit_it.xml";
        public static final String EXIT_AD_URI_IT_BACK = "http://www.app-mirror.example/housead_exit_it.xml";

        public static final String EXIT_AD_URI_JA = "http://www.app-config.example/backgrounds/housead_exit_ja.xml";
        public static final String EXIT_AD_URI_JA_BACK = "http://www.app-mirror.example/housead_exit_ja.xml";

        public static final String EXIT_AD_URI_KO = "http://www.app-config.example/backgrounds/housead_exit_ko.xml";
        public static final String EXIT_AD_URI_KO_BACK = "http://www.app-mirror.example/housead_exit_ko.xml";

        public static final String EXIT_AD_URI_PT = "http://www.app-config.example/backgrounds/housead_exit_pt.xml";
        public static final String EXIT_AD_URI_PT_BACK = "http://www.app-mirror.example/housead_exit_pt.xml";

        public static final String EXIT_AD_URI_ZHCN = "http://www.app-config.example/backgrounds/housead_exit_zhcn.xml";
        public static final String EXIT_AD_URI_ZHCN_BACK = "http://www.app-mirror.example/housead_exit_zhcn.xml";

        public static final String EXIT_AD_URI_ZHTW = "http://www.app-config.example/backgrounds/housead_exit_zhtw.xml";
        public static final String EXIT_AD_URI_ZHTW_BACK = "http://www.app-mirror.example/housead_exit_zhtw.xml";

        public static final String EXIT_AD_URI_RU = "http://www.app-config.example/backgrounds/housead_exit_ru.xml";
        public static final String EXIT_AD_URI_RU_BACK = "http://www.app-mirror.example/housead_exit_ru.xml";

        public static final String EXIT_AD_URI_AR = "http://www.app-config.example/backgrounds/housead_exit_ar.xml";
        public static final String EXIT_AD_URI_AR_BACK = "http://www.app-mirror.example/housead_exit_ar.xml";

        public static final String EXIT_AD_URI_TR = "http://www.app-config.example/backgrounds/housead_exit_tr.xml";
        public static final String EXIT_AD_URI_TR_BACK = "http://www.app-mirror.example/housead_exit_tr.xml";

        /**
         * Unlike the promo lists, these two addresses exist only in cn and tw variants, with no
         * English or other-language entry.
         */
        public static final String MEINVXIU_XML_CN = "http://www.app-config.example/backgrounds/meinvxiu_cn.xml";
        public static final String MEINVXIU_XML_CN_BACK = "http://www.app-mirror.example/meinvxiu_cn.xml";

        public static final String MEINVXIU_XML_TW = "http://www.app-config.example/backgrounds/meinvxiu_tw.xml";
        public static final String MEINVXIU_XML_TW_BACK = "http://www.app-mirror.example/meinvxiu_tw.xml";
    }

    /**
     * All values here are compile-time constants, so changing one requires rebuilding the app. It
     * cannot be switched remotely through the keys in SETKEY.
     */
    class AdSetting {

        /************************** 广告设置选项 **********************************/
        // wifi链接广告设置
        public static final boolean IS_SHOW_WIFI_CONN_AD = true;// wifi链接广告开关
        /**
         * The interval is in milliseconds: 1000*60*60*24*7 = 604,800,000 ms, which is seven days.
         * The product is evaluated in int arithmetic before it is widened to long. It fits under
         * Integer.MAX_VALUE (2,147,483,647) only up to 24 days; 25 days gives 2,160,000,000 and
         * would wrap. A longer interval needs one factor written as a long literal, such as 1000L.
         */
        public static final long SHOW_WIFI_CONN_AD_INTER = 1000 * 60 * 60 * 24 * 7;// wifi链接广告间隔时间
        /**************************************************************************/

        /** google广告ID */
        public static final String AD_GOOGLE_UNIT_ID = "YOUR_GOOGLE_AD_UNIT_ID";
    }

    /**
     * 用于静态变量，例如网络资源地址等
     *
     */
    class StaticVairable {

        // 推荐升级接口
        public static String urlRecommendUpdate;
    }

    /**
     * Keys for reading remote settings. Apart from the first two, each key's string value equals
     * its field name, and each has a same-named default in DefaultValue. That keeps fourteen keys
     * in step across the two classes, so a new key needs an entry in both.
     */
    class SETKEY {
        /**
         * These two are the only keys whose values differ from their field names, and they have no
         * counterpart in DefaultValue.
         */
        public static final String JSON_OBJECT_SELF = "BARCODESCANNERBANNER";
        public static final String JSON_OBJECT_SAME = "SAME";

        // 第3个tab点击跳转配置
        public static final String THIRD_TAB_SWITCH = "THIRD_TAB_SWITCH";
        // 启动时推荐安装广告开关
        public static final String REC_HOUSEAD_ON_START_SWITCH = "REC_HOUSEAD_ON_START_SWITCH";
        // 零售通道开关
        public static final String MARKET_SWITCH = "MARKET_SWITCH";
        // 同名包下载列表
        public static final String AD_PACKAGE_NAME = "AD_PACKAGE_NAME";
        // 新闻页面包名
        public static final String NEWS_PACKAGENAME = "NEWS_PACKAGENAME";
        // 新闻页面apk下载地址
        public static final String NEWS_APK_DOWNLOAD_URL = "NEWS_APK_DOWNLOAD_URL";
        // 新闻页面接口地址
        public static final String NEWS_URL = "NEWS_URL";
        // 推荐应用包名
        public static final String REC_APP_PACKAGE_NAME = "REC_APP_PACKAGE_NAME";
        // 推荐应用按钮文字
        public static final String FLASHLIGHT_REC_BTN_TEXT = "FLASHLIGHT_REC_BTN_TEXT";
        // 推荐应用按钮网址
        public static final String FLASHLIGHT_REC_BTN_WEBSITE = "FLASHLIGHT_REC_BTN_WEBSITE";
        // WIFI自动升级开关
        public static final String WIFI_AUTO_UPDATE_SWITCH = "WIFI_AUTO_UPDATE_SWITCH";
        // 中国区横幅广告开关
        public static final String BANNERAD_SWITCH_ZHCN = "BANNERAD_SWITCH_ZHCN";
        // 中国区百度联盟广告ID
        public static final String ADID_BANNER_BAIDU = "ADID_BANNER_BAIDU";
        // 腾讯广告 appid
        public static final String ADID_BANNER_GDT_APPID = "ADID_BANNER_GDT_APPID";
        // 腾讯广告 posid
        public static final String ADID_BANNER_GDT_POSID = "ADID_BANNER_GDT_POSID";
    }

    /**
     * Defaults for the same-named SETKEY entries. Switches are stored as text such as "on"/"off"
     * or a provider name, not as booleans, so callers compare strings. AD_PACKAGE_NAME packs
     * several package names into one string separated by semicolons, five in the default, and must
     * be split before use.
     */
    class DefaultValue {
        // 第3个tab点击跳转配置
        public static final String THIRD_TAB_SWITCH = "news";
        // 启动时推荐安装广告开关
        public static final String REC_HOUSEAD_ON_START_SWITCH = "off";
        // 零售通道开关
        public static final String MARKET_SWITCH = "off";
        // 同名包下载列表
        public static final String AD_PACKAGE_NAME = "com.hzsj.dsjy;com.huizheng.tcyyhz;com.market2345;com.tianqi2345;com.daohang2345";
        // 新闻页面包名
        public static final String NEWS_PACKAGENAME = "com.lu.news";
        // 新闻页面下载地址
        public static final String NEWS_APK_DOWNLOAD_URL = "samsungapps://ProductDetail/com.lu.news";
        // 新闻页面接口地址
        public static final String NEWS_URL = "http://toutiao.eastday.com/?qid=YOUR_QID";
        // 推荐应用包名
        public static final String REC_APP_PACKAGE_NAME = "com.lu.flashlightbanner";
        // 推荐应用按钮文字
        public static final String FLASHLIGHT_REC_BTN_TEXT = "彩铃";
        // 推荐应用按钮网址
        public static final String FLASHLIGHT_REC_BTN_WEBSITE = "http://m.ringtone-partner.example/friend/YOUR_REFERRAL_ID";
        // WIFI自动升级开关
        public static final String WIFI_AUTO_UPDATE_SWITCH = "off";
        /**
         * This default picks a banner provider by its name as a string. The three ID defaults that
         * follow supply the identifiers for the providers this switch can name.
         */
        public static final String BANNERAD_SWITCH_ZHCN = "baidu";
        public static final String ADID_BANNER_BAIDU = "YOUR_BAIDU_AD_ID";
        public static final String ADID_BANNER_GDT_APPID = "YOUR_GDT_APP_ID";
        public static final String ADID_BANNER_GDT_POSID = "YOUR_GDT_POS_ID";
    }
}
