package com.example.mydouble;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034694;
        public static final int purple_500 = 2131034695;
        public static final int purple_700 = 2131034696;
        public static final int teal_200 = 2131034710;
        public static final int teal_700 = 2131034711;
        public static final int white = 2131034717;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099730;
        public static final int activity_vertical_margin = 2131099731;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_dashboard_black_24dp = 2131165308;
        public static final int ic_home_black_24dp = 2131165309;
        public static final int ic_launcher_background = 2131165311;
        public static final int ic_launcher_foreground = 2131165312;
        public static final int ic_notifications_black_24dp = 2131165320;
        public static final int preview_frame = 2131165362;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_refresh = 2131230821;
        public static final int btn_take_selfie = 2131230822;
        public static final int btn_upload = 2131230823;
        public static final int container = 2131230854;
        public static final int image_photo = 2131230943;
        public static final int image_preview = 2131230944;
        public static final int mobile_navigation = 2131230992;
        public static final int nav_host_fragment_activity_main = 2131231025;
        public static final int nav_view = 2131231027;
        public static final int navigation_dashboard = 2131231034;
        public static final int navigation_home = 2131231036;
        public static final int navigation_notifications = 2131231037;
        public static final int progress_dashboard = 2131231070;
        public static final int progress_upload = 2131231072;
        public static final int recycler_photos = 2131231076;
        public static final int text_dashboard_empty = 2131231173;
        public static final int text_dashboard_error = 2131231174;
        public static final int text_dashboard_title = 2131231175;
        public static final int text_notifications = 2131231179;
        public static final int text_status = 2131231180;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int fragment_dashboard = 2131427373;
        public static final int fragment_home = 2131427374;
        public static final int fragment_notifications = 2131427375;
        public static final int item_photo = 2131427376;

        private layout() {
        }
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int mobile_navigation = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int btn_take_selfie = 2131755040;
        public static final int btn_upload = 2131755041;
        public static final int dashboard_empty = 2131755065;
        public static final int dashboard_error = 2131755066;
        public static final int dashboard_refresh = 2131755067;
        public static final int dashboard_title = 2131755068;
        public static final int image_preview_desc = 2131755075;
        public static final int server_base_url = 2131755166;
        public static final int status_photo_failed = 2131755168;
        public static final int status_photo_taken = 2131755169;
        public static final int status_take_photo = 2131755170;
        public static final int status_taking_photo = 2131755171;
        public static final int status_upload_failed = 2131755172;
        public static final int status_upload_success = 2131755173;
        public static final int title_dashboard = 2131755174;
        public static final int title_home = 2131755175;
        public static final int title_notifications = 2131755176;
        public static final int toast_no_camera = 2131755177;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_MyDouble = 2131821117;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131951616;

        private xml() {
        }
    }
}
