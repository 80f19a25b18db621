/*
 * Groups the lambdas that dismiss notifications; only the assessment one takes an argument, a self
 * flag.
 */
package notifications

data class NotificationDismissalConfig(
    val dismissCelebration: () -> Unit,
    val dismissAssessment: (isSelf: Boolean) -> Unit,
    val dismissFeedback: () -> Unit,
    val dismissTalriNor: () -> Unit,
    val dismissHiring: () -> Unit,
)
