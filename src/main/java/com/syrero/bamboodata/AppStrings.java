package com.syrero.bamboodata;

/**
 * Titles, messages and button texts of the no-access notice, one pair for each remote sign-in
 * failure. Constants, so they can serve as switch labels.
 */
public final class AppStrings {
    public static final int environmentMismatchTitle = R.string.environment_mismatch_title;
    public static final int environmentMismatchMessage = R.string.environment_mismatch_message;
    public static final int qrCodeFailedTitle = R.string.qr_code_failed_title;
    public static final int qrCodeFailedMessage = R.string.qr_code_failed_message;
    public static final int lockedOutTitle = R.string.locked_out_title;
    public static final int lockedOutMessage = R.string.locked_out_message;
    public static final int lockedOutButton = R.string.locked_out_button;
    public static final int mobileAppDisabledTitle = R.string.mobile_app_disabled_title;
    public static final int mobileAppDisabledMessage = R.string.mobile_app_disabled_message;
    public static final int reachabilityTitle = R.string.reachability_title;
    public static final int reachabilityMessage = R.string.reachability_message;
    public static final int noAccessTitle = R.string.no_access_title;
    public static final int noAccessMessage = R.string.no_access_message;

    private AppStrings() {}
}
