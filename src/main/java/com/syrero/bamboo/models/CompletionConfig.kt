package com.syrero.bamboo.models

import com.syrero.android.models.NotificationDialogType

/**
 * During a save request, the defaultHandler function is the core function that will always be run.
 * Additional optional values can be stored if needed; they default to null.
 */
data class CompletionConfig(
    val notificationDialogType: NotificationDialogType? = null,
    val accessibilityMessage: String? = null,
    val popToNameResId: Int? = null,
    val popToDestinationId: Int? = null,
    val defaultHandler: () -> Unit
)
