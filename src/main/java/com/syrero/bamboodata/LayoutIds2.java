package com.syrero.bamboodata;

/**
 * Layouts read by id: the sign-in activities and fragments, the shared bindings and views.
 * Constants, so they can serve as switch labels.
 */
public final class LayoutIds2 {
    public static final int activityQrScan = R.layout.activity_qr_scan;
    public static final int authenticationActivity = R.layout.authentication_activity;
    public static final int createPasswordFragment = R.layout.create_password_fragment;
    public static final int domainInfoFragment = R.layout.domain_info_fragment;
    public static final int fragmentLandingLogin = R.layout.fragment_landing_login;
    public static final int noAccessView = R.layout.no_access_view;
    public static final int oneTimeCodeCharacterView = R.layout.one_time_code_character_view;

    /** Layouts of the shared bindings (app.selbetra) and of the shared views. */
    public static final int bambooButtonInCell = R.layout.bamboo_button_in_cell;
    public static final int constraintLayout = R.layout.constraint_layout;
    public static final int editText = R.layout.edit_text;
    public static final int footerView = R.layout.footer_view;
    public static final int labelPair = R.layout.label_pair;
    public static final int personView = R.layout.person_view;
    public static final int avatarThreeItems = R.layout.avatar_three_items;
    public static final int selectableTitleRow = R.layout.selectable_title_row;
    public static final int twoFactorNotSetupFragment = R.layout.two_factor_not_setup_fragment;
    /** Layouts of the shared screens (ui-base). */
    public static final int addCommentFragment = R.layout.add_comment_fragment;
    public static final int fileViewerLayout = R.layout.file_viewer_fragment;
    public static final int fileViewerWrapperFragment = R.layout.file_viewer_wrapper_fragment;
    public static final int loadingFragment = R.layout.loading_fragment;
    public static final int noticeFragment = R.layout.notice_fragment;
    public static final int pinActivityLayout = R.layout.pin_activity;
    public static final int pinFragmentLayout = R.layout.pin_fragment;
    public static final int splashView = R.layout.splash_view;
    /** Layout of the shared file row (files); also its recycler view type. */
    public static final int fileCell = R.layout.file_cell;


    private LayoutIds2() {}
    /** The V1 settings screen (settings). */
    public static final int settingsFragment = R.layout.settings_fragment;
}
