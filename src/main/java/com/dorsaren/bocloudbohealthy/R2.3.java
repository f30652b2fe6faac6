package com.dorsaren.bocloudbohealthy;

/**
 * Holds only int constants, grouped in the nested styleable class. There is nothing to construct
 * or call, and the class is final, so no subclass can add members under this name.
 */
public final class R2 {
    /**
     * Every field here is static final and set from an int literal, so each is a constant
     * expression. The compiler copies the value into every class that reads it, and the field can
     * serve as a switch case label or an annotation element. Changing a value here has no effect
     * on callers that are already compiled until they are rebuilt as well.
     */
    public static final class styleable {
        /**
         * The values run without gaps from 6098 to 6457, and no two fields share one. Keep them
         * distinct. A switch that lists two equal-valued fields as case labels fails to compile,
         * and a comparison written against one name would also match the other.
         */
        public static final int KeyTimeCycle_wavePeriod = 6098;
        public static final int KeyTimeCycle_waveShape = 6099;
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
        public static final int Layout_android_layout_height = 6110;
        public static final int Layout_android_layout_marginBottom = 6111;
        public static final int Layout_android_layout_marginEnd = 6112;
        public static final int Layout_android_layout_marginLeft = 6113;
        public static final int Layout_android_layout_marginRight = 6114;
        public static final int Layout_android_layout_marginStart = 6115;
        public static final int Layout_android_layout_marginTop = 6116;
        public static final int Layout_android_layout_width = 6117;
        /**
         * A suffix alone does not identify a value. The android_orientation suffix appears here at
         * 6118, under LinearConstraintLayout_ at 6178, under LinearLayoutCompat_ at 6182 and under
         * RecyclerView_ at 6423. Always reference the field with its full prefix.
         */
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
        public static final int LinearConstraintLayout_android_orientation = 6178;
        /**
         * Listing order is not value order. The LinearLayoutCompat_Layout_ fields hold 6188 to
         * 6191, yet they sit above the LinearLayoutCompat_android_ fields, which start at 6179.
         * Never derive a field's value from the line above or below it.
         */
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
        public static final int LinearProgressIndicator_indeterminateAnimationType = 6192;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 6193;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 6194;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 6195;
        /**
         * The two dialog groups also run out of value order. MaterialAlertDialogTheme_ (6200 to
         * 6204) is listed before MaterialAlertDialog_ (6196 to 6199), so the lowest value in this
         * stretch is four lines further down.
         */
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 6200;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 6201;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 6202;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 6203;
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 6204;
        public static final int MaterialAlertDialog_backgroundInsetBottom = 6196;
        public static final int MaterialAlertDialog_backgroundInsetEnd = 6197;
        public static final int MaterialAlertDialog_backgroundInsetStart = 6198;
        public static final int MaterialAlertDialog_backgroundInsetTop = 6199;
        public static final int MaterialAutoCompleteTextView_android_inputType = 6205;
        /**
         * MaterialButtonToggleGroup_ holds 6227 to 6229, after the 6206 to 6226 of the
         * MaterialButton_ fields listed below it. Read a value from its own line only.
         */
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
        /**
         * MaterialCalendarItem_ (6240 to 6249) is listed before MaterialCalendar_ (6230 to 6239),
         * so this block is out of value order as well. MaterialCardView_ then resumes at 6250,
         * directly after the item group.
         */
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
        public static final int MaterialCheckBox_buttonTint = 6262;
        public static final int MaterialCheckBox_useMaterialThemeColors = 6263;
        /**
         * The mh-prefixed and srl-prefixed fields of MaterialHeader_ pair up by suffix but hold
         * separate values: 6264 to 6268 and 6269 to 6273. For example, mhPrimaryColor is 6264 and
         * srlPrimaryColor is 6269. They are distinct constants, so switching from one to its
         * partner changes which value a case label or comparison matches.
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
        /**
         * MaterialRadioButton_buttonTint (6274) and MaterialCheckBox_buttonTint (6262) share a
         * suffix but not a value. The same holds for useMaterialThemeColors at 6275 and 6263.
         */
        public static final int MaterialRadioButton_buttonTint = 6274;
        public static final int MaterialRadioButton_useMaterialThemeColors = 6275;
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
         * The shapeAppearance and shapeAppearanceOverlay pair appears under several prefixes with
         * different values. Examples are MaterialButton_ at 6223 and 6224, MaterialCardView_ at
         * 6257 and 6258, MaterialShape_ at 6285 and 6286, and NavigationView_ at 6380 and 6381.
         */
        public static final int MaterialShape_shapeAppearance = 6285;
        public static final int MaterialShape_shapeAppearanceOverlay = 6286;
        public static final int MaterialTextAppearance_android_letterSpacing = 6287;
        public static final int MaterialTextAppearance_android_lineHeight = 6288;
        /**
         * MaterialTextAppearance_lineHeight (6289) and MaterialTextAppearance_android_lineHeight
         * (6288) are separate fields one apart. MaterialTextView_ repeats the pair at 6292 and
         * 6290, with textAppearance at 6291 between them.
         */
        public static final int MaterialTextAppearance_lineHeight = 6289;
        public static final int MaterialTextView_android_lineHeight = 6290;
        public static final int MaterialTextView_android_textAppearance = 6291;
        public static final int MaterialTextView_lineHeight = 6292;
        public static final int MaterialTimePicker_clockIcon = 6293;
        public static final int MaterialTimePicker_keyboardIcon = 6294;
        public static final int MaterialToolbar_navigationIconTint = 6295;
        public static final int MenuGroup_android_checkableBehavior = 6296;
        public static final int MenuGroup_android_enabled = 6297;
        public static final int MenuGroup_android_id = 6298;
        public static final int MenuGroup_android_menuCategory = 6299;
        public static final int MenuGroup_android_orderInCategory = 6300;
        public static final int MenuGroup_android_visible = 6301;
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
        public static final int MenuView_android_headerBackground = 6325;
        public static final int MenuView_android_horizontalDivider = 6326;
        public static final int MenuView_android_itemBackground = 6327;
        public static final int MenuView_android_itemIconDisabledAlpha = 6328;
        public static final int MenuView_android_itemTextAppearance = 6329;
        public static final int MenuView_android_verticalDivider = 6330;
        public static final int MenuView_android_windowAnimationStyle = 6331;
        public static final int MenuView_preserveIconSpacing = 6332;
        public static final int MenuView_subMenuArrow = 6333;
        public static final int MockView_mock_diagonalsColor = 6334;
        public static final int MockView_mock_label = 6335;
        public static final int MockView_mock_labelBackgroundColor = 6336;
        public static final int MockView_mock_labelColor = 6337;
        public static final int MockView_mock_showDiagonals = 6338;
        public static final int MockView_mock_showLabel = 6339;
        /**
         * From here on, listing order and value order agree. Motion_ starts at 6340 and is
         * followed by MotionHelper_, MotionLayout_ and the other Motion-prefixed groups in rising
         * values. That agreement is local; the Material groups above show it cannot be assumed
         * elsewhere.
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
        public static final int MotionLayout_layoutDescription = 6350;
        public static final int MotionLayout_motionDebug = 6351;
        public static final int MotionLayout_motionProgress = 6352;
        public static final int MotionLayout_showPaths = 6353;
        public static final int MotionScene_defaultDuration = 6354;
        public static final int MotionScene_layoutDuringTransition = 6355;
        public static final int MotionTelltales_telltales_tailColor = 6356;
        public static final int MotionTelltales_telltales_tailScale = 6357;
        public static final int MotionTelltales_telltales_velocityMode = 6358;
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
        public static final int OnSwipe_touchAnchorId = 6393;
        public static final int OnSwipe_touchAnchorSide = 6394;
        public static final int OnSwipe_touchRegionId = 6395;
        /**
         * PopupWindow_ (6396 to 6398) and PopupWindowBackgroundState_state_above_anchor (6399) are
         * separate groups that only share a name prefix. Code matching on one group's values will
         * not see the other's.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 6396;
        public static final int PopupWindow_android_popupBackground = 6397;
        public static final int PopupWindow_overlapAnchor = 6398;
        public static final int PopupWindowBackgroundState_state_above_anchor = 6399;
        public static final int PreviewView_implementationMode = 6400;
        public static final int PreviewView_scaleType = 6401;
        public static final int PropertySet_android_alpha = 6402;
        public static final int PropertySet_android_visibility = 6403;
        public static final int PropertySet_layout_constraintTag = 6404;
        public static final int PropertySet_motionProgress = 6405;
        public static final int PropertySet_visibilityMode = 6406;
        public static final int RadarView_circleNum = 6407;
        public static final int RadarView_flicker = 6408;
        public static final int RadarView_radar_speed = 6409;
        public static final int RadarView_raindropColor = 6410;
        public static final int RadarView_raindropNum = 6411;
        public static final int RadarView_rcircleColor = 6412;
        public static final int RadarView_showCross = 6413;
        public static final int RadarView_showRaindrop = 6414;
        public static final int RadarView_sweepColor = 6415;
        public static final int RadialViewGroup_materialCircleRadius = 6416;
        public static final int RangeSlider_minSeparation = 6417;
        public static final int RangeSlider_values = 6418;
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
        public static final int RoundImageView_radius = 6433;
        public static final int RoundImageView_roundtype = 6434;
        public static final int ScrimInsetsFrameLayout_insetForeground = 6435;
        /**
         * ScrollingViewBehavior_Layout_behavior_overlapTop (6436) and
         * ScrollingViewBehavior_Params_behavior_overlapTop (6437) differ only in the middle
         * segment and by one in value. A wrong pick still compiles and silently matches the
         * neighbouring constant.
         */
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 6436;
        public static final int ScrollingViewBehavior_Params_behavior_overlapTop = 6437;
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
         * The SegmentedBarView_ fields close the listing. sbv_bar_height is 6457, the highest
         * value in this class, so any value above it is not used by a field declared here.
         */
        public static final int SegmentedBarView_sbv_arrow_height = 6455;
        public static final int SegmentedBarView_sbv_arrow_width = 6456;
        public static final int SegmentedBarView_sbv_bar_height = 6457;
    }
}
