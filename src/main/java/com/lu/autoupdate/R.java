package com.lu.autoupdate;

public final class R {

	public static final class anim {
		public static final int download_anim = 2130968576;
	}

	public static final class drawable {
		public static final int icon = 2130838242;
		public static final int stat_sys_download = 2130838289;
		public static final int stat_sys_download_anim0 = 2130838290;
		public static final int stat_sys_download_anim1 = 2130838291;
		public static final int stat_sys_download_anim2 = 2130838292;
		public static final int stat_sys_download_anim3 = 2130838293;
		public static final int stat_sys_download_anim4 = 2130838294;
		public static final int stat_sys_download_anim5 = 2130838295;
	}

	public static final class id {
		public static final int DownloadFileName = 2131165403;
		public static final int DownloadFilePercent = 2131165404;
		public static final int DownloadLogo = 2131165402;
		public static final int DownloadProgress = 2131165405;
		public static final int downloadFilePercent = 2131165426;
		public static final int downloadProgress = 2131165427;
		public static final int downloadTextView = 2131165425;
	}

	public static final class layout {
		public static final int download_notification = 2130903061;
		public static final int force_update_dialog = 2130903067;
	}

	public static final class string {
		public static final int already_Newest = 2131624599;
		public static final int app_download_update = 2131624598;
		public static final int app_has_update = 2131624597;
		public static final int check_update = 2131624606;
		public static final int clear_cache_complete = 2131624619;
		public static final int collect_removed = 2131624601;
		public static final int collect_succeed = 2131624600;
		public static final int confirm_clear_cache = 2131624618;
		public static final int delete_complete = 2131624611;
		public static final int download_complete = 2131624515;
		public static final int download_failed = 2131624512;
		public static final int download_in_progress = 2131624514;
		public static final int download_start = 2131624513;
		public static final int edit = 2131624604;
		public static final int empty = 2131624605;
		public static final int feedback_suggestion = 2131624607;
		public static final int me = 2131624621;
		public static final int menu = 2131624612;
		public static final int menu_clear = 2131624617;
		public static final int my_collect = 2131624603;
		public static final int my_download = 2131624602;
		public static final int no_picture_text = 2131624613;
		public static final int no_ringtone_text = 2131624616;
		public static final int samsungapps_notfound = 2131624516;
		public static final int select_delete_item = 2131624609;
		public static final int select_delete_none = 2131624610;
		public static final int select_delete_ringtone_item = 2131624614;
		public static final int select_delete_ringtone_none = 2131624615;
		public static final int soft_force_update_info = 2131624620;
		public static final int soft_update_info = 2131624509;
		public static final int soft_update_later = 2131624511;
		public static final int soft_update_title = 2131624508;
		public static final int soft_update_updatebtn = 2131624510;
		public static final int undelete = 2131624608;
	}
}
