package com.vondear.rxfeature;

public final class R {

    public static final class id {
        public static final int about_version_code = 2131296290;
        public static final int activity_code_tool = 2131296311;
        public static final int auto_focus = 2131296324;
        public static final int bottom_mask = 2131296332;
        public static final int capture_containter = 2131296350;
        public static final int capture_crop_layout = 2131296351;
        public static final int capture_preview = 2131296352;
        public static final int capture_scan_line = 2131296353;
        public static final int complete_password = 2131296372;
        public static final int complete_qrpaword = 2131296373;
        public static final int complete_zhuce = 2131296374;
        public static final int decode = 2131296389;
        public static final int decode_failed = 2131296390;
        public static final int decode_succeeded = 2131296391;
        public static final int encode_failed = 2131296409;
        public static final int encode_succeeded = 2131296410;
        public static final int et_bar_code = 2131296416;
        public static final int et_qr_code = 2131296421;
        public static final int gridview = 2131296436;
        public static final int imageView1 = 2131296447;
        public static final int imageView2 = 2131296448;
        public static final int iv_bar_code = 2131296464;
        public static final int iv_create_bar_code = 2131296467;
        public static final int iv_create_qr_code = 2131296468;
        public static final int iv_qr_code = 2131296488;
        public static final int launch_product_query = 2131296506;
        public static final int left_mask = 2131296512;
        public static final int ll_bar = 2131296522;
        public static final int ll_bar_code = 2131296523;
        public static final int ll_bar_root = 2131296524;
        public static final int ll_code = 2131296527;
        public static final int ll_qr = 2131296533;
        public static final int ll_qr_root = 2131296534;
        public static final int ll_scan_help = 2131296536;
        public static final int ll_scaner = 2131296537;
        public static final int nestedScrollView = 2131296576;
        public static final int quit = 2131296608;
        public static final int register_phone_edittext = 2131296623;
        public static final int restart_preview = 2131296625;
        public static final int return_scan_result = 2131296626;
        public static final int right_mask = 2131296630;
        public static final int rl_title = 2131296641;
        public static final int rx_title = 2131296654;
        public static final int search_book_contents_failed = 2131296667;
        public static final int search_book_contents_succeeded = 2131296668;
        public static final int split = 2131296692;
        public static final int ticker_made_count = 2131296735;
        public static final int ticker_scan_count = 2131296736;
        public static final int top_back = 2131296754;
        public static final int top_mask = 2131296755;
        public static final int top_openpicture = 2131296756;
        public static final int webview = 2131296871;
        public static final int zhuce_title = 2131296883;

        public id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755051;

        public string() {
        }
    }

    public static final class layout {
        public static final int activity_code_tool = 2131492909;
        public static final int activity_scaner_code = 2131492925;

        public layout() {
        }
    }
}
