/*
 * Groups app-wide constants as classes nested in an interface, which makes them implicitly public
 * and static, so they are used as AppConstant.SETTING.X with no instance. They hold remote config
 * and home-page XML URLs in primary/mirror pairs, settings defaults, broadcast action strings and
 * button codes, storage folder names, and per-locale icon folders. Every SETTING field and three
 * CommonSiteConstant fields are static but not final, so they act as process-wide state that any
 * code may overwrite and that returns to these initializers only when the process restarts.
 */
package com.lu.browser;

import com.lu.browser.model.CommonSiteEntity;

import java.util.List;

/**
 * 应用常量类
 */
public interface AppConstant {
	/**
	 * Pairs a remote file with a _BACK twin: the primary sits under /files/ on one host, the twin
	 * at the root of another, the same layout ParamUtils uses for its config.
	 */
	class Constants {
        public static final String SETTING_XML_BACK = "http://www.mirror-host.example/guestbook";

        /** 设置配置文件 */
		public static final String SETTING_XML = "http://www.primary-host.example/files/guestbook";
	}

    /**
     * 设置常量类
     */
    class SETTING {
        /** 桌面歌词皮肤 */
        public static int DESKTOPLRC_SKIN = 0;
        /** 桌面歌词字体 */
        public static int DESKTOPLRC_FONT = 1;
        /** Lrc解码次数 */
        public static int LRC_DECODE_COUNT = 0;
        /** 摇晃检测阈值 */
        public static int SHAKE_THRESHOLD = 5000;
        /** 歌词编码 */
        public static String LRC_CODEC = "gbk";
        /**
         * Starts equal to ParamUtils' default for the key of the same name, but the two are
         * separate: ParamUtils.parseJson writes only to SharedPreferences, never to this field, so
         * a fetched value does not reach here.
         */
        public static String REC_APP_PACKAGE_NAME = "com.lu.flashlightbanner";
        public static String REC_APP_PACKAGE_NAME_CN = "com.lu.block";
        public static String REC_WALLPAPER_APP_PACKAGE_NAME = "com.lu.freewallpaperbanner";
        public static String REC_SELLER_ID = "YOUR_SELLER_ID";
        public static String REC_SELLER_NAME_GP = "ExampleDeveloper";

		/** 进入应用推荐广告开关 */
		public static String REC_HOUSEAD_SWITCH = "off";

		/** 退出应用推荐广告开关 */
		public static String REC_HOUSEAD_ON_EXIT_SWITCH = "on";

		/** 应用市场开关 */
		public static String REC_MARKET_SWITCH = "off";

		/** 更多推荐应用市场开关 */
		public static String MORE_MARKET_SWITCH = "off";
		
		/** 更多推荐开关 */
		public static String MORE_SWITCH = "on";
		
		/** 关闭广告开关 */
		public static String ADFREE_SWITCH = "on";
		
		/**退出推广开关*/
		public static boolean isLoadExitPromotion = true;
		
		public static String REC_BROWSER_PACKAGE_NAME = "com.lu.browserlu";
		
		/** 贴片广告包名配置 */
		public static String AD_PACKAGE_NAME = "com.hzsj.dsjy";
    }
    /**
     * 消息常量类
     */
    class MSG {
        /**
         * 暂停动作
         */
        public static final String PAUSE_ACTION = "lu.ACTIVITY.PHOTO.CHANGE.ACTION";
        /**
         * 桌面小部件动作
         */
        public static final String APPWIDGET_ACTION = "lu.APPWIDGET.ACTION";
        /**
         * 桌面小部件播放模式变换
         */
        public static final String APPWIDGET_PLAYMODE_CHANGE_ACTION = "lu.APPWIDGET.PLAYMODE.CHANGE.ACTION";

        /**
         * 变换播放模式
         */
        public static final String PLAYACTIVITY_PLAYMODE_CHANGE_ACTION = "lu.PLAYACTIVITY.PLAYMODE.CHANGE.ACTION";
        /**
         * 通知启动动作
         */
        public static final String START_ACTION = "lu.ACTIVITY.NAME.CHANGE.ACTION";
        /**
         * 本地Activity动作
         */
        public static final String LOCALACTIVITY_ACTION = "lu.LOCALACTIVITY.ACTION";
        /**
         * 扫描歌曲
         */
        public static final String SCANSONG_ACTION = "lu.SCANSONG.ACTION";



        /**
         * 歌词消息更新
         */
        public static final String LRC_MESSAGE = "lu.lrc_message.UPDATE";

        /**
         * 歌词更新
         */
        public static final String LRC_ACTION = "lu.lrc_action.UPDATE";

        /**
         * 对话框更新
         */
        public static final String DIALOG_MESSAGE = "lu.dialog_message.DOWNLOAD";


        /**
         * Activity收藏歌曲更新
         */
        public static final String MYLOVE_ACTION = "lu.MYLOVE.ACTION";

        /**
         * 播放完毕
         */
        public static final String MUSIC_PLAY_END_ACTION = "lu.MUSIC.PALY.END.ACTION";
        /**
         * 退出应用程序
         */
        public static final String APP_EXIT_ACTION = "lu.APP.EXIT.ACTION";
        /**
         * 水波纹滚动条
         */
        public static final String SEEKBAR_ACTION = "lu.seekbar.seek";


        /**
         * 开始按钮
         */
        public static final int START_BUTTON = 1;
        /**
         * 暂停按钮
         */
        public static final int PAUSE_BUTTON = 2;
        /**
         * 停止
         */
        public static final int STOP_BUTTON = 3;
        /**
         * 解码
         */
        public static final int LRC_DECODE_BUTTON = 5;
        /**
         * 歌词已存在
         */
        public static final int LRC_EXIST_BUTTON = 4;
        /**
         * 播放结束
         */
        public static final String PLAY_STOP = "lu.play.stop";
        /**
         * 背光
         */
        public static final String SCREEN_BACKLIGHT = "lu.SCREEN.BACKLIGHT";
        /**
         * 变换字号和背景
         */
        public static final String DESKTOPLRC_SKIN = "lu.lrc_action.DESKTOPLRC_SKIN";
        /**
         * Shares its name with SETTING.DESKTOPLRC_FONT, an int setting, while this one is a
         * broadcast action string, so static imports of both classes clash and uses must be
         * qualified by class.
         */
        public static final String DESKTOPLRC_FONT = "lu.lrc_action.DESKTOPLRC_FONT";


        /**
         * Splash结束
         */
        public static final String SPLASH_FINISH_ACTION = "lu.SPLASH.FINISH.ACTION";

        /**
         * 动态换肤
         */
        public static final String SKIN_CHANGE = "lu.SKIN.CHANGE";


        /**
         * 摇晃开关
         */
        public static final String SHAKE_ENABLE = "lu.SHAKE.ENABLE";
    }



    //文件路径设置
    class IOUtilsConstant {

        /**
         * 应用专用文件夹
         */
        public static final String APPLICATION_FOLDER = "ashionbrowser";

        /**
         * 下载文件存放文件夹
         */
        public static final String DOWNLOAD_FOLDER = "downloads";

        /**
         * 书签导出文件存放文件夹
         */
        public static final String BOOKMARKS_EXPORT_FOLDER = "bookmarks-exports";
    }


    /**
     * Collects the per-locale sources for the common-site list: 13 locales, each with a primary
     * URL, a _BACK mirror URL and an icon folder, plus three mutable fields shared by whatever
     * code loads the list.
     */
    class CommonSiteConstant {
        /**
         * 常用网站图标文件名前缀和后缀
         */
        public static final String COMMON_ICON_NAME_HEAD = "ic_common_site_0";
        /**
         * Example of joining prefix, a middle part and this suffix: with "5" in the middle the
         * name is "ic_common_site_05.png"; since the prefix already ends in 0, a middle of "12"
         * gives "ic_common_site_012.png".
         */
        public static final String COMMON_ICON_NAME_LAST = ".png";
        /**
         * Locale URLs differ only by a suffix after browser_home (none for English, then zhcn,
         * zhtw, ja and so on); each _BACK line keeps that suffix but drops /files/ and uses the
         * other host.
         */
        public static final String BROWSER_XML_URL_EN = "http://www.primary-host.example/files/browser_home.xml";
        public static final String BROWSER_XML_URL_EN_BACK = "http://www.mirror-host.example/browser_home.xml";
        public static final String BROWSER_XML_URL_ZHCN = "http://www.primary-host.example/files/browser_home_zhcn.xml";
        public static final String BROWSER_XML_URL_ZHCN_BACK = "http://www.mirror-host.example/browser_home_zhcn.xml";
        public static final String BROWSER_XML_URL_ZHTW = "http://www.primary-host.example/files/browser_home_zhtw.xml";
        public static final String BROWSER_XML_URL_ZHTW_BACK = "http://www.mirror-host.example/browser_home_zhtw.xml";
        public static final String BROWSER_XML_URL_JA = "http://www.primary-host.example/files/browser_home_ja.xml";
        public static final String BROWSER_XML_URL_JA_BACK = "http://www.mirror-host.example/browser_home_ja.xml";
        public static final String BROWSER_XML_URL_KO = "http://www.primary-host.example/files/browser_home_ko.xml";
        public static final String BROWSER_XML_URL_KO_BACK = "http://www.mirror-host.example/browser_home_ko.xml";
        public static final String BROWSER_XML_URL_ES = "http://www.primary-host.example/files/browser_home_es.xml";
        public static final String BROWSER_XML_URL_ES_BACK = "http://www.mirror-host.example/browser_home_es.xml";
        public static final String BROWSER_XML_URL_PT = "http://www.primary-host.example/files/browser_home_pt.xml";
        public static final String BROWSER_XML_URL_PT_BACK = "http://www.mirror-host.example/browser_home_pt.xml";
        public static final String BROWSER_XML_URL_FR = "http://www.primary-host.example/files/browser_home_fr.xml";
        public static final String BROWSER_XML_URL_FR_BACK = "http://www.mirror-host.example/browser_home_fr.xml";
        public static final String BROWSER_XML_URL_DE = "http://www.primary-host.example/files/browser_home_de.xml";
        public static final String BROWSER_XML_URL_DE_BACK = "http://www.mirror-host.example/browser_home_de.xml";
        public static final String BROWSER_XML_URL_IT = "http://www.primary-host.example/files/browser_home_it.xml";
        public static final String BROWSER_XML_URL_IT_BACK = "http://www.mirror-host.example/browser_home_it.xml";
        public static final String BROWSER_XML_URL_RU = "http://www.primary-host.example/files/browser_home_ru.xml";
        public static final String BROWSER_XML_URL_RU_BACK = "http://www.mirror-host.example/browser_home_ru.xml";
        public static final String BROWSER_XML_URL_AR = "http://www.primary-host.example/files/browser_home_ar.xml";
        public static final String BROWSER_XML_URL_AR_BACK = "http://www.mirror-host.example/browser_home_ar.xml";
        public static final String BROWSER_XML_URL_TR = "http://www.primary-host.example/files/browser_home_tr.xml";
        public static final String BROWSER_XML_URL_TR_BACK = "http://www.mirror-host.example/browser_home_tr.xml";
        /**
         * A single file name for every locale, unlike the per-locale URLs and icon folders.
         */
        public static final String BROWSER_XML_NAME = "common_site_xml.xml";
        /**
         * Stays null until some code assigns it; not final, so one assignment is seen
         * process-wide.
         */
        public static String ICON_PATH;
        /**
         * Each ICON_PATH_* starts with IOUtilsConstant.APPLICATION_FOLDER and ends in a slash, so
         * a file name can be appended directly, e.g. ICON_PATH_EN + "ic_common_site_01.png" gives
         * "ashionbrowser/commonsite/en/ic_common_site_01.png".
         */
        public static final String ICON_PATH_DE = "ashionbrowser/commonsite/de/";
        public static final String ICON_PATH_EN = "ashionbrowser/commonsite/en/";
        public static final String ICON_PATH_ES = "ashionbrowser/commonsite/es/";
        public static final String ICON_PATH_FR = "ashionbrowser/commonsite/fr/";
        public static final String ICON_PATH_IT = "ashionbrowser/commonsite/it/";
        public static final String ICON_PATH_JA = "ashionbrowser/commonsite/ja/";
        public static final String ICON_PATH_KO = "ashionbrowser/commonsite/ko/";
        public static final String ICON_PATH_PT = "ashionbrowser/commonsite/pt/";
        public static final String ICON_PATH_RU = "ashionbrowser/commonsite/ru/";
        public static final String ICON_PATH_ZHCN = "ashionbrowser/commonsite/zhcn/";
        public static final String ICON_PATH_ZHTW = "ashionbrowser/commonsite/zhtw/";
        public static final String ICON_PATH_AR = "ashionbrowser/commonsite/ar/";
        public static final String ICON_PATH_TR = "ashionbrowser/commonsite/tr/";
        /**
         * Null until assigned, so readers must handle null; one static list shared by every caller
         * in the process.
         */
        public static List<CommonSiteEntity> commonSiteList = null;
        /**
         * Plain static counter starting at 0 on each process start; it is not persisted, and
         * nothing here bounds or resets it.
         */
        public static int commonSiteIconDownNum = 0;
    }
}
