/*
 * Immutable permission-flow snapshot whose fields all start false or empty, changed only by
 * copying.
 */
package permissions

data class PermissionState(
    val askPermission: Boolean = false,
    val showRational: Boolean = false,
    val rationals: List<String> = emptyList(),
    val permissions: List<String> = emptyList(),
    val navigateToSetting: Boolean = false,
)
