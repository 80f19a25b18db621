/*
 * Common base type the settings adapter switches on to pick rows.
 */
package settings

open class SettingsItem
