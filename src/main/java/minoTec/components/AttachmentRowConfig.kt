/*
 * Holds what one attachment row shows: an optional preview image, a fallback icon, a title and a
 * description.
 */
package minoTec.components

data class AttachmentRowConfig(
    val previewUrl: String?,
    val defaultResId: Int,
    val title: String?,
    val description: String?
)
