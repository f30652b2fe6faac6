package com.dorsaren.bocloudbohealthy;

/**
 * Holds only int constants, grouped by nested class, and no behaviour. Every field is a public
 * static final int set to a literal, so each one is a compile-time constant. The Java compiler
 * copies its value into every class that reads it. Changing a number here therefore has no effect
 * on callers that were already compiled until they are compiled again, and a stale caller keeps
 * the old number with no error.
 */
public final class R2 {
    /**
     * The nested class name is lowercase and clashes with no Java keyword, so it stays a legal
     * identifier. Code refers to these fields as R2.integer.name. The 23 values run without gaps
     * from 0xd5f to 0xd75 (0xd75 - 0xd5f = 22, plus the first entry), one per field in the listed
     * order.
     */
    public static final class integer {
        /**
         * Names in this class are in plain character order, and each value is one more than the
         * value above it. A new name placed in its sorted position either breaks that step-by-one
         * pattern or forces every later value to move. Moving later values means every caller must
         * be recompiled.
         */
        public static final int abc_config_activityDefaultDur = 0x00000d5f;
        public static final int abc_config_activityShortDur = 0x00000d60;
        public static final int abc_max_action_buttons = 0x00000d61;
        public static final int animation_default_duration = 0x00000d62;
        public static final int app_bar_elevation_anim_duration = 0x00000d63;
        public static final int bottom_sheet_slide_duration = 0x00000d64;
        public static final int cancel_button_image_alpha = 0x00000d65;
        public static final int config_tooltipAnimTime = 0x00000d66;
        public static final int design_snackbar_text_max_lines = 0x00000d67;
        public static final int design_tab_indicator_anim_duration_ms = 0x00000d68;
        public static final int hide_password_duration = 0x00000d69;
        public static final int mtrl_badge_max_character_count = 0x00000d6a;
        public static final int mtrl_btn_anim_delay_ms = 0x00000d6b;
        public static final int mtrl_btn_anim_duration_ms = 0x00000d6c;
        public static final int mtrl_calendar_header_orientation = 0x00000d6d;
        public static final int mtrl_calendar_selection_text_lines = 0x00000d6e;
        public static final int mtrl_calendar_year_selector_span = 0x00000d6f;
        public static final int mtrl_card_anim_delay_ms = 0x00000d70;
        public static final int mtrl_card_anim_duration_ms = 0x00000d71;
        public static final int mtrl_chip_anim_duration = 0x00000d72;
        public static final int mtrl_tab_indicator_anim_duration_ms = 0x00000d73;
        public static final int show_password_duration = 0x00000d74;
        /**
         * This is the last value of this class. The id_2 range (0x9ac to 0xba7) lies wholly below
         * 0xd5f, so no value appears in both nested classes. Keep the ranges apart if callers
         * compare values from both classes.
         */
        public static final int status_bar_notification_info_maxnum = 0x00000d75;
    }
    /**
     * The 508 values run without gaps from 0x9ac to 0xba7 (0xba7 - 0x9ac = 507, plus the first
     * entry). No two fields share a value. That uniqueness matters wherever these are used as
     * switch case labels. Two equal constants in one switch fail to compile as duplicate case
     * labels, and lookups keyed by value could not tell them apart.
     */
    public static final class id_2 {
        /**
         * The order is by character code, not by dictionary order. Uppercase letters (0x41 to
         * 0x5A) sort before '_' (0x5F), and '_' sorts before lowercase letters. That is why every
         * name starting with a capital, from BOTTOM_END to Translate, comes before abh_title.
         */
        public static final int BOTTOM_END = 0x000009ac;
        public static final int BOTTOM_START = 0x000009ad;
        public static final int BaseQuickAdapter_databinding_support = 0x000009ae;
        public static final int BaseQuickAdapter_dragging_support = 0x000009af;
        public static final int BaseQuickAdapter_swiping_support = 0x000009b0;
        public static final int BaseQuickAdapter_viewholder_support = 0x000009b1;
        /**
         * Both and Center share the mixed-case block with the all-caps names. A single leading
         * capital is enough to sort a name ahead of every lowercase one.
         */
        public static final int Both = 0x000009b2;
        /**
         * Center here and center further down are different fields, because Java names are
         * case-sensitive. They hold different values (0x9b3 and 0xa52), so swapping one for the
         * other compiles but yields a different number.
         */
        public static final int Center = 0x000009b3;
        /**
         * Custom and custom are also two separate fields with distinct values (0x9b4 and 0xa84). A
         * case-only rename would silently point a caller at the other constant.
         */
        public static final int Custom = 0x000009b4;
        public static final int FixedBehind = 0x000009b5;
        public static final int FixedFront = 0x000009b6;
        public static final int MatchLayout = 0x000009b7;
        public static final int NO_DEBUG = 0x000009b8;
        public static final int SHOW_ALL = 0x000009b9;
        public static final int SHOW_PATH = 0x000009ba;
        public static final int SHOW_PROGRESS = 0x000009bb;
        public static final int STYLE_BALL_JUMP = 0x000009bc;
        public static final int STYLE_BALL_PULSE = 0x000009bd;
        public static final int Scale = 0x000009be;
        public static final int Sign = 0x000009bf;
        public static final int Slider = 0x000009c0;
        public static final int TOP_END = 0x000009c1;
        public static final int TOP_START = 0x000009c2;
        public static final int Translate = 0x000009c3;
        public static final int abh_title = 0x000009c4;
        public static final int abh_title_center = 0x000009c5;
        public static final int abh_title_left = 0x000009c6;
        public static final int abh_title_right = 0x000009c7;
        public static final int accelerate = 0x000009c8;
        public static final int accessibility_action_clickable_span = 0x000009c9;
        /**
         * Numeric suffixes sort as text, not as numbers. The order runs _0, _1, _10 through _19,
         * then _2, _20 and so on. So the suffix number cannot be worked out from the value by
         * adding an offset. For example, _2 is 0x9d6, not 0x9ca + 2.
         */
        public static final int accessibility_custom_action_0 = 0x000009ca;
        public static final int accessibility_custom_action_1 = 0x000009cb;
        public static final int accessibility_custom_action_10 = 0x000009cc;
        public static final int accessibility_custom_action_11 = 0x000009cd;
        public static final int accessibility_custom_action_12 = 0x000009ce;
        public static final int accessibility_custom_action_13 = 0x000009cf;
        public static final int accessibility_custom_action_14 = 0x000009d0;
        public static final int accessibility_custom_action_15 = 0x000009d1;
        public static final int accessibility_custom_action_16 = 0x000009d2;
        public static final int accessibility_custom_action_17 = 0x000009d3;
        public static final int accessibility_custom_action_18 = 0x000009d4;
        public static final int accessibility_custom_action_19 = 0x000009d5;
        /**
         * The suffix _2 lands after _19 because character '2' sorts after "19" once the first
         * differing character ('1' vs '2') decides. Code that loops over these by value gets them
         * in this text order, not in 0..31 order.
         */
        public static final int accessibility_custom_action_2 = 0x000009d6;
        public static final int accessibility_custom_action_20 = 0x000009d7;
        public static final int accessibility_custom_action_21 = 0x000009d8;
        public static final int accessibility_custom_action_22 = 0x000009d9;
        public static final int accessibility_custom_action_23 = 0x000009da;
        public static final int accessibility_custom_action_24 = 0x000009db;
        public static final int accessibility_custom_action_25 = 0x000009dc;
        public static final int accessibility_custom_action_26 = 0x000009dd;
        public static final int accessibility_custom_action_27 = 0x000009de;
        public static final int accessibility_custom_action_28 = 0x000009df;
        public static final int accessibility_custom_action_29 = 0x000009e0;
        /**
         * The suffix _3 comes after _29 by the same text ordering. This set of names covers
         * suffixes 0 through 31, 32 fields in all, from 0x9ca to 0x9e9.
         */
        public static final int accessibility_custom_action_3 = 0x000009e1;
        public static final int accessibility_custom_action_30 = 0x000009e2;
        public static final int accessibility_custom_action_31 = 0x000009e3;
        public static final int accessibility_custom_action_4 = 0x000009e4;
        public static final int accessibility_custom_action_5 = 0x000009e5;
        public static final int accessibility_custom_action_6 = 0x000009e6;
        public static final int accessibility_custom_action_7 = 0x000009e7;
        public static final int accessibility_custom_action_8 = 0x000009e8;
        public static final int accessibility_custom_action_9 = 0x000009e9;
        /**
         * The names action0, action1 and action2 sort before action_bar because digits (0x30 to
         * 0x39) come before '_'.
         */
        public static final int action0 = 0x000009ea;
        public static final int action1 = 0x000009eb;
        public static final int action2 = 0x000009ec;
        public static final int action_bar = 0x000009ed;
        public static final int action_bar_activity_content = 0x000009ee;
        public static final int action_bar_container = 0x000009ef;
        public static final int action_bar_root = 0x000009f0;
        public static final int action_bar_spinner = 0x000009f1;
        public static final int action_bar_subtitle = 0x000009f2;
        public static final int action_bar_title = 0x000009f3;
        public static final int action_container = 0x000009f4;
        public static final int action_context_bar = 0x000009f5;
        public static final int action_divider = 0x000009f6;
        public static final int action_empty_btn = 0x000009f7;
        public static final int action_image = 0x000009f8;
        public static final int action_menu_divider = 0x000009f9;
        public static final int action_menu_presenter = 0x000009fa;
        public static final int action_mode_bar = 0x000009fb;
        public static final int action_mode_bar_stub = 0x000009fc;
        public static final int action_mode_close_button = 0x000009fd;
        public static final int action_text = 0x000009fe;
        public static final int action_up_btn = 0x000009ff;
        public static final int action_voice_btn = 0x00000a00;
        public static final int actions = 0x00000a01;
        public static final int activityDataLl = 0x00000a02;
        public static final int activity_chooser_view_content = 0x00000a03;
        public static final int add = 0x00000a04;
        public static final int alertTitle = 0x00000a05;
        public static final int aligned = 0x00000a06;
        public static final int always = 0x00000a07;
        public static final int angle = 0x00000a08;
        public static final int animateToEnd = 0x00000a09;
        public static final int animateToStart = 0x00000a0a;
        public static final int approximatelyEqualTo = 0x00000a0b;
        public static final int asConfigured = 0x00000a0c;
        public static final int async = 0x00000a0d;
        public static final int auto = 0x00000a0e;
        public static final int autoComplete = 0x00000a0f;
        public static final int autoCompleteToEnd = 0x00000a10;
        public static final int autoCompleteToStart = 0x00000a11;
        public static final int avHrTV = 0x00000a12;
        public static final int avHrUnit = 0x00000a13;
        public static final int avHrValue = 0x00000a14;
        public static final int avTV = 0x00000a15;
        public static final int aveSleepHour = 0x00000a16;
        public static final int aveSleepMinute = 0x00000a17;
        public static final int aveValue = 0x00000a18;
        public static final int average = 0x00000a19;
        public static final int awakeSleepHour = 0x00000a1a;
        public static final int awakeSleepMinute = 0x00000a1b;
        public static final int awakeValue = 0x00000a1c;
        public static final int back = 0x00000a1d;
        public static final int banner = 0x00000a1e;
        public static final int bannerContainer = 0x00000a1f;
        public static final int bannerDefaultImage = 0x00000a20;
        public static final int bannerTitle = 0x00000a21;
        public static final int bannerViewPager = 0x00000a22;
        public static final int barChart = 0x00000a23;
        public static final int barrier = 0x00000a24;
        public static final int baseline = 0x00000a25;
        public static final int beforeTime = 0x00000a26;
        public static final int beginning = 0x00000a27;
        public static final int blocking = 0x00000a28;
        public static final int bmi = 0x00000a29;
        public static final int bmiEvaluation = 0x00000a2a;
        public static final int bmiValue = 0x00000a2b;
        public static final int bodyFatScaleBt = 0x00000a2c;
        public static final int bohradioGroup = 0x00000a2d;
        public static final int borderView = 0x00000a2e;
        public static final int both_month_week_view = 0x00000a2f;
        public static final int bottom = 0x00000a30;
        public static final int bottomView = 0x00000a31;
        public static final int bottom_bar = 0x00000a32;
        public static final int bottom_line = 0x00000a33;
        public static final int bounce = 0x00000a34;
        public static final int bpChart = 0x00000a35;
        public static final int bpIv = 0x00000a36;
        public static final int bpLastTime = 0x00000a37;
        public static final int btAuthority = 0x00000a38;
        public static final int btFAQ = 0x00000a39;
        public static final int btGoal = 0x00000a3a;
        public static final int btGoalDone = 0x00000a3b;
        public static final int btHelp = 0x00000a3c;
        /**
         * The names btUserInfo and btgoal (next line) sort apart from btGoal because 'U' and 'G'
         * are uppercase and 'g' is lowercase. btGoal and btgoal differ only in case and hold
         * different values (0xa3a and 0xa3e).
         */
        public static final int btUserInfo = 0x00000a3d;
        /**
         * This is a separate field from btGoal. Case-insensitive searching or renaming tools can
         * merge the two, and that would change which value a caller gets.
         */
        public static final int btgoal = 0x00000a3e;
        public static final int btnCancel = 0x00000a3f;
        public static final int btnSubmit = 0x00000a40;
        public static final int btn_back = 0x00000a41;
        public static final int btn_bottom = 0x00000a42;
        public static final int btn_cancel = 0x00000a43;
        public static final int btn_del = 0x00000a44;
        public static final int btn_keep = 0x00000a45;
        public static final int btn_ok = 0x00000a46;
        public static final int btn_preview = 0x00000a47;
        public static final int buttonPanel = 0x00000a48;
        public static final int caloriesGoal = 0x00000a49;
        public static final int camera = 0x00000a4a;
        public static final int camera_capture_button = 0x00000a4b;
        public static final int cancel_action = 0x00000a4c;
        public static final int cancel_button = 0x00000a4d;
        public static final int candleChart = 0x00000a4e;
        public static final int cbSelectedState = 0x00000a4f;
        public static final int cb_check = 0x00000a50;
        public static final int cb_origin = 0x00000a51;
        public static final int center = 0x00000a52;
        public static final int center_crop = 0x00000a53;
        public static final int center_horizontal = 0x00000a54;
        public static final int center_inside = 0x00000a55;
        public static final int center_vertical = 0x00000a56;
        public static final int chain = 0x00000a57;
        public static final int changeBt = 0x00000a58;
        public static final int checkView = 0x00000a59;
        public static final int check_enabled = 0x00000a5a;
        public static final int checkbox = 0x00000a5b;
        public static final int checked = 0x00000a5c;
        public static final int chip = 0x00000a5d;
        public static final int chip1 = 0x00000a5e;
        public static final int chip2 = 0x00000a5f;
        public static final int chip3 = 0x00000a60;
        public static final int chip_group = 0x00000a61;
        public static final int chronometer = 0x00000a62;
        public static final int circle = 0x00000a63;
        public static final int circleIndicator = 0x00000a64;
        public static final int circle_center = 0x00000a65;
        public static final int clear_text = 0x00000a66;
        public static final int clip_horizontal = 0x00000a67;
        public static final int clip_vertical = 0x00000a68;
        public static final int clockwise = 0x00000a69;
        public static final int collapseActionView = 0x00000a6a;
        public static final int colorIv = 0x00000a6b;
        public static final int compatible = 0x00000a6c;
        /**
         * The names confirmButton and confirm_button both exist, with values 0xa6d and 0xa6e.
         * Renaming one to match the other's spelling would create a duplicate name and a compile
         * error.
         */
        public static final int confirmButton = 0x00000a6d;
        public static final int confirm_button = 0x00000a6e;
        public static final int container = 0x00000a6f;
        public static final int content = 0x00000a70;
        public static final int contentPanel = 0x00000a71;
        public static final int content_container = 0x00000a72;
        public static final int contiguous = 0x00000a73;
        public static final int controlPanel = 0x00000a74;
        public static final int controlViewCa = 0x00000a75;
        public static final int controlViewCaImage = 0x00000a76;
        public static final int controlViewCaText = 0x00000a77;
        public static final int controlViewDis = 0x00000a78;
        public static final int controlViewDisImage = 0x00000a79;
        public static final int controlViewDisText = 0x00000a7a;
        public static final int controlViewHr = 0x00000a7b;
        public static final int controlViewHrImage = 0x00000a7c;
        public static final int controlViewHrText = 0x00000a7d;
        public static final int controlViewStep = 0x00000a7e;
        public static final int controlViewStepImage = 0x00000a7f;
        public static final int controlViewStepText = 0x00000a80;
        public static final int coordinator = 0x00000a81;
        public static final int cos = 0x00000a82;
        public static final int counterclockwise = 0x00000a83;
        public static final int custom = 0x00000a84;
        public static final int customPanel = 0x00000a85;
        public static final int customizeDialBg = 0x00000a86;
        public static final int cut = 0x00000a87;
        public static final int cv_crop_image = 0x00000a88;
        public static final int dataBinding = 0x00000a89;
        public static final int dataContent = 0x00000a8a;
        public static final int date_picker_actions = 0x00000a8b;
        public static final int day = 0x00000a8c;
        public static final int dbp = 0x00000a8d;
        public static final int dbpAvgValue = 0x00000a8e;
        public static final int dbpValue = 0x00000a8f;
        public static final int decelerate = 0x00000a90;
        public static final int decelerateAndComplete = 0x00000a91;
        public static final int decor_content_parent = 0x00000a92;
        public static final int deepSleepHour = 0x00000a93;
        public static final int deepSleepMinute = 0x00000a94;
        public static final int deepValue = 0x00000a95;
        public static final int default_activity_button = 0x00000a96;
        public static final int default_mode = 0x00000a97;
        public static final int deleteBt = 0x00000a98;
        public static final int deltaRelative = 0x00000a99;
        public static final int design_bottom_sheet = 0x00000a9a;
        public static final int design_menu_item_action_area = 0x00000a9b;
        public static final int design_menu_item_action_area_stub = 0x00000a9c;
        public static final int design_menu_item_text = 0x00000a9d;
        public static final int design_navigation_view = 0x00000a9e;
        public static final int dialSelect0 = 0x00000a9f;
        public static final int dialSelect1 = 0x00000aa0;
        public static final int dialSelect2 = 0x00000aa1;
        public static final int dialSelect3 = 0x00000aa2;
        public static final int dialSelect4 = 0x00000aa3;
        public static final int dialSelect5 = 0x00000aa4;
        public static final int dialSelectStatus0 = 0x00000aa5;
        public static final int dialSelectStatus1 = 0x00000aa6;
        public static final int dialSelectStatus2 = 0x00000aa7;
        public static final int dialSelectStatus3 = 0x00000aa8;
        public static final int dialog_button = 0x00000aa9;
        public static final int disableHome = 0x00000aaa;
        public static final int disabled = 0x00000aab;
        public static final int disjoint = 0x00000aac;
        public static final int distanceGoal = 0x00000aad;
        public static final int distanceUnit = 0x00000aae;
        public static final int downloadGpxIb = 0x00000aaf;
        public static final int dragDown = 0x00000ab0;
        public static final int dragEnd = 0x00000ab1;
        public static final int dragLeft = 0x00000ab2;
        public static final int dragRight = 0x00000ab3;
        public static final int dragStart = 0x00000ab4;
        public static final int dragUp = 0x00000ab5;
        public static final int dropdown_menu = 0x00000ab6;
        public static final int easeIn = 0x00000ab7;
        public static final int easeInOut = 0x00000ab8;
        public static final int easeOut = 0x00000ab9;
        public static final int edit_query = 0x00000aba;
        public static final int edt_content = 0x00000abb;
        public static final int edt_value = 0x00000abc;
        public static final int elastic = 0x00000abd;
        public static final int empty = 0x00000abe;
        public static final int end = 0x00000abf;
        public static final int endToStart = 0x00000ac0;
        public static final int end_padder = 0x00000ac1;
        public static final int enterAlways = 0x00000ac2;
        public static final int enterAlwaysCollapsed = 0x00000ac3;
        public static final int et_content = 0x00000ac4;
        public static final int exitUntilCollapsed = 0x00000ac5;
        public static final int expand = 0x00000ac6;
        public static final int expand_activities_button = 0x00000ac7;
        public static final int expanded_menu = 0x00000ac8;
        public static final int fade = 0x00000ac9;
        public static final int fast_scroller = 0x00000aca;
        public static final int fastscroll_bubble = 0x00000acb;
        public static final int fastscroll_handle = 0x00000acc;
        public static final int fastscroll_scrollbar = 0x00000acd;
        public static final int fastscroll_track = 0x00000ace;
        public static final int fill = 0x00000acf;
        public static final int fillCenter = 0x00000ad0;
        public static final int fillEnd = 0x00000ad1;
        public static final int fillStart = 0x00000ad2;
        public static final int fill_horizontal = 0x00000ad3;
        public static final int fill_vertical = 0x00000ad4;
        public static final int filled = 0x00000ad5;
        public static final int filter_chip = 0x00000ad6;
        public static final int first_day_of_month = 0x00000ad7;
        public static final int fitCenter = 0x00000ad8;
        public static final int fitEnd = 0x00000ad9;
        public static final int fitStart = 0x00000ada;
        public static final int fit_center = 0x00000adb;
        public static final int fit_end = 0x00000adc;
        public static final int fit_start = 0x00000add;
        public static final int fit_xy = 0x00000ade;
        public static final int fixed = 0x00000adf;
        public static final int flip = 0x00000ae0;
        public static final int floating = 0x00000ae1;
        public static final int footer_bar = 0x00000ae2;
        public static final int forever = 0x00000ae3;
        public static final int fragment_container_view_tag = 0x00000ae4;
        public static final int frameContent = 0x00000ae5;
        public static final int frame_layout = 0x00000ae6;
        public static final int front = 0x00000ae7;
        public static final int ghost_view = 0x00000ae8;
        public static final int ghost_view_holder = 0x00000ae9;
        public static final int glide_custom_view_target_tag = 0x00000aea;
        public static final int gone = 0x00000aeb;
        public static final int gpsStatusIv = 0x00000aec;
        public static final int group_divider = 0x00000aed;
        public static final int guideline = 0x00000aee;
        public static final int header_title = 0x00000aef;
        public static final int home = 0x00000af0;
        public static final int homeAsUp = 0x00000af1;
        public static final int honorRequest = 0x00000af2;
        public static final int hour = 0x00000af3;
        public static final int hrIv = 0x00000af4;
        public static final int hrLastTime = 0x00000af5;
        public static final int hrLastValue = 0x00000af6;
        public static final int hrLineChart = 0x00000af7;
        public static final int icon = 0x00000af8;
        public static final int icon_group = 0x00000af9;
        public static final int ifRoom = 0x00000afa;
        public static final int ignore = 0x00000afb;
        public static final int ignoreRequest = 0x00000afc;
        public static final int image = 0x00000afd;
        public static final int img_loading = 0x00000afe;
        public static final int indicatorInside = 0x00000aff;
        public static final int info = 0x00000b00;
        public static final int invisible = 0x00000b01;
        public static final int inward = 0x00000b02;
        public static final int italic = 0x00000b03;
        public static final int item_bottom_device = 0x00000b04;
        public static final int item_bottom_me = 0x00000b05;
        public static final int item_bottom_sport = 0x00000b06;
        public static final int item_bottom_status = 0x00000b07;
        public static final int item_cycle_length = 0x00000b08;
        public static final int item_header = 0x00000b09;
        public static final int item_interval = 0x00000b0a;
        public static final int item_last = 0x00000b0b;
        public static final int item_ovulation_reminder = 0x00000b0c;
        public static final int item_period_length = 0x00000b0d;
        public static final int item_period_reminder = 0x00000b0e;
        public static final int item_reminder_time = 0x00000b0f;
        public static final int item_repeat = 0x00000b10;
        public static final int item_time_range = 0x00000b11;
        public static final int item_title = 0x00000b12;
        public static final int item_touch_helper_previous_elevation = 0x00000b13;
        /**
         * The order here is iv, then ivAvatar, then ivWeather, then iv_action. The shorter name
         * comes first, capitals come next, and '_' comes after them. Names sharing the iv prefix
         * are therefore not contiguous by naming style.
         */
        public static final int iv = 0x00000b14;
        public static final int ivAvatar = 0x00000b15;
        public static final int ivWeather = 0x00000b16;
        /**
         * This is the first of the iv_ names. Each is 0xb17 or above, while ivAvatar and ivWeather
         * sit just below at 0xb15 and 0xb16.
         */
        public static final int iv_action = 0x00000b17;
        public static final int iv_back = 0x00000b18;
        public static final int iv_close_tips = 0x00000b19;
        public static final int iv_connection = 0x00000b1a;
        public static final int iv_cover = 0x00000b1b;
        public static final int iv_device = 0x00000b1c;
        public static final int iv_empty_image = 0x00000b1d;
        public static final int iv_enter = 0x00000b1e;
        public static final int iv_folder_check = 0x00000b1f;
        public static final int iv_icon = 0x00000b20;
        public static final int iv_image = 0x00000b21;
        public static final int iv_photo = 0x00000b22;
        public static final int iv_power = 0x00000b23;
        public static final int iv_pressure = 0x00000b24;
        public static final int iv_right = 0x00000b25;
        public static final int iv_rssi = 0x00000b26;
        public static final int iv_scan_bg = 0x00000b27;
        public static final int iv_thumb = 0x00000b28;
        public static final int jumpToEnd = 0x00000b29;
        public static final int jumpToStart = 0x00000b2a;
        public static final int labelGroup = 0x00000b2b;
        public static final int labeled = 0x00000b2c;
        public static final int largeLabel = 0x00000b2d;
        public static final int last_select_day = 0x00000b2e;
        public static final int last_select_day_ignore_current = 0x00000b2f;
        public static final int layout = 0x00000b30;
        public static final int layout_state_container = 0x00000b31;
        public static final int left = 0x00000b32;
        public static final int leftToRight = 0x00000b33;
        public static final int lightSleepHour = 0x00000b34;
        public static final int lightSleepMinute = 0x00000b35;
        public static final int lightValue = 0x00000b36;
        /**
         * The lin_ names sort before line because '_' (0x5F) is lower than 'e' (0x65). As a
         * result, line, line1, line3 and lineChart follow after lin_steps.
         */
        public static final int lin_avghr = 0x00000b37;
        public static final int lin_calories = 0x00000b38;
        public static final int lin_sporttime = 0x00000b39;
        public static final int lin_steps = 0x00000b3a;
        public static final int line = 0x00000b3b;
        /**
         * The values line1 and line3 are consecutive (0xb3c, 0xb3d) with no line2 between them.
         * The digit suffix does not follow the value spacing.
         */
        public static final int line1 = 0x00000b3c;
        public static final int line3 = 0x00000b3d;
        public static final int lineChart = 0x00000b3e;
        public static final int linear = 0x00000b3f;
        public static final int listMode = 0x00000b40;
        public static final int listView = 0x00000b41;
        public static final int list_item = 0x00000b42;
        public static final int list_view = 0x00000b43;
        /**
         * The llCalories, llDistance and llMovingTarget names come before every ll_ name because
         * capitals sort before '_'. They take 0xb44 to 0xb46.
         */
        public static final int llCalories = 0x00000b44;
        public static final int llDistance = 0x00000b45;
        public static final int llMovingTarget = 0x00000b46;
        public static final int ll_activity_permissions = 0x00000b47;
        public static final int ll_adjust_media_volume_permissions = 0x00000b48;
        public static final int ll_background_permissions = 0x00000b49;
        public static final int ll_battery_permissions = 0x00000b4a;
        public static final int ll_bottom_tool = 0x00000b4b;
        public static final int ll_choices = 0x00000b4c;
        public static final int ll_contacts_permissions = 0x00000b4d;
        public static final int ll_data = 0x00000b4e;
        public static final int ll_dir = 0x00000b4f;
        public static final int ll_loading = 0x00000b50;
        public static final int ll_location_permissions = 0x00000b51;
        public static final int ll_notification_permissions = 0x00000b52;
        public static final int ll_phone_permissions = 0x00000b53;
        public static final int ll_root = 0x00000b54;
        public static final int ll_sms_permissions = 0x00000b55;
        public static final int ll_store_permissions = 0x00000b56;
        public static final int ll_tips = 0x00000b57;
        public static final int ll_week = 0x00000b58;
        public static final int load_more_load_complete_view = 0x00000b59;
        public static final int load_more_load_end_view = 0x00000b5a;
        public static final int load_more_load_fail_view = 0x00000b5b;
        public static final int load_more_loading_view = 0x00000b5c;
        public static final int loading = 0x00000b5d;
        public static final int loading_progress = 0x00000b5e;
        public static final int loading_text = 0x00000b5f;
        public static final int mapPbRl = 0x00000b60;
        public static final int mapViewFrameLayout = 0x00000b61;
        public static final int margin = 0x00000b62;
        public static final int margin_bottom = 0x00000b63;
        public static final int mask = 0x00000b64;
        public static final int masked = 0x00000b65;
        public static final int masker = 0x00000b66;
        public static final int material_clock_display = 0x00000b67;
        public static final int material_clock_face = 0x00000b68;
        public static final int material_clock_hand = 0x00000b69;
        public static final int material_clock_period_am_button = 0x00000b6a;
        public static final int material_clock_period_pm_button = 0x00000b6b;
        public static final int material_clock_period_toggle = 0x00000b6c;
        public static final int material_hour_text_input = 0x00000b6d;
        public static final int material_hour_tv = 0x00000b6e;
        public static final int material_label = 0x00000b6f;
        public static final int material_minute_text_input = 0x00000b70;
        public static final int material_minute_tv = 0x00000b71;
        public static final int material_textinput_timepicker = 0x00000b72;
        public static final int material_timepicker_cancel_button = 0x00000b73;
        public static final int material_timepicker_container = 0x00000b74;
        public static final int material_timepicker_edit_text = 0x00000b75;
        public static final int material_timepicker_mode_button = 0x00000b76;
        public static final int material_timepicker_ok_button = 0x00000b77;
        public static final int material_timepicker_view = 0x00000b78;
        public static final int material_value_index = 0x00000b79;
        public static final int matrix = 0x00000b7a;
        public static final int maxHrTV = 0x00000b7b;
        public static final int maxHrUnit = 0x00000b7c;
        public static final int maxHrValue = 0x00000b7d;
        public static final int mcp_action_search = 0x00000b7e;
        public static final int media_actions = 0x00000b7f;
        public static final int media_controller_compat_view_tag = 0x00000b80;
        public static final int message = 0x00000b81;
        public static final int middle = 0x00000b82;
        public static final int min = 0x00000b83;
        public static final int minHrTV = 0x00000b84;
        public static final int minHrUnit = 0x00000b85;
        public static final int minHrValue = 0x00000b86;
        public static final int mini = 0x00000b87;
        public static final int mixed = 0x00000b88;
        /**
         * The mode_ names sort among the other m names by the character after "mo", so they sit
         * between mixed and mon.
         */
        public static final int mode_all = 0x00000b89;
        public static final int mode_fix = 0x00000b8a;
        public static final int mode_only_current = 0x00000b8b;
        public static final int mon = 0x00000b8c;
        public static final int month = 0x00000b8d;
        public static final int month_grid = 0x00000b8e;
        public static final int month_navigation_bar = 0x00000b8f;
        public static final int month_navigation_fragment_toggle = 0x00000b90;
        public static final int month_navigation_next = 0x00000b91;
        public static final int month_navigation_previous = 0x00000b92;
        public static final int month_title = 0x00000b93;
        public static final int motion_base = 0x00000b94;
        public static final int mtrl_anchor_parent = 0x00000b95;
        public static final int mtrl_calendar_day_selector_frame = 0x00000b96;
        public static final int mtrl_calendar_days_of_week = 0x00000b97;
        public static final int mtrl_calendar_frame = 0x00000b98;
        public static final int mtrl_calendar_main_pane = 0x00000b99;
        public static final int mtrl_calendar_months = 0x00000b9a;
        public static final int mtrl_calendar_selection_frame = 0x00000b9b;
        public static final int mtrl_calendar_text_input_frame = 0x00000b9c;
        public static final int mtrl_calendar_year_selector_frame = 0x00000b9d;
        public static final int mtrl_card_checked_layer_id = 0x00000b9e;
        public static final int mtrl_child_content_container = 0x00000b9f;
        public static final int mtrl_internal_children_alpha_tag = 0x00000ba0;
        public static final int mtrl_motion_snapshot_view = 0x00000ba1;
        public static final int mtrl_picker_fullscreen = 0x00000ba2;
        public static final int mtrl_picker_header = 0x00000ba3;
        public static final int mtrl_picker_header_selection_text = 0x00000ba4;
        public static final int mtrl_picker_header_title_and_selection = 0x00000ba5;
        public static final int mtrl_picker_header_toggle = 0x00000ba6;
        /**
         * This is the last and highest value of this class (0xba7). Any entry added after it in
         * sorted order takes the next number, as long as it stays below the integer class's 0xd5f.
         */
        public static final int mtrl_picker_text_input_date = 0x00000ba7;
    }
}
