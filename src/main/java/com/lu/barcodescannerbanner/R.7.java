package com.lu.barcodescannerbanner;

public final class R {

    public static final class string {
        public static final int setDefaultText=2131624971;
        public static final int set_as_alarm=2131625070;
        public static final int set_as_all=2131625071;
        public static final int set_as_contacts=2131625080;
        public static final int set_as_notification=2131625069;
        public static final int set_as_ringtone=2131625068;
        public static final int set_ringtone=2131625066;
        public static final int set_save=2131625081;
        public static final int set_success=2131625083;
        public static final int settings_item_feedback_contactmethod=2131624500;
        public static final int settings_item_feedback_edit_btn_submit=2131624501;
        public static final int settings_item_feedback_edit_content=2131624502;
        public static final int sex_edit_title=2131624503;
        public static final int shareUrl=2131624964;
        public static final int shareWord=2131624963;
        public static final int share_name=2131625196;
        public static final int title_about=2131625197;
        public static final int slide_screen_guide=2131625090;
        public static final int soft_force_update_info=2131624620;
        public static final int soft_update_info=2131624509;
        public static final int soft_update_later=2131624511;
        public static final int soft_update_title=2131624508;
        public static final int soft_update_updatebtn=2131624510;
        public static final int star_interview_player_loading=2131624504;
        public static final int star_interview_star_des=2131624505;
        public static final int star_interview_time=2131624506;
        public static final int star_interview_title=2131624507;
        public static final int start_app=2131624595;
        public static final int start_network_setvice=2131624524;
        public static final int start_network_setvice_message=2131624525;
        public static final int store_picture_message=2131624528;
        public static final int store_picture_title=2131624527;
        public static final int taobao=2131625053;
        public static final int undelete=2131624608;
        public static final int wa_name=2131625198;
        public static final int wifi_changing_network=2131625199;
        public static final int wifi_connected=2131625200;
        public static final int wifi_creating_network=2131625201;
        public static final int wifi_is_connected=2131624522;
        public static final int wifi_modifying_network=2131625202;
        public static final int wifi_ssid_missing=2131625203;
        public static final int wifi_type_incorrect=2131625204;
        public static final int wifi_connect_failed=2131625205;
        public static final int wifi_ssid_label=2131625206;
        public static final int wifi_type_label=2131625207;
        public static final int yes=2131624987;
        public static final int zxing_url=2131625208;
        public static final int umeng_fb_back=   2131625010;
        public static final int umeng_fb_change_contact_title=   2131625013;
        public static final int umeng_fb_contact_info = 2131625014 ;
        public static final int umeng_fb_contact_info_hint=    2131625009;
        public static final int umeng_fb_title = 2131625011 ;
        public static final int umeng_fb_write_contact_title=    2131625012;
        public static final int umeng_fb_send=   2131625015;
        public static final int umeng_fb_reply_content_default=   2131625016;
        public static final int umeng_fb_notification_ticker_text=   2131625017;
        public static final int umeng_fb_notification_content_formatter_single_msg=   2131625018;
        public static final int umeng_fb_notification_content_formatter_multiple_msg=   2131625019;
        public static final int umeng_fb_feedback=   2131625020;
        public static final int umeng_fb_contact_save=   2131625021;
        public static final int umeng_fb_time_right_now=   2131625022;
        public static final int umeng_fb_time_minutes_ago=   2131625023;
        public static final int umeng_fb_time_this_year_format=   2131625024;
        public static final int umeng_fb_time_pre_year_format=   2131625025;
        public static final int umeng_fb_contact_qq=   2131625026;
        public static final int umeng_fb_contact_email=   2131625027;
        public static final int umeng_fb_contact_phone=   2131625028;
        public static final int umeng_fb_contact_other=   2131625029;
        public static final int umeng_fb_send_fail=   2131625030;
        public static final int umeng_fb_sending=   2131625031;
        public static final int umeng_fb_contact_key_qq=   2131625032;
        public static final int umeng_fb_contact_key_email=   2131625033;
        public static final int umeng_fb_contact_key_phone=   2131625034;
        public static final int umeng_fb_contact_key_other=   2131625035;
        public static final int umeng_fb_press_speech=   2131625036;
        public static final int umeng_fb_release_send=   2131625037;
        public static final int umeng_fb_release_cancel=   2131625038;
        public static final int umeng_fb_slide_up_cancel=   2131625039;
        public static final int umeng_fb_count_down=   2131625041;
        public static final int umeng_fb_record_time_short=   2131625040;
        public static final int umeng_fb_record_fail=   2131625042;
        public static final int umeng_fb_no_record_permission=   2131625043;
        public static final int umeng_fb_please_select_picture=   2131625044;


    }

    public static final class style {
        public static final int AppBaseTheme=2131296290;
        public static final int AppBaseThemeBrowser=2131296313;
        public static final int AppTheme=2131296291;
        public static final int AppThemeBrowser=2131296314;
        public static final int CategoryStyle=2131296289;
        public static final int Bookmarks=2131296308;
        public static final int Bookmarks_Title=2131296309;

        public static final int ColorRingtoneIntroduceStyle = 2131296317;

        public static final int Theme_IAPTheme=2131296292;

        public static final int Base_FXAppTheme=2131296261;
        public static final int Base_FXAppTheme_NoTitleBar = 2131296256;
        public static final int Base_FXAppTheme_Translucent_NoTitleBar = 2131296257;
        public static final int FXAppTheme_NavClose_Translucent = 2131296264;
        public static final int fx_recharge_style_edittext_white = 2131296288;

        /**
         * 主界面头部BANNER文本的style
         */
        public static final int FXMainTopBannerStyle=2131296269;

        public static final  int Fanxing_Custom_Dialog = 2131296271; // 自定义 dialog样式
        public static final  int Fanxing_Widget_EditText = 2131296276;
        public static final  int Fanxing_Widget_Text = 2131296280;
        public static final  int Fanxing_Widget_Button = 2131296275; // btn
        public static final  int fx_dialog_show_from_bottom = 2131296286 ;
        public static final  int fx_dialog_show_fade = 2131296285 ;
        public static final  int Fanxing_Widget_ProgressBar =2131296279;
        public static final  int FXWidget_Base_ButtonSyle = 2131296260 ;
        public static final  int Fanxing_Dialog = 2131296272; // Dialog
        public static final  int Fanxing_LiveRoom_Dialog = 2131296273;
        public static final  int Fanxing_Timer_Textview_Selected = 2131296274 ;
        public static final  int GreenDroid_Widget_QuickAction_Grid_Item = 2131296298 ;
        public static final  int Fanxing_Widget_ListView = 2131296277 ;
        public static final  int GreenDroid_Animation_PopUp = 2131296304;
        public static final  int GreenDroid_Animation_PopUp_Center = 2131296307 ;
        public static final  int Fanxing_Widget_Liveroom_MoreText = 2131296278 ;
        public static final  int Fanxing_Popwindow_Anim_Style = 2131296281 ;
        public static final  int Fanxing_Tabbar_Style = 2131296282 ;
        public static final  int  FanXing_Switch = 2131296270 ;

          public static final  int  fx_liveroom_followremind_dialog_scale_in = 2131296287;

        public static final  int  FXMainTopTabStyle = 2131296259   ;

        public static final  int  FXBaseTheme = 2131296258;
        public static final  int  FXAppTheme_FullScreen_NoTitleBar= 2131296263;
        public static final  int  FXAppTheme = 2131296262 ;
        public static final  int  FXAppThemePhotoFullScreen = 2131296268;
        public static final  int  FXAppTheme_NoTitleBar = 2131296265   ;

        public static final int  FXAppTheme_Translucent_NoTitleBar = 2131296267 ;
        public static final  int  FXAppTheme_Translucent =  2131296266 ;
        public static final  int Theme_UPPay = 2131296284 ;

        public static final  int GreenDroid = 2131296293 ;
        public static final  int GreenDroid_Widget = 2131296294 ;
        public static final  int GreenDroid_Widget_QuickAction = 2131296295 ;

        public static final  int GreenDroid_Widget_QuickAction_Grid = 2131296296 ;
        public static final  int GreenDroid_Widget_QuickAction_Item = 2131296297 ;

        public static final  int GreenDroid_Animation = 2131296299 ;
        public static final  int GreenDroid_Animation_PopDown = 2131296300 ;
        public static final  int GreenDroid_Animation_PopDown_Left = 2131296301 ;
        public static final  int GreenDroid_Animation_PopDown_Right = 2131296302 ;
        public static final  int GreenDroid_Animation_PopDown_Center = 2131296303 ;

        public static final  int GreenDroid_Animation_PopUp_Left = 2131296305 ;
        public static final  int GreenDroid_Animation_PopUp_Right = 2131296306 ;

        public static final int SetDefaultBrowserStyle=2131296316;
        public static final int CustomDialog=2131296315;

        public static final int History = 2131296310;
        public static final int History_Title =2131296311;
        public static final int History_Url =2131296312;

        public static final   int GreenTickCheckboxTheme = 2131296283 ;
    }

    public static final class xml {
        public static final int preferences=2131034112;
    }

    public static final class styleable {
        public static final  int[] SignInButton = { 2130772071, 2130772072, 2130772073 };
        public static final  int SignInButton_buttonSize = 0;
        public static final  int SignInButton_colorScheme = 1;
        public static final  int SignInButton_scopeUris = 2;

        public static final  int[] LoadingImageView = { 2130772074, 2130772075, 2130772076 };
        public static final  int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final  int LoadingImageView_imageAspectRatio = 1;
        public static final  int LoadingImageView_circleCrop = 2;

        public static final  int[] FXSwitchBackportTheme = { 2130771992, 2130771993 };
        public static final  int FXSwitchBackportTheme_fx_switchStyleEx = 0;
        public static final  int FXSwitchBackportTheme_fx_switchPreferenceStyle = 1;

        public static final  int[] FXSwitchEx = { 2130771994, 2130771995, 2130771996, 2130771997,2130771998, 2130771999, 2130772000, 2130772001 };
        public static final  int FXSwitchEx_fx_thumb = 0;
        public static final  int FXSwitchEx_fx_trackEx = 1;
        public static final  int FXSwitchEx_fx_textOn = 2;
        public static final  int FXSwitchEx_fx_textOff = 3;
        public static final  int FXSwitchEx_fx_thumbTextPaddingEx = 4;
        public static final  int FXSwitchEx_fx_switchTextAppearanceEx = 5;
        public static final  int FXSwitchEx_fx_switchMinWidthEx = 6;
        public static final  int FXSwitchEx_fx_switchPaddingEx = 7;

        public static final  int[] FxCircleImageViewStyle = { 2130772002,2130772003 };
        public static final  int FxCircleImageViewStyle_fx_border_width = 0;
        public static final  int FxCircleImageViewStyle_fx_border_color = 1;

        public static final  int[] FxCircleProgressBar = { 2130772004, 2130772005, 2130772006, 2130772007, 2130772008 };
        public static final  int FxCircleProgressBar_fx_max = 0;
        public static final  int FxCircleProgressBar_fx_fill = 1;
        public static final  int FxCircleProgressBar_fx_Paint_Width = 2;
        public static final  int FxCircleProgressBar_fx_Paint_Color = 3;
        public static final  int FxCircleProgressBar_fx_Inside_Interval = 4;

        public static final  int[] FxInputEditText = { android.R.attr.textSize, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.background, android.R.attr.text, android.R.attr.hint, android.R.attr.password, android.R.attr.singleLine, android.R.attr.maxLength,
                2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015};
        public static final  int FxInputEditText_android_textSize = 0;
        public static final  int FxInputEditText_android_textColor = 1;
        public static final  int FxInputEditText_android_textColorHint = 2;
        public static final  int FxInputEditText_android_background = 3;
        public static final  int FxInputEditText_android_text = 4;
        public static final  int FxInputEditText_android_hint = 5;
        public static final  int FxInputEditText_android_password = 6;
        public static final  int FxInputEditText_android_singleLine = 7;
        public static final  int FxInputEditText_android_maxLength = 8;
        public static final  int FxInputEditText_isShowClearIcon = 9;
        public static final  int FxInputEditText_isShowArrowIcon = 10;
        public static final  int FxInputEditText_isShowLeftIcon = 11;
        public static final  int FxInputEditText_isShowRightText = 12;
        public static final  int FxInputEditText_left_icon = 13;
        public static final  int FxInputEditText_right_text = 14;
        public static final  int FxInputEditText_input_layout = 15;


        public static final  int[] FXAndroid = { android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHighlight, android.R.attr.textColorHint, android.R.attr.textColorLink };
        public static final  int FXAndroid_android_textColor = 3;
        public static final  int FXAndroid_android_textColorHighlight = 4;
        public static final  int FXAndroid_android_textColorHint = 5;
        public static final  int FXAndroid_android_textColorLink = 6;
        public static final  int FXAndroid_android_textSize = 0;
        public static final  int FXAndroid_android_textStyle = 2;
        public static final  int FXAndroid_android_typeface = 1;

        public static final  int[] FXRedPointView = { 2130771991 };
        public static final  int FXRedPointView_fx_redPointConfig = 0;

        public static final  int[] FxPagerSlidingTabStrip = { android.R.attr.textSize, android.R.attr.textStyle, android.R.attr.textColor, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020 };
        public static final  int FxPagerSlidingTabStrip_android_textSize = 0;
        public static final  int FxPagerSlidingTabStrip_android_textStyle = 1;
        public static final  int FxPagerSlidingTabStrip_android_textColor = 2;
        public static final  int FxPagerSlidingTabStrip_fx_targetTextSize = 3;
        public static final  int FxPagerSlidingTabStrip_fx_targetTextColor = 4;
        public static final  int FxPagerSlidingTabStrip_fx_tabPadding = 5;
        public static final  int FxPagerSlidingTabStrip_fx_fadingEdgeLeft = 6;
        public static final  int FxPagerSlidingTabStrip_fx_fadingEdgeRight = 7;

        public static final  int[] FxProgressBar = { android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.max, android.R.attr.progress, android.R.attr.secondaryProgress, android.R.attr.progressDrawable, android.R.attr.minWidth, android.R.attr.minHeight };
        public static final  int FxProgressBar_android_maxWidth = 0;
        public static final  int FxProgressBar_android_maxHeight = 1;
        public static final  int FxProgressBar_android_max = 2;
        public static final  int FxProgressBar_android_progress = 3;
        public static final  int FxProgressBar_android_secondaryProgress = 4;
        public static final  int FxProgressBar_android_progressDrawable = 5;
        public static final  int FxProgressBar_android_minWidth = 6;
        public static final  int FxProgressBar_android_minHeight = 7;

        public static final  int[] FxPullToRefresh = { 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027,2130772028,2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039 };
        public static final  int FxPullToRefresh_fx_ptrRefreshableViewBackground = 0;
        public static final  int FxPullToRefresh_fx_ptrHeaderBackground = 1;
        public static final  int FxPullToRefresh_fx_ptrHeaderTextColor = 2;
        public static final  int FxPullToRefresh_fx_ptrHeaderSubTextColor = 3;
        public static final  int FxPullToRefresh_fx_ptrMode = 4;
        public static final  int FxPullToRefresh_fx_ptrShowIndicator = 5;
        public static final  int FxPullToRefresh_fx_ptrDrawable = 6;
        public static final  int FxPullToRefresh_fx_ptrDrawableStart = 7;
        public static final  int FxPullToRefresh_fx_ptrDrawableEnd = 8;
        public static final  int FxPullToRefresh_fx_ptrOverScroll = 9;
        public static final  int FxPullToRefresh_fx_ptrHeaderTextAppearance = 10;
        public static final  int FxPullToRefresh_fx_ptrSubHeaderTextAppearance = 11;
        public static final  int FxPullToRefresh_fx_ptrAnimationStyle = 12;
        public static final  int FxPullToRefresh_fx_ptrScrollingWhileRefreshingEnabled = 13;
        public static final  int FxPullToRefresh_fx_ptrListViewExtrasEnabled = 14;
        public static final  int FxPullToRefresh_fx_ptrRotateDrawableWhilePulling = 15;
        public static final  int FxPullToRefresh_fx_ptrAdapterViewBackground = 16;
        public static final  int FxPullToRefresh_fx_ptrDrawableTop = 17;
        public static final  int FxPullToRefresh_fx_ptrDrawableBottom = 18;

        public static final  int[] FxSlidingMenu = { 2130772040, 2130772041, 2130772042, 2130772043, 2130772044,
                2130772045, 2130772046, 2130772047, 2130772048, 2130772049,
                2130772050, 2130772051, 2130772052, 2130772053 };

        public static final  int FxSlidingMenu_fx_slidingmenu_mode = 0;
        public static final  int FxSlidingMenu_fx_slidingmenu_viewAbove = 1;
        public static final  int FxSlidingMenu_fx_slidingmenu_viewBehind = 2;
        public static final  int FxSlidingMenu_fx_slidingmenu_behindOffset = 3;
        public static final  int FxSlidingMenu_fx_slidingmenu_behindWidth = 4;
        public static final  int FxSlidingMenu_fx_slidingmenu_behindScrollScale = 5;
        public static final  int FxSlidingMenu_fx_slidingmenu_touchModeAbove = 6;
        public static final  int FxSlidingMenu_fx_slidingmenu_touchModeBehind = 7;
        public static final  int FxSlidingMenu_fx_slidingmenu_shadowDrawable = 8;
        public static final  int FxSlidingMenu_fx_slidingmenu_shadowWidth = 9;
        public static final  int FxSlidingMenu_fx_slidingmenu_fadeEnabled = 10;
        public static final  int FxSlidingMenu_fx_slidingmenu_fadeDegree = 11;
        public static final  int FxSlidingMenu_fx_slidingmenu_selectorEnabled = 12;
        public static final  int FxSlidingMenu_fx_slidingmenu_selectorDrawable = 13;

        public static final  int[] FxSeekBar = { android.R.attr.thumb, android.R.attr.thumbOffset };
        public static final  int FxSeekBar_android_thumb = 0;
        public static final  int FxSeekBar_android_thumbOffset = 1;

        public static final  int[] FxSwipeBackLayout = { 2130772054, 2130772055, 2130772056, 2130772057, 2130772058 };
        public static final  int FxSwipeBackLayout_edge_size = 0;
        public static final  int FxSwipeBackLayout_edge_flag = 1;
        public static final  int FxSwipeBackLayout_shadow_left = 2;
        public static final  int FxSwipeBackLayout_shadow_right = 3;
        public static final  int FxSwipeBackLayout_shadow_bottom = 4;

        public static final  int[] fxCirclePageIndicator = { android.R.attr.orientation, android.R.attr.background, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067 };
        public static final  int fxCirclePageIndicator_android_orientation = 0;
        public static final  int fxCirclePageIndicator_android_background = 1;
        public static final  int fxCirclePageIndicator_fx_cpiCentered = 2;
        public static final  int fxCirclePageIndicator_fx_cpiFillColor = 3;
        public static final  int fxCirclePageIndicator_fx_cpiPageColor = 4;
        public static final  int fxCirclePageIndicator_fx_cpiSnap = 5;
        public static final  int fxCirclePageIndicator_fx_cpiStrokeColor = 6;
        public static final  int fxCirclePageIndicator_fx_cpiStrokeWidth = 7;
        public static final  int fxCirclePageIndicator_fx_cpiCircleradius = 8;

        public static final  int[] FxViewPagerIndicator = { 2130772059, 2130772060 };
        public static final  int FxViewPagerIndicator_fx_vpiTabPageIndicatorStyle = 0;
        public static final  int FxViewPagerIndicator_fx_vpiCirclePageIndicatorStyle = 1;

        public static final  int[] GridLayout = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974 };
        public static final  int GridLayout_orientation = 0;
        public static final  int GridLayout_rowCount = 1;
        public static final  int GridLayout_columnCount = 2;
        public static final  int GridLayout_useDefaultMargins = 3;
        public static final  int GridLayout_alignmentMode = 4;
        public static final  int GridLayout_rowOrderPreserved = 5;
        public static final  int GridLayout_columnOrderPreserved = 6;

        public static final  int[] GridLayout_Layout = { android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_margin, android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop, android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,2130771981 };
        public static final  int GridLayout_Layout_android_layout_width = 0;
        public static final  int GridLayout_Layout_android_layout_height = 1;
        public static final  int GridLayout_Layout_android_layout_margin = 2;
        public static final  int GridLayout_Layout_android_layout_marginLeft = 3;
        public static final  int GridLayout_Layout_android_layout_marginTop = 4;
        public static final  int GridLayout_Layout_android_layout_marginRight = 5;
        public static final  int GridLayout_Layout_android_layout_marginBottom = 6;
        public static final  int GridLayout_Layout_layout_row = 7;
        public static final  int GridLayout_Layout_layout_rowSpan = 8;
        public static final  int GridLayout_Layout_layout_rowWeight = 9;
        public static final  int GridLayout_Layout_layout_column = 10;
        public static final  int GridLayout_Layout_layout_columnSpan = 11;
        public static final  int GridLayout_Layout_layout_columnWeight = 12;
        public static final  int GridLayout_Layout_layout_gravity = 13;

        public static final  int[] FxTheme = { 16842803 };
        public static final  int FxTheme_android_disabledAlpha = 0;

        public static final  int AdsAttrs_adSize = 0;
        public static final  int AdsAttrs_adSizes = 1;
        public static final  int AdsAttrs_adUnitId = 2;
        public static final  int[] AdsAttrs = { 2130772068, 2130772069, 2130772070 };


        public static final int RoundImageView_borderRadius = 0;
        public static final int RoundImageView_type = 1;

        public static final  int[] RoundImageView = {
                2130772087,
                2130772088
        };

        public static final int de_madvertise_android_sdk_MadView_secondsToRefresh = 0;
        public static final int de_madvertise_android_sdk_MadView_backgroundColor = 1;
        public static final int de_madvertise_android_sdk_MadView_textSize= 2;
        public static final int de_madvertise_android_sdk_MadView_textColor= 3;
        public static final int de_madvertise_android_sdk_MadView_isTestMode=4 ;
        public static final int de_madvertise_android_sdk_MadView_bannerType=5 ;
        public static final int de_madvertise_android_sdk_MadView_deliverOnlyText= 6;
        public static final int de_madvertise_android_sdk_MadView_animation = 7;
        public static final int de_madvertise_android_sdk_MadView_placement_type= 8;
        public static final int de_madvertise_android_sdk_MadView_mraid = 9;

        public static final  int[] de_madvertise_android_sdk_MadView = {
                2130772077,
                2130772078,
                2130772079,
                2130772080,
                2130772081,
                2130772082,
                2130772083,
                2130772084,
                2130772085,
                2130772086
        };


    };
}
