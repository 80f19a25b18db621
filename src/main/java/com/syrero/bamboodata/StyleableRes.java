/*
 * Gathers the generated styleable arrays and their attribute indices in one class so the shared
 * views can read their XML attributes through it. Each int[] is the attribute list of one
 * declare-styleable, and each int after it is a position in that list: a view passes the array to
 * obtainStyledAttributes and reads the returned TypedArray at those positions. An index is only
 * meaningful with the array declared directly above it, so pairing v1Icon with
 * BambooButtonStyleable, for example, would read the wrong attribute. The numbers come from the
 * build, so code should use these names and never literal index values.
 */
package com.syrero.bamboodata;

/**
 * Styleable arrays and attribute indices of the shared views (buttons, headers, toolbars, icon
 * labels). Other holders live next to this class (DrawableIds, LayoutIds, ...).
 */
public final class StyleableRes
{
	/**
	 * BambooButton attributes; buttonTitle through buttonIconTinted index only into this array.
	 */
	public static final int[] BambooButtonStyleable = R.styleable.BambooButton;
	public static final int buttonTitle = R.styleable.BambooButton_bbtn_title;
	public static final int buttonIcon = R.styleable.BambooButton_bbtn_icon;
	public static final int buttonInverted = R.styleable.BambooButton_bbtn_inverted;
	public static final int buttonDestructive = R.styleable.BambooButton_bbtn_destructive;
	public static final int buttonDisabled = R.styleable.BambooButton_bbtn_disabled;
	public static final int buttonIconTinted = R.styleable.BambooButton_bbtn_iconTinted;

	/**
	 * The V1 button is a separate styleable with its own indices, so its constants can't stand in
	 * for the BambooButton ones even where the attribute is the same kind.
	 */
	public static final int[] BambooButtonV1Styleable = R.styleable.BambooButtonV1;
	public static final int v1Title = R.styleable.BambooButtonV1_bbv1_title;
	public static final int v1Icon = R.styleable.BambooButtonV1_bbv1_icon;
	public static final int v1Inverted = R.styleable.BambooButtonV1_bbv1_inverted;
	public static final int v1Destructive = R.styleable.BambooButtonV1_bbv1_destructive;
	public static final int v1Borderless = R.styleable.BambooButtonV1_bbv1_borderless;
	public static final int v1Disabled = R.styleable.BambooButtonV1_bbv1_disabled;
	public static final int v1Outlined = R.styleable.BambooButtonV1_bbv1_outlined;
	public static final int v1BackgroundResId = R.styleable.BambooButtonV1_bbv1_backgroundResId;
	public static final int v1IconWidth = R.styleable.BambooButtonV1_bbv1_iconWidth;
	public static final int v1IconHeight = R.styleable.BambooButtonV1_bbv1_iconHeight;
	public static final int v1LabelTextSize = R.styleable.BambooButtonV1_bbv1_labelTextSize;
	public static final int v1FontFamily = R.styleable.BambooButtonV1_bbv1_fontFamily;

	/**
	 * The name prefix here is the styleable's own; in XML each attribute carries the bes_ prefix,
	 * as the R names show.
	 */
	public static final int[] BambooEmptyStateView = R.styleable.BambooEmptyStateView;
	public static final int BambooEmptyStateView_imageResource = R.styleable.BambooEmptyStateView_bes_imageResource;
	public static final int BambooEmptyStateView_mainText = R.styleable.BambooEmptyStateView_bes_mainText;
	public static final int BambooEmptyStateView_subtitle = R.styleable.BambooEmptyStateView_bes_subtitle;

	public static final int[] BambooHeaderView = R.styleable.BambooHeaderView;
	/**
	 * Index of the framework android:color attribute inside this styleable, read the same way as
	 * the custom ones.
	 */
	public static final int BambooHeaderView_android_color = R.styleable.BambooHeaderView_android_color;
	public static final int BambooHeaderView_imageResource = R.styleable.BambooHeaderView_bhv_imageResource;
	public static final int BambooHeaderView_shouldHideIcon = R.styleable.BambooHeaderView_bhv_shouldHideIcon;
	public static final int BambooHeaderView_titleText = R.styleable.BambooHeaderView_bhv_titleText;

	public static final int[] BambooToolbar = R.styleable.BambooToolbar;
	public static final int BambooToolbar_iconTint = R.styleable.BambooToolbar_btb_iconTint;
	public static final int BambooToolbar_navigationIcon = R.styleable.BambooToolbar_btb_navigationIcon;
	public static final int BambooToolbar_rightButtonIcon = R.styleable.BambooToolbar_btb_rightButtonIcon;
	public static final int BambooToolbar_title = R.styleable.BambooToolbar_btb_title;
	public static final int BambooToolbar_toolbarColor = R.styleable.BambooToolbar_btb_toolbarColor;

	/**
	 * One leading icon and two trailing icon sources, with each hide switch and colour kept at a
	 * separate index.
	 */
	public static final int[] iconLabelGroup = R.styleable.IconLabelGroup;
	public static final int iconLabelGroup_color = R.styleable.IconLabelGroup_ilg_color;
	public static final int iconLabelGroup_fontFamily = R.styleable.IconLabelGroup_ilg_fontFamily;
	public static final int iconLabelGroup_iconSrc = R.styleable.IconLabelGroup_ilg_iconSrc;
	public static final int iconLabelGroup_leadingIconHidden = R.styleable.IconLabelGroup_ilg_leadingIconHidden;
	public static final int iconLabelGroup_text = R.styleable.IconLabelGroup_ilg_text;
	public static final int iconLabelGroup_textSize = R.styleable.IconLabelGroup_ilg_textSize;
	public static final int iconLabelGroup_trailingIcon2Src = R.styleable.IconLabelGroup_ilg_trailingIcon2Src;
	public static final int iconLabelGroup_trailingIconColor = R.styleable.IconLabelGroup_ilg_trailingIconColor;
	public static final int iconLabelGroup_trailingIconHidden = R.styleable.IconLabelGroup_ilg_trailingIconHidden;
	public static final int iconLabelGroup_trailingIconSrc = R.styleable.IconLabelGroup_ilg_trailingIconSrc;

	public static final int[] vectorImageView = R.styleable.VectorImageView;
	public static final int vectorImageViewImage = R.styleable.VectorImageView_viv_image;
	public static final int vectorImageViewTint = R.styleable.VectorImageView_viv_tint;

	/**
	 * The private constructor keeps the class from being instantiated, since it only holds
	 * constants.
	 */
	private StyleableRes() {}
}
