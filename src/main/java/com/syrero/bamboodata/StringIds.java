package com.syrero.bamboodata;

/**
 * String resources read by id from the shared views. Other holders live next to this class.
 */
public final class StringIds
{
	public static final int clearButtonRole = R.string.clear_button_role;
	public static final int timePickerTitle = R.string.time_picker_title;

    public static final int biometricLoginTitle = R.string.biometric_login_title;
    public static final int continueButton = R.string.continue_button;
    public static final int domainSwitch = R.string.domain_switch;
    public static final int emailContentDescription = R.string.email_content_description;
    public static final int emailLoginBanner = R.string.email_login_banner;
    public static final int emailPlaceholder = R.string.email_placeholder;
    public static final int resetBiometricLogin = R.string.reset_biometric_login;
    public static final int giveAccess = R.string.give_access;
    public static final int removeAccess = R.string.remove_access;

    /** Upload results shown by the shared file row (files). */
    public static final int uploadCompleteMessage = R.string.upload_complete_message;
    public static final int uploadFailedMessage = R.string.upload_failed_message;

	private StringIds() {}
}
