package com.dorsaren.bocloudbohealthy;

/**
 * Every field in this class is a compile-time constant (static final int with a literal value), so
 * Java copies the number into each class that reads it when that class is compiled. Changing a
 * value here has no effect on code compiled earlier until that code is compiled again. Reading one
 * of these fields also never triggers initialization of the holder class, since a constant access
 * is replaced by its literal. Because they are constant expressions, the fields can also be used
 * as annotation arguments and switch case labels.
 */
public final class R2 {

    /**
     * Each nested class only groups names. Every field is a plain int, so the type system cannot
     * stop a color number being passed where a bool number is expected. The three shown groups use
     * disjoint ranges: attr is 71 to 117, bool is 1232 to 1240 and color is 1241 to 1613. No
     * number appears twice, so each value in this file maps back to exactly one name.
     */
    public static final class bool {
        /**
         * Nine entries, 1232 through 1240, with no gaps. The next free number after 1240 is 1241,
         * which the color group already uses as its first value.
         */
        public static final int abc_action_bar_embed_tabs = 1232;
        public static final int abc_action_bar_embed_tabs_pre_jb = 1233;
        public static final int abc_action_bar_expanded_action_views_exclusive = 1234;
        public static final int abc_allow_stacked_button_bar = 1235;
        public static final int abc_config_actionMenuItemAllCaps = 1236;
        public static final int abc_config_allowActionMenuItemTextWithIcon = 1237;
        public static final int abc_config_closeDialogWhenTouchOutside = 1238;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1239;
        /**
         * This is the highest bool value. It sits directly below the color range, so the bool and
         * color groups share one unbroken run, from 1232 to 1613.
         */
        public static final int mtrl_btn_textappearance_all_caps = 1240;
    }

    /**
     * 47 entries, 71 through 117. The values rise by one in the order the names sort as strings,
     * with no gaps or repeats.
     */
    public static final class attr {
        public static final int actionBarDivider = 71;
        public static final int actionBarItemBackground = 72;
        public static final int actionBarPopupTheme = 73;
        public static final int actionBarSize = 74;
        public static final int actionBarSplitStyle = 75;
        public static final int actionBarStyle = 76;
        public static final int actionBarTabBarStyle = 77;
        public static final int actionBarTabStyle = 78;
        public static final int actionBarTabTextStyle = 79;
        public static final int actionBarTheme = 80;
        public static final int actionBarWidgetTheme = 81;
        public static final int actionButtonStyle = 82;
        public static final int actionDropDownStyle = 83;
        public static final int actionLayout = 84;
        public static final int actionMenuTextAppearance = 85;
        public static final int actionMenuTextColor = 86;
        public static final int actionModeBackground = 87;
        public static final int actionModeCloseButtonStyle = 88;
        public static final int actionModeCloseContentDescription = 89;
        public static final int actionModeCloseDrawable = 90;
        public static final int actionModeCopyDrawable = 91;
        public static final int actionModeCutDrawable = 92;
        public static final int actionModeFindDrawable = 93;
        public static final int actionModePasteDrawable = 94;
        public static final int actionModePopupWindowStyle = 95;
        public static final int actionModeSelectAllDrawable = 96;
        public static final int actionModeShareDrawable = 97;
        public static final int actionModeSplitBackground = 98;
        public static final int actionModeStyle = 99;
        public static final int actionModeTheme = 100;
        public static final int actionModeWebSearchDrawable = 101;
        public static final int actionOverflowButtonStyle = 102;
        public static final int actionOverflowMenuStyle = 103;
        public static final int actionProviderClass = 104;
        public static final int actionTextColorAlpha = 105;
        public static final int actionViewClass = 106;
        public static final int activityChooserViewStyle = 107;
        public static final int alertDialogButtonGroupStyle = 108;
        public static final int alertDialogCenterButtons = 109;
        public static final int alertDialogStyle = 110;
        public static final int alertDialogTheme = 111;
        public static final int allowStacking = 112;
        /**
         * A name that is a prefix of another sorts first. That is why alpha (113) comes just
         * before alphabeticModifiers (114), and the numbers follow the same order.
         */
        public static final int alpha = 113;
        public static final int alphabeticModifiers = 114;
        public static final int altSrc = 115;
        public static final int animate_relativeTo = 116;
        /**
         * This is the highest attr value. There is an unused stretch between 117 and the bool
         * range starting at 1232.
         */
        public static final int animationMode = 117;
    }

    /**
     * 373 entries, 1241 through 1613 (1613 - 1241 + 1 = 373). As in the other groups, values climb
     * by one in string sort order of the names, with no gaps and no repeated values.
     */
    public static final class color {
        public static final int abc_background_cache_hint_selector_material_dark = 1241;
        public static final int abc_background_cache_hint_selector_material_light = 1242;
        public static final int abc_btn_colored_borderless_text_material = 1243;
        public static final int abc_btn_colored_text_material = 1244;
        public static final int abc_color_highlight_material = 1245;
        public static final int abc_decor_view_status_guard = 1246;
        public static final int abc_decor_view_status_guard_light = 1247;
        public static final int abc_hint_foreground_material_dark = 1248;
        public static final int abc_hint_foreground_material_light = 1249;
        public static final int abc_input_method_navigation_guard = 1250;
        public static final int abc_primary_text_disable_only_material_dark = 1251;
        public static final int abc_primary_text_disable_only_material_light = 1252;
        public static final int abc_primary_text_material_dark = 1253;
        public static final int abc_primary_text_material_light = 1254;
        public static final int abc_search_url_text = 1255;
        public static final int abc_search_url_text_normal = 1256;
        public static final int abc_search_url_text_pressed = 1257;
        public static final int abc_search_url_text_selected = 1258;
        public static final int abc_secondary_text_material_dark = 1259;
        public static final int abc_secondary_text_material_light = 1260;
        public static final int abc_tint_btn_checkable = 1261;
        public static final int abc_tint_default = 1262;
        public static final int abc_tint_edittext = 1263;
        public static final int abc_tint_seek_thumb = 1264;
        public static final int abc_tint_spinner = 1265;
        public static final int abc_tint_switch_track = 1266;
        public static final int accent_material_dark = 1267;
        public static final int accent_material_light = 1268;
        public static final int androidx_core_ripple_material_light = 1269;
        public static final int androidx_core_secondary_text_default_material_light = 1270;
        public static final int background_floating_material_dark = 1271;
        public static final int background_floating_material_light = 1272;
        public static final int background_material_dark = 1273;
        public static final int background_material_light = 1274;
        public static final int black = 1275;
        /**
         * The bohealthy_ names sit in the same sorted run as the others, not in a block of their
         * own. Their values (1276 to 1296) fall between black (1275) and border_color (1297).
         */
        public static final int bohealthy_bp_color = 1276;
        public static final int bohealthy_bp_secondary_color = 1277;
        public static final int bohealthy_colorAccent = 1278;
        public static final int bohealthy_colorAccent_brown_black = 1279;
        public static final int bohealthy_colorAccent_light = 1280;
        public static final int bohealthy_colorAccent_secondary = 1281;
        public static final int bohealthy_colorAccent_secondary_brown_black = 1282;
        public static final int bohealthy_colorAccent_secondary_light = 1283;
        /**
         * bohealthy_colorPrimary, bohealthy_colorPrimary_brown_black and
         * bohealthy_colorPrimary_light are three unrelated ints (1284, 1288, 1289). Nothing in
         * this class links a base name to its suffixed forms, so a caller has to pick among them
         * by name.
         */
        public static final int bohealthy_colorPrimary = 1284;
        /**
         * Names are compared character by character, and 'D' sorts before '_'. So
         * bohealthy_colorPrimaryDark (1285) and its _brown_black and _light forms (1286, 1287)
         * come before bohealthy_colorPrimary_brown_black (1288), even though that name is shorter.
         */
        public static final int bohealthy_colorPrimaryDark = 1285;
        public static final int bohealthy_colorPrimaryDark_brown_black = 1286;
        public static final int bohealthy_colorPrimaryDark_light = 1287;
        public static final int bohealthy_colorPrimary_brown_black = 1288;
        public static final int bohealthy_colorPrimary_light = 1289;
        public static final int bohealthy_hr_secondary_3_color = 1290;
        public static final int bohealthy_hr_secondary_color = 1291;
        public static final int bohealthy_hr_show_1 = 1292;
        public static final int bohealthy_hr_show_2 = 1293;
        public static final int bohealthy_line_color = 1294;
        public static final int bohealthy_line_color_brown_black = 1295;
        public static final int bohealthy_line_color_light = 1296;
        public static final int border_color = 1297;
        public static final int bright_foreground_disabled_material_dark = 1298;
        public static final int bright_foreground_disabled_material_light = 1299;
        public static final int bright_foreground_inverse_material_dark = 1300;
        public static final int bright_foreground_inverse_material_light = 1301;
        public static final int bright_foreground_material_dark = 1302;
        public static final int bright_foreground_material_light = 1303;
        public static final int button_material_dark = 1304;
        public static final int button_material_light = 1305;
        public static final int cardview_dark_background = 1306;
        public static final int cardview_light_background = 1307;
        public static final int cardview_shadow_end_color = 1308;
        public static final int cardview_shadow_start_color = 1309;
        public static final int checkbox_themeable_attribute_color = 1310;
        public static final int colorBg = 1311;
        public static final int dark = 1312;
        public static final int design_bottom_navigation_shadow_color = 1313;
        public static final int design_box_stroke_color = 1314;
        public static final int design_dark_default_color_background = 1315;
        public static final int design_dark_default_color_error = 1316;
        public static final int design_dark_default_color_on_background = 1317;
        public static final int design_dark_default_color_on_error = 1318;
        public static final int design_dark_default_color_on_primary = 1319;
        public static final int design_dark_default_color_on_secondary = 1320;
        public static final int design_dark_default_color_on_surface = 1321;
        public static final int design_dark_default_color_primary = 1322;
        public static final int design_dark_default_color_primary_dark = 1323;
        public static final int design_dark_default_color_primary_variant = 1324;
        public static final int design_dark_default_color_secondary = 1325;
        public static final int design_dark_default_color_secondary_variant = 1326;
        public static final int design_dark_default_color_surface = 1327;
        public static final int design_default_color_background = 1328;
        public static final int design_default_color_error = 1329;
        public static final int design_default_color_on_background = 1330;
        public static final int design_default_color_on_error = 1331;
        public static final int design_default_color_on_primary = 1332;
        public static final int design_default_color_on_secondary = 1333;
        public static final int design_default_color_on_surface = 1334;
        public static final int design_default_color_primary = 1335;
        public static final int design_default_color_primary_dark = 1336;
        public static final int design_default_color_primary_variant = 1337;
        public static final int design_default_color_secondary = 1338;
        public static final int design_default_color_secondary_variant = 1339;
        public static final int design_default_color_surface = 1340;
        public static final int design_error = 1341;
        public static final int design_fab_shadow_end_color = 1342;
        public static final int design_fab_shadow_mid_color = 1343;
        public static final int design_fab_shadow_start_color = 1344;
        public static final int design_fab_stroke_end_inner_color = 1345;
        public static final int design_fab_stroke_end_outer_color = 1346;
        public static final int design_fab_stroke_top_inner_color = 1347;
        public static final int design_fab_stroke_top_outer_color = 1348;
        public static final int design_icon_tint = 1349;
        public static final int design_snackbar_background_color = 1350;
        public static final int design_textinput_error_color = 1351;
        public static final int device_name_text_color = 1352;
        /**
         * The dial_customize_ entries are consecutive, 1353 through 1365. Code that finds them by
         * adding an offset to one of them would depend on the run staying unbroken.
         */
        public static final int dial_customize_bg_item_1 = 1353;
        public static final int dial_customize_bg_item_2 = 1354;
        public static final int dial_customize_control_0 = 1355;
        public static final int dial_customize_control_1 = 1356;
        public static final int dial_customize_control_2 = 1357;
        public static final int dial_customize_control_3 = 1358;
        public static final int dial_customize_control_4 = 1359;
        public static final int dial_customize_control_5 = 1360;
        public static final int dial_customize_control_6 = 1361;
        public static final int dial_customize_control_item_1 = 1362;
        public static final int dial_customize_number_item_1 = 1363;
        public static final int dial_customize_number_item_2 = 1364;
        public static final int dial_customize_pointer_item_1 = 1365;
        public static final int dim_foreground_disabled_material_dark = 1366;
        public static final int dim_foreground_disabled_material_light = 1367;
        public static final int dim_foreground_material_dark = 1368;
        public static final int dim_foreground_material_light = 1369;
        public static final int error_color_material_dark = 1370;
        public static final int error_color_material_light = 1371;
        public static final int foreground_material_dark = 1372;
        public static final int foreground_material_light = 1373;
        public static final int highlighted_text_material_dark = 1374;
        public static final int highlighted_text_material_light = 1375;
        public static final int hint_foreground_material_dark = 1376;
        public static final int hint_foreground_material_light = 1377;
        public static final int ic_back_press = 1378;
        public static final int ip_camera_pre = 1379;
        public static final int ip_color_accent = 1380;
        public static final int ip_color_press = 1381;
        public static final int ip_color_primary = 1382;
        public static final int ip_color_primary_dark = 1383;
        public static final int ip_color_primary_trans = 1384;
        public static final int ip_text_primary_inverted = 1385;
        public static final int ip_text_secondary_inverted = 1386;
        public static final int level_color_high = 1387;
        public static final int level_color_low = 1388;
        public static final int level_color_severely_high = 1389;
        public static final int level_color_severely_low = 1390;
        public static final int level_color_standard = 1391;
        public static final int level_color_warn = 1392;
        public static final int light = 1393;
        public static final int line_color = 1394;
        public static final int material_blue_grey_800 = 1395;
        public static final int material_blue_grey_900 = 1396;
        public static final int material_blue_grey_950 = 1397;
        public static final int material_cursor_color = 1398;
        public static final int material_deep_teal_200 = 1399;
        public static final int material_deep_teal_500 = 1400;
        /**
         * The numeric suffixes are ordered as text, not as numbers. For example, material_grey_50
         * (1403) falls between material_grey_300 (1402) and material_grey_600 (1404), not before
         * material_grey_100 (1401).
         */
        public static final int material_grey_100 = 1401;
        public static final int material_grey_300 = 1402;
        public static final int material_grey_50 = 1403;
        public static final int material_grey_600 = 1404;
        public static final int material_grey_800 = 1405;
        public static final int material_grey_850 = 1406;
        public static final int material_grey_900 = 1407;
        public static final int material_on_background_disabled = 1408;
        public static final int material_on_background_emphasis_high_type = 1409;
        public static final int material_on_background_emphasis_medium = 1410;
        public static final int material_on_primary_disabled = 1411;
        public static final int material_on_primary_emphasis_high_type = 1412;
        public static final int material_on_primary_emphasis_medium = 1413;
        public static final int material_on_surface_disabled = 1414;
        public static final int material_on_surface_emphasis_high_type = 1415;
        public static final int material_on_surface_emphasis_medium = 1416;
        public static final int material_on_surface_stroke = 1417;
        public static final int material_slider_active_tick_marks_color = 1418;
        public static final int material_slider_active_track_color = 1419;
        public static final int material_slider_halo_color = 1420;
        public static final int material_slider_inactive_tick_marks_color = 1421;
        public static final int material_slider_inactive_track_color = 1422;
        public static final int material_slider_thumb_color = 1423;
        public static final int material_timepicker_button_background = 1424;
        public static final int material_timepicker_button_stroke = 1425;
        public static final int material_timepicker_clock_text_color = 1426;
        public static final int material_timepicker_clockface = 1427;
        public static final int material_timepicker_modebutton_tint = 1428;
        public static final int mtrl_bottom_nav_colored_item_tint = 1429;
        public static final int mtrl_bottom_nav_colored_ripple_color = 1430;
        public static final int mtrl_bottom_nav_item_tint = 1431;
        public static final int mtrl_bottom_nav_ripple_color = 1432;
        public static final int mtrl_btn_bg_color_selector = 1433;
        public static final int mtrl_btn_ripple_color = 1434;
        public static final int mtrl_btn_stroke_color_selector = 1435;
        public static final int mtrl_btn_text_btn_bg_color_selector = 1436;
        public static final int mtrl_btn_text_btn_ripple_color = 1437;
        public static final int mtrl_btn_text_color_disabled = 1438;
        public static final int mtrl_btn_text_color_selector = 1439;
        public static final int mtrl_btn_transparent_bg_color = 1440;
        public static final int mtrl_calendar_item_stroke_color = 1441;
        public static final int mtrl_calendar_selected_range = 1442;
        public static final int mtrl_card_view_foreground = 1443;
        public static final int mtrl_card_view_ripple = 1444;
        public static final int mtrl_chip_background_color = 1445;
        public static final int mtrl_chip_close_icon_tint = 1446;
        public static final int mtrl_chip_ripple_color = 1447;
        public static final int mtrl_chip_surface_color = 1448;
        public static final int mtrl_chip_text_color = 1449;
        public static final int mtrl_choice_chip_background_color = 1450;
        public static final int mtrl_choice_chip_ripple_color = 1451;
        public static final int mtrl_choice_chip_text_color = 1452;
        public static final int mtrl_error = 1453;
        public static final int mtrl_extended_fab_bg_color_selector = 1454;
        public static final int mtrl_extended_fab_ripple_color = 1455;
        public static final int mtrl_extended_fab_text_color_selector = 1456;
        public static final int mtrl_fab_bg_color_selector = 1457;
        public static final int mtrl_fab_icon_text_color_selector = 1458;
        public static final int mtrl_fab_ripple_color = 1459;
        public static final int mtrl_filled_background_color = 1460;
        public static final int mtrl_filled_icon_tint = 1461;
        public static final int mtrl_filled_stroke_color = 1462;
        public static final int mtrl_indicator_text_color = 1463;
        public static final int mtrl_navigation_item_background_color = 1464;
        public static final int mtrl_navigation_item_icon_tint = 1465;
        public static final int mtrl_navigation_item_text_color = 1466;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 1467;
        public static final int mtrl_on_surface_ripple_color = 1468;
        public static final int mtrl_outlined_icon_tint = 1469;
        public static final int mtrl_outlined_stroke_color = 1470;
        public static final int mtrl_popupmenu_overlay_color = 1471;
        public static final int mtrl_scrim_color = 1472;
        public static final int mtrl_tabs_colored_ripple_color = 1473;
        public static final int mtrl_tabs_icon_color_selector = 1474;
        public static final int mtrl_tabs_icon_color_selector_colored = 1475;
        public static final int mtrl_tabs_legacy_text_color_selector = 1476;
        public static final int mtrl_tabs_ripple_color = 1477;
        public static final int mtrl_text_btn_text_color_selector = 1478;
        public static final int mtrl_textinput_default_box_stroke_color = 1479;
        public static final int mtrl_textinput_disabled_color = 1480;
        public static final int mtrl_textinput_filled_box_default_background_color = 1481;
        public static final int mtrl_textinput_focused_box_stroke_color = 1482;
        public static final int mtrl_textinput_hovered_box_stroke_color = 1483;
        public static final int notification_action_color_filter = 1484;
        public static final int notification_icon_bg_color = 1485;
        public static final int notification_material_background_media_default_color = 1486;
        public static final int pickerview_bgColor_default = 1487;
        public static final int pickerview_bgColor_overlay = 1488;
        public static final int pickerview_bg_topbar = 1489;
        public static final int pickerview_timebtn_nor = 1490;
        public static final int pickerview_timebtn_pre = 1491;
        public static final int pickerview_topbar_title = 1492;
        public static final int pickerview_wheelview_textcolor_center = 1493;
        public static final int pickerview_wheelview_textcolor_divider = 1494;
        public static final int pickerview_wheelview_textcolor_out = 1495;
        public static final int primary_dark_material_dark = 1496;
        public static final int primary_dark_material_light = 1497;
        public static final int primary_material_dark = 1498;
        public static final int primary_material_light = 1499;
        public static final int primary_text_default_material_dark = 1500;
        public static final int primary_text_default_material_light = 1501;
        public static final int primary_text_disabled_material_dark = 1502;
        public static final int primary_text_disabled_material_light = 1503;
        public static final int public_black = 1504;
        public static final int public_black_bg_50 = 1505;
        public static final int public_black_bg_66 = 1506;
        public static final int public_change_end_orange = 1507;
        public static final int public_change_start_orange = 1508;
        public static final int public_colorAccent = 1509;
        public static final int public_colorAccent2 = 1510;
        public static final int public_colorPrimary = 1511;
        public static final int public_colorPrimaryDark = 1512;
        public static final int public_color_title = 1513;
        public static final int public_color_top_tips = 1514;
        public static final int public_color_top_tips_bg = 1515;
        public static final int public_color_transparent = 1516;
        /**
         * public_custom_dial_1 to public_custom_dial_9 hold consecutive values 1517 to 1525. The
         * text ordering only matches the numeric suffix here because every suffix is a single
         * digit.
         */
        public static final int public_custom_dial_1 = 1517;
        public static final int public_custom_dial_2 = 1518;
        public static final int public_custom_dial_3 = 1519;
        public static final int public_custom_dial_4 = 1520;
        public static final int public_custom_dial_5 = 1521;
        public static final int public_custom_dial_6 = 1522;
        public static final int public_custom_dial_7 = 1523;
        public static final int public_custom_dial_8 = 1524;
        public static final int public_custom_dial_9 = 1525;
        public static final int public_dark_blue = 1526;
        public static final int public_divider = 1527;
        public static final int public_gold_bg = 1528;
        public static final int public_gray_bg = 1529;
        public static final int public_green = 1530;
        public static final int public_green_bg = 1531;
        public static final int public_light_blue = 1532;
        public static final int public_light_primary = 1533;
        public static final int public_light_red = 1534;
        public static final int public_login_green = 1535;
        public static final int public_orange = 1536;
        public static final int public_orange_bg = 1537;
        public static final int public_orange_red = 1538;
        public static final int public_overlay_bg = 1539;
        public static final int public_progress_bg = 1540;
        public static final int public_purple_bg = 1541;
        public static final int public_red = 1542;
        public static final int public_red_bg = 1543;
        public static final int public_sky_blue = 1544;
        public static final int public_steps_progress_bg = 1545;
        public static final int public_test_black = 1546;
        public static final int public_text_black = 1547;
        public static final int public_text_gray = 1548;
        public static final int public_text_weak_black = 1549;
        public static final int public_tiffany_bg = 1550;
        public static final int public_transparent_red = 1551;
        public static final int public_white = 1552;
        public static final int public_yellow = 1553;
        public static final int purple_200 = 1554;
        public static final int purple_500 = 1555;
        public static final int purple_700 = 1556;
        public static final int radiobutton_themeable_attribute_color = 1557;
        public static final int ripple_material_dark = 1558;
        public static final int ripple_material_light = 1559;
        public static final int sbv_empty_segment_background = 1560;
        public static final int sbv_segment_bg_endcolor = 1561;
        public static final int sbv_segment_bg_startcolor = 1562;
        public static final int sbv_segment_progress_endcolor = 1563;
        public static final int sbv_segment_progress_startcolor = 1564;
        public static final int sbv_value_sign_background = 1565;
        public static final int sbv_value_sign_boder_color = 1566;
        public static final int search_layover_bg = 1567;
        public static final int secondary_text_default_material_dark = 1568;
        public static final int secondary_text_default_material_light = 1569;
        public static final int secondary_text_disabled_material_dark = 1570;
        public static final int secondary_text_disabled_material_light = 1571;
        public static final int selector_contact_select_text = 1572;
        public static final int selector_contact_select_text_default = 1573;
        public static final int selector_contact_select_text_enabled = 1574;
        public static final int selector_main_bottom_text_color = 1575;
        /**
         * sleep_show_1 to sleep_show_7 (1576 to 1582) and weight_show_1 to weight_show_6 (1607 to
         * 1612) each form an unbroken run. Each run matches its single-digit suffixes in order.
         */
        public static final int sleep_show_1 = 1576;
        public static final int sleep_show_2 = 1577;
        public static final int sleep_show_3 = 1578;
        public static final int sleep_show_4 = 1579;
        public static final int sleep_show_5 = 1580;
        public static final int sleep_show_6 = 1581;
        public static final int sleep_show_7 = 1582;
        public static final int status_step_view_end_color = 1583;
        public static final int status_step_view_start_color = 1584;
        public static final int switch_thumb_disabled_material_dark = 1585;
        public static final int switch_thumb_disabled_material_light = 1586;
        public static final int switch_thumb_material_dark = 1587;
        public static final int switch_thumb_material_light = 1588;
        public static final int switch_thumb_normal_material_dark = 1589;
        public static final int switch_thumb_normal_material_light = 1590;
        public static final int teal_200 = 1591;
        public static final int teal_700 = 1592;
        public static final int test_mtrl_calendar_day = 1593;
        public static final int test_mtrl_calendar_day_selected = 1594;
        public static final int text_color = 1595;
        public static final int text_secondary_color = 1596;
        public static final int title_bar_light = 1597;
        public static final int tooltip_background_dark = 1598;
        public static final int tooltip_background_light = 1599;
        public static final int transparent = 1600;
        /**
         * view_page_main_bg and view_page_secondary_bg each have a plain form plus _brown_black
         * and _light forms, six values in total (1601 to 1606). The main set sorts entirely before
         * the secondary set, because "main" sorts before "secondary".
         */
        public static final int view_page_main_bg = 1601;
        public static final int view_page_main_bg_brown_black = 1602;
        public static final int view_page_main_bg_light = 1603;
        public static final int view_page_secondary_bg = 1604;
        public static final int view_page_secondary_bg_brown_black = 1605;
        public static final int view_page_secondary_bg_light = 1606;
        public static final int weight_show_1 = 1607;
        public static final int weight_show_2 = 1608;
        public static final int weight_show_3 = 1609;
        public static final int weight_show_4 = 1610;
        public static final int weight_show_5 = 1611;
        public static final int weight_show_6 = 1612;
        /**
         * This is the highest value in the file. Any new entry that kept the unbroken numbering
         * pattern past the current end would start at 1614.
         */
        public static final int white = 1613;
    }
}
