/*
 * Integer ids: four fixed literals, followed by values copied from R layout, array and dimen
 * resources.
 */
package com.syrero.bamboodata;

public final class LayoutIds {
    /**
     * The four literals run consecutively from 2130903046 to 2130903049 and are inlined into
     * callers as compile-time constants.
     */
    public static final int layoutIdA = 2130903046;
    public static final int layoutIdB = 2130903047;
    public static final int layoutIdC = 2130903048;
    public static final int layoutIdD = 2130903049;
    /**
     * From here on each value comes from R, so renaming a resource stops compilation on its line.
     */
    public static final int bambooAlertDialog = R.layout.bamboo_alert_dialog;
    public static final int domainErrorDetails = R.array.domain_error_details;
    public static final int emailErrorDetails = R.array.email_error_details;
    public static final int passwordErrorDetails = R.array.password_error_details;
    public static final int setSmsNumberFragment = R.layout.set_sms_number_fragment;
    public static final int LOADING_FRAGMENT = R.layout.loading_fragment;
    public static final int fileOptionsBottomSheet = R.layout.file_options_bottom_sheet;
    public static final int spacing = R.dimen.section_header_spacing;
    public static final int constraintLayout = R.layout.constraint_layout;
}
