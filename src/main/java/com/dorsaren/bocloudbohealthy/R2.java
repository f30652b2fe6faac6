/*
 * Holds only named int constants, grouped into the nested classes styleable, string, style,
 * integer, id, bool, attr, color, array and anim, so code can write R2.<group>.<name> instead of a
 * bare number. There are no methods and no mutable state. Every field is public static final int
 * with a literal initializer, so each is a compile-time constant: the Java compiler copies its
 * value into every class that reads it, and a changed value reaches a reader only after that
 * reader is recompiled. The shown ranges of the nested classes do not overlap: anim 1–57, array
 * 58–70, attr 71–1231, bool 1232–1240, color 1241–1613, id 2476–3411, integer 3423–3445, string
 * 3705–4035, style 4959–5088 and styleable 5089–6457.
 */
package com.dorsaren.bocloudbohealthy;

/**
 * The final modifier blocks subclassing, and no field belongs to an instance, so every read goes
 * through the class name, as in R2.id.tv_title. A read of a constant variable does not start
 * initialization of R2 or of the nested class, because the language treats such a reference as the
 * literal value itself. One name can appear in several nested classes with different numbers.
 * abh_title is 0x9c4 (2500) in id and 4968 in style, and bmi is 3750 in string and 0xa29 (2601) in
 * id, so the nested class name is part of every key.
 */
public final class R2 {
  /**
   * Each name here joins a group prefix and an attribute name with an underscore. A name's value
   * cannot be worked out from the attr field with the same suffix: CalendarView_week_background is
   * 5432, while attr.week_background is 1185. Within a group the values rise by one per line, and
   * groups mostly follow one another in name order. There are four exceptions, where a
   * longer-prefixed group is listed before its shorter sibling but holds higher numbers:
   * LinearLayoutCompat, MaterialAlertDialog, MaterialButton and MaterialCalendar. Sorting the
   * lines by text therefore does not sort them by value.
   */
  public static final class styleable {
    /**
     * The ActionBar group covers 5089 to 5117, 29 names in one unbroken run. ActionBar_title is
     * 5116 while attr.title is 1125, so the shared suffix does not tie the two numbers together.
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
     * The ActionBarLayout prefix has this single name. Its 5118 follows ActionBar_titleTextStyle
     * (5117) with a step of one, even though the prefix changes, so the value alone does not show
     * where one group ends.
     */
    public static final int ActionBarLayout_android_layout_gravity = 5118;
    /**
     * This is the only ActionMenuItemView name, at 5119, directly after ActionBarLayout's single
     * entry.
     */
    public static final int ActionMenuItemView_android_minWidth = 5119;
    /**
     * ActionMode holds six names, 5120–5125. Five of its suffixes also appear under ActionBar with
     * other numbers: height is 5102 there and 5123 here. Swapping the prefix in code therefore
     * swaps the value.
     */
    public static final int ActionMode_background = 5120;
    public static final int ActionMode_backgroundSplit = 5121;
    public static final int ActionMode_closeItemLayout = 5122;
    public static final int ActionMode_height = 5123;
    public static final int ActionMode_subtitleTextStyle = 5124;
    public static final int ActionMode_titleTextStyle = 5125;
    /**
     * ActivityChooserView has two names, 5126 and 5127.
     */
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5126;
    public static final int ActivityChooserView_initialActivityCount = 5127;
    /**
     * AlertDialog covers 5128–5135, eight names. Only the first carries the android_ part; the
     * other seven name attributes without it.
     */
    public static final int AlertDialog_android_layout = 5128;
    public static final int AlertDialog_buttonIconDimen = 5129;
    public static final int AlertDialog_buttonPanelSideLayout = 5130;
    public static final int AlertDialog_listItemLayout = 5131;
    public static final int AlertDialog_listLayout = 5132;
    public static final int AlertDialog_multiChoiceItemLayout = 5133;
    public static final int AlertDialog_showTitle = 5134;
    public static final int AlertDialog_singleChoiceItemLayout = 5135;
    /**
     * AnimatedStateListDrawableCompat holds six android_ names, 5136–5141. The Item group
     * (5142–5143) and the Transition group (5144–5147) follow. android_drawable occurs twice, 5142
     * under Item and 5144 under Transition, so the prefix decides which number a lookup gets.
     */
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
    /**
     * AppBarLayout covers 5148–5155, eight names. The bare suffix elevation has six numbers across
     * groups: ActionBar 5101, AppBarLayout 5151, BottomAppBar 5359, BottomNavigationView 5370,
     * MaterialButton 6215 and NavigationView 6362.
     */
    public static final int AppBarLayout_android_background = 5148;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 5149;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 5150;
    public static final int AppBarLayout_elevation = 5151;
    public static final int AppBarLayout_expanded = 5152;
    public static final int AppBarLayout_liftOnScroll = 5153;
    public static final int AppBarLayout_liftOnScrollTargetViewId = 5154;
    public static final int AppBarLayout_statusBarForeground = 5155;
    /**
     * AppBarLayoutStates holds four state_ names, 5156–5159. They form a group of their own rather
     * than sitting inside AppBarLayout, unlike MaterialCardView_state_dragged at 6259.
     */
    public static final int AppBarLayoutStates_state_collapsed = 5156;
    public static final int AppBarLayoutStates_state_collapsible = 5157;
    public static final int AppBarLayoutStates_state_liftable = 5158;
    public static final int AppBarLayoutStates_state_lifted = 5159;
    /**
     * Two groups name the same two suffixes. AppBarLayout_Layout has layout_scrollFlags at 5160
     * and layout_scrollInterpolator at 5161, while AppBarLayout_LayoutParams has them at 5162 and
     * 5163. Code reading scroll flags must pick one of the two prefixes, and the values differ by
     * 2.
     */
    public static final int AppBarLayout_Layout_layout_scrollFlags = 5160;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5161;
    public static final int AppBarLayout_LayoutParams_layout_scrollFlags = 5162;
    public static final int AppBarLayout_LayoutParams_layout_scrollInterpolator = 5163;
    /**
     * AppCompatImageView covers 5164–5167. Its tint (5166) and tintMode (5167) pair with attr.tint
     * 1123 and attr.tintMode 1124: adjacent in both classes, but from unrelated bases.
     */
    public static final int AppCompatImageView_android_src = 5164;
    public static final int AppCompatImageView_srcCompat = 5165;
    public static final int AppCompatImageView_tint = 5166;
    public static final int AppCompatImageView_tintMode = 5167;
    /**
     * AppCompatSeekBar covers 5168–5171. tickMarkTint 5170 and tickMarkTintMode 5171 line up with
     * attr 1120 and 1121, a constant gap of 4050 for that pair only.
     */
    public static final int AppCompatSeekBar_android_thumb = 5168;
    public static final int AppCompatSeekBar_tickMark = 5169;
    public static final int AppCompatSeekBar_tickMarkTint = 5170;
    public static final int AppCompatSeekBar_tickMarkTintMode = 5171;
    /**
     * AppCompatTextHelper holds seven android_ names, 5172–5178. Its android_textAppearance (5178)
     * sits one below AppCompatTextView_android_textAppearance (5179), which opens the next group.
     * Neighbouring numbers can belong to different groups even with the same suffix.
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 5172;
    public static final int AppCompatTextHelper_android_drawableEnd = 5173;
    public static final int AppCompatTextHelper_android_drawableLeft = 5174;
    public static final int AppCompatTextHelper_android_drawableRight = 5175;
    public static final int AppCompatTextHelper_android_drawableStart = 5176;
    public static final int AppCompatTextHelper_android_drawableTop = 5177;
    public static final int AppCompatTextHelper_android_textAppearance = 5178;
    /**
     * AppCompatTextView covers 5179–5199, 21 names. Its lineHeight (5197) is separate from
     * MaterialTextAppearance_lineHeight 6289 and MaterialTextView_lineHeight 6292.
     */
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
    /**
     * The two android_ names of AppCompatTheme sit mid-group at 5237 and 5238, between
     * alertDialogTheme (5236) and autoCompleteTextViewStyle (5239). Here they fall by ordinary
     * name order and do not lead the group as they do in AlertDialog or Chip.
     */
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
    /**
     * From toolbarNavigationButtonStyle (5312) through tooltipFrameBackground (5315), each value
     * is the attr value plus 4171: 1141 to 1144. The next name, viewInflaterClass at 5316, pairs
     * with attr 1172, a gap of 4144. A single offset holds only over short runs.
     */
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 5312;
    public static final int AppCompatTheme_toolbarStyle = 5313;
    public static final int AppCompatTheme_tooltipForegroundColor = 5314;
    public static final int AppCompatTheme_tooltipFrameBackground = 5315;
    public static final int AppCompatTheme_viewInflaterClass = 5316;
    /**
     * The ten window names, windowActionBar 5317 through windowNoTitle 5326, match attr 1202
     * through 1211 in the same order. That gives a steady gap of 4115 across this block.
     */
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
     * Badge holds seven names, 5327–5333. Badge_verticalOffset (5333) pairs with
     * attr.verticalOffset 1171. The group has no android_ names.
     */
    public static final int Badge_backgroundColor = 5327;
    public static final int Badge_badgeGravity = 5328;
    public static final int Badge_badgeTextColor = 5329;
    public static final int Badge_horizontalOffset = 5330;
    public static final int Badge_maxCharacterCount = 5331;
    public static final int Badge_number = 5332;
    public static final int Badge_verticalOffset = 5333;
    /**
     * Banner covers 5334–5348, fifteen names. Its last four, title_background through
     * title_textsize (5345–5348), match attr 1136–1139 in the same order, a gap of 4209.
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
    /**
     * BaseProgressIndicator covers 5349–5357, nine names. trackColor, trackCornerRadius and
     * trackThickness are consecutive here (5355–5357) but spread out in attr (1151, 1154, 1156).
     * Consecutive styleable values do not imply consecutive attr values.
     */
    public static final int BaseProgressIndicator_android_indeterminate = 5349;
    public static final int BaseProgressIndicator_hideAnimationBehavior = 5350;
    public static final int BaseProgressIndicator_indicatorColor = 5351;
    public static final int BaseProgressIndicator_minHideDelay = 5352;
    public static final int BaseProgressIndicator_showAnimationBehavior = 5353;
    public static final int BaseProgressIndicator_showDelay = 5354;
    public static final int BaseProgressIndicator_trackColor = 5355;
    public static final int BaseProgressIndicator_trackCornerRadius = 5356;
    public static final int BaseProgressIndicator_trackThickness = 5357;
    /**
     * BottomAppBar covers 5358–5368, eleven names, three of them ending in SystemWindowInsets
     * (5366–5368).
     */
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
    /**
     * BottomNavigationView covers 5369–5380, twelve names. Its menu (5380) and NavigationView_menu
     * (6379) share a suffix only.
     */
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
    /**
     * BottomSheetBehavior_Layout covers 5381–5393, thirteen names. It ends with the
     * shapeAppearance pair at 5392/5393. The same pair recurs, always one apart, in Chip
     * 5514/5515, MaterialButton 6223/6224, MaterialCardView 6257/6258, MaterialShape 6285/6286 and
     * NavigationView 6380/6381.
     */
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
    /**
     * ButtonBarLayout's single name is 5394 and pairs with attr.allowStacking 112.
     */
    public static final int ButtonBarLayout_allowStacking = 5394;
    /**
     * CalendarLayout holds four names, 5395–5398, immediately before the much larger CalendarView
     * group.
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
    public static final int CalendarView_other_month_text_color = 5422;

        /**
         * The indentation changes from here on, but the braces still place these fields in
         * styleable. The numbering continues from 5422 with a step of one.
         */
        public static final int CalendarView_scheme_lunar_text_color = 5423;
        public static final int CalendarView_scheme_month_text_color = 5424;
        public static final int CalendarView_scheme_text = 5425;
        public static final int CalendarView_scheme_text_color = 5426;
        public static final int CalendarView_scheme_theme_color = 5427;
        public static final int CalendarView_select_mode = 5428;
        public static final int CalendarView_selected_lunar_text_color = 5429;
        public static final int CalendarView_selected_text_color = 5430;
        public static final int CalendarView_selected_theme_color = 5431;
        /**
         * The ten week_ names, 5432 (week_background) through 5441 (week_view_scrollable), match
         * attr 1185 through 1194 in the same order. The gap is a steady 4247 within this block.
         */
        public static final int CalendarView_week_background = 5432;
        public static final int CalendarView_week_bar_height = 5433;
        public static final int CalendarView_week_bar_view = 5434;
        public static final int CalendarView_week_line_background = 5435;
        public static final int CalendarView_week_line_margin = 5436;
        public static final int CalendarView_week_start_with = 5437;
        public static final int CalendarView_week_text_color = 5438;
        public static final int CalendarView_week_text_size = 5439;
        public static final int CalendarView_week_view = 5440;
        public static final int CalendarView_week_view_scrollable = 5441;
        /**
         * The seventeen year_view names, 5442–5458, match attr 1215–1231 name for name. The gap is
         * 4227 across this block, so year_view_week_text_size is 5458 here and 1231 in attr.
         */
        public static final int CalendarView_year_view = 5442;
        public static final int CalendarView_year_view_background = 5443;
        public static final int CalendarView_year_view_current_day_text_color = 5444;
        public static final int CalendarView_year_view_day_text_color = 5445;
        public static final int CalendarView_year_view_day_text_size = 5446;
        public static final int CalendarView_year_view_month_height = 5447;
        public static final int CalendarView_year_view_month_margin_bottom = 5448;
        public static final int CalendarView_year_view_month_margin_top = 5449;
        public static final int CalendarView_year_view_month_text_color = 5450;
        public static final int CalendarView_year_view_month_text_size = 5451;
        public static final int CalendarView_year_view_padding = 5452;
        public static final int CalendarView_year_view_scheme_color = 5453;
        public static final int CalendarView_year_view_scrollable = 5454;
        public static final int CalendarView_year_view_select_text_color = 5455;
        public static final int CalendarView_year_view_week_height = 5456;
        public static final int CalendarView_year_view_week_text_color = 5457;
        public static final int CalendarView_year_view_week_text_size = 5458;
        /**
         * CameraView covers 5459–5463, five names. CameraView_scaleType (5463) and
         * PreviewView_scaleType (6401) are separate entries.
         */
        public static final int CameraView_captureMode = 5459;
        public static final int CameraView_flash = 5460;
        public static final int CameraView_lensFacing = 5461;
        public static final int CameraView_pinchToZoomEnabled = 5462;
        public static final int CameraView_scaleType = 5463;
        /**
         * CardView covers 5464–5476, thirteen names. The two android_ names come first, minHeight
         * before minWidth, so the order is by name, not by width before height.
         */
        public static final int CardView_android_minHeight = 5464;
        public static final int CardView_android_minWidth = 5465;
        public static final int CardView_cardBackgroundColor = 5466;
        public static final int CardView_cardCornerRadius = 5467;
        public static final int CardView_cardElevation = 5468;
        public static final int CardView_cardMaxElevation = 5469;
        public static final int CardView_cardPreventCornerOverlap = 5470;
        public static final int CardView_cardUseCompatPadding = 5471;
        public static final int CardView_contentPadding = 5472;
        public static final int CardView_contentPaddingBottom = 5473;
        public static final int CardView_contentPaddingLeft = 5474;
        public static final int CardView_contentPaddingRight = 5475;
        public static final int CardView_contentPaddingTop = 5476;
        /**
         * Chip covers 5477–5518, 42 names. The first seven (5477–5483) are android_ names,
         * followed by the rest in name order.
         */
        public static final int Chip_android_checkable = 5477;
        public static final int Chip_android_ellipsize = 5478;
        public static final int Chip_android_maxWidth = 5479;
        public static final int Chip_android_text = 5480;
        public static final int Chip_android_textAppearance = 5481;
        public static final int Chip_android_textColor = 5482;
        public static final int Chip_android_textSize = 5483;
        public static final int Chip_checkedIcon = 5484;
        public static final int Chip_checkedIconEnabled = 5485;
        public static final int Chip_checkedIconTint = 5486;
        public static final int Chip_checkedIconVisible = 5487;
        public static final int Chip_chipBackgroundColor = 5488;
        public static final int Chip_chipCornerRadius = 5489;
        public static final int Chip_chipEndPadding = 5490;
        public static final int Chip_chipIcon = 5491;
        public static final int Chip_chipIconEnabled = 5492;
        public static final int Chip_chipIconSize = 5493;
        public static final int Chip_chipIconTint = 5494;
        public static final int Chip_chipIconVisible = 5495;
        public static final int Chip_chipMinHeight = 5496;
        public static final int Chip_chipMinTouchTargetSize = 5497;
        public static final int Chip_chipStartPadding = 5498;
        public static final int Chip_chipStrokeColor = 5499;
        public static final int Chip_chipStrokeWidth = 5500;
        public static final int Chip_chipSurfaceColor = 5501;
        public static final int Chip_closeIcon = 5502;
        public static final int Chip_closeIconEnabled = 5503;
        public static final int Chip_closeIconEndPadding = 5504;
        public static final int Chip_closeIconSize = 5505;
        public static final int Chip_closeIconStartPadding = 5506;
        public static final int Chip_closeIconTint = 5507;
        public static final int Chip_closeIconVisible = 5508;
        public static final int Chip_ensureMinTouchTargetSize = 5509;
        public static final int Chip_hideMotionSpec = 5510;
        public static final int Chip_iconEndPadding = 5511;
        public static final int Chip_iconStartPadding = 5512;
        public static final int Chip_rippleColor = 5513;
        public static final int Chip_shapeAppearance = 5514;
        public static final int Chip_shapeAppearanceOverlay = 5515;
        public static final int Chip_showMotionSpec = 5516;
        public static final int Chip_textEndPadding = 5517;
        public static final int Chip_textStartPadding = 5518;
        /**
         * ChipGroup covers 5519–5525, seven names. selectionRequired (5523) and singleSelection
         * (5525) recur in MaterialButtonToggleGroup as 6228 and 6229.
         */
        public static final int ChipGroup_checkedChip = 5519;
        public static final int ChipGroup_chipSpacing = 5520;
        public static final int ChipGroup_chipSpacingHorizontal = 5521;
        public static final int ChipGroup_chipSpacingVertical = 5522;
        public static final int ChipGroup_selectionRequired = 5523;
        public static final int ChipGroup_singleLine = 5524;
        public static final int ChipGroup_singleSelection = 5525;
        /**
         * CircularProgressIndicator covers 5526–5528. Its sibling groups sit far away:
         * BaseProgressIndicator at 5349–5357 and LinearProgressIndicator at 6192–6193.
         */
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 5526;
        public static final int CircularProgressIndicator_indicatorInset = 5527;
        public static final int CircularProgressIndicator_indicatorSize = 5528;
        /**
         * ClassicsFooter covers 5529–5546, eighteen names, all beginning with srl. Its
         * srlPrimaryColor (5538) is a different number from MaterialHeader_srlPrimaryColor (6269).
         */
        public static final int ClassicsFooter_srlAccentColor = 5529;
        public static final int ClassicsFooter_srlClassicsSpinnerStyle = 5530;
        public static final int ClassicsFooter_srlDrawableArrow = 5531;
        public static final int ClassicsFooter_srlDrawableArrowSize = 5532;
        public static final int ClassicsFooter_srlDrawableMarginRight = 5533;
        public static final int ClassicsFooter_srlDrawableProgress = 5534;
        public static final int ClassicsFooter_srlDrawableProgressSize = 5535;
        public static final int ClassicsFooter_srlDrawableSize = 5536;
        public static final int ClassicsFooter_srlFinishDuration = 5537;
        public static final int ClassicsFooter_srlPrimaryColor = 5538;
        public static final int ClassicsFooter_srlTextFailed = 5539;
        public static final int ClassicsFooter_srlTextFinish = 5540;
        public static final int ClassicsFooter_srlTextLoading = 5541;
        public static final int ClassicsFooter_srlTextNothing = 5542;
        public static final int ClassicsFooter_srlTextPulling = 5543;
        public static final int ClassicsFooter_srlTextRefreshing = 5544;
        public static final int ClassicsFooter_srlTextRelease = 5545;
        public static final int ClassicsFooter_srlTextSizeTitle = 5546;
        /**
         * ClockFaceView (5547–5548) and ClockHandView (5549–5551) are back to back.
         * ClockHandView_materialCircleRadius (5550) has a separate number from
         * RadialViewGroup_materialCircleRadius (6416).
         */
        public static final int ClockFaceView_clockFaceBackgroundColor = 5547;
        public static final int ClockFaceView_clockNumberTextColor = 5548;
        public static final int ClockHandView_clockHandColor = 5549;
        public static final int ClockHandView_materialCircleRadius = 5550;
        public static final int ClockHandView_selectorSize = 5551;
        /**
         * CollapsingAppBarLayout_LayoutParams (5552–5553) and CollapsingToolbarLayout_Layout
         * (5571–5572) name the same two suffixes. The gap between them is 19, and the whole
         * CollapsingToolbarLayout group lies in between.
         */
        public static final int CollapsingAppBarLayout_LayoutParams_layout_collapseMode = 5552;
        public static final int CollapsingAppBarLayout_LayoutParams_layout_collapseParallaxMultiplier = 5553;
        /**
         * CollapsingToolbarLayout covers 5554–5570, seventeen names. Its last three, title (5568),
         * titleEnabled (5569) and toolbarId (5570), pair with attr 1125, 1126 and 1140, so the gap
         * changes inside that run.
         */
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 5554;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 5555;
        public static final int CollapsingToolbarLayout_contentScrim = 5556;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 5557;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 5558;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 5559;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 5560;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 5561;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 5562;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 5563;
        public static final int CollapsingToolbarLayout_maxLines = 5564;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 5565;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 5566;
        public static final int CollapsingToolbarLayout_statusBarScrim = 5567;
        public static final int CollapsingToolbarLayout_title = 5568;
        public static final int CollapsingToolbarLayout_titleEnabled = 5569;
        public static final int CollapsingToolbarLayout_toolbarId = 5570;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5571;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5572;
        /**
         * ColorStateListItem holds both alpha (5573) and android_alpha (5574) as distinct entries,
         * so the android_ part is part of the key. The plain alpha pairs with attr.alpha 113.
         */
        public static final int ColorStateListItem_alpha = 5573;
        public static final int ColorStateListItem_android_alpha = 5574;
        public static final int ColorStateListItem_android_color = 5575;
        /**
         * CompoundButton covers 5576–5579. buttonTint (5578) recurs as MaterialCheckBox_buttonTint
         * 6262 and MaterialRadioButton_buttonTint 6274.
         */
        public static final int CompoundButton_android_button = 5576;
        public static final int CompoundButton_buttonCompat = 5577;
        public static final int CompoundButton_buttonTint = 5578;
        public static final int CompoundButton_buttonTintMode = 5579;
        /**
         * ConstraintLayout_Layout starts at 5690, 111 above the 5579 on the previous line rather
         * than one above it. It then runs 91 names to 5780. Each number here stands as written and
         * cannot be reached by counting from earlier groups.
         */
        public static final int ConstraintLayout_Layout_android_elevation = 5690;
        public static final int ConstraintLayout_Layout_android_maxHeight = 5691;
        public static final int ConstraintLayout_Layout_android_maxWidth = 5692;
        public static final int ConstraintLayout_Layout_android_minHeight = 5693;
        public static final int ConstraintLayout_Layout_android_minWidth = 5694;
        public static final int ConstraintLayout_Layout_android_orientation = 5695;
        public static final int ConstraintLayout_Layout_android_padding = 5696;
        public static final int ConstraintLayout_Layout_android_paddingBottom = 5697;
        public static final int ConstraintLayout_Layout_android_paddingEnd = 5698;
        public static final int ConstraintLayout_Layout_android_paddingLeft = 5699;
        public static final int ConstraintLayout_Layout_android_paddingRight = 5700;
        public static final int ConstraintLayout_Layout_android_paddingStart = 5701;
        public static final int ConstraintLayout_Layout_android_paddingTop = 5702;
        public static final int ConstraintLayout_Layout_android_visibility = 5703;
        /**
         * The three barrier names (5704–5706) and chainUseRtl (5707) recur in ConstraintSet at
         * 5814–5817 and in Layout at 6119–6122, each run in the same order.
         */
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 5704;
        public static final int ConstraintLayout_Layout_barrierDirection = 5705;
        public static final int ConstraintLayout_Layout_barrierMargin = 5706;
        public static final int ConstraintLayout_Layout_chainUseRtl = 5707;
        public static final int ConstraintLayout_Layout_constraintSet = 5708;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 5709;
        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 5710;
        /**
         * The eighteen flow_ names, 5711–5728, recur in ConstraintSet at 5822–5839 with the same
         * suffixes and order. That is a steady gap of 111, so flow_wrapMode is 5728 here and 5839
         * there.
         */
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 5711;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 5712;
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 5713;
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 5714;
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 5715;
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 5716;
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 5717;
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 5718;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 5719;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 5720;
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 5721;
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 5722;
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 5723;
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 5724;
        public static final int ConstraintLayout_Layout_flow_verticalBias = 5725;
        public static final int ConstraintLayout_Layout_flow_verticalGap = 5726;
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 5727;
        public static final int ConstraintLayout_Layout_flow_wrapMode = 5728;
        public static final int ConstraintLayout_Layout_layoutDescription = 5729;
        /**
         * layout_constrainedHeight is 5730 here, 5840 in ConstraintSet and 6125 in Layout. The
         * ConstraintSet gap drops from 111 to 110 at this point because layoutDescription (5729)
         * has no ConstraintSet counterpart.
         */
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 5730;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 5731;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 5732;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 5733;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 5734;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 5735;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 5736;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 5737;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 5738;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 5739;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 5740;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 5741;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 5742;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 5743;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 5744;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 5745;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 5746;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 5747;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 5748;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 5749;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 5750;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 5751;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 5752;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 5753;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 5754;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 5755;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 5756;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 5757;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 5758;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 5759;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 5760;
        public static final int ConstraintLayout_Layout_layout_constraintTag = 5761;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 5762;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 5763;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 5764;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 5765;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 5766;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 5767;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 5768;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 5769;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 5770;
        public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 5771;
        /**
         * The two layout_editor_ names (5772–5773) recur in Layout as 6166–6167.
         */
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 5772;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 5773;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 5774;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 5775;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 5776;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 5777;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 5778;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 5779;
        /**
         * layout_optimizationLevel, at 5780, closes the ConstraintLayout_Layout group.
         */
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 5780;
        /**
         * ConstraintLayout_placeholder holds three names, 5781–5783. placeholder_emptyVisibility
         * (5782) and placeholder_placeholder_emptyVisibility (5783) are two distinct keys, one
         * apart.
         */
        public static final int ConstraintLayout_placeholder_content = 5781;
        public static final int ConstraintLayout_placeholder_emptyVisibility = 5782;
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 5783;
        /**
         * ConstraintSet runs from 5784 and opens with 29 android_ names (5784–5812). The plain
         * names start at animate_relativeTo, 5813, which pairs with attr 116 and recurs as
         * Motion_animate_relativeTo 6340.
         */
        public static final int ConstraintSet_android_alpha = 5784;
        public static final int ConstraintSet_android_elevation = 5785;
        public static final int ConstraintSet_android_id = 5786;
        public static final int ConstraintSet_android_layout_height = 5787;
        public static final int ConstraintSet_android_layout_marginBottom = 5788;
        public static final int ConstraintSet_android_layout_marginEnd = 5789;
        public static final int ConstraintSet_android_layout_marginLeft = 5790;
        public static final int ConstraintSet_android_layout_marginRight = 5791;
        public static final int ConstraintSet_android_layout_marginStart = 5792;
        public static final int ConstraintSet_android_layout_marginTop = 5793;
        public static final int ConstraintSet_android_layout_width = 5794;
        public static final int ConstraintSet_android_maxHeight = 5795;
        public static final int ConstraintSet_android_maxWidth = 5796;
        public static final int ConstraintSet_android_minHeight = 5797;
        public static final int ConstraintSet_android_minWidth = 5798;
        public static final int ConstraintSet_android_orientation = 5799;
        public static final int ConstraintSet_android_pivotX = 5800;
        public static final int ConstraintSet_android_pivotY = 5801;
        public static final int ConstraintSet_android_rotation = 5802;
        public static final int ConstraintSet_android_rotationX = 5803;
        public static final int ConstraintSet_android_rotationY = 5804;
        public static final int ConstraintSet_android_scaleX = 5805;
        public static final int ConstraintSet_android_scaleY = 5806;
        public static final int ConstraintSet_android_transformPivotX = 5807;
        public static final int ConstraintSet_android_transformPivotY = 5808;
        public static final int ConstraintSet_android_translationX = 5809;
        public static final int ConstraintSet_android_translationY = 5810;
        public static final int ConstraintSet_android_translationZ = 5811;
        public static final int ConstraintSet_android_visibility = 5812;
        public static final int ConstraintSet_animate_relativeTo = 5813;
        public static final int ConstraintSet_barrierAllowsGoneWidgets = 5814;
        public static final int ConstraintSet_barrierDirection = 5815;
        public static final int ConstraintSet_barrierMargin = 5816;
        public static final int ConstraintSet_chainUseRtl = 5817;
        public static final int ConstraintSet_constraint_referenced_ids = 5818;
        public static final int ConstraintSet_constraint_referenced_tags = 5819;
        /**
         * deriveConstraintsFrom (5820) and drawPath (5821) sit between constraint_referenced_tags
         * and the flow_ block. drawPath recurs as Motion_drawPath 6341.
         */
        public static final int ConstraintSet_deriveConstraintsFrom = 5820;
        public static final int ConstraintSet_drawPath = 5821;
        public static final int ConstraintSet_flow_firstHorizontalBias = 5822;
        public static final int ConstraintSet_flow_firstHorizontalStyle = 5823;
        public static final int ConstraintSet_flow_firstVerticalBias = 5824;
        public static final int ConstraintSet_flow_firstVerticalStyle = 5825;
        public static final int ConstraintSet_flow_horizontalAlign = 5826;
        public static final int ConstraintSet_flow_horizontalBias = 5827;
        public static final int ConstraintSet_flow_horizontalGap = 5828;
        public static final int ConstraintSet_flow_horizontalStyle = 5829;
        public static final int ConstraintSet_flow_lastHorizontalBias = 5830;
        public static final int ConstraintSet_flow_lastHorizontalStyle = 5831;
        public static final int ConstraintSet_flow_lastVerticalBias = 5832;
        public static final int ConstraintSet_flow_lastVerticalStyle = 5833;
        public static final int ConstraintSet_flow_maxElementsWrap = 5834;
        public static final int ConstraintSet_flow_verticalAlign = 5835;
        public static final int ConstraintSet_flow_verticalBias = 5836;
        public static final int ConstraintSet_flow_verticalGap = 5837;
        public static final int ConstraintSet_flow_verticalStyle = 5838;
        public static final int ConstraintSet_flow_wrapMode = 5839;
        public static final int ConstraintSet_layout_constrainedHeight = 5840;
        public static final int ConstraintSet_layout_constrainedWidth = 5841;
        public static final int ConstraintSet_layout_constraintBaseline_creator = 5842;
        public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 5843;
        public static final int ConstraintSet_layout_constraintBottom_creator = 5844;
        public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 5845;
        public static final int ConstraintSet_layout_constraintBottom_toTopOf = 5846;
        public static final int ConstraintSet_layout_constraintCircle = 5847;
        public static final int ConstraintSet_layout_constraintCircleAngle = 5848;
        public static final int ConstraintSet_layout_constraintCircleRadius = 5849;
        public static final int ConstraintSet_layout_constraintDimensionRatio = 5850;
        public static final int ConstraintSet_layout_constraintEnd_toEndOf = 5851;
        public static final int ConstraintSet_layout_constraintEnd_toStartOf = 5852;
        public static final int ConstraintSet_layout_constraintGuide_begin = 5853;
        public static final int ConstraintSet_layout_constraintGuide_end = 5854;
        public static final int ConstraintSet_layout_constraintGuide_percent = 5855;
        /**
         * One suffix holds three numbers here: layout_constraintHeight_default is 5856 in
         * ConstraintSet, 5746 in ConstraintLayout_Layout and 6141 in Layout. A lookup must name
         * the right group.
         */
        public static final int ConstraintSet_layout_constraintHeight_default = 5856;

        public static final int KeyTimeCycle_wavePeriod = 6098;
        public static final int KeyTimeCycle_waveShape = 6099;
        /**
         * KeyTrigger covers 6100–6109, ten names. triggerId, triggerReceiver and triggerSlack
         * (6107–6109) match attr 1164–1166 with a gap of 4943.
         */
        public static final int KeyTrigger_framePosition = 6100;
        public static final int KeyTrigger_motionTarget = 6101;
        public static final int KeyTrigger_motion_postLayoutCollision = 6102;
        public static final int KeyTrigger_motion_triggerOnCollision = 6103;
        public static final int KeyTrigger_onCross = 6104;
        public static final int KeyTrigger_onNegativeCross = 6105;
        public static final int KeyTrigger_onPositiveCross = 6106;
        public static final int KeyTrigger_triggerId = 6107;
        public static final int KeyTrigger_triggerReceiver = 6108;
        public static final int KeyTrigger_triggerSlack = 6109;
        /**
         * Layout covers 6110–6177, 68 names. It opens with nine android_ names (6110–6118) and
         * closes with maxHeight, maxWidth, minHeight and minWidth (6174–6177) without android_.
         * ConstraintLayout_Layout uses the android_ forms for those four, at 5691–5694.
         */
        public static final int Layout_android_layout_height = 6110;
        public static final int Layout_android_layout_marginBottom = 6111;
        public static final int Layout_android_layout_marginEnd = 6112;
        public static final int Layout_android_layout_marginLeft = 6113;
        public static final int Layout_android_layout_marginRight = 6114;
        public static final int Layout_android_layout_marginStart = 6115;
        public static final int Layout_android_layout_marginTop = 6116;
        public static final int Layout_android_layout_width = 6117;
        public static final int Layout_android_orientation = 6118;
        public static final int Layout_barrierAllowsGoneWidgets = 6119;
        public static final int Layout_barrierDirection = 6120;
        public static final int Layout_barrierMargin = 6121;
        public static final int Layout_chainUseRtl = 6122;
        public static final int Layout_constraint_referenced_ids = 6123;
        public static final int Layout_constraint_referenced_tags = 6124;
        public static final int Layout_layout_constrainedHeight = 6125;
        public static final int Layout_layout_constrainedWidth = 6126;
        public static final int Layout_layout_constraintBaseline_creator = 6127;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 6128;
        public static final int Layout_layout_constraintBottom_creator = 6129;
        public static final int Layout_layout_constraintBottom_toBottomOf = 6130;
        public static final int Layout_layout_constraintBottom_toTopOf = 6131;
        public static final int Layout_layout_constraintCircle = 6132;
        public static final int Layout_layout_constraintCircleAngle = 6133;
        public static final int Layout_layout_constraintCircleRadius = 6134;
        public static final int Layout_layout_constraintDimensionRatio = 6135;
        public static final int Layout_layout_constraintEnd_toEndOf = 6136;
        public static final int Layout_layout_constraintEnd_toStartOf = 6137;
        public static final int Layout_layout_constraintGuide_begin = 6138;
        public static final int Layout_layout_constraintGuide_end = 6139;
        public static final int Layout_layout_constraintGuide_percent = 6140;
        public static final int Layout_layout_constraintHeight_default = 6141;
        public static final int Layout_layout_constraintHeight_max = 6142;
        public static final int Layout_layout_constraintHeight_min = 6143;
        public static final int Layout_layout_constraintHeight_percent = 6144;
        public static final int Layout_layout_constraintHorizontal_bias = 6145;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 6146;
        public static final int Layout_layout_constraintHorizontal_weight = 6147;
        public static final int Layout_layout_constraintLeft_creator = 6148;
        public static final int Layout_layout_constraintLeft_toLeftOf = 6149;
        public static final int Layout_layout_constraintLeft_toRightOf = 6150;
        public static final int Layout_layout_constraintRight_creator = 6151;
        public static final int Layout_layout_constraintRight_toLeftOf = 6152;
        public static final int Layout_layout_constraintRight_toRightOf = 6153;
        public static final int Layout_layout_constraintStart_toEndOf = 6154;
        public static final int Layout_layout_constraintStart_toStartOf = 6155;
        public static final int Layout_layout_constraintTop_creator = 6156;
        public static final int Layout_layout_constraintTop_toBottomOf = 6157;
        public static final int Layout_layout_constraintTop_toTopOf = 6158;
        public static final int Layout_layout_constraintVertical_bias = 6159;
        public static final int Layout_layout_constraintVertical_chainStyle = 6160;
        public static final int Layout_layout_constraintVertical_weight = 6161;
        public static final int Layout_layout_constraintWidth_default = 6162;
        public static final int Layout_layout_constraintWidth_max = 6163;
        public static final int Layout_layout_constraintWidth_min = 6164;
        public static final int Layout_layout_constraintWidth_percent = 6165;
        public static final int Layout_layout_editor_absoluteX = 6166;
        public static final int Layout_layout_editor_absoluteY = 6167;
        public static final int Layout_layout_goneMarginBottom = 6168;
        public static final int Layout_layout_goneMarginEnd = 6169;
        public static final int Layout_layout_goneMarginLeft = 6170;
        public static final int Layout_layout_goneMarginRight = 6171;
        public static final int Layout_layout_goneMarginStart = 6172;
        public static final int Layout_layout_goneMarginTop = 6173;
        public static final int Layout_maxHeight = 6174;
        public static final int Layout_maxWidth = 6175;
        public static final int Layout_minHeight = 6176;
        public static final int Layout_minWidth = 6177;
        /**
         * The suffix android_orientation has six numbers: ConstraintLayout_Layout 5695,
         * ConstraintSet 5799, Layout 6118, this group 6178, LinearLayoutCompat 6182 and
         * RecyclerView 6423.
         */
        public static final int LinearConstraintLayout_android_orientation = 6178;
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 6188;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 6189;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 6190;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 6191;
        public static final int LinearLayoutCompat_android_baselineAligned = 6179;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 6180;
        public static final int LinearLayoutCompat_android_gravity = 6181;
        public static final int LinearLayoutCompat_android_orientation = 6182;
        public static final int LinearLayoutCompat_android_weightSum = 6183;
        public static final int LinearLayoutCompat_divider = 6184;
        public static final int LinearLayoutCompat_dividerPadding = 6185;
        public static final int LinearLayoutCompat_measureWithLargestChild = 6186;
        public static final int LinearLayoutCompat_showDividers = 6187;
        /**
         * LinearProgressIndicator has two names, 6192–6193, followed by ListPopupWindow's two
         * offsets at 6194–6195.
         */
        public static final int LinearProgressIndicator_indeterminateAnimationType = 6192;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 6193;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 6194;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 6195;
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 6200;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 6201;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 6202;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 6203;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 6204;
        public static final int MaterialAlertDialog_backgroundInsetBottom = 6196;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 6197;
        public static final int MaterialAlertDialog_backgroundInsetStart = 6198;
        public static final int MaterialAlertDialog_backgroundInsetTop = 6199;
        /**
         * MaterialAutoCompleteTextView's single name is 6205. It is separate from
         * SearchView_android_inputType at 6440.
         */
        public static final int MaterialAutoCompleteTextView_android_inputType = 6205;
        public static final int MaterialButtonToggleGroup_checkedButton = 6227;
        public static final int MaterialButtonToggleGroup_selectionRequired = 6228;
        public static final int MaterialButtonToggleGroup_singleSelection = 6229;
        public static final int MaterialButton_android_background = 6206;
        public static final int MaterialButton_android_checkable = 6207;
        public static final int MaterialButton_android_insetBottom = 6208;
        public static final int MaterialButton_android_insetLeft = 6209;
        public static final int MaterialButton_android_insetRight = 6210;
        public static final int MaterialButton_android_insetTop = 6211;
        public static final int MaterialButton_backgroundTint = 6212;
        public static final int MaterialButton_backgroundTintMode = 6213;
        public static final int MaterialButton_cornerRadius = 6214;
        public static final int MaterialButton_elevation = 6215;
        public static final int MaterialButton_icon = 6216;
        public static final int MaterialButton_iconGravity = 6217;
        public static final int MaterialButton_iconPadding = 6218;
        public static final int MaterialButton_iconSize = 6219;
        public static final int MaterialButton_iconTint = 6220;
        public static final int MaterialButton_iconTintMode = 6221;
        public static final int MaterialButton_rippleColor = 6222;
        public static final int MaterialButton_shapeAppearance = 6223;
        public static final int MaterialButton_shapeAppearanceOverlay = 6224;
        public static final int MaterialButton_strokeColor = 6225;
        public static final int MaterialButton_strokeWidth = 6226;
        public static final int MaterialCalendarItem_android_insetBottom = 6240;
        public static final int MaterialCalendarItem_android_insetLeft = 6241;
        public static final int MaterialCalendarItem_android_insetRight = 6242;
        public static final int MaterialCalendarItem_android_insetTop = 6243;
        public static final int MaterialCalendarItem_itemFillColor = 6244;
        public static final int MaterialCalendarItem_itemShapeAppearance = 6245;
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 6246;
        public static final int MaterialCalendarItem_itemStrokeColor = 6247;
        public static final int MaterialCalendarItem_itemStrokeWidth = 6248;
        public static final int MaterialCalendarItem_itemTextColor = 6249;
        public static final int MaterialCalendar_android_windowFullscreen = 6230;
        public static final int MaterialCalendar_dayInvalidStyle = 6231;
        public static final int MaterialCalendar_daySelectedStyle = 6232;
        public static final int MaterialCalendar_dayStyle = 6233;
        public static final int MaterialCalendar_dayTodayStyle = 6234;
        public static final int MaterialCalendar_nestedScrollable = 6235;
        public static final int MaterialCalendar_rangeFillColor = 6236;
        public static final int MaterialCalendar_yearSelectedStyle = 6237;
        public static final int MaterialCalendar_yearStyle = 6238;
        public static final int MaterialCalendar_yearTodayStyle = 6239;
        /**
         * MaterialCardView covers 6250–6261, twelve names. Its state_dragged (6259) lives inside
         * the group, between shapeAppearanceOverlay and strokeColor.
         */
        public static final int MaterialCardView_android_checkable = 6250;
        public static final int MaterialCardView_cardForegroundColor = 6251;
        public static final int MaterialCardView_checkedIcon = 6252;
        public static final int MaterialCardView_checkedIconMargin = 6253;
        public static final int MaterialCardView_checkedIconSize = 6254;
        public static final int MaterialCardView_checkedIconTint = 6255;
        public static final int MaterialCardView_rippleColor = 6256;
        public static final int MaterialCardView_shapeAppearance = 6257;
        public static final int MaterialCardView_shapeAppearanceOverlay = 6258;
        public static final int MaterialCardView_state_dragged = 6259;
        public static final int MaterialCardView_strokeColor = 6260;
        public static final int MaterialCardView_strokeWidth = 6261;
        /**
         * MaterialCheckBox (6262–6263) and MaterialRadioButton (6274–6275) each hold buttonTint
         * and useMaterialThemeColors. Both useMaterialThemeColors entries pair with attr 1169.
         */
        public static final int MaterialCheckBox_buttonTint = 6262;
        public static final int MaterialCheckBox_useMaterialThemeColors = 6263;
        /**
         * MaterialHeader holds ten names: five mh names at 6264–6268, then five srl names at
         * 6269–6273 with the same endings in the same order. Each srl value is its mh twin plus 5,
         * for example mhShadowRadius 6267 and srlShadowRadius 6272.
         */
        public static final int MaterialHeader_mhPrimaryColor = 6264;
        public static final int MaterialHeader_mhScrollableWhenRefreshing = 6265;
        public static final int MaterialHeader_mhShadowColor = 6266;
        public static final int MaterialHeader_mhShadowRadius = 6267;
        public static final int MaterialHeader_mhShowBezierWave = 6268;
        public static final int MaterialHeader_srlPrimaryColor = 6269;
        public static final int MaterialHeader_srlScrollableWhenRefreshing = 6270;
        public static final int MaterialHeader_srlShadowColor = 6271;
        public static final int MaterialHeader_srlShadowRadius = 6272;
        public static final int MaterialHeader_srlShowBezierWave = 6273;
        public static final int MaterialRadioButton_buttonTint = 6274;
        public static final int MaterialRadioButton_useMaterialThemeColors = 6275;
        /**
         * MaterialSearchView covers 6276–6284, nine names: three android_ names, then six
         * beginning with search.
         */
        public static final int MaterialSearchView_android_hint = 6276;
        public static final int MaterialSearchView_android_textColor = 6277;
        public static final int MaterialSearchView_android_textColorHint = 6278;
        public static final int MaterialSearchView_searchBackIcon = 6279;
        public static final int MaterialSearchView_searchBackground = 6280;
        public static final int MaterialSearchView_searchCloseIcon = 6281;
        public static final int MaterialSearchView_searchSuggestionBackground = 6282;
        public static final int MaterialSearchView_searchSuggestionIcon = 6283;
        public static final int MaterialSearchView_searchVoiceIcon = 6284;
        /**
         * MaterialShape holds just the shapeAppearance pair, 6285 and 6286.
         */
        public static final int MaterialShape_shapeAppearance = 6285;
        public static final int MaterialShape_shapeAppearanceOverlay = 6286;
        /**
         * MaterialTextAppearance holds both android_lineHeight (6288) and lineHeight (6289).
         * MaterialTextView (6290–6292) repeats that split, so each group has two separate
         * line-height keys.
         */
        public static final int MaterialTextAppearance_android_letterSpacing = 6287;
        public static final int MaterialTextAppearance_android_lineHeight = 6288;
        public static final int MaterialTextAppearance_lineHeight = 6289;
        public static final int MaterialTextView_android_lineHeight = 6290;
        public static final int MaterialTextView_android_textAppearance = 6291;
        public static final int MaterialTextView_lineHeight = 6292;
        /**
         * MaterialTimePicker holds two icon names, 6293–6294, followed by MaterialToolbar's single
         * name at 6295.
         */
        public static final int MaterialTimePicker_clockIcon = 6293;
        public static final int MaterialTimePicker_keyboardIcon = 6294;
        public static final int MaterialToolbar_navigationIconTint = 6295;
        /**
         * MenuGroup holds six android_ names, 6296–6301. Five of its suffixes recur in MenuItem
         * with other numbers: android_id is 6298 here and 6311 there.
         */
        public static final int MenuGroup_android_checkableBehavior = 6296;
        public static final int MenuGroup_android_enabled = 6297;
        public static final int MenuGroup_android_id = 6298;
        public static final int MenuGroup_android_menuCategory = 6299;
        public static final int MenuGroup_android_orderInCategory = 6300;
        public static final int MenuGroup_android_visible = 6301;
        /**
         * MenuItem covers 6302–6324, 23 names. actionLayout, actionProviderClass, actionViewClass
         * and alphabeticModifiers (6302–6305) pair with attr 84, 104, 106 and 114. These are
         * consecutive here but scattered in attr.
         */
        public static final int MenuItem_actionLayout = 6302;
        public static final int MenuItem_actionProviderClass = 6303;
        public static final int MenuItem_actionViewClass = 6304;
        public static final int MenuItem_alphabeticModifiers = 6305;
        public static final int MenuItem_android_alphabeticShortcut = 6306;
        public static final int MenuItem_android_checkable = 6307;
        public static final int MenuItem_android_checked = 6308;
        public static final int MenuItem_android_enabled = 6309;
        public static final int MenuItem_android_icon = 6310;
        public static final int MenuItem_android_id = 6311;
        public static final int MenuItem_android_menuCategory = 6312;
        public static final int MenuItem_android_numericShortcut = 6313;
        public static final int MenuItem_android_onClick = 6314;
        public static final int MenuItem_android_orderInCategory = 6315;
        public static final int MenuItem_android_title = 6316;
        public static final int MenuItem_android_titleCondensed = 6317;
        public static final int MenuItem_android_visible = 6318;
        public static final int MenuItem_contentDescription = 6319;
        public static final int MenuItem_iconTint = 6320;
        public static final int MenuItem_iconTintMode = 6321;
        public static final int MenuItem_numericModifiers = 6322;
        public static final int MenuItem_showAsAction = 6323;
        public static final int MenuItem_tooltipText = 6324;
        /**
         * MenuView covers 6325–6333, nine names. Seven carry android_; the last two,
         * preserveIconSpacing and subMenuArrow, do not.
         */
        public static final int MenuView_android_headerBackground = 6325;
        public static final int MenuView_android_horizontalDivider = 6326;
        public static final int MenuView_android_itemBackground = 6327;
        public static final int MenuView_android_itemIconDisabledAlpha = 6328;
        public static final int MenuView_android_itemTextAppearance = 6329;
        public static final int MenuView_android_verticalDivider = 6330;
        public static final int MenuView_android_windowAnimationStyle = 6331;
        public static final int MenuView_preserveIconSpacing = 6332;
        public static final int MenuView_subMenuArrow = 6333;
        /**
         * MockView holds six names, 6334–6339, all beginning with mock_.
         */
        public static final int MockView_mock_diagonalsColor = 6334;
        public static final int MockView_mock_label = 6335;
        public static final int MockView_mock_labelBackgroundColor = 6336;
        public static final int MockView_mock_labelColor = 6337;
        public static final int MockView_mock_showDiagonals = 6338;
        public static final int MockView_mock_showLabel = 6339;
        /**
         * Motion holds six names, 6340–6345. The Motion-prefixed groups that follow stay in name
         * order: MotionHelper 6346–6347, MotionLayout 6348–6353, MotionScene 6354–6355 and
         * MotionTelltales 6356–6358.
         */
        public static final int Motion_animate_relativeTo = 6340;
        public static final int Motion_drawPath = 6341;
        public static final int Motion_motionPathRotate = 6342;
        public static final int Motion_motionStagger = 6343;
        public static final int Motion_pathMotionArc = 6344;
        public static final int Motion_transitionEasing = 6345;
        public static final int MotionHelper_onHide = 6346;
        public static final int MotionHelper_onShow = 6347;
        public static final int MotionLayout_applyMotionScene = 6348;
        public static final int MotionLayout_currentState = 6349;
        /**
         * MotionLayout_layoutDescription (6350) is a different key from
         * ConstraintLayout_Layout_layoutDescription (5729).
         */
        public static final int MotionLayout_layoutDescription = 6350;
        public static final int MotionLayout_motionDebug = 6351;
        /**
         * MotionLayout_motionProgress (6352) is separate from PropertySet_motionProgress (6405).
         */
        public static final int MotionLayout_motionProgress = 6352;
        public static final int MotionLayout_showPaths = 6353;
        public static final int MotionScene_defaultDuration = 6354;
        public static final int MotionScene_layoutDuringTransition = 6355;
        public static final int MotionTelltales_telltales_tailColor = 6356;
        public static final int MotionTelltales_telltales_tailScale = 6357;
        public static final int MotionTelltales_telltales_velocityMode = 6358;
        /**
         * NavigationView covers 6359–6381, 23 names. It opens with three android_ names and ends
         * with the shapeAppearance pair.
         */
        public static final int NavigationView_android_background = 6359;
        public static final int NavigationView_android_fitsSystemWindows = 6360;
        public static final int NavigationView_android_maxWidth = 6361;
        public static final int NavigationView_elevation = 6362;
        public static final int NavigationView_headerLayout = 6363;
        public static final int NavigationView_itemBackground = 6364;
        public static final int NavigationView_itemHorizontalPadding = 6365;
        public static final int NavigationView_itemIconPadding = 6366;
        public static final int NavigationView_itemIconSize = 6367;
        public static final int NavigationView_itemIconTint = 6368;
        public static final int NavigationView_itemMaxLines = 6369;
        public static final int NavigationView_itemShapeAppearance = 6370;
        public static final int NavigationView_itemShapeAppearanceOverlay = 6371;
        public static final int NavigationView_itemShapeFillColor = 6372;
        public static final int NavigationView_itemShapeInsetBottom = 6373;
        public static final int NavigationView_itemShapeInsetEnd = 6374;
        public static final int NavigationView_itemShapeInsetStart = 6375;
        public static final int NavigationView_itemShapeInsetTop = 6376;
        public static final int NavigationView_itemTextAppearance = 6377;
        public static final int NavigationView_itemTextColor = 6378;
        public static final int NavigationView_menu = 6379;
        public static final int NavigationView_shapeAppearance = 6380;
        public static final int NavigationView_shapeAppearanceOverlay = 6381;
        /**
         * OnClick holds two names, 6382–6383. OnSwipe follows with twelve names, 6384–6395.
         */
        public static final int OnClick_clickAction = 6382;
        public static final int OnClick_targetId = 6383;
        public static final int OnSwipe_dragDirection = 6384;
        public static final int OnSwipe_dragScale = 6385;
        public static final int OnSwipe_dragThreshold = 6386;
        public static final int OnSwipe_limitBoundsTo = 6387;
        public static final int OnSwipe_maxAcceleration = 6388;
        public static final int OnSwipe_maxVelocity = 6389;
        public static final int OnSwipe_moveWhenScrollAtTop = 6390;
        public static final int OnSwipe_nestedScrollFlags = 6391;
        public static final int OnSwipe_onTouchUp = 6392;
        /**
         * touchAnchorId, touchAnchorSide and touchRegionId (6393–6395) match attr 1147–1149 with a
         * steady gap of 5246 over those three.
         */
        public static final int OnSwipe_touchAnchorId = 6393;
        public static final int OnSwipe_touchAnchorSide = 6394;
        public static final int OnSwipe_touchRegionId = 6395;
        /**
         * PopupWindow covers 6396–6398. The separate PopupWindowBackgroundState group holds the
         * one state name at 6399.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 6396;
        public static final int PopupWindow_android_popupBackground = 6397;
        public static final int PopupWindow_overlapAnchor = 6398;
        public static final int PopupWindowBackgroundState_state_above_anchor = 6399;
        /**
         * PreviewView holds two names, 6400–6401. Its scaleType differs from CameraView_scaleType,
         * 5463.
         */
        public static final int PreviewView_implementationMode = 6400;
        public static final int PreviewView_scaleType = 6401;
        /**
         * PropertySet covers 6402–6406. layout_constraintTag (6404) is separate from
         * ConstraintLayout_Layout_layout_constraintTag (5761). visibilityMode (6406) pairs with
         * attr 1173.
         */
        public static final int PropertySet_android_alpha = 6402;
        public static final int PropertySet_android_visibility = 6403;
        public static final int PropertySet_layout_constraintTag = 6404;
        public static final int PropertySet_motionProgress = 6405;
        public static final int PropertySet_visibilityMode = 6406;
        /**
         * RadarView covers 6407–6415, nine names, in name order regardless of prefix style.
         */
        public static final int RadarView_circleNum = 6407;
        public static final int RadarView_flicker = 6408;
        public static final int RadarView_radar_speed = 6409;
        public static final int RadarView_raindropColor = 6410;
        public static final int RadarView_raindropNum = 6411;
        public static final int RadarView_rcircleColor = 6412;
        public static final int RadarView_showCross = 6413;
        public static final int RadarView_showRaindrop = 6414;
        public static final int RadarView_sweepColor = 6415;
        /**
         * RadialViewGroup holds one name, 6416. RangeSlider follows with minSeparation and values
         * at 6417–6418; values pairs with attr 1170.
         */
        public static final int RadialViewGroup_materialCircleRadius = 6416;
        public static final int RangeSlider_minSeparation = 6417;
        public static final int RangeSlider_values = 6418;
        /**
         * RecycleListView (6419–6420) and RecyclerView (6421–6432, twelve names) are adjacent but
         * distinct prefixes. A lookup by prefix must match the whole group name.
         */
        public static final int RecycleListView_paddingBottomNoButtons = 6419;
        public static final int RecycleListView_paddingTopNoTitle = 6420;
        public static final int RecyclerView_android_clipToPadding = 6421;
        public static final int RecyclerView_android_descendantFocusability = 6422;
        public static final int RecyclerView_android_orientation = 6423;
        public static final int RecyclerView_fastScrollEnabled = 6424;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 6425;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 6426;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6427;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6428;
        public static final int RecyclerView_layoutManager = 6429;
        public static final int RecyclerView_reverseLayout = 6430;
        public static final int RecyclerView_spanCount = 6431;
        public static final int RecyclerView_stackFromEnd = 6432;
        /**
         * RoundImageView holds two names, 6433–6434.
         */
        public static final int RoundImageView_radius = 6433;
        public static final int RoundImageView_roundtype = 6434;
        /**
         * ScrimInsetsFrameLayout holds 6435. Then ScrollingViewBehavior_Layout (6436) and
         * ScrollingViewBehavior_Params (6437) each hold behavior_overlapTop, under two prefixes.
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 6435;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 6436;
        public static final int ScrollingViewBehavior_Params_behavior_overlapTop = 6437;
        /**
         * SearchView covers 6438–6454, seventeen names. voiceIcon (6454) pairs with attr 1174,
         * while MaterialSearchView uses a different suffix, searchVoiceIcon, at 6284.
         */
        public static final int SearchView_android_focusable = 6438;
        public static final int SearchView_android_imeOptions = 6439;
        public static final int SearchView_android_inputType = 6440;
        public static final int SearchView_android_maxWidth = 6441;
        public static final int SearchView_closeIcon = 6442;
        public static final int SearchView_commitIcon = 6443;
        public static final int SearchView_defaultQueryHint = 6444;
        public static final int SearchView_goIcon = 6445;
        public static final int SearchView_iconifiedByDefault = 6446;
        public static final int SearchView_layout = 6447;
        public static final int SearchView_queryBackground = 6448;
        public static final int SearchView_queryHint = 6449;
        public static final int SearchView_searchHintIcon = 6450;
        public static final int SearchView_searchIcon = 6451;
        public static final int SearchView_submitBackground = 6452;
        public static final int SearchView_suggestionRowLayout = 6453;
        public static final int SearchView_voiceIcon = 6454;
        /**
         * SegmentedBarView covers 6455–6457. 6457 is the largest value anywhere in R2.
         */
        public static final int SegmentedBarView_sbv_arrow_height = 6455;
        public static final int SegmentedBarView_sbv_arrow_width = 6456;
        public static final int SegmentedBarView_sbv_bar_height = 6457;
  }

  /**
   * These 331 names hold 3705–4035, rising by one per line in name order. A field holds only a
   * number; no text is stored here, so nothing about a string's content can be read from this
   * class.
   */
  public static final class string {
        /**
         * The abc_ names take 3705–3745, 41 entries, before any other prefix.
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
        /**
         * Six unprefixed names, add_device through bmi_colon, fill 3746–3751 between the abc_ and
         * boh_ blocks.
         */
        public static final int add_device = 3746;
        public static final int androidx_camera_default_config_provider = 3747;
        public static final int app_name = 3748;
        public static final int appbar_scrolling_view_behavior = 3749;
        /**
         * string.bmi (3750) and id.bmi (0xa29, 2601) share a name but not a number. Code must use
         * the nested class that matches the call it passes the value to.
         */
        public static final int bmi = 3750;
        public static final int bmi_colon = 3751;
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
         * The nine boh_advance_ names run 3765–3773 in character order: 0min, 15min, 1day, 1hour,
         * 1week, 2day, 2hour, 30min, 5min. boh_advance_5min (3773) sits after boh_advance_30min
         * (3772), so picking one by interval needs an explicit mapping.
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
         * The boh_backlight_ names (3799–3803) sort eight, five, remind, seven, six. The number
         * words land in alphabetical order, not counting order.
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
        /**
         * The three obesity class names sit at 3815, 3816 and 3817, so here the digit order does
         * match the value order.
         */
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
        /**
         * The weekday names are spread by alphabetical position: friday 3862, monday 3895,
         * saturday 3954, sunday 3985, thursday 3997, tuesday 4006, wednesday 4017. Turning a day
         * index into one of these needs a lookup table, not arithmetic.
         */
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
        /**
         * The boh_public_ block holds eighteen names, 3931–3948, in name order.
         */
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
        public static final int boh_shock_close = 3968;
        /**
         * The boh_shock_ names take 3967–3972: close, once, once_num, third, twice. Again the
         * order is alphabetical.
         */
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
        /**
         * boh_text_done, boh_text_done_1 and boh_text_done_2 are three separate keys at 3990–3992.
         */
        public static final int boh_text_done = 3990;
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
         * The bohealthy_ block holds nine names, 4023–4031. Its prefix differs from boh_, so the
         * two blocks do not interleave.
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
         * At 4035 this is the highest string value. The style class does not begin until 4959.
         */
        public static final int brvah_load_complete = 4035;
  }

  /**
   * The 130 names here hold 4959–5088. That run ends one below styleable's first value, 5089, with
   * no overlap.
   */
  public static final class style {
        /**
         * The names starting with upper-case Widget_ (4959–4965) come before the lower-case abh_
         * block starting at 4966, since upper-case letters sort first.
         */
        public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 4959;
        public static final int Widget_MaterialComponents_Toolbar = 4960;
        public static final int Widget_MaterialComponents_Toolbar_Primary = 4961;
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 4962;
        public static final int Widget_MaterialComponents_Toolbar_Surface = 4963;
        public static final int Widget_MaterialComponents_Tooltip = 4964;
        public static final int Widget_Support_CoordinatorLayout = 4965;
        /**
         * The abh_ styles take seven values, 4966–4972. The four names shared with id, abh_title
         * through abh_title_right, have different numbers there: 0x9c4–0x9c7, or 2500–2503.
         */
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
        public static final int device_item_right_iv_style_me_item_bottom_ll_rl_right_iv = 4980;
        public static final int device_item_root_style = 4981;
        public static final int device_item_root_style2 = 4982;
        public static final int device_item_tv = 4983;
        public static final int device_item_tv_left = 4984;
        public static final int device_item_tv_right = 4985;
        /**
         * The dial_ styles take fifteen values, 4986–5000, each nested-looking name (ll, rl, iv)
         * forming its own entry.
         */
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
         * The h_divider_gray2 names occupy 5001–5003; the base name sorts before its two margin
         * variants.
         */
        public static final int h_divider_gray2 = 5001;
        public static final int h_divider_gray2_margin22 = 5002;
        public static final int h_divider_gray2_margin36 = 5003;
        /**
         * Seven item_sport_record_ styles run 5004–5010, followed by main_status_two_style at
         * 5011.
         */
        public static final int item_sport_record_activity_rl = 5004;
        public static final int item_sport_record_activity_rl_iv = 5005;
        public static final int item_sport_record_activity_rl_ll = 5006;
        public static final int item_sport_record_activity_rl_tv_unit = 5007;
        public static final int item_sport_record_activity_rl_tv_value = 5008;
        public static final int item_sport_record_activity_tv_description = 5009;
        public static final int item_sport_record_title_tv = 5010;
        public static final int main_status_two_style = 5011;
        /**
         * The me_item_ styles take eight values, 5012–5019: the bottom names first, then the
         * middle ones.
         */
        public static final int me_item_bottom_ll = 5012;
        public static final int me_item_bottom_ll_line = 5013;
        public static final int me_item_bottom_ll_rl = 5014;
        public static final int me_item_bottom_ll_rl_iv = 5015;
        public static final int me_item_bottom_ll_rl_tv = 5016;
        public static final int me_item_middle_iv = 5017;
        public static final int me_item_middle_ll = 5018;
        public static final int me_item_middle_tv = 5019;
        public static final int no_data_tv = 5020;
        /**
         * The four permission_settings_item_ styles hold 5021–5024, in name order: name, right,
         * item, tip.
         */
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
         * The public_ styles take seventeen values, 5034–5050. The names with upper-case letters
         * after the prefix (Activity, AnimBottom, CustomProgressDialog, TextView) come before
         * public_crop (5043) because upper case sorts first.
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
        /**
         * The status_ styles fill 5053–5087, 35 names. status_weight_bmi, at 5087, is the last of
         * them.
         */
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
         * unit_style is the final style, at 5088, one below the first styleable value.
         */
        public static final int unit_style = 5088;
  }

  /**
   * These 23 names are written in hex, 0xd5f through 0xd75, which is 3423–3445. The hex form has
   * no effect on the value. Since the values simply count up one per name, a field is not the
   * duration or count its name describes.
   */
  public static final class integer {
        /**
         * 0xd5f works out to 13·256 + 5·16 + 15 = 3423, the lowest integer value.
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
        /**
         * 0xd6a is 3434. It has no numeric link to the styleable entry Badge_maxCharacterCount
         * (5331).
         */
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
        /**
         * show_password_duration (0xd74, 3444) and hide_password_duration (0xd69, 3433) are eleven
         * apart, purely from their positions in the name order.
         */
        public static final int show_password_duration = 0x00000d74;
        /**
         * 0xd75 (3445) is the last integer value. The string class starts higher, at 3705.
         */
        public static final int status_bar_notification_info_maxnum = 0x00000d75;
  }

  public static final class id {
        /**
         * The upper-case names come first, BOTTOM_END at 0x9ac (2476) through Translate at 0x9c3
         * (2499). The lower-case abh_title follows at 0x9c4 (2500).
         */
        public static final int BOTTOM_END = 0x000009ac;
        public static final int BOTTOM_START = 0x000009ad;
        public static final int BaseQuickAdapter_databinding_support = 0x000009ae;
        public static final int BaseQuickAdapter_dragging_support = 0x000009af;
        public static final int BaseQuickAdapter_swiping_support = 0x000009b0;
        public static final int BaseQuickAdapter_viewholder_support = 0x000009b1;
        public static final int Both = 0x000009b2;
        public static final int Center = 0x000009b3;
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
         * The 32 accessibility_custom_action_ names take 0x9ca–0x9e9 in character order. _10 is
         * 0x9cc and _2 is 0x9d6, so index n is not 0x9ca + n: for n = 2 that sum lands on _10.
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
         * action0, action1 and action2 are plain single-digit names at 0x9ea–0x9ec, so action0 + n
         * holds for n from 0 to 2.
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
        /**
         * The avHr trio, avHrTV, avHrUnit and avHrValue, takes three consecutive values,
         * 0xa12–0xa14. The maxHr trio (0xb7b–0xb7d) and the minHr trio (0xb84–0xb86) follow the
         * same pattern.
         */
        public static final int avHrTV = 0x00000a12;
        public static final int avHrUnit = 0x00000a13;
        public static final int avHrValue = 0x00000a14;
        public static final int avTV = 0x00000a15;
        /**
         * The sleep names come in hour/minute pairs one apart: aveSleep 0xa16/0xa17, awakeSleep
         * 0xa1a/0xa1b, deepSleep 0xa93/0xa94 and lightSleep 0xb34/0xb35. Each pair is separated
         * from the others by unrelated names.
         */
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
        /**
         * btGoal (0xa3a) and btgoal (0xa3e) are distinct fields because Java names are
         * case-sensitive. Mixing up the case selects a different number.
         */
        public static final int btAuthority = 0x00000a38;
        public static final int btFAQ = 0x00000a39;
        public static final int btGoal = 0x00000a3a;
        public static final int btGoalDone = 0x00000a3b;
        public static final int btHelp = 0x00000a3c;
        public static final int btUserInfo = 0x00000a3d;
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
        public static final int confirmButton = 0x00000a6d;
        public static final int confirm_button = 0x00000a6e;
        public static final int container = 0x00000a6f;
        public static final int content = 0x00000a70;
        public static final int contentPanel = 0x00000a71;
        public static final int content_container = 0x00000a72;
        public static final int contiguous = 0x00000a73;
        public static final int controlPanel = 0x00000a74;
        /**
         * The twelve controlView names, 0xa75–0xa80 (2677–2688), form four consecutive triples:
         * Ca, Dis, Hr and Step. Each triple runs base, Image, Text.
         */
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
        /**
         * dialSelect0–dialSelect5 run 0xa9f–0xaa4 and dialSelectStatus0–dialSelectStatus3 run
         * 0xaa5–0xaa8. All suffixes are single digits, so base + n holds within each run, for
         * example 0xa9f + 5 = 0xaa4.
         */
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
        /**
         * The four item_bottom_ names take 0xb04–0xb07 in name order: device, me, sport, status.
         */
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
         * iv (0xb14) comes first, then ivAvatar and ivWeather, then the iv_ names from 0xb17.
         * Upper-case letters sort before the underscore, which sorts before lower case.
         */
        public static final int iv = 0x00000b14;
        public static final int ivAvatar = 0x00000b15;
        public static final int ivWeather = 0x00000b16;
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
        public static final int lin_avghr = 0x00000b37;
        public static final int lin_calories = 0x00000b38;
        public static final int lin_sporttime = 0x00000b39;
        public static final int lin_steps = 0x00000b3a;
        public static final int line = 0x00000b3b;
        public static final int line1 = 0x00000b3c;
        public static final int line3 = 0x00000b3d;
        public static final int lineChart = 0x00000b3e;
        public static final int linear = 0x00000b3f;
        public static final int listMode = 0x00000b40;
        public static final int listView = 0x00000b41;
        public static final int list_item = 0x00000b42;
        public static final int list_view = 0x00000b43;
        public static final int llCalories = 0x00000b44;
        public static final int llDistance = 0x00000b45;
        public static final int llMovingTarget = 0x00000b46;
        /**
         * The ll_*_permissions ids share their middle words with the string names
         * boh_*_permissions but not their numbers. ll_location_permissions is 0xb51 (2897) here,
         * while boh_location_permissions is 3882 in string.
         */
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
        /**
         * The four load_more_ ids run 0xb59–0xb5c: complete, end, fail, then loading.
         */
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
        /**
         * The nineteen material_ ids run 0xb67–0xb79 (2919–2937), with the clock, hour, minute and
         * timepicker names interleaved by name order.
         */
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
        /**
         * The nineteen mtrl_ ids run 0xb95–0xba7. The last of them, 0xba7, is 2983, the boundary
         * named in the comment below.
         */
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
        public static final int mtrl_picker_text_input_date = 0x00000ba7;

    /**
     * Ids of the tail range (above 2983) that the module's @BindView annotations name.
     */
    public static final int nav_view = 2990;
    /**
     * From here on neighbours differ by more than one: 2990, 3010, 3015, 3016, 3020, 3025, then
     * 3300. No value in this run can be derived from another.
     */
    public static final int pre_image = 3010;
    /**
     * recyclerView (3015) and recycler_view (3016) are separate fields one apart; only the
     * spelling tells them apart.
     */
    public static final int recyclerView = 3015;
    public static final int recycler_view = 3016;
    public static final int root = 3020;
    public static final int rv_radar = 3025;
    /**
     * time_select sits at 3300, 275 above rv_radar (3025).
     */
    public static final int time_select = 3300;
    /**
     * tv_bottom1 and tv_bottom2 are consecutive, 3310 and 3311, within the otherwise uneven tail.
     */
    public static final int tv_bottom1 = 3310;
    public static final int tv_bottom2 = 3311;
    public static final int tv_empty = 3315;
    public static final int tv_minute = 3368;
    /**
     * id.tv_title (3370) is unrelated to attr.title (1125) and to the styleable title entries,
     * despite the shared word.
     */
    public static final int tv_title = 3370;
    public static final int tv_tips = 3372;
    public static final int tv_view = 3380;
    /**
     * viewFinder (3410) comes before view_pager (3411) because 'F' sorts before '_'. 3411 is the
     * highest id value.
     */
    public static final int viewFinder = 3410;
    public static final int view_pager = 3411;
  }

  /**
   * These nine fields are typed int, not boolean, and hold 1232–1240. That range sits between
   * attr's last value (1231) and color's first (1241), so no setting's true or false is stored
   * here.
   */
  public static final class bool {
        public static final int abc_action_bar_embed_tabs = 1232;
        public static final int abc_action_bar_embed_tabs_pre_jb = 1233;
        public static final int abc_action_bar_expanded_action_views_exclusive = 1234;
        public static final int abc_allow_stacked_button_bar = 1235;
        public static final int abc_config_actionMenuItemAllCaps = 1236;
        public static final int abc_config_allowActionMenuItemTextWithIcon = 1237;
        public static final int abc_config_closeDialogWhenTouchOutside = 1238;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1239;
        /**
         * 1240 is the final bool value, and the color class resumes at 1241.
         */
        public static final int mtrl_btn_textappearance_all_caps = 1240;
  }

  public static final class attr {
        /**
         * The eleven actionBar names, 71–81, line up with AppCompatTheme_actionBarDivider through
         * actionBarWidgetTheme at 5200–5210.
         */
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
        /**
         * actionLayout (84) has no AppCompatTheme twin. That is why the styleable-to-attr gap in
         * AppCompatTheme drops from 5129 to 5128 just after this point.
         */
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
         * alpha at 113 pairs with ColorStateListItem_alpha, 5573, but not with
         * ColorStateListItem_android_alpha, 5574.
         */
        public static final int alpha = 113;
        public static final int alphabeticModifiers = 114;
        public static final int altSrc = 115;
        /**
         * animate_relativeTo (116) pairs with two styleable entries: ConstraintSet 5813 and Motion
         * 6340.
         */
        public static final int animate_relativeTo = 116;
        public static final int animationMode = 117;

        public static final int tickMarkTint = 1120;
        public static final int tickMarkTintMode = 1121;
        public static final int tickVisible = 1122;
        public static final int tint = 1123;
        public static final int tintMode = 1124;
        /**
         * title at 1125 has two styleable twins with different numbers: ActionBar_title 5116 and
         * CollapsingToolbarLayout_title 5568.
         */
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
         * The four title_ names with underscores, 1136–1139, follow the camelCase title names.
         * They pair with Banner 5345–5348.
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
        /**
         * The nine track names, 1150–1158, run track, trackColor and so on through trackTintMode.
         */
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
        /**
         * warmth (1175) precedes the wave names. waveVariesBy (1180) sorts before wave_bg_color
         * (1181) because 'V' comes before '_'.
         */
        public static final int warmth = 1175;
        public static final int waveDecay = 1176;
        public static final int waveOffset = 1177;
        public static final int wavePeriod = 1178;
        public static final int waveShape = 1179;
        public static final int waveVariesBy = 1180;
        public static final int wave_bg_color = 1181;
        public static final int wave_color = 1182;
        public static final int wave_height = 1183;
        public static final int wave_width = 1184;
        /**
         * The ten week_ names, 1185–1194, mirror CalendarView's week_ block at 5432–5441.
         */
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
        /**
         * The seven wheelview_ names run 1195–1201. No styleable group listed here carries these
         * suffixes.
         */
        public static final int wheelview_dividerColor = 1195;
        public static final int wheelview_dividerWidth = 1196;
        public static final int wheelview_gravity = 1197;
        public static final int wheelview_lineSpacingMultiplier = 1198;
        public static final int wheelview_textColorCenter = 1199;
        public static final int wheelview_textColorOut = 1200;
        public static final int wheelview_textSize = 1201;
        /**
         * The ten window names, 1202–1211, mirror AppCompatTheme's 5317–5326 with a gap of 4115.
         */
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
        /**
         * yearSelectedStyle, yearStyle and yearTodayStyle (1212–1214) pair with MaterialCalendar
         * 6237–6239, a gap of 5025.
         */
        public static final int yearSelectedStyle = 1212;
        public static final int yearStyle = 1213;
        public static final int yearTodayStyle = 1214;
        /**
         * The seventeen year_view names end attr at 1231, one below bool's first value. They
         * mirror CalendarView 5442–5458.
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

  /**
   * The 373 names here hold 1241–1613, one step per line. Each value is a position in this list,
   * not an ARGB colour, so none of them should be drawn with directly.
   */
  public static final class color {
        /**
         * The abc_ colors take 26 values, 1241–1266, mostly in _dark/_light pairs that sit next to
         * each other.
         */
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
         * The bohealthy_ colors take 21 values, 1276–1296. The variants are not always next to
         * their base: colorPrimary is 1284, but colorPrimary_brown_black and colorPrimary_light
         * are 1288 and 1289, because the colorPrimaryDark names sort in between.
         */
        public static final int bohealthy_bp_color = 1276;
        public static final int bohealthy_bp_secondary_color = 1277;
        public static final int bohealthy_colorAccent = 1278;
        public static final int bohealthy_colorAccent_brown_black = 1279;
        public static final int bohealthy_colorAccent_light = 1280;
        public static final int bohealthy_colorAccent_secondary = 1281;
        public static final int bohealthy_colorAccent_secondary_brown_black = 1282;
        public static final int bohealthy_colorAccent_secondary_light = 1283;
        public static final int bohealthy_colorPrimary = 1284;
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
        /**
         * design_dark_default_color_ (1315–1327) and design_default_color_ (1328–1340) have the
         * same thirteen endings in the same order. Each plain value is its dark twin plus 13.
         */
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
         * The dial_customize_ colors run 1353–1365, thirteen names. control_0 through control_6
         * (1355–1361) use single digits, so 1355 + n holds for n from 0 to 6.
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
        /**
         * The ip_ colors hold eight values, 1379–1386.
         */
        public static final int ip_camera_pre = 1379;
        public static final int ip_color_accent = 1380;
        public static final int ip_color_press = 1381;
        public static final int ip_color_primary = 1382;
        public static final int ip_color_primary_dark = 1383;
        public static final int ip_color_primary_trans = 1384;
        public static final int ip_text_primary_inverted = 1385;
        public static final int ip_text_secondary_inverted = 1386;
        /**
         * The six level_color_ names, 1387–1392, sort high, low, severely_high, severely_low,
         * standard, warn: by name, not by severity.
         */
        public static final int level_color_high = 1387;
        public static final int level_color_low = 1388;
        public static final int level_color_severely_high = 1389;
        public static final int level_color_severely_low = 1390;
        public static final int level_color_standard = 1391;
        public static final int level_color_warn = 1392;
        public static final int light = 1393;
        public static final int line_color = 1394;
        /**
         * The material_ colors take 34 values, 1395–1428. The grey shades are ordered by text, so
         * material_grey_50 (1403) comes after material_grey_300 (1402).
         */
        public static final int material_blue_grey_800 = 1395;
        public static final int material_blue_grey_900 = 1396;
        public static final int material_blue_grey_950 = 1397;
        public static final int material_cursor_color = 1398;
        public static final int material_deep_teal_200 = 1399;
        public static final int material_deep_teal_500 = 1400;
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
        /**
         * The mtrl_ colors take 55 values, 1429–1483, in name order.
         */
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
        /**
         * The nine pickerview_ colors run 1487–1495.
         */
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
        /**
         * The public_ colors take 50 values, 1504–1553. public_custom_dial_1 through _9 use single
         * digits, so 1516 + n holds for n from 1 to 9.
         */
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
        /**
         * The seven sbv_ colors run 1560–1566.
         */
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
         * sleep_show_1 through sleep_show_7 run 1576–1582, so 1575 + n holds for n from 1 to 7.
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
         * The view_page_ colors, 1601–1606, come in base, _brown_black and _light triples for main
         * and secondary. The variants of each sit directly after their base.
         */
        public static final int view_page_main_bg = 1601;
        public static final int view_page_main_bg_brown_black = 1602;
        public static final int view_page_main_bg_light = 1603;
        public static final int view_page_secondary_bg = 1604;
        public static final int view_page_secondary_bg_brown_black = 1605;
        public static final int view_page_secondary_bg_light = 1606;
        /**
         * weight_show_1 through weight_show_6 run 1607–1612, so 1606 + n holds for n from 1 to 6.
         */
        public static final int weight_show_1 = 1607;
        public static final int weight_show_2 = 1608;
        public static final int weight_show_3 = 1609;
        public static final int weight_show_4 = 1610;
        public static final int weight_show_5 = 1611;
        public static final int weight_show_6 = 1612;
        /**
         * white, at 1613, is the last color value and the highest in the 1241-based run.
         */
        public static final int white = 1613;
  }

  /**
   * The thirteen array names hold 58–70, sitting between anim's last value (57) and attr's first
   * (71).
   */
  public static final class array {
        public static final int branch_integer_array = 58;
        public static final int branch_string_array = 59;
        /**
         * lunar_first_of_month (60) and lunar_str (61) are adjacent only because their names sort
         * next to each other.
         */
        public static final int lunar_first_of_month = 60;
        public static final int lunar_str = 61;
        public static final int month_string_array = 62;
        public static final int solar_festival = 63;
        public static final int solar_term = 64;
        public static final int special_festivals = 65;
        public static final int tradition_festival = 66;
        /**
         * trunk_integer_array (67) and trunk_string_array (68) follow the same integer-then-string
         * order as branch_integer_array and branch_string_array at 58 and 59.
         */
        public static final int trunk_integer_array = 67;
        public static final int trunk_string_array = 68;
        public static final int week_string_array = 69;
        public static final int year_view_week_string_array = 70;
  }

  /**
   * The 57 anim names hold 1–57, the smallest numbers in R2. The run starts at 1, not 0, and rises
   * by one per line.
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
        /**
         * The six btn_checkbox_ names take 13–18 and the six btn_radio_ names take 19–24, each
         * sorted by the rest of the name.
         */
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
        /**
         * The four pickerview_ animations run 38–41, then the five pop_ animations run 42–46.
         */
        public static final int pickerview_dialog_scale_in = 38;
        public static final int pickerview_dialog_scale_out = 39;
        public static final int pickerview_slide_in_bottom = 40;
        public static final int pickerview_slide_out_bottom = 41;
        public static final int pop_bottom_show = 42;
        public static final int pop_dismiss = 43;
        public static final int pop_in = 44;
        public static final int pop_out = 45;
        public static final int pop_top_show = 46;
        /**
         * The eight public_ animations run 47–54. The four translate variants (51–54) are ordered
         * center_to_left, center_to_right, left_to_center, right_to_center.
         */
        public static final int public_anim_bottom_enter = 47;
        public static final int public_anim_bottom_exit = 48;
        public static final int public_anim_loading = 49;
        public static final int public_anim_rotate = 50;
        public static final int public_translate_center_to_left = 51;
        public static final int public_translate_center_to_right = 52;
        public static final int public_translate_left_to_center = 53;
        public static final int public_translate_right_to_center = 54;
        /**
         * show_from_bottom (55), top_in (56) and top_out (57) close the anim class. 57 sits one
         * below the array class's first value, 58.
         */
        public static final int show_from_bottom = 55;
        public static final int top_in = 56;
        public static final int top_out = 57;
  }
}
