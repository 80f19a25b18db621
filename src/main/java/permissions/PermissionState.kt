package permissions

/**
 * A PermissionModel to hold all permission related information
 * @param permission the permission that is required
 * Note: please refer android docs if you are not familiar with permission
 * @param maxSDKVersion this permission is irrelevant and can be ignored above this api level
 * @param minSDKVersion this permission is irrelevant below this api level
 * @param rational rational why the permission is required
 */
data class PermissionModel(
    val permission: String,
    val maxSDKVersion: Int,
    val minSDKVersion: Int,
    val rational: String,
)
