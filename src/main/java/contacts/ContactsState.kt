/*
 * Holds the loaded contacts table and the list items built for display.
 */
package contacts

import app.fields.display.ContactListItem

import com.syrero.android.models.fields.TableField

data class ContactsState(
    val contacts: TableField? = null,
    val displayModels: List<ContactListItem> = emptyList()
)
