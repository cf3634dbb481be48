package com.MeltaBex.KidsTV;

/** <pre>
 * Automatically generated file. DO NOT MODIFY
 * </pre>
 */
public final class R {

  public static final class attr {
  }

  public static final class anim {

    public static final int image_click = 0x7f040000;

  }

  public static final class bool {

    public static final int ga_autoActivityTracking = 0x7f080000;

    public static final int ga_reportUncaughtExceptions = 0x7f080001;

  }

  public static final class color {

    public static final int azure = 0x7f090005;

    public static final int black = 0x7f090002;

    public static final int bright_gray = 0x7f090004;

    public static final int dark_gray = 0x7f090003;

    public static final int gray = 0x7f090000;

    public static final int white = 0x7f090001;

  }

  public static final class drawable {

    public static final int background = 0x7f020000;

    public static final int greenbutton = 0x7f020001;

    public static final int ic_launcher = 0x7f020002;

    public static final int icon = 0x7f020003;

    public static final int info = 0x7f020004;

    public static final int info_button = 0x7f020005;

    public static final int launcher_icon = 0x7f020006;

    public static final int loading = 0x7f020007;

    public static final int more = 0x7f020008;

    public static final int more_button = 0x7f020009;

    public static final int television_200 = 0x7f02000a;

    public static final int televition_image = 0x7f02000b;

    public static final int tv_icon_1024 = 0x7f02000c;

    public static final int tv_image = 0x7f02000d;

  }

  public static final class id {

    public static final int Feedback = 0x7f0b000a;

    public static final int InfoButton = 0x7f0b000f;

    public static final int MoreButton = 0x7f0b0010;

    public static final int RelativeLayout1 = 0x7f0b000e;

    public static final int TextView01 = 0x7f0b000c;

    public static final int WeloveyourFeedback = 0x7f0b000b;

    public static final int buttons = 0x7f0b0002;

    public static final int contact_us = 0x7f0b0006;

    public static final int emailBody = 0x7f0b0001;

    public static final int linearLayout1 = 0x7f0b0000;

    public static final int linearLayout3 = 0x7f0b0011;

    public static final int televisionButton = 0x7f0b0012;

    public static final int textView1 = 0x7f0b0004;

    public static final int textView2 = 0x7f0b0005;

    public static final int textView3 = 0x7f0b0003;

    public static final int scrollView1 = 0x7f0b0013;

    public static final int menu_settings = 0x7f0b0014;

    public static final int menu_clear = 0x7f0b0015;

    public static final int menu_send = 0x7f0b0016;

    public static final int menu_exit = 0x7f0b0017;

    public static final int more_great_apps = 0x7f0b0007;

    public static final int our_website = 0x7f0b0008;

    public static final int rate_us = 0x7f0b0009;

    public static final int progress = 0x7f0b000d;

  }

  public static final class layout {

    public static final int emailsending = 0x7f030000;

    public static final int info = 0x7f030001;

    public static final int main = 0x7f030002;

    public static final int videoselection = 0x7f030003;

  }

  public static final class menu {

    public static final int activity_info = 0x7f0a0000;

    public static final int activity_main = 0x7f0a0001;

    public static final int emailsending_menu = 0x7f0a0002;

    public static final int main_menu = 0x7f0a0003;

  }

  public static final class raw {

    public static final int button14 = 0x7f050000;

    public static final int button16 = 0x7f050001;

  }

  public static final class string {

    public static final int allow = 0x7f060004;

    public static final int app_name = 0x7f060000;

    public static final int application_error = 0x7f060005;

    public static final int buy_button = 0x7f060008;

    public static final int check_license = 0x7f060001;

    public static final int checking_license = 0x7f060002;

    public static final int company_name = 0x7f060012;

    public static final int contact_us = 0x7f060011;

    public static final int dont_allow = 0x7f060003;

    public static final int error_player = 0x7f060015;

    public static final int exit = 0x7f060013;

    public static final int ga_trackingId = 0x7f06000a;

    public static final int hello = 0x7f06000b;

    public static final int hello_world = 0x7f06000c;

    public static final int info_description = 0x7f060010;

    public static final int isLaunchableActivity = 0x7f060018;

    public static final int menu_settings = 0x7f06000d;

    public static final int minVersion = 0x7f060017;

    public static final int playerview_demo_name = 0x7f060016;

    public static final int playerview_text = 0x7f060014;

    public static final int quit_button = 0x7f060009;

    public static final int title_activity_info = 0x7f06000f;

    public static final int title_activity_main = 0x7f06000e;

    public static final int unlicensed_dialog_body = 0x7f060007;

    public static final int unlicensed_dialog_title = 0x7f060006;

  }

  public static final class style {

    public static final int AppBaseTheme = 0x7f070000;

    public static final int AppTheme = 0x7f070001;

  }

}
