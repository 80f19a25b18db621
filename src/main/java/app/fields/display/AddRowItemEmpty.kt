package app.fields.display

/**
 * The last item of an editable row's field list when the row can be deleted: the delete button.
 * It carries nothing; the button's label and icon are fixed.
 */
class AddRowItemEmpty
