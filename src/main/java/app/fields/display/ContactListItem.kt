package app.fields.display

/**
 * An item of a contact or table-row list: headers, fields and divider rows. The lists tell the
 * kinds apart by their type alone.
 */
interface ContactListItem
