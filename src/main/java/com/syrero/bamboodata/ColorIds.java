package com.syrero.bamboodata;

/**
 * Colours read by name from the sign-in screens. Constants, so they can serve as switch labels.
 */
public final class ColorIds {
    public static final int buttonBackground = R.color.button_background;
    public static final int expiredLinkTint = R.color.expired_link_tint;
    public static final int inactive = R.color.inactive;
    public static final int primary = R.color.primary;
    public static final int primaryColor = R.color.primary_color;

    private ColorIds() {}
}
