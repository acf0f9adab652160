/*
 * Holds the app's shared constants and a few process-wide mutable values, grouped in nested
 * classes of the AppConstant interface. MSG carries integer button codes and action strings, while
 * RING and WebReqConstant carry integer type codes and language names. URL carries relative
 * storage paths that end in a slash, so PhoneRing/cn/ plus a file name gives a path directly.
 * RingtoneList keeps static ringtone lists, the last clicked category and ViewHolder, and the
 * ringtones being downloaded, so any class reading them sees what another class stored.
 * RecommendApp and Constants hold remote XML addresses, each paired with a _BACK address on a
 * second host: complete, start-ad and exit-ad addresses for English, simplified and traditional
 * Chinese, only start-ad and exit-ad addresses for ten further languages, and one setting address.
 */
package com.lu.ringbannermulw;

import com.lu.ringbannermulw.adpters.ViewHolder;
import com.lu.ringbannermulw.entities.MyRingtone;
import com.lu.ringbannermulw.entities.TabRecommendAppEntity;

import java.util.List;
import java.util.Map;

/**
 * Classes nested in an interface are implicitly public and static, so each group is reached as
 * AppConstant.MSG and so on. Only fields marked final are constants; the RingtoneList fields and
 * RecommendApp.tabRecommendAppEntity are ordinary static variables shared across the process.
 */
public interface AppConstant {

	/**
	 * Action常量
	 */
	class MSG {
		
		/**
		 * The button codes 1 to 5 are all distinct, so code can branch on them; a new code needs
		 * an unused value.
		 */
		public static final int START_BUTTON = 1;

		public static final int PAUSE_BUTTON = 2;

		public static final int STOP_BUTTON = 3;

		public static final int LRC_EXIST_BUTTON = 4;
		
		public static final int LRC_DECODE_BUTTON = 5;
		
		/**
		 * Each action string must stay unique within this group, because code that matches on the
		 * string alone cannot tell two equal values apart.
		 */
		public static final String START_ACTION = "lu.ACTIVITY.NAME.CHANGE.ACTION";

		public static final String PAUSE_ACTION = "lu.ACTIVITY.PHOTO.CHANGE.ACTION";

		public static final String DIALOG_MESSAGE = "lu.dialog_message.DOWNLOAD";

		/**
		 * LRC_ACTION and LRC_MESSAGE differ only in their middle part, lu.lrc_action against
		 * lu.lrc_message, so a typo here silently breaks the match.
		 */
		public static final String LRC_ACTION = "lu.lrc_action.UPDATE";
		
		public static final String LRC_MESSAGE = "lu.lrc_message.UPDATE";

		public static final String SEEKBAR_ACTION = "lu.seekbar.seek";

		public static final String SHAKE_ENABLE = "lu.SHAKE.ENABLE";

		public static final String SPLASH_FINISH_ACTION = "lu.SPLASH.FINISH.ACTION";

		public static final String LOCALACTIVITY_ACTION = "lu.LOCALACTIVITY.ACTION";

		public static final String PLAYACTIVITY_PLAYMODE_CHANGE_ACTION = "lu.PLAYACTIVITY.PLAYMODE.CHANGE.ACTION";

		public static final String APPWIDGET_ACTION = "lu.APPWIDGET.ACTION";

		public static final String APPWIDGET_PLAYMODE_CHANGE_ACTION = "lu.APPWIDGET.PLAYMODE.CHANGE.ACTION";

		public static final String APP_EXIT_ACTION = "lu.APP.EXIT.ACTION";

		public static final String SCREEN_BACKLIGHT = "lu.SCREEN.BACKLIGHT";

		public static final String SCANSONG_ACTION = "lu.SCANSONG.ACTION";

		public static final String SKIN_CHANGE = "lu.SKIN.CHANGE";

		/**
		 * The three DESKTOPLRC values share the lu.lrc_action prefix with LRC_ACTION but are
		 * separate strings, so only an exact comparison keeps the four apart.
		 */
		public static final String DESKTOPLRC = "lu.lrc_action.DESKTOPLRC";

		public static final String DESKTOPLRC_SKIN = "lu.lrc_action.DESKTOPLRC_SKIN";

		public static final String DESKTOPLRC_FONT = "lu.lrc_action.DESKTOPLRC_FONT";

		public static final String MYLOVE_ACTION = "lu.MYLOVE.ACTION";

		public static final String PLAY_STOP = "lu.play.stop";
		
		/**
		 * The literal is what must match on both sides, so senders and receivers should both use
		 * this constant rather than retyping the text.
		 */
		public static final String MUSIC_PLAY_END_ACTION = "lu.MUSIC.PALY.END.ACTION";
	}
	

	/**
	 * The lists and the map start as null and categoryIndex starts at -1, which no category index
	 * can equal, so readers must check for these initial values before use.
	 */
	class RingtoneList {

		/**
		 * 推荐铃声数据列表
		 */
		public static List<MyRingtone> recentRingList;

		/**
		 * Like recentRingList, this list stays null until some other class assigns it.
		 */
		public static List<MyRingtone> popularRingList;

		public static List<MyRingtone> featuredRingList;

		/**
		 * 最近点击CategoryItem索引
		 */
		public static int categoryIndex = -1;

		/**
		 * 根据Category放置铃音列表的Map
		 */
		public static Map<Integer, List<MyRingtone>> categoryRingListMap;

		/**
		 * 最近点击的ring ViewHolder
		 */
		public static ViewHolder holderBefore;
		
		/**
		 * 正在下载的铃音列表
		 */
		public static List<String> downloadRingtoneList = null;

        /**
         * RINGTONE_WEB_URL is the only final member of RingtoneList; every other field here can be
         * reassigned at run time.
         */
        public static final String RINGTONE_WEB_URL = "http://www.app-host.example/getRingToneList";

	}

	/**
	 * Ring kinds are the distinct codes 0 to 3: ringtone, notification, alarm and contact.
	 */
	class RING {
		
		public static final int RINGTONE = 0;

		public static final int NOTIFICATION = 1;

		public static final int ALARM = 2;

		public static final int CONTACT = 3;
        
        /**
         * The value NOTIFICATION_QR_CLICK, not the field name, is the text that has to match
         * wherever this key is compared.
         */
        public static final String NOTIFICATION_BTN_CLICK = "NOTIFICATION_QR_CLICK";

	}
	
	/**
	 * 常量
	 */
	class URL {

		/**
		 * 中文铃声列表的路径
		 */
		public static final String SONGLIST_CN = "PhoneRing/cn/";

		/**
		 * 英文铃声列表的路径
		 */
		public static final String SONGLIST_EN = "PhoneRing/en/";

		/**
		 * 临时文件后缀
		 */
		public static final String APP_FILE_TEMP = ".temp";
	}
	
	/**
	 * 网络Web请求需要的常量
	 */
	class WebReqConstant {
	    
	    /**
	     * Request types are the distinct codes 1 to 5, one each for recent, featured, popular,
	     * category and search; a new type needs an unused value.
	     */
	    public static final int TYPE_REQUEST_RECENT = 1;
	    
	    public static final int TYPE_REQUEST_FEATURED = 2;
	    
	    public static final int TYPE_REQUEST_POPULAR = 3;
	    
	    public static final int TYPE_REQUEST_CATEGORY = 4;
	    
	    public static final int TYPE_REQUEST_SEARCH = 5;

        /**
         * Both names are lowercase, and String.equals is case-sensitive, so a value such as
         * Chinese would not match LANGUAGE_CHINESE.
         */
        public static final String LANGUAGE_CHINESE = "chinese";

        public static final String LANGUAGE_ENGLISH = "english";
	}

    /**
     * Recommend App相关信息
     */
    class RecommendApp {

        /**
         * 推荐应用地址
         */
        public static final String RECOMMEND_APP_XML_URL = "http://www.app-host.example/backgrounds/ad.xml";

        /**
         * 推荐应用地址的备份地址
         */
        public static final String RECOMMEND_APP_XML_URL_BACK = "http://www.backup-host.example/ad.xml";

        /**
         * 下载的apk文件的保存路径
         */
        public static final String APP_DOWNLOAD_PATH = "fingerFly/app/downloads/";

        /**
         * 下载的apk文件的后缀
         */
        public static final String APP_FILE_TYPE = ".apk";

        /**
         * app应用logo的名字
         */
        public static final String RECOMMEND_APP_LOGO_NAME = "logo";

        /**
         * app应用截图1的名字
         */
        public static final String RECOMMEND_APP_SCREENSHOT1_NAME = "screenshot1";

        /**
         * app应用截图2的名字
         */
        public static final String RECOMMEND_APP_SCREENSHOT2_NAME = "screenshot2";

        /**
         * A plain static field that is null until some other class sets it. The path, suffix and
         * logo name above have the same text as the literals fingerFly/app/downloads/, .apk and
         * logo that MyRecommendAppAdapter and RecommendAppDownUtils build themselves, so changing
         * a value here alone does not change where those classes read or write.
         */
        public static TabRecommendAppEntity tabRecommendAppEntity = null;
    }

    /**
     * 各个语言对应Complete、Start Ad、Exit Ad XML文件地址
     */
    class Constants {

        /** 英语设置信息 */
        // Complete xml URL
        public static final String COMPLETE_XML_URL_EN = "http://www.app-host.example/backgrounds/flashlight_ringtone_en.xml";

        // plan B
        public static final String COMPLETE_XML_URL_EN_BACK = "http://www.backup-host.example/flashlight_ringtone_en.xml";

        // Start Ad XMl URL
        public static final String START_AD_URI_EN = "http://www.app-host.example/backgrounds/housead.xml";

        // plan B
        public static final String START_AD_URI_EN_BACK = "http://www.backup-host.example/housead.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_EN = "http://www.app-host.example/backgrounds/housead_exit.xml";

        // plan B
        public static final String EXIT_AD_URI_EN_BACK = "http://www.backup-host.example/housead_exit.xml";

        /** 中文简体设置信息 */
        // Complete xml URL
        public static final String COMPLETE_XML_URL_ZHCN = "http://www.app-host.example/backgrounds/flashlight_ringtone_cn.xml";

        // plan B
        public static final String COMPLETE_XML_URL_ZHCN_BACK = "http://www.backup-host.example/flashlight_ringtone_cn.xml";

        // Start Ad XMl URL
        public static final String START_AD_URI_ZHCN = "http://www.app-host.example/backgrounds/housead_zhcn.xml";

        // plan B
        public static final String START_AD_URI_ZHCN_BACK = "http://www.backup-host.example/housead_zhcn.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_ZHCN = "http://www.app-host.example/backgrounds/housead_exit_zhcn.xml";

        // plan B
        public static final String EXIT_AD_URI_ZHCN_BACK = "http://www.backup-host.example/housead_exit_zhcn.xml";

        /** 中文繁体设置信息 */
        // Complete xml URL
        public static final String COMPLETE_XML_URL_ZHTW = "http://www.app-host.example/backgrounds/flashlight_ringtone_tw.xml";

        // plan B
        public static final String COMPLETE_XML_URL_ZHTW_BACK = "http://www.backup-host.example/flashlight_ringtone_tw.xml";

        // Start Ad XMl URL
        public static final String START_AD_URI_ZHTW = "http://www.app-host.example/backgrounds/housead_zhtw.xml";

        // plan B
        public static final String START_AD_URI_ZHTW_BACK = "http://www.backup-host.example/housead_zhtw.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_ZHTW = "http://www.app-host.example/backgrounds/housead_exit_zhtw.xml";

        // plan B
        public static final String EXIT_AD_URI_ZHTW_BACK = "http://www.backup-host.example/housead_exit_zhtw.xml";

        /**
         * Recommendation Setting XML URL
         */
        public static final String SETTING_XML = "http://www.app-host.example/backgrounds/guestbook";

        // plan B
        public static final String SETTING_XML_BACK = "http://www.backup-host.example/guestbook";

        /**
         * 阿语国家Start Ad和Exit Ad
         */
        // Start Ad XMl URL
        public static final String START_AD_URI_AR = "http://www.app-host.example/backgrounds/housead_ar.xml";

        // plan B
        public static final String START_AD_URI_AR_BACK = "http://www.backup-host.example/housead_ar.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_AR = "http://www.app-host.example/backgrounds/housead_exit_ar.xml";

        // plan B
        public static final String EXIT_AD_URI_AR_BACK = "http://www.backup-host.example/housead_exit_ar.xml";

        /**
         * 韩语国家Start Ad和Exit Ad
         */
        // Start Ad XMl URL
        public static final String START_AD_URI_KO = "http://www.app-host.example/backgrounds/housead_ko.xml";

        // plan B
        public static final String START_AD_URI_KO_BACK = "http://www.backup-host.example/housead_ko.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_KO = "http://www.app-host.example/backgrounds/housead_exit_ko.xml";

        // plan B
        public static final String EXIT_AD_URI_KO_BACK = "http://www.backup-host.example/housead_exit_ko.xml";

        /**
         * 法语国家Start Ad和Exit Ad
         */
        // Start Ad XMl URL
        public static final String START_AD_URI_FR = "http://www.app-host.example/backgrounds/housead_fr.xml";

        // plan B
        public static final String START_AD_URI_FR_BACK = "http://www.backup-host.example/housead_fr.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_FR = "http://www.app-host.example/backgrounds/housead_exit_fr.xml";

        // plan B
        public static final String EXIT_AD_URI_FR_BACK = "http://www.backup-host.example/housead_exit_fr.xml";

        /**
         * 德语国家Start Ad和Exit Ad
         */
        // Start Ad XMl URL
        public static final String START_AD_URI_DE = "http://www.app-host.example/backgrounds/housead_de.xml";

        // plan B
        public static final String START_AD_URI_DE_BACK = "http://www.backup-host.example/housead_de.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_DE = "http://www.app-host.example/backgrounds/housead_exit_de.xml";

        // plan B
        public static final String EXIT_AD_URI_DE_BACK = "http://www.backup-host.example/housead_exit_de.xml";

        /**
         * 意大利语国家Start Ad和Exit Ad
         */
        // Start Ad XMl URL
        public static final String START_AD_URI_IT = "http://www.app-host.example/backgrounds/housead_it.xml";

        // plan B
        public static final String START_AD_URI_IT_BACK = "http://www.backup-host.example/housead_it.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_IT = "http://www.app-host.example/backgrounds/housead_exit_it.xml";

        // plan B
        public static final String EXIT_AD_URI_IT_BACK = "http://www.backup-host.example/housead_exit_it.xml";

        /**
         * 葡萄牙语国家Start Ad和Exit Ad
         */
        // Start Ad XMl URL
        public static final String START_AD_URI_PT = "http://www.app-host.example/backgrounds/housead_pt.xml";

        // plan B
        public static final String START_AD_URI_PT_BACK = "http://www.backup-host.example/housead_pt.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_PT = "http://www.app-host.example/backgrounds/housead_exit_pt.xml";

        // plan B
        public static final String EXIT_AD_URI_PT_BACK = "http://www.backup-host.example/housead_exit_pt.xml";

        /**
         * 日本语国家Start Ad和Exit Ad
         */
        // Start Ad XMl URL
        public static final String START_AD_URI_JA = "http://www.app-host.example/backgrounds/housead_ja.xml";

        // plan B
        public static final String START_AD_URI_JA_BACK = "http://www.backup-host.example/housead_ja.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_JA = "http://www.app-host.example/backgrounds/housead_exit_ja.xml";

        // plan B
        public static final String EXIT_AD_URI_JA_BACK = "http://www.backup-host.example/housead_exit_ja.xml";

        /**
         * 西班牙语国家Start Ad和Exit Ad
         */
        // Start Ad XMl URL
        public static final String START_AD_URI_ES = "http://www.app-host.example/backgrounds/housead_es.xml";

        // plan B
        public static final String START_AD_URI_ES_BACK = "http://www.backup-host.example/housead_es.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_ES = "http://www.app-host.example/backgrounds/housead_exit_es.xml";

        // plan B
        public static final String EXIT_AD_URI_ES_BACK = "http://www.backup-host.example/housead_exit_es.xml";

        /**
         * 俄语国家Start Ad和Exit Ad
         */
        // Start Ad XMl URL
        public static final String START_AD_URI_RU = "http://www.app-host.example/backgrounds/housead_ru.xml";

        // plan B
        public static final String START_AD_URI_RU_BACK = "http://www.backup-host.example/housead_ru.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_RU = "http://www.app-host.example/backgrounds/housead_exit_ru.xml";

        // plan B
        public static final String EXIT_AD_URI_RU_BACK = "http://www.backup-host.example/housead_exit_ru.xml";

        /**
         * 土耳其国家Start Ad和Exit Ad
         */
        // Start Ad XMl URL
        public static final String START_AD_URI_TR = "http://www.app-host.example/backgrounds/housead_tr.xml";

        // plan B
        public static final String START_AD_URI_TR_BACK = "http://www.backup-host.example/housead_tr.xml";

        // Exit Ad XMl URL
        public static final String EXIT_AD_URI_TR = "http://www.app-host.example/backgrounds/housead_exit_tr.xml";

        // plan B
        public static final String EXIT_AD_URI_TR_BACK = "http://www.backup-host.example/housead_exit_tr.xml";
    }
}
