/*
 * Lists the eight kinds of notification that NotificationItem.type can take.
 */
package notifications

enum class NotificationType {
    CELEBRATIONS, ENPS, WELLBEING, ASSESSMENTS, FEEDBACK, WELCOME_CHECKLIST, BENEFITS_ENROLLMENT, HIRING
}
