package com.dorsaren.bocloudbohealthy;

/**
 * Every field here is a static final int set from a literal, so each one is a compile-time
 * constant. Java copies its value into every class that reads it when that class is compiled. If a
 * value changes here, callers compiled earlier keep using the old number until they are rebuilt
 * too. Being constants, these fields can also be used as annotation attribute values and as switch
 * case labels.
 */
public final class R2 {
  /**
   * Every member is static, so code reads them as R2.styleable.NAME without creating an instance.
   * Nothing in this nested class holds state or does any work.
   */
  public static final class styleable {
    /**
     * The values start at 5089 and go up by exactly one per declaration, ending at 5422 on the
     * last field. That makes 334 entries, 5422 - 5089 + 1, and no two fields share a value. This
     * matters wherever several of these fields sit as case labels in one switch, because a
     * repeated value there is a compile error. A field added anywhere in the list has to keep all
     * values distinct.
     */
    public static final int ActionBar_background = 5089;
    public static final int ActionBar_backgroundSplit = 5090;
    public static final int ActionBar_backgroundStacked = 5091;
    public static final int ActionBar_contentInsetEnd = 5092;
    public static final int ActionBar_contentInsetEndWithActions = 5093;
    public static final int ActionBar_contentInsetLeft = 5094;
    public static final int ActionBar_contentInsetRight = 5095;
    public static final int ActionBar_contentInsetStart = 5096;
    public static final int ActionBar_contentInsetStartWithNavigation = 5097;
    public static final int ActionBar_customNavigationLayout = 5098;
    public static final int ActionBar_displayOptions = 5099;
    public static final int ActionBar_divider = 5100;
    /**
     * The same attribute suffix maps to a different number under each prefix. For example,
     * elevation is 5101 here, 5151 for AppBarLayout, 5359 for BottomAppBar and 5370 for
     * BottomNavigationView. A lookup must use the constant for the exact prefix it means.
     */
    public static final int ActionBar_elevation = 5101;
    public static final int ActionBar_height = 5102;
    public static final int ActionBar_hideOnContentScroll = 5103;
    public static final int ActionBar_homeAsUpIndicator = 5104;
    public static final int ActionBar_homeLayout = 5105;
    public static final int ActionBar_icon = 5106;
    public static final int ActionBar_indeterminateProgressStyle = 5107;
    public static final int ActionBar_itemPadding = 5108;
    public static final int ActionBar_logo = 5109;
    public static final int ActionBar_navigationMode = 5110;
    public static final int ActionBar_popupTheme = 5111;
    public static final int ActionBar_progressBarPadding = 5112;
    public static final int ActionBar_progressBarStyle = 5113;
    public static final int ActionBar_subtitle = 5114;
    public static final int ActionBar_subtitleTextStyle = 5115;
    public static final int ActionBar_title = 5116;
    public static final int ActionBar_titleTextStyle = 5117;
    /**
     * A name with "android_" after the prefix is still a plain int in this same sequence (5118
     * here). Nothing in this file treats it differently from the other names.
     */
    public static final int ActionBarLayout_android_layout_gravity = 5118;
    public static final int ActionMenuItemView_android_minWidth = 5119;
    public static final int ActionMode_background = 5120;
    public static final int ActionMode_backgroundSplit = 5121;
    public static final int ActionMode_closeItemLayout = 5122;
    public static final int ActionMode_height = 5123;
    public static final int ActionMode_subtitleTextStyle = 5124;
    public static final int ActionMode_titleTextStyle = 5125;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5126;
    public static final int ActivityChooserView_initialActivityCount = 5127;
    public static final int AlertDialog_android_layout = 5128;
    public static final int AlertDialog_buttonIconDimen = 5129;
    public static final int AlertDialog_buttonPanelSideLayout = 5130;
    public static final int AlertDialog_listItemLayout = 5131;
    public static final int AlertDialog_listLayout = 5132;
    public static final int AlertDialog_multiChoiceItemLayout = 5133;
    public static final int AlertDialog_showTitle = 5134;
    public static final int AlertDialog_singleChoiceItemLayout = 5135;
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 5136;
    public static final int AnimatedStateListDrawableCompat_android_dither = 5137;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 5138;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5139;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 5140;
    public static final int AnimatedStateListDrawableCompat_android_visible = 5141;
    public static final int AnimatedStateListDrawableItem_android_drawable = 5142;
    public static final int AnimatedStateListDrawableItem_android_id = 5143;
    public static final int AnimatedStateListDrawableTransition_android_drawable = 5144;
    public static final int AnimatedStateListDrawableTransition_android_fromId = 5145;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 5146;
    public static final int AnimatedStateListDrawableTransition_android_toId = 5147;
    public static final int AppBarLayout_android_background = 5148;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 5149;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 5150;
    public static final int AppBarLayout_elevation = 5151;
    public static final int AppBarLayout_expanded = 5152;
    public static final int AppBarLayout_liftOnScroll = 5153;
    public static final int AppBarLayout_liftOnScrollTargetViewId = 5154;
    public static final int AppBarLayout_statusBarForeground = 5155;
    /**
     * The AppBarLayoutStates_state_* entries (5156 to 5159) sit between
     * AppBarLayout_statusBarForeground and AppBarLayout_Layout_*. So declaration order is not
     * strict character order of the names. Only the values rise one by one down the list.
     */
    public static final int AppBarLayoutStates_state_collapsed = 5156;
    public static final int AppBarLayoutStates_state_collapsible = 5157;
    public static final int AppBarLayoutStates_state_liftable = 5158;
    public static final int AppBarLayoutStates_state_lifted = 5159;
    /**
     * AppBarLayout_Layout_* (5160, 5161) and AppBarLayout_LayoutParams_* (5162, 5163) end in the
     * same attribute names but hold different numbers. Code that tests for one of these pairs will
     * not match the other.
     */
    public static final int AppBarLayout_Layout_layout_scrollFlags = 5160;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5161;
    public static final int AppBarLayout_LayoutParams_layout_scrollFlags = 5162;
    public static final int AppBarLayout_LayoutParams_layout_scrollInterpolator = 5163;
    public static final int AppCompatImageView_android_src = 5164;
    public static final int AppCompatImageView_srcCompat = 5165;
    public static final int AppCompatImageView_tint = 5166;
    public static final int AppCompatImageView_tintMode = 5167;
    public static final int AppCompatSeekBar_android_thumb = 5168;
    public static final int AppCompatSeekBar_tickMark = 5169;
    public static final int AppCompatSeekBar_tickMarkTint = 5170;
    public static final int AppCompatSeekBar_tickMarkTintMode = 5171;
    public static final int AppCompatTextHelper_android_drawableBottom = 5172;
    public static final int AppCompatTextHelper_android_drawableEnd = 5173;
    public static final int AppCompatTextHelper_android_drawableLeft = 5174;
    public static final int AppCompatTextHelper_android_drawableRight = 5175;
    public static final int AppCompatTextHelper_android_drawableStart = 5176;
    public static final int AppCompatTextHelper_android_drawableTop = 5177;
    public static final int AppCompatTextHelper_android_textAppearance = 5178;
    public static final int AppCompatTextView_android_textAppearance = 5179;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 5180;
    public static final int AppCompatTextView_autoSizeMinTextSize = 5181;
    public static final int AppCompatTextView_autoSizePresetSizes = 5182;
    public static final int AppCompatTextView_autoSizeStepGranularity = 5183;
    public static final int AppCompatTextView_autoSizeTextType = 5184;
    public static final int AppCompatTextView_drawableBottomCompat = 5185;
    public static final int AppCompatTextView_drawableEndCompat = 5186;
    public static final int AppCompatTextView_drawableLeftCompat = 5187;
    public static final int AppCompatTextView_drawableRightCompat = 5188;
    public static final int AppCompatTextView_drawableStartCompat = 5189;
    public static final int AppCompatTextView_drawableTint = 5190;
    public static final int AppCompatTextView_drawableTintMode = 5191;
    public static final int AppCompatTextView_drawableTopCompat = 5192;
    public static final int AppCompatTextView_firstBaselineToTopHeight = 5193;
    public static final int AppCompatTextView_fontFamily = 5194;
    public static final int AppCompatTextView_fontVariationSettings = 5195;
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 5196;
    public static final int AppCompatTextView_lineHeight = 5197;
    public static final int AppCompatTextView_textAllCaps = 5198;
    public static final int AppCompatTextView_textLocale = 5199;
    /**
     * The AppCompatTheme_* run is the longest block, covering 5200 to 5326, which is 127 values. A
     * field inserted inside it without renumbering would collide with a neighbour's value.
     */
    public static final int AppCompatTheme_actionBarDivider = 5200;
    public static final int AppCompatTheme_actionBarItemBackground = 5201;
    public static final int AppCompatTheme_actionBarPopupTheme = 5202;
    public static final int AppCompatTheme_actionBarSize = 5203;
    public static final int AppCompatTheme_actionBarSplitStyle = 5204;
    public static final int AppCompatTheme_actionBarStyle = 5205;
    public static final int AppCompatTheme_actionBarTabBarStyle = 5206;
    public static final int AppCompatTheme_actionBarTabStyle = 5207;
    public static final int AppCompatTheme_actionBarTabTextStyle = 5208;
    public static final int AppCompatTheme_actionBarTheme = 5209;
    public static final int AppCompatTheme_actionBarWidgetTheme = 5210;
    public static final int AppCompatTheme_actionButtonStyle = 5211;
    public static final int AppCompatTheme_actionDropDownStyle = 5212;
    public static final int AppCompatTheme_actionMenuTextAppearance = 5213;
    public static final int AppCompatTheme_actionMenuTextColor = 5214;
    public static final int AppCompatTheme_actionModeBackground = 5215;
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 5216;
    public static final int AppCompatTheme_actionModeCloseContentDescription = 5217;
    public static final int AppCompatTheme_actionModeCloseDrawable = 5218;
    public static final int AppCompatTheme_actionModeCopyDrawable = 5219;
    public static final int AppCompatTheme_actionModeCutDrawable = 5220;
    public static final int AppCompatTheme_actionModeFindDrawable = 5221;
    public static final int AppCompatTheme_actionModePasteDrawable = 5222;
    public static final int AppCompatTheme_actionModePopupWindowStyle = 5223;
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 5224;
    public static final int AppCompatTheme_actionModeShareDrawable = 5225;
    public static final int AppCompatTheme_actionModeSplitBackground = 5226;
    public static final int AppCompatTheme_actionModeStyle = 5227;
    public static final int AppCompatTheme_actionModeTheme = 5228;
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 5229;
    public static final int AppCompatTheme_actionOverflowButtonStyle = 5230;
    public static final int AppCompatTheme_actionOverflowMenuStyle = 5231;
    public static final int AppCompatTheme_activityChooserViewStyle = 5232;
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 5233;
    public static final int AppCompatTheme_alertDialogCenterButtons = 5234;
    public static final int AppCompatTheme_alertDialogStyle = 5235;
    public static final int AppCompatTheme_alertDialogTheme = 5236;
    public static final int AppCompatTheme_android_windowAnimationStyle = 5237;
    public static final int AppCompatTheme_android_windowIsFloating = 5238;
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 5239;
    public static final int AppCompatTheme_borderlessButtonStyle = 5240;
    public static final int AppCompatTheme_buttonBarButtonStyle = 5241;
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 5242;
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 5243;
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 5244;
    public static final int AppCompatTheme_buttonBarStyle = 5245;
    public static final int AppCompatTheme_buttonStyle = 5246;
    public static final int AppCompatTheme_buttonStyleSmall = 5247;
    public static final int AppCompatTheme_checkboxStyle = 5248;
    public static final int AppCompatTheme_checkedTextViewStyle = 5249;
    public static final int AppCompatTheme_colorAccent = 5250;
    public static final int AppCompatTheme_colorBackgroundFloating = 5251;
    public static final int AppCompatTheme_colorButtonNormal = 5252;
    public static final int AppCompatTheme_colorControlActivated = 5253;
    public static final int AppCompatTheme_colorControlHighlight = 5254;
    public static final int AppCompatTheme_colorControlNormal = 5255;
    public static final int AppCompatTheme_colorError = 5256;
    public static final int AppCompatTheme_colorPrimary = 5257;
    public static final int AppCompatTheme_colorPrimaryDark = 5258;
    public static final int AppCompatTheme_colorSwitchThumbNormal = 5259;
    public static final int AppCompatTheme_controlBackground = 5260;
    public static final int AppCompatTheme_dialogCornerRadius = 5261;
    public static final int AppCompatTheme_dialogPreferredPadding = 5262;
    public static final int AppCompatTheme_dialogTheme = 5263;
    public static final int AppCompatTheme_dividerHorizontal = 5264;
    public static final int AppCompatTheme_dividerVertical = 5265;
    public static final int AppCompatTheme_dropDownListViewStyle = 5266;
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 5267;
    public static final int AppCompatTheme_editTextBackground = 5268;
    public static final int AppCompatTheme_editTextColor = 5269;
    public static final int AppCompatTheme_editTextStyle = 5270;
    public static final int AppCompatTheme_homeAsUpIndicator = 5271;
    public static final int AppCompatTheme_imageButtonStyle = 5272;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5273;
    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 5274;
    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 5275;
    public static final int AppCompatTheme_listDividerAlertDialog = 5276;
    public static final int AppCompatTheme_listMenuViewStyle = 5277;
    public static final int AppCompatTheme_listPopupWindowStyle = 5278;
    public static final int AppCompatTheme_listPreferredItemHeight = 5279;
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 5280;
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 5281;
    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 5282;
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 5283;
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 5284;
    public static final int AppCompatTheme_listPreferredItemPaddingStart = 5285;
    public static final int AppCompatTheme_panelBackground = 5286;
    public static final int AppCompatTheme_panelMenuListTheme = 5287;
    public static final int AppCompatTheme_panelMenuListWidth = 5288;
    public static final int AppCompatTheme_popupMenuStyle = 5289;
    public static final int AppCompatTheme_popupWindowStyle = 5290;
    public static final int AppCompatTheme_radioButtonStyle = 5291;
    public static final int AppCompatTheme_ratingBarStyle = 5292;
    public static final int AppCompatTheme_ratingBarStyleIndicator = 5293;
    public static final int AppCompatTheme_ratingBarStyleSmall = 5294;
    public static final int AppCompatTheme_searchViewStyle = 5295;
    public static final int AppCompatTheme_seekBarStyle = 5296;
    public static final int AppCompatTheme_selectableItemBackground = 5297;
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 5298;
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 5299;
    public static final int AppCompatTheme_spinnerStyle = 5300;
    public static final int AppCompatTheme_switchStyle = 5301;
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 5302;
    public static final int AppCompatTheme_textAppearanceListItem = 5303;
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 5304;
    public static final int AppCompatTheme_textAppearanceListItemSmall = 5305;
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 5306;
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 5307;
    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 5308;
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 5309;
    public static final int AppCompatTheme_textColorAlertDialogListItem = 5310;
    public static final int AppCompatTheme_textColorSearchUrl = 5311;
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 5312;
    public static final int AppCompatTheme_toolbarStyle = 5313;
    public static final int AppCompatTheme_tooltipForegroundColor = 5314;
    public static final int AppCompatTheme_tooltipFrameBackground = 5315;
    public static final int AppCompatTheme_viewInflaterClass = 5316;
    public static final int AppCompatTheme_windowActionBar = 5317;
    public static final int AppCompatTheme_windowActionBarOverlay = 5318;
    public static final int AppCompatTheme_windowActionModeOverlay = 5319;
    public static final int AppCompatTheme_windowFixedHeightMajor = 5320;
    public static final int AppCompatTheme_windowFixedHeightMinor = 5321;
    public static final int AppCompatTheme_windowFixedWidthMajor = 5322;
    public static final int AppCompatTheme_windowFixedWidthMinor = 5323;
    public static final int AppCompatTheme_windowMinWidthMajor = 5324;
    public static final int AppCompatTheme_windowMinWidthMinor = 5325;
    public static final int AppCompatTheme_windowNoTitle = 5326;
    /**
     * Badge_* takes 5327 to 5333 and follows straight after AppCompatTheme_windowNoTitle (5326).
     * There is no gap between prefix groups anywhere in the sequence.
     */
    public static final int Badge_backgroundColor = 5327;
    public static final int Badge_badgeGravity = 5328;
    public static final int Badge_badgeTextColor = 5329;
    public static final int Badge_horizontalOffset = 5330;
    public static final int Badge_maxCharacterCount = 5331;
    public static final int Badge_number = 5332;
    public static final int Badge_verticalOffset = 5333;
    /**
     * Banner_* covers 5334 to 5348. Its names use underscores inside the attribute part, as in
     * Banner_is_auto_play. So only the first underscore separates the prefix from the attribute.
     */
    public static final int Banner_banner_default_image = 5334;
    public static final int Banner_banner_layout = 5335;
    public static final int Banner_delay_time = 5336;
    public static final int Banner_image_scale_type = 5337;
    public static final int Banner_indicator_drawable_selected = 5338;
    public static final int Banner_indicator_drawable_unselected = 5339;
    public static final int Banner_indicator_height = 5340;
    public static final int Banner_indicator_margin = 5341;
    public static final int Banner_indicator_width = 5342;
    public static final int Banner_is_auto_play = 5343;
    public static final int Banner_scroll_time = 5344;
    public static final int Banner_title_background = 5345;
    public static final int Banner_title_height = 5346;
    public static final int Banner_title_textcolor = 5347;
    public static final int Banner_title_textsize = 5348;
    public static final int BaseProgressIndicator_android_indeterminate = 5349;
    public static final int BaseProgressIndicator_hideAnimationBehavior = 5350;
    public static final int BaseProgressIndicator_indicatorColor = 5351;
    public static final int BaseProgressIndicator_minHideDelay = 5352;
    public static final int BaseProgressIndicator_showAnimationBehavior = 5353;
    public static final int BaseProgressIndicator_showDelay = 5354;
    public static final int BaseProgressIndicator_trackColor = 5355;
    public static final int BaseProgressIndicator_trackCornerRadius = 5356;
    public static final int BaseProgressIndicator_trackThickness = 5357;
    public static final int BottomAppBar_backgroundTint = 5358;
    public static final int BottomAppBar_elevation = 5359;
    public static final int BottomAppBar_fabAlignmentMode = 5360;
    public static final int BottomAppBar_fabAnimationMode = 5361;
    public static final int BottomAppBar_fabCradleMargin = 5362;
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 5363;
    public static final int BottomAppBar_fabCradleVerticalOffset = 5364;
    public static final int BottomAppBar_hideOnScroll = 5365;
    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 5366;
    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 5367;
    public static final int BottomAppBar_paddingRightSystemWindowInsets = 5368;
    public static final int BottomNavigationView_backgroundTint = 5369;
    public static final int BottomNavigationView_elevation = 5370;
    public static final int BottomNavigationView_itemBackground = 5371;
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 5372;
    public static final int BottomNavigationView_itemIconSize = 5373;
    public static final int BottomNavigationView_itemIconTint = 5374;
    public static final int BottomNavigationView_itemRippleColor = 5375;
    public static final int BottomNavigationView_itemTextAppearanceActive = 5376;
    public static final int BottomNavigationView_itemTextAppearanceInactive = 5377;
    public static final int BottomNavigationView_itemTextColor = 5378;
    public static final int BottomNavigationView_labelVisibilityMode = 5379;
    public static final int BottomNavigationView_menu = 5380;
    public static final int BottomSheetBehavior_Layout_android_elevation = 5381;
    public static final int BottomSheetBehavior_Layout_backgroundTint = 5382;
    public static final int BottomSheetBehavior_Layout_behavior_draggable = 5383;
    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 5384;
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 5385;
    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 5386;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 5387;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 5388;
    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 5389;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 5390;
    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 5391;
    public static final int BottomSheetBehavior_Layout_shapeAppearance = 5392;
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 5393;
    public static final int ButtonBarLayout_allowStacking = 5394;
    /**
     * CalendarLayout_* (5395 to 5398) and CalendarView_* (5399 to 5422) are separate prefixes. The
     * attribute names differ between the two, so neither set can stand in for the other.
     */
    public static final int CalendarLayout_calendar_content_view_id = 5395;
    public static final int CalendarLayout_calendar_show_mode = 5396;
    public static final int CalendarLayout_default_status = 5397;
    public static final int CalendarLayout_gesture_mode = 5398;
    public static final int CalendarView_calendar_height = 5399;
    public static final int CalendarView_calendar_match_parent = 5400;
    public static final int CalendarView_calendar_padding = 5401;
    public static final int CalendarView_current_day_lunar_text_color = 5402;
    public static final int CalendarView_current_day_text_color = 5403;
    public static final int CalendarView_current_month_lunar_text_color = 5404;
    public static final int CalendarView_current_month_text_color = 5405;
    public static final int CalendarView_day_text_size = 5406;
    public static final int CalendarView_lunar_text_size = 5407;
    public static final int CalendarView_max_multi_select_size = 5408;
    /**
     * These numbers say nothing about the attributes themselves. CalendarView_max_year is 5410,
     * lower than CalendarView_min_year at 5414. Comparing two of these constants says nothing
     * about the values the attributes hold.
     */
    public static final int CalendarView_max_select_range = 5409;
    public static final int CalendarView_max_year = 5410;
    public static final int CalendarView_max_year_day = 5411;
    public static final int CalendarView_max_year_month = 5412;
    public static final int CalendarView_min_select_range = 5413;
    public static final int CalendarView_min_year = 5414;
    public static final int CalendarView_min_year_day = 5415;
    public static final int CalendarView_min_year_month = 5416;
    public static final int CalendarView_month_view = 5417;
    public static final int CalendarView_month_view_auto_select_day = 5418;
    public static final int CalendarView_month_view_scrollable = 5419;
    public static final int CalendarView_month_view_show_mode = 5420;
    public static final int CalendarView_other_month_lunar_text_color = 5421;
    /**
     * This is the highest value in the class, 5422. A field appended after it that continues the
     * sequence would take 5423.
     */
    public static final int CalendarView_other_month_text_color = 5422;
  }
}
