/*
 * Holds the ready-built texts and flags for one onboarding or offboarding tile, with a nullable
 * text wherever its source data is missing.
 */
package app.inbox.sections

import androidx.compose.ui.text.AnnotatedString

data class OnOffBoardingItemViewConfig(
    val taskId: String,
    val isOnboarding: Boolean,
    val avatarUrl: String?,
    val title: AnnotatedString,
    val dueDate: AnnotatedString?,
    val forPerson: AnnotatedString?,
    val assignedToPerson: AnnotatedString?,
    val contentDescription: String?
)
