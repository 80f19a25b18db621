/*
 * Re-exposes string resource ids from the bamboodata module as static constants. The file viewer
 * looks up its unavailable-file, password and no-file texts here.
 */
package resources;

import com.syrero.bamboodata.R;

/**
 * Strings of the encore file viewer.
 */
public final class AppStringsKt
{
	public static final int fileUnavailable = R.string.file_unavailable;
	public static final int passwordProtectedTitle = R.string.password_protected_title;
	public static final int passwordPlaceholder = R.string.password_placeholder;
	public static final int invalidPasswordTitle = R.string.invalid_password_title;
	public static final int invalidPasswordMessage = R.string.invalid_password_message;
	public static final int noFileTitle = R.string.no_file_title;
	public static final int noFileMessage = R.string.no_file_message;

	/**
	 * The private constructor means the class is never instantiated and only holds constants.
	 */
	private AppStringsKt() {}
}
