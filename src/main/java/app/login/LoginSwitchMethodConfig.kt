/*
 * Holds the label, accessibility text, tint and click handler for a switch-login-method option.
 */
package app.login

data class LoginSwitchMethodConfig(val text: String?,
                                   val textContentDescription: String?,
                                   val tintColor: Int?,
                                   val onTextClicked: (() -> Unit)?)
