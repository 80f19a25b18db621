/*
 * Names drawable resources with public static final ints copied from R.drawable, in four runs. The
 * runs are file-type icons, timesheet summary icons, ids_-prefixed resources, and a last run of
 * mixed icons and backgrounds whose field names do not always follow the resource name. The class
 * keeps no state.
 */
package com.syrero.bamboodata;

/**
 * Drawable resources read by name from the model layer (file type icons, timesheet summary
 * icons). Other drawable holders live next to this class (BambooResourceIds, LayoutIds, ...).
 */
public final class DrawableIds
{
	/**
	 * File-type icons map to icon_file_ resources; fileIconEsig points at icon_file_signature.
	 */
	public static final int fileIconPdf = R.drawable.icon_file_pdf;
	public static final int fileIconImage = R.drawable.icon_file_image;
	public static final int fileIconDoc = R.drawable.icon_file_doc;
	public static final int fileIconExcel = R.drawable.icon_file_excel;
	public static final int fileIconPpt = R.drawable.icon_file_ppt;
	public static final int fileIconText = R.drawable.icon_file_text;
	public static final int fileIconZip = R.drawable.icon_file_zip;
	public static final int fileIconEsig = R.drawable.icon_file_signature;
	/**
	 * Besides these nine, notReadyIcon further down points at icon_file_pending, another resource
	 * of the icon_file_ family.
	 */
	public static final int fileIconUnknown = R.drawable.icon_file_unknown;

	/**
	 * The timesheet summary icons mix prefixes: holidayIcon uses icon_holiday, while the other
	 * three use ic_ resources.
	 */
	public static final int holidayIcon = R.drawable.icon_holiday;
	public static final int overtimeIcon = R.drawable.ic_overtime;
	public static final int shiftDifferentialIcon = R.drawable.ic_shift_differential;
	public static final int timeOffIcon = R.drawable.ic_time_off;

	/**
	 * Each field in this run points to a resource named ids_ plus the field name in snake case,
	 * such as circularLabelBackground to ids_circular_label_background. x_icon keeps its
	 * underscore and maps to ids_x_icon.
	 */
	public static final int buttonBackground = R.drawable.ids_button_background;
	public static final int buttonIcon = R.drawable.ids_button_icon;
	public static final int checkIcon = R.drawable.ids_check_icon;
	public static final int circularLabelBackground = R.drawable.ids_circular_label_background;
	public static final int clockModeIcon = R.drawable.ids_clock_mode_icon;
	public static final int defaultNavIcon = R.drawable.ids_default_nav_icon;
	public static final int drillDownArrow = R.drawable.ids_drill_down_arrow;
	public static final int emptyStateImage = R.drawable.ids_empty_state_image;
	public static final int errorIcon = R.drawable.ids_error_icon;
	public static final int inboxIcon = R.drawable.ids_inbox_icon;
	public static final int infoIcon = R.drawable.ids_info_icon;
	public static final int inputModeIcon = R.drawable.ids_input_mode_icon;
	public static final int invertedButtonBackground = R.drawable.ids_inverted_button_background;
	public static final int pillBackground = R.drawable.ids_pill_background;
	public static final int pillBorderBackground = R.drawable.ids_pill_border_background;
	public static final int pinButtonBackground = R.drawable.ids_pin_button_background;
	public static final int pinButtonPressedBackground = R.drawable.ids_pin_button_pressed_background;
	public static final int successIcon = R.drawable.ids_success_icon;
	public static final int thumbCompleteIcon = R.drawable.ids_thumb_complete_icon;
	public static final int warningIcon = R.drawable.ids_warning_icon;
	public static final int welcomeBackground = R.drawable.ids_welcome_background;
	public static final int welcomeForeground = R.drawable.ids_welcome_foreground;
	public static final int x_icon = R.drawable.ids_x_icon;
    /**
     * backIcon and backArrow are separate resources, back_icon and back_arrow, and neither is the
     * ids_ run's defaultNavIcon.
     */
    public static final int backIcon = R.drawable.back_icon;
    public static final int bambooLogo = R.drawable.bamboo_logo;
    public static final int icEmail = R.drawable.ic_email;
    public static final int passwordIcon = R.drawable.password_icon;
    public static final int phoneIcon = R.drawable.phone_icon;
    public static final int ruleMetIcon = R.drawable.rule_met_icon;
    public static final int ruleUnmetIcon = R.drawable.rule_unmet_icon;
    public static final int toolbarNavigationIcon = R.drawable.toolbar_navigation_icon;
    public static final int backArrow = R.drawable.back_arrow;
    /**
     * In these fields the field and resource names differ: commentSubmitIcon is checkmark,
     * noPreviewIcon is encore_icon_no_file_icon and splashBackground is splash_animation.
     */
    public static final int commentSubmitIcon = R.drawable.checkmark;
    public static final int deleteIcon = R.drawable.icon_delete;
    /**
     * The dot pair maps to pin_dot_empty and pin_dot_filled.
     */
    public static final int drawableDotEmpty = R.drawable.pin_dot_empty;
    public static final int drawableDotFilled = R.drawable.pin_dot_filled;
    public static final int noPreviewIcon = R.drawable.encore_icon_no_file_icon;
    public static final int notReadyIcon = R.drawable.icon_file_pending;
    public static final int shareIcon = R.drawable.icon_share;
    public static final int splashBackground = R.drawable.splash_animation;


	/**
	 * Private, so the holder serves only through its static fields.
	 */
	private DrawableIds() {}
}
