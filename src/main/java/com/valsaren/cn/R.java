package com.valsaren.cn;

public final class R {
	public static final class styleable {
		public static final int[] FontFamily = { 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852 };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968845,
				2130968853, 2130968854, 2130968855, 2130969367 };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;
		public static final int[] RXRefreshLayout = {
                /** 自动加载更多*/
				2130969346,
                /** 底部视图*/
				2130969347,
                /** 底部高度*/
				2130969348,
            /** 保持实例视图*/
				2130969349,
                /** 启用加载更多*/
				2130969350,
                /** 启用overScroll*/
				2130969351,
                /** 启用刷新*/
				2130969352,
            /** 浮动刷新*/
				2130969353,
                /** 头高*/
				2130969354,
            /** 头部视图*/
				2130969355,
            /** max_bottom_height*/
				2130969356,
            /** max_head_height*/
				2130969357,
            /** overscroll_bottom_show*/
				2130969358,
          /** overscroll_height*/
				2130969359,
            /** overscroll_top_show*/
				2130969360,
                /** 纯滚动模式*/
				2130969361,
            /** 显示loading而overScroll*/
				2130969362,
            /** 在overScroll时刷新*/
				2130969363 };
		public static final int RXRefreshLayout_tr_autoLoadMore = 0;
		public static final int RXRefreshLayout_tr_bottomView = 1;
		public static final int RXRefreshLayout_tr_bottom_height = 2;
		public static final int RXRefreshLayout_tr_enable_keepIView = 3;
		public static final int RXRefreshLayout_tr_enable_loadmore = 4;
		public static final int RXRefreshLayout_tr_enable_overscroll = 5;
		public static final int RXRefreshLayout_tr_enable_refresh = 6;
		public static final int RXRefreshLayout_tr_floatRefresh = 7;
		public static final int RXRefreshLayout_tr_head_height = 8;
		public static final int RXRefreshLayout_tr_headerView = 9;
		public static final int RXRefreshLayout_tr_max_bottom_height = 10;
		public static final int RXRefreshLayout_tr_max_head_height = 11;
		public static final int RXRefreshLayout_tr_overscroll_bottom_show = 12;
		public static final int RXRefreshLayout_tr_overscroll_height = 13;
		public static final int RXRefreshLayout_tr_overscroll_top_show = 14;
		public static final int RXRefreshLayout_tr_pureScrollMode_on = 15;
		public static final int RXRefreshLayout_tr_showLoadingWhenOverScroll = 16;
		public static final int RXRefreshLayout_tr_showRefreshingWhenOverScroll = 17;
	public static final int[] RecyclerView = { 16842948, 16842993, 2130968836, 2130968837, 2130968838, 2130968839,
			2130968840, 2130968920, 2130969122, 2130969201, 2130969219 };
	public static final int RecyclerView_android_descendantFocusability = 1;
	public static final int RecyclerView_android_orientation = 0;
	public static final int RecyclerView_fastScrollEnabled = 2;
	public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
	public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
	public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
	public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
	public static final int RecyclerView_layoutManager = 7;
	public static final int RecyclerView_reverseLayout = 8;
	public static final int RecyclerView_spanCount = 9;
	public static final int RecyclerView_stackFromEnd = 10;

		public styleable() {
		}
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131820883;
		public static final int TextAppearance_Compat_Notification_Info = 2131820884;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131820885;
		public static final int TextAppearance_Compat_Notification_Time = 2131820886;
		public static final int TextAppearance_Compat_Notification_Title = 2131820887;
		public static final int Widget_Compat_NotificationActionContainer = 2131821054;
		public static final int Widget_Compat_NotificationActionText = 2131821055;

		public style() {
		}
	}

	public static final class string {
		public static final int app_name = 2131755051;
		public static final int status_bar_notification_info_overflow = 2131755113;

		public string() {
		}
	}

	public static final class mipmap {
		public static final int refresh_head_arrow = 2131623989;
		public static final int refresh_loading01 = 2131623990;
		public static final int refresh_loading02 = 2131623991;
		public static final int refresh_loading03 = 2131623992;
		public static final int refresh_loading04 = 2131623993;
		public static final int refresh_loading05 = 2131623994;
		public static final int refresh_loading06 = 2131623995;
		public static final int refresh_loading07 = 2131623996;
		public static final int refresh_loading08 = 2131623997;
		public static final int refresh_loading09 = 2131623998;
		public static final int refresh_loading10 = 2131623999;
		public static final int refresh_loading11 = 2131624000;
		public static final int refresh_loading12 = 2131624001;

		public mipmap() {
		}
	}

	public static final class layout {
        /** 动画视图*/
		public static final int view_bezier = 2131493033;
        /** 新浪视图*/
		public static final int view_sinaheader = 2131493034;
		public static final int notification_action = 2131492995;
		public static final int notification_action_tombstone = 2131492996;
		public static final int notification_template_custom_big = 2131492997;
		public static final int notification_template_icon_group = 2131492998;
		public static final int notification_template_part_chronometer = 2131492999;
		public static final int notification_template_part_time = 2131493000;

		public layout() {
		}
	}

	public static final class integer {
		public static final int status_bar_notification_info_maxnum = 2131361815;

		public integer() {
		}
	}

	public static final class id {
		public static final int info = 2131296454;
		public static final int title = 2131296742;
		public static final int iv_arrow = 2131296462;
		public static final int iv_loading = 2131296476;
		public static final int ripple = 2131296632;
		public static final int round1 = 2131296644;
		public static final int round2 = 2131296645;
		public static final int tv = 2131296764;
		public static final int ex_header = 2131296423;
		public static final int forever = 2131296432;
		public static final int notification_background = 2131296580;
		public static final int draweeView = 2131296403;
		public static final int action_container = 2131296299;
		public static final int action_divider = 2131296301;
		public static final int action_image = 2131296302;
		public static final int action_text = 2131296308;
		public static final int actions = 2131296309;
		public static final int async = 2131296321;
		public static final int blocking = 2131296329;
		public static final int chronometer = 2131296364;
		public static final int icon = 2131296443;
		public static final int icon_group = 2131296444;
		public static final int italic = 2131296456;
		public static final int line1 = 2131296514;
		public static final int line3 = 2131296515;
		public static final int right_icon = 2131296629;
		public static final int right_side = 2131296631;
		public static final int text = 2131296722;
		public static final int text2 = 2131296723;
		public static final int normal = 2131296579;
		public static final int notification_main_column = 2131296581;
		public static final int notification_main_column_container = 2131296582;
		public static final int time = 2131296738;
		public static final int item_touch_helper_previous_elevation = 2131296459;

		public id() {
		}
	}

	public static final class drawable {
		public static final int ic_arrow = 2131230855;
		public static final int notification_template_icon_low_bg = 2131230905;
		public static final int anim_loading_view = 2131230815;
		public static final int notification_action_background = 2131230896;
		public static final int notification_bg = 2131230897;
		public static final int notification_bg_low = 2131230898;
		public static final int notification_bg_low_normal = 2131230899;
		public static final int notification_bg_low_pressed = 2131230900;
		public static final int notification_bg_normal = 2131230901;
		public static final int notification_bg_normal_pressed = 2131230902;
		public static final int notification_icon_background = 2131230903;
		public static final int notification_template_icon_bg = 2131230904;
		public static final int notification_tile_bg = 2131230906;
		public static final int notify_panel_notification_icon_bg = 2131230907;

		public drawable() {
		}
	}

	public static final class dimen {
		public static final int notification_action_icon_size = 2131166421;
		public static final int notification_action_text_size = 2131166422;
		public static final int notification_big_circle_margin = 2131166423;
		public static final int notification_content_margin_start = 2131166424;
		public static final int notification_large_icon_height = 2131166425;
		public static final int notification_large_icon_width = 2131166426;
		public static final int notification_main_column_padding_top = 2131166427;
		public static final int notification_media_narrow_margin = 2131166428;
		public static final int notification_right_icon_size = 2131166429;
		public static final int notification_right_side_padding_top = 2131166430;
		public static final int notification_small_icon_background_padding = 2131166431;
		public static final int notification_small_icon_size_as_large = 2131166432;
		public static final int notification_subtext_size = 2131166433;
		public static final int notification_top_pad = 2131166434;
		public static final int notification_top_pad_large_text = 2131166435;
		public static final int compat_button_inset_horizontal_material = 2131165267;
		public static final int compat_button_inset_vertical_material = 2131165268;
		public static final int compat_button_padding_horizontal_material = 2131165269;
		public static final int compat_button_padding_vertical_material = 2131165270;
		public static final int compat_control_corner_material = 2131165271;
		public static final int fastscroll_default_thickness = 2131166332;
		public static final int fastscroll_margin = 2131166333;
		public static final int fastscroll_minimum_range = 2131166334;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166351;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131166352;
		public static final int item_touch_helper_swipe_escape_velocity = 2131166353;

		public dimen() {
		}
	}

	public static final class color {
		public static final int notification_action_color_filter = 2131099934;
		public static final int notification_icon_bg_color = 2131099935;
		public static final int ripple_material_light = 2131099976;
		public static final int secondary_text_default_material_light = 2131099989;
		public static final int Blue = 2131099648;
		public static final int Green = 2131099649;
		public static final int Orange = 2131099650;
		public static final int Yellow = 2131099652;

		public color() {
		}
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2131034112;

		public bool() {
		}
	}

	public static final class attr {
		public static final int layoutManager = 2130968920;
		public static final int spanCount = 2130969201;
		public static final int reverseLayout = 2130969122;
		public static final int stackFromEnd = 2130969219;
		public static final int fastScrollEnabled = 2130968836;
		public static final int fastScrollVerticalThumbDrawable = 2130968839;
		public static final int fastScrollVerticalTrackDrawable = 2130968840;
		public static final int fastScrollHorizontalThumbDrawable = 2130968837;
		public static final int fastScrollHorizontalTrackDrawable = 2130968838;
		public static final int fontProviderQuery = 2130968852;
		public static final int fontProviderAuthority = 2130968847;
		public static final int fontProviderPackage = 2130968851;
		public static final int fontProviderCerts = 2130968848;
		public static final int fontProviderFetchStrategy = 2130968849;
		public static final int fontProviderFetchTimeout = 2130968850;
		public static final int font = 2130968845;
		public static final int fontWeight = 2130968855;
		public static final int fontStyle = 2130968853;
		public static final int tr_head_height = 2130969354;
		public static final int tr_autoLoadMore = 2130969346;
		public static final int tr_bottomView = 2130969347;
		public static final int tr_bottom_height = 2130969348;
		public static final int tr_headerView = 2130969355;
		public static final int tr_overscroll_height = 2130969359;
		public static final int tr_max_head_height = 2130969357;
		public static final int tr_max_bottom_height = 2130969356;
		public static final int tr_showRefreshingWhenOverScroll = 2130969363;
		public static final int tr_showLoadingWhenOverScroll = 2130969362;
		public static final int tr_floatRefresh = 2130969353;
		public static final int tr_overscroll_top_show = 2130969360;
		public static final int tr_overscroll_bottom_show = 2130969358;
		public static final int tr_enable_overscroll = 2130969351;
		public static final int tr_enable_loadmore = 2130969350;
		public static final int tr_enable_refresh = 2130969352;
		public static final int tr_enable_keepIView = 2130969349;
		public static final int tr_pureScrollMode_on = 2130969361;

		public attr() {
		}
	}
}
