/*
 * Gives colour resources names in one place by copying each R.color id into a public static final
 * int, so callers refer to them through this class. Every field points to a resource named ids_
 * plus the field name in snake case, such as avatarBorderColor to ids_avatar_border_color and
 * MODAL_BUTTON_TOUCH to ids_modal_button_touch. The class keeps no state.
 */
package com.syrero.bamboodata;

/**
 * Colour resources read by id from views and composables. Other holders live next to this class
 * (DrawableIds, LayoutIds, ...).
 */
public final class ColorIds
{
	/**
	 * Upper-case letters sort first, which is why this field leads an otherwise alphabetical list.
	 */
	public static final int MODAL_BUTTON_TOUCH = R.color.ids_modal_button_touch;
	/**
	 * active and inactive, further down, are separate resources, as are closedText and openText.
	 */
	public static final int active = R.color.ids_active;
	public static final int avatarBorderColor = R.color.ids_avatar_border_color;
	public static final int bamboodataDestructive = R.color.ids_bamboodata_destructive;
	public static final int bamboodataDisabled = R.color.ids_bamboodata_disabled;
	public static final int bamboodataInverseText = R.color.ids_bamboodata_inverse_text;
	public static final int bamboodataLoadingText = R.color.ids_bamboodata_loading_text;
	public static final int bamboodataPreviewCompany = R.color.ids_bamboodata_preview_company;
	/**
	 * bamboodataPrimary, primary and primaryColor point to three different resource ids, so
	 * switching among them changes which colour resource is read.
	 */
	public static final int bamboodataPrimary = R.color.ids_bamboodata_primary;
	public static final int buttonBackground = R.color.ids_button_background;
	public static final int cancelDialogAccent = R.color.ids_cancel_dialog_accent;
	public static final int closedGoal = R.color.ids_closed_goal;
	public static final int closedGoalShadow = R.color.ids_closed_goal_shadow;
	public static final int closedText = R.color.ids_closed_text;
	public static final int colorPickerDialogColor = R.color.ids_color_picker_dialog_color;
	public static final int communityCountBackground = R.color.ids_community_count_background;
	public static final int defaultCompanyColor = R.color.ids_default_company_color;
	public static final int defaultDescriptionTint = R.color.ids_default_description_tint;
	public static final int defaultNameTint = R.color.ids_default_name_tint;
	public static final int defaultTint = R.color.ids_default_tint;
	public static final int disabledIcon = R.color.ids_disabled_icon;
	public static final int draft = R.color.ids_draft;
	public static final int editorTextColor = R.color.ids_editor_text_color;
	public static final int expiredLinkTint = R.color.ids_expired_link_tint;
	public static final int hiringTabBackground = R.color.ids_hiring_tab_background;
	public static final int hiringTabText = R.color.ids_hiring_tab_text;
	public static final int iconBackground = R.color.ids_icon_background;
	public static final int iconInactive = R.color.ids_icon_inactive;
	public static final int inactive = R.color.ids_inactive;
	public static final int inlineTabText = R.color.ids_inline_tab_text;
	public static final int lightBackground = R.color.ids_light_background;
	public static final int neutral = R.color.ids_neutral;
	/**
	 * onBrand and onBrandMuted are two separate resources, not one colour with an alpha applied in
	 * code.
	 */
	public static final int onBrand = R.color.ids_on_brand;
	public static final int onBrandMuted = R.color.ids_on_brand_muted;
	public static final int openText = R.color.ids_open_text;
	/**
	 * Pill buttons and pill texts each have their own background and foreground pair.
	 */
	public static final int pillButtonBackground = R.color.ids_pill_button_background;
	public static final int pillButtonForeground = R.color.ids_pill_button_foreground;
	public static final int pillTextBackground = R.color.ids_pill_text_background;
	public static final int pillTextForeground = R.color.ids_pill_text_foreground;
	public static final int posted = R.color.ids_posted;
	public static final int previewColor = R.color.ids_preview_color;
	public static final int previewPrimary = R.color.ids_preview_primary;
	public static final int primary = R.color.ids_primary;
	public static final int primaryColor = R.color.ids_primary_color;
	public static final int secondaryBackground = R.color.ids_secondary_background;
	public static final int separator = R.color.ids_separator;
	public static final int sliderTrackBackground = R.color.ids_slider_track_background;
	public static final int text = R.color.ids_text;
	/**
	 * The empty and filled trailing text colours are separate resources, listed next to the
	 * trailing icon's default.
	 */
	public static final int trailingIconDefault = R.color.ids_trailing_icon_default;
	public static final int trailingTextEmpty = R.color.ids_trailing_text_empty;
	public static final int trailingTextFilled = R.color.ids_trailing_text_filled;
	public static final int unselectedText = R.color.ids_unselected_text;
	public static final int white = R.color.ids_white;

	/**
	 * Private, so the holder is never instantiated and only its static fields are used.
	 */
	private ColorIds() {}
}
