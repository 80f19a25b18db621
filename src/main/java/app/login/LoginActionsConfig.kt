/*
 * Holds the optional settings for a login action area as one immutable value. Every field defaults
 * to null, and vertical centering defaults to false, so a caller sets only the parts it shows.
 */
package app.login

import entry.EntryConfig
import viewconfig.ErrorConfig
import com.syrero.bamboodata.models.BambooButtonConfig

/**
 * Because this is a data class, copy() can derive a variant that changes single fields.
 */
data class LoginActionsConfig(
    val primaryEntryConfig: EntryConfig? = null,
    val primaryEntryContentDescription: String? = null,
    val secondaryEntryConfig: EntryConfig? = null,
    val secondaryEntryContentDescription: String? = null,
    val reminderText: String? = null,
    val onReminderClicked: (() -> Unit)? = null,
    val bambooButtonConfig: BambooButtonConfig? = null,
    val bambooButtonContentDescription: String? = null,
    val secondaryActionText: String? = null,
    val onSecondaryActionClicked: (() -> Unit)? = null,
    val infoText: String? = null,
    val tintColor: Int? = null,
    val errorConfig: ErrorConfig? = null,
    val centerContentVertically: Boolean = false,
)
