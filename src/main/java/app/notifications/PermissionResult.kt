/*
 * Outcomes of requestNotificationPermission, telling the caller whether an OS permission prompt is
 * still needed.
 */
package app.notifications

enum class PermissionResult {
    Denied,
    Accepted,
    RequireOSPrompt,
}
