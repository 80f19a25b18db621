/*
 * Holds the precomputed text, avatar URL and flags for one onboarding or offboarding inbox row;
 * optional lines are null when their source data is missing.
 */
package app.inbox.compose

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
