/*
 * Describes a login screen's texts, tint, accessibility descriptions and alternate-option handler,
 * where only the title is required.
 */
package app.login

data class LoginTypeConfig(
    val title: String,
    val subtitle: String?,
    val buttonText: String? = null,
    val onAltOptionClicked: (() -> Unit)? = null,
    val tintColor: Int? = null,
    val buttonContentDescription: String? = null,
    val titleContentDescription: String? = null,
    val subtitleContentDescription: String? = null)
