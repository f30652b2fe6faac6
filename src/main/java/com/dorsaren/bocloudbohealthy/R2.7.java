package com.dorsaren.bocloudbohealthy;

/**
 * Integer ids for arrays, animations and attributes, grouped by resource kind. Every field is a
 * static final int with a constant initializer, so the compiler copies the number into each class
 * that reads it. Changing a value here has no effect on those classes until they are recompiled as
 * well. Because the fields are constant expressions, they can also appear in annotation arguments
 * and switch case labels.
 */
public final class R2 {

    /**
     * Array ids run from 58 to 70, one apart in ASCII name order. They continue right after the
     * last anim id, 57, so no array id equals an anim id.
     */
    public static final class array {
        public static final int branch_integer_array = 58;
        public static final int branch_string_array = 59;
        public static final int lunar_first_of_month = 60;
        public static final int lunar_str = 61;
        public static final int month_string_array = 62;
        public static final int solar_festival = 63;
        public static final int solar_term = 64;
        public static final int special_festivals = 65;
        public static final int tradition_festival = 66;
        public static final int trunk_integer_array = 67;
        public static final int trunk_string_array = 68;
        public static final int week_string_array = 69;
        public static final int year_view_week_string_array = 70;
    }

    /**
     * Anim ids start at 1 and rise by one per name in ASCII name order, ending at 57. Keeping that
     * gapless order means a name inserted mid-list moves every later id by one.
     */
    public static final class anim {
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 13;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 14;
        public static final int btn_checkbox_to_checked_icon_null_animation = 15;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 16;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 17;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 18;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 19;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 20;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 21;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 22;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 23;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 24;
        public static final int design_bottom_sheet_slide_in = 25;
        public static final int design_bottom_sheet_slide_out = 26;
        public static final int design_fab_in = 27;
        public static final int design_fab_out = 28;
        public static final int design_snackbar_in = 29;
        public static final int design_snackbar_out = 30;
        public static final int fade_in = 31;
        public static final int fade_out = 32;
        public static final int fragment_fast_out_extra_slow_in = 33;
        public static final int hide_to_bottom = 34;
        public static final int mtrl_bottom_sheet_slide_in = 35;
        public static final int mtrl_bottom_sheet_slide_out = 36;
        public static final int mtrl_card_lowers_interpolator = 37;
        public static final int pickerview_dialog_scale_in = 38;
        public static final int pickerview_dialog_scale_out = 39;
        public static final int pickerview_slide_in_bottom = 40;
        public static final int pickerview_slide_out_bottom = 41;
        public static final int pop_bottom_show = 42;
        public static final int pop_dismiss = 43;
        public static final int pop_in = 44;
        public static final int pop_out = 45;
        public static final int pop_top_show = 46;
        public static final int public_anim_bottom_enter = 47;
        public static final int public_anim_bottom_exit = 48;
        public static final int public_anim_loading = 49;
        public static final int public_anim_rotate = 50;
        public static final int public_translate_center_to_left = 51;
        public static final int public_translate_center_to_right = 52;
        public static final int public_translate_left_to_center = 53;
        public static final int public_translate_right_to_center = 54;
        public static final int show_from_bottom = 55;
        public static final int top_in = 56;
        public static final int top_out = 57;
    }

    /**
     * Attribute ids run from 1120 to 1231, again one apart in ASCII name order. In that order,
     * uppercase letters sort before the underscore, so titleTextStyle (1135) comes before
     * title_background (1136). They sit well above the anim and array ranges, so no id repeats
     * among the shown groups.
     */
    public static final class attr {
        public static final int tickMarkTint = 1120;
        public static final int tickMarkTintMode = 1121;
        public static final int tickVisible = 1122;
        public static final int tint = 1123;
        public static final int tintMode = 1124;
        public static final int title = 1125;
        public static final int titleEnabled = 1126;
        public static final int titleMargin = 1127;
        public static final int titleMarginBottom = 1128;
        public static final int titleMarginEnd = 1129;
        public static final int titleMarginStart = 1130;
        public static final int titleMarginTop = 1131;
        public static final int titleMargins = 1132;
        public static final int titleTextAppearance = 1133;
        public static final int titleTextColor = 1134;
        public static final int titleTextStyle = 1135;
        /**
         * In ASCII, '_' (0x5F) sorts after 'T' (0x54) but before every lowercase letter. That is
         * why title_background follows titleTextStyle yet precedes toolbarId.
         */
        public static final int title_background = 1136;
        public static final int title_height = 1137;
        public static final int title_textcolor = 1138;
        public static final int title_textsize = 1139;
        public static final int toolbarId = 1140;
        public static final int toolbarNavigationButtonStyle = 1141;
        public static final int toolbarStyle = 1142;
        public static final int tooltipForegroundColor = 1143;
        public static final int tooltipFrameBackground = 1144;
        public static final int tooltipStyle = 1145;
        public static final int tooltipText = 1146;
        public static final int touchAnchorId = 1147;
        public static final int touchAnchorSide = 1148;
        public static final int touchRegionId = 1149;
        public static final int track = 1150;
        public static final int trackColor = 1151;
        public static final int trackColorActive = 1152;
        public static final int trackColorInactive = 1153;
        public static final int trackCornerRadius = 1154;
        public static final int trackHeight = 1155;
        public static final int trackThickness = 1156;
        public static final int trackTint = 1157;
        public static final int trackTintMode = 1158;
        public static final int transitionDisable = 1159;
        public static final int transitionEasing = 1160;
        public static final int transitionFlags = 1161;
        public static final int transitionPathRotate = 1162;
        public static final int transitionShapeAppearance = 1163;
        public static final int triggerId = 1164;
        public static final int triggerReceiver = 1165;
        public static final int triggerSlack = 1166;
        public static final int ttcIndex = 1167;
        public static final int useCompatPadding = 1168;
        public static final int useMaterialThemeColors = 1169;
        public static final int values = 1170;
        public static final int verticalOffset = 1171;
        public static final int viewInflaterClass = 1172;
        public static final int visibilityMode = 1173;
        public static final int voiceIcon = 1174;
        public static final int warmth = 1175;
        public static final int waveDecay = 1176;
        public static final int waveOffset = 1177;
        public static final int wavePeriod = 1178;
        public static final int waveShape = 1179;
        public static final int waveVariesBy = 1180;
        /**
         * wave_bg_color follows waveVariesBy (1180) because 'V' sorts before '_'.
         */
        public static final int wave_bg_color = 1181;
        public static final int wave_color = 1182;
        public static final int wave_height = 1183;
        public static final int wave_width = 1184;
        public static final int week_background = 1185;
        public static final int week_bar_height = 1186;
        public static final int week_bar_view = 1187;
        public static final int week_line_background = 1188;
        public static final int week_line_margin = 1189;
        public static final int week_start_with = 1190;
        public static final int week_text_color = 1191;
        public static final int week_text_size = 1192;
        public static final int week_view = 1193;
        public static final int week_view_scrollable = 1194;
        public static final int wheelview_dividerColor = 1195;
        public static final int wheelview_dividerWidth = 1196;
        public static final int wheelview_gravity = 1197;
        public static final int wheelview_lineSpacingMultiplier = 1198;
        public static final int wheelview_textColorCenter = 1199;
        public static final int wheelview_textColorOut = 1200;
        public static final int wheelview_textSize = 1201;
        public static final int windowActionBar = 1202;
        public static final int windowActionBarOverlay = 1203;
        public static final int windowActionModeOverlay = 1204;
        public static final int windowFixedHeightMajor = 1205;
        public static final int windowFixedHeightMinor = 1206;
        public static final int windowFixedWidthMajor = 1207;
        public static final int windowFixedWidthMinor = 1208;
        public static final int windowMinWidthMajor = 1209;
        public static final int windowMinWidthMinor = 1210;
        public static final int windowNoTitle = 1211;
        public static final int yearSelectedStyle = 1212;
        public static final int yearStyle = 1213;
        public static final int yearTodayStyle = 1214;
        /**
         * year_view follows yearTodayStyle (1214) for the same reason, since 'S' and 'T' sort
         * before '_'.
         */
        public static final int year_view = 1215;
        public static final int year_view_background = 1216;
        public static final int year_view_current_day_text_color = 1217;
        public static final int year_view_day_text_color = 1218;
        public static final int year_view_day_text_size = 1219;
        public static final int year_view_month_height = 1220;
        public static final int year_view_month_margin_bottom = 1221;
        public static final int year_view_month_margin_top = 1222;
        public static final int year_view_month_text_color = 1223;
        public static final int year_view_month_text_size = 1224;
        public static final int year_view_padding = 1225;
        public static final int year_view_scheme_color = 1226;
        public static final int year_view_scrollable = 1227;
        public static final int year_view_select_text_color = 1228;
        public static final int year_view_week_height = 1229;
        public static final int year_view_week_text_color = 1230;
        public static final int year_view_week_text_size = 1231;
    }
}
