package app.filters

import app.listitems.FilterGroupItem
import com.syrero.android.models.filtersAndSorts.SortOption

/**
 * A sort option of a list, selected when its id is [selectedId]. Subclasses say which option is the
 * default and what choosing one does.
 */
abstract class SelectableOption(sortOption: SortOption, selectedId: String?) : FilterGroupItem() {
    val id: String = sortOption.id
    val optionId: String get() = id
    override val label: String? = sortOption.label

    @set:JvmName("updateSelected")
    var selected: Boolean = sortOption.id == selectedId

    override val isSelected: Boolean get() = selected
    override val isDefault: Boolean get() = isDefaultOption()

    fun setSelected(value: Boolean) {
        selected = value
    }

    open fun isDefaultOption(): Boolean = false

    open fun applySelection() {}

    override fun select() = applySelection()
}
