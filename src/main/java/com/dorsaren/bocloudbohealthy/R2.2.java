package com.dorsaren.bocloudbohealthy;

/**
 * Holds integer identifiers grouped under a nested class by kind. Every field is public static
 * final with a literal initializer, so each one is a compile-time constant. The Java compiler
 * copies the number into every class that reads it. If a value here changes, classes compiled
 * against the old value keep the old number until they are rebuilt too.
 */
public final class R2 {
    /**
     * Each name joins a component prefix and an attribute name with an underscore. Because the
     * fields are constant expressions, they can be used as switch case labels and as annotation
     * arguments, which a non-final field or a method call could not. Every value in this class
     * appears exactly once, and values only increase from top to bottom.
     */
    public static final class styleable {
        /**
         * The CalendarView group runs from 5423 to 5458 with no gaps. Adding or removing an entry
         * inside it would shift every later number. Any code that stored one of these numbers
         * outside the build, rather than reading the constant, would then point at a different
         * attribute.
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
         * A new prefix group continues straight on from the previous group's last value. Groups
         * are not aligned to round numbers, so a value alone does not reveal which group it
         * belongs to.
         */
        public static final int CameraView_captureMode = 5459;
        public static final int CameraView_flash = 5460;
        public static final int CameraView_lensFacing = 5461;
        public static final int CameraView_pinchToZoomEnabled = 5462;
        public static final int CameraView_scaleType = 5463;
        /**
         * Names with an android_ segment, such as CardView_android_minHeight, refer to attributes
         * from the android namespace. They still get their own numbers in this sequence, separate
         * from the attributes declared under the same prefix.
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
         * The same android_ attributes appear again under other prefixes with different values.
         * Chip_android_maxWidth is 5479, while ConstraintLayout_Layout_android_maxWidth is 5692. A
         * constant is only meaningful together with its prefix.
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
         * ChipGroup sorts after Chip, so its numbering follows directly after
         * Chip_textStartPadding (5518). Names are grouped by prefix, and each group takes the next
         * block of numbers in turn.
         */
        public static final int ChipGroup_checkedChip = 5519;
        public static final int ChipGroup_chipSpacing = 5520;
        public static final int ChipGroup_chipSpacingHorizontal = 5521;
        public static final int ChipGroup_chipSpacingVertical = 5522;
        public static final int ChipGroup_selectionRequired = 5523;
        public static final int ChipGroup_singleLine = 5524;
        public static final int ChipGroup_singleSelection = 5525;
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 5526;
        public static final int CircularProgressIndicator_indicatorInset = 5527;
        public static final int CircularProgressIndicator_indicatorSize = 5528;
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
        public static final int ClockFaceView_clockFaceBackgroundColor = 5547;
        public static final int ClockFaceView_clockNumberTextColor = 5548;
        public static final int ClockHandView_clockHandColor = 5549;
        public static final int ClockHandView_materialCircleRadius = 5550;
        public static final int ClockHandView_selectorSize = 5551;
        /**
         * Identical attribute names under different prefixes get distinct values.
         * CollapsingAppBarLayout_LayoutParams_layout_collapseMode is 5552, while
         * CollapsingToolbarLayout_Layout_layout_collapseMode is 5571. Code that checks one of
         * these numbers must use the constant for the prefix it actually read.
         */
        public static final int CollapsingAppBarLayout_LayoutParams_layout_collapseMode = 5552;
        public static final int CollapsingAppBarLayout_LayoutParams_layout_collapseParallaxMultiplier = 5553;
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
        /**
         * This second collapseMode / collapseParallaxMultiplier pair (5571, 5572) repeats the
         * attribute names at 5552 and 5553 under another prefix. They are not interchangeable,
         * even though the suffixes match.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 5571;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 5572;
        public static final int ColorStateListItem_alpha = 5573;
        public static final int ColorStateListItem_android_alpha = 5574;
        public static final int ColorStateListItem_android_color = 5575;
        public static final int CompoundButton_android_button = 5576;
        public static final int CompoundButton_buttonCompat = 5577;
        public static final int CompoundButton_buttonTint = 5578;
        public static final int CompoundButton_buttonTintMode = 5579;
        /**
         * Numbering picks up at 5690 after CompoundButton_buttonTintMode at 5579. Nothing in this
         * class relies on values being contiguous across prefix groups. Only uniqueness and
         * ascending order hold throughout.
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
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 5704;
        public static final int ConstraintLayout_Layout_barrierDirection = 5705;
        public static final int ConstraintLayout_Layout_barrierMargin = 5706;
        public static final int ConstraintLayout_Layout_chainUseRtl = 5707;
        public static final int ConstraintLayout_Layout_constraintSet = 5708;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 5709;
        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 5710;
        /**
         * The flow_ attributes are repeated under the ConstraintSet prefix starting at 5822. For
         * example, ConstraintLayout_Layout_flow_firstHorizontalBias is 5711, while
         * ConstraintSet_flow_firstHorizontalBias is 5822. The offset between matching names is not
         * constant across the file, so one value cannot be derived from the other by arithmetic.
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
         * The layout_editor_absoluteX and absoluteY entries are numbered like any other attribute.
         * This class gives them no special treatment.
         */
        public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 5772;
        public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 5773;
        public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 5774;
        public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 5775;
        public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 5776;
        public static final int ConstraintLayout_Layout_layout_goneMarginRight = 5777;
        public static final int ConstraintLayout_Layout_layout_goneMarginStart = 5778;
        public static final int ConstraintLayout_Layout_layout_goneMarginTop = 5779;
        public static final int ConstraintLayout_Layout_layout_optimizationLevel = 5780;
        /**
         * These three entries carry a placeholder segment after the ConstraintLayout prefix rather
         * than the Layout segment. They sort after all ConstraintLayout_Layout names and take the
         * next values, 5781 to 5783.
         */
        public static final int ConstraintLayout_placeholder_content = 5781;
        public static final int ConstraintLayout_placeholder_emptyVisibility = 5782;
        /**
         * This name repeats the placeholder segment twice. It is a separate constant from
         * ConstraintLayout_placeholder_emptyVisibility, one value higher.
         */
        public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 5783;
        /**
         * The ConstraintSet group begins at 5784, right after the last ConstraintLayout
         * placeholder entry. Many of its suffixes match ConstraintLayout_Layout suffixes, but
         * every value differs. Looking up an attribute by suffix alone would be ambiguous.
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
        /**
         * The layout_constrained* and layout_constraint* entries under ConstraintSet mirror the
         * ConstraintLayout_Layout entries from 5730 onward. Each uses its own number, 110 higher
         * in this stretch. That spacing is only an outcome of how many entries sit between the two
         * groups. It changes if any entry in between is added or removed.
         */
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
        public static final int ConstraintSet_layout_constraintHeight_default = 5856;
    }
}
