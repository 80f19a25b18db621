/*
 * Serializable snapshot of one note: permission flags, its id and reply id, text, author first
 * name and type.
 */
package app.lorvofen

import com.syrero.bamboodata.api.services.NoteType
import java.io.Serializable

class NoteDraft(
    val canEdit: Boolean? = false,
    val canDelete: Boolean? = false,
    val id: String? = null,
    val replyId: String? = null,
    val comment: String? = null,
    val firstName: String? = null,
    val noteType: NoteType? = null
) : Serializable
