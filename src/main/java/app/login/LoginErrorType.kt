/*
 * Lists the kinds of login error and turns each one into an ErrorConfig with localized text for
 * display. Domain, Email, EmailPasswordBad and PasswordBad build a detailed config from a title
 * and a string array, adding a highlighted detail, the tint color and the tap callback.
 * Reachability gets a title and a message, and every other constant gets only a title.
 */
package app.login

import android.content.Context
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.LayoutIds
import viewconfig.ErrorConfig

enum class LoginErrorType {

    BiometricsFailed,
    Domain,
    DomainMissing,
    Email,
    EmailMissing,
    EmailPasswordBad,
    EmailPasswordMissing,
    PasswordBad,
    GoogleSso,
    MicrosoftSso,
    LockedAccount,
    Reachability,
    StandardSso,
    Unknown;

    /**
     * tintColor and onDetailClicked are used only by the four detailed branches; every other
     * branch ignores them.
     */
    fun buildDisplayInfo(context: Context, tintColor: Int, onDetailClicked: (() -> Unit)?): ErrorConfig {

        when (this) {
            BiometricsFailed -> {
                val title = context.getString(BambooResourceIds.biometricsFailedMessage)
                return ErrorConfig(title)
            }
            Domain -> {
                val title = context.getString(BambooResourceIds.domainErrorMessage)
                val details = context.resources.getStringArray(LayoutIds.domainErrorDetails)
                // The details are joined with spaces for both the detail text and the spoken
                // description, and element 1 is highlighted, so the array needs at least two
                // entries. For example, title "T" with details ["a", "b", "c"] gives
                // contentDescription "T a b c", detail "a b c" and highlight "b".
                return ErrorConfig(title, contentDescription = "$title ${details.joinToString(" ")}",
                    detail = details.joinToString(" "), detailHighlight = details[1],
                    tintColor = tintColor, onTap = onDetailClicked)
            }
            DomainMissing -> return ErrorConfig(context.getString((BambooResourceIds.domainMissingMessage)))
            Email -> {
                val title = context.getString(BambooResourceIds.emailErrorMessage)
                val details = context.resources.getStringArray(LayoutIds.emailErrorDetails)
                return ErrorConfig(title, contentDescription = "$title ${details.joinToString(" ")}",
                    detail = details.joinToString(" "), detailHighlight = details[1],
                    tintColor = tintColor, onTap = onDetailClicked)
            }
            EmailPasswordBad -> {
                val title = context.getString(BambooResourceIds.emailPasswordErrorMessage)
                // Shares passwordErrorDetails with PasswordBad, and only the title differs between
                // the two.
                val details = context.resources.getStringArray(LayoutIds.passwordErrorDetails)
                return ErrorConfig(title, contentDescription = "$title ${details.joinToString(" ")}",
                    detail = details.joinToString(" "), detailHighlight = details[1],
                    tintColor = tintColor, onTap = onDetailClicked)
            }
            EmailPasswordMissing -> return ErrorConfig(context.getString((BambooResourceIds.emailPasswordMissingMessage)))
            EmailMissing -> return ErrorConfig(context.getString((BambooResourceIds.emailMissingMessage)))
            PasswordBad -> {
                val title = context.getString(BambooResourceIds.passwordErrorMessage)
                val details = context.resources.getStringArray(LayoutIds.passwordErrorDetails)
                return ErrorConfig(title, contentDescription = "$title ${details.joinToString(" ")}",
                    detail = details.joinToString(" "), detailHighlight = details[1],
                    tintColor = tintColor, onTap = onDetailClicked)
            }
            GoogleSso -> return ErrorConfig(context.getString((BambooResourceIds.googleSsoErrorMessage)))
            MicrosoftSso -> return ErrorConfig(context.getString((BambooResourceIds.microsoftSsoErrorMessage)))
            LockedAccount -> return ErrorConfig(context.getString((BambooResourceIds.lockedAccountMessage)))
            // The message string goes to ErrorConfig as its second positional argument, after the
            // title.
            Reachability -> return ErrorConfig(context.getString((BambooResourceIds.reachabilityErrorTitle)),
                    context.getString((BambooResourceIds.reachabilityErrorMessage)))
            StandardSso -> return ErrorConfig(context.getString((BambooResourceIds.standardSsoErrorMessage)))
            Unknown -> return ErrorConfig(context.getString((BambooResourceIds.unknownErrorMessage)))
        }
    }
}
