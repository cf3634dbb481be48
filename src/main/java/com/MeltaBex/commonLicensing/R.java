package com.MeltaBex.commonLicensing;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 2130837506;
    }
    public static final class string {
        public static final int app_name = 2131099648;
        public static final int check_license = 2131099649;
        public static final int checking_license = 2131099650;
        public static final int dont_allow = 2131099651;
        public static final int allow = 2131099652;
        public static final int application_error  = 2131099653;
        public static final int unlicensed_dialog_title = 2131099654;
        public static final int unlicensed_dialog_body = 2131099655;
        public static final int buy_button = 2131099656;
        public static final int quit_button = 2131099657;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }
}
