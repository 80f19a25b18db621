package com.syrero.bamboodata;

/**
 * Layouts of the sign-in activities and fragments. Constants, so they can serve as switch labels.
 */
public final class LayoutIds2 {
    public static final int activityQrScan = R.layout.activity_qr_scan;
    public static final int authenticationActivity = R.layout.authentication_activity;
    public static final int createPasswordFragment = R.layout.create_password_fragment;
    public static final int domainInfoFragment = R.layout.domain_info_fragment;
    public static final int fragmentLandingLogin = R.layout.fragment_landing_login;

    private LayoutIds2() {}
}
