package com.galrarex.mrwc.nearme.gamecenter;

public final class R {
    public static final class xml {
        public static final int AAAAxml=0x7f0b0000;

        public static final int file_paths=0x7f0b0001;

        public static final int provider_paths=0x7f0b0002;

    }
    public static final class style {
        public static final int AAAAstyle=0x7f0a0000;

        public static final int MyDialogStyle=0x7f0a0001;

        public static final int PopWindowAnimStyle=0x7f0a0002;

        public static final int PrivacyThemeDialogYd=0x7f0a0003;

        public static final int loginDialogTheme=0x7f0a0004;

        public static final int AppBaseTheme=0x7f0a0005;

        public static final int AppTheme=0x7f0a0006;

        public static final int ImageSplashStyle=0x7f0a0007;

        public static final int SplashStyle=0x7f0a0008;

        public static final int Theme_Dialog_Custom=0x7f0a0009;

        public static final int webview_NoActionBar=0x7f0a000a;

    }
    public static final class string {
        public static final int AAAAstring=0x7f090000;

        public static final int app_name=0x7f090001;

        public static final int btn_back_text=0x7f090002;

        public static final int done=0x7f090003;

        public static final int go=0x7f090004;

        public static final int hours_ago=0x7f090005;

        public static final int just_now=0x7f090006;

        public static final int minutes_ago=0x7f090007;

        public static final int next=0x7f090008;

        public static final int privacy_agree=0x7f090009;

        public static final int privacy_refuse=0x7f09000a;

        public static final int privacy_tips_key1=0x7f09000b;

        public static final int privacy_tips_key2=0x7f09000c;

        public static final int protocol_checkbox_content=0x7f09000d;

        public static final int protocol_main_content=0x7f09000e;

        public static final int search=0x7f09000f;

        public static final int send=0x7f090010;

        public static final int users_note=0x7f090011;

    }
    public static final class mipmap {
        public static final int AAAAmipmap=0x7f080000;

        public static final int dialog_loading_img=0x7f080001;

        public static final int ic_launcher=0x7f080002;

        public static final int loading_icon=0x7f080003;

    }
    public static final class layout {
        public static final int AAAAlayout=0x7f070000;

        public static final int activity_webview=0x7f070001;

        public static final int dialog_loading=0x7f070002;

        public static final int dialog_privacy_land=0x7f070003;

        public static final int dialog_privacy_port=0x7f070004;

        public static final int game_privacy=0x7f070005;

        public static final int zz_boxdialog=0x7f070006;

        public static final int zz_float_menu=0x7f070007;

        public static final int zz_info_dialog=0x7f070008;

        public static final int zz_input_boxdialog=0x7f070009;

        public static final int zz_xx_webview=0x7f07000a;

        public static final int zz_xx_webview_p=0x7f07000b;

    }
    public static final class integer {
        public static final int AAAAinteger=0x7f0c0000;

    }
    public static final class id {
        public static final int AAAAid=0x7f060000;

        public static final int btn_agree=0x7f060001;

        public static final int btn_refuse=0x7f060002;

        public static final int cb_protocol=0x7f060003;

        public static final int dialog_loading_view=0x7f060004;

        public static final int ewm_text=0x7f060005;

        public static final int gameprivacy_img=0x7f060006;

        public static final int layout_checkbox=0x7f060007;

        public static final int line=0x7f060008;

        public static final int progressBar1=0x7f060009;

        public static final int tipTextView=0x7f06000a;

        public static final int tv_protocol_checkbox=0x7f06000b;

        public static final int tv_protocol_main=0x7f06000c;

        public static final int u8_splash_layout=0x7f06000d;

        public static final int webview_close_btn=0x7f06000e;

        public static final int webview_contenter=0x7f06000f;

        public static final int zz_dialog_atitle=0x7f060010;

        public static final int zz_dialog_message=0x7f060011;

        public static final int zz_dialog_no=0x7f060012;

        public static final int zz_dialog_yes=0x7f060013;

        public static final int zz_float_layout=0x7f060014;

        public static final int zz_float_manu=0x7f060015;

        public static final int zz_infodialog_message=0x7f060016;

        public static final int zz_infodialog_yes=0x7f060017;

        public static final int zz_input_dialog_close=0x7f060018;

        public static final int zz_input_dialog_message=0x7f060019;

        public static final int zz_input_dialog_no=0x7f06001a;

        public static final int zz_input_dialog_yes=0x7f06001b;

        public static final int zz_xx_notice=0x7f06001c;

        public static final int zz_xx_xclose=0x7f06001d;

        public static final int zz_xx_xnnotice_p=0x7f06001e;

        public static final int zz_xx_xnxclose_p=0x7f06001f;

    }
    public static final class drawable {
        public static final int AAAAdrawable=0x7f050000;

        public static final int check_btn_privacy=0x7f050001;

        public static final int confine_btn_privacy=0x7f050002;

        public static final int dialog_loading=0x7f050003;

        public static final int dialog_privacy_bg=0x7f050004;

        public static final int gameprivacy=0x7f050005;

        public static final int loading_bg=0x7f050006;

        public static final int popup_bg=0x7f050007;

        public static final int privacy_btn_1=0x7f050008;

        public static final int privacy_btn_1_press=0x7f050009;

        public static final int privacy_btn_2=0x7f05000a;

        public static final int privacy_btn_2_press=0x7f05000b;

        public static final int privacy_btn_check=0x7f05000c;

        public static final int privacy_btn_check_elec=0x7f05000d;

        public static final int privacy_dialog_bg=0x7f05000e;

        public static final int refu_btn_privacy=0x7f05000f;

        public static final int splash1=0x7f050010;

        public static final int splash2=0x7f050011;

        public static final int transparent_bg=0x7f050012;

        public static final int zz_dialog_bg=0x7f050013;

        public static final int zz_dialog_bgblack=0x7f050014;

        public static final int zz_input_dialog_close_bg=0x7f050015;

        public static final int zz_invite_bg=0x7f050016;

        public static final int zz_invite_bg_left=0x7f050017;

        public static final int zz_invite_bg_right=0x7f050018;

    }
    public static final class dimen {
        public static final int AAAAdimen=0x7f040000;

    }
    public static final class color {
        public static final int AAAAcolor=0x7f030000;

        public static final int colorBlack=0x7f030001;

        public static final int colorBlue=0x7f030002;

        public static final int colorGray=0x7f030003;

        public static final int colorOrange=0x7f030004;

        public static final int colorPrimary=0x7f030005;

        public static final int colorTransparent=0x7f030006;

        public static final int colorWhite=0x7f030007;

        public static final int splashBg=0x7f030008;

    }
    public static final class array {
        public static final int AAAAarray=0x7f020000;

    }
    public static final class anim {
        public static final int AAAAanim=0x7f010000;

        public static final int dialog_enter=0x7f010001;

        public static final int dialog_exit=0x7f010002;

    }
}
