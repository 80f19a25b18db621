/*
 * Lists the two assessor roles, Self and Manager.
 */
package assessments.ui.components

enum class AssessorRole {
    Self,
    Manager,
}
