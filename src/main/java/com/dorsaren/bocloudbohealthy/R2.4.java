package com.dorsaren.bocloudbohealthy;

/**
 * Every field below is a static final int initialised with a literal, so it is a compile-time
 * constant. Javac copies the number into each class that reads it rather than looking it up here.
 * After changing a value, every class that uses it must be recompiled, or it keeps the old number.
 * Being constants, these fields are also valid as switch case labels and annotation element
 * values, which plain static fields are not.
 */
public final class R2 {

    /**
     * Each nested class groups the constants of one kind and is named after that kind in lower
     * case, as Android resource types are. Code refers to an entry as R2.string.name or
     * R2.style.name.
     */
    public static final class string {
        /**
         * Values in this class run from 3705 to 4035 with no gaps and rise in the same order as
         * the names sort. Adding or removing a name here without renumbering breaks that run. No
         * value in this class is repeated in the style class below, so each number identifies one
         * entry.
         */
        public static final int abc_action_bar_home_description = 3705;
        public static final int abc_action_bar_home_description_format = 3706;
        public static final int abc_action_bar_home_subtitle_description_format = 3707;
        public static final int abc_action_bar_up_description = 3708;
        public static final int abc_action_menu_overflow_description = 3709;
        public static final int abc_action_mode_done = 3710;
        public static final int abc_activity_chooser_view_see_all = 3711;
        public static final int abc_activitychooserview_choose_application = 3712;
        public static final int abc_capital_off = 3713;
        public static final int abc_capital_on = 3714;
        public static final int abc_font_family_body_1_material = 3715;
        public static final int abc_font_family_body_2_material = 3716;
        public static final int abc_font_family_button_material = 3717;
        public static final int abc_font_family_caption_material = 3718;
        public static final int abc_font_family_display_1_material = 3719;
        public static final int abc_font_family_display_2_material = 3720;
        public static final int abc_font_family_display_3_material = 3721;
        public static final int abc_font_family_display_4_material = 3722;
        public static final int abc_font_family_headline_material = 3723;
        public static final int abc_font_family_menu_material = 3724;
        public static final int abc_font_family_subhead_material = 3725;
        public static final int abc_font_family_title_material = 3726;
        public static final int abc_menu_alt_shortcut_label = 3727;
        public static final int abc_menu_ctrl_shortcut_label = 3728;
        public static final int abc_menu_delete_shortcut_label = 3729;
        public static final int abc_menu_enter_shortcut_label = 3730;
        public static final int abc_menu_function_shortcut_label = 3731;
        public static final int abc_menu_meta_shortcut_label = 3732;
        public static final int abc_menu_shift_shortcut_label = 3733;
        public static final int abc_menu_space_shortcut_label = 3734;
        public static final int abc_menu_sym_shortcut_label = 3735;
        public static final int abc_prepend_shortcut_label = 3736;
        public static final int abc_search_hint = 3737;
        public static final int abc_searchview_description_clear = 3738;
        public static final int abc_searchview_description_query = 3739;
        public static final int abc_searchview_description_search = 3740;
        public static final int abc_searchview_description_submit = 3741;
        public static final int abc_searchview_description_voice = 3742;
        public static final int abc_shareactionprovider_share_with = 3743;
        public static final int abc_shareactionprovider_share_with_application = 3744;
        public static final int abc_toolbar_collapse_description = 3745;
        public static final int add_device = 3746;
        /**
         * This is the only entry in the block whose name starts with "androidx_". It still sorts
         * by its full name between add_device and app_name, and its value follows that position.
         */
        public static final int androidx_camera_default_config_provider = 3747;
        public static final int app_name = 3748;
        public static final int appbar_scrolling_view_behavior = 3749;
        public static final int bmi = 3750;
        public static final int bmi_colon = 3751;
        /**
         * The order is by characters, not by amounts. That is why 15min (3752) comes before 1hour
         * (3753), 2hour (3754), 30min (3755) and 4hour (3756). Code that needs these in duration
         * order cannot rely on the numbers.
         */
        public static final int boh_15min = 3752;
        public static final int boh_1hour = 3753;
        public static final int boh_2hour = 3754;
        public static final int boh_30min = 3755;
        public static final int boh_4hour = 3756;
        public static final int boh_activity_permissions = 3757;
        public static final int boh_activity_permissions_tip = 3758;
        public static final int boh_add = 3759;
        public static final int boh_add_alarm = 3760;
        public static final int boh_add_later = 3761;
        public static final int boh_add_schedule = 3762;
        public static final int boh_adjust_media_volume_permissions = 3763;
        public static final int boh_adjust_media_volume_permissions_tip = 3764;
        /**
         * The same character ordering applies here. 0min is 3765, but 5min is the last of the
         * group at 3773, after 1week and 30min. Any list built by iterating these values comes out
         * in name order, not in time order.
         */
        public static final int boh_advance_0min = 3765;
        public static final int boh_advance_15min = 3766;
        public static final int boh_advance_1day = 3767;
        public static final int boh_advance_1hour = 3768;
        public static final int boh_advance_1week = 3769;
        public static final int boh_advance_2day = 3770;
        public static final int boh_advance_2hour = 3771;
        public static final int boh_advance_30min = 3772;
        public static final int boh_advance_5min = 3773;
        public static final int boh_aerobic_exercise = 3774;
        public static final int boh_agps_upgrade = 3775;
        public static final int boh_air_pressure = 3776;
        public static final int boh_alarm_clock = 3777;
        public static final int boh_alarm_delete_msg = 3778;
        public static final int boh_alarm_max_tip = 3779;
        public static final int boh_already_sync_dial = 3780;
        public static final int boh_altitude = 3781;
        public static final int boh_anaerobic_exercise = 3782;
        public static final int boh_anti_lost = 3783;
        public static final int boh_approximately_equal = 3784;
        public static final int boh_ave_hr = 3785;
        public static final int boh_ave_value = 3786;
        public static final int boh_average_calories = 3787;
        public static final int boh_average_distance = 3788;
        public static final int boh_average_steps = 3789;
        public static final int boh_avg_pace = 3790;
        public static final int boh_avg_sleep = 3791;
        public static final int boh_avg_speed = 3792;
        public static final int boh_awake = 3793;
        public static final int boh_background = 3794;
        public static final int boh_background_permissions = 3795;
        public static final int boh_background_permissions_dialog_tip = 3796;
        public static final int boh_background_permissions_tip = 3797;
        public static final int boh_backlight = 3798;
        /**
         * The brightness words sort alphabetically: eight 3799, five 3800, remind 3801, seven
         * 3802, six 3803. A non-level entry (remind) sits between the levels, so level-to-value
         * arithmetic on this range gives wrong results.
         */
        public static final int boh_backlight_eight = 3799;
        public static final int boh_backlight_five = 3800;
        public static final int boh_backlight_remind = 3801;
        public static final int boh_backlight_seven = 3802;
        public static final int boh_backlight_six = 3803;
        public static final int boh_bad = 3804;
        public static final int boh_battery_permissions = 3805;
        public static final int boh_battery_permissions_tip = 3806;
        public static final int boh_bind = 3807;
        public static final int boh_birthday = 3808;
        public static final int boh_blood_oxygen_set = 3809;
        public static final int boh_cadence = 3810;
        public static final int boh_calories = 3811;
        public static final int boh_camera = 3812;
        public static final int boh_cancel = 3813;
        public static final int boh_check_interval = 3814;
        public static final int boh_class_1_obesity = 3815;
        public static final int boh_class_2_obesity = 3816;
        public static final int boh_class_3_obesity = 3817;
        public static final int boh_close = 3818;
        public static final int boh_close_device_to_your_phone = 3819;
        public static final int boh_confirm = 3820;
        public static final int boh_contacts_permissions = 3821;
        public static final int boh_contacts_permissions_tip = 3822;
        public static final int boh_content = 3823;
        public static final int boh_control = 3824;
        public static final int boh_cumulative_decline = 3825;
        public static final int boh_cumulative_rise = 3826;
        public static final int boh_current_device_total_calories = 3827;
        public static final int boh_current_device_total_distance = 3828;
        public static final int boh_current_device_total_steps = 3829;
        public static final int boh_custom_bg = 3830;
        public static final int boh_custom_dial = 3831;
        public static final int boh_cycle_length = 3832;
        public static final int boh_data_color = 3833;
        public static final int boh_data_none = 3834;
        public static final int boh_day = 3835;
        public static final int boh_dbp_average_value = 3836;
        public static final int boh_deep_sleep = 3837;
        public static final int boh_delete = 3838;
        public static final int boh_delete_contact = 3839;
        public static final int boh_delete_schedule_tips = 3840;
        public static final int boh_delete_sport_record = 3841;
        public static final int boh_device_not_connected = 3842;
        public static final int boh_dial = 3843;
        public static final int boh_dial_custom_remind = 3844;
        public static final int boh_dial_generated_failure = 3845;
        public static final int boh_dial_generated_start = 3846;
        public static final int boh_dial_generated_sync = 3847;
        public static final int boh_dial_online = 3848;
        public static final int boh_dial_sync_done = 3849;
        public static final int boh_dial_sync_failed_msg = 3850;
        public static final int boh_diastolic_pressure = 3851;
        public static final int boh_digital_dial = 3852;
        public static final int boh_distance = 3853;
        public static final int boh_do_not_disturb = 3854;
        public static final int boh_drink_water = 3855;
        public static final int boh_email = 3856;
        public static final int boh_faq = 3857;
        public static final int boh_fastest_pace = 3858;
        public static final int boh_fastest_speed = 3859;
        public static final int boh_fat_burning_exercise = 3860;
        public static final int boh_firmware_upgrade = 3861;
        public static final int boh_friday = 3862;
        public static final int boh_general = 3863;
        public static final int boh_goal = 3864;
        public static final int boh_goal_set = 3865;
        public static final int boh_hc_day = 3866;
        public static final int boh_hc_period = 3867;
        public static final int boh_health_care = 3868;
        public static final int boh_health_care_bottom_tip = 3869;
        public static final int boh_health_care_tip = 3870;
        public static final int boh_heart_rate_monitoring = 3871;
        public static final int boh_heart_rate_monitoring_tip = 3872;
        public static final int boh_heart_rate_range = 3873;
        public static final int boh_height = 3874;
        public static final int boh_help = 3875;
        public static final int boh_high = 3876;
        public static final int boh_hour = 3877;
        public static final int boh_incoming_call = 3878;
        public static final int boh_interval = 3879;
        public static final int boh_last_menstrual_period = 3880;
        public static final int boh_light_sleep = 3881;
        public static final int boh_location_permissions = 3882;
        public static final int boh_location_permissions_tip = 3883;
        public static final int boh_low = 3884;
        public static final int boh_m = 3885;
        public static final int boh_man = 3886;
        public static final int boh_max_hr = 3887;
        public static final int boh_max_value = 3888;
        public static final int boh_measure_unit = 3889;
        public static final int boh_message_push = 3890;
        public static final int boh_min = 3891;
        public static final int boh_min_hr = 3892;
        public static final int boh_min_value = 3893;
        public static final int boh_minute = 3894;
        public static final int boh_monday = 3895;
        public static final int boh_monitoring_results = 3896;
        public static final int boh_month = 3897;
        public static final int boh_moving_target = 3898;
        public static final int boh_next = 3899;
        public static final int boh_no_alarm = 3900;
        public static final int boh_no_schedule = 3901;
        public static final int boh_no_watch_found_tip = 3902;
        public static final int boh_no_watchface = 3903;
        public static final int boh_normal = 3904;
        public static final int boh_not_normal = 3905;
        public static final int boh_notification_permissions = 3906;
        public static final int boh_notification_permissions_tip = 3907;
        public static final int boh_open = 3908;
        public static final int boh_open_location_permission2 = 3909;
        public static final int boh_ovulation_reminder = 3910;
        public static final int boh_pace = 3911;
        public static final int boh_pace_km = 3912;
        public static final int boh_pace_km_desc = 3913;
        public static final int boh_pair_confirm_content = 3914;
        public static final int boh_pair_confirm_title = 3915;
        public static final int boh_pause_time = 3916;
        public static final int boh_period_length = 3917;
        public static final int boh_period_reminder = 3918;
        public static final int boh_permission_settings = 3919;
        public static final int boh_permission_state_off = 3920;
        public static final int boh_permission_state_on = 3921;
        public static final int boh_permission_tip = 3922;
        public static final int boh_phone_permissions = 3923;
        public static final int boh_phone_permissions_tip = 3924;
        public static final int boh_pointer = 3925;
        public static final int boh_pressure_level_moderate_stress = 3926;
        public static final int boh_pressure_level_normal = 3927;
        public static final int boh_pressure_level_overstress = 3928;
        public static final int boh_pressure_level_relax = 3929;
        public static final int boh_pressure_tips = 3930;
        public static final int boh_public_facebook = 3931;
        public static final int boh_public_gmail = 3932;
        public static final int boh_public_hike = 3933;
        public static final int boh_public_instagram = 3934;
        public static final int boh_public_kakao = 3935;
        public static final int boh_public_line = 3936;
        public static final int boh_public_linked_in = 3937;
        public static final int boh_public_message = 3938;
        public static final int boh_public_messenger = 3939;
        public static final int boh_public_outlook = 3940;
        public static final int boh_public_qq = 3941;
        public static final int boh_public_skype = 3942;
        public static final int boh_public_snapchat = 3943;
        public static final int boh_public_telegram = 3944;
        public static final int boh_public_twitter = 3945;
        public static final int boh_public_we_chat = 3946;
        public static final int boh_public_whats_app = 3947;
        public static final int boh_public_youtube = 3948;
        public static final int boh_reminder_time = 3949;
        public static final int boh_repeat = 3950;
        public static final int boh_request_background_location_permission_denied_tip = 3951;
        public static final int boh_request_background_location_permission_tip = 3952;
        public static final int boh_request_background_location_permission_title = 3953;
        public static final int boh_saturday = 3954;
        public static final int boh_sbp_average_value = 3955;
        public static final int boh_scale = 3956;
        public static final int boh_schedule = 3957;
        public static final int boh_schedule_max_tip = 3958;
        public static final int boh_search_again = 3959;
        public static final int boh_search_complete = 3960;
        public static final int boh_searching = 3961;
        public static final int boh_second = 3962;
        public static final int boh_sedentary = 3963;
        public static final int boh_sedentary_tip = 3964;
        public static final int boh_set = 3965;
        public static final int boh_sex = 3966;
        public static final int boh_shock = 3967;
        /**
         * The shock entries also follow name order (close, once, once_num, third, twice), not the
         * number of pulses. boh_shock_once_num (3970) lies between once (3969) and third (3971).
         */
        public static final int boh_shock_close = 3968;
        public static final int boh_shock_once = 3969;
        public static final int boh_shock_once_num = 3970;
        public static final int boh_shock_third = 3971;
        public static final int boh_shock_twice = 3972;
        public static final int boh_sleep_at_night = 3973;
        public static final int boh_sleepyhead = 3974;
        public static final int boh_sms_permissions = 3975;
        public static final int boh_sms_permissions_tip = 3976;
        public static final int boh_speed = 3977;
        public static final int boh_spm = 3978;
        public static final int boh_sport_record = 3979;
        public static final int boh_step_goal_suggest = 3980;
        public static final int boh_steps = 3981;
        public static final int boh_storage_permissions = 3982;
        public static final int boh_storage_permissions_tip = 3983;
        public static final int boh_strenuous_exercise = 3984;
        public static final int boh_sunday = 3985;
        public static final int boh_sync_contact = 3986;
        public static final int boh_sync_dial = 3987;
        public static final int boh_syncing = 3988;
        public static final int boh_systolic_pressure = 3989;
        public static final int boh_text_done = 3990;
        /**
         * Names that differ only by a numeric suffix stay adjacent: boh_text_done 3990,
         * boh_text_done_1 3991, boh_text_done_2 3992.
         */
        public static final int boh_text_done_1 = 3991;
        public static final int boh_text_done_2 = 3992;
        public static final int boh_text_select_all = 3993;
        public static final int boh_text_unselect_all = 3994;
        public static final int boh_thin = 3995;
        public static final int boh_three_dot = 3996;
        public static final int boh_thursday = 3997;
        public static final int boh_time = 3998;
        public static final int boh_time_settings = 3999;
        public static final int boh_title = 4000;
        public static final int boh_today = 4001;
        public static final int boh_too_heavy = 4002;
        public static final int boh_total_calories = 4003;
        public static final int boh_total_distance = 4004;
        public static final int boh_total_steps = 4005;
        public static final int boh_tuesday = 4006;
        public static final int boh_turn_the_wrist_screen = 4007;
        public static final int boh_turn_the_wrist_screen_tip = 4008;
        public static final int boh_unbind = 4009;
        public static final int boh_unbind_tip = 4010;
        public static final int boh_update_alarm = 4011;
        public static final int boh_update_schedule = 4012;
        public static final int boh_user_info = 4013;
        public static final int boh_viber = 4014;
        public static final int boh_warm_up_exercise = 4015;
        public static final int boh_watch_face = 4016;
        public static final int boh_wednesday = 4017;
        public static final int boh_week = 4018;
        public static final int boh_weight = 4019;
        public static final int boh_woman = 4020;
        public static final int boh_wrist_screen_tip = 4021;
        public static final int boh_year = 4022;
        /**
         * The bohealthy_ entries start after boh_year (4022) because '_' sorts before 'e'. The
         * whole boh_ group therefore ends before any bohealthy_ name.
         */
        public static final int bohealthy_blood_oxygen = 4023;
        public static final int bohealthy_blood_pressure = 4024;
        public static final int bohealthy_device = 4025;
        public static final int bohealthy_heart_rate = 4026;
        public static final int bohealthy_me = 4027;
        public static final int bohealthy_pressure = 4028;
        public static final int bohealthy_sleep = 4029;
        public static final int bohealthy_status = 4030;
        public static final int bohealthy_weight = 4031;
        public static final int bottom_sheet_behavior = 4032;
        public static final int bottomsheet_action_expand_halfway = 4033;
        public static final int bpm = 4034;
        /**
         * This is the highest value in the string class, 4035. Any new constant here is either
         * appended after it or forces the later ones to shift.
         */
        public static final int brvah_load_complete = 4035;
    }

    /**
     * The style class is numbered separately, starting at 4959 rather than continuing from 4035.
     * Nothing in this file relies on the two ranges being adjacent. Underscores in these names
     * take the place of the dots in the styles' dotted names, as with
     * Widget_MaterialComponents_Toolbar_Primary.
     */
    public static final class style {
        /**
         * The capitalised Widget_ names come before the lower-case ones because upper-case letters
         * sort before lower-case ones. The abh_ block therefore starts only after the last Widget
         * entry (4965).
         */
        public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 4959;
        public static final int Widget_MaterialComponents_Toolbar = 4960;
        public static final int Widget_MaterialComponents_Toolbar_Primary = 4961;
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 4962;
        public static final int Widget_MaterialComponents_Toolbar_Surface = 4963;
        public static final int Widget_MaterialComponents_Tooltip = 4964;
        public static final int Widget_Support_CoordinatorLayout = 4965;
        public static final int abh_checkbox = 4966;
        public static final int abh_settings_item = 4967;
        public static final int abh_title = 4968;
        public static final int abh_title_center = 4969;
        public static final int abh_title_left = 4970;
        public static final int abh_title_right = 4971;
        public static final int abh_title_side = 4972;
        public static final int add_device_iv_style = 4973;
        public static final int bottom_btn = 4974;
        public static final int bottom_btn_personal_info_next = 4975;
        public static final int btn_common = 4976;
        public static final int custom_dialog2 = 4977;
        public static final int device_item_iv_style = 4978;
        public static final int device_item_right_iv_style = 4979;
        /**
         * This long name is a single style name; it does not refer to device_item_right_iv_style
         * (4979) or combine with it. It sorts directly after that shorter name because it extends
         * it, which gives it 4980.
         */
        public static final int device_item_right_iv_style_me_item_bottom_ll_rl_right_iv = 4980;
        public static final int device_item_root_style = 4981;
        public static final int device_item_root_style2 = 4982;
        public static final int device_item_tv = 4983;
        public static final int device_item_tv_left = 4984;
        public static final int device_item_tv_right = 4985;
        public static final int dial_control_show_style = 4986;
        public static final int dial_customize_ll = 4987;
        public static final int dial_customize_ll_iv = 4988;
        public static final int dial_customize_ll_rl = 4989;
        public static final int dial_customize_ll_rl_ll = 4990;
        public static final int dial_customize_ll_rl_ll_iv = 4991;
        public static final int dial_customize_ll_rl_tv = 4992;
        public static final int dial_customize_pop_item = 4993;
        public static final int dial_pop_button = 4994;
        public static final int dial_pop_content_ll_style = 4995;
        public static final int dial_pop_content_ll_style_ll = 4996;
        public static final int dial_pop_content_ll_style_ll_rl = 4997;
        public static final int dial_pop_content_ll_style_ll_rl_iv = 4998;
        public static final int dial_pop_content_ll_style_ll_rl_iv_2 = 4999;
        public static final int dial_pop_content_ll_style_ll_tv = 5000;
        /**
         * The margin variants follow their base name in suffix order: h_divider_gray2 5001, then
         * margin22 5002, then margin36 5003. This is also character order, so a margin8 variant
         * would land after margin36.
         */
        public static final int h_divider_gray2 = 5001;
        public static final int h_divider_gray2_margin22 = 5002;
        public static final int h_divider_gray2_margin36 = 5003;
        public static final int item_sport_record_activity_rl = 5004;
        public static final int item_sport_record_activity_rl_iv = 5005;
        public static final int item_sport_record_activity_rl_ll = 5006;
        public static final int item_sport_record_activity_rl_tv_unit = 5007;
        public static final int item_sport_record_activity_rl_tv_value = 5008;
        public static final int item_sport_record_activity_tv_description = 5009;
        public static final int item_sport_record_title_tv = 5010;
        public static final int main_status_two_style = 5011;
        public static final int me_item_bottom_ll = 5012;
        public static final int me_item_bottom_ll_line = 5013;
        public static final int me_item_bottom_ll_rl = 5014;
        public static final int me_item_bottom_ll_rl_iv = 5015;
        public static final int me_item_bottom_ll_rl_tv = 5016;
        public static final int me_item_middle_iv = 5017;
        public static final int me_item_middle_ll = 5018;
        public static final int me_item_middle_tv = 5019;
        public static final int no_data_tv = 5020;
        public static final int permission_settings_item_name_style = 5021;
        public static final int permission_settings_item_right_style = 5022;
        public static final int permission_settings_item_style = 5023;
        public static final int permission_settings_item_tip_style = 5024;
        public static final int personal_info_ll = 5025;
        public static final int personal_info_rl = 5026;
        public static final int personal_info_tv_style = 5027;
        public static final int picker_view_scale_anim = 5028;
        public static final int picker_view_slide_anim = 5029;
        public static final int pop_bottom = 5030;
        public static final int pop_top = 5031;
        public static final int popup_title = 5032;
        public static final int popupwindow_anim_style = 5033;
        /**
         * The public_ entries with capitals after the underscore (Activity_Animation, AnimBottom,
         * CustomProgressDialog, TextView...) precede public_crop and public_divider for the same
         * upper-before-lower reason.
         */
        public static final int public_Activity_Animation = 5034;
        public static final int public_AnimBottom = 5035;
        public static final int public_CustomProgressDialog = 5036;
        public static final int public_TextView = 5037;
        public static final int public_TextView_Black = 5038;
        public static final int public_TextView_Gray = 5039;
        public static final int public_TextView_TopTips = 5040;
        public static final int public_TextView_White = 5041;
        public static final int public_TextView_weak_black = 5042;
        public static final int public_crop = 5043;
        public static final int public_divider = 5044;
        public static final int public_divider_horizontal = 5045;
        public static final int public_divider_horizontal_height_3dp = 5046;
        public static final int public_divider_horizontal_height_6dp = 5047;
        public static final int public_divider_horizontal_margin = 5048;
        public static final int public_divider_vertical = 5049;
        public static final int public_popupAnimation = 5050;
        public static final int sbv_circle_thumb_style = 5051;
        public static final int sport_record_item_bg = 5052;
        public static final int status_card_bp_style = 5053;
        public static final int status_card_style = 5054;
        public static final int status_card_style_1 = 5055;
        public static final int status_card_style_1_content = 5056;
        public static final int status_card_style_1_iv = 5057;
        public static final int status_card_style_1_ll = 5058;
        public static final int status_card_style_1_time = 5059;
        public static final int status_card_style_1_title = 5060;
        public static final int status_card_style_2 = 5061;
        public static final int status_info_label_ll = 5062;
        public static final int status_info_label_ll_tv = 5063;
        public static final int status_item_chart_rl_style = 5064;
        public static final int status_item_info_chat = 5065;
        public static final int status_item_info_ib_one = 5066;
        public static final int status_item_info_ib_two = 5067;
        public static final int status_item_info_iv_flag = 5068;
        public static final int status_item_info_iv_left_spacing = 5069;
        public static final int status_item_info_iv_right_spacing = 5070;
        public static final int status_item_info_ll = 5071;
        public static final int status_item_info_ll_three = 5072;
        public static final int status_item_info_ll_three_ll = 5073;
        public static final int status_item_info_ll_two = 5074;
        public static final int status_item_info_loading_rl = 5075;
        public static final int status_item_info_now_time = 5076;
        public static final int status_item_info_nsv = 5077;
        public static final int status_item_info_rl_top = 5078;
        public static final int status_item_info_rl_two = 5079;
        public static final int status_item_info_root = 5080;
        public static final int status_item_info_select_time = 5081;
        public static final int status_item_info_select_value = 5082;
        public static final int status_item_info_total = 5083;
        public static final int status_item_info_total_unit = 5084;
        public static final int status_item_info_total_value = 5085;
        public static final int status_item_info_value_unit = 5086;
        public static final int status_weight_bmi = 5087;
        /**
         * This is the last style value, 5088. Together with 4959 it shows the style class holds
         * 130 consecutive numbers.
         */
        public static final int unit_style = 5088;
    }
}
