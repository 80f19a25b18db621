/*
 * Section header entry; a null or empty title hides its text.
 */
package settings

class SettingsHeaderItem(
    val title: String? = null
) : SettingsItem()
